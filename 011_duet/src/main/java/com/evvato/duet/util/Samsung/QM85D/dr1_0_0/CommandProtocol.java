/*
 * Describes one device command and its reply in one of two forms: HEX, where the command and
 * response parts are hex text, or ASCII, where they are plain text. An instance holds either a
 * fixed command, or a prefix and suffix around a variable part. That part is either an option kept
 * in the Options map or a number converted between the MinRange..MaxRange device range and
 * panelRange. The constructors compile regular expressions for recognising commands and replies
 * once. Callers then use getCommand to build bytes to send, the get...Var and
 * getLevelValueFromResponse methods to cut the variable part out of received bytes, and the list
 * methods to map between option keys and values. MinRange left at Integer.MIN_VALUE marks list
 * mode, and every conversion to a device value rewrites the shared public panelRange.
 */
package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

import org.apache.regexp.RE;

import java.util.HashMap;
import java.util.Iterator;

public class CommandProtocol 
{
	/**
	 * Marks protocols whose parts are hex text with two characters per byte, so the part lengths
	 * are halved wherever byte offsets are needed.
	 */
	public static final short HEX = 0;
	/**
	 * Marks protocols whose parts are plain text, where a part's character count is used directly
	 * as its byte count.
	 */
	public static final short ASCII = 1;
	
	/**
	 * The level scale that device values are converted to and from, 0 to 255 in steps of 1 by
	 * default; getRangeValueFromLevel sets its current value, so it is shared state between
	 * conversions.
	 */
	public Range panelRange = new Range(0.0, 255.0, 1.0);
	
	/**
	 * HEX or ASCII; it decides how part lengths are counted, how regular expressions are built and
	 * how commands are encoded, and any other value makes the regexp builders return null.
	 */
	private final short Type;
	private String command = null;
	/** when needed, prepended to command */
	private String PreCommand;
	/** when needed, appended to command */
	private String PostCommand;
	/** fixed response, used instead of PreResponse and PostResponse */
	private String Response = null;
	/**
	 * Text that comes before and after the variable part of a reply; in HEX mode it is hex text,
	 * so "AA11" stands for two bytes.
	 */
	private String PreResponse;
	private String PostResponse;
	
	/**
	 * Both stay at Integer.MIN_VALUE unless a range constructor sets them, and getCommand checks
	 * MinRange against that value to choose list mode over range mode.
	 */
	private int MaxRange = Integer.MIN_VALUE;
	private int MinRange = Integer.MIN_VALUE;
	
	/**
	 * Maps option keys to option values; in HEX mode the lookups turn the caller's key into hex
	 * text first, so keys are expected to be stored in that form.
	 */
	private final HashMap Options;
	/**
	 * Both are built once from the command and response fields during construction and are null
	 * when no usable pattern results.
	 */
	private final RE CommandRE;
	private final RE ResponseRE;
	/**
	 * Only stored and returned by the accessors below; nothing else in this class reads it.
	 */
	private boolean b_UniqueResponse = false;

	
	/**
	 * Fixed command with a fixed reply, so the reply pattern is the Response text itself rather
	 * than a prefix, wildcard and suffix.
	 */
	public CommandProtocol(short Type, String Command, String Response)
	{
		this.Type = Type;
		this.command = Command;
		this.Response = Response;
		this.Options = new HashMap();
		// These calls read the command and response fields, so they must stay after the
		// assignments above or they would see only nulls.
		this.CommandRE = this.createCommandRegExp();
		this.ResponseRE = this.createResponseRegExp();
	}
	
	public CommandProtocol(short Type, String Command, String PreResponse, String PostResponse)
	{
		this.Type = Type;
		this.command = Command;
		this.PreResponse = PreResponse;
		this.PostResponse = PostResponse;
		this.Options = new HashMap();
		this.CommandRE = this.createCommandRegExp();
		this.ResponseRE = this.createResponseRegExp();
	}
	
	/**
	 * With command left null, the command pattern becomes PreCommand, a hex wildcard, then
	 * PostCommand, and getCommand(Object) builds the bytes from an option key.
	 */
	public CommandProtocol(short Type, String PreCommand, String PostCommand, String PreResponse, String PostResponse)
	{
		this.Type = Type;
		
		this.PreCommand = PreCommand;
		this.PostCommand = PostCommand;
		this.PreResponse = PreResponse;
		this.PostResponse = PostResponse;
		
		this.Options = new HashMap();
		this.CommandRE = this.createCommandRegExp();
		this.ResponseRE = this.createResponseRegExp();
	}
	
	/**
	 * Setting MinRange moves getCommand into range mode, where the value is a level that is scaled
	 * into MinRange..MaxRange.
	 */
	public CommandProtocol(short Type, String Command, String PreResponse, String PostResponse, int MinRange, int MaxRange)
	{
		this.Type = Type;
		this.command = Command;
		this.PreResponse = PreResponse;
		this.PostResponse = PostResponse;
		this.MinRange = MinRange;
		this.MaxRange = MaxRange;
		this.Options = new HashMap();
		this.CommandRE = this.createCommandRegExp();
		this.ResponseRE = this.createResponseRegExp();
	}

	public CommandProtocol(short Type, String PreCommand, String PostCommand, String PreResponse, String PostResponse, int MinRange, int MaxRange)
	{
		this.Type = Type;
		
		this.PreCommand = PreCommand;
		this.PostCommand = PostCommand;
		this.PreResponse = PreResponse;
		this.PostResponse = PostResponse;
		this.MinRange = MinRange;
		this.MaxRange = MaxRange;
		
		this.Options = new HashMap();
		this.CommandRE = this.createCommandRegExp();
		this.ResponseRE = this.createResponseRegExp();
	}

	/**
	 * Null or empty keys and null values are reported on the console and dropped; a key that is
	 * already present has its value replaced, as HashMap.put does.
	 */
	public void addOption(byte[] key, Object value)
	{
		if ((key == null) || (key.length == 0))
		{
			System.out.println("ERROR: null key in addOption()");
			return;
		}
		if (value == null)
		{
			System.out.println("ERROR: null value in addOption()");
			return;
		}
		
		// Raw arrays are wrapped in ByteArrayWrapper before they are used as map keys.
		this.Options.put(new ByteArrayWrapper(key), value);
	}

	/**
	 * Unlike the byte[] overload, the key is stored as given, without being wrapped.
	 */
	public void addOption(ByteBuffer key, Object value)
	{
		if ((key == null) || (key.length() == 0))
		{
			System.out.println("ERROR: null key in addOption()");
			return;
		}
		if (value == null)
		{
			System.out.println("ERROR: null value in addOption()");
			return;
		}
		
		this.Options.put(key, value);
	}

	
	public boolean hasOptions()
	{
		return !this.Options.isEmpty();
	}
	
	public boolean hasUniqueResponse()
	{
		return b_UniqueResponse;
	}
	
	public void setUniqueResponse(boolean state)
	{
		b_UniqueResponse = state;
	}
	
	/**
	 * Cuts the prefix and suffix lengths of the reply parts off the value and returns what lies
	 * between them.
	 */
	public ByteBuffer getResponseVar(ByteBuffer value)
	{
		int start = 0;
		int end = 0;
		
		if (Type == HEX)
		{
			if (PreResponse != null)
			{
				// For example, PreResponse "AA11" gives start 2 and PostResponse "FF" gives end 1,
				// so a 6-byte reply keeps positions 2 to 4.
				start = PreResponse.length() / 2;
			}
			
			if (PostResponse != null)
			{
				end = PostResponse.length() / 2;
			}
		}
		else
		{
			if (PreResponse != null)
			{
				start = PreResponse.length();
			}

			if (PostResponse != null)
			{
				end = PostResponse.length();
			}
		}

		// With no suffix the value is cut only at the front, up to its end.
		if (end > 0)
		{
			return value.substring(start, value.length() - end);
		}
		else
		{
			return value.substring(start);
		}
	}
	
	/**
	 * Same trimming as the ByteBuffer overload, but done on a plain array through the private
	 * substring helpers.
	 */
	public byte[] getResponseVar(byte[] value)
	{
		int start = 0;
		int end = 0;
		
		if (Type == HEX)
		{
			if (PreResponse != null)
			{
				start = PreResponse.length() / 2;
			}
			
			if (PostResponse != null)
			{
				end = PostResponse.length() / 2;
			}
		}
		else
		{
			if (PreResponse != null)
			{
				start = PreResponse.length();
			}

			if (PostResponse != null)
			{
				end = PostResponse.length();
			}
		}

		if (end > 0)
		{
			return substring(value, start, value.length - end);
		}
		else
		{
			return substring(value, start);
		}
	}

	/**
	 * Copies positions start up to stop, excluding stop, and returns null instead of an empty
	 * array when stop is not past start, for example when a reply is no longer than its prefix and
	 * suffix together.
	 */
	private byte[] substring(byte[] value, int start, int stop)
	{
		if (stop <= start)
		{
			return null;
		}
		byte[] result = new byte[stop - start];
		
		for (int i = start; i < stop; i++)
		{
			result[i - start] = value[i];
		}
		return result;
	}
	
	private byte[] substring(byte[] value, int start)
	{
		return substring(value, start, value.length);
	}

	/**
	 * Works like getResponseVar but uses the command prefix and suffix, so it can pull the
	 * variable part out of a command built by getCommand.
	 */
	public ByteBuffer getCommandVar(ByteBuffer value)
	{
		int start = 0;
		int end = 0;
		
		if (Type == HEX)
		{
			if (PreCommand != null)
			{
				start = PreCommand.length() / 2;
			}
			
			if (PostCommand != null)
			{
				end = PostCommand.length() / 2;
			}
		}
		else
		{
			if (PreCommand != null)
			{
				start = PreCommand.length();
			}

			if (PostCommand != null)
			{
				end = PostCommand.length();
			}
		}

		if (end > 0)
		{
			return value.substring(start, value.length() - end);
		}
		else
		{
			return value.substring(start);
		}
	}

	public byte[] getCommandVar(byte[] value)
	{
		int start = 0;
		int end = 0;
		
		if (Type == HEX)
		{
			if (PreCommand != null)
			{
				start = PreCommand.length() / 2;
			}
			
			if (PostCommand != null)
			{
				end = PostCommand.length() / 2;
			}
		}
		else
		{
			if (PreCommand != null)
			{
				start = PreCommand.length();
			}

			if (PostCommand != null)
			{
				end = PostCommand.length();
			}
		}

		if (end > 0)
		{
			return substring(value, start, value.length - end);
		}
		else
		{
			return substring(value, start);
		}
	}
	
	/**
	 * In ASCII mode the key is looked up exactly as given.
	 */
	public boolean hasListItem(ByteBuffer key)
	{
		if (Type == ASCII)
		{
			return this.Options.containsKey(key);
		}
		// For HEX the key is turned into hex text before lookup, as the stored keys are.
		return this.Options.containsKey(new ByteArrayWrapper(FormatUtil.toAsciiHexString(key.toByteArray()).getBytes()));
	}
	
	/** returns value for given key, if found */
	public Object getListItem(ByteArrayWrapper key)
	{
		if (Type == ASCII)
		{
			return this.Options.get(key);
		}
		else
		{
			ByteArrayWrapper baw = new ByteArrayWrapper(FormatUtil.toAsciiHexString(key.getBytes()).getBytes());
			
			return this.Options.get(baw);
		}
	}

	/** returns the value at the given position, in the order the list iterates */
	public Object getListItem(int index)
	{
		// HashMap keeps no set order, so an index is only meaningful while the map is unchanged,
		// and an index outside 0..size-1 throws.
		return this.Options.values().toArray()[index];
	}

	/**
	 * Same rule as the ByteBuffer overload: in HEX mode the key bytes are turned into hex text
	 * before the lookup.
	 */
	public boolean hasListItem(ByteArrayWrapper key)
	{
		if (Type == ASCII)
		{
			return this.Options.containsKey(key);
		}
		ByteArrayWrapper baw = new ByteArrayWrapper(FormatUtil.toAsciiHexString(key.getBytes()).getBytes());

		return this.Options.containsKey(baw);
	}

	/**
	 * Scans all entries and returns the key of the first value that equals the given one; if
	 * several keys share a value, the one returned depends on HashMap order.
	 */
	public ByteBuffer getListKey(Object value)
	{
		Iterator iterator = this.Options.keySet().iterator();
		ByteArrayWrapper element = null;
		while (iterator.hasNext())
		{
			element = (ByteArrayWrapper)iterator.next();
			if (this.Options.get(element).equals(value))
			{
				return new ByteBuffer(element.getBytes());
			}
		}
		System.out.println("failed getListKey!");
		return null;
	}
	
	/**
	 * Same scan as getListKey but only reports whether a match exists; getCommand calls it first
	 * so that it never appends the null that getListKey gives.
	 */
	public boolean hasListKey(Object value)
	{
		Iterator iterator = this.Options.keySet().iterator();
		ByteArrayWrapper element;
		while (iterator.hasNext())
		{
			element = (ByteArrayWrapper)iterator.next();
			if (this.Options.get(element).equals(value))
			{
				return true;
			}
		}
		return false;
	}
	
	public int getListSize()
	{
		return this.Options.size();
	}
	
	/**
	 * Turns a panel level into a device value in MinRange..MaxRange; the level is stored in
	 * panelRange first because getScaledValue reads it from there.
	 */
	public int getRangeValueFromLevel(int value)
	{
		Range dataRange = new Range(this.MinRange, this.MaxRange, 1.0);
		this.panelRange.setCurrentValue(value);
		
		return (int)dataRange.getScaledValue(this.panelRange);
	}
	
	/**
	 * The value is an offset from MinRange, not an absolute device value, so 0 maps from the
	 * bottom of the device range.
	 */
	public int getLevelOffsetFromRange(int value)
	{
		Range dataRange = new Range(this.MinRange, this.MaxRange, 1.0);
		dataRange.setCurrentValue(this.MinRange + value);
		
		return (int)this.panelRange.getScaledValue(dataRange);
	}
	
	/**
	 * Scales a device value into the panel range
	 *  
	 * @param value a value within the device range
	 * @return the value scaled to the panel range
	 */
	public int getLevelValueFromRange(int value)
	{
		Range dataRange = new Range(this.MinRange, this.MaxRange, 1.0);
		dataRange.setCurrentValue(value);
		
		return (int)this.panelRange.getScaledValue(dataRange);
	}
	
	/**
	 * Adds the adjustment to the device value before scaling, for replies that carry a value
	 * shifted from the device range.
	 */
	public int getLevelValueFromRange(int value, int adjustment)
	{
		Range dataRange = new Range(this.MinRange, this.MaxRange, 1.0);
		dataRange.setCurrentValue(value + adjustment);
		
		return (int)this.panelRange.getScaledValue(dataRange);
	}

	/**
	 * FromCommand chooses whether the command affixes or the reply affixes are cut off before the
	 * number is read, so the same parser works on sent commands and on received replies.
	 */
	public int getLevelValueFromResponse(byte[] data, boolean FromCommand)
	{
		int level = Integer.MIN_VALUE;
		byte[] bytes = null;
		int start = 0;
		int end = 0;
		
		if (FromCommand)
		{
			if (Type == HEX)
			{
				if (PreCommand != null)
				{
					start = PreCommand.length() / 2;
				}
				
				if (PostCommand != null)
				{
					end = PostCommand.length() / 2;
				}
			}
			else
			{
				if (PreCommand != null)
				{
					start = PreCommand.length();
				}

				if (PostCommand != null)
				{
					end = PostCommand.length();
				}
			}
		}
		else
		{
			if (Type == HEX)
			{
				if (PreResponse != null)
				{
					start = PreResponse.length() / 2;
				}
				
				if (PostResponse != null)
				{
					end = PostResponse.length() / 2;
				}
			}
			else
			{
				if (PreResponse != null)
				{
					start = PreResponse.length();
				}

				if (PostResponse != null)
				{
					end = PostResponse.length();
				}
			}
		}

		// The cut is always made at data.length - end, which also works when there is no suffix
		// and end is 0.
		bytes = new ByteBuffer(data).substring(start, data.length - end).toByteArray();
		
		// A single HEX byte is taken as the raw number, unsigned from 0 to 255. Anything else is
		// parsed as decimal text.
		if ((Type == HEX) && (bytes.length == 1))
		{
			// For example, the byte 0xC8 reads as -56 when signed, and the mask turns it into 200.
			level = bytes[0] & 0xFF;
		}
		else
		{
			level = ValidateUtil.ATOI(new String(bytes));
		}
		
		return getLevelValueFromRange(level);
	}

	/**
	 * Same as the two-argument form with FromCommand false, using only the reply affixes.
	 */
	public int getLevelValueFromResponse(byte[] data)
	{
		int level = Integer.MIN_VALUE;
		byte[] bytes = null;
		int start = 0;
		int end = 0;
		
		if (Type == HEX)
		{
			if (PreResponse != null)
			{
				start = PreResponse.length() / 2;
			}
			
			if (PostResponse != null)
			{
				end = PostResponse.length() / 2;
			}
		}
		else
		{
			if (PreResponse != null)
			{
				start = PreResponse.length();
			}

			if (PostResponse != null)
			{
				end = PostResponse.length();
			}
		}

		bytes = new ByteBuffer(data).substring(start, data.length - end).toByteArray();
		
		if ((Type == HEX) && (bytes.length == 1))
		{
			level = bytes[0] & 0xFF;
		}
		else
		{
			level = ValidateUtil.ATOI(new String(bytes));
		}
		
		return getLevelValueFromRange(level);
	}

	public RE getCommandRegExp()
	{
		return this.CommandRE;
	}
	
	/**
	 * Gives null when there are no command parts, when a fixed HEX command is combined with a
	 * prefix or suffix, or when the pattern has no fixed text besides the wildcard.
	 */
	private RE createCommandRegExp()
	{
		// builds a regexp from the command parts, with a hex wildcard for the variable part
		
		if ((command == null) && (PreCommand == null) && (PostCommand == null))
		{
			return null;
		}

		String regex = "";
		StringBuffer builder = new StringBuffer("");
		
		if (Type == HEX)
		{
			if (command == null)
			{
				if (PreCommand != null)
				{
					// For example, PreCommand "AA11" with PostCommand "FF" gives
					// "(AA11)([0-9A-F]*)(FF)", so group 2 captures the variable hex digits.
					builder.append(new StringBuffer("(").append(PreCommand).append(")").toString());
				}
				
				regex = new StringBuffer(regex).append("([0-9A-F]*)").toString();
				builder.append("([0-9A-F]*)");

				if (PostCommand != null)
				{
					builder.append(new StringBuffer("(").append(PostCommand).append(")").toString());
				}
			}
			else
			{
				// A fixed HEX command is used as the pattern text without a group, and only when
				// no prefix or suffix is set; otherwise the builder stays empty and the result is
				// null.
				if ((PreCommand == null) && (PostCommand == null))
				{
					builder.replace(0, builder.length(), command);
				}
			}
			
			regex = builder.toString();

			// These three forms come from empty-string affixes; such a pattern is only the
			// wildcard and would match any hex text, so it is rejected.
			if ("()([0-9A-F]*)()".equals(regex))
			{
				regex = null;
			}
			else if ("([0-9A-F]*)()".equals(regex))
			{
				regex = null;
			}
			else if  ("()([0-9A-F]*)".equals(regex))
			{
				regex = null;
			}
			else if  ("".equals(regex))
			{
				regex = null;
			}
			else
			{
				return new RE(regex);
			}
		}
		else if (Type == ASCII)
		{
			if (command == null)
			{
				if (PreCommand != null)
				{
					// ASCII affixes are turned into hex text so that the pattern matches the same
					// hex form as the wildcard, and input must therefore be matched as hex text.
					builder.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(PreCommand).toByteArray())).append(")").toString());
				}
				
				builder.append("([0-9A-F]*)");

				if (PostCommand != null)
				{
					builder.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(PostCommand).toByteArray())).append(")").toString());
				}
			}
			else
			{
				if ((PreCommand == null) && (PostCommand == null))
				{
					// In ASCII mode a fixed command is grouped, so group 1 holds the whole match.
					builder.replace(0, builder.length(), new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(command).toByteArray())).append(")").toString());
				}
			}
			
			regex = builder.toString();

			if ("()([0-9A-F]*)()".equals(regex))
			{
				regex = null;
			}
			else if ("([0-9A-F]*)()".equals(regex))
			{
				regex = null;
			}
			else if  ("()([0-9A-F]*)".equals(regex))
			{
				regex = null;
			}
			else if  ("".equals(regex))
			{
				regex = null;
			}
			else
			{
				return new RE(regex);
			}
		}
		else
		{
			// unsupported
			return null;
		}
		
		return null;
	}
	
	public RE getResponseRegExp()
	{
		return this.ResponseRE;
	}
	
	/**
	 * Mirrors createCommandRegExp for replies, except that a fixed Response is used whether or not
	 * a prefix or suffix is set.
	 */
	private RE createResponseRegExp()
	{
		// builds a regexp from the response parts, with a hex wildcard for the variable part
		if ((Response == null) && (PreResponse == null) && (PostResponse == null))
		{
			return null;
		}

		String regex = "";
		StringBuffer builder = new StringBuffer("");
		
		if (Type == HEX)
		{
			if (Response == null)
			{
				if (PreResponse != null)
				{
					builder.append(new StringBuffer("(").append(PreResponse).append(")").toString());
				}
				
				builder.append("([0-9A-F]*)");

				if (PostResponse != null)
				{
					builder.append(new StringBuffer("(").append(PostResponse).append(")").toString());
				}
			}
			else
			{
				// In HEX mode a fixed reply becomes the pattern as it stands, with no group.
				builder.replace(0, builder.length(), Response);
			}
			
			regex = builder.toString();

			if ("()([0-9A-F]*)()".equals(regex))
			{
				regex = null;
			}
			else if ("([0-9A-F]*)()".equals(regex))
			{
				regex = null;
			}
			else if  ("()([0-9A-F]*)".equals(regex))
			{
				regex = null;
			}
			else if  ("".equals(regex))
			{
				regex = null;
			}
			else
			{
				return new RE(regex);
			}
		}
		else if (Type == ASCII)
		{
			if (Response == null)
			{
				if (PreResponse != null)
				{
					builder.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(PreResponse).toByteArray())).append(")").toString());
				}
				
				builder.append("([0-9A-F]*)");

				if (PostResponse != null)
				{
					builder.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(PostResponse).toByteArray())).append(")").toString());
				}
			}
			else
			{
				builder.replace(0, builder.length(), new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(Response).toByteArray())).append(")").toString());
			}
			
			regex = builder.toString();

			if ("()([0-9A-F]*)()".equals(regex))
			{
				regex = null;
			}
			else if ("([0-9A-F]*)()".equals(regex))
			{
				regex = null;
			}
			else if  ("()([0-9A-F]*)".equals(regex))
			{
				regex = null;
			}
			else if  ("".equals(regex))
			{
				regex = null;
			}
			else
			{
				return new RE(regex);
			}
		}
		else
		{
			// unsupported
			return null;
		}
		
		return null;
	}
	
	/**
	 * Encodes the fixed command: ASCII text is sent as its bytes, and HEX text is decoded two
	 * characters per byte; any other Type gives null.
	 */
	public byte[] getCommand()
	{
		if (Type == ASCII)
		{
			return ByteBuffer.toBytes(this.command);
		}
		else if (Type == HEX)
		{
			return FormatUtil.fromAsciiHexString(this.command);
		}
		return null;
	}
	

	/**
	 * In list mode the value must be an option value and an unknown value yields null; in range
	 * mode it must be an Integer level, or the cast throws.
	 */
	public byte[] getCommand(Object value)
	{
		if ((command == null) && (PreCommand == null)  && (PostCommand == null))
		{
			return null;
		}

		ByteBuffer buffer = new ByteBuffer();
		StringBuffer builder = new StringBuffer("");
		
		if (Type == ASCII)
		{
			// is this a list item?
			if (this.MinRange == Integer.MIN_VALUE)
			{
				if(PreCommand != null)
				{
					builder.append(PreCommand);
				}
				
				// getListKey gives null for an unknown value, and then no command is built.
				if (!this.hasListKey(value))
				{
					return null;
				}
				builder.append(this.getListKey(value));
				
				if(PostCommand != null)
				{
					builder.append(PostCommand);
				}
				
				return ByteBuffer.toBytes(builder.toString());
			}
			else
			{
				if(PreCommand != null)
				{
					builder.append(PreCommand);
				}
				
				// Under printf rules "%2d" pads to at least two characters, so a device value of 5
				// becomes " 5".
				builder.append(FormatUtil.sprintf("%2d", this.getRangeValueFromLevel(((Integer)value).intValue())));
				
				if(PostCommand != null)
				{
					builder.append(PostCommand);
				}
				return ByteBuffer.toBytes(builder.toString());
			}
		}
		else if (Type == HEX)
		{
			if(PreCommand != null)
			{
				buffer.append(FormatUtil.fromAsciiHexString(PreCommand));
			}

			// In HEX mode the prefix is already in the buffer before the list or range part is
			// added, and the key's hex text is decoded back into bytes.
			if (this.MinRange == Integer.MIN_VALUE)
			{
				if (!this.hasListKey(value))
				{
					return null;
				}
				buffer.append(FormatUtil.fromAsciiHexString(this.getListKey(value).toString()));
			}
			else
			{
				buffer.append(this.getRangeValueFromLevel(((Integer)value).intValue()));
			}
			
			if(PostCommand != null)
			{
				buffer.append(FormatUtil.fromAsciiHexString(PostCommand));
			}
			return buffer.toByteArray();
		}
		else
		{
			return buffer.toByteArray();
		}
	}
	
	/**
	 * Unlike getCommand(Object), a value with no matching option is sent as it stands, and in
	 * ASCII range mode intValue chooses hex digits from HexUtil.itohex over decimal text.
	 */
	public byte[] getCommand(Object value, boolean intValue)
	{
		if ((command == null) && (PreCommand == null)  && (PostCommand == null))
		{
			return null;
		}

		ByteBuffer buffer = new ByteBuffer();
		StringBuffer builder = new StringBuffer("");
		
		if (Type == ASCII)
		{
			// is this a list item?
			if (this.MinRange == Integer.MIN_VALUE)
			{
				if(PreCommand != null)
				{
					builder.append(PreCommand);
				}
				
				if (this.hasListKey(value))
				{
					builder.append(this.getListKey(value));
				}
				else
				{
					// Here an unmatched value is appended as its text form, so free values such as
					// raw numbers can pass through.
					builder.append(value);
				}
				
				if(PostCommand != null)
				{
					builder.append(PostCommand);
				}
				
				return ByteBuffer.toBytes(builder.toString());
			}
			else
			{
				if(PreCommand != null)
				{
					builder.append(PreCommand);
				}
				
				// The second test is always true when reached, so exactly one form is appended.
				if (intValue)
				{
					builder.append(HexUtil.itohex(this.getRangeValueFromLevel(((Integer)value).intValue())));
				}
				else if (!intValue)
				{
					builder.append(FormatUtil.sprintf("%s", this.getRangeValueFromLevel(((Integer)value).intValue())));
				}
				
				if(PostCommand != null)
				{
					builder.append(PostCommand);
				}
				
				return ByteBuffer.toBytes(builder.toString());
			}
		}
		else if (Type == HEX)
		{
			if(PreCommand != null)
			{
				buffer.append(FormatUtil.fromAsciiHexString(PreCommand));
			}

			if (this.MinRange == Integer.MIN_VALUE)
			{
				if (this.hasListKey(value))
				{
					buffer.append(FormatUtil.fromAsciiHexString(this.getListKey(value).toString()));
				}
				else
				{
					// An unmatched HEX value must be hex text, because it is decoded two
					// characters per byte.
					buffer.append(FormatUtil.fromAsciiHexString(value.toString()));
				}
			}
			else
			{
				buffer.append(this.getRangeValueFromLevel(((Integer)value).intValue()));
			}
			
			if(PostCommand != null)
			{
				buffer.append(FormatUtil.fromAsciiHexString(PostCommand));
			}
			
			return buffer.toByteArray();
		}
		else
		{
			return buffer.toByteArray();
		}
	}
	
	/** create a custom command regular expression from the given option */
	public RE getCommandRegExp(ByteBuffer option)
	{
		// Builds a pattern like createCommandRegExp's but puts the option's hex form in group 2
		// instead of the wildcard, so it matches one particular option; a fixed command is used as
		// it stands even when affixes are also set.
		if ((command == null) && (PreCommand == null)  && (PostCommand == null))
		{
			return null;
		}

		String regex = "";
		StringBuffer builder = new StringBuffer("");
		
		if (Type == HEX)
		{
			if (command == null)
			{
				if (PreCommand != null)
				{
					builder.append(new StringBuffer("(").append(PreCommand).append(")").toString());
				}
				
				builder.append(new StringBuffer("(").append(option.toHex()).append(")").toString());

				if (PostCommand != null)
				{
					builder.append(new StringBuffer("(").append(PostCommand).append(")").toString());
				}
			}
			else
			{
				// A fixed HEX command replaces everything, so the option plays no part.
				builder.replace(0, builder.length(), command);
			}
			
			regex = builder.toString();

			if (regex != null)
			{
				if ("()([0-9A-F]*)()".equals(regex))
				{
					regex = null;
				}
				else if ("([0-9A-F]*)()".equals(regex))
				{
					regex = null;
				}
				else if  ("()([0-9A-F]*)".equals(regex))
				{
					regex = null;
				}
				else if  ("".equals(regex))
				{
					regex = null;
				}
				else
				{
					return new RE(regex);
				}
			}
		}
		else if (Type == ASCII)
		{
			if (command == null)
			{
				if (PreCommand != null)
				{
					builder.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(PreCommand).toByteArray())).append(")").toString());
				}
				
				builder.append(new StringBuffer("(").append(option.toHex()).append(")").toString());

				if (PostCommand != null)
				{
					builder.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(PostCommand).toByteArray())).append(")").toString());
				}
			}
			else
			{
				builder.replace(0, builder.length(), new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(command).toByteArray())).append(")").toString());
			}
			
			regex = builder.toString();

			if (regex != null)
			{
				if ("()([0-9A-F]*)()".equals(regex))
				{
					regex = null;
				}
				else if ("([0-9A-F]*)()".equals(regex))
				{
					regex = null;
				}
				else if  ("()([0-9A-F]*)".equals(regex))
				{
					regex = null;
				}
				else if  ("".equals(regex))
				{
					regex = null;
				}
				else
				{
					return new RE(regex);
				}
			}
		}
		else
		{
			// unsupported
			return null;
		}
		
		return null;
	}
	
	/** create a custom response regular expression from the given option */
	public RE getResponseRegExp(ByteBuffer option)
	{
		// Same shape as getCommandRegExp(option) for replies; a fixed Response makes the pattern
		// ignore the option.
		if ((Response == null) && (PreResponse == null) && (PostResponse == null))
		{
			return null;
		}

		String regex = "";
		StringBuffer builder = new StringBuffer("");
		
		if (Type == HEX)
		{
			if (Response == null)
			{
				if (PreResponse != null)
				{
					builder.append(new StringBuffer("(").append(PreResponse).append(")").toString());
				}
				
				// In HEX mode the option is placed in the middle group by its own string form,
				// while the ASCII branch below uses option.toHex().
				builder.append(new StringBuffer("(").append(option).append(")").toString());

				if (PostResponse != null)
				{
					builder.append(new StringBuffer("(").append(PostResponse).append(")").toString());
				}
			}
			else
			{
				builder.replace(0, builder.length(), Response);
			}
			
			regex = builder.toString();

			if (regex != null)
			{
				if ("()([0-9A-F]*)()".equals(regex))
				{
					regex = null;
				}
				else if ("([0-9A-F]*)()".equals(regex))
				{
					regex = null;
				}
				else if  ("()([0-9A-F]*)".equals(regex))
				{
					regex = null;
				}
				else if  ("".equals(regex))
				{
					regex = null;
				}
				else
				{
					return new RE(regex);
				}
			}
		}
		else if (Type == ASCII)
		{
			if (Response == null)
			{
				if (PreResponse != null)
				{
					builder.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(PreResponse).toByteArray())).append(")").toString());
				}
				
				builder.append(new StringBuffer("(").append(option.toHex()).append(")").toString());

				if (PostResponse != null)
				{
					builder.append(new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(PostResponse).toByteArray())).append(")").toString());
				}
			}
			else
			{
				// As in createResponseRegExp, a fixed ASCII Response is turned into hex text.
				builder.replace(0, builder.length(), new StringBuffer("(").append(FormatUtil.toAsciiHexString(new ByteBuffer(Response).toByteArray())).append(")").toString());
			}
			
			regex = builder.toString();

			if (regex != null)
			{
				if ("()([0-9A-F]*)()".equals(regex))
				{
					regex = null;
				}
				else if ("([0-9A-F]*)()".equals(regex))
				{
					regex = null;
				}
				else if  ("()([0-9A-F]*)".equals(regex))
				{
					regex = null;
				}
				else if  ("".equals(regex))
				{
					regex = null;
				}
				else
				{
					return new RE(regex);
				}
			}
		}
		else
		{
			// unsupported
			return null;
		}
		
		return null;
	}
}
