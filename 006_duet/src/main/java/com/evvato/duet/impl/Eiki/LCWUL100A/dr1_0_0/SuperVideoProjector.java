package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.VideoProjector;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponent2;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.utilities.PriorityQueue;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.CommManager;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ICommListener;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;
import org.apache.regexp.RE;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;

public abstract class SuperVideoProjector extends VideoProjector implements IDataListener, ICommListener {

	/** default telnet port */
	private static final int DEFAULT_TELNET_PORT = 23;
	
	/** virtual device */
	private NetLinxDevice virtual = null;
	
	/** communications manager for the module */
	private CommManager comm = null;
	
	/** reference to the Eiki module */
	private SuperVideoProjector module = null;
	
	/** property for comm (default setting) */
	private String COMM_PORT_STRING = ",N,8,1 485 DISABLE";
	
	/** the message received from the device */
	protected ByteBuffer sbRxMsg = new ByteBuffer();
	
	/** the last command sent to the device */
	public Message LastCommand = null;
	
	/** command queue that stores commands sent from the panels */
	protected PriorityQueue queue = new PriorityQueue(3);
	/**
	 * Larger values mean higher priority; the queue is built with 3 levels, matching
	 * PRIORITY_HIGH.
	 */
	public static final int PRIORITY_LOW = 1;
	public static final int PRIORITY_MID = 2;
	public static final int PRIORITY_HIGH = 3;
	
	/** default priority used when enqueuing messages */
	public static int Priority = PRIORITY_HIGH;
	
	/** flag indicating that the queue should be empied when the device responds */
	private boolean bDeQueueOnReply = false;

	/** counter for lock portion of the parse routine */
	protected int parseCounter = 0;
	
	/** indicates that the parse routine is in process */
	public boolean parsing = false;
	
	/** flag to indicate reinitialization process */
	protected boolean bReinit = false;
	
	/** firmware version property */
	private String firmware = "";
	
	/**
	 * Panel levels are 0 to 255 in steps of 1; adjustLevel clamps its results to this range.
	 */
	protected Range panelRange = new Range(0, 255, 1);
	
	/**
	 * Matches the hex text of an outgoing power-off command so the module can be told its lamp
	 * state changes.
	 */
	private RE POWER_OFFRegExp = new RE("(505752204F46)([0-9A-F]*)");

	
	
	/** checkpoint class used to set the response header, footer and response id */
	public class CheckPoint {
		/** identifies the checkpoint */
		public int responseID = Integer.MIN_VALUE;
		/** the header associated with the checkpoint */
		public ByteBuffer header = null;
		/** the footer associated with the checkpoint */
		public ByteBuffer footer = null;
	}
	
	/** holds the checkpoints set by the subclass */
	protected ArrayList points = new ArrayList();
	
	
	/**
	 * The constructor for the base class for all
	 * projector modules
	 *
	 */
	public SuperVideoProjector() {}
	
	
	/**
	 * The constructor for the base class for all
	 * projector modules
	 * 
	 * @param bctxt the bundle context
	 * @param nd the NetLinx device
	 * @param props the properties for the module
	 */
	public SuperVideoProjector(BundleContext bctxt, NetLinxDevice nd, Properties props) {
		super(bctxt, nd, props);
		try {
			if(getDebugState() >= INFO) log(INFO, "Module started");
			
			// create the virtual device
			this.virtual = this.createVirtualDevice(props.getProperty("Duet-Device"));
			
			// add the communications manager
			this.comm = new CommManager(this, nd, props);			
			
		} catch(Exception e) {
			// Construction errors are only printed; virtual or comm may then be null, and most
			// methods here dereference comm.
			System.out.println("Exception thrown in constructor: " + e.toString());
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns the virtual device to the subclasses.
	 *  
	 * @return the virtual device
	 */
	protected NetLinxDevice getVirtualDevice() {
		return this.virtual;
	}

	
	/**
	 * Sets the module that contains this class.
	 */
	public void setModule(SuperVideoProjector mod) {
		this.module = mod;
	}
		
	
	/**
	 * Creates the virtual counterpart to the device
	 * 	
	 * @return nd the NetLinx device
	 */
	private NetLinxDevice createVirtualDevice(String sDPS) {
		NetLinxDevice dev = null;
		try {
			DPS dps = new DPS(sDPS);
			dev = new NetLinxDevice(dps, true);
		} catch(RuntimeException e) {
			// A malformed DPS leaves the virtual device null rather than failing the constructor.
			this.log(ERROR, "unhandled exception: createTheNetLinxDevice: DPS (" + sDPS + ") error: " + e.getMessage());
		}
		return dev;
	}

	
	
	/**
	 * Sets the parse state so that the parse routine will
	 * wait for it's processing to finished before responding
	 * to other commands.
	 * 
	 * @param state - true or false
	 */
	public void setParsing(boolean state) { this.parsing = state; }
	
	
	/**
	 * Accessor method for the parse state
	 * 
	 * @return the parse state
	 */
	public boolean isParsing() { return this.parsing; }
	
	
	/**
	 * Intended to be overridden.
	 * 
	 * @param rates
	 */
	protected void setValidRates(String[] rates) {
		this.comm.setValidBaudRates(rates);
	}
	
	
	/**
	 * Intended to be overridden.
	 * 
	 * @return the valid baud rates
	 */
	protected String[] getValidRates() {
		return this.comm.getValidBaudRates();
	}
	
	
	/**
	 * Intended to be overridden.
	 * 
	 * @param rate
	 */
	protected void setDefaultRate(int rate) {
		this.comm.setDefaultBaudRate(rate);
	}
	
	
	/**
	 * Intended to be overridden.
	 * 
	 * @param comm
	 */
	protected void setCommPortString(String comm) {
		this.COMM_PORT_STRING = comm;
	}
	
	
	/**
	 * Intended to be overridden.
	 * 
	 * @return the comm port settings
	 */
	protected String getCommPortString() {
		return this.COMM_PORT_STRING;
	}
	
	
	/**
	 * Sets the hardware handshake for devices that
	 * need it.
	 * 
	 * @param on - true or false
	 */
	protected void setHardwareHandshake(boolean on) {
		this.comm.setHardwareHandshake(this.comm.getNetLinxDevice(), on);
	}
	
	
	/**
	 * Sets the software handshake for devices that
	 * need it.
	 * 
	 * @param on - true or false
	 */
	protected void setSoftwareHandshake(boolean on) {
		this.comm.setSoftwareHandshake(this.comm.getNetLinxDevice(), on);
	}
	
	
	/**
	 * Sets the communications port from the baud rate
	 * property and the comm port settings.
	 */
	public void setCommPort() {
		log(INFO, "setCommPort()");
		
		// set the appropriate baud rate and settings
		String sBaud = this.getProperty("Baud_Rate");
		// The baud property is concatenated with the settings suffix. Example: "9600" plus the
		// default gives "9600,N,8,1 485 DISABLE".
		this.comm.setBaud(this.comm.getNetLinxDevice(), sBaud + this.getCommPortString());
	}
	
	
	/**
	 * Determines if the device is IP controlled.
	 * 
	 * @return true or false	
	 */
	public boolean isIPControlled(){
		return this.comm.isIPControlled();
	}
	
	
	/**
	 * Sets the default IP connection settings for
	 * the device. A port of zero or less uses the telnet port.
	 * 
	 * @param address
	 * @param port
	 */
	protected void setDefaultIPAddress(String address, int port) {
		// Zero or negative ports fall back to 23. Example: setDefaultIPAddress(addr, 0) connects
		// to port 23.
		if(port <= 0) port = DEFAULT_TELNET_PORT;
		this.comm.setDefaultIPAddress(address, port);
	}
	
	
	/**
	 * Sets the IP connection type for the device
	 * 
	 * @param type
	 */
	protected void setIPConnectionType(int type) {
		this.comm.setIPConnectionType(type);
	}
	

	/**
	 * Returns the current version of the firmware 
	 * currently loaded on the projector.
	 * 
	 * @return firmware version
	 */
	public String getFWVersion() { return this.firmware; }
	
	
	/**
	 * Sets the currently loaded firmware of the 
	 * projector.
	 * 
	 * @param version
	 */
	public void setFWVersion(String version) {
		this.firmware = version;
	}

	
	/**
	 * Handles command events: parses the command and its parameters
	 * and passes them to the subclass, or to the superclass if the
	 * subclass does not handle the command.
	 * 
	 * @param evt - wrapper event around NetLinxEvent
	 * @param cmd - the command
	 */
	public void handleCommandEvent(Event evt, String cmd) {
		if(evt == null) return; // guard against null events
		if(cmd == null || cmd.length() == 0) return; // gaurd against empty commands
		
		if(getDebugState() >= INFO) log(INFO, "handleCommandEvent(" + cmd + "): " + evt.getDPS());
		try {			
			// get the advanced index and pass to superclass
			int index = this.getAdvancedIndex(evt.getDPS());						
			// Commands arriving on a DPS with no advanced index, zero or below, are ignored
			// entirely, including STATUS.
			if(index > 0) {
				// parse the index
				String command = "";
				// "CMD-args" splits into the command name and a quoted, comma-separated parameter
				// list; all the text after the first '-' becomes parameters.
				String[] values = this.parse(cmd, "-");
				if(values != null && values.length > 0) {
					command = values[0];
				} else {
					command = cmd;
				}
				
				// parse out the feedback request
				boolean feedback = false;
				// A leading '?' marks a feedback query; it is stripped before STATUS is compared,
				// so "?STATUS" also prints status.
				if(command.startsWith("?")) {
					command = command.substring(1);
					feedback = true;
				}
				
				// parse out the print status command
				if(command.equalsIgnoreCase("STATUS")) {
					this.printStatus();
					
				// parse and pass actual command to subclass	
				} else {
					String[] params = null;
					if(values != null && values.length > 1) {
						ArrayList list = CommManager.parseCSVValue('\"', cmd.substring(cmd.indexOf("-") + 1));
						if(list != null && list.size() > 0) params = (String[]) list.toArray(new String[list.size()]);
					}
					// Commands the subclass returns false for go to the VideoProjector handler
					// with the original unparsed string.
					if(!this.handleCommandEvent(index, command, params, feedback)) {
						super.handleCommandEvent(evt, cmd);
					}
				}
			} 
			
			
		} catch(Exception e) {	
			if(getDebugState() >= DEBUG) e.printStackTrace();
			this.log(ERROR, "Exception in handleCommandEvent: " + e.getLocalizedMessage());
		}
	}

	
	/**
	 * Use to emulate the handleCommand method of the 
	 * VideoProjector class.
	 * 
	 * @param index - the device index
	 * @param command - the command
	 * @param values - the values to pass
	 * @param feedback - requesting feedback
	 * 
	 * @return true or false depending on success
	 */
	protected abstract boolean handleCommandEvent(int index, String command, String[] values, boolean feedback);

	
	/**
	 * Indicates that the listeners are ready to be added
	 * to the NetLinx Device.
	 */
	@Override
	protected void doAddNetLinxDeviceListeners() {
		// initialize fields
		if(getDebugState() >= INFO) log(INFO, "doAddNetLinxDeviceListeners()");
		
		// add main event listener
		this.getNetLinxDevice().addDataListener(this);
	}
	
	
	/**
	 * Indicates that the AMX NetLinx Device
	 * is ready to have initialization commands
	 * sent to it.
	 * 
	 * @return true to prevent the default commands from being sent
	 */
	@Override
	protected boolean doNetLinxDeviceInitialization() {
		// initialize fields
		if(getDebugState() >= INFO) log(INFO, "doNetLinxDeviceInitialization()");
		
		// prevents default from firing if the device is not IP controlled
		if(this.comm.isIPControlled()) {			
			// false lets the base class send its default initialization, which happens only for
			// IP-controlled devices.
			return false;
		} else {
			return true;
		}
	}
	
	
	/**
	 * Indicates the current state of the device online
	 * 
	 * @return true or false
	 */
	public boolean isDeviceOnLine(){ return this.comm.isDeviceOnLine(); }
	
	
	/**
	 * Indicates the current state of the device data
	 * 
	 * @return true or false
	 */
	public boolean isDataInitialized(){ return this.comm.isDataInitialized(); }
	
	
	/**
	 * Proxy method for connect in CommManager
	 */
	public void createSocket() { 
		// The connection is initialized with queueing enabled before connecting, whatever the
		// dequeue-on-reply setting.
		this.comm.intitializeConnection(true);
		this.comm.ipConnect();
	}
	
	
	/**
	 * Intended to be overridden
	 */
	public void setDeviceOnLine(boolean state) { this.comm.setOnlineState(state); }
	
	
	/**
	 * Intended to be overridden
	 */
	public void setDataInitialized(boolean state) { this.comm.setDataInitializedState(state); }
	
	
	/**
	 * The listener for the NetLinx communications.
	 */
	@Override
	public void handleDataEvent(Event evt) {
		if(getDebugState() >= INFO) log(INFO, "handleDataEvent(" + evt + ")");
		this.comm.handleDataEvent(evt);
	}	
	
	
	/**
	 * Places a message on the priority queue if it meets all conditions
	 * 
	 * @param msg - the message to en queue
	 * @param priority - the priority in the queue
	 */
	public void enQueue(Message msg, int priority) {
		// When sending is disabled the message is dropped, not held for later.
		if(this.bAllowSend) {
			if(!this.isDequeOnReply()) {				
				// The timeline is restarted before enqueuing so a paused queue resumes draining as
				// soon as a message arrives.
				this.comm.restartQueueTimeline();
			}
			// In dequeue-on-reply mode an unlocked queue sends right away; a locked one only
			// stores the message until a reply unlocks it.
			if(this.isDequeOnReply() && !this.comm.isQueueLocked()){				
				synchronized (this.queue) {
					this.queue.doEnq(msg, priority);
				}
				this.deQueue();
			} else {
				synchronized (this.queue) {
					this.queue.doEnq(msg, priority);
				}
			}
		}
	}

	
	/**
	 * Intended to be overridden.
	 * 
	 * @param msg - the message to enQueue
	 */
	public void enQueue(Message msg) { this.enQueue(msg, Priority); }
	
	
	/**
	 * Sets the locked state of the queue.
	 * 
	 * @param state - true or false
	 */
	public void lockQueue(boolean state) {
		this.comm.lockQueue(state);
	}
	
	
	/**
	 * Places a message on the priority queue if it meets all conditions
	 * 
	 * @param msg - the message to en queue
	 */
	public void enQueue(byte[] msg) { this.enQueue(new Message(msg), Priority); }
	
	
	/**
	 * Places a message on the priority queue if it meets all conditions
	 * 
	 * @param msg - the message to en queue
	 * @param priority - the priority in the queue
	 */
	public void enQueue(byte[] msg, int priority) { this.enQueue(new Message(msg), priority); }
	
	
	/**
	 * Indicates the current state of the connection
	 * 
	 * @return true or false
	 */
	public boolean isConnected() { return comm.isConnected(); }
	
	
	/**
	 * Gets the next command from the queue and
	 * then sends it to the device.
	 */
	public void deQueue() {
		
		try {
			/*
			 * Only dequeue when the queue is unlocked, not empty,
			 * no response is pending and no parse is in progress
			 */				
			synchronized(this.queue) {
				if(!comm.isConnected() && comm.isIPControlled()) {
					if(getDebugState() >= DEBUG) log(DEBUG, "DeQueue: Locking queue until connection is established.");
					this.comm.lockQueue(true);				
				}
				if (this.comm.isQueueLocked() || this.queue.getQueSize() == 0) return;
				if (this.comm.getTResponseTimer() != null) return;
				if (isParsing()) return;
				PowerState currentPowerState = this.getLampPower();
				// Warming up or cooling down locks the queue and sends nothing; the queue stays
				// locked until some later resetResponse or lockQueue(false) releases it.
				if (currentPowerState == EikiLampPowerStatusTSE.WARMING_UP || currentPowerState == EikiLampPowerStatusTSE.COOLING_DOWN) {
					this.comm.lockQueue(true);
					return;
				}
				if(this.isDequeOnReply()) {
					// In dequeue-on-reply mode the queue stays locked after this send until a
					// reply is parsed and resetResponse unlocks it, so only one command is
					// outstanding at a time.
					this.comm.lockQueue(true);
				}
			}
			
			// The dequeue happens outside the synchronized block, after the checks above have
			// passed.
			this.LastCommand = (Message) this.queue.doDeq();
			
			if(this.LastCommand != null && this.LastCommand.length() > 0) {
				
				ByteBuffer sbLastMsg = new ByteBuffer();
				sbLastMsg.append(this.LastCommand.msg);
				
				if(this.bAllowSend){
					
					byte[] message;
					// Every queued command gets a carriage return; IP-controlled modules also get
					// a line feed, so queued messages must not already carry their own terminator.
					sbLastMsg.append(0x0D);
					if(module.isIPControlled()) sbLastMsg.append(0x0A);				
					message = sbLastMsg.toByteArray();
					
					if(getDebugState() >= WARNING) log(WARNING, "sending to device  --> " + ByteBuffer.logHex(message));
					this.comm.sendString(message);
									
					// notify the module when a power off command is sent
					if(POWER_OFFRegExp.match(sbLastMsg.toHex())){
						log(DEBUG, "DeQueue: Calling module.updateWarming...");
						module.updateWarmingUpCoolingDown(false);
					}
					
					// start the response timer
					if(!this.isInDiagnosticMode()) {
						this.comm.startResponseTimer();
					} else {
						this.resetResponse();
					}
				}
			} 
			
			/*
			 * If the queue has been emptied, pause the queue timeline.
			 */
			if(!this.isDequeOnReply() && this.queue.getQueSize() == 0){
				this.comm.pauseQueueTimeline();
			}
		} catch(Exception e) {
			if(getDebugState() == DEBUG) e.printStackTrace();
			this.log(ERROR, "Exception in deQueue: " + e.toString());
		}		
	}
	
	
	/**
	 * Proxy method for send string in CommManager
	 * 
	 * @param data - the data to send
	 */
	public void sendString(byte[] data) { this.comm.sendString(data); }
	
	
	/**
	 * Intended to be overridden.
	 * 
	 * @param status - the current status of the device
	 */
	public abstract void updateWarmingUpCoolingDown(boolean status);
	
	
	/**
	 * Sets the send state of the interface.
	 * 
	 * @param state - true or false
	 */
	protected void setSendState(boolean state){ this.bAllowSend = state; }
	private boolean bAllowSend = true;
	
	
	/**
	 * Sets the flag to deque on reply
	 * 
	 * @param state deque the next message in the deque upon the reply of current command 
	 */
	protected void setDequeOnReply(boolean state) { this.bDeQueueOnReply = state; } 
	
	
	/**
	 * Indicates the deque state of the module
	 * 
	 * @return true or false
	 */
	public boolean isDequeOnReply() { return this.bDeQueueOnReply; }
	
	
	/**
	 * Indicates if the device is in diagnostic or
	 * calibration mode.
	 * 
	 * @return true or false
	 */
	protected boolean isInDiagnosticMode() { return this.comm.isInDiagnosticMode(); }

	
	/**
	 * The polled event from the device.
	 * Use with care.
	 */
	public void pollEvent() { }
	
	
	/**
	 * This method is needed for IP controlled devices
	 * that do not support heartbeating.  Use with care
	 * and check the proper wait times before enabling
	 * the heartbeats.
	 *
	 */
	public void heartbeatEvent() { }
	
	
	/**
	 * Handles the incoming data from the device
	 * for both connection and serial.
	 * 
	 * @param bytesReceived - the number of bytes received
	 * @param data - the data received from the device
	 */
	public abstract void handleIncomingData(int bytesReceived, byte[] data);
	
	
	/**
	 * The online routine for the module
	 */
	public void handleOnlineEvent() {
		if(getDebugState() >= INFO) log(INFO, "handleOnlineEvent()");
		this.comm.handleOnlineEvent();
	}
	
	
	/**
	 * The offline routine for the module
	 */
	public void handleOfflineEvent() {
		if(getDebugState() >= INFO) log(INFO, "handleOfflineEvent()");
		this.comm.handleOfflineEvent();
	}
	
	
	/**
	 * The error routine for the module
	 */
	public void handleErrorEvent(int error){
		if(getDebugState() >= INFO) log(INFO, "handleErrorEvent(" + error + ")");
		this.comm.handleErrorEvent(error);
	}
	
		
	/**
	 * This parses the results from the Device.
	 * 
	 * @param response - the response from the device
	 */
	public abstract void parseResponse(ByteBuffer response);
	
	
	/**
	 * Refreshes the communications settings; each subclass then refreshes its own components
	 * (the base class's built-in components are not the module's and hold no device state).
	 */
	public void refresh() {
		this.comm.refresh();
	}
	

	/**
	 * Initializes the module.
	 */
	public void reinitialize() {
		
		try {			
			// Guards against reentry: the work below can cause reinitialize to be called again
			// before this call finishes; finally always clears the flag, including on the early
			// return for warming or cooling.
			if (bReinit) return;
			
		    bReinit = true;
		    
		    PowerState ps = getLampPower();
		    // A reinitialize during a lamp transition is refused and not retried; the caller must
		    // request it again later.
		    if (ps == LampPowerStatus.COOLING_DOWN || ps == LampPowerStatus.WARMING_UP) {
		    	log(ERROR, "Reinitialize not allowed during warming or cooling"); 
		    	return; 
		    }

			this.comm.reinitialize();
			
			// Pending commands, partial replies and the parse lock are discarded so stale data
			// from before the reset is never matched against new commands.
			this.queue.clearQue();
			this.sbRxMsg.clear();
			this.LastCommand = null;
			this.parseCounter = 0;
	

			this.resetData();
			super.reinitialize();
			// The connection is reinitialized only after resetData and super.reinitialize so the
			// fresh state is in place before traffic resumes.
			this.comm.intitializeConnection(this.isDequeOnReply());
			this.startPolling();
			
		} catch(Exception e) {
			log(ERROR, "Exception in parseMixedData: " + e.getLocalizedMessage());
			if(getDebugState() == DEBUG) e.printStackTrace();
			
		} finally {
			bReinit = false;
		}
	}
	
	
	/**
	 * Call this from a subclass to start IP controlled projectors
	 * 
	 */
	public void IPstart() {
		
		this.queue.clearQue();
		this.sbRxMsg.clear();
		this.LastCommand = null;
		this.parseCounter = 0;
		this.comm.lockQueue(false);
		
	}
	
	
	/**
	 * Proxy method for Reconnect in CommManager
	 */
	public void Reconnect() {
		this.comm.ipClose();
		this.createSocket();		
	}
	
	
	/**
	 * Initializes the connection to the projector 
	 */
	protected void initialize() {
		this.comm.intitializeConnection(this.isDequeOnReply());
	}
	
	
	/**
	 * Overrideables
	 */
	protected abstract void resetData();
	protected abstract void reinit();
			

	/**
	 * Overrides the getProperty method so we can account for case 
	 * sensitivites across global and module properties.
	 * 
	 * @param key
	 */
	public String getProperty(String key) {
		// The key is normalized by CommManager first so global and module properties resolve to
		// the same entry.
		key = this.comm.getPropertyKey(key);
		
		// Account for case sensitivities across global and module properties.
		log(DEBUG, "module.getProperty(" + key + ")" + " returns (" + super.getProperty(key) + ").");
		return super.getProperty(key);
	}
	
		
	/**
	 * Sets the global flags of the system.
	 */
	public void setProperty(String key, String value) {
		
		/**
		 * Validate properties
		 */
		CommManager.Property prop = null;
		prop = this.comm.validateProperty(key, value);
		// The stored key and value are those returned by validation, which may differ from the
		// arguments.
		super.setProperty(prop.key, prop.value);
	}
	
	
	/**
	 * This dis[poses of the resources and should
	 * be called dispose in your module subclass
	 * correspondingly.
	 */
	public void dispose() {
		this.comm.dispose();
		super.dispose();
		
	}
	
	
	/**
	 * Use this method to allow the panel to send raw commands
	 * to the device.
	 * 
	 * @param buffer - the buffer to send to the device
	 */
	public void passThru(byte[] buffer) {
		
		if(buffer == null || buffer.length == 0) return;
		
		byte[] temp = null;
		
		// Framing bytes from EikiLCWUL100ACommand wrap raw pass-through data; either may be null,
		// in which case only the other is added. Unlike queued commands, no CR or LF is appended
		// and the queue and response timer are bypassed.
		if(EikiLCWUL100ACommand.STX != null && EikiLCWUL100ACommand.ETX != null) {
			temp = new byte[buffer.length + EikiLCWUL100ACommand.STX.length + EikiLCWUL100ACommand.ETX.length];
			System.arraycopy(EikiLCWUL100ACommand.STX, 0, temp, 0, EikiLCWUL100ACommand.STX.length);
			System.arraycopy(buffer, 0, temp, EikiLCWUL100ACommand.STX.length, buffer.length);
			System.arraycopy(EikiLCWUL100ACommand.ETX, 0, temp, EikiLCWUL100ACommand.STX.length + buffer.length, EikiLCWUL100ACommand.ETX.length);
			
		} else if(EikiLCWUL100ACommand.STX != null) {
			temp = new byte[buffer.length + EikiLCWUL100ACommand.STX.length];
			System.arraycopy(EikiLCWUL100ACommand.STX, 0, temp, 0, EikiLCWUL100ACommand.STX.length);
			System.arraycopy(buffer, 0, temp, EikiLCWUL100ACommand.STX.length, buffer.length);
			
		} else if(EikiLCWUL100ACommand.ETX != null) {
			temp = new byte[buffer.length + EikiLCWUL100ACommand.ETX.length];
			System.arraycopy(buffer, 0, temp, 0, buffer.length);
			System.arraycopy(EikiLCWUL100ACommand.ETX, 0, temp, buffer.length, EikiLCWUL100ACommand.ETX.length);
			
		} else {
			// With no framing the caller's array is sent as given.
			temp = buffer;
		}	
		
		if(getDebugState() >= WARNING) log(WARNING, "sending to device  --> " + ByteBuffer.logHex(temp));
		this.comm.sendString(temp);
	}	
	
	
	/**
	 * Some devices have mixed data with header and footer
	 * information.  This method processes such data.
	 * 
	 * @param response the data to parse
	 */
	protected void parseMixedData(ByteBuffer response) {
	
		try {
			
			this.parseResponse(response);
			
			// Any non-empty reply proves the device is reachable, so it is marked online even if
			// the response is not recognised.
			if(response.length() > 0 && !this.isDeviceOnLine()) this.setDeviceOnLine(true);			
			
			this.sbRxMsg.clear();
			
		} catch(Exception e) {
			this.log(ERROR, "Exception in parseMixedData: " + e.getLocalizedMessage());
			if(getDebugState() == DEBUG) e.printStackTrace();
			
		} finally{ 
			// Runs even when parseResponse throws, so a bad reply still releases the response lock
			// and lets the next queued command go.
			this.resetResponse();
			if(this.isDequeOnReply()) this.deQueue();	
		}
	}
	
	
	/**
	 * Some devices have mixed data with header and footer
	 * information.  This method processes such data.
	 * 
	 * @param currentPoint the checkpoint with header and footer definitions
	 * 
	 * @return true if parsing is successful
	 */
	protected boolean parseHeaderAndFooter(CheckPoint currentPoint) {

		boolean success = false;
		
		try {

			ByteBuffer tempBuffer = new ByteBuffer(this.sbRxMsg.toByteArray());
			
			int stx_index = this.findNextHeader(currentPoint, tempBuffer);
			int etx_index = this.findNextFooter(currentPoint, tempBuffer);
			int left_over = 0;
			
			while(stx_index > -1 && etx_index > -1) {
				
				/**
				 * If there is data on front of the data, we need to get it
				 * out of the way.
				 */
				if(stx_index > 0){
					tempBuffer.delete(0, stx_index);
					left_over += stx_index;
					stx_index = this.findNextHeader(currentPoint, tempBuffer);
					etx_index = this.findNextFooter(currentPoint, tempBuffer);
				}
				
				/**
				 * Parse the response
				 */
				if(stx_index > -1 && etx_index > -1) {
					
					int pos = currentPoint.header.length();
					ByteBuffer response = tempBuffer.substring(pos, etx_index);
					success = true;
					this.parseResponse(response);
					
					if(response.length() > 0 && !this.isDeviceOnLine()) this.setDeviceOnLine(true);		
					
					tempBuffer.delete(0, currentPoint.footer.length() + etx_index);
					this.sbRxMsg.delete(0, left_over + currentPoint.footer.length() + etx_index);
					left_over = 0;
					
					stx_index = this.findNextHeader(currentPoint, tempBuffer);
					etx_index = this.findNextFooter(currentPoint, tempBuffer);
				}					
			} 
			
		} catch(Exception e) {
			this.log(ERROR, "Exception in parseHeaderAndFooter: " + e.getLocalizedMessage());
			if(getDebugState() == DEBUG) e.printStackTrace();
			
		} finally{ 
			// Returning from finally ends the method here, so when no frame was found the response
			// timer keeps running and nothing is dequeued; the partial data stays in sbRxMsg for
			// the next call.
			if(!success) return success;
			this.resetResponse();
			if(this.isDequeOnReply()) this.deQueue();	
		}
		return success;
	}
	
	
	/**
	 * Some devices have mixed data with only header
	 * information.  This method will parse that 
	 * data.
	 * 
	 * @param currentPoint the checkpoint with header definitions
	 * 
	 * @return true if parsing is successful
	 */
	protected boolean parseHeaderOnly(CheckPoint currentPoint) {
		
		boolean success = false;
		
		try {
			
			ByteBuffer tempBuffer = new ByteBuffer(this.sbRxMsg.toByteArray());
			
			// clean up the head
			int stx_index = this.findNextHeader(currentPoint, tempBuffer);			
			int left_over = 0;
			
			while(stx_index > -1) {
				
				/**
				 * Dispose of the header and 
				 * any data on front of it
				 */
				if(stx_index >= 0){
					
					int pos = stx_index + currentPoint.header.length();
					tempBuffer.delete(0, pos);
					left_over += pos;
				}
				
				/**
				 * Parse using the next index, 
				 * else parse what is remaining
				 * in the buffer. 
				 */
				stx_index = this.findNextHeader(currentPoint, tempBuffer);	
				// With no further header the frame runs to the end of the buffer, so header-only
				// framing treats trailing bytes as a complete response even if more of it may
				// still arrive.
				stx_index = (stx_index < 0 ) ? tempBuffer.length() : stx_index;
				
				/**
				 * Parse the response
				 */
				success = true;
				ByteBuffer response = tempBuffer.substring(0, stx_index);		
				this.parseResponse(response);
				
				if(response.length() > 0 && !this.isDeviceOnLine()) this.setDeviceOnLine(true);					
									
				tempBuffer.delete(0, stx_index);
				// left_over carries the bytes removed ahead of the payload (junk plus header) so
				// sbRxMsg is trimmed by the same amount tempBuffer has lost in total.
				this.sbRxMsg.delete(0, left_over + stx_index);
				stx_index = -1;
				left_over = 0;
				
				stx_index = this.findNextHeader(currentPoint, tempBuffer);
			} 
			
		} catch(Exception e) {
			this.log(ERROR, "Exception in parseHeaderOnly: " + e.getLocalizedMessage());
			if(getDebugState() == DEBUG) e.printStackTrace();
			
		} finally {
			
			if(!success) return success;
			this.resetResponse();
			if(this.isDequeOnReply()) this.deQueue();	
		}
		
		return success;
	}
	
	
	/**
	 * Some devices have mixed data with only footer
	 * information.  This method parses that data.
	 * 
	 * @param currentPoint the checkpoint with footer definitions
	 * 
	 * @return true if parsing is successful
	 */
	protected boolean parseFooterOnly(CheckPoint currentPoint) {
		
		boolean success = false;	

		try {
			
			ByteBuffer tempBuffer = new ByteBuffer(this.sbRxMsg.toByteArray());
			
			int etx_index = this.findNextFooter(currentPoint, tempBuffer);
			int left_over = 0;
			
			while(etx_index > -1) {
						
				
				ByteBuffer response = tempBuffer.substring(0, etx_index);
				success = true;
				if(response.length() > 0 && !this.isDeviceOnLine()) this.setDeviceOnLine(true);
				// The parsing flag makes deQueue return without sending while parseResponse runs.
				// It is reset even if parseResponse throws.
				this.setParsing(true);
				try { this.parseResponse(response); } finally { this.setParsing(false); }
				
				this.sbRxMsg.delete(0, left_over + currentPoint.footer.length() + etx_index);
				// This single-argument delete is the one call in the parse routines that differs
				// from the two-argument delete(0, n) used everywhere else on tempBuffer, and the
				// next footer search depends on what it leaves behind.
				tempBuffer.delete(currentPoint.footer.length() + etx_index);
				left_over = 0;
				
				etx_index = this.findNextFooter(currentPoint, tempBuffer);

			}	
			
		} catch(Exception e) {
			this.log(ERROR, "Exception in parseFooterOnly: " + e.getLocalizedMessage());
			if(getDebugState() == DEBUG) e.printStackTrace();
			
		} finally{ 
			if(!success) return success;
			this.resetResponse();
			if(this.isDequeOnReply()) this.deQueue();
		}
		
		return success;
	}
	
	
	/**
	 * Finds the next header in the buffer. 
	 * 
	 * @param currentPoint the checkpoint with the header definitions
	 * @param buffer the current data processed in the system
	 */
	private int findNextHeader(CheckPoint currentPoint, ByteBuffer buffer) {
		
		// Integer.MIN_VALUE, not -1, is returned when the checkpoint or its header is null;
		// callers only test for greater than -1, so both mean not found.
		int pos = Integer.MIN_VALUE;
		
		if(currentPoint != null && currentPoint.header != null) {
			pos = buffer.indexof(currentPoint.header.toByteArray());		
			if(pos > -1) return pos;
		}
		
		return pos;
	}
	
	
	/**
	 * Finds the next footer in the buffer.
	 * 
	 * @param currentPoint the checkpoint with the footer definitions
	 * @param buffer the current data processed in the system
	 */
	private int findNextFooter(CheckPoint currentPoint, ByteBuffer buffer) {
		
		int pos = Integer.MIN_VALUE;
		
		if(currentPoint != null && currentPoint.footer != null) {
			pos = buffer.indexof(currentPoint.footer.toByteArray());		
			if(pos > -1) return pos;
		}
		
		return pos;	
	}


	/**
	 * Resets the lock for the response
	 * and the count
	 */
	protected void resetResponse(){
		// Clearing the timer, timeout count and lock together is what allows deQueue to send
		// again; deQueue refuses while the timer exists.
		this.comm.killResponseTimer();
		this.comm.setTimeoutCount(0);
		this.comm.lockQueue(false);
		this.parseCounter = 0;
		
	}
	
	
	/**
	 * Proxy access method to the response timeout duration in milliseconds.
	 * 
	 * @return the current length of the timeout duration
	 */
	protected int getResponseTimeout() { return (int) this.comm.getResponseTimeout(); }
	protected void setResponseTimeout(int responseTimeout) { this.comm.setResponseTimeout(responseTimeout);}

	
	/**
	 * Resets the response timeout to the default value.
	 */
	protected void resetResponseTimeout() { this.comm.setResponseTimeout(5000L); }

	
	/**
	 * Proxy method for CommManager.sendCommandFeedback()
	 */
	protected void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone){
		this.comm.sendCommandFeedback(msg, advEv, zone, (NetLinxDevice) null);
	}	
	
	
	/**
	 * Proxy method for CommManager.getAdvancedIndex()
	 */
	protected int getAdvancedIndex(DPS dps){
		return this.comm.getAdvancedIndex(dps);
	}
	
	
	/**
	 * Splits the data into tokens on the given delimiter.
	 * 
	 * @param data the data to parse
	 * @param delim the delimiter to separate on
	 */
	protected final String[] parse(String data, String delim){
		// create a new tokenizer
		StringTokenizer tokenizer = new StringTokenizer(data, delim);
		// create new string value array
		String[] value = new String[tokenizer.countTokens()];
		int count = 0;
		// parse out the string array
		while(tokenizer.hasMoreTokens()){			
			value[count++] = tokenizer.nextToken();
		}
		return value;
	}	
	
	
	/**
	 * Steps a panel level (0 - 255) by offset positions of the
	 * device range and returns the rescaled panel level.
	 * 
	 * @param panelLevel - the current panel level
	 * @param protocolParameter_min - the minimum device value
	 * @param protocolParameter_max - the maximum device value
	 * @param protocolParameter_step - the device step size
	 * @param offset - the number of device steps to move
	 * @return the new panel level
	 */
	public final double adjustLevel( int panelLevel, double protocolParameter_min, double protocolParameter_max, double protocolParameter_step, int offset){
		// panelRange is a shared field, so concurrent callers would overwrite each other's current
		// value.
		panelRange.setCurrentValue(panelLevel); 
		
		Range deviceRange = new Range(protocolParameter_min, protocolParameter_max, protocolParameter_step);			
		// scale the panel level to the device range
		double protocolParameter = deviceRange.getScaledValue(panelRange);			
		
		// increment or decrement equal to some positive or negative offset value
		int position = deviceRange.getPosition(protocolParameter);
		// The step is taken in device positions, so offset is counted in protocolParameter_step
		// units, not panel units.
		deviceRange.setCurrentValue(deviceRange.getValue(position + offset));
		
		// rescale the values...
		double newPanelLevel = panelRange.getScaledValue(deviceRange);	
		
		// Rescaling can round back to the original panel level when the device step is finer than
		// one panel unit; forcing one unit of movement keeps repeated ramps from stalling.
		// Example: a 0-1000 device range with step 1 and offset 1 may map back to the same 0-255
		// level, which then becomes level + 1, capped at 255.
		if(newPanelLevel == panelLevel && offset > 0){
			return Math.min(newPanelLevel + 1, 255);
			
		}else if(newPanelLevel == panelLevel && offset < 0){
			return Math.max(newPanelLevel - 1, 0);
			
		}else{
			return newPanelLevel;
		}
	}
	

	/**
	 * Sets the time to deque parameter for the interface.
	 * 
	 * @param time
	 */
	public void setDeQueueTime(long time) {
		this.comm.setDeQueueTime(time);
	}

	
	/**
	 * Indicates the current polling state
	 * 
	 * @return true if there is polling
	 */
	public boolean isPolling() {
		return this.comm.bPolling;
	}
	

	/**
	 * Proxy method for CommManager
	 */
	public void startPolling() {
		this.comm.startPolling();
	}
	
	
	/**
	 * Stops the polling of the interface.
	 */
	public void stopPolling() {
		this.comm.stopPolling();
	}
	
	
	/**
	 * Prints the current status of the module
	 */
	protected void printStatus() {
		
		System.out.println("-- MODULE INFO *******************************");
		System.out.println("Module Version: " + getVersion());
		System.out.println("Firmware Version: " + getFWVersion());
		System.out.println("Debug State: " + getDebugState());
		
		switch(getDebugState()) {
			case 1: System.out.println("Debug State: ERROR"); break;
			case 2: System.out.println("Debug State: WARNING"); break;
			case 3: System.out.println("Debug State: INFO"); break;
			case 4: System.out.println("Debug State: DEBUG"); break;
		}
		
		if(this.getNetLinxDevice() != null && this.getNetLinxDevice().getDPS() != null) System.out.println("NetLinx Device: " + this.getNetLinxDevice().getDPS().toString());
		System.out.println("Virtual Device: " + this.comm.getVirtualDPS());
		System.out.println("-- MODULE STATUS *****************************");		
		System.out.println("Data Initialized: " + this.isDataInitialized());
		System.out.println("Device Online: " + this.isDeviceOnLine());
		System.out.println("CommManager - Data Initialized: " + this.comm.isDataInitialized());
		System.out.println("CommManager - Device Online: " + this.comm.isDeviceOnLine());
		System.out.println("CommManager - Disposing: " + this.comm.isDisposing());
		System.out.println("Disposed: " + this.isDisposed());
		System.out.println("Port On Line: " + this.isPortOnLine());
		System.out.println("Pass Back On: " + this.isPassBackOn());
		System.out.println("CommManager - Device Disovered: " + this.comm.isDynamicDevice());		
		System.out.println("CommManager - Heartbeating: " + this.comm.isHeartbeating());
		System.out.println("CommManager - Polling: " + this.comm.isPolling());
		System.out.println("-- QUEUE STATUS ******************************");
		System.out.println("CommManager - DeQueue Time: " + this.comm.getDeQueueTime());
		System.out.println("CommManager - Queueing: " + this.comm.isQueing());
		System.out.println("CommManager - Queue Locked: " + this.comm.isQueueLocked());
		System.out.println("Deque On Reply: " + this.isDequeOnReply());
		if(this.LastCommand != null) System.out.println("Last Message: " + new String(this.LastCommand.msg));
		System.out.println("Queue Size: " + this.queue.getQueSize());
		System.out.println("-- TIMEOUT STATUS ****************************");
		System.out.println("CommManager - Maximum Number of Timeouts: " + this.comm.getMaxTimeout());
		System.out.println("CommManager - Response Timeout: " + this.comm.getResponseTimeout());
		System.out.println("CommManager - Current Timeout Number: " + this.comm.getTimeoutCount());
	}

	// The components of the Eiki modules (parts 006 and 024): each subclass fills these lists,
	// and the members below reach them through the SDK interfaces.

	protected final ArrayList displays = new ArrayList(1);
	protected final ArrayList lamps = new ArrayList(1);
	protected final ArrayList menus = new ArrayList(1);
	protected final ArrayList sources = new ArrayList(2);
	protected final ArrayList volumes = new ArrayList(1);
	protected final ArrayList projectors = new ArrayList(1);

	/**
	 * Scales value from the range inMin..inMax to outMin..outMax, rounded to the nearest step.
	 */
	public static int fnScaleRange(int value, int inMin, int inMax, int outMin, int outMax)
	{
		return (int) Math.round((double) (value - inMin) * (outMax - outMin) / (inMax - inMin)) + outMin;
	}

	protected static Object get(ArrayList list, int index)
	{
		return (index > 0 && index <= list.size()) ? list.get(index - 1) : null;
	}

	public IDisplayComponent getDisplayComponent(int index) { return (IDisplayComponent) get(displays, index); }
	public int getDisplayComponentCount() { return displays.size(); }
	public ILampComponent getLampComponent(int index) { return (ILampComponent) get(lamps, index); }
	public int getLampComponentCount() { return lamps.size(); }
	public IMenuComponent getMenuComponent(int index) { return (IMenuComponent) get(menus, index); }
	public int getMenuComponentCount() { return menus.size(); }
	public ISourceSelectComponent getSourceSelectComponent(int index) { return (ISourceSelectComponent) get(sources, index); }
	public int getSourceSelectComponentCount() { return sources.size(); }
	public IVolumeComponent getVolumeComponent(int index) { return (IVolumeComponent) get(volumes, index); }
	public int getVolumeComponentCount() { return volumes.size(); }
	public IVideoProjectorComponent2 getVideoProjectorComponent(int index) { return (IVideoProjectorComponent2) get(projectors, index); }
	public int getVideoProjectorComponentCount() { return projectors.size(); }

	private IDisplayComponent display() { return getDisplayComponent(1); }
	private ILampComponent lamp() { return getLampComponent(1); }
	private IVolumeComponent volume() { return getVolumeComponent(1); }

	// state, read from the components

	public PowerState getLampPower() { return lamp() == null ? PowerState.INVALID : lamp().getLampPower(); }
	public int getWarmUpTime() { return lamp().getWarmUpTime(); }
	public int getCoolDownTime() { return lamp().getCoolDownTime(); }
	public int getWarmUpCounter() { return lamp().getWarmUpCounter(); }
	public int getCoolDownCounter() { return lamp().getCoolDownCounter(); }
	public int getLampTime() { return lamp().getLampTime(); }
	public boolean isCounterNotificationOn() { return lamp().isCounterNotificationOn(); }
	public int getBrightness() { return display().getBrightness(); }
	public int getContrast() { return display().getContrast(); }
	public int getColor() { return display().getColor(); }
	public int getTint() { return display().getTint(); }
	public int getSharpness() { return display().getSharpness(); }
	public AspectRatio getAspectRatio() { return display().getAspectRatio(); }
	public boolean isFreezeOn() { return display().isFreezeOn(); }
	public boolean isPictureMuteOn() { return display().isPictureMuteOn(); }
	public int getVolume() { return volume().getVolume(); }
	public boolean isVolumeMuteOn() { return volume().isVolumeMuteOn(); }

	// requests, sent through the components

	public void setLampPower(PowerState ps) { lamp().setLampPower(ps); }
	public void cycleLampPower() { lamp().cycleLampPower(); }
	public void setWarmUpTime(int time) { lamp().setWarmUpTime(time); }
	public void setCoolDownTime(int time) { lamp().setCoolDownTime(time); }
	public void setCounterNotificationOn(boolean on) { lamp().setCounterNotificationOn(on); }
	public void setBrightness(int level) { display().setBrightness(level); }
	public void setContrast(int level) { display().setContrast(level); }
	public void setColor(int level) { display().setColor(level); }
	public void setTint(int level) { display().setTint(level); }
	public void setSharpness(int level) { display().setSharpness(level); }
	public void adjustBrightness(int factor) { display().adjustBrightness(factor); }
	public void adjustContrast(int factor) { display().adjustContrast(factor); }
	public void adjustColor(int factor) { display().adjustColor(factor); }
	public void adjustTint(int factor) { display().adjustTint(factor); }
	public void adjustSharpness(int factor) { display().adjustSharpness(factor); }
	public void setAspectRatio(AspectRatio ratio) { display().setAspectRatio(ratio); }
	public void setFreezeOn(boolean on) { display().setFreezeOn(on); }
	public void setPictureMuteOn(boolean on) { display().setPictureMuteOn(on); }
	public void setInputSource(InputSourceSelect type, int number) { getSourceSelectComponent(1).setInputSource(type, number); }
	public void setVolume(int level) { volume().setVolume(level); }
	public void adjustVolume(int factor) { volume().adjustVolume(factor); }
	public void setVolumeMuteOn(boolean mute) { volume().setVolumeMuteOn(mute); }

	/** The menu state has no feedback of its own. */
	public void updateMenu(boolean on)
	{
		if (getDebugState() >= INFO)
			log(INFO, "menu " + (on ? "on" : "off"));
	}

	/** Appends the received bytes and parses each complete reply, ending in the footer. */
	protected void receiveToFooter(int bytesReceived, byte[] data, byte[] footer)
	{
		if (data == null || bytesReceived <= 0)
			return;
		if (getDebugState() >= WARNING)
			log(WARNING, "receiving from device <-- " + ByteBuffer.logHex(data, bytesReceived));
		sbRxMsg.append(new ByteBuffer(data, 0, bytesReceived).toString());
		CheckPoint point = new CheckPoint();
		point.footer = new ByteBuffer(footer);
		parseFooterOnly(point);
	}

	/**
	 * ASPECT-<ratio> and INPUT-<type>,<number> with the projector's own ratios and signal types;
	 * anything else, or a name it doesn't know, goes on to the base class.
	 */
	protected boolean handleAspectOrInput(int index, String command, String[] values, boolean feedback, List ratios, List types)
	{
		if (feedback || values == null)
			return false;
		if (command.equalsIgnoreCase("ASPECT") && values.length == 1 && getDisplayComponent(index) != null)
		{
			AspectRatio ratio = (AspectRatio) TypeSafeEnumBase.fromString(values[0], ratios);
			if (ratio == null)
				return false;
			getDisplayComponent(index).setAspectRatio(ratio);
			return true;
		}
		if (command.equalsIgnoreCase("INPUT") && values.length == 2 && getSourceSelectComponent(index) != null)
		{
			InputSourceSelect type = (InputSourceSelect) TypeSafeEnumBase.fromString(values[0], types);
			if (type == null)
				return false;
			getSourceSelectComponent(index).setInputSource(type, Integer.parseInt(values[1]));
			return true;
		}
		return false;
	}
}
