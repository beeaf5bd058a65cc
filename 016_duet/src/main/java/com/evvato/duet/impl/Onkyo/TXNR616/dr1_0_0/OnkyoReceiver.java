/*
 * Drives a receiver over a serial or TCP link on top of SuperReceiver, keeping its functions as
 * separate component objects (menu, pre-amp, power, source select, tuner, volume and receiver) in
 * one Vector per kind, each reached by a 1-based index. Each constructor creates the command and
 * response helpers and then calls initialize(), which fills the Vectors; the three-argument
 * constructor first sets link defaults from the given Properties. refresh(), resetData() and
 * dispose() walk the same Vectors. Incoming bytes pass through handleIncomingData(), which filters
 * them, appends them to the inherited sbRxMsg buffer and hands "!1" and byte 26 frame markers to
 * the inherited parseHeaderAndFooter(), while parseResponse() passes the buffers it receives to
 * the response helper. The interface methods at the end forward each call to component 1 of the
 * matching kind and, when it is absent, log an error and return a sentinel value.
 */
package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.IReceiverComponent2;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.SignalType;
import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.SurroundMode;
import com.evvato.duet.devicesdk.type.TunerBand;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.osgi.framework.BundleContext;

/**
 * Fields are initialized at their declarations, which run after super() returns and before the
 * rest of a constructor body, so all seven Vectors exist by the time either constructor reaches
 * initialize().
 */
public class OnkyoReceiver extends SuperReceiver implements IOnkyoReceiver
{
	/**
	 * The checks in this class compare getDebugState() against these levels before logging. With a
	 * debug state of 3, the LOG_INFO call traces here are written, but the stack traces guarded by
	 * LOG_DEBUG are not; a state of 4 enables both.
	 */
	public static final int LOG_DEBUG = 4;
	public static final int LOG_INFO = 3;
	public static final int LOG_WARNING = 2;
	public static final int LOG_ERROR = 1;
    
    public Range panelRange = new Range(0, (double)255, (double)1);

/**
 * Builds and sends the outgoing device commands; heartbeatEvent() uses its POWER method. Both
 * constructors assign it before initialize() runs.
 */
public OnkyoTXNR616Command command = null;
/**
 * Decodes the buffers that parseResponse() receives; assigned in both constructors next to
 * command, so parseResponse() depends on construction having finished.
 */
public OnkyoTXNR616Response response = null;
    
    /**
     * Each Vector holds the Impl objects of one kind in index order: position 0 holds the
     * component constructed with index 1, position 1 the one with index 2, and so on. The starting
     * capacity of 1 is only an initial size, since initialize() adds three entries to the power,
     * source-select and volume Vectors.
     */
    public Vector MenuComponents = new Vector(1);	
	public Vector PreAmpComponents = new Vector(1);	
	public Vector PowerComponents = new Vector(1);	
	public Vector SourceSelectComponents = new Vector(1);	
	public Vector TunerStationComponents = new Vector(1);	
	public Vector VolumeComponents = new Vector(1);	
	public Vector ReceiverComponents = new Vector(1);	
    
	/**
	 * Applies none of the comm-port, IP-address or property defaults that the three-argument
	 * constructor sets; it only creates the helpers and the components.
	 */
	public OnkyoReceiver()
	{
		super();
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "OnkyoReceiver() called");				
		
		// command and response are assigned before initialize(), so both are already set when the
		// components are constructed with this receiver passed in.
		command = new OnkyoTXNR616Command(this);
		response = new OnkyoTXNR616Response(this);
		
		initialize();
	}
	
	
	public OnkyoReceiver(BundleContext bctxt,
                              NetLinxDevice nd,
                              Properties dp)
	{
		super(bctxt, nd, dp);
		
		this.setFWVersion("0.0.1");
		
		//Set valid comm port rates.
		setValidRates(new String[] {"9600"});
		//Default comm port rate, taken from the properties when given.
		if (dp != null && dp.containsKey("Baud_Rate"))
		{
			try{
				// The property value must be a whole number: "9600" gives 9600, while "9600.0" or
				// "fast" makes Integer.parseInt throw, and the catch below falls back to 9600.
				setDefaultRate(Integer.parseInt((String) dp.getProperty("Baud_Rate")));
			}
			catch (Exception ex)
			{
				setDefaultRate(9600);			
			}
		} else
			setDefaultRate(9600);
		//Default comm port string.
		setCommPortString(",N,8,1 485 DISABLE");
		
        //specify what kind of TCP connection is needed
		setIPConnectionType(1);
		//default TCP properties, taken from the properties when given
		if (dp != null && dp.containsKey("IP-Address"))
		{
			try
			{
				String _ip_ = (String)dp.getProperty("IP-Address");
				if(!(_ip_.equalsIgnoreCase("")))
				{
					setDefaultIPAddress(_ip_,60128);
				}
				else
				{
					setDefaultIPAddress("0.0.0.0", 60128);
				}
			}
			catch (Exception e)
			{
				setDefaultIPAddress("0.0.0.0", 60128);
			}
		} else
			setDefaultIPAddress("0.0.0.0", 60128);


        //Ignore NetLinx messages and commands that are not known
        setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");
					
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "OnkyoReceiver(" + bctxt + "," + nd + "," + dp + ") called");				
	

		//Default the Values
	    setProperty("Supported-Bands", "FM, AM");
	    // These defaults, like the IGNORE-UNKNOWN-NETLINX-COMMAND setting above, go through this
	    // class's setProperty override, which normalizes the two receiver key names; getProperty
	    // normalizes the same names, so a later lookup of "supported-bands" still finds "FM, AM".
	    setProperty("Support-Discrete-Power", "false");
	
		// Created only after all link defaults are set and, as in the no-argument constructor,
		// before initialize() builds the components.
		command = new OnkyoTXNR616Command(this);
		response = new OnkyoTXNR616Response(this);
	    
		initialize();
	}	

   /**
    * Periodic keep-alive that queues a power status query, but only while nothing is waiting in
    * the priority-1 queue, so heartbeats do not stack up behind a backlog.
    */
   public void heartbeatEvent()
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "heartbeatEvent() called");				
		
		try
		{
			// Returning when the priority-1 queue is non-empty means one call adds at most one
			// query, and none while earlier priority-1 commands are still pending.
			if (queue.getQueSize(1) > 0)
				return;	//other commands in queue, dont place poll in queue
			// The inherited Priority field is set to 1 only around the POWER call and set back to
			// 3 right after it.
			Priority = 1;

// Sends the power query built from the arguments "PWR" and "QSTN" through the command helper.
command.POWER("PWR","QSTN");	    
			//set priority back to normal
			Priority = 3;
		}
		catch (Exception e)
		{
			// Exceptions are logged and swallowed, so a failing heartbeat does not reach the
			// caller; the stack trace is printed only at LOG_INFO or above.
			log(LOG_ERROR, "Exception in heartbeatEvent: " + e.toString());
			if (getDebugState() >= LOG_INFO)
				e.printStackTrace();
		}
	}	
	
	
	/**
	 * Does nothing beyond the optional trace; the recurring status query is sent from
	 * heartbeatEvent().
	 */
	public void pollEvent()
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "pollEvent() called");				
				
	}	

	
	/**
	 * Refreshes the superclass first, then every component of each kind, walking each Vector from
	 * its last position down to 0. After one initialize() that is 13 component refreshes: 1 menu,
	 * 1 pre-amp, 3 power, 3 source-select, 1 tuner, 3 volume and 1 receiver.
	 */
	public void refresh()
	{
		super.refresh();
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "refresh() called");				
		// One index variable is shared by all seven loops; each loop resets it to size() - 1, and
		// an empty Vector gives -1, so that loop body is skipped.
		int componentIndex = 0;
		for (componentIndex = (MenuComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			// The cast requires every entry to be the Impl type that initialize() adds; since the
			// Vectors are public, an object of another type added from outside would raise
			// ClassCastException here and in the matching loops.
			OnkyoMenuComponentImpl currentMenuComponent = (OnkyoMenuComponentImpl)MenuComponents.get(componentIndex);
			currentMenuComponent.refresh();
		}
		for (componentIndex = (PreAmpComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)PreAmpComponents.get(componentIndex);
			currentPreAmpComponent.refresh();
		}
		for (componentIndex = (PowerComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoPowerComponentImpl currentPowerComponent = (OnkyoPowerComponentImpl)PowerComponents.get(componentIndex);
			currentPowerComponent.refresh();
		}
		for (componentIndex = (SourceSelectComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)SourceSelectComponents.get(componentIndex);
			currentSourceSelectComponent.refresh();
		}
		for (componentIndex = (TunerStationComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)TunerStationComponents.get(componentIndex);
			currentTunerStationComponent.refresh();
		}
		for (componentIndex = (VolumeComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)VolumeComponents.get(componentIndex);
			currentVolumeComponent.refresh();
		}
		for (componentIndex = (ReceiverComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoReceiverComponentImpl currentReceiverComponent = (OnkyoReceiverComponentImpl)ReceiverComponents.get(componentIndex);
			currentReceiverComponent.refresh();
		}
	}
	
	/**
	 * Calls reinitialize() on every component in the same last-to-first order as refresh(), but
	 * unlike refresh() and dispose() it calls no superclass method first.
	 */
	public void resetData()
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "resetData() called");				
			
		int componentIndex = 0;
		for (componentIndex = (MenuComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoMenuComponentImpl currentMenuComponent = (OnkyoMenuComponentImpl)MenuComponents.get(componentIndex);
			currentMenuComponent.reinitialize();
		}
		for (componentIndex = (PreAmpComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)PreAmpComponents.get(componentIndex);
			currentPreAmpComponent.reinitialize();
		}
		for (componentIndex = (PowerComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoPowerComponentImpl currentPowerComponent = (OnkyoPowerComponentImpl)PowerComponents.get(componentIndex);
			currentPowerComponent.reinitialize();
		}
		for (componentIndex = (SourceSelectComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)SourceSelectComponents.get(componentIndex);
			currentSourceSelectComponent.reinitialize();
		}
		for (componentIndex = (TunerStationComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)TunerStationComponents.get(componentIndex);
			currentTunerStationComponent.reinitialize();
		}
		for (componentIndex = (VolumeComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)VolumeComponents.get(componentIndex);
			currentVolumeComponent.reinitialize();
		}
		for (componentIndex = (ReceiverComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoReceiverComponentImpl currentReceiverComponent = (OnkyoReceiverComponentImpl)ReceiverComponents.get(componentIndex);
			currentReceiverComponent.reinitialize();
		}
	}
	
	/**
	 * Matching is case-insensitive for two names only: "SUPPORTED-BANDS" is rewritten to
	 * "Supported-Bands" and "support-discrete-power" to "Support-Discrete-Power" before the
	 * superclass lookup, while any other key is passed through exactly as given. key must not be
	 * null, because compareToIgnoreCase is called on it.
	 */
	public String getProperty(String key)
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "getProperty(" + key + ") called");				
		
		//Normalize the case of the known property names.
   		if(key.compareToIgnoreCase("Supported-Bands") == 0)
			key = "Supported-Bands";
   		if(key.compareToIgnoreCase("Support-Discrete-Power") == 0)
			key = "Support-Discrete-Power";
		
		return super.getProperty(key);
	}
	
	/**
	 * Uses the same name normalization as getProperty(), so a value stored under
	 * "support-discrete-power" is read back under "Support-Discrete-Power" and the reverse. The
	 * constructor's own setProperty calls also pass through this override.
	 */
	public void setProperty(String key, String value)
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "setProperty(" + key + "," + value + ") called");				
		
		//Normalize the case of the known property names.
   		if(key.compareToIgnoreCase("Supported-Bands") == 0)
			key = "Supported-Bands";
   		if(key.compareToIgnoreCase("Support-Discrete-Power") == 0)
			key = "Support-Discrete-Power";
			
		super.setProperty(key, value);
	}
	
	/**
	 * Runs super.initialize() first, then appends new components to each Vector. Each call
	 * appends, so the counts of 1, 1, 3, 3, 1, 3 and 1 hold only while the Vectors start empty, as
	 * they do after construction or after dispose() has cleared them. The progress messages in
	 * this method are logged at LOG_INFO without the debug-state check used elsewhere.
	 */
	public void initialize()
	{
		super.initialize();
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "initialize() called");				

		//initialize the component objects
		log(LOG_INFO, "Initializing MenuComponents..."); 
		// x starts at 0, so the single menu component is constructed with index 1, matching the
		// 1-based lookup in getMenuComponent().
		for(int x = 0; x < 1; x++)
		{
			MenuComponents.add(new OnkyoMenuComponentImpl(this, x+1));
		}
		log(LOG_INFO, "Initializing PreAmpComponents..."); 
		for(int x = 0; x < 1; x++)
		{
			PreAmpComponents.add(new OnkyoPreAmpComponentImpl(this, x+1));
		}
		log(LOG_INFO, "Initializing PowerComponents..."); 
		// Three power components get indices 1, 2 and 3; the forwarding methods below use only
		// index 1, so indices 2 and 3 are reachable through getPowerComponent(index) and the
		// lifecycle loops.
		for(int x = 0; x < 3; x++)
		{
			PowerComponents.add(new OnkyoPowerComponentImpl(this, x+1));
		}
		log(LOG_INFO, "Initializing SourceSelectComponents..."); 
		// Three source-select components get indices 1 to 3; handleCommandEvent() picks among them
		// by eventType, so an INPUT event with eventType 2 goes to the second one.
		for(int x = 0; x < 3; x++)
		{
			SourceSelectComponents.add(new OnkyoSourceSelectComponentImpl(this, x+1));
		}
		log(LOG_INFO, "Initializing TunerStationComponents..."); 
		for(int x = 0; x < 1; x++)
		{
			TunerStationComponents.add(new OnkyoTunerStationComponentImpl(this, x+1));
		}
		log(LOG_INFO, "Initializing VolumeComponents..."); 
		for(int x = 0; x < 3; x++)
		{
			// Three volume components get indices 1 to 3; as with power, the forwarding methods
			// reach only index 1.
			VolumeComponents.add(new OnkyoVolumeComponentImpl(this, x+1));
		}
		log(LOG_INFO, "Initializing ReceiverComponents..."); 
		for(int x = 0; x < 1; x++)
		{
			ReceiverComponents.add(new OnkyoReceiverComponentImpl(this, x+1));
		}
	}
	
	/**
	 * Pads s with c up to length n, on the left or the right. Example: ("7", 3, '0', true) gives
	 * add = 2 and returns "007", and with paddingLeft false returns "700". A null s comes back as
	 * null, and a string already n characters or longer, such as "1234" with n = 3, comes back
	 * unchanged.
	 */
	public String paddingString(String s, int n, char c, boolean paddingLeft) 
	{
		if (s == null)
		{
			return s;
		}
		int add = n	- s.length(); // may overflow int size...
		if (add <= 0) 
		{
			return s;
		}
		StringBuffer str = new StringBuffer(s);
		// The pad is built as a char array of exactly add copies of c, so a single insert or
		// append adds the whole padding.
		char[] ch = new char[add];
		Arrays.fill(ch, c);
		if (paddingLeft) 
		{
			str.insert(0, ch);
		} else 
		{
			str.append(ch);
		}
		return str.toString();
	}
	
	/**
	 * Disposes the superclass first, then each component from last to first, clearing each Vector
	 * after its components are disposed. Afterwards every count getter returns 0, every component
	 * lookup returns null, and a later initialize() starts from empty Vectors.
	 */
	public void dispose()
	{
		super.dispose();
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "dispose() called");				

		//cleanup the component objects.
		for(int componentIndex = (MenuComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoMenuComponentImpl currentMenuComponent = (OnkyoMenuComponentImpl)MenuComponents.get(componentIndex);
			currentMenuComponent.dispose();
		}
		MenuComponents.clear();
		for(int componentIndex = (PreAmpComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)PreAmpComponents.get(componentIndex);
			currentPreAmpComponent.dispose();
		}
		PreAmpComponents.clear();
		for(int componentIndex = (PowerComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoPowerComponentImpl currentPowerComponent = (OnkyoPowerComponentImpl)PowerComponents.get(componentIndex);
			currentPowerComponent.dispose();
		}
		PowerComponents.clear();
		for(int componentIndex = (SourceSelectComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)SourceSelectComponents.get(componentIndex);
			currentSourceSelectComponent.dispose();
		}
		SourceSelectComponents.clear();
		for(int componentIndex = (TunerStationComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)TunerStationComponents.get(componentIndex);
			currentTunerStationComponent.dispose();
		}
		TunerStationComponents.clear();
		for(int componentIndex = (VolumeComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)VolumeComponents.get(componentIndex);
			currentVolumeComponent.dispose();
		}
		VolumeComponents.clear();
		for(int componentIndex = (ReceiverComponents.size()-1); componentIndex >= 0; componentIndex--)
		{
			OnkyoReceiverComponentImpl currentReceiverComponent = (OnkyoReceiverComponentImpl)ReceiverComponents.get(componentIndex);
			currentReceiverComponent.dispose();
		}
		ReceiverComponents.clear();
	}
	
	//incoming data from the device
	public void handleIncomingData(int bytesReceived, byte[] data)
	{
		// Concatenating data prints the array's identity string, not its bytes; the hex dump
		// further down shows the contents.
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "handleIncomingData(" + bytesReceived + "," + data + ") called");				
	
		try
		{
			// Null or empty arrays and non-positive counts are ignored. From here on
			// bytesReceived, not data.length, bounds every use of the array, so any bytes past
			// that count are ignored.
			if (data == null || data.length <= 0 || bytesReceived <= 0)
				return;

			// The hex dump is gated at warning level, so it appears with a debug state of 2 or
			// more, earlier than the LOG_INFO call traces.
			if (getDebugState() >= LOG_WARNING)
				log(LOG_WARNING, "receiving from device <-- " + ByteBuffer.logHex(data, bytesReceived));
			//check for PassBack-on and send event
			if(isIPControlled())
			{
				// Pass-back sends each raw chunk as a ModuleComponentEvent before any filtering,
				// so it also sees chunks that the checks below drop. The bytes become text through
				// the platform default charset, and this only happens on an IP link.
				if(isPassBackOn())
				{
					this.processPassBackEvent(new ModuleComponentEvent(this, new String(data, 0, bytesReceived), 1));
				}
			}				
			//This is where you get raw serial (or TCP) data as a string or a byte array from the device.
			ByteBuffer responseBuffer = new ByteBuffer(data, 0, bytesReceived);
			// Applies only on an IP link and only until isDataInitialized() returns true: a chunk
			// containing "!1NJA" is dropped, and so is any chunk without "!1". For example, before
			// initialization "!1PWR01" followed by byte 26 passes, while "!1NJA..." or a bare
			// fragment "01" is discarded. After initialization, and on serial links, every chunk
			// is kept.
			if (isIPControlled())
			{
				if ((responseBuffer.indexof("!1NJA") != -1) && (!isDataInitialized()))
				{
					return;
				}
				else
					if ((responseBuffer.indexof("!1") == -1) && (!isDataInitialized()))
					{
						return;
					}
			}
			//Append to the receive buffer
			sbRxMsg.append(responseBuffer.toString());
		
			//messages start with 0x21,0x31 ("!1") and end with 0x1A
			SuperReceiver.CheckPoint checkpoint = new SuperReceiver.CheckPoint();
			checkpoint.header = new ByteBuffer();
			checkpoint.header.append(ByteBuffer.toBytes( (byte) '!'));
			checkpoint.header.append(ByteBuffer.toBytes( (byte) '1'));
			checkpoint.footer = new ByteBuffer();
			checkpoint.footer.append(ByteBuffer.toBytes((byte) 26));
		
			this.parseHeaderAndFooter(checkpoint);
	
		}
		catch (Exception e)
		{
			// Any exception raised while filtering or parsing is logged with its message and goes
			// no further; the stack trace is printed only at LOG_DEBUG.
			log(LOG_ERROR, "Exception in handleIncomingData: " + e.getLocalizedMessage());	
			if (getDebugState() >= LOG_DEBUG)
				e.printStackTrace();
		}
	}	
	
	//This is where you can look at the stringbuffer containing the received 
	//data and search through it, split it into chunks and send the data off 
	//to the components
	public void parseResponse(ByteBuffer rxBB)
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "parseResponse(" + rxBB + ") called");				
		
		// All decoding lives in the OnkyoTXNR616Response created by the constructor; this method
		// only forwards the buffer.
		response.parseResponse(rxBB);
	}
	
	//process some commands
	public boolean handleCommandEvent(int eventType, String eventCommand, String[] args, boolean toNetLinx)
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "handleCommandEvent(" + eventType + "," + eventCommand + "," + args + "," + toNetLinx + ") called");				
		
		// Only events with toNetLinx false are handled, and two command names are recognised
		// without regard to case: INPUT and TUNERBANDSELECT. eventType serves as the 1-based
		// component index. The result is true only when a component was found and called; a wrong
		// argument count, an unknown name, a missing component or any exception gives false.
		try
		{
			if (eventCommand.equalsIgnoreCase("INPUT") && toNetLinx==false)
			{
				if (args != null && args.length == 2)
				{
	
					// args[0] names the input and is looked up among
					// OnkyoTXNR616NamedInputTSE.VALUES; a name with no match yields null and the
					// method returns false without touching any component.
					InputSourceSelect sourceSelectEnum = (OnkyoTXNR616NamedInputTSE) OnkyoTXNR616NamedInputTSE.fromString(args[0], OnkyoTXNR616NamedInputTSE.VALUES);
					if (sourceSelectEnum == null)
						return false;
					// args[1] is parsed as a double and truncated, so "2" and "2.9" both give
					// input number 2; a non-numeric value throws NumberFormatException, which the
					// catch below turns into false.
					int n_inputnumber = (int) Double.parseDouble(args[1]);
					// eventType selects the source-select component: 1 to 3 are valid after
					// initialize(), and any other value yields null, so control falls through to
					// return false.
					OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(eventType);
					if (currentSourceSelectComponent != null)
					{
						currentSourceSelectComponent.setInputSource(sourceSelectEnum, n_inputnumber);
						return true;
					}
				}
			} else if (eventCommand.equalsIgnoreCase("TUNERBANDSELECT") && toNetLinx==false)
			{
				if (args != null && args.length == 1)
				{
	
					// The band index is parsed the same way as the input number, so "1.0" gives
					// band index 1.
					int n_band = (int) Double.parseDouble(args[0]);
					// Only one tuner component exists, so only eventType 1 reaches
					// setTunerBandSelect(); any other value falls through to false.
					OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(eventType);
					if (currentTunerStationComponent != null)
					{
						currentTunerStationComponent.setTunerBandSelect(n_band);
						return true;
					}
				}
			}
		}
		catch (Exception e)
		{
			// A null eventCommand also ends up here, because equalsIgnoreCase is called on it
			// inside the try block.
			log(LOG_ERROR, "Exception in handleCommandEvent: " + e.getLocalizedMessage());	
			if (getDebugState() >= LOG_DEBUG)
				e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * All component lookups take 1-based indices: index 1 maps to Vector position 0, while 0,
	 * negative values or anything above size() return null rather than throwing.
	 */
	public IMenuComponent getMenuComponent(int componentIndex)
	{
		if (componentIndex > 0 && componentIndex <= MenuComponents.size())
			return (OnkyoMenuComponentImpl) MenuComponents.get(componentIndex-1);
		return null;
	}

	public int getMenuComponentCount()
	{
	    return MenuComponents.size();
	}
	
	public IPreAmpComponent getPreAmpComponent(int componentIndex)
	{
		if (componentIndex > 0 && componentIndex <= PreAmpComponents.size())
			return (OnkyoPreAmpComponentImpl) PreAmpComponents.get(componentIndex-1);
		return null;
	}

	public int getPreAmpComponentCount()
	{
	    return PreAmpComponents.size();
	}
	
	/**
	 * With three power components, indices 1 to 3 are valid, and getPowerComponent(4) returns
	 * null.
	 */
	public IPowerComponent getPowerComponent(int componentIndex)
	{
		if (componentIndex > 0 && componentIndex <= PowerComponents.size())
			return (OnkyoPowerComponentImpl) PowerComponents.get(componentIndex-1);
		return null;
	}

	public int getPowerComponentCount()
	{
	    return PowerComponents.size();
	}
	
	/**
	 * Unlike the menu, pre-amp, power and receiver lookups, the source-select, tuner and volume
	 * lookups and their count getters trace each call at LOG_INFO.
	 */
	public ISourceSelectComponent getSourceSelectComponent(int componentIndex)
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "getSourceSelectComponent(" + componentIndex + ") called");				
		
		if (componentIndex > 0 && componentIndex <= SourceSelectComponents.size())
			return (OnkyoSourceSelectComponentImpl) SourceSelectComponents.get(componentIndex-1);
		return null;
	}

	public int getSourceSelectComponentCount()
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "getSourceSelectComponentCount() called");				
		
	    return SourceSelectComponents.size();
	}
	
	public ITunerStationComponent getTunerStationComponent(int componentIndex)
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "getTunerStationComponent(" + componentIndex + ") called");				
		
		if (componentIndex > 0 && componentIndex <= TunerStationComponents.size())
			return (OnkyoTunerStationComponentImpl) TunerStationComponents.get(componentIndex-1);
		return null;
	}

	public int getTunerStationComponentCount()
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "getTunerStationComponentCount() called");				
		
	    return TunerStationComponents.size();
	}
	
	public IVolumeComponent getVolumeComponent(int componentIndex)
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "getVolumeComponent(" + componentIndex + ") called");				
		
		if (componentIndex > 0 && componentIndex <= VolumeComponents.size())
			return (OnkyoVolumeComponentImpl) VolumeComponents.get(componentIndex-1);
		return null;
	}

	public int getVolumeComponentCount()
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "getVolumeComponentCount() called");				
		
	    return VolumeComponents.size();
	}
	
	/**
	 * Only index 1 is valid, since initialize() creates one receiver component.
	 */
	public IReceiverComponent2 getReceiverComponent(int componentIndex)
	{
		if (componentIndex > 0 && componentIndex <= ReceiverComponents.size())
			return (OnkyoReceiverComponentImpl) ReceiverComponents.get(componentIndex-1);
		return null;
	}

	public int getReceiverComponentCount()
	{
	    return ReceiverComponents.size();
	}

    /*
      MenuComponent Interface Functions 
    */
    public int getMenuComponentIndex()
	{
    	// Every forwarding method from here on targets component 1 of its kind. When that
    	// component is missing, for example after dispose() has cleared the Vectors, a method logs
    	// an error and returns a sentinel: Integer.MIN_VALUE for ints, an INVALID constant for the
    	// SDK value types, an empty string, null or false.
    	OnkyoMenuComponentImpl currentMenuComponent = (OnkyoMenuComponentImpl)getMenuComponent(1);
		if (currentMenuComponent != null)
			return currentMenuComponent.getMenuComponentIndex();
		else
			log(LOG_ERROR, "MenuComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public void moveMenuCursor(Navigation nav)
	{
    	// Methods with no return value have no sentinel: when the component is missing, the call
    	// is only logged.
    	OnkyoMenuComponentImpl currentMenuComponent = (OnkyoMenuComponentImpl)getMenuComponent(1);
		if (currentMenuComponent != null)
			currentMenuComponent.moveMenuCursor(nav);
		else
			log(LOG_ERROR, "MenuComponent does not exist.");
	}

    public void pressMenuButton(Button b)
	{
    	OnkyoMenuComponentImpl currentMenuComponent = (OnkyoMenuComponentImpl)getMenuComponent(1);
		if (currentMenuComponent != null)
			currentMenuComponent.pressMenuButton(b);
		else
			log(LOG_ERROR, "MenuComponent does not exist.");
	}

    public void selectMenuItem()
	{
    	OnkyoMenuComponentImpl currentMenuComponent = (OnkyoMenuComponentImpl)getMenuComponent(1);
		if (currentMenuComponent != null)
			currentMenuComponent.selectMenuItem();
		else
			log(LOG_ERROR, "MenuComponent does not exist.");
	}

    /*
      PreAmpComponent Interface Functions 
    */
    public void adjustBalance(int increment)
	{
    	// No range check happens here; the increment is forwarded to pre-amp component 1 as given.
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			currentPreAmpComponent.adjustBalance(increment);
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
	}

    public void adjustBass(int increment)
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			currentPreAmpComponent.adjustBass(increment);
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
	}

    public void adjustTreble(int increment)
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			currentPreAmpComponent.adjustTreble(increment);
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
	}

    public void cycleLoudness()
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			currentPreAmpComponent.cycleLoudness();
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
	}

    /**
     * Integer.MIN_VALUE marks a missing pre-amp component, so callers must not read it as a real
     * balance level.
     */
    public int getBalance()
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			return currentPreAmpComponent.getBalance();
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public int getBass()
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			return currentPreAmpComponent.getBass();
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public int getPreAmpComponentIndex()
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			return currentPreAmpComponent.getPreAmpComponentIndex();
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    /**
     * SurroundMode.INVALID is the fallback when no pre-amp component exists.
     */
    public SurroundMode getSurroundMode()
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			return currentPreAmpComponent.getSurroundMode();
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
		return SurroundMode.INVALID;
	}

    public String getSurroundModeDisplayText(SurroundMode s)
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			return currentPreAmpComponent.getSurroundModeDisplayText(s);
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
		return "";
	}

    /**
     * Returns null, not an empty list, when the pre-amp component is missing, so callers that
     * iterate the result must check for null.
     */
    public List getSurroundModeValues()
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			return currentPreAmpComponent.getSurroundModeValues();
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
		return null;
	}

    public int getTreble()
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			return currentPreAmpComponent.getTreble();
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    /**
     * false doubles as the fallback, so a missing pre-amp component reads the same as loudness
     * being off.
     */
    public boolean isLoudnessOn()
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			return currentPreAmpComponent.isLoudnessOn();
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
		return false;
	}

    public void nextSurroundMode()
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			currentPreAmpComponent.nextSurroundMode();
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
	}

    public void previousSurroundMode()
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			currentPreAmpComponent.previousSurroundMode();
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
	}

    public void setBalance(int balanceLevel)
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			currentPreAmpComponent.setBalance(balanceLevel);
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
	}

    public void setBass(int bassLevel)
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			currentPreAmpComponent.setBass(bassLevel);
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
	}

    public void setLoudnessOn(boolean state)
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			currentPreAmpComponent.setLoudnessOn(state);
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
	}

    public void setSurroundMode(SurroundMode s)
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			currentPreAmpComponent.setSurroundMode(s);
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
	}

    /**
     * The list is passed to pre-amp component 1 as given; this method neither checks nor copies
     * it.
     */
    public void setSurroundModeList(java.util.List surroundModeList)
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			currentPreAmpComponent.setSurroundModeList(surroundModeList);
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
	}

    public void setTreble(int trebleLevel)
	{
    	OnkyoPreAmpComponentImpl currentPreAmpComponent = (OnkyoPreAmpComponentImpl)getPreAmpComponent(1);
		if (currentPreAmpComponent != null)
			currentPreAmpComponent.setTreble(trebleLevel);
		else
			log(LOG_ERROR, "PreAmpComponent does not exist.");
	}

    /*
      PowerComponent Interface Functions 
    */
    public void cyclePower()
	{
    	// cyclePower() and cyclePowerInternal() both use power component 1; neither reaches power
    	// components 2 and 3.
    	OnkyoPowerComponentImpl currentPowerComponent = (OnkyoPowerComponentImpl)getPowerComponent(1);
		if (currentPowerComponent != null)
			currentPowerComponent.cyclePower();
		else
			log(LOG_ERROR, "PowerComponent does not exist.");
	}

    public void cyclePowerInternal()
	{
    	OnkyoPowerComponentImpl currentPowerComponent = (OnkyoPowerComponentImpl)getPowerComponent(1);
		if (currentPowerComponent != null)
			currentPowerComponent.cyclePowerInternal();
		else
			log(LOG_ERROR, "PowerComponent does not exist.");
	}

    /**
     * PowerState.INVALID stands for a missing power component rather than a device state.
     */
    public PowerState getPower()
	{
    	OnkyoPowerComponentImpl currentPowerComponent = (OnkyoPowerComponentImpl)getPowerComponent(1);
		if (currentPowerComponent != null)
			return currentPowerComponent.getPower();
		else
			log(LOG_ERROR, "PowerComponent does not exist.");
		return PowerState.INVALID;
	}

    public int getPowerComponentIndex()
	{
    	OnkyoPowerComponentImpl currentPowerComponent = (OnkyoPowerComponentImpl)getPowerComponent(1);
		if (currentPowerComponent != null)
			return currentPowerComponent.getPowerComponentIndex();
		else
			log(LOG_ERROR, "PowerComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public void setPower(PowerState ps)
	{
    	OnkyoPowerComponentImpl currentPowerComponent = (OnkyoPowerComponentImpl)getPowerComponent(1);
		if (currentPowerComponent != null)
			currentPowerComponent.setPower(ps);
		else
			log(LOG_ERROR, "PowerComponent does not exist.");
	}

    public void setPowerInternal(PowerState ps)
	{
    	OnkyoPowerComponentImpl currentPowerComponent = (OnkyoPowerComponentImpl)getPowerComponent(1);
		if (currentPowerComponent != null)
			currentPowerComponent.setPowerInternal(ps);
		else
			log(LOG_ERROR, "PowerComponent does not exist.");
	}

    /**
     * Two overloads attach a power sensor to power component 1: this one takes an
     * ISensorComponent, the next one a NetLinx device and channel; both forward their arguments
     * unchanged.
     */
    public void setPowerSensor(ISensorComponent powerSensor)
	{
    	OnkyoPowerComponentImpl currentPowerComponent = (OnkyoPowerComponentImpl)getPowerComponent(1);
		if (currentPowerComponent != null)
			currentPowerComponent.setPowerSensor(powerSensor);
		else
			log(LOG_ERROR, "PowerComponent does not exist.");
	}

    public void setPowerSensor(NetLinxDevice n, int channel)
	{
    	OnkyoPowerComponentImpl currentPowerComponent = (OnkyoPowerComponentImpl)getPowerComponent(1);
		if (currentPowerComponent != null)
			currentPowerComponent.setPowerSensor(n, channel);
		else
			log(LOG_ERROR, "PowerComponent does not exist.");
	}

    /*
      SourceSelectComponent Interface Functions 
    */
    public void addInputProperty(int _input_index, String displaytext, String groupValue, SignalType signal, InputSourceSelect input, int input_number)
	{
    	// All six arguments are forwarded unchanged to source-select component 1; the other
    	// source-select components are not affected.
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			currentSourceSelectComponent.addInputProperty(_input_index, displaytext, groupValue, signal, input, input_number);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
	}

    /**
     * Two overloads add a source entry: this one takes the source type and input number
     * separately, the next one a prepared InputSourceSelectInfo; both forward to source-select
     * component 1.
     */
    public void addInputSourceSelectInfo(InputSourceSelect sourceSelect, int inputNumber, String groupValue)
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			currentSourceSelectComponent.addInputSourceSelectInfo(sourceSelect, inputNumber, groupValue);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
	}

    public void addInputSourceSelectInfo(InputSourceSelectInfo input, String groupValue)
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			currentSourceSelectComponent.addInputSourceSelectInfo(input, groupValue);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
	}

    public void cycleInputSelect()
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			currentSourceSelectComponent.cycleInputSelect();
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
	}

    public void cycleInputSource()
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			currentSourceSelectComponent.cycleInputSource();
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
	}

    /**
     * Integer.MIN_VALUE rather than 0 is returned without a component, so an empty input list and
     * a missing component can be told apart.
     */
    public int getInputCount()
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			return currentSourceSelectComponent.getInputCount();
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public int getInputGroupSelect()
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			return currentSourceSelectComponent.getInputGroupSelect();
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public String[] getInputProperties()
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			return currentSourceSelectComponent.getInputProperties();
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
		return null;
	}

    public String getInputProperty(int index)
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			return currentSourceSelectComponent.getInputProperty(index);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
		return "";
	}

    public int getInputSelect()
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			return currentSourceSelectComponent.getInputSelect();
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    /**
     * InputSourceSelectInfo.INVALID is the fallback for a missing source-select component.
     */
    public InputSourceSelectInfo getInputSource()
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			return currentSourceSelectComponent.getInputSource();
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
		return InputSourceSelectInfo.INVALID;
	}

    public int getSourceSelectComponentIndex()
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			return currentSourceSelectComponent.getSourceSelectComponentIndex();
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    /**
     * Three overloads share this name: the two that return a String fall back to an empty string,
     * while the array form below falls back to null.
     */
    public String getSourceSelectDisplayText(InputSourceSelectInfo input)
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			return currentSourceSelectComponent.getSourceSelectDisplayText(input);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
		return "";
	}

    public String getSourceSelectDisplayText(InputSourceSelect sourceSelect, int inputNumber)
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			return currentSourceSelectComponent.getSourceSelectDisplayText(sourceSelect, inputNumber);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
		return "";
	}

    public String[] getSourceSelectDisplayText(InputSourceSelect sourceSelect)
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			return currentSourceSelectComponent.getSourceSelectDisplayText(sourceSelect);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
		return null;
	}

    public java.util.List getSourceSelectValues()
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			return currentSourceSelectComponent.getSourceSelectValues();
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
		return null;
	}

    /**
     * Only source-select component 1 receives this call; components 2 and 3 are left as they are.
     */
    public void removeAll()
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			currentSourceSelectComponent.removeAll();
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
	}

    public void removeInputSourceSelectInfo(InputSourceSelectInfo issi, String groupValue)
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			currentSourceSelectComponent.removeInputSourceSelectInfo(issi, groupValue);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
	}

    public void removeInputSourceSelectInfo(InputSourceSelect sourceSelect, int inputNumber, String groupValue)
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			currentSourceSelectComponent.removeInputSourceSelectInfo(sourceSelect, inputNumber, groupValue);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
	}

    public void setInputGroupSelect(int group_index)
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			currentSourceSelectComponent.setInputGroupSelect(group_index);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
	}

    public void setInputSelect(int index)
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			currentSourceSelectComponent.setInputSelect(index);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
	}

    /**
     * Same component method that handleCommandEvent() calls for INPUT, but always on component 1
     * rather than the one chosen by eventType.
     */
    public void setInputSource(InputSourceSelect sourceSelect, int inputNumber)
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			currentSourceSelectComponent.setInputSource(sourceSelect, inputNumber);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
	}

    public void setInputSource(InputSourceSelectInfo issi)
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			currentSourceSelectComponent.setInputSource(issi);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
	}

    public void updateInputSelect(int index)
	{
    	OnkyoSourceSelectComponentImpl currentSourceSelectComponent = (OnkyoSourceSelectComponentImpl)getSourceSelectComponent(1);
		if (currentSourceSelectComponent != null)
			currentSourceSelectComponent.updateInputSelect(index);
		else
			log(LOG_ERROR, "SourceSelectComponent does not exist.");
	}

    /*
      TunerStationComponent Interface Functions 
    */
    public void cycleBand()
	{
    	// The tuner forwarding methods all use the single tuner component created by initialize().
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.cycleBand();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    public void cycleDisplayInfo()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.cycleDisplayInfo();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    public void cycleStationPresetGroup()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.cycleStationPresetGroup();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    public void decrementStation()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.decrementStation();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    /**
     * TunerBand.INVALID is the fallback for a missing tuner component.
     */
    public TunerBand getBand()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getBand();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return TunerBand.INVALID;
	}

    public String getStation()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getStation();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return "";
	}

    public int getStationPreset()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getStationPreset();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public int getStationPresetCount()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getStationPresetCount();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    /**
     * Returns null when the tuner component is missing, like the other array and list getters in
     * this class.
     */
    public String[] getStationPresetProperties()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getStationPresetProperties();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return null;
	}

    public String getStationPresetProperty(int preset)
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getStationPresetProperty(preset);
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return "";
	}

    public int getStationPresetSelect()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getStationPresetSelect();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public String getTunerBandDisplayText(TunerBand band)
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getTunerBandDisplayText(band);
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return "";
	}

    public String[] getTunerBandProperties()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getTunerBandProperties();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return null;
	}

    public String getTunerBandProperty(int band)
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getTunerBandProperty(band);
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return "";
	}

    public int getTunerBandPropertyCount()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getTunerBandPropertyCount();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    /**
     * Unlike the other tuner forwarding methods, this one traces its call at LOG_INFO before
     * forwarding; handleCommandEvent() reaches the same component method for TUNERBANDSELECT with
     * eventType 1.
     */
    public void setTunerBandSelect(int bandIndex)
	{
		if (getDebugState() >= LOG_INFO)
			log(LOG_INFO, "setTunerBandSelect(" + bandIndex + ") called");				
		
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.setTunerBandSelect(bandIndex);
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    public int getTunerBandSelect()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getTunerBandSelect();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public java.util.List getTunerBandValues()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getTunerBandValues();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return null;
	}

    public String[] getTunerComponentProperties()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getTunerComponentProperties();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return null;
	}

    public String getTunerComponentProperty(int station)
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getTunerComponentProperty(station);
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return "";
	}

    public int getTunerComponentPropertyCount()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getTunerComponentPropertyCount();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public int getTunerComponentSelect()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getTunerComponentSelect();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public int getTunerStationComponentIndex()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			return currentTunerStationComponent.getTunerStationComponentIndex();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public void gotoPreviousStation()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.gotoPreviousStation();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    public void incrementStation()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.incrementStation();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    public void nextStationPreset()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.nextStationPreset();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    public void previousStationPreset()
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.previousStationPreset();
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    /**
     * The scan and seek commands are forwarded as given; how each StationSearchCommand value is
     * acted on is left to the tuner component.
     */
    public void scanStation(StationSearchCommand scanCmd)
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.scanStation(scanCmd);
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    public void seekStation(StationSearchCommand seekCmd)
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.seekStation(seekCmd);
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    public void setBand(TunerBand band)
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.setBand(band);
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    /**
     * The station text is forwarded unchanged; no parsing or validation happens here.
     */
    public void setStation(String stationSelect)
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.setStation(stationSelect);
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    public void setStationPreset(int preset)
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.setStationPreset(preset);
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    public void setTunerBandList(java.util.List TunerBandList)
	{
    	OnkyoTunerStationComponentImpl currentTunerStationComponent = (OnkyoTunerStationComponentImpl)getTunerStationComponent(1);
		if (currentTunerStationComponent != null)
			currentTunerStationComponent.setTunerBandList(TunerBandList);
		else
			log(LOG_ERROR, "TunerStationComponent does not exist.");
	}

    /*
      VolumeComponent Interface Functions 
    */
    public void adjustVolume(int increment)
	{
    	// The increment goes to volume component 1 only; volume components 2 and 3 are unaffected
    	// by the volume methods in this class.
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			currentVolumeComponent.adjustVolume(increment);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
	}

    /**
     * Protected and final, so subclasses can call these ramp helpers but cannot override them;
     * this form passes both a goal and a speed, the next one only a speed.
     */
    protected final void createVolumeRamp(int rampGoal, int rampSpeed)
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			currentVolumeComponent.createVolumeRamp(rampGoal, rampSpeed);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
	}

    protected final void createVolumeRamp(int rampSpeed)
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			currentVolumeComponent.createVolumeRamp(rampSpeed);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
	}

    public void cycleVolumeMute()
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			currentVolumeComponent.cycleVolumeMute();
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
	}

    public void cycleVolumePreset()
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			currentVolumeComponent.cycleVolumePreset();
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
	}

    /**
     * Integer.MIN_VALUE marks a missing volume component, so it must not be read as a volume
     * level.
     */
    public int getVolume()
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			return currentVolumeComponent.getVolume();
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public int getVolumeComponentIndex()
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			return currentVolumeComponent.getVolumeComponentIndex();
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public int getVolumePreset()
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			return currentVolumeComponent.getVolumePreset();
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    public int getVolumePresetCount()
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			return currentVolumeComponent.getVolumePresetCount();
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
		return Integer.MIN_VALUE;
	}

    /**
     * LevelRamp.INVALID is the fallback for a missing volume component.
     */
    public LevelRamp getVolumeRamp()
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			return currentVolumeComponent.getVolumeRamp();
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
		return LevelRamp.INVALID;
	}

    public boolean isVolumeMuteOn()
	{
    	// false doubles as the fallback, so a missing volume component reads the same as mute
    	// being off.
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			return currentVolumeComponent.isVolumeMuteOn();
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
		return false;
	}

    public void saveVolumePreset(int preset)
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			currentVolumeComponent.saveVolumePreset(preset);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
	}

    /**
     * outputLevel is forwarded without clamping; any range handling happens outside this class.
     */
    public void setVolume(int outputLevel)
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			currentVolumeComponent.setVolume(outputLevel);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
	}

    public void setVolumeMuteOn(boolean state)
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			currentVolumeComponent.setVolumeMuteOn(state);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
	}

    /**
     * rampPreset is forwarded unchanged to setVolumePreset() on volume component 1.
     */
    public void setVolumePreset(int rampPreset)
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			currentVolumeComponent.setVolumePreset(rampPreset);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
	}

    public void setVolumeRamp(LevelRamp ramp)
	{
    	OnkyoVolumeComponentImpl currentVolumeComponent = (OnkyoVolumeComponentImpl)getVolumeComponent(1);
		if (currentVolumeComponent != null)
			currentVolumeComponent.setVolumeRamp(ramp);
		else
			log(LOG_ERROR, "VolumeComponent does not exist.");
	}

    /*
      ReceiverComponent2 Interface Functions 
    */
    public int getReceiverComponentIndex()
	{
    	// Integer.MIN_VALUE is returned when no receiver component exists, as with the other index
    	// getters in this class.
    	OnkyoReceiverComponentImpl currentReceiverComponent = (OnkyoReceiverComponentImpl)getReceiverComponent(1);
		if (currentReceiverComponent != null)
			return currentReceiverComponent.getReceiverComponentIndex();
		else
			log(LOG_ERROR, "ReceiverComponent does not exist.");
		return Integer.MIN_VALUE;
	}
}
