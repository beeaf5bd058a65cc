/*
 * Provides an abstract base for a display-control module that turns text commands into calls on a
 * subclass handler, queues outbound byte messages by priority, frames them and sends them through
 * a CommManager. Subclasses supply the protocol pieces: header, trailer, model code, checksum,
 * command handling and response parsing. Received bytes gather in sbRxMsg and are split into
 * responses by header or footer markers, each handed to parseResponse. With dequeue-on-reply set,
 * the queue locks after each send, and resetResponse unlocks it once a reply is parsed, which lets
 * the next message go out. Otherwise enQueue restarts the CommManager's queue timeline and deQueue
 * pauses it once the queue empties.
 */
package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.TV;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.component.ILampComponent2;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.utilities.PriorityQueue;
import com.evvato.itgCommon.duetComponents.range.Range;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.SystemUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commManager.CommManager;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommListener;
import com.evvato.itgCommon.moduleCommon.commManager.Message;
import com.evvato.itgCommon.moduleCommon.commandProtocol.CommandProtocol;
import com.evvato.itgCommon.moduleCommon.initializeModule.IInitializeModule;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLoggerType;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.IITGNetLinxDevice;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.ITGNetLinxDevice;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManager;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManagerConstants;
import com.evvato.itgCommon.moduleCommon.properties.PropertyManager;
import com.evvato.itgCommon.moduleCommon.threadPool.IThreadPoolRequest;
import com.evvato.itgCommon.moduleCommon.threadPool.ThreadPoolProcessorImpl;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;

/**
 * This class owns the queue, the frame assembly and the receive-buffer splitting; everything tied
 * to a device protocol is left to the abstract methods.
 */
@SuppressWarnings("unchecked")
abstract public class SuperTV extends TV implements IDataListener, ICommListener, ILampComponent2, IITG_Module, IPropertyManagerConstants {
	private IITG_Module _module;
	/**
	 * Marker pair and response id for one expected reply; of its fields only footer is read here,
	 * by findNextFooter and parseFooterOnly, and responseID starts at Integer.MIN_VALUE.
	 */
	public class CheckPoint {
		public ITGByteBuffer footer = null;
		public ITGByteBuffer header = null;
		public int responseID = Integer.MIN_VALUE;
	}
	private CommManager _commManager = null;
	private NetLinxDevice _nd = null;
	final private BundleContext _bctxt;
	protected IPropertyManager _propertyManager;
	private IITGNetLinxDevice _virtual = null;
	private java.util.Map _propertiesDuringInitializationMap = null;
	protected IInitializeModule _initializeModule;
	/**
	 * Appended to the Baud_Rate property by setCommPort, so a baud of 9600 gives "9600,N,8,1 485
	 * DISABLE".
	 */
	private String COMM_PORT_STRING = ",N,8,1 485 DISABLE";
	private String _deviceID = "01";
	/**
	 * Receive accumulator; the parse methods delete consumed bytes from its front and leave any
	 * partial frame in place for the next data event.
	 */
	protected ITGByteBuffer sbRxMsg = new ITGByteBuffer();
	/**
	 * The message most recently taken from the queue or sent by passThru; printStatus shows it and
	 * reinitialize clears it.
	 */
	protected Message _lastCommand = null;
	/**
	 * enQueue and deQueue synchronize on this object while adding or removing entries.
	 */
	protected PriorityQueue queue = new PriorityQueue(3);
	public static final int QPRIORITY_LOW = 1;
	public static final int QPRIORITY_MID = 2;
	public static final int QPRIORITY_HIGH = 3;
	/**
	 * Static, so changing it alters the default priority used by the enQueue overloads that take
	 * no priority, across every instance.
	 */
	public static int Priority = QPRIORITY_HIGH;
	private static final int DEFAULT_TELNET_PORT = 23;
	/**
	 * When false, enQueue drops new messages and deQueue still removes the next one but does not
	 * send it.
	 */
	private boolean bAllowSend = true;
	private boolean bDeQueueOnReply = false;
	protected int parseCounter = 0;
	/**
	 * Set while reinitialize runs so that a nested call returns at once.
	 */
	protected boolean bReinit = false;
	private String firmware = "";
	/**
	 * Panel-side scale from 0 to 255 in steps of 1; adjustLevel overwrites its current value on
	 * each call.
	 */
	protected Range panelRange = new Range(0.0, 255.0, 1.0, logger());
	String _password = "password";
    private boolean _reportedCompiled =  false;
	protected ArrayList points = new ArrayList();

	//=============================================================================//
	//--- Begin -- Logger --------------------------------------------------------//
	//=============================================================================//
	private IITGLogger _logger;
	public IITGLogger logger() {
		return _logger;
	}

	/**
	 * Passes null for the bundle context, device and properties.
	 */
	public SuperTV() {
		this(null, null, null);
	}

	/**
	 * The logger is created before the PropertyManager and CommManager, which both receive this
	 * module; _commManager is set only here, so getCommManager returns it from construction on.
	 */
	public SuperTV(BundleContext bctxt, NetLinxDevice nd, java.util.Properties props) {
		super(bctxt, nd, props);
		_nd = nd;
		_bctxt = bctxt;
		_logger = new ITGLogger(this);
		_propertyManager = new PropertyManager(this, bctxt);
		_commManager = new CommManager(this, _nd);
	}

    /**
     * Null until initializeSuperComponents runs, and still null if the DPS string could not be
     * parsed.
     */
    public IITGNetLinxDevice getVirtualDevice() {
        return _virtual;
    }

	private final IThreadPoolRequest _queueProcessor = new ThreadPoolProcessorImpl("SamsungTV threadPool");
	public IThreadPoolRequest getQueueProcessor() {
		return _queueProcessor;
	}

	private IITG_Module getModule() {
		return _module;
	}

    /**
     * On a RuntimeException while parsing the DPS text, the error is logged at level 1 and null is
     * returned instead of throwing.
     */
    private IITGNetLinxDevice createVirtualDevice(String sDPS) {
    	IITGNetLinxDevice dev = null;
        try {
            final DPS dps = new DPS(sDPS);
            dev = new ITGNetLinxDevice(dps, true);
        } catch (RuntimeException e) {
            final StringBuffer sb = new StringBuffer();
            sb.append("unhandled exception: createTheNetLinxDevice: DPS (");
            sb.append(sDPS);
            sb.append(") error: ");
            sb.append(e.getMessage());
            logger().itgLog(1, sb.toString());
        }
        return (dev);
    }
    protected void setValidRates(String[] rates) {
    	
    	getCommManager().setValidBaudRates(rates);
    }

    protected String[] getValidRates(){
    	return null;
    }
    protected void setDefaultRate(int rate){
    	
    }    
	protected void setCommPortString(String comm) {
		COMM_PORT_STRING = comm;
	}
	public boolean isIPControlled() {
		return this.getCommManager().isIPControlled();
	}

	protected String getCommPortString() {
		return COMM_PORT_STRING;
	}

	protected void setHardwareHandshake(boolean on) {
		getCommManager().setHardwareHandshake(getCommManager().getNetLinxDevice(), on);
	}

	protected void setSoftwareHandshake(boolean on) {
		getCommManager().setSoftwareHandshake(getCommManager().getNetLinxDevice(), on);
	}

	/**
	 * Uses the Baud_Rate property as the leading part of the port settings string.
	 */
	public void setCommPort() {
		logger().itgLog(3, "setCommPort()");
		String sBaud = getProperty("Baud_Rate");
		getCommManager().setBaud(this.getCommManager().getNetLinxDevice(), sBaud + getCommPortString());
	}

	public String getFWVersion() {
		return firmware;
	}
	public void setFWVersion(String version) {
		firmware = version;
	}

	/**
	 * Commands arrive as NAME-params. A leading '?' requests feedback rather than an action.
	 * Params are CSV with '"' quoting. All the text after the first '-' becomes params.
	 */
	public void handleCommandEvent(Event evt, String cmd) {
		// A null event or an empty command is ignored without logging.
		if (evt == null) {
			return;
		}
		if (cmd == null || cmd.length() == 0) {
			return;
		}

		if (logger().doInfo()) {
			StringBuffer sb = new StringBuffer();
			sb.append("handleCommandEvent(");
			sb.append(cmd);
			sb.append("): ");
			sb.append(evt.getDPS());
			logger().itgLog(3, sb.toString());
		}
		try {
			// Only DPS values with an advanced index above zero are processed; any other index
			// drops the command silently.
			int index = getAdvancedIndex(evt.getDPS());
			if (index > 0) {
				String command = "";
				boolean feedback = false;
				// Splits on every '-', so values[0] is the command name; for "?INPUT" the name
				// becomes INPUT with feedback true, and for "VOLUME-20,1" the text after the first
				// '-' is parsed as CSV into ["20","1"].
				String[] values = parse(cmd, "-");
				// parse never returns null but gives an empty array when cmd holds only dashes, in
				// which case the whole text is used as the command.
				if(values != null && values.length > 0){
					command = values[0];	
				}
				else {
					command = cmd;
				}
				if (command.charAt(0) == '?') {
					command = command.substring(1);
					feedback = true;
				}
				// STATUS, with or without '?', is answered here and never reaches the subclass.
				if (command.equalsIgnoreCase("STATUS")) {
					printStatus();
				}
				else {
					String[] params = null;
					// params stays null when nothing follows a '-', so subclass handlers must
					// accept a null list.
					if(values != null &&  values.length>1){
		                ArrayList parsedList = CommandProtocol.parseCSVValue('\"', cmd.substring(cmd.indexOf("-") + 1));
		                if((parsedList != null) && (!parsedList.isEmpty())){
		                	params = (String[])parsedList.toArray(new String[parsedList.size()]);
		                }
						
					}
					// When the subclass reports the command as unhandled, the inherited handler
					// gets the original event and text.
					if (!handleCommandEvent(index, command, params, feedback)) {
						super.handleCommandEvent(evt, cmd);
					}
				}
			}
		}
		catch (Exception e) {
			// Exceptions are logged and not rethrown, so a failing command never reaches the
			// caller.
			if (logger().doDebug()) {
				e.printStackTrace();
			}
			StringBuffer sb = new StringBuffer();
			sb.append("Exception in handleCommandEvent: ");
			sb.append(e.getLocalizedMessage());
			logger().itgLog(1, sb.toString());
		}
	}

	/**
	 * Returns true when the command was handled; false hands it on to the inherited handler.
	 */
	protected abstract boolean handleCommandEvent(int index, String cmd, String[] paramList, boolean feedback);

	protected void doAddNetLinxDeviceListeners() {
		if (logger().doInfo()) {
			logger().itgLog(3, "doAddNetLinxDeviceListeners()");
		}
		getNetLinxDevice().addDataListener(this);
	}

	protected boolean doNetLinxDeviceInitialization() {
		if (logger().doInfo()) {
			logger().itgLog(3, "doNetLinxDeviceInitialization()");
		}
		// True only for a serial connection; an IP-controlled device skips this initialization.
		return !getCommManager().isIPControlled();
	}

	/**
	 * Returns the comm manager.
	 */
	public CommManager getCommManager() {
		return _commManager;
	}

	public boolean isDeviceOnLine() {
		getCommManager();
		return getCommManager().isDeviceOnLine();
	}

	public boolean isDataInitialized() {
		return getCommManager().isDataInitialized();
	}

	public boolean isPolling() {
		return getCommManager().isPolling();
	}

	/**
	 * Ignored until the initialize module reports the module initialized, and needs
	 * setInitializeModule to have been called first.
	 */
	public void setDeviceOnLine(boolean state) {
		if (getInitializeModule().isModuleInitialized()) {
			getCommManager().setOnlineState(state);
		}
	}
	protected Message getLastCommand() {
		return _lastCommand;
	}
	protected void setLastCommand(Message _lastCommand) {
		this._lastCommand = _lastCommand;
	}
	public void setDataInitialized(boolean state) {
		this.getCommManager().setDataInitializedState(state);
	}

	/**
	 * Raw incoming data goes to the CommManager rather than straight into sbRxMsg.
	 */
	public void handleDataEvent(Event evt) {
		if (logger().doInfo()) {
			logger().itgLog(3, new StringBuffer("handleDataEvent(").append(evt).append(")").toString());
		}
		getCommManager().handleDataEvent(evt);
	}

	/**
	 * In dequeue-on-reply mode with the queue unlocked, the message is stored and sent at once; if
	 * a reply is pending it waits in the queue. In timed mode the queue timeline is restarted and
	 * the message only stored.
	 */
	public void enQueue(Message msg, int priority) {
		if (bAllowSend) {
			if(!isDequeOnReply()){
				getCommManager().restartQueueTimeline();
			}
			if (isDequeOnReply() && (!getCommManager().isQueueLocked())) {
				synchronized (queue) {
					queue.doEnq(msg, priority);
				}
				deQueue();
			}
			else {
				synchronized (queue) {
					queue.doEnq(msg, priority);
				}
			}
		}
	}

	public void enQueue(Object msg, int priority){
	}
	/**
	 * Converts with the platform default charset.
	 */
	public void enQueue(String msg) {
		this.enQueue(msg.getBytes());
	}

	public void enQueue(Message msg) {
		this.enQueue(msg, Priority);
	}

	public void enQueue(byte[] msg) {
		this.enQueue(new Message(msg), Priority);
	}

	public void enQueue(byte[] msg, int priority) {
		this.enQueue(new Message(msg), priority);
	}

	abstract public String getMDCode();


	/**
	 * Sends at most one queued message per call.
	 */
	public void deQueue() {
		try {
			synchronized (queue) {
				// Nothing is sent while waiting for a reply or when the queue is empty.
				if (getCommManager().isQueueLocked() || queue.getQueSize() == 0) {
					return;
				}
				// The lock is taken inside the synchronized block, so a concurrent enQueue sees
				// the queue locked and only stores its message.
				if (isDequeOnReply()) {
					getCommManager().lockQueue(true);
				}
				setLastCommand((Message)queue.doDeq());
			}
			// A null or zero-length message is taken off the queue and dropped.
			if (getLastCommand() != null && getLastCommand().length() > 0) {
				ITGByteBuffer sbLastMsg = new ITGByteBuffer();
				// The frame is header, model-code bytes, payload, checksum and trailer; with
				// header {0xAA}, no model code, payload {0x11,0x01}, checksum c and no trailer,
				// the bytes sent are AA 11 01 c. The checksum covers only the payload.
				byte[] Header = getHeader();
				if (Header != null) {
					sbLastMsg.append(Header);
				}
				if(getMDCode() != null){
					sbLastMsg.append(getMDCode().getBytes());
				}
				sbLastMsg.append((byte[])getLastCommand().getMessage());
				if (hasChecksum()) {
					sbLastMsg.append(getChecksum((byte[])getLastCommand().getMessage()));
				}
				byte[] Trailer = getTrailer();
				if (Trailer != null) {
					sbLastMsg.append(Trailer);
				}
				if (bAllowSend) {
					byte[] message = sbLastMsg.toByteArray();
					if(logger().doWarning()){
						logger().itgLog(2, new StringBuffer("sending to device  --> ").append(ITGByteBuffer.logHex(message).toString()).toString());
					}
					getCommManager().sendString(message);
					// In diagnostic mode no reply is awaited: resetResponse unlocks the queue at
					// once and no response timer starts.
					if (isInDiagnosticMode()) {
						resetResponse();
					}
					else {
						getCommManager().startResponseTimer();
					}
				}
			}
			// In timed mode the timeline is paused once the last message has gone.
			if (!isDequeOnReply()){
				if (queue.getQueSize() == 0){
					getCommManager().pauseQueueTimeline();
				}
			}
		}catch (Exception e){
			if (logger().doDebug()) {
				e.printStackTrace();
			}
			StringBuffer sb = new StringBuffer();
			sb.append("Exception in deQueue: ");
			sb.append(e.toString());
			logger().itgLog(1, sb.toString());
		}
	}

	protected void setSendState(boolean state) {
		bAllowSend = state;
	}

	protected void setDequeOnReply(boolean state) {
		bDeQueueOnReply = state;
	}

	public String getDeviceID(){
		return _deviceID;
	}
	
	protected void setDeviceID(String deviceID){
		_deviceID = deviceID;
	}
	
	public boolean isDequeOnReply() {
		return bDeQueueOnReply;
	}

	protected boolean isInDiagnosticMode(){
		return getCommManager().isInDiagnosticMode();
	}
	
	public abstract void pollEvent();
	public abstract void heartbeatEvent();
	public abstract void handleIncomingData(int bytesReceived, byte[] data);

	public void handleIncomingData(Object data){

	}
	/**
	 * getHeader and getTrailer may return null, which deQueue and passThru both check; getChecksum
	 * receives only the payload bytes.
	 */
	public abstract byte[] getHeader();
	public abstract byte[] getTrailer();
	public abstract byte getChecksum(byte[] data);
	public abstract boolean hasChecksum();

	public String getPassword() {
		return _password;
	}

	public void startHeartbeatTimeline() {
		if (logger().doInfo()) {
			logger().itgLog(3, "startHeartbeatTimeline()");
		}
		getCommManager().startHeartbeatTimeline();
	}

	public void handleOnlineEvent() {
		if (logger().doInfo()) {
			logger().itgLog(3, "handleOnlineEvent()");
		}
		getCommManager().handleOnlineEvent();
	}

	public void handleOfflineEvent() {
		if (logger().doInfo()) {
			logger().itgLog(3, "handleOfflineEvent()");
		}
		getCommManager().handleOfflineEvent();
	}

	public void handleErrorEvent(int error) {
		if (logger().doInfo()) {
			logger().itgLog(3, new StringBuffer("handleErrorEvent(").append(error).append(")").toString());
		}
		getCommManager().handleErrorEvent(error);
	}

	/**
	 * Receives one split-out response; the header or footer marker used to split it is not
	 * included.
	 */
	abstract public void parseResponse(ITGByteBuffer response);

	public void refresh() {
		getCommManager().refresh();
	}
	public void reinitialize(){
		try {
			// Guards against re-entry; the finally block clears the flag on every exit, including
			// the early return during warm-up or cool-down.
			if (bReinit) {
				return;
			}
			bReinit = true;
			PowerState ps = this.getLampPower();
			// Refused while the lamp is warming up or cooling down, so queued commands and state
			// survive that phase.
			if (ps == LampPowerStatus.COOLING_DOWN || ps == LampPowerStatus.WARMING_UP) {
				logger().itgLog(1, "Reinitialize not allowed during warming or cooling");
				return;
			}
			// Resets the comm manager first, then drops queued commands, buffered bytes, the last
			// command and the counter, then the subclass and inherited state, and reconnects last
			// so nothing stale is sent on the new connection.
			getCommManager().reinitialize();
			this.queue.clearQue();
			this.sbRxMsg.clear();
			setLastCommand(null);
			parseCounter = 0;
			resetData();
			super.reinitialize();
			getCommManager().intitializeConnection();
		}catch (Exception e){
			StringBuffer sb = new StringBuffer();
			sb.append("Exception in parseMixedData: ");
			sb.append(e.getLocalizedMessage());
			logger().itgLog(1, sb.toString());
			if (logger().doDebug()) {
				e.printStackTrace();
			}
		}
		finally {
			bReinit = false;
		}
	}

	public void setMainClassModule(IITG_Module abstraction) {
		_module = abstraction;
	}

	/**
	 * Builds the virtual device from the Duet-Device property; a bad value leaves it null.
	 */
	protected void initializeSuperComponents(){
		if(logger().doDebug()){
			logger().itgLog(4, "initializeSuperComponents called..");
		}
		_virtual = createVirtualDevice(getProperty("Duet-Device"));
	}

	abstract protected void resetData();

    //--- Command sending systems ------------------------------------------//
    public void passThru(byte[] buffer){
		// Null or empty buffers are ignored.
		if (buffer == null || buffer.length == 0) {
			return;
		}

		// In dequeue-on-reply mode the bytes go through the queue so only one command awaits a
		// reply; passThru then returns without framing them here.
		if (isDequeOnReply()) {
			this.enQueue(buffer);
			return;
		}
		// Otherwise the bytes are framed and sent at once, bypassing the queue, its lock and the
		// response timer.
		setLastCommand(new Message(buffer));
        byte[] temp = null;
        byte[] bHeader = getHeader();
        byte[] bTrailer = getTrailer();
        boolean bhasChecksum = hasChecksum();
        // Four cases cover which of header and trailer exist; the layout is header, payload,
        // checksum, trailer, without the model code that deQueue adds. With a 2-byte header,
        // 3-byte payload and 1-byte trailer the array has 7 bytes, the checksum at index 5 and the
        // trailer at 6.
        if ((bHeader == null) && (bTrailer == null)) {
            if (bhasChecksum) {
                temp = new byte[buffer.length + 1];
                System.arraycopy(buffer, 0, temp, 0, buffer.length);
                temp[buffer.length] = getChecksum(buffer);
            }
            else {
                // Sent exactly as given, with no copy.
                temp = buffer;
            }
        }
        else if (bTrailer == null) {
            if (bhasChecksum) {
                temp = new byte[buffer.length + bHeader.length + 1];
                System.arraycopy(bHeader, 0, temp, 0, bHeader.length);
                System.arraycopy(buffer, 0, temp, bHeader.length, buffer.length);
                temp[buffer.length + bHeader.length] = getChecksum(buffer);
            }
            else {
                temp = new byte[buffer.length + bHeader.length];
                System.arraycopy(bHeader, 0, temp, 0, bHeader.length);
                System.arraycopy(buffer, 0, temp, bHeader.length, buffer.length);
            }
        }
        else if (bHeader == null) {
            if (bhasChecksum) {
                temp = new byte[buffer.length + bTrailer.length + 1];
                System.arraycopy(buffer, 0, temp, 0, buffer.length);
                temp[buffer.length] = getChecksum(buffer);
                System.arraycopy(bTrailer, 0, temp, buffer.length + 1, bTrailer.length);
            }
            else {
                temp = new byte[buffer.length + bTrailer.length];
                System.arraycopy(buffer, 0, temp, 0, buffer.length);
                System.arraycopy(bTrailer, 0, temp, buffer.length, bTrailer.length);
            }
        }
        else {
            if (bhasChecksum) {
                temp = new byte[buffer.length + bHeader.length + bTrailer.length + 1];
                System.arraycopy(bHeader, 0, temp, 0, bHeader.length);
                System.arraycopy(buffer, 0, temp, bHeader.length, buffer.length);
                temp[buffer.length + bHeader.length] = getChecksum(buffer);
                System.arraycopy(bTrailer, 0, temp, bHeader.length + buffer.length + 1, bTrailer.length);
            }
            else {
                temp = new byte[buffer.length + bHeader.length + bTrailer.length];
                System.arraycopy(bHeader, 0, temp, 0, bHeader.length);
                System.arraycopy(buffer, 0, temp, bHeader.length, buffer.length);
                System.arraycopy(bTrailer, 0, temp, bHeader.length + buffer.length, bTrailer.length);
            }
        }

        if(logger().doWarning()){
            logger().itgLog(2, new StringBuffer("sending to device  --> ").append(ITGByteBuffer.logHex(temp)).toString());
        }
        getCommManager().sendString(temp);
    }


    /**
     * Treats the whole buffer as one response; any non-empty response marks the device online, and
     * sbRxMsg is cleared entirely afterwards.
     */
    protected void parseMixedData(ITGByteBuffer response) {
		try {
			parseResponse(response);
			if(response.length()>0){
				if(!isDeviceOnLine()){
					setDeviceOnLine(true);
				}
			}
			sbRxMsg.clear();
		}catch (Exception e){
			StringBuffer sb = new StringBuffer();
			sb.append("Exception in parseMixedData: ");
			sb.append(e.getLocalizedMessage());
			logger().itgLog(1, sb.toString());
			if (logger().doDebug()) {
				e.printStackTrace();
			}
		}
		finally {
			// Runs even when parsing throws, so the queue is always unlocked and, in reply mode,
			// the next message is sent.
			resetResponse();
			if (isDequeOnReply()) {
				deQueue();
			}
		}
	}
	
	protected boolean parseHeaderOnly(ITGByteBuffer header) {
		boolean success = false;
		try {
			// Works on a copy; sbRxMsg is trimmed only for responses actually parsed. With header
			// AA and sbRxMsg 00 AA 11 02 0A 0B CS, the 2 bytes up to the header are dropped, 11 02
			// 0A 0B CS holds 2+3=5 bytes, so all five are parsed and 7 bytes leave sbRxMsg.
			ITGByteBuffer tempBuffer = new ITGByteBuffer(sbRxMsg.toByteArray());
			int stx_index = findNextHeader(header, tempBuffer);
            int left_over = 0;
			while (stx_index > -1) {
				if(stx_index >= 0){
					// Drops the stray bytes before the header and the header itself; left_over
					// counts them so sbRxMsg can be trimmed by the same amount.
					tempBuffer.delete(0, header.length() + stx_index);
                    left_over += header.length() + stx_index;
				}
				stx_index = findNextHeader(header, tempBuffer);
				if(stx_index < 0){
					// With no further header, the rest of the buffer is one response once it holds
					// the whole frame (ID, LEN, LEN bytes, checksum). A shorter tail ends the loop
					// and stays in sbRxMsg, with its header, for the next data event.
					if (tempBuffer.length() < 2 || tempBuffer.length() < tempBuffer.UByteAt(1) + 3)
						break;
					stx_index = tempBuffer.length();
				}
				success = true;
				// When another header follows, the bytes between the two headers form the response
				// without a length check.
				ITGByteBuffer response = tempBuffer.substring(0, stx_index);
				parseResponse(response);
				tempBuffer.delete(0, stx_index);    // Reformat tempBuffer for next itteration
                // After this, tempBuffer and sbRxMsg again start at the same byte.
                sbRxMsg.delete(0, left_over + stx_index);   // Reformat sbRxMsg for next itteration
                stx_index = -1;
                left_over = 0;
                stx_index = findNextHeader(header, tempBuffer);
			}
			return(success);
		}catch (Exception e){
			StringBuffer sb = new StringBuffer();
			sb.append("Exception in parseHeaderOnly: ");
			sb.append(e.getLocalizedMessage());
			logger().itgLog(1, sb.toString());
			if (logger().doDebug()) {
				e.printStackTrace();
			}
		}
		finally {
			// Only when at least one response was parsed is the reply wait ended and, in reply
			// mode, the next message sent; otherwise the response timer keeps running.
			if(success){
				resetResponse();
				if (isDequeOnReply()) {
					deQueue();
				}
			}
		}
		return(success);
	}

	/**
	 * Each response is the bytes before the next footer; with footer 0D and sbRxMsg "OK\rER", "OK"
	 * is parsed and 3 bytes leave sbRxMsg, leaving "ER" for the next data event.
	 */
	protected boolean parseFooterOnly(CheckPoint currentPoint) {
		boolean success = false;
		try {
			ITGByteBuffer tempBuffer = new ITGByteBuffer(this.sbRxMsg.toByteArray());
			int etx_index = findNextFooter(currentPoint, tempBuffer);
			int left_over = 0;
			while (etx_index > -1) {
				ITGByteBuffer response = tempBuffer.substring(0, etx_index);
				success = true;
				this.parseResponse(response);
				// Any non-empty response marks the device online.
				if(response.length()>0){
					if (! this.isDeviceOnLine()) {
						this.setDeviceOnLine(true);
					}
				}
				this.sbRxMsg.delete(0, left_over + currentPoint.footer.length() + etx_index);
				tempBuffer.delete(currentPoint.footer.length() + etx_index);
				left_over = 0;
				etx_index = findNextFooter(currentPoint, tempBuffer);
			}
		}
		catch (Exception e) {
			StringBuffer sb = new StringBuffer();
			sb.append("Exception in parseFooterOnly: ");
			sb.append(e.getLocalizedMessage());
			logger().itgLog(1, sb.toString());
			if (logger().doDebug()) {
				e.printStackTrace();
			}
		}
		finally {
			if (success) {
				resetResponse();
				if (isDequeOnReply()) {
					deQueue();
				}
			}
		}
		return (success);
	}

	/**
	 * A null header yields Integer.MIN_VALUE, which callers' "> -1" and "< 0" tests treat the same
	 * as not found.
	 */
	private int findNextHeader(ITGByteBuffer header, ITGByteBuffer buffer) {
		int pos = Integer.MIN_VALUE;
		if (header != null) {
			pos = buffer.indexof(header.toByteArray());
			if (pos > -1) {
				return(pos);
			}
		}
		return (pos);
	}

	/**
	 * A null check point or footer yields Integer.MIN_VALUE, which parseFooterOnly's loop treats
	 * as not found.
	 */
	private int findNextFooter(CheckPoint currentPoint, ITGByteBuffer buffer) {
		int pos = Integer.MIN_VALUE;
		if ((currentPoint != null) && (currentPoint.footer != null)) {
			pos = buffer.indexof(currentPoint.footer.toByteArray());
			if (pos > -1) {
				return (pos);
			}
		}
		return (pos);
	}

	/**
	 * Ends the wait for a reply: stops the timer, zeroes the timeout count, unlocks the queue and
	 * zeroes parseCounter.
	 */
	protected void resetResponse() {
		getCommManager().killResponseTimer();
		getCommManager().setTimeoutCount(0);
		getCommManager().lockQueue(false);
		parseCounter = 0;
	}

	protected int getResponseTimeout() {
		return(int)getCommManager().getResponseTimeout();
	}

	protected void setResponseTimeout(int responseTimeout) {
		getCommManager().setResponseTimeout(responseTimeout);
	}
	protected void resetResponseTimeout() {
		getCommManager().setResponseTimeout(5000L);
	}
	protected void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone) {
		this.getCommManager().sendCommandFeedback(msg, advEv, zone, (NetLinxDevice)null);
	}
	protected int getAdvancedIndex(DPS dps) {
		return getCommManager().getAdvancedIndex(dps);
	}
	/**
	 * StringTokenizer skips empty tokens, so "A--B-" gives ["A","B"], and empty or all-delimiter
	 * input gives an empty array, never null.
	 */
	protected final String[] parse(final String data, final String delim) {
		final StringTokenizer tokenizer = new StringTokenizer(data, delim);
		final String[] value = new String[tokenizer.countTokens()];
		int count = 0;
		while (tokenizer.hasMoreTokens()) {
			value[count++] = tokenizer.nextToken();
		}
		return value;
	}
	/**
	 * Maps the panel level onto the device range, moves offset positions there, and maps back. If
	 * rounding leaves the panel value unchanged, it is nudged by one in the offset's direction
	 * within 0 to 255, so a ramp step always moves; say panel 128 maps back to 128 after offset
	 * +1, then 129 is returned.
	 */
	public final double adjustLevel(final int panelLevel, final double protocolParameter_min, final double protocolParameter_max, final double protocolParameter_step, final int offset) {
		panelRange.setCurrentValue(panelLevel);
		final Range deviceRange = new Range(protocolParameter_min, protocolParameter_max, protocolParameter_step, logger());

		final double protocolParameter = deviceRange.getScaledValue(panelRange);
		final int position = deviceRange.getPosition(protocolParameter);

		deviceRange.setCurrentValue(deviceRange.getValue(position + offset));

		final double newPanelLevel = panelRange.getScaledValue(deviceRange);

		if (newPanelLevel == panelLevel && offset > 0) {
			return Math.min(newPanelLevel + 1, 255.0);
		}
		else if (newPanelLevel == panelLevel && offset < 0) {
			return Math.max(newPanelLevel - 1, 0.0);
		}

		return (newPanelLevel);
	}
	public void setDeQueueTime(long time) {
		getCommManager().setDeQueueTime(time);
	}

	public BundleContext getBundleContext() {
		return _bctxt;
	}

	/**
	 * True once getPropertiesDuringInitialization has been called, even if the map is still empty.
	 */
	protected boolean isPropertiesDuringInitialization() {
		if (_propertiesDuringInitializationMap != null){
			return true;
		}
		return (false);
	}

	/**
	 * Created on first use; a LinkedHashMap keeps properties in the order they were added.
	 */
	protected java.util.Map getPropertiesDuringInitialization() {
		if (_propertiesDuringInitializationMap == null) {
			_propertiesDuringInitializationMap = new java.util.LinkedHashMap();
		}
		return (_propertiesDuringInitializationMap);
	}

	/*
	 * <br>
	 * This method returns the logger for the module.
	 */
	public IITGLogger rootlogger() {
		return _logger;
	}

	/*
	 * <br>
	 * This method returns the NetLinxDevice the module was created with.
	 */
	public NetLinxDevice getModuleNetLinxDevice() {
		return _nd;
	}

	public IInitializeModule getInitializeModule() {
		return _initializeModule;
	}
	protected void setInitializeModule(IInitializeModule initializeModule) {
		_initializeModule = initializeModule;
	}
	/**
	 * Created on demand if the field is null.
	 */
	public IPropertyManager getPropertyManager(){
		if (_propertyManager == null) {
			_propertyManager = new PropertyManager(this, bctxt);
		}
		return (_propertyManager);
	}
	public java.util.Properties getModuleProperties() {
		return super.getProperties();
	}
	public String getProperty(String key) {
		return (getPropertyManager().getProperty(key));
	}

	public boolean getProperty(String key, boolean default_value) {
		return (getPropertyManager().getProperty(key, default_value));
	}

	public int getProperty(String key, int default_value) {
		return (getPropertyManager().getProperty(key, default_value));
	}

	public long getProperty(String key, long default_value) {
		return (getPropertyManager().getProperty(key, default_value));
	}

	public Object getProperty(String key, Object default_value) {
		return (getPropertyManager().getProperty(key, default_value));
	}

	public String getProperty(String key, String default_value) {
		return (getPropertyManager().getProperty(key, default_value));
	}
	/**
	 * Before module initialization the value is handed to the initialize module to save;
	 * afterwards it goes straight to the property manager.
	 */
	public void setProperty(String key, String value) {
		if (getInitializeModule().isNotModuleInitialized()) {
			getInitializeModule().saveProperty(key, value);
		}
		else {
			getPropertyManager().setProperty(key, value);
		}
	}
	public void startPolling(){
		this.getCommManager().startPolling();
	}
	public void stopPolling(){
		this.getCommManager().stopPolling();
	}
    /**
     * Answers the STATUS command: module, link, queue and timeout sections are built into one text
     * and logged as a single banner.
     */
    protected void printStatus() {
        StringBuilder sb = new StringBuilder();
        sb.append(BannerLogger.centeredLineOfText("MODULE INFORMATION", "~ ")).append(SystemUtils.NEWLINE);
        sb.append("Module Version: ").append(getVersion()).append(SystemUtils.NEWLINE);
        sb.append("Firmware Version: ").append(getFWVersion()).append(SystemUtils.NEWLINE);
        sb.append("Debug State: ").append(getDebugState()).append(SystemUtils.NEWLINE);
        sb.append("Debug State: ").append(logger().getLogLevelText()).append(SystemUtils.NEWLINE);
        if((getNetLinxDevice() != null) && (getNetLinxDevice().getDPS() != null)){
            sb.append("NetLinx Device: ").append(getNetLinxDevice().getDPS().toString()).append(SystemUtils.NEWLINE);
        }
        sb.append("Virtual Device: ").append(getCommManager().getVirtualDPS()).append(SystemUtils.NEWLINE);

        sb.append(BannerLogger.centeredLineOfText("MODULE STATUS", "- ")).append(SystemUtils.NEWLINE);
        sb.append("Data Initialized: ").append(isDataInitialized()).append(SystemUtils.NEWLINE);
        sb.append("Device Online: ").append(isDeviceOnLine()).append(SystemUtils.NEWLINE);
        sb.append("CommManager - Data Initialized: ").append(getCommManager().isDataInitialized()).append(SystemUtils.NEWLINE);
        sb.append("CommManager - Device Online: ").append(getCommManager().isDeviceOnLine()).append(SystemUtils.NEWLINE);
        sb.append("Port On Line: ").append(isPortOnLine()).append(SystemUtils.NEWLINE);
        sb.append("Pass Back On: ").append(isPassBackOn()).append(SystemUtils.NEWLINE);
        sb.append("CommManager - Device Disovered: ").append(getCommManager().isDynamicDevice()).append(SystemUtils.NEWLINE);
        sb.append("CommManager - Heartbeating: ").append(getCommManager().isHeartbeating()).append(SystemUtils.NEWLINE);
        sb.append("CommManager - Polling: ").append(getCommManager().isPolling()).append(SystemUtils.NEWLINE);

        sb.append(BannerLogger.centeredLineOfText("QUEUE STATUS", "- ")).append(SystemUtils.NEWLINE);
        sb.append("CommManager - DeQueue Time: ").append(getCommManager().getDeQueueTime()).append(SystemUtils.NEWLINE);
        sb.append("CommManager - Queueing: ").append(getCommManager().isQueing()).append(SystemUtils.NEWLINE);
        sb.append("CommManager - Queue Locked: ").append(getCommManager().isQueueLocked()).append(SystemUtils.NEWLINE);
        sb.append("Deque On Reply: ").append(isDequeOnReply()).append(SystemUtils.NEWLINE);
        if (getLastCommand() != null) {
            // The last message bytes are decoded with the platform default charset.
            sb.append("Last Message: ").append(new String((byte[]) this.getLastCommand().getMessage())).append(SystemUtils.NEWLINE);
        }
        sb.append("Queue Size: ").append(queue.getQueSize()).append(SystemUtils.NEWLINE);

        sb.append(BannerLogger.centeredLineOfText("TIMEOUT STATUS", "- ")).append(SystemUtils.NEWLINE);
        sb.append("CommManager - Maximum Number of Timeouts: ").append(getCommManager().getMaxTimeout()).append(SystemUtils.NEWLINE);
        sb.append("CommManager - Response Timeout: ").append(getCommManager().getResponseTimeout()).append(SystemUtils.NEWLINE);
        sb.append("CommManager - Current Timeout Number: ").append(getCommManager().getTimeoutCount()).append(SystemUtils.NEWLINE);


        BannerLogger.logit(sb, BannerLoggerType.QUESTION);
    }

}
