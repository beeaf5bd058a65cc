package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.VideoProjector;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.utilities.PriorityQueue;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.CommManager;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ICommListener;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.Range;

import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;

/**
 * Abstract base class for the video projector module. Manages the virtual
 * device, the command queue and response handling through a CommManager.
 * Descendents implement the device specific command handling and parsing.
 */
public abstract class SuperVideoProjector extends VideoProjector implements IDataListener, ICommListener {

	private static final int DEFAULT_TELNET_PORT = 23;
	private NetLinxDevice virtual = null;
	private CommManager comm = null;
	private String COMM_PORT_STRING = ",N,8,1 485 DISABLE";
	protected ByteBuffer sbRxMsg = new ByteBuffer();
	protected Message LastCommand = null;
	/**
	 * The queue has three levels, matching PRIORITY_LOW to PRIORITY_HIGH.
	 */
	protected PriorityQueue queue = new PriorityQueue(3);
	public static final int PRIORITY_LOW = 1;
	public static final int PRIORITY_MID = 2;
	public static final int PRIORITY_HIGH = 3;
	/**
	 * This is static, so every module instance in the same runtime shares it. It is used by
	 * enQueue(byte[]) and passThru.
	 */
	public static int Priority = PRIORITY_HIGH;
	private boolean bAllowSend = true;
	private boolean bDeQueueOnReply = false;
	protected int parseCounter = 0;
	private boolean bReinitFlag = false;
	private String firmware = "";
	protected Range panelRange = new Range(0, 255, 1);
	protected ArrayList points = new ArrayList();

	public SuperVideoProjector(){
		super();
	}
	
	/**
	 * Class Constructor.
	 * 
	 * @param bctxt bundle context for this bundle
	 * @param nd netlinx device for master
	 * @param props properties for this bundle
	 */
	public SuperVideoProjector(BundleContext bctxt, NetLinxDevice nd, Properties props) {
		super(bctxt, nd, props);
		try {
			// log module start
			if (super.getDebugState() >= VideoProjector.INFO)
				log(VideoProjector.INFO, "Module started");

			// Create virtual device using Duet-Device
			this.virtual = createVirtualDevice(props.getProperty("Duet-Device"));
									
			// pass arguments to comm manager
			comm = new CommManager(this, nd, props);

		} catch (Exception e) {
			System.out.println("Exception thrown in constructor: " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Returns virtual netlinxDevice object.
	 * 
	 * @return the virtual netlinx device used for this module instance
	 */
	protected NetLinxDevice getVirtualDevice() {
		return virtual;
	}

	/**
	 * Creates and returns a new Duet device to be used as a NetLinx device for
	 * event and string parameter communication. Also referred to as
	 * <i>virtual device</i>.
	 * 
	 * @param sDPS the DPS string of the virtual device
	 * @return the newly created virtual netlinx device or null if dps is
	 *         invalid.
	 */
	private NetLinxDevice createVirtualDevice(String sDPS) {
		NetLinxDevice dev = null;
		try {
			// create DPS object
			DPS dps = new DPS(sDPS);
			// create the virtual device
			dev = new NetLinxDevice(dps, true);
		} catch (RuntimeException e) {
			log(VideoProjector.ERROR, "unhandled exception: createTheNetLinxDevice: DPS (" + sDPS + ") error: "
			        + e.getMessage());
		}
		return dev;
	}

	/**
	 * Stores an array of supported baud rates expressed in bits per second.
	 * 
	 * @param rates the String array of baud rates
	 */
	protected void setValidRates(String[] rates) {
		comm.setValidBaudRates(rates);
	}

	/**
	 * Returns the String array of baud rates supported by this module.
	 * 
	 * @return the String array of baud rates supported by this module.
	 */
	protected String[] getValidRates() {
		return comm.getValidBaudRates();
	}

	/**
	 * Sets the default baud rate.
	 * 
	 * @param rate the baud rate
	 */
	protected void setDefaultRate(int rate) {
		comm.setDefaultBaudRate(rate);
	}

	/**
	 * Provides a method for descendents to customize the String which
	 * defines how comm ports will be initialized. The default string is ",N,8,1
	 * 485 DISABLE".
	 * 
	 * @param comm custom string including the comma leader
	 */
	protected void setCommPortString(String comm) {
		// The string must start with a comma because it is appended directly after the baud rate.
		COMM_PORT_STRING = comm;
	}

	/**
	 * Returns the String used to define how comm ports will be initialized.
	 * 
	 * @return a String including the comma leader
	 */
	protected String getCommPortString() {
		return this.COMM_PORT_STRING;
	}

	/**
	 * Sets the current hardware handshake state for the current device.
	 * 
	 * @param on true or false state for hardware handshaking
	 */
	protected void setHardwareHandshake(boolean on) {
		comm.setHardwareHandshake(this.comm.getNetLinxDevice(), on);
	}

	/**
	 * Sets the current software handshake state for the current device.
	 * 
	 * @param on true or false state for software handshaking
	 */
	protected void setSoftwareHandshake(boolean on) {
		comm.setSoftwareHandshake(this.comm.getNetLinxDevice(), on);
	}

	/**
	 * Sets the communication port settings for this device from the baud rate
	 * property and the comm port string.
	 */
	public void setCommPort() {
		log(INFO, "setCommPort()");
		// retrieve the baud rate
		String sBaud = this.getProperty("Baud_Rate");

		// The baud rate is sent as its property text followed by the comm port string. For
		// example, "9600" and the default give "9600,N,8,1 485 DISABLE".
		comm.setBaud(this.comm.getNetLinxDevice(), sBaud + this.getCommPortString());
	}

	/**
	 * Retrieves the firmware version of the device.
	 * 
	 * @return the firmware version of the device
	 */
	public String getFWVersion() {
		return this.firmware;
	}

	/**
	 * Stores the firmware version of the device for future reference.
	 * 
	 * @param version the version of device firmware.
	 */
	public void setFWVersion(String version) {
		firmware = version;
	}

	/**
	 * Handles command events received from NetLinx Master.
	 * 
	 * @param evt the event to be processed
	 * @param cmd the command string with paramaters
	 */
	public void handleCommandEvent(Event evt, String cmd) {
		if (evt == null)
			return;

		if (cmd == null || cmd.length() == 0)
			return;

		if (super.getDebugState() >= INFO)
			log(INFO, "handleCommandEvent(" + cmd + "): " + evt.getDPS());

		try {
			String command = "";
			String[] values = null;			
			boolean feedback = false;

			// only advanced indices above 0 are handled
			int index = getAdvancedIndex(evt.getDPS());
			// Events with an advanced index of 0 or below are ignored.
			if (index > 0){

				// break up command into its component parts
				values = parse(cmd, "-");

				// An empty token list, such as from "-", leaves the raw command string as the
				// command.
				if (values != null && values.length > 0)
					command = values[0];
				else
					command = cmd;
				
				//Check to see if command contains the leader ?
				if(command.startsWith("?")){
					// For example, "?INPUT-1" gives the command "INPUT" with feedback true.
					// "?STATUS" still prints the status.
					command = command.substring(1);
					feedback = true;
				}
				
				// printStatus results into console
				if (command.equalsIgnoreCase("STATUS"))
					printStatus();
				else{

					String[] params = null;
					// Break up parameter list to convert to String array
					if (values != null && values.length > 1){
						// Parameters are comma separated, and double quotes group values that
						// contain commas.
						ArrayList list = CommManager.parseCSVValue('\"', cmd.substring(cmd.indexOf("-") + 1));
						if (list != null && list.size() > 0){
							params = (String[]) list.toArray(new String[list.size()]);
						}
					}

					// hand off command for processing
					if (!handleCommandEvent(index, command, params, feedback))
						super.handleCommandEvent(evt, cmd);
				}
			}
		} catch (Exception e) {
			if (getDebugState() >= DEBUG)
				e.printStackTrace();
			log(ERROR, "Exception in handleCommandEvent: " + e.getLocalizedMessage());
		}
	}

	/**
	 * Handles commands received from NetLinx Master.
	 * 
	 * @param index advanced index of the event
	 * @param command command string being passed
	 * @param params array of parameters passed as Java String array
	 * @param feedback true if the command was sent with the ? leader
	 * @return true if the command was handled
	 */
	protected abstract boolean handleCommandEvent(int index, String command, String[] params, boolean feedback);

	/**
	 * Adds this object as data listener to the netlinx device.
	 */
	protected void doAddNetLinxDeviceListeners() {
		if (super.getDebugState() >= INFO)
			log(INFO, "doAddNetLinxDeviceListeners()");

		super.getNetLinxDevice().addDataListener(this);
	}

	/**
	 * Netlinx device initialization; nothing to do by default.
	 */
	protected boolean doNetLinxDeviceInitialization() {
		if (getDebugState() >= INFO)
			log(INFO, "doNetLinxDeviceInitialization()");

		// default setting
		return true;
	}

	/**
	 * Returns the current on line state of the device.
	 * 
	 * @return the device on line state
	 */
	public boolean isDeviceOnLine() {
		return comm.isDeviceOnLine();
	}

	/**
	 * Returns boolean flag for determining if data has been initialized or re
	 * initialized.
	 * 
	 * @return true if data has been initialized or re initialized
	 */
	public boolean isDataInitialized() {
		return comm.isDataInitialized();
	}

	/**
	 * Sets the current on line state of the device.
	 * 
	 * @param state sets current device on line state
	 */
	public void setDeviceOnLine(boolean state) {
		comm.setOnlineState(state);
	}

	/**
	 * Sets the current data initialized state for the device.
	 * 
	 * @param state sets the current data initialized state for the device
	 */
	public void setDataInitialized(boolean state) {
		comm.setDataInitializedState(state);
	}

	/**
	 * Handles data events received from NetLinx Master by passing them on to
	 * the comm manager.
	 * 
	 * @param evt the DATA event to be processed
	 */
	public void handleDataEvent(Event evt) {
		if (getDebugState() >= INFO)
			log(INFO, "handleDataEvent(" + evt + ")");

		// notify the com manager
		comm.handleDataEvent(evt);
	}

	/**
	 * Adds a command to the queue for processing.
	 * 
	 * @param msg the <i>Message</i> to be processed
	 * @param priority the priority with which this message is queued
	 */
	public void enQueue(Message msg, int priority) {

		// When sending is disabled, the message is dropped, not held for later.
		if (bAllowSend) {
			// if we are not deQueuing on reply, restart the queue timeline
			if (!isDequeOnReply())
				comm.restartQueueTimeline();

			// check the state of the queue's lock if we are going to peform
			// dequeue on reply
			// then go ahead and deQueue
			if (isDequeOnReply() && !comm.isQueueLocked()) {
				// enqueue
				synchronized (queue) {
					// add to que
					queue.doEnq(msg, priority);
				}
				// process
				deQueue();
			} else {
				// else we are going wait and let the queue timeline pull
				// it off
				synchronized (queue) {
					// add to que
					queue.doEnq(msg, priority);
				}
			}
		}
	}

	/**
	 * Adds a command to the queue for processing. The last byte of the array
	 * is overwritten with the checksum.
	 * 
	 * @param msg the byte array command to be set up as part of a Message then
	 *            queued.
	 */
	public void enQueue(byte[] msg) {
		// The sum includes the last byte as it was before being overwritten, so the caller's value
		// in that slot changes the checksum. The array passed in is modified.
		msg[msg.length - 1] = checksum(msg);
		enQueue(new Message(msg), Priority);
	}

	/**
	 * Takes the next command from the queue and sends it out to the attached
	 * comm port.
	 */
	public void deQueue() {
		try {
			// check lock state
			synchronized (queue) {
				if (comm.isQueueLocked() || queue.getQueSize() == 0)
					return;

				if (isDequeOnReply())
					comm.lockQueue(true);
			}

			// grab the command off the queue
			LastCommand = (Message) queue.doDeq();

			if (LastCommand != null && LastCommand.length() > 0) {
				ByteBuffer sbLastMsg = new ByteBuffer();
				// Retieve Last Command
				sbLastMsg.append(LastCommand.msg);
				if (bAllowSend) {
					byte[] message = sbLastMsg.toByteArray();
					if (getDebugState() >= VideoProjector.WARNING)
						log(VideoProjector.WARNING, "sending to device  --> " + ByteBuffer.logHex(message));

					comm.sendString(message);

					// Outside diagnostic mode, the response timer waits for a reply. In diagnostic
					// mode, no reply is awaited, so the response state is reset at once and the
					// queue is not left locked.
					if (!this.isInDiagnosticMode())
						comm.startResponseTimer();
					else
						resetResponse();
				}
			}

			// The timeline is paused only when nothing is left. enQueue restarts it when
			// dequeue-on-reply is off.
			if (queue.getQueSize() == 0)
				comm.pauseQueueTimeline();
		} catch (Exception e) {
			if (getDebugState() == DEBUG)
				e.printStackTrace();
			log(ERROR, "Exception in deQueue: " + e.toString());
		}
	}
	
	/**
	 * Sets the current send state of the queue.
	 * 
	 * @param state true if the queue is allowed to send, else false.
	 */
	protected void setSendState(boolean state) {
		bAllowSend = state;
	}

	/**
	 * Sets whether the queue sends the next command only after a reply. The
	 * default state is <i>false</i>.
	 * 
	 * @param state true to dequeue on reply
	 */
	protected void setDequeOnReply(boolean state) {
		bDeQueueOnReply = state;
	}

	/**
	 * Returns the state of device auto <i>dequeOnReply</i> flag.
	 * 
	 * @return the state of bDeQueueOnReply flag
	 */
	public boolean isDequeOnReply() {
		return bDeQueueOnReply;
	}

	/**
	 * Returns the diagnostic mode state for the device. In diagnostic mode no
	 * response timer is started after sending.
	 * 
	 * @return true is diagnostic mode is on, else false
	 */
	protected boolean isInDiagnosticMode() {
		return comm.isInDiagnosticMode();
	}

	/**
	 * Timed polling event.
	 */
	public void pollEvent() {
		/* Override in descendents */
	}

	/**
	 * Timed heartbeat event.
	 */
	public void heartbeatEvent() {
		/* Override in descendents */
	}

	/**
	 * Parses incoming commands from the communication interface.
	 * 
	 * @param index the current port index which the incoming data originated
	 * @param byte_buffer the data buffer received from the communication
	 *            interface
	 */
	abstract public void handleIncomingData(int index, byte[] byte_buffer);

	/**
	 * Passes the online event on to the comm manager.
	 */
	public void handleOnlineEvent() {
		if (getDebugState() >= INFO)
			log(INFO, "handleOnlineEvent()");

		// notify the com manager
		comm.handleOnlineEvent();
	}

	/**
	 * Passes the offline event on to the comm manager.
	 */
	public void handleOfflineEvent() {
		if (getDebugState() >= INFO)
			log(INFO, "handleOfflineEvent()");

		comm.handleOfflineEvent();
	}

	/**
	 * Passes error events on to the comm manager.
	 * 
	 * @param error Error code
	 */
	public void handleErrorEvent(int error) {
		if (getDebugState() >= INFO)
			log(INFO, "handleErrorEvent(" + error + ")");

		comm.handleErrorEvent(error);
	}

	/**
	 * Parses a single complete response message received from the device.
	 * 
	 * @param response_buffer the response message
	 */
	abstract public void parseResponse(ByteBuffer response_buffer);

	/**
	 * Asks the comm manager to refresh the device.
	 */
	public void refresh() {
		comm.refresh();
	}

	/**
	 * Clears out the device status and queue and restarts the connection and
	 * polling. Not allowed while the lamp is warming up or cooling down.
	 */
	public void reinitialize() {

		if (this.bReinitFlag)
			return;

		try {
			// warming or cooling cautions
			PowerState ps = this.getLampPower();
			// Restarting while the lamp is warming or cooling is refused, so the status and queue
			// are kept unchanged.
			if (ps == LampPowerStatus.COOLING_DOWN || ps == LampPowerStatus.WARMING_UP) {
				log(ERROR, "Reinitialize not allowed during warming or cooling");
				return;
			}

			// notify comm manager for data init state
			comm.reinitialize();

			// reset all lists
			this.queue.clearQue();
			this.sbRxMsg.clear();

			// reset command objects
			LastCommand = null;

			// reset the parse counter
			this.parseCounter = 0;

			// reset the device data
			this.resetData();

			// propogate the function up the inheritance tree
			super.reinitialize();

			// initialize the connection
			comm.intitializeConnection(isDequeOnReply());

			// start polling
			this.startPolling();

		} catch (Exception e) {
			log(ERROR, "Exception in reinitialize: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG)
				e.printStackTrace();
		} finally {
			// The flag is always cleared, even after an exception or an early return.
			this.bReinitFlag = false;
		}
	}

	/**
	 * Initializes device specific data. Empty by default.
	 */
	protected void initialize() {
	}

	/**
	 * Removes any persistant information pertaining to the current instance of
	 * the procotol parser.
	 */
	protected abstract void resetData();

	/**
	 * Gets the requested property from the properties table.
	 * 
	 * @param key String
	 * @return the property value
	 */
	public String getProperty(String key) {
		// get the correct key for the property.
		key = comm.getPropertyKey(key);
		return super.getProperty(key);
	}

	/**
	 * Sets the specified property to value given. Overrides base class method
	 * so that the property is validated by the comm manager first.
	 * 
	 * @param key String
	 * @param value String
	 */
	public void setProperty(String key, String value) {
		CommManager.Property prop = null;

		//validate the property
		prop = comm.validateProperty(key, value);
		//set the property
		super.setProperty(prop.key, prop.value);
	}

	/**
	 * Performs any cleaning needed when this module is disposed.
	 */
	public void dispose() {
		// The comm manager is disposed before the base class.
		comm.dispose();
		super.dispose();
	}

	/**
	 * Appends the checksum to buffer and adds it to the queue.
	 * 
	 * @param buffer byte_buffer to send
	 */
	public void passThru(byte[] buffer) {
		if (buffer == null || buffer.length == 0)
			return;

		// create new temporary message buffer
		ByteBuffer temp = new ByteBuffer(buffer);

		// append checksum
		temp.append(checksum(buffer));

		// add to queue
		enQueue(new Message(temp.toByteArray()), Priority);
	}

	/**
	 * Parses the rx buffer into complete data messages when multiple
	 * segments and responses are encountered. Each complete message is passed
	 * to <code>parseResponse(ByteBuffer)</code>.
	 * 
	 * @param response
	 * @return true if at least one complete message has been parsed, else false
	 * @see #parseResponse(ByteBuffer)
	 */
	protected boolean parseMixedData(ByteBuffer response) {
		boolean success = false;
		try {
			// search out the next possible header
			findNextHeader();

			// process complete messages from the rx buffer
			while (sbRxMsg.length() > 5 && sbRxMsg.length() >= (6 + sbRxMsg.charAt(4))) {

				if (sbRxMsg.length() > 5 && sbRxMsg.length() >= (6 + sbRxMsg.charAt(4))) {
					success = true;
					// parse against the same incoming buffer
					parseResponse(sbRxMsg.substring(0, 6 + sbRxMsg.charAt(4)));
					// remove the message from the raw data buffer
					sbRxMsg.delete(0, 6 + sbRxMsg.charAt(4));
				}

				// search for next header
				findNextHeader();
			}
		} catch (Exception e) {
			log(ERROR, "Exception in parseMixedData: " + e.getLocalizedMessage());
			if (getDebugState() == DEBUG)
				e.printStackTrace();
			// return if exception
			return success;
		} finally {
			// Only a parsed reply clears the response timer and the queue lock. Partial data
			// leaves the timer running, so a missing reply still counts as a timeout.
			if (!success)
				return success;

			// now we need to perform other actions upon complete parsing
			// reset response
			resetResponse();

			// check if we are to dequeue on reply
			if (isDequeOnReply())
				deQueue();
		}

		return success;
	}

	/**
	 * Discards bytes from the front of the rx buffer until a known response
	 * header byte is found.
	 */
	private void findNextHeader() {
		// Leading bytes are dropped one at a time until the buffer starts with a space, a double
		// quote, '#', 0xA0, 0xA2 or 0xA3. Any other byte is treated as noise, so a response with a
		// different first byte would be discarded byte by byte.
		while (sbRxMsg.length() > 0 && sbRxMsg.charAt(0) != ' ' && sbRxMsg.charAt(0) != '"' && sbRxMsg.charAt(0) != '#'
		        && sbRxMsg.charAt(0) != 0xA0 && sbRxMsg.charAt(0) != 0xA2 && sbRxMsg.charAt(0) != 0xA3)
			sbRxMsg.delete(1);
	}

	/**
	 * Resets the count for timeout errors when a valid return from communication
	 * interface occurs.
	 */
	protected void resetResponse() {
		comm.killResponseTimer(); // kill response timer
		comm.setTimeoutCount(0); // clear timeout counter
		// Unlocking here lets the next deQueue send in dequeue-on-reply mode.
		comm.lockQueue(false); // reset queue if locked
		parseCounter = 0; //reset count
	}

	/**
	 * Returns the current timeout value
	 * 
	 * @return the current response timeout
	 */
	protected int getResponseTimeout() {
		return (int) comm.getResponseTimeout();
	}

	/**
	 * Sets the timeout value. Used when the response timeout needs to be
	 * adjusted for certain commands which have a delayed return. Can be reset
	 * by calling resetResponseTimeout.
	 * 
	 * @param responseTimeout the response timeout in ms
	 */
	protected void setResponseTimeout(int responseTimeout) {
		comm.setResponseTimeout(responseTimeout);
	}

	/**
	 * Resets any custom timeouts set through setResponseTimeout to 5000 ms
	 */
	protected void resetResponseTimeout() {
		// 5000 ms is the value restored here, whatever was set before.
		comm.setResponseTimeout(5000);
	}

	/**
	 * Sends command feedback through the comm manager.
	 * 
	 * @param msg the feedback message
	 * @param advEv the advanced event to send
	 * @param zone the zone of the feedback
	 */
	protected void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone){
		comm.sendCommandFeedback(msg, advEv, zone, (NetLinxDevice) null);
	}
			
	/**
	 * Returns the advanced index of the event which fired to cause this
	 * handleCommandEvent.
	 * 
	 * @param dps
	 *            the current DPS of the event which fired
	 * @return the advanced index of the event
	 */
	protected int getAdvancedIndex(DPS dps) {
		return comm.getAdvancedIndex(dps);
	}
	
	/**
	 * Returns a String array which is the result of a string which has been
	 * broken apart by a delimeter String passed.
	 * 
	 * @param data the String to parse
	 * @param delim the delimeter
	 * @return the array of the string parsed into substrings by the seperator
	 */
	final protected String[] parse(String data, String delim) {
		// use a StringTokenizer to break apart the string
		StringTokenizer tokenizer = new StringTokenizer(data, delim);

		//get an array of the appropriate size to return
		String value[] = new String[tokenizer.countTokens()];

		// Number of results
		int count = 0;

		// process the tokens
		while (tokenizer.hasMoreTokens()) {
			value[count++] = tokenizer.nextToken();
		}

		return value;
	}

	/**
	 * Takes a plurality of input parameters and adjusts the device by an
	 * incremental value.
	 * 
	 * @param panelLevel current panel value 
	 * @param protocolParameter_min Minimum value expected by the device.
	 * @param protocolParameter_max Maximum value expected by the device.
	 * @param protocolParameter_step Step value expected by the device.
	 * @param offset the offset to the value passed in, positive or negative.
	 * @return the new valid level according to the point passed back
	 */
	final public double adjustLevel(int panelLevel, double protocolParameter_min, double protocolParameter_max, double protocolParameter_step, int offset) {

		// get panel's equivalent of the current output
		panelRange.setCurrentValue(panelLevel);

		// describe the protocol's known parameters
		Range deviceRange = new Range(protocolParameter_min, protocolParameter_max, protocolParameter_step);		
		
		// find the equivalent of this value in part of the protocol parameter
		double protocolParameter = deviceRange.getScaledValue(panelRange);
		
		// what point [0..n] in the range of valid values is this protocol value?
		int position = deviceRange.getPosition(protocolParameter);

		// move the value by the offset
		deviceRange.setCurrentValue(deviceRange.getValue(position + offset));

		// find the scaled protocol parameter value in the panel range
		double newPanelLevel = panelRange.getScaledValue(deviceRange);
		
		// if  we didn't go anywhere?
		if (newPanelLevel == panelLevel) {
			// if the level is being increased, add one
			if(offset > 0){
				return Math.min(newPanelLevel + 1, 255);
			}
			// if the level is being lowered, subtract one
			else if(offset < 0){
				return Math.max(newPanelLevel - 1, 0);
			}
		}
		
		// else this level is newPanelLevel
		return newPanelLevel;
	}
	
	/**
	 * Sets the timeline interval in milliseconds which deQueue operations are
	 * performed.
	 * 
	 * @param time newtime interval for timeline duration
	 */
	public void setDeQueueTime(long time) {
		comm.setDeQueueTime(time);
	}
	
	/**
	 * Returns current polling state
	 * 
	 * @return current polling state
	 * @see #startPolling()
	 * @see #stopPolling()
	 */
	public boolean isPolling() {
		return comm.bPolling;
	}

	/**
	 * Starts polling the device.
	 * 
	 * @see #isPolling()
	 * @see #stopPolling()
	 */
	public void startPolling() {
		comm.startPolling();
	}
	
	/**
	 * Stops polling the device.
	 * 
	 * @see #isPolling()
	 * @see #startPolling()
	 */
	public void stopPolling() {
		comm.stopPolling();
	}
	
	/**
	 * Displays the runtime status of the module.
	 */
	protected void printStatus() {
		System.out.println("-- MODULE INFO *******************************");
		System.out.println("Module Version: " + this.getVersion());
		System.out.println("Firmware Version: " + this.getFWVersion());
		System.out.println("Debug State: " + this.getDebugState());
		switch (this.getDebugState()) {
			case VideoProjector.ERROR:
				System.out.println("Debug State: ERROR");
				break;
			case VideoProjector.WARNING:
				System.out.println("Debug State: WARNING");
				break;
			case VideoProjector.INFO:
				System.out.println("Debug State: INFO");
				break;
			case VideoProjector.DEBUG:
				System.out.println("Debug State: DEBUG");
				break;
		}
		if (this.getNetLinxDevice() != null && this.getNetLinxDevice().getDPS() != null)
			System.out.println("NetLinx Device: " + this.getNetLinxDevice().getDPS().toString());
		System.out.println("Virtual Device: " + comm.getVirtualDPS());
		
		System.out.println("-- MODULE STATUS *****************************");
		System.out.println("Data Initialized: " + this.isDataInitialized());
		System.out.println("Device Online: " + this.isDeviceOnLine());
		System.out.println("CommManager - Data Initialized: " + comm.isDataInitialized());
		System.out.println("CommManager - Device Online: " + comm.isDeviceOnLine());
		System.out.println("CommManager - Disposing: " + comm.isDisposing());
		System.out.println("Disposed: " + this.isDisposed());
		System.out.println("Port On Line: " + this.isPortOnLine());
		System.out.println("Pass Back On: " + this.isPassBackOn());
		System.out.println("CommManager - Device Disovered: " + comm.isDynamicDevice());
		System.out.println("CommManager - Heartbeating: " + comm.isHeartbeating());
		System.out.println("CommManager - Polling: " + comm.isPolling());
		System.out.println("-- QUEUE STATUS ******************************");
		System.out.println("CommManager - DeQueue Time: " + comm.getDeQueueTime());
		System.out.println("CommManager - Queueing: " + comm.isQueing());
		System.out.println("CommManager - Queue Locked: " + comm.isQueueLocked());
		System.out.println("Deque On Reply: " + this.isDequeOnReply());
		if (this.LastCommand != null)
			System.out.println("Last Message: " + new String(this.LastCommand.msg));
		System.out.println("Queue Size: " + queue.getQueSize());
		System.out.println("-- TIMEOUT STATUS ****************************");
		System.out.println("CommManager - Maximum Number of Timeouts: " + comm.getMaxTimeout());
		System.out.println("CommManager - Response Timeout: " + comm.getResponseTimeout());
		System.out.println("CommManager - Current Timeout Number: " + comm.getTimeoutCount());
	}
	
	/**
	 * Returns the current IP control state
	 * 
	 * @return true if device is currently controlled on an IP connection
	 */
	public boolean isIPControlled() {
		return comm.isIPControlled();
	}	
	
	/**
	 * Sets the ip address and port for use by the communications interface.
	 * If the port is not positive, the default is 23.
	 * 
	 * @param ip the ip address
	 * @param port the port number
	 */
	protected void setDefaultIPAddress(String ip, int port){
		
		// A port of 0 or below falls back to 23.
		if(port <= 0)
			port = DEFAULT_TELNET_PORT;
		
		comm.setDefaultIPAddress(ip, port);
	}
	
	
	/**
	 * Sets the IP connection type which is used to open IP connections.
	 * 
	 * @param type the connection type
	 */		
	protected void setIPConnectionType(int type){
		comm.setIPConnectionType(type);
	}
	
	/**
	 * Generates a checksum as the sum of all bytes of the given array.
	 * 
	 * @param msg byte array to checksum
	 * @return checksum byte
	 */
	public byte checksum(byte[] msg) {
		// Byte addition wraps modulo 256. For example, 0x80 + 0x90 + 0x05 = 0x115, which leaves
		// 0x15.
		byte result = 0x00;
		for(int i = 0; i <= msg.length-1;i++){
			result += msg[i]; 
		}
		return (byte) (result & 0xFF);
	}
}
