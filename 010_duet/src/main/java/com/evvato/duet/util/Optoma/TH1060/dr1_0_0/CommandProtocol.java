package com.evvato.duet.util.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.impl.Optoma.TH1060.dr1_0_0.Command;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteArrayWrapper;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;
import org.apache.regexp.RE;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Class to define basic command/response values for use with command/control protocols.
 */
public class CommandProtocol
{
	public final static short HEX = 0;
	public final static short ASCII = 1;
	public Range panelRange= new Range(0,255,1);
	private final short Type;
	
	private String command 			= null;
	private String PreCommand 		= null;
	private String PostCommand 		= null;
	private String Response 		= null;
	private String PreResponse 		= null;
	private String PostResponse 	= null;
	
	/**
	 * Integer.MIN_VALUE means no numeric range; getCommand uses it to choose list lookup over
	 * range scaling.
	 */
	private int MaxRange = Integer.MIN_VALUE;
	private int MinRange = Integer.MIN_VALUE;
	
	// hashmap used for CommandProtocol options/values
	private final HashMap Options;
	
	// Regular Expression objects associated with Command and Response
	private final RE CommandRE;
	private final RE ResponseRE;
	
	/** Flag to mark if this command should be considered a unique response string */
	private boolean b_UniqueResponse = true;
	
	/**
	 * Create a basic protocol with a command and response string, as well as the option type.
	 * @param	Type byte[] or String.
	 * @param	Command text of the command that is sent to controlled device when this protocol is found.
	 * @param	Response expected value that should be received from controlled device following this command
	 */
	public CommandProtocol(short Type, String Command, String Response)
	{
		// Each constructor builds both patterns at once from the fields just set, so all fields
		// used by the create methods must be assigned before these calls.
		super();
		this.Type = Type;
		this.command = Command;
		this.Response = Response;
		Options = new HashMap();
		CommandRE = createCommandRegExp();
		ResponseRE = createResponseRegExp();
	}
	
	public CommandProtocol(short Type, String Command, String PreResponse, String PostResponse)
	{
		super();
		this.Type = Type;
		this.command = Command;
		this.PreResponse = PreResponse;
		this.PostResponse = PostResponse;
		Options = new HashMap();
		CommandRE = createCommandRegExp();
		ResponseRE = createResponseRegExp();
	}
	
	public CommandProtocol(short Type, String PreCommand, String PostCommand, String PreResponse, String PostResponse)
	{
		super();
		this.Type = Type;
		this.PreCommand = PreCommand;
		this.PostCommand = PostCommand;
		this.PreResponse = PreResponse;
		this.PostResponse = PostResponse;
		Options = new HashMap();
		CommandRE = createCommandRegExp();
		ResponseRE = createResponseRegExp();
	}
	
	public CommandProtocol(short Type, String Command, String PreResponse, String PostResponse, int MinRange, int MaxRange)
	{
		super();
		this.Type = Type;
		this.command = Command;
		this.PreResponse = PreResponse;
		this.PostResponse = PostResponse;
		this.MinRange = MinRange;
		this.MaxRange = MaxRange;
		Options = new HashMap();
		CommandRE = createCommandRegExp();
		ResponseRE = createResponseRegExp();
	}

	public CommandProtocol(short Type, String PreCommand, String PostCommand, String PreResponse, String PostResponse, int MinRange, int MaxRange)
	{
		super();
		this.Type = Type;
		this.PreCommand = PreCommand;
		this.PostCommand = PostCommand;
		this.PreResponse = PreResponse;
		this.PostResponse = PostResponse;
		this.MinRange = MinRange;
		this.MaxRange = MaxRange;
		Options = new HashMap();
		CommandRE = createCommandRegExp();
		ResponseRE = createResponseRegExp();
	}
	
	// adds item to the Options for this CommandProtocol
	public void addOption(byte[] key, Object value)
	{
		// Empty or null keys and null values are reported and dropped, so the map never holds null
		// entries and equals in the lookups below is never called on null.
		if(key == null || key.length == 0)
		{
			{System.out.println("ERROR: null key in addOption()");}
		}
		else if(value == null)
		{
			{System.out.println("ERROR: null value in addOption()");}
		}
		else
		Options.put(new ByteArrayWrapper(key), value);
	}
	
	// adds item to the Options for this CommandProtocol, can be ASCII or Hex
	public void addOption(ByteBuffer key, Object value)
	{
		if(key == null || key.length() == 0)
		{
			{System.out.println("ERROR: null key in addOption()");}
		}
		else if(value == null)
		{
			{System.out.println("ERROR: null value in addOption()");}
		}
		else
		Options.put(key, value);
	}
	
	// checks existance of Option list
	public boolean hasOptions()
	{
		return !Options.isEmpty();
	}
	
	// returns b_UniqueResponse
	public boolean hasUniqueResponse()
	{
		return b_UniqueResponse;
	}
	
	// sets the UniqueResponse property
	public void setUniqueResponse(boolean state)
	{
		this.b_UniqueResponse = state;
	}
	
	/**
	 * Finds the variable portion of the value in the Response. 
	 * This removes the given Pre- and Post-Response strings
	 * @param value the data from which we will parse the response variable portion
	 * @return the variable text found in the Response variable portion
	 */
	public ByteBuffer getResponseVar(ByteBuffer value)
	{
		int start = 0, end = 0;
		
		// In HEX mode Pre/Post strings hold two hex characters per byte while value holds raw
		// bytes, so lengths are halved; for example PreResponse "0D0A" strips 2 bytes, not 4.
		if(Type == HEX)  //since Pre/Post Response string is HEX we need value to be length/2
		{
			if(PreResponse != null) start = PreResponse.length()/2;
			if(PostResponse != null) end = PostResponse.length()/2;
		}
		else
		{
			if(PreResponse != null) start = PreResponse.length();
			if(PostResponse != null) end = PostResponse.length();
		}
		
		// A zero end means there is no trailer to cut, so the tail is kept whole.
		if(end > 0)
			return value.substring(start, value.length() - end);
		else
			return value.substring(start);
	}
	/**
	 * Finds the variable portion of the value in the Response. 
	 * This removes the given Pre- and Post-Response strings
	 * @param value the byte[] data from which we will parse the response variable portion
	 * @return the variable text found in the Response variable portion
	 */
	public byte[] getResponseVar(byte[] value)
	{
		int start = 0, end = 0;
		
		if(Type == HEX) //since Pre/Post Response string is HEX we need value to be length/2
		{
			if(PreResponse != null) start = PreResponse.length()/2;
			if(PostResponse != null) end = PostResponse.length()/2;
		}
		else
		{
			if(PreResponse != null) start = PreResponse.length();
			if(PostResponse != null) end = PostResponse.length();
		}

		if(end > 0)
		{	return substring(value, start, value.length - end);
		}
		else
		{	return substring(value, start);
		}
	}
	
	// binary subtring method for character sequences
	private byte[] substring(byte[] value, int start, int stop)
	{
		// An empty or inverted slice returns null rather than an empty array, so callers must
		// handle null when the prefix and suffix cover the whole input.
		if(stop <= start)
		{ return null;
		}
		byte[] tempy = new byte[stop - start];
		for(int i = start; i < stop; i++)
		{
			tempy[i - start] = value[i];
		}
		return tempy;
	}
	
	// binary subtring method for character sequences
	private byte[] substring(byte[] value, int start)
	{
		return substring(value, start, value.length);	
	}
	
	/**
	 * Finds the variable portion of the value in the Command. 
	 * This removes the given Pre- and Post-Command strings
	 * @param value the data from which we will parse the command variable portion
	 * @return the variable text found in the Command variable portion
	 */
	public ByteBuffer getCommandVar(ByteBuffer value)
	{
		int start = 0, end = 0;
		
		if(Type == HEX) //since Pre/Post Command string is HEX we need value to be length/2
		{
			if(PreCommand != null) start = PreCommand.length()/2;
			if(PostCommand != null) end = PostCommand.length()/2;
		}
		else
		{
			if(PreCommand != null) start = PreCommand.length();
			if(PostCommand != null) end = PostCommand.length();
		}
		//first find the Pre/PostCommand and serial back Command portion
		if(end > 0)
			return value.substring(start, value.length() - end);
		else
			return value.substring(start);
	}
	
	/**
	 * Finds the variable portion of the value in the Command. 
	 * This removes the given Pre- and Post-Command strings
	 * @param value the byte[] data from which we will parse the command variable portion
	 * @return the variable text found in the Command variable portion
	 */
	public byte[] getCommandVar(byte[] value)
	{
		int start = 0, end = 0;
		
		if(Type == HEX)  //since Pre/Post Command string is HEX we need value to be length/2
		{
			if(PreCommand != null) start = PreCommand.length()/2;
			if(PostCommand != null) end = PostCommand.length()/2;
		}
		else
		{
			if(PreCommand != null) start = PreCommand.length();
			if(PostCommand != null) end = PostCommand.length();
		}
		//first find the Pre/PostCommand and serial back Command portion
		if(end > 0)
		{	return substring(value, start, value.length - end);
		}
		else
		{	return substring(value, start);
		}
	}
	
	// method returns if the given parameter key (option) has be registered
	// if HEX the parameter will be converted to character Hex string of value and used as hash
	// if ASCII the parameter will be used as the hash
	public boolean hasListItem(ByteBuffer key)
	{
		// ASCII keys are looked up as given; for HEX the key's bytes are turned into hex text
		// first, as the stored keys are.
		if(this.Type == ASCII)
			return Options.containsKey(key);
		else
			return Options.containsKey(new ByteArrayWrapper(FormatUtil.toAsciiHexString(key.toByteArray()).getBytes()));
	}
	
	// method returns the response value for the given parameter key (option) has be registered
	// NOTE: this ASSUMES that the original values stored for the Options hash table were
	// ByteArrayWrapper objects and NOT just byte[] objects!
	public Object getListItem(ByteArrayWrapper key)
	{
		if(this.Type == ASCII)
			return Options.get(key);
		else
		{
			// HEX protocols store option keys as the hex text of the bytes, so the raw key is
			// converted to that text before lookup; bytes 0x1A become the key text "1A".
			ByteArrayWrapper baw = new ByteArrayWrapper(FormatUtil.toAsciiHexString(key.getBytes()).getBytes());
			return Options.get(baw);
		}
	}
	
	// method returns if the given parameter key (option) has be registered
	// NOTE: this ASSUMES that the current values stored for the Options hash table are
	// ByteArrayWrapper objects and NOT just byte[] objects!
	public boolean hasListItem(ByteArrayWrapper key)
	{
		if(this.Type == ASCII)
			return Options.containsKey(key);
		else
		{
			ByteArrayWrapper baw = new ByteArrayWrapper(FormatUtil.toAsciiHexString(key.getBytes()).getBytes());
			return Options.containsKey(baw);
		}
	}
	
	// method returns the command key associated with this Object os the Options
	// does item/key comparison with Object.equals
	public ByteBuffer getListKey(Object value)
	{
		// Linear scan over all options comparing stored values with equals; the first match in
		// HashMap order wins, so duplicate values give an unpredictable key.
		Iterator iterator = Options.keySet().iterator();
		Object element = null;
		
		while (iterator.hasNext())
		{
			// Keys may be ByteArrayWrapper or ByteBuffer, depending on which addOption overload
			// stored them.
			element = iterator.next();
			if(Options.get(element).equals(value))
			{
				if(element instanceof ByteBuffer) return (ByteBuffer)element;
				return new ByteBuffer(((ByteArrayWrapper)element).getBytes());
			}
		}
		// Returns null when no option holds the value; getCommand then appends "null" in ASCII
		// mode, and in HEX mode builds no command.
		System.out.println("failed getListKey!");
		return null;
	}
	
	// method returns if the command key associated with this Object os the Options
	// does item/key comparison with Object.equals
	public boolean hasListKey(Object value)
	{	
		Iterator iterator = Options.keySet().iterator();
		Object element = null;
		
		while (iterator.hasNext())
		{
			element = iterator.next();
			if(Options.get(element).equals(value))
			{
				return true;
			}
		}
		return false;
	}
	
	// method returns size of options for iteration
	public int getListSize()
	{
		return Options.size();
	}
	
	/**
	 * converts a panel/duet level value to the device range of this protocol
	 * @param value the panel level value to be converted
	 * @return value scaled to the device range
	 */
	public int getRangeValueFromLevel(int value)
	{
		// Maps a panel level (0..255 by default) onto MinRange..MaxRange; both bounds stay
		// Integer.MIN_VALUE unless a range constructor set them, so range methods only make sense
		// on those protocols.
		Range dataRange = new Range(MinRange, MaxRange, 1);
		
		// panelRange is shared by this instance, so each call overwrites its current value;
		// concurrent callers would see each other's value.
		panelRange.setCurrentValue(value);
		
		//convert value to device level
		return (int)dataRange.getScaledValue(panelRange);
	}
	
	/**
	 * get the adjusted value in panel/duet level for an offset that is
	 * added to the protocol min range
	 * @param value the offset to be calculated
	 * @return adjusted value
	 */
	public int getLevelOffsetFromRange(int value)
	{
		Range dataRange = new Range(MinRange, MaxRange, 1);
		// The value is an offset from MinRange, so with MinRange -10 an offset 0 gives the panel
		// level for -10, the bottom of the range.
		dataRange.setCurrentValue(MinRange + value);
		
		return (int)panelRange.getScaledValue(dataRange);
	}
	
	/**
	 * get the adjusted value in panel/duet level from the representation associated with a certain actual value
	 * @param value the actual value to be calculated
	 * @return adjusted value
	 */
	public int getLevelValueFromRange(int value)
	{
		Range dataRange = new Range(MinRange, MaxRange, 1);
		dataRange.setCurrentValue(value);
		
		return (int)panelRange.getScaledValue(dataRange);
	}
	
	/**
	 * get the adjusted value in panel/duet level from the representation associated with a certain actual value
	 * @param value the actual value to be calculated
	 * @param adjustment to add to value
	 * @return adjusted value
	 */
	public int getLevelValueFromRange(int value, int adjustment)
	{
		Range dataRange = new Range(MinRange, MaxRange, 1);
		dataRange.setCurrentValue(value + adjustment);
		
		return (int)panelRange.getScaledValue(dataRange);
	}
	
	/**
	 * get the adjusted value in panel/duet level from the representation associated with a certain actual value
	 * @param data for parsing variable
	 * @param FromCommand if true perform operations from command. 
	 * 		  If false perform on response data.
	 * @return adjusted value to D level
	 */
	public int getLevelValueFromResponse(byte[] data, boolean FromCommand)
	{
		int iVar = Integer.MIN_VALUE;
		
		String sTotal = "";
		int start = 0, end = 0;
		
		// check for pre/post command/response strings
		if(FromCommand)
		{
			if(Type == HEX)  //since Pre/Post Command string is HEX we need value to be length/2
			{
				if(PreCommand != null) start = PreCommand.length()/2;
				if(PostCommand != null) end = PostCommand.length()/2;
			}
			else
			{
				if(PreCommand != null) start = PreCommand.length();
				if(PostCommand != null) end = PostCommand.length();
			}
		}
		else
		{
			if(Type == HEX)  //since Pre/Post Response string is HEX we need value to be length/2
			{
				if(PreResponse != null) start = PreResponse.length()/2;
				if(PostResponse != null) end = PostResponse.length()/2;
			}
			else
			{
				if(PreResponse != null) start = PreResponse.length();
				if(PostResponse != null) end = PostResponse.length();
			}
		}
		
		//remove Pre/Post strings and serial back the variable portion
		byte[] bTotal = substring(data, start, data.length - end);
		if(bTotal == null) return iVar;  //no variable portion: the failure marker
		sTotal = new String(bTotal);
				
		//get ASCII Value and convert to integer
		iVar = ValidateUtil.ATOI(sTotal);
		
		//convert raw value to D level
		return getLevelValueFromRange(iVar);
	}
	
	/**
	 * get the adjusted value in panel/duet level from the representation associated with a certain actual value
	 * @param data for parsing variable
	 * @return adjusted value to D level
	 */
	public int getLevelValueFromResponse(byte[] data)
	{
		int iVar = Integer.MIN_VALUE;
		
		String sTotal = "";
		int start = 0, end = 0;
		
		if(Type == HEX)  //since Pre/Post Response string is HEX we need value to be length/2
		{
			if(PreResponse != null) start = PreResponse.length()/2;
			if(PostResponse != null) end = PostResponse.length()/2;
		}
		else
		{
			if(PreResponse != null) start = PreResponse.length();
			if(PostResponse != null) end = PostResponse.length();
		}
		//remove Pre/PostResponse and serial back the variable portion
		byte[] bTotal = substring(data, start, data.length - end);
		if(bTotal == null) return iVar;  //no variable portion: the failure marker
		sTotal = new String(bTotal);
				
		//get ASCII Value and convert to integer
		iVar = ValidateUtil.ATOI(sTotal);
		
		//convert raw value to D level
		return getLevelValueFromRange(iVar);
	}
	
	
	
	
	/**
	 * CommandProtocol commands are expected to be of the form %&'commandname'*
	 * 		Where '*' is an expected parameter. If there isn't a '*' then
	 * 		(for example) '.equals' comparison will be performed.
	 * @return RE based on the CommandProtocol expected to match '%&'commandname'*'
	 */
	public RE getCommandRegExp()
	{
		return CommandRE;
	}
	
	private RE createCommandRegExp()
	{
		// With no command parts at all there is nothing to match, so no pattern is built.
		if(this.command == null && this.PreCommand == null && this.PostCommand == null) return null;
		
		String sTotal = "";
		StringBuffer sbTotal = new StringBuffer("");
		
		if(this.Type == HEX)
		{
			if(this.command == null)
			{
				if(this.PreCommand != null) sbTotal.append(new StringBuffer("(").append(this.PreCommand).append(")").toString());

				sTotal = new StringBuffer(String.valueOf(sTotal)).append("([0-9A-F]*)").toString(); // set expected value
				sbTotal.append("([0-9A-F]*)");
				
				if(this.PostCommand != null) sbTotal.append(new StringBuffer("(").append(this.PostCommand).append(")").toString());
			}
			else if(this.PreCommand == null && this.PostCommand == null)
			{
				sbTotal.replace(0, sbTotal.length(), this.command);
			}
			
			sTotal = sbTotal.toString();
			
			// These shapes mean no fixed Pre/Post text took part, so the pattern would accept any
			// hex run at all; null is returned instead so a bare wildcard never matches every
			// message.
			if("()([0-9A-F]*)()".equals(sTotal) || "([0-9A-F]*)()".equals(sTotal) || "()([0-9A-F]*)".equals(sTotal) || "".equals(sTotal))
				return null;
			
			return new RE(sTotal);
		}
		else if(this.Type == ASCII)
		{
			// set expected value
			if(this.command == null)
			{
				// ASCII parts are turned into their hex text so the pattern is matched against
				// hex-encoded incoming data, the same form used for HEX protocols.
				if(this.PreCommand != null) sbTotal.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(this.PreCommand).toByteArray())).append(")").toString());

				sbTotal.append("([0-9A-F]*)");
				
				if(this.PostCommand != null) sbTotal.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(this.PostCommand).toByteArray())).append(")").toString());
			}
			else if(this.PreCommand == null && this.PostCommand == null)
			{
				sbTotal.replace(0, sbTotal.length(), new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(this.command).toByteArray())).append(")").toString());
			}

			sTotal = sbTotal.toString();
			
			if("()([0-9A-F]*)()".equals(sTotal) || "([0-9A-F]*)()".equals(sTotal) || "()([0-9A-F]*)".equals(sTotal) || "".equals(sTotal))
				return null;
			
			return new RE(sTotal);
		}
		
		return null;
	}
	
	/**
	 * CommandProtocol responses are expected to be of the form %&'response'*
	 * 		Where '*' is an expected parameter. If there isn't a '*' then
	 * 		(for example) '.equals' comparison will be performed.
	 * @return RE based on the CommandProtocol expected to match '%&'response'*'
	 */
	public RE getResponseRegExp()
	{
		return ResponseRE;
	}
	
	private RE createResponseRegExp()
	{
		if(this.Response == null && this.PreResponse == null && this.PostResponse == null) return null;
		
		String sTotal = "";
		StringBuffer sbTotal = new StringBuffer("");
		
		if(this.Type == HEX)
		{
			if(this.Response == null)
			{		
				if(this.PreResponse != null) sbTotal.append(new StringBuffer("(").append(this.PreResponse).append(")").toString());
				
				sbTotal.append("([0-9A-F]*)");
				
				if(this.PostResponse != null) sbTotal.append(new StringBuffer("(").append(this.PostResponse).append(")").toString());
			}
			else
			{	sbTotal.replace(0, sbTotal.length(), this.Response);
			}
			
			sTotal = sbTotal.toString();
			
			if("()([0-9A-F]*)()".equals(sTotal) || "([0-9A-F]*)()".equals(sTotal) || "()([0-9A-F]*)".equals(sTotal) || "".equals(sTotal))
				return null;
			
			return new RE(sTotal);			
		}
		else if(this.Type == ASCII)
		{
			// set expected value
			if(this.Response == null)
			{
				if(this.PreResponse != null) sbTotal.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(this.PreResponse).toByteArray())).append(")").toString());

				sbTotal.append("([0-9A-F]*)");
					
				if(this.PostResponse != null) sbTotal.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(this.PostResponse).toByteArray())).append(")").toString());
			}
			else
			{	sbTotal.replace(0, sbTotal.length(), new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(this.Response).toByteArray())).append(")").toString());
			}
			
			sTotal = sbTotal.toString();
			
			if("()([0-9A-F]*)()".equals(sTotal) || "([0-9A-F]*)()".equals(sTotal) || "()([0-9A-F]*)".equals(sTotal) || "".equals(sTotal))
				return null;
			
			return new RE(sTotal);
		}
		
		return null;
	}
	
	// @return byte[] version of the command string in CommandProtocol 
	// based on the Type of this CommandProtocol
	public byte[] getCommand()
	{	
		if(this.Type == ASCII)
		{
			return ByteBuffer.toBytes(this.command);
		}
		else if(this.Type == HEX)
		{
			return FormatUtil.fromAsciiHexString(this.command);
		}
		else
		{	return null;
		}
	}
	
	/**
	 * @param value the level value to find appropriate command protocol
	 * @return byte[] version of the command string in CommandProtocol 
	 * based on the level value of this CommandProtocol
	 */
	public byte[] getCommand(Object value)
	{	
		if(this.command == null && this.PreCommand == null && this.PostCommand == null) return null;
		
		StringBuffer sbTotal = new StringBuffer("");
		ByteBuffer bVar = new ByteBuffer();
		
		if(this.Type == ASCII)
		{
			// A MinRange still at Integer.MIN_VALUE marks a list protocol: the parameter comes
			// from the options map; otherwise the value is an Integer panel level scaled to the
			// device range.
			if(this.MinRange == Integer.MIN_VALUE)
			{
				if(this.PreCommand != null) sbTotal.append(this.PreCommand);
				sbTotal.append(this.getListKey(value));
				if(this.PostCommand != null) sbTotal.append(this.PostCommand);
			
				return ByteBuffer.toBytes(sbTotal.toString());
			}
			else
			{
				if(this.PreCommand != null) sbTotal.append(this.PreCommand);
				// The scaled number is sent as plain decimal text, so a device value of 7 is sent
				// as "7".
				sbTotal.append(FormatUtil.sprintf("%d", getRangeValueFromLevel(((Integer)value).intValue())));
				if(this.PostCommand != null) sbTotal.append(this.PostCommand);
			
				return ByteBuffer.toBytes(sbTotal.toString());
			}
		}
		else if(this.Type == HEX)
		{
			if(this.PreCommand != null) bVar.append(FormatUtil.fromAsciiHexString(this.PreCommand));

			if(this.MinRange == Integer.MIN_VALUE)
			{
				if(!this.hasListKey(value)) return null;
				bVar.append(FormatUtil.fromAsciiHexString(this.getListKey(value).toString()));
			}
			else
			{
				// In HEX mode the scaled number is padded to three ASCII digits, so 7 is sent as
				// the characters "007" between the binary Pre/Post bytes.
				bVar.append(FormatUtil.sprintf("%03d", getRangeValueFromLevel(((Integer)value).intValue())));
			}
				
			if(this.PostCommand != null) bVar.append(FormatUtil.fromAsciiHexString(this.PostCommand));
			
			return bVar.toByteArray();
		}
		
		// An unknown Type yields an empty array, not null.
		return bVar.toByteArray();
	}
	
	/**
	 * CommandProtocol commands are expected to be of the form '%&'commandname'*', where '*' is an expected parameter.
	 * This overloaded version will be used in situations where the Command and Response regular expressions will be based
	 * on a parameter and not the parameter itself. e.g. "c,2,device.3s". In this case there 
	 * will most likely be a class-specific option member containing the command string e.g.
	 * command2 = 2,0,device,s; This value will be used to generate the CommandProtocol command regular expression
	 * @param option - the value used as the the parameter for the base command
	 * @return RE based on the CommandProtocol expected to match '%&'commandname'*'
	 */
	public RE getCommandRegExp(ByteBuffer option)
	{
		if(this.command == null && this.PreCommand == null && this.PostCommand == null) return null;
		
		String sTotal = "";
		StringBuffer sbTotal = new StringBuffer("");
		if(this.Type == HEX)
		{
			if(this.command == null)
			{
				if(this.PreCommand != null) sbTotal.append(new StringBuffer("(").append(this.PreCommand).append(")").toString());

				// The option fills the variable slot as a fixed group, so the pattern matches only
				// this one parameter instead of any hex run.
				sbTotal.append(new StringBuffer("(").append(option.toHex()).append(")").toString());
				
				if(this.PostCommand != null) sbTotal.append(new StringBuffer("(").append(this.PostCommand).append(")").toString());
			}
			else
			{	sbTotal.replace(0, sbTotal.length(), this.command);
			}
			
			sTotal = sbTotal.toString();
			
			if(sTotal != null && !("()([0-9A-F]*)()".equals(sTotal) || "([0-9A-F]*)()".equals(sTotal) || "()([0-9A-F]*)".equals(sTotal) || "".equals(sTotal)))
				return new RE(sTotal);
			
			return null;
		}
		else if(this.Type == ASCII)
		{
			if(this.command == null)
			{
				if(this.PreCommand != null) sbTotal.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(this.PreCommand).toByteArray())).append(")").toString());

				sbTotal.append(new StringBuffer("(").append(option.toHex()).append(")").toString());
				
				if(this.PostCommand != null) sbTotal.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(this.PostCommand).toByteArray())).append(")").toString());
			}
			else
			{	sbTotal.replace(0, sbTotal.length(), this.command);
			}
			
			sTotal = sbTotal.toString();
			
			if(sTotal != null && !("()([0-9A-F]*)()".equals(sTotal) || "([0-9A-F]*)()".equals(sTotal) || "()([0-9A-F]*)".equals(sTotal) || "".equals(sTotal)))
				return new RE(sTotal);
			
			return null;
		}
		
		return null;
	}
	
	/**
	 * CommandProtocol commands are expected to be of the form '%&'responsename'*', where '*' is an expected parameter response.
	 * This overloaded version will be used in situations where the Command and Response regular expressions will be based
	 * on a parameter and not the parameter itself. e.g. "response2". In this case there 
	 * will most likely be a class-specific option member containing the response string e.g.
	 * response2 = X2; This value will be used to generate the CommandProtocol response regular expression
	 * @param option - the value used as the the parameter for the base response
	 * @return RE based on the CommandProtocol expected to match '%&'responsename'*'
	 */
	public RE getResponseRegExp(ByteBuffer option)
	{
		if(this.Response == null && this.PreResponse == null && this.PostResponse == null) return null;
		
		String sTotal = "";
		StringBuffer sbTotal = new StringBuffer("");
		if(this.Type == HEX)
		{		
			if(this.Response == null)
			{		
				// A PreResponse equal to the shared Command header is left out of the pattern, so
				// only the distinct part of the reply has to match; the trailer is treated the
				// same way.
				if(this.PreResponse != null && !this.PreResponse.equals(FormatUtil.toAsciiHexString(Command.Header)))
				{
					sbTotal.append(new StringBuffer("(").append(this.PreResponse).append(")")
						.toString());
				}
				// Here option is appended as it stands, not through toHex as in the ASCII branch,
				// so the caller must pass text already in the form the pattern expects.
				sbTotal.append(new StringBuffer("(").append(option).append(")").toString());
				if(this.PostResponse != null && !FormatUtil.toAsciiHexString(Command.Trailer).equals(this.PostResponse))
				{
					sbTotal.append(new StringBuffer("(").append(this.PostResponse).append(")")
						.toString());
				}
			}
			else
			{	sbTotal.replace(0, sbTotal.length(), this.Response);
			}
			
			sTotal = sbTotal.toString();
			
			if(sTotal != null && !("()([0-9A-F]*)()".equals(sTotal) || "([0-9A-F]*)()".equals(sTotal) || "()([0-9A-F]*)".equals(sTotal) || "".equals(sTotal)))
				return new RE(sTotal);
			
			return null;
		}
		else if(this.Type == ASCII)
		{
			if(this.Response == null)
			{		
				// A PreResponse whose bytes equal the shared Command header is left out of the
				// pattern; the trailer is treated the same way.
				if(this.PreResponse != null && !Arrays.equals(this.PreResponse.getBytes(), Command.Header))
				{
					sbTotal.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(this.PreResponse).toByteArray())).append(")")
						.toString());
				}
				sbTotal.append(new StringBuffer("(").append(option.toHex()).append(")").toString());
				if(this.PostResponse != null && !Arrays.equals(this.PostResponse.getBytes(), Command.Trailer))
				{
					sbTotal.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(this.PostResponse).toByteArray())).append(")")
						.toString());
				}
			}
			else
			{	sbTotal.replace(0, sbTotal.length(), this.Response);
			}
			
			sTotal = sbTotal.toString();
			
			if(sTotal != null && !("()([0-9A-F]*)()".equals(sTotal) || "([0-9A-F]*)()".equals(sTotal) || "()([0-9A-F]*)".equals(sTotal) || "".equals(sTotal)))
				return new RE(sTotal);
			
			return null;
		}
		
		return null;
	}
}
