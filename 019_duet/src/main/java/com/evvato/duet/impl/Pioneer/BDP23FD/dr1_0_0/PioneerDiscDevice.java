/*
 * Drives a serially connected disc player through one disc-device, one transport, one menu and one
 * power component, and forwards each interface call to component 1 of the matching list. Two timer
 * callbacks send queries through the command helper: heartbeatEvent sends a model query under
 * Priority 1, and pollEvent sends status, time, title and chapter queries under Priority 2. Each
 * callback skips its round while its earlier queries are still queued. Incoming bytes are gathered
 * in sbRxMsg and passed to parseFooterOnly with a CR LF footer, and parseResponse hands reply
 * buffers to the response helper. initialize(), which both constructors call last, fills the
 * component lists and dispose() empties them; while a list is empty its forwarding methods log an
 * error and return a sentinel.
 */
package com.evvato.duet.impl.Pioneer.BDP23FD.dr1_0_0;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.component.IDiscDeviceComponent;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;
import com.evvato.duet.devicesdk.type.TitleInfo;
import com.evvato.duet.devicesdk.type.TrackInfo;
import com.evvato.duet.impl.Denon.DBP2012.dr1_0_0.SuperDiscDevice;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.osgi.framework.BundleContext;

/**
 * Extends the shared disc-device base, which supplies the queue, Priority, sbRxMsg, logging and
 * property storage used below without being declared here.
 */
public class PioneerDiscDevice extends SuperDiscDevice implements IPioneerDiscDevice
{
	/**
	 * Larger debug values mean more output: a check such as getDebugState() >= LOG_INFO passes
	 * only when the state is 3 or 4.
	 */
	public static final int LOG_DEBUG = 4; // setDebugState values
	public static final int LOG_INFO = 3;
	public static final int LOG_WARNING = 2;
	public static final int LOG_ERROR = 1;
	
	public Range panelRange = new Range(0.0,255.0,1.0);
	
	/**
	 * command provides the query methods called by heartbeatEvent and pollEvent, and response
	 * receives each buffer passed to parseResponse. Both stay null until a constructor assigns
	 * them, and both are built with this device as their owner.
	 */
	public PioneerBDP23FDCommand command = null;
	public PioneerBDP23FDResponse response = null;
		
	/**
	 * One list per component kind, each given exactly one entry by a single initialize() call. The
	 * raw Vectors are cast back to the concrete component types in refresh, resetData, dispose and
	 * the getters, so any other object stored here would throw ClassCastException there. Index 0
	 * holds component number 1.
	 */
	public Vector DiscDeviceComponents = new Vector(1);
    public Vector DiscTransportComponents = new Vector(1);
    public Vector MenuComponents = new Vector(1);
    public Vector PowerComponents = new Vector(1);


	/**
	 * Builds only the helpers and components. The base is built with no bundle, device or
	 * properties, so the rate, port and Disc-* property setup of the other constructor does not
	 * happen on this path.
	 */
	public PioneerDiscDevice() 
	{
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "PioneerDiscDevice() called");
		}
		// The helpers are created before initialize(), so they already exist when the components
		// are constructed with this device.
		this.command = new PioneerBDP23FDCommand(this);
		this.response = new PioneerBDP23FDResponse(this);
		this.initialize();
	}
	
	
	/**
	 * Main construction path: the OSGi bundle context, device handle and properties go to the base
	 * first, then serial settings and reported properties are set, and helpers and components are
	 * built last.
	 */
	public PioneerDiscDevice(BundleContext bctxt, NetLinxDevice nd, Properties props) 
	{
		super(bctxt, nd, props);
		
		this.setFWVersion("0.0.1");
		// Only these two rates are listed as valid. The default chosen below is taken from
		// Baud_Rate without being compared to this list here.
		this.setValidRates(new String[] {"115200", "9600"});

		// set default rate if supplied in props
		if(props != null && props.containsKey("Baud_Rate"))
		{
			try
			{
				this.setDefaultRate(Integer.parseInt(props.getProperty("Baud_Rate")));
			}catch (Exception e)
			{
				this.setDefaultRate(115200);
			}
		}
		else
		{
			this.setDefaultRate(115200);
		}
		// Port settings string; ",N,8,1" is the usual notation for no parity, eight data bits and
		// one stop bit.
		this.setCommPortString(",N,8,1 485 DISABLE");
		this.setProperty("IGNORE-UNKNOWN-NETLINX-COMMAND", "true");		// Ignore unprocessed feedback messages
		this.setDequeOnReply(true);									// Deque immediately after a reply is encountered
		
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "PioneerDiscDevice(" + bctxt + "," + nd + "," + props + ") called");
		}
		// getProperty reports these values for the four device keys: a DVD-type player with one
		// disc, no direct disc selection and no discrete power control. They go through the
		// overriding setProperty, so each is stored under its canonical spelling.
		this.setProperty("Disc-Device-Type", "DVD");
		this.setProperty("Direct-Disc-Selection", "false");
		this.setProperty("Num-Discs", "1");
		this.setProperty("Support-Discrete-Power", "false");	
		// Helpers and components are built only after the base constructor and all property setup
		// have run.
		this.command = new PioneerBDP23FDCommand(this);
		this.response = new PioneerBDP23FDResponse(this);
		this.initialize();
	}
	
	
	/**
	 * Timer callback that adds one model query under Priority 1. It adds nothing while an earlier
	 * one still waits in the priority-1 queue, so heartbeats do not stack up.
	 */
	public void heartbeatEvent() 
	{ 
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "heartbeatEvent() called");
		}
		try
		{
			if(queue.getQueSize(1) > 0)
			{
				return; // Previous heartbeat query still queued
			}

			// Priority is set to 1 only around the query and then put back to 3, the value both
			// timer callbacks leave behind.
			Priority = 1;
			command.QRY_MODEL();
			Priority = 3;

		}
		catch(Exception e)
		{
			// Errors are logged and not rethrown, so the caller's timer sees a normal return;
			// stack traces print only at debug state 3 or above.
			this.log(LOG_ERROR, "Exception in heartbeatEvent: " + e.toString());
			if(this.getDebugState() >= LOG_INFO)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Timer callback that adds status queries under Priority 2. It skips the whole round when any
	 * priority-2 query from the last round is still queued.
	 */
	public void pollEvent() 
	{ 
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "pollEvent() called");
		}
		try
		{
			if(queue.getQueSize(2) > 0)
			{
				return; // Previous poll queries still queued
			}

			Priority = 2;
			// getPower() returns PowerState.INVALID when no power component exists, so after
			// dispose() no poll queries are sent.
			if(this.getPower().equals(PowerState.ON))
			{
				command.QRY_PLAYER_STATUS();
				// Time, title/track and chapter queries are added only while the transport is
				// neither STOP nor INVALID. Worked cases: power ON with transport PLAY adds four
				// queries, power ON with STOP adds one, and power OFF adds none.
				if(!(this.getDiscTransport().equals(DiscTransport.STOP) || this.getDiscTransport().equals(DiscTransport.INVALID)))
				{
					command.QRY_TIME_CODE();
					command.QRY_TITLE_TRACK();	
					command.QRY_CHAPTER();
				}
			}
			Priority = 3;

		}
		catch(Exception e)
		{
			this.log(LOG_ERROR, "Exception in pollEvent: " + e.toString());
			if(this.getDebugState() >= LOG_INFO)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	
	
	//************** SuperXXXX Methods  *****************
	
	public void refresh() 
	{
		// The base refresh runs first, then each component refreshes. The lists are walked from
		// last to first, which is the same as forward order while each holds one entry.
		super.refresh();
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "refresh() called");
		}
		for(int i=DiscDeviceComponents.size()-1; i >= 0; i--)
		{
			PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)DiscDeviceComponents.get(i);
			dcomp.refresh();
		}
		for(int i=DiscTransportComponents.size()-1; i >= 0; i--)
		{
			PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)DiscTransportComponents.get(i);
			dcomp.refresh();
		}
		for(int i=MenuComponents.size()-1; i >= 0; i--)
		{
			PioneerMenuComponentImpl dcomp = (PioneerMenuComponentImpl)MenuComponents.get(i);
			dcomp.refresh();
		}
		for(int i=PowerComponents.size()-1; i >= 0; i--)
		{
			PioneerPowerComponentImpl dcomp = (PioneerPowerComponentImpl)PowerComponents.get(i);
			dcomp.refresh();
		}
	}
	
	
	
	/**
	 * Returns every component to its starting values through reinitialize(). Unlike refresh and
	 * dispose, it does not call the base class first.
	 */
	public void resetData() 
	{
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "resetData() called");
		}
		for(int i=DiscDeviceComponents.size()-1; i >= 0; i--)
		{
			PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)DiscDeviceComponents.get(i);
			dcomp.reinitialize();
		}
		for(int i=DiscTransportComponents.size()-1; i >= 0; i--)
		{
			PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)DiscTransportComponents.get(i);
			dcomp.reinitialize();
		}
		for(int i=MenuComponents.size()-1; i >= 0; i--)
		{
			PioneerMenuComponentImpl dcomp = (PioneerMenuComponentImpl)MenuComponents.get(i);
			dcomp.reinitialize();
		}
		for(int i=PowerComponents.size()-1; i >= 0; i--)
		{
			PioneerPowerComponentImpl dcomp = (PioneerPowerComponentImpl)PowerComponents.get(i);
			dcomp.reinitialize();
		}
	}
	/**
	 * The four device keys match in any letter case and are rewritten to the spelling used when
	 * they were stored. For example, "num-discs" becomes "Num-Discs", which returns "1" after the
	 * full constructor has run. Other keys pass through unchanged, and a null key throws
	 * NullPointerException at the first comparison.
	 */
	public String getProperty(String key) 
	{
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "getProperty(" + key + ") called");
		}
		if(key.compareToIgnoreCase("Disc-Device-Type") == 0)
		{
			key = "Disc-Device-Type" ;
		}
		if(key.compareToIgnoreCase("Direct-Disc-Selection") == 0)
		{
			key = "Direct-Disc-Selection" ;
		}
		if(key.compareToIgnoreCase("Num-Discs") == 0)
		{
			key = "Num-Discs" ;
		}
		if(key.compareToIgnoreCase("Support-Discrete-Power") == 0)
		{
			key = "Support-Discrete-Power" ;
		} 
		return super.getProperty(key);
	}
	/**
	 * The value goes to the base setter under the key as given, then again under the canonical
	 * spelling when the key is one of the four device keys. For example, ("NUM-DISCS", "2") sets
	 * both "NUM-DISCS" and "Num-Discs" to "2"; for any other key the second store repeats the
	 * first.
	 */
	public void setProperty(String key, String value) 
	{ 
		super.setProperty(key, value);
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "setProperty(" + key + "," + value + ") called");
		}
		if(key.compareToIgnoreCase("Disc-Device-Type") == 0)
		{
			key = "Disc-Device-Type" ;
		}
		if(key.compareToIgnoreCase("Direct-Disc-Selection") == 0)
		{
			key = "Direct-Disc-Selection" ;
		}
		if(key.compareToIgnoreCase("Num-Discs") == 0)
		{
			key = "Num-Discs" ;
		}
		if(key.compareToIgnoreCase("Support-Discrete-Power") == 0)
		{
			key = "Support-Discrete-Power" ;
		} 
		super.setProperty(key, value);
	}
	public void initialize() 
	{
		// Base initialization runs before the components are created. Each call appends one more
		// component to each list, so a second call without dispose() leaves two entries per list
		// while the forwarders keep using component 1.
		super.initialize();
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "initialize() called");
		}
		this.log(LOG_INFO, "Initializing DiscDeviceComponents...");	
		for(int x=0; x<1; x++)
		{
			// Components are numbered from 1 (x + 1), which matches the 1-based lookup in the
			// component getters.
			DiscDeviceComponents.add(new PioneerDiscDeviceComponentImpl(this, x + 1));
		}
		this.log(LOG_INFO, "Initializing DiscTransportComponents...");		
		for(int x=0; x<1; x++)
		{
			DiscTransportComponents.add(new PioneerDiscTransportComponentImpl(this, x + 1));
		}
		this.log(LOG_INFO, "Initializing MenuComponents...");	
		for(int x=0; x<1; x++)
		{
			MenuComponents.add(new PioneerMenuComponentImpl(this, x + 1));
		}
		this.log(LOG_INFO, "Initializing PowerComponents...");	
		for(int x=0; x<1; x++)
		{
			PowerComponents.add(new PioneerPowerComponentImpl(this, x + 1));
		}
	}
	public void dispose() 
	{
		// Base disposal runs first, then each component is disposed and its list cleared. Each
		// clear comes after its loop, so indices stay valid during disposal. Afterwards every
		// component getter returns null and every forwarding method only logs an error.
		super.dispose();
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "dispose() called");
		}
		for(int i=DiscDeviceComponents.size()-1; i >= 0; i--)
		{
			PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)DiscDeviceComponents.get(i);
			dcomp.dispose();
		}
		DiscDeviceComponents.clear();
		for(int i=DiscTransportComponents.size()-1; i >= 0; i--)
		{
			PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)DiscTransportComponents.get(i);
			dcomp.dispose();
		}
		DiscTransportComponents.clear();
		for(int i=MenuComponents.size()-1; i >= 0; i--)
		{
			PioneerMenuComponentImpl dcomp = (PioneerMenuComponentImpl)MenuComponents.get(i);
			dcomp.dispose();
		}
		MenuComponents.clear();
		for(int i=PowerComponents.size()-1; i >= 0; i--)
		{
			PioneerPowerComponentImpl dcomp = (PioneerPowerComponentImpl)PowerComponents.get(i);
			dcomp.dispose();
		}
		PowerComponents.clear();
	}
	

	
	//************** Comms Methods  *****************
	public void handleIncomingData(int bytesReceived, byte[] data)
	{
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "handleIncomingData(" + bytesReceived + "," + data + ") called");
		}
		try 
		{
			// Returns at once for a null or empty array and for a byte count of zero or less. Only
			// the first bytesReceived bytes are wrapped, so array space past that count is
			// ignored.
			if (data == null || data.length <= 0 || bytesReceived <= 0) return;
			if(this.getDebugState() >= LOG_WARNING)
			{
				// Raw traffic is logged as hex at warning level, so it shows at debug states 2 to
				// 4, a wider range than the info messages get.
				this.log(LOG_WARNING, "receiving from device <-- " + ByteBuffer.logHex(data, bytesReceived));
			}
			ByteBuffer responseBuffer =new ByteBuffer(data, 0, bytesReceived);
			// Bytes are appended to sbRxMsg rather than parsed at once, so a reply that arrives
			// over several reads can be matched against the footer as a whole.
			sbRxMsg.append(responseBuffer.toString());
			// Responses are terminated by CR LF
			CheckPoint cp = new CheckPoint();
			// The footer is byte 13 (CR) followed by byte 10 (LF). No other part of the checkpoint
			// is set here, so parseFooterOnly gets only the terminator to match on.
			cp.footer = new ByteBuffer();
			cp.footer.append(ByteBuffer.toBytes((byte)13));
			cp.footer.append(ByteBuffer.toBytes((byte)10));
			parseFooterOnly(cp);
		} 
		catch (Exception e) 
		{
			// Only the message is logged; stack traces here need debug state 4, a stricter level
			// than the timer callbacks use.
			this.log(LOG_ERROR, "Exception in handleIncomingData: " + e.getLocalizedMessage());
			if(this.getDebugState() >= LOG_DEBUG)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	
	public void parseResponse(ByteBuffer responseBuffer) 
	{
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "parseResponse(" + responseBuffer + ") called");
		}
		// Passes the buffer unchanged to the response helper, which does all decoding of device
		// replies.
		response.parseResponse(responseBuffer);
	}
		
	 
    public boolean handleCommandEvent(int componentId, String deviceCommand, String[] commandArgs, boolean cmdValid)
    {
    	if(this.getDebugState() >= LOG_INFO)
		{
			// commandArgs is concatenated as an array, so the log shows its identity string, not
			// its elements.
			this.log(LOG_INFO, "handleCommandEvent(" + componentId + "," + deviceCommand + "," + commandArgs + "," + cmdValid + ") called");
		}
        // Returns false for every component, command and argument set; this class handles no
        // command event itself.
        return false;
    }

	// Framing for the shared send queue: each command already ends in CR, so nothing is added.
	public String getMDCode() { return null; }
	public byte[] getHeader() { return null; }
	public byte[] getTrailer() { return null; }
	public byte[] getChecksum(byte[] msg) { return null; }
	public boolean hasChecksum() { return false; }
	public String getDeviceID() { return null; }
    

	//************** Component Methods  *****************    
	public IDiscDeviceComponent getDiscDeviceComponent(int componentNumber) {
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "getDiscDeviceComponent(" + componentNumber + ") called");
		}
		// Component numbers are 1-based: 1 maps to index 0. Zero, negative numbers and numbers
		// past the list size, such as 2 with one entry, give null.
		if( (componentNumber > 0) && (componentNumber <= DiscDeviceComponents.size()) )
		{
			return (PioneerDiscDeviceComponentImpl)DiscDeviceComponents.get(componentNumber-1);
		}
		else
		{
			return null;
		}
	}
	public int getDiscDeviceComponentCount() {
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "getDiscDeviceComponentCount() called");
		}
		// Gives 1 after a single initialize() and 0 after dispose().
		return DiscDeviceComponents.size();
	}
	public IDiscTransportComponent getDiscTransportComponent(int componentNumber) {
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "getDiscTransportComponent(" + componentNumber + ") called");
		}
		// Same 1-based rule as the disc-device lookup above.
		if( (componentNumber > 0) && (componentNumber <= DiscTransportComponents.size()) )
		{
			return (PioneerDiscTransportComponentImpl)DiscTransportComponents.get(componentNumber-1);
		}
		else
		{
			return null;
		}
	}
	public int getDiscTransportComponentCount() {
		if(this.getDebugState() >= LOG_INFO)
		{
			this.log(LOG_INFO, "getDiscTransportComponentCount() called");
		}
		return DiscTransportComponents.size();
	}
	public IMenuComponent getMenuComponent(int componentNumber) {
		// Same 1-based lookup as the disc getters, but with no debug log; the power lookup below
		// is the same.
		if( (componentNumber > 0) && (componentNumber <= MenuComponents.size()) )
		{
			return (PioneerMenuComponentImpl)MenuComponents.get(componentNumber-1);
		}
		else
		{
			return null;
		}
	}
	public int getMenuComponentCount() {
		return MenuComponents.size();
	}
	public IPowerComponent getPowerComponent(int componentNumber) {
		if( (componentNumber > 0) && (componentNumber <= PowerComponents.size()) )
		{
			return (PioneerPowerComponentImpl)PowerComponents.get(componentNumber-1);
		}
		else
		{
			return null;
		}
	}
	public int getPowerComponentCount() {
		return PowerComponents.size();
	}
	
	
	
	
	//************** IDiscDeviceComponent Methods  *****************

	public void cycleDiscTray() {
		// Each method from here on forwards to component 1 of one list. When that lookup gives
		// null, as after dispose(), the call only logs an error. Value methods then return a
		// sentinel: Integer.MIN_VALUE for ints, an INVALID constant for the state types, null for
		// key arrays and false for booleans.
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.cycleDiscTray();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void cycleRandom() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.cycleRandom();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void cycleRepeat() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.cycleRepeat();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public int getDiscCapacity() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.getDiscCapacity();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return Integer.MIN_VALUE; //A value that should never be valid
		}
	}
		
	public int getDiscDeviceComponentIndex() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.getDiscDeviceComponentIndex();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return Integer.MIN_VALUE; //A value that should never be valid
		}
	}
	public DiscInfo getDiscInfo() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.getDiscInfo();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return DiscInfo.INVALID; //A value that should never be valid
		}
	}
	/**
	 * Callers must allow for null here, because that is what they get once the component is gone.
	 */
	public String[] getDiscPropertyKeys() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.getDiscPropertyKeys();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return (String[])null; //A value that should never be valid
		}
	}
	public RandomState getRandomState() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.getRandomState();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return RandomState.INVALID; //A value that should never be valid
		}
	}
	
	public RepeatState getRepeatState() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.getRepeatState();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return RepeatState.INVALID; //A value that should never be valid
		}
	}
	

	public MediaTime getTitleCounter() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.getTitleCounter();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return MediaTime.INVALID; //A value that should never be valid
		}
	}
	public TitleInfo getTitleInfo() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.getTitleInfo();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return TitleInfo.INVALID; //A value that should never be valid
		}
	}
	public String[] getTitlePropertyKeys() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.getTitlePropertyKeys();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return (String[])null; //A value that should never be valid
		}
	}
	/**
	 * A false result cannot be told apart from notification really being off when the component is
	 * missing.
	 */
	public boolean isTitleCounterNotificationOn() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.isTitleCounterNotificationOn();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return false;
		}
	}
	public void nextDisc() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.nextDisc();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void previousDisc() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.previousDisc();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	/**
	 * A false result may come from the component itself or from the component being missing.
	 */
	public boolean queryDiscProperties() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.queryDiscProperties();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return false;
		}
	}
	public boolean queryDiscProperty(String keyName) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.queryDiscProperty(keyName);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return false;
		}
	}
	public boolean queryTitleProperties() {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.queryTitleProperties();
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return false;
		}
	}
	public boolean queryTitleProperty(String keyName) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			return dcomp.queryTitleProperty(keyName);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
			return false;
		}
	}
	/**
	 * discNumber is passed on with no check here, even though Num-Discs is reported as 1.
	 */
	public void setDisc(int discNumber) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.setDisc(discNumber);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	/**
	 * Three of the setPlayPosition overloads go to the disc-device component; this one passes the
	 * title, then the track. The overload that takes only a MediaTime goes to the transport
	 * component instead.
	 */
	public void setPlayPosition(int titleNumber, int trackNumber) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.setPlayPosition(titleNumber, trackNumber);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void setPlayPosition(int trackNumber) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.setPlayPosition(trackNumber);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void setPlayPosition(int trackNumber, MediaTime relativeCounter) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.setPlayPosition(trackNumber, relativeCounter);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void setPlayPosition(int titleNumber, int trackNumber, MediaTime relativeCounter) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.setPlayPosition(titleNumber, trackNumber, relativeCounter);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void setRandomState(RandomState rs) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.setRandomState(rs);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	/**
	 * The list is passed on as given; this class neither copies nor inspects it.
	 */
	public void setRandomStateList(List rsList) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.setRandomStateList(rsList);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void setRepeatState(RepeatState rs) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.setRepeatState(rs);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void setRepeatStateList(List rsList) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.setRepeatStateList(rsList);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void setTitleCounterNotificationOn(boolean state) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.setTitleCounterNotificationOn(state);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	/**
	 * The update* methods forward the same way as the set* ones; when the component is missing,
	 * the value is dropped after an error log.
	 */
	public void updateDiscCapacity(int value) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.updateDiscCapacity(value);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void updateDiscInfo(DiscInfo di) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.updateDiscInfo(di);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void updateRandomState(RandomState rs) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.updateRandomState(rs);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	} 
	public void updateRepeatState(RepeatState rs) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.updateRepeatState(rs);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void updateTitleCounter(MediaTime tc) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.updateTitleCounter(tc);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void updateTitleCounterNotification(boolean state) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.updateTitleCounterNotification(state);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	public void updateTitleInfo(TitleInfo ti) {
		PioneerDiscDeviceComponentImpl dcomp = (PioneerDiscDeviceComponentImpl)this.getDiscDeviceComponent(1);
		if(dcomp != null)
		{
			dcomp.updateTitleInfo(ti);
		}
		else
		{
			this.log(LOG_ERROR, "DiscDeviceComponent does not exist.");
		}
	}
	
	
	//************** IDiscTransportComponent Methods  *****************
	
	public void cycleScanSpeed() {
		// Transport methods use component 1 of DiscTransportComponents and log their own error
		// text when it is missing.
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			dcomp.cycleScanSpeed();
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
		}
	}
	/**
	 * pollEvent depends on this value: INVALID, returned when the component is missing, is treated
	 * like STOP and suppresses the time, title and chapter queries.
	 */
	public DiscTransport getDiscTransport() {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			return dcomp.getDiscTransport();
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
			return DiscTransport.INVALID; //A value that should never be valid
		}
	}
	
	public int getDiscTransportComponentIndex() {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			return dcomp.getDiscTransportComponentIndex();
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
			return Integer.MIN_VALUE; //A value that should never be valid
		}
	}
	
	public MediaTime getTrackCounter() {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			return dcomp.getTrackCounter();
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
			return MediaTime.INVALID; //A value that should never be valid
		}
	}
	
	public TrackInfo getTrackInfo() {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			return dcomp.getTrackInfo();
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
			return TrackInfo.INVALID; //A value that should never be valid
		}
	}
	
	public String[] getTrackPropertyKeys() {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			return dcomp.getTrackPropertyKeys();
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
			return (String[])null; //A value that should never be valid
		}
	}
	
	public boolean isTrackCounterNotificationOn() {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			return dcomp.isTrackCounterNotificationOn();
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
			return false;
		}
	}
		
	public boolean queryTrackProperties() {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			return dcomp.queryTrackProperties();
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
			return false;
		}
	}
	public boolean queryTrackProperty(String keyName) {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			return dcomp.queryTrackProperty(keyName);
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
			return false;
		}
	}
	public void setDiscTransport(DiscTransport transport) {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			dcomp.setDiscTransport(transport);
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
		}
	}
	/**
	 * This overload goes to the transport component, unlike the other setPlayPosition overloads,
	 * which go to the disc-device component.
	 */
	public void setPlayPosition(MediaTime relativeCounter) {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			dcomp.setPlayPosition(relativeCounter);
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
		}
	}
	public void setTrackCounterNotificationOn(boolean state) {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			dcomp.setTrackCounterNotificationOn(state);
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
		}
	}
	
	public void updateDiscTransport(DiscTransport dc) {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			dcomp.updateDiscTransport(dc);
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
		}
	}
	
	public void updateTrackCounter(MediaTime tc) {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			dcomp.updateTrackCounter(tc);
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
		}
	}
	public void updateTrackCounterNotification(boolean state) {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			dcomp.updateTrackCounterNotification(state);
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
		}
	}
	public void updateTrackInfo(TrackInfo ti) {
		PioneerDiscTransportComponentImpl dcomp = (PioneerDiscTransportComponentImpl)this.getDiscTransportComponent(1);
		if(dcomp != null)
		{
			dcomp.updateTrackInfo(ti);
		}
		else
		{
			this.log(LOG_ERROR, "DiscTransportComponent does not exist.");
		}
	}
	    

	
	//************** IMenuComponent Methods  *****************    
	
	
	public int getMenuComponentIndex() {
		// Menu methods use component 1 of MenuComponents. getMenuComponent has no debug log, so
		// only the missing-component error is logged.
		PioneerMenuComponentImpl mcomp = (PioneerMenuComponentImpl)this.getMenuComponent(1);
		if(mcomp != null)
		{
			return mcomp.getMenuComponentIndex();
		}
		else
		{
			this.log(LOG_ERROR, "MenuComponent does not exist.");
			return Integer.MIN_VALUE; //A value that should never be valid
		}
	}
	
	public void moveMenuCursor(Navigation direction) {
		PioneerMenuComponentImpl mcomp = (PioneerMenuComponentImpl)this.getMenuComponent(1);
		if(mcomp != null)
		{
			mcomp.moveMenuCursor(direction);
		}
		else
		{
			this.log(LOG_ERROR, "MenuComponent does not exist.");
		}
	}

	public void pressMenuButton(Button button) {
		PioneerMenuComponentImpl mcomp = (PioneerMenuComponentImpl)this.getMenuComponent(1);
		if(mcomp != null)
		{
			mcomp.pressMenuButton(button);
		}
		else
		{
			this.log(LOG_ERROR, "MenuComponent does not exist.");
		}
	}

	public void selectMenuItem() {
		PioneerMenuComponentImpl mcomp = (PioneerMenuComponentImpl)this.getMenuComponent(1);
		if(mcomp != null)
		{
			mcomp.selectMenuItem();
		}
		else
		{
			this.log(LOG_ERROR, "MenuComponent does not exist.");
		}
	}

	
	//************** IPowerComponent Methods  *****************    
	public void cyclePower() 
	{
		// Power methods use component 1 of PowerComponents in the same way.
		PioneerPowerComponentImpl pcomp = (PioneerPowerComponentImpl)this.getPowerComponent(1);
		if(pcomp != null)
		{
			pcomp.cyclePower();
		}
		else
		{
			this.log(LOG_ERROR, "PowerComponent does not exist.");
		}
	}
	
	
	/**
	 * The Internal variants are forwarded separately from their public counterparts; this class
	 * treats both the same and leaves any difference to the component.
	 */
	public void cyclePowerInternal() 
	{
		PioneerPowerComponentImpl pcomp = (PioneerPowerComponentImpl)this.getPowerComponent(1);
		if(pcomp != null)
		{
			pcomp.cyclePowerInternal();
		}
		else
		{
			this.log(LOG_ERROR, "PowerComponent does not exist.");
		}
	}

	
	public PowerState getPower() 	
	{
		// pollEvent compares this with PowerState.ON, so the INVALID returned for a missing
		// component skips every poll query.
		PioneerPowerComponentImpl pcomp = (PioneerPowerComponentImpl)this.getPowerComponent(1);
		if(pcomp != null)
		{
			return pcomp.getPower();
		}
		else
		{
			this.log(LOG_ERROR, "PowerComponent does not exist.");
			return PowerState.INVALID; //Values that should never be valid
		}
	}
	
	
	public int getPowerComponentIndex()	
	{
		PioneerPowerComponentImpl pcomp = (PioneerPowerComponentImpl)this.getPowerComponent(1);
		if(pcomp != null)
		{
			return pcomp.getPowerComponentIndex();
		}
		else
		{
			this.log(LOG_ERROR, "PowerComponent does not exist.");
			return Integer.MIN_VALUE; //A value that should never be valid
		}
	}
	
	
	/**
	 * Forwarded unchanged even though Support-Discrete-Power is reported as false.
	 */
	public void setPower(PowerState value)
	{
		PioneerPowerComponentImpl pcomp = (PioneerPowerComponentImpl)this.getPowerComponent(1);
		if(pcomp != null)
		{
			pcomp.setPower(value);
		}
		else
		{
			this.log(LOG_ERROR, "PowerComponent does not exist.");
		}
	}
	
	
	public void setPowerInternal(PowerState ps)
	{
		PioneerPowerComponentImpl pcomp = (PioneerPowerComponentImpl)this.getPowerComponent(1);
		if(pcomp != null)
		{
			pcomp.setPowerInternal(ps);
		}
		else
		{
			this.log(LOG_ERROR, "PowerComponent does not exist.");
		}
	}

	
	public void setPowerSensor(ISensorComponent isen)
	{
		// One overload takes a sensor component; the one below takes a device handle and the
		// nIOChan number. Both pass straight through.
		PioneerPowerComponentImpl pcomp = (PioneerPowerComponentImpl)this.getPowerComponent(1);
		if(pcomp != null)
		{
			pcomp.setPowerSensor(isen);
		}
		else
		{
			this.log(LOG_ERROR, "PowerComponent does not exist.");
		}
	}
	

	public void setPowerSensor(NetLinxDevice nld, int nIOChan)
	{
		PioneerPowerComponentImpl pcomp = (PioneerPowerComponentImpl)this.getPowerComponent(1);
		if(pcomp != null)
		{
			pcomp.setPowerSensor(nld, nIOChan);
		}
		else
		{
			this.log(LOG_ERROR, "PowerComponent does not exist.");
		}
	}
}
