/*
 * Base class for a video conferencing module that sits between NetLinx events and a device link
 * held by a lazily created CommManager. Incoming command events are split into a command name and
 * CSV parameters and handed to the subclass, which falls back to the superclass. Outgoing bytes go
 * through a three-level priority queue. That queue is driven either by the CommManager timeline
 * or, in dequeue-on-reply mode, by a queue lock that each reply parser releases before sending the
 * next command. Received bytes build up in _sbRxMsg until one of three framing parsers
 * (header+footer, header only, footer only) slices them into messages for the abstract
 * parseResponse overloads. getCommManager blocks until _nd and _props are set, and isDeviceOnLine
 * blocks until setModuleInitalized(true) is called, so that flag must be set before sending or
 * parsing can proceed.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.common.sysOutLoggerImpl.BannerLogger;
import com.evvato.itgCommon.lang.Pauser;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.duet.callinfo.impl.PBCallInfoImpl;
import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.VideoConferencer;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.utilities.PriorityQueue;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.ByteBuffer;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.CommManager;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.ICommListener;
import com.evvato.duet.util.Cisco.SX10CE.dr1_0_0.Range;

import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import org.osgi.framework.BundleContext;

/**
 * Subclasses supply the protocol: command handling, response parsing, data reset and the
 * device-specific query and feedback hooks declared abstract below.
 */
public abstract class SuperVideoConferencer extends VideoConferencer
    implements IDataListener, ICommListener {

    private static final long serialVersionUID = -662777633602989727L;
    private static final int DEFAULT_TELNET_PORT = 23;
    private NetLinxDevice _virtual = null;
    private CommManager _comm = null;
    /**
     * setCommPort appends this to the Baud_Rate property, so a baud of "9600" gives "9600,N,8,1
     * 485 DISABLE".
     */
    private String COMM_PORT_STRING = ",N,8,1 485 DISABLE";
    // byte receiving buffer
    protected ByteBuffer _sbRxMsg = new ByteBuffer();
    /**
     * Trimmed lines of a multi-line reply, collected by parseFooterOnly until an end marker or OK
     * hands the whole group to parseResponse(ArrayList).
     */
    ArrayList _completeMsg = new ArrayList();
    // The last command sent to the device
    public ICommListener.Message _lastCommand = null;
    // The queue that holds outgoing commands within the send function
    protected PriorityQueue _queue = new PriorityQueue(3);
    // Used to set the default priority level for enQueue
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_MID = 2;
    public static final int PRIORITY_HIGH = 3;
    /**
     * Static, so the default priority used by the enQueue overloads without a priority argument is
     * shared by every instance in the JVM.
     */
    public static int Priority = PRIORITY_HIGH;
    /**
     * When false, enQueue drops and deQueue discards every message whose forceSend flag is not
     * set.
     */
    private boolean _bAllowSend = true;
    /**
     * True means the next command is sent only after a reply is parsed and the queue lock is
     * released; false means the CommManager queue timeline drives deQueue.
     */
    private boolean _bDeQueueOnReply = false;
    protected int _parseCounter = 0;
    private String _firmware = "";
    /**
     * Panel-side level range, 0 to 255 in steps of 1, used as the reference scale by both
     * adjustLevel overloads.
     */
    public Range _panelRange = new Range(0, 255, 1);
    /**
     * These three start at Integer.MIN_VALUE and are read only by the three-argument adjustLevel;
     * set them through setAdjustMin, setAdjustMax and setAdjustStep before using that overload.
     */
    private double _adjustMin = Integer.MIN_VALUE;
    private double _adjustMax = Integer.MIN_VALUE;
    private double _adjustStep = Integer.MIN_VALUE;
    /**
     * Set on the first isDeviceOnLine call, so the compiled banner is logged once per instance.
     */
    private boolean _reportedCompiled = false; // used to report compiled date to bundle log file
    /**
     * Both are static, so the logger wraps whichever module was registered last when getLogger
     * first builds it; initializeSuperComponents nulls it to force a rebuild around a new module.
     */
    private static ITGLogger logger = null;
    private static Module _module;

    // ## DUET Initialization ##
    // Properties
    private NetLinxDevice _nd = null;
    /**
     * Both must be non-null before getCommManager can build the CommManager; only the
     * three-argument constructor sets them.
     */
    private Properties _props = null;
    /**
     * Read by isDeviceOnLine, which waits on it, and by reinitialize, which does nothing while it
     * is false.
     */
    private boolean _bModuleInitalized;
    private boolean _bReinitRequested;
    // END Initialization

    private final ByteBuffer _tempBuffer = new ByteBuffer();
    /**
     * Working copy of _sbRxMsg that the parsers cut messages from. passThru also uses it to build
     * an outgoing string, so its contents are not stable between calls.
     */
    private final ByteBuffer _response = new ByteBuffer();
    /**
     * Copy of the bytes of the last dequeued command; deQueue sends this copy, not the queued
     * message object.
     */
    private final ByteBuffer _sbLastMsg = new ByteBuffer();

    protected ArrayList points = new ArrayList();

    /**
     * Registers this instance as the static module behind getLogger, but leaves _nd and _props
     * unset.
     */
    public SuperVideoConferencer() {
        _module = this;
    }

    /**
     * Keeps the device and properties so getCommManager can create the CommManager later, on first
     * use.
     */
    public SuperVideoConferencer(BundleContext bctxt, NetLinxDevice nd, Properties props) {
        super(bctxt, nd, props);
        _module = this;
        _nd = nd;
        _props = props;
    }

    /**
     * Nulls the static logger so the next getLogger call wraps the given abstraction, then builds
     * the virtual device from the Duet-Device property. getProperty goes through the override
     * below and therefore through getCommManager, so this call can block until the CommManager
     * exists. Exceptions are printed and swallowed, which leaves _virtual null.
     */
    protected void initializeSuperComponents(Module abstraction) {
        logger = null;
        _module = abstraction;
        try {
            // Create the virtual device from the "Duet-Device" property
            _virtual = createVirtualDevice(getProperty("Duet-Device"));
            if (getLogger().doInfo()) {
                getLogger().itgLog(3, "Module started");
            }
        } catch (Exception e) {
            System.out.println("Exception thrown in constructor: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns the virtual device.
     *
     * @return the virtual NetLinxDevice object
     */
    protected NetLinxDevice getVirtualDevice() {
        return _virtual;
    }

    /**
     * Creates the virtual NetLinx device representing this bundle.
     *
     * @param sDPS the DPS name and address to assign to the virtual device
     *
     * @return The virtual NetLinx device object
     */
    private NetLinxDevice createVirtualDevice(String sDPS) {
        // Returns null when the DPS string cannot be parsed, because the RuntimeException is only
        // logged.
        NetLinxDevice dev = null;
        try {
            // create a virtual NetLinx device with the given DPS
            DPS dps = new DPS(sDPS);
            dev = new NetLinxDevice(dps, true);
        } catch (RuntimeException e) {
            getLogger()
                .itgLog(1, "unhandled exception: createTheNetLinxDevice: DPS (" + sDPS + ") error: " + e.getMessage());
        }
        return dev;
    }

    protected void setValidRates(String[] rates) {
        getCommManager().setValidBaudRates(rates);
    }

    protected String[] getValidRates() {
        return getCommManager().getValidBaudRates();
    }

    protected void setDefaultRate(int rate) {
        getCommManager().setDefaultBaudRate(rate);
    }

    protected void setCommPortString(String comm) {
        COMM_PORT_STRING = comm;
    }

    protected String getCommPortString() {
        return COMM_PORT_STRING;
    }

    protected void setHardwareHandshake(boolean on) {
        // Applies to the physical device held by the CommManager, not to the virtual device.
        getCommManager().setHardwareHandshake(getCommManager().getNetLinxDevice(), on);
    }

    protected void setSoftwareHandshake(boolean on) {
        getCommManager().setSoftwareHandshake(getCommManager().getNetLinxDevice(), on);
    }

    public void setCommPort() {
        getLogger().itgLog(3, "setCommPort()");
        String sBaud = getProperty("Baud_Rate");
        // Reads Baud_Rate through the getProperty override, then sends the combined baud and
        // framing string to the CommManager's device.
        getCommManager().setBaud(getCommManager().getNetLinxDevice(), sBaud + getCommPortString());
    }

    public boolean isIPControlled() {
        return getCommManager().isIPControlled();
    }

    protected void setDefaultIPAddress(String address, int port) {
        // A zero or negative port falls back to 23, the telnet port; for example,
        // setDefaultIPAddress(addr, 0) uses port 23.
        if (port <= 0) {
            port = DEFAULT_TELNET_PORT;
        }
        getCommManager().setDefaultIPAddress(address, port);
    }

    public String getFWVersion() {
        return _firmware;
    }

    public void setFWVersion(String version) {
        _firmware = version;
    }

    @Override
    public void handleCommandEvent(Event evt, String cmd) {
        if (evt == null) {
            return;
        }
        if ((cmd == null) || (cmd.length() == 0)) {
            return;
        }
        if (getLogger().doInfo()) {
            getLogger().itgLog(3, "handleCommandEvent(" + cmd + "): " + evt.getDPS());
        }
        try {
            int index = getAdvancedIndex(evt.getDPS());
            // Events whose DPS does not map to a positive advanced index are ignored entirely,
            // including STATUS.
            if (index > 0) {
                String command = "";
                String[] values = StringUtils.split(cmd, "-");
                if ((values != null) && (values.length > 0)) {
                    command = values[0];
                } else {
                    command = cmd;
                }
                boolean feedback = false;
                if (command.startsWith("?")) {
                    command = command.substring(1);
                    feedback = true;
                }
                // STATUS is answered here by printing to stdout and is never passed to the
                // subclass or the superclass.
                if (command.equalsIgnoreCase("STATUS")) {
                    printStatus();
                    return;
                }
                String[] params = null;
                if ((values != null) && (values.length > 1)) {
                    ArrayList list = CommManager.parseCSVValue('\"', values[1]);
                    if ((list != null) && (list.size() > 0)) {
                        params = (String[])list.toArray(new String[list.size()]);
                    }
                }
                // The subclass returns false for commands it does not recognise, and the
                // superclass then receives the original unsplit command string.
                if (!handleCommandEvent(index, evt, command, params, feedback)) {
                    super.handleCommandEvent(evt, cmd);
                }
            }
        } catch (Exception e) {
            if (getLogger().doDebug()) {
                e.printStackTrace();
            }
            getLogger().itgLog(1, "Exception in handleCommandEvent: " + e.getLocalizedMessage());
        }
    }

    /*
     * Handles a module-specific command; returns false to pass it on to the superclass.
     */
    protected abstract boolean handleCommandEvent(int index, Event event, String command, String[] params,
            boolean feedback);

    /**
     * Allows this class to assign any listeners to its netlinx device before connections are made
     *
     */
    protected void doAddNetLinxDeviceListeners() {
        if (getLogger().doInfo()) {
            getLogger().itgLog(3, "doAddNetLinxDeviceListeners()");
        }
        // Registers this instance as a data listener on its device, so handleDataEvent receives
        // the device's data events.
        getNetLinxDevice().addDataListener(this);
    }

    /*
     * Allows device instances to do any NetLinxDevice initialization
     *
     * @return boolean true if device is ok, false if not
     */
    protected boolean doNetLinxDeviceInitialization() {
        if (getLogger().doInfo()) {
            getLogger().itgLog(3, "doNetLinxDeviceInitialization()");
        }
        // Returns true only for a serially controlled device; an IP-controlled one reports false
        // here.
        return (!getCommManager().isIPControlled());
    }

    public boolean isDeviceOnLine() {
        // Polls once a second until setModuleInitalized(true) is called. deQueue, the parsers and
        // printStatus call this method, so all of them wait on initialization too.
        while (!isModuleInitalized()) {
            Pauser.pauseFor(1000); // Wait for module to initialize
        }
        // Forces the CommManager to exist before the one-time compiled report and the online
        // check.
        getCommManager();
        if (!_reportedCompiled) {
            reportCompiled();
        }
        return getCommManager().isDeviceOnLine();
    }

    public boolean isDataInitialized() {
        return getCommManager().isDataInitialized();
    }

    public void setDeviceOnLine(boolean state) {
        getCommManager().setOnlineState(state);
    }

    public void setDataInitialized(boolean state) {
        getCommManager().setDataInitializedState(state);
    }

    /**
     * Every data event is forwarded unchanged to the CommManager, which owns the link state.
     */
    public void handleDataEvent(Event evt) {
        if (getLogger().doInfo()) {
            getLogger().itgLog(3, "handleDataEvent(" + evt + ")");
        }
        getCommManager().handleDataEvent(evt);
    }

    /*
     * Send command to the queue
     */
    public void enQueue(ICommListener.Message msg, int priority) {
        // Messages arriving while sends are disabled and not forced are dropped without being
        // queued.
        if (_bAllowSend || msg.forceSend) {
            // In timeline mode each enqueue restarts the queue timeline, so deQueue runs again
            // after a pause on an empty queue.
            if (!isDequeOnReply()) {
                getCommManager().restartQueueTimeline();
            }

            // In reply mode, an unlocked and empty queue means nothing is awaiting a reply, so the
            // message is sent at once. Otherwise it waits for a parser's finally block to call
            // deQueue.
            if (isDequeOnReply() && !getCommManager().isQueueLocked() && (_queue.getQueSize() == 0)) {
                synchronized (_queue) {
                    _queue.doEnq(msg, priority); // enqueue message
                }
                deQueue();
            } else {
                synchronized (_queue) {
                    _queue.doEnq(msg, priority); // enqueue command
                }
            }
        }
    }

    public void enQueue(ICommListener.Message msg) {
        enQueue(msg, Priority);
    }

    public void enQueue(byte[] msg) {
        enQueue(new ICommListener.Message(msg), Priority);
    }

    public void enQueue(byte[] msg, boolean forceSend) {
        enQueue(new ICommListener.Message(msg, forceSend), Priority);
    }

    public void enQueue(byte[] msg, int priority) {
        enQueue(new ICommListener.Message(msg), priority);
    }

    /*
     * Sends the next command in the queue
     */
    public void deQueue() {
        try {
            boolean locked = false;
            synchronized (_queue) {
                // A locked queue means a reply is still awaited, so nothing is sent until
                // resetResponse unlocks it.
                if (getCommManager().isQueueLocked() || (_queue.getQueSize() == 0)) {
                    return;
                }
                // The lock is taken only in reply mode with the device online; in timeline mode,
                // or while offline, commands go out without waiting for replies.
                if (isDeviceOnLine() && isDequeOnReply()) {
                    getCommManager().lockQueue(true);
                    locked = true;
                }
            }
            _lastCommand = (ICommListener.Message)_queue.doDeq();
            if ((_lastCommand != null) && (_lastCommand.length() > 0)) {
                _sbLastMsg.clear();
                _sbLastMsg.append(_lastCommand.msg);
                // A message dequeued while sends are disabled and not forced is not sent and is
                // not put back, so it is lost.
                if (_bAllowSend || _lastCommand.forceSend) {
                    byte[] message = _sbLastMsg.toByteArray();
                    if (getLogger().doWarning()) {
                        getLogger().itgLog(2, "sending to device  --> " + new ByteBuffer(message).toString());
                    }

                    getCommManager().sendString(message);
                    // The response timer starts only after a send; resetResponse cancels it when
                    // any parser finishes.
                    getCommManager().startResponseTimer();
                    // Clearing the local flag keeps the queue lock held until the reply's parser
                    // releases it.
                    locked = false;
                }
            }
            if (locked) {
                // Nothing was sent, so no reply will unlock the queue; release it and try the next.
                getCommManager().lockQueue(false);
                deQueue();
            }
            // In timeline mode the timeline is paused once the queue drains, and the next enQueue
            // restarts it.
            if (!isDequeOnReply()) {
                if (_queue.getQueSize() == 0) {
                    getCommManager().pauseQueueTimeline(); // pause timeline when empty
                }
            }
        } catch (Exception e) {
            if (getLogger().doDebug()) {
                e.printStackTrace();
            }
            getLogger().itgLog(1, "Exception in deQueue: " + e.toString());
        }
    }

    /**
     * False makes enQueue drop and deQueue discard all non-forced messages; reinitialize sets it
     * back to true.
     */
    protected void setSendState(boolean state) {
        _bAllowSend = state;
    }

    protected void setDequeOnReply(boolean state) {
        _bDeQueueOnReply = state;
    }

    public boolean isDequeOnReply() {
        return _bDeQueueOnReply;
    }

    protected boolean isInDiagnosticMode() {
        return getCommManager().isInDiagnosticMode();
    }

    // ## Polling ##
    public void pollEvent() {
        // no poll commands are sent here
    }
    // END Polling

    public void heartbeatEvent() {
        // no heartbeat commands are sent here
    }

    /**
     * Handles an incoming message from the device
     *
     * @param nByteCount The length of the message to handle
     * @param message The byte array message to be parsed
     */
    public abstract void handleIncomingData(int nByteCount, byte[] message);

    /**
     * Called when the connection goes on-line
     */
    public void handleOnlineEvent() {
        if (getLogger().doInfo()) {
            getLogger().itgLog(3, "handleOnlineEvent()");
        }
        // Online, offline and error events are logged and then delegated to the CommManager, which
        // tracks connection state.
        getCommManager().handleOnlineEvent();
    }

    /**
     * Called when the connection goes off-line
     */
    public void handleOfflineEvent() {
        if (getLogger().doInfo()) {
            getLogger().itgLog(3, "handleOfflineEvent()");
        }
        getCommManager().handleOfflineEvent();
    }

    /**
     * Called when an error occurs
     */
    public void handleErrorEvent(int error) {
        if (getLogger().doInfo()) {
            getLogger().itgLog(3, "handleErrorEvent(" + error + ")");
        }
        getCommManager().handleErrorEvent(error);
    }

    /**
     * Receives one framed message from parseMixedData, parseHeaderAndFooter or parseHeaderOnly.
     */
    public abstract void parseResponse(ByteBuffer response);

    /**
     * Receives the grouped reply lines collected by parseFooterOnly.
     */
    public abstract void parseResponse(ArrayList messages);

    public void refresh() {
        getCommManager().refresh();
    }

    public void reinitialize() {
        // Does nothing until the module is initialized.
        if (!isModuleInitalized()) {
            return; // module not initialized yet
        }
        // Order matters here. Search counters, queued commands, partial receive data and the last
        // command are cleared first, and sending is re-enabled. Subclass data is reset before the
        // superclass reinitializes. The connection is set up last, using the current dequeue mode.
        LAST_PB_SEARCH_OFFSET = 0;
        LAST_PB_SEARCH_LIMIT = 0;
        LAST_PB_SEARCH_TOTALROWS = 0;
        getCommManager().reinitialize();
        _queue.clearQue();
        _sbRxMsg.clear();
        _lastCommand = null;
        _parseCounter = 0;
        setSendState(true);

        resetData(); // reset device specific data

        super.reinitialize();

        getCommManager().intitializeConnection(isDequeOnReply()); // update parameters if needed
    }

    /*
     * Resets device specific data.
     */
    protected abstract void resetData();

    /*
     * What the shared Cisco components reach in the module they belong to.
     */
    public boolean rpmPBSearch = false;

    protected abstract CiscoSX10Command getCommand();

    public abstract PBCallInfoImpl getCallInfo();

    public abstract void ECHO_OFF();

    public abstract void queryDevice();

    public abstract void retryRequest();

    public abstract void setAsyncFeedbackOn(boolean state, boolean forceSend);

    protected abstract void updateSendGraphics(boolean state);

    protected abstract void updateSendInput(boolean state);

    /**
     * These three are reported through getProperty under their own names and zeroed by
     * reinitialize.
     */
    public int LAST_PB_SEARCH_OFFSET = 0;
    public int LAST_PB_SEARCH_LIMIT = 0;
    public int LAST_PB_SEARCH_TOTALROWS = 0;

    public String getProperty(String key) {
        // The three search counters match case-insensitively and skip the CommManager. Every other
        // key is mapped by getPropertyKey first, which means waiting for the CommManager to exist.
        if (key.compareToIgnoreCase("LAST_PB_SEARCH_OFFSET") == 0)
            return Integer.toString(LAST_PB_SEARCH_OFFSET);
        if (key.compareToIgnoreCase("LAST_PB_SEARCH_LIMIT") == 0)
            return Integer.toString(LAST_PB_SEARCH_LIMIT);
        if (key.compareToIgnoreCase("LAST_PB_SEARCH_TOTALROWS") == 0)
            return Integer.toString(LAST_PB_SEARCH_TOTALROWS);


        key = getCommManager().getPropertyKey(key);
        return super.getProperty(key);
    }

    @Override
    public void setProperty(String key, String value) {
        CommManager.Property prop = null;
        // The CommManager's validateProperty returns the key and value pair that is actually
        // stored, which may differ from the arguments.
        prop = getCommManager().validateProperty(key, value);
        super.setProperty(prop.key, prop.value);
    }

    /**
     * Sends the bytes with a trailing carriage return (13) straight to the CommManager. It
     * bypasses the queue, the queue lock and the response timer. Null or empty input sends
     * nothing.
     */
    public void passThru(byte[] buffer) {
        if ((buffer == null) || (buffer.length == 0)) {
            return;
        }
        _tempBuffer.clear();
        _tempBuffer.append(buffer);
        _tempBuffer.append(13);
        if (getLogger().doWarning()) {
            getLogger().itgLog(2, "sending to device  --> " + new ByteBuffer(buffer).toString());
        }
        getCommManager().sendString(_tempBuffer.toByteArray());
    }

    /**
     * Hands the whole buffer to parseResponse as a single message. In the finally block the queue
     * is unlocked and, in reply mode, the next command is sent even if parsing threw. _sbRxMsg is
     * cleared only when parsing does not throw.
     */
    protected void parseMixedData(ByteBuffer response) {
        try {
            if (response.length() > 0) {
                parseResponse(response);
            }
            _sbRxMsg.clear();
        } catch (Exception e) {
            getLogger().itgLog(1, "Exception in parseMixedData: " + e.getLocalizedMessage());
            if (getLogger().doDebug()) {
                e.printStackTrace();
            }
        } finally {
            resetResponse();
            if (isDequeOnReply()) {
                deQueue();
            }
        }
    }

    /**
     * Works on a copy in _tempBuffer and trims _sbRxMsg only by the bytes consumed, so a trailing
     * incomplete frame stays buffered. Example with header "<" and footer ">" on "xx<ab>": stx is
     * 2, so 2 bytes are dropped and left_over becomes 2. The indexes become 0 and 3,
     * substring(1,3) gives "ab", and 2+1+3=6 bytes are deleted from _sbRxMsg. The method returns
     * true whether or not an exception occurred.
     */
    protected boolean parseHeaderAndFooter(CheckPoint currentPoint) {
        boolean success = false;
        try {
            _tempBuffer.clear();
            _tempBuffer.append(_sbRxMsg.toByteArray());
            int stx_index = findNextHeader(currentPoint, _tempBuffer);
            int etx_index = findNextFooter(currentPoint, _tempBuffer);
            int left_over = 0;
            while ((stx_index > -1) && (etx_index > -1)) {
                // Bytes before a header are discarded from the copy but counted in left_over, so
                // the matching delete on _sbRxMsg removes them as well.
                if (stx_index > 0) {
                    _tempBuffer.delete(0, stx_index);
                    left_over += stx_index;
                    stx_index = findNextHeader(currentPoint, _tempBuffer);
                    etx_index = findNextFooter(currentPoint, _tempBuffer);
                }
                if ((stx_index > -1) && (etx_index > -1)) {
                    _response.clear();
                    final ByteBuffer response =
                        _tempBuffer.substring(currentPoint.header.length(), etx_index);
                    parseResponse(response);
                    // Any non-empty parsed frame marks the device online.
                    if ((response.length() > 0) && !isDeviceOnLine()) {
                        setDeviceOnLine(true);
                    }
                    _tempBuffer.delete(0, currentPoint.footer.length() + etx_index);
                    _sbRxMsg.delete(0, left_over + currentPoint.footer.length() + etx_index);
                    left_over = 0;
                    stx_index = findNextHeader(currentPoint, _tempBuffer);
                    etx_index = findNextFooter(currentPoint, _tempBuffer);
                }
            }
        } catch (Exception e) {
            getLogger().itgLog(1, "Exception in parseHeaderAndFooter: " + e.getLocalizedMessage());
            if (getLogger().doDebug()) {
                e.printStackTrace();
            }
        } finally {
            success = true;
            resetResponse();
            if (isDequeOnReply()) {
                deQueue();
            }
        }
        return success;
    }

    /**
     * Each message runs from just after one header to the next header, or to the end of the
     * buffer. Example with header "*" on "ab*x*y": "ab*" is skipped and "x" is parsed. The second
     * loop pass skips "*" and parses "y" because no header follows. Whatever follows the last
     * header is therefore consumed in the same call.
     */
    protected boolean parseHeaderOnly(CheckPoint currentPoint) {
        boolean success = false;
        try {
            _tempBuffer.clear();
            _tempBuffer.append(_sbRxMsg.toByteArray());
            int stx_index = findNextHeader(currentPoint, _tempBuffer);
            int left_over = 0;
            while (stx_index > -1) {
                if (stx_index >= 0) {
                    _tempBuffer.delete(0, currentPoint.header.length() + stx_index);
                    left_over += currentPoint.header.length() + stx_index;
                }
                stx_index = findNextHeader(currentPoint, _tempBuffer);
                // With no following header the rest of the buffer is taken as the message, so
                // _sbRxMsg is emptied up to the end of the copy.
                if (stx_index < 0) stx_index = _tempBuffer.length();
                final ByteBuffer response = _tempBuffer.substring(0, stx_index);
                parseResponse(response);
                if ((response.length() > 0) && !isDeviceOnLine()) {
                    setDeviceOnLine(true);
                }
                _tempBuffer.delete(0, stx_index);
                _sbRxMsg.delete(0, left_over + stx_index);
                stx_index = -1;
                left_over = 0;
                stx_index = findNextHeader(currentPoint, _tempBuffer);
            }
        } catch (Exception e) {
            getLogger().itgLog(1, "Exception in parseHeaderOnly: " + e.getLocalizedMessage());
            if (getLogger().doDebug()) {
                e.printStackTrace();
            }
        } finally {
            success = true;
            resetResponse();
            if (isDequeOnReply()) {
                deQueue();
            }
        }
        return success;
    }

    /**
     * Splits the buffer into footer-terminated lines and groups them by prefix. Event and result
     * lines ("*e", "x", ResultInfo and Presentation Mode lines) start a new group. Other "*" lines
     * are appended. "** end" or "OK" hands the group to parseResponse, and "ERROR" discards it.
     * Lines matching none of these are dropped. On an exception, both the receive buffer and the
     * current group are cleared.
     */
    protected boolean parseFooterOnly(CheckPoint currentPoint) {
        boolean success = false;
        try {
            _tempBuffer.clear();
            _tempBuffer.append(_sbRxMsg.toByteArray());
            int etx_index = findNextFooter(currentPoint, _tempBuffer);
            int left_over = 0;
            while (etx_index > -1) {
                ByteBuffer temp = _tempBuffer.substring(0, etx_index);
                if (temp.startsWith("*e") || temp.startsWith("x") || temp.startsWith("*r ResultSet ResultInfo")
                    || temp.startsWith("*r PhonebookSearchResult ResultInfo")
                    || temp.startsWith("*s Conference Presentation Mode:")) {
                    String resp = "";
                    if (_completeMsg.size() > 0) {
                        resp = (String)_completeMsg.get(0);
                    }
                    // A group that began with a result-set, phonebook-search or call-disconnect
                    // line is kept, so the new line is appended to it rather than starting over.
                    if (!resp.startsWith("*r ResultSet ResultInfo") && !resp.startsWith("*r PhonebookSearchResult ResultInfo")
                        && !resp.startsWith("*e CallDisconnect CallId")) {
                        _completeMsg.clear(); // clear last
                    }
                    _completeMsg.add(temp.toString().trim());
                } else if (temp.startsWith("** end")) {
                    if (_completeMsg.size() > 0) {
                        String resp = (String)_completeMsg.get(0);
                        if (!resp.startsWith("*e")
                            &&
                            !resp.startsWith("*s")
                            &&
                            !resp.startsWith("*c")
                            &&
                            !resp.startsWith("*r ResultSet ResultInfo")
                            &&
                            !resp.startsWith("*r PhonebookSearchResult ResultInfo")
                            &&
                            !resp.startsWith("*r DeactivateResult")
                            &&
                            !resp.startsWith("*r ActivateResult")) {
                            parseResponse(_completeMsg);
                            _completeMsg.clear(); // clear last
                        } else if (resp.startsWith("*r DeactivateResult") || resp.startsWith("*r ActivateResult")) {
                            if (resp.indexOf("status=OK") != -1) {
                                parseResponse(_completeMsg);
                                _completeMsg.clear(); // clear last
                            }
                        } else {
                            parseResponse(_completeMsg);
                            _completeMsg.clear(); // clear last
                        }
                    }
                } else if (temp.startsWith("*")) {
                    _completeMsg.add(temp.toString().trim());
                } else if (temp.startsWith("OK")) {
                    if (_completeMsg.size() > 0) {
                        parseResponse(_completeMsg);
                        _completeMsg.clear(); // clear last
                    }
                } else if (temp.startsWith("ERROR")) {
                    _completeMsg.clear();
                }
                // Consumed bytes are removed from _sbRxMsg as each line is handled, so a partial
                // trailing line survives for the next call.
                _sbRxMsg.delete(0, left_over + currentPoint.footer.length() + etx_index);
                _tempBuffer.delete(currentPoint.footer.length() + etx_index);
                left_over = 0;
                etx_index = findNextFooter(currentPoint, _tempBuffer);
            }
        } catch (Exception e) {
            getLogger().itgLog(1, "Exception in parseFooterOnly: " + e.getLocalizedMessage());
            if (getLogger().doDebug()) {
                e.printStackTrace();
            }
            _sbRxMsg.clear();
            _completeMsg.clear();
        } finally {
            success = true;
            resetResponse();
            if (isDequeOnReply()) {
                deQueue();
            }
        }
        return success;
    }

    /**
     * Returns the header's index, a negative value from indexof when it is absent, or
     * Integer.MIN_VALUE when the checkpoint or header is null. Callers test > -1, so any negative
     * value means not found.
     */
    private int findNextHeader(CheckPoint currentPoint, ByteBuffer buffer) {
        int pos = Integer.MIN_VALUE;
        if ((currentPoint != null) && (currentPoint.header != null)) {
            pos = buffer.indexof(currentPoint.header.toByteArray());
            if (pos > -1) {
                return pos;
            }
        }
        return pos;
    }

    private int findNextFooter(CheckPoint currentPoint, ByteBuffer buffer) {
        int pos = Integer.MIN_VALUE;
        if ((currentPoint != null) && (currentPoint.footer != null)) {
            pos = buffer.indexof(currentPoint.footer.toByteArray());
            if (pos > -1) {
                return pos;
            }
        }
        return pos;
    }

    /**
     * Describes a frame: the header and footer byte patterns the parsers search for. responseID is
     * not read by the code here.
     */
    public class CheckPoint {

        public int responseID = Integer.MIN_VALUE;
        public ByteBuffer header = null;
        public ByteBuffer footer = null;

        public CheckPoint() {
        }
    }

    /**
     * Runs in every parser's finally block. It cancels the response timer, zeroes the timeout
     * count and releases the queue lock, which lets the following deQueue send.
     */
    protected void resetResponse() {
        getCommManager().killResponseTimer();
        getCommManager().setTimeoutCount(0);
        getCommManager().lockQueue(false);
        _parseCounter = 0;
    }

    /**
     * Gets the response timeout length, in milliseconds
     * 
     * @return the response timeout length, in milliseconds
     */
    protected int getResponseTimeout() {
        return (int)getCommManager().getResponseTimeout();
    }

    /**
     * Sets the response timeout length (in milliseconds)
     * 
     * @param responseTimeout the response timeout to set
     */
    protected void setResponseTimeout(int responseTimeout) {
        getCommManager().setResponseTimeout(responseTimeout);
    }

    protected void resetResponseTimeout() {
        // Restores the default response timeout of 5000 ms.
        getCommManager().setResponseTimeout(5000L);
    }

    /*
     * Sends command feedback for the given advanced event and zone.
     */
    protected void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone) {
        // The null device argument is cast to choose the NetLinxDevice overload of
        // sendCommandFeedback.
        getCommManager().sendCommandFeedback(msg, advEv, zone, (NetLinxDevice)null);
    }

    protected void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone, DPS dps) {
        getCommManager().sendCommandFeedback(msg, advEv, zone, dps);
    }

    /*
     * Sends channel feedback for the given channel ID, advanced event and zone.
     */
    public void sendChannelFeedback(int chanID, boolean state, AdvancedEvent advEv, int zone) {
        getCommManager().sendChannelFeedback(chanID, state, advEv, zone, (NetLinxDevice)null);
    }

    protected int getAdvancedIndex(DPS dps) {
        return getCommManager().getAdvancedIndex(dps);
    }

    /*
     * Splits the data into tokens using the given delimiters.
     */
    protected final String[] parse(String data, String delim) {
        StringTokenizer tokenizer = new StringTokenizer(data, delim);
        String[] value = new String[tokenizer.countTokens()];
        int count = 0;
        while (tokenizer.hasMoreTokens()) {
            value[count++] = tokenizer.nextToken();
        }
        return value;
    }

    /**
     * Scales the panel level into the device range built from the stored min, max and step. It
     * then moves offset steps from that position and scales the result back to 0 to 255. The
     * device value comes from the panel level alone.
     */
    public final double adjustLevel(int panelLevel, double protocolParameter, int offset) {
        _panelRange.setCurrentValue(panelLevel); // set panel range to new panel level
        // set device range to default
        Range deviceRange = new Range(_adjustMin, _adjustMax, _adjustStep);
        // set incoming device range value to current range
        protocolParameter = deviceRange.getScaledValue(_panelRange);
        // get position of new device range value
        int position = deviceRange.getPosition(protocolParameter);
        // update device range
        deviceRange.setCurrentValue(deviceRange.getValue(position + offset));
        // return new panel range value
        return _panelRange.getScaledValue(deviceRange);
    }

    /**
     * Same as the three-argument overload, but the device range comes from the arguments. When the
     * rescaled level equals the input level, the result is nudged one unit in the offset's
     * direction and kept within 0 to 255. For example, 100 with a positive offset gives 101, while
     * 255 stays 255.
     */
    public final double adjustLevel(int panelLevel, double protocolParameter_min, double protocolParameter_max,
        double protocolParameter_step, int offset) {
        // set panel range to new panel level
        _panelRange.setCurrentValue(panelLevel);
        // set device range to default
        Range deviceRange = new Range(protocolParameter_min, protocolParameter_max, protocolParameter_step);
        // set incoming device range value to current range
        double protocolParameter = deviceRange.getScaledValue(_panelRange);
        // get position of new device range value
        int position = deviceRange.getPosition(protocolParameter);
        // update device range
        deviceRange.setCurrentValue(deviceRange.getValue(position + offset));
        // return new panel range value
        double newPanelLevel = _panelRange.getScaledValue(deviceRange);
        if ((newPanelLevel == panelLevel) && (offset > 0)) {
            return Math.min(newPanelLevel + 1, 255);
        } else if ((newPanelLevel == panelLevel) && (offset < 0)) {
            return Math.max(newPanelLevel - 1, 0);
        }
        return newPanelLevel;
    }

    public void setAdjustMin(double min) {
        _adjustMin = min;
    }

    public void setAdjustMax(double max) {
        _adjustMax = max;
    }

    public void setAdjustStep(double step) {
        _adjustStep = step;
    }

    public void setDeQueueTime(long time) {
        getCommManager().setDeQueueTime(time);
    }

    public void startPolling() {
        getCommManager().startPolling();
    }

    public void stopPolling() {
        getCommManager().stopPolling();
    }

    public boolean isPolling() {
        return getCommManager().isPolling();
    }

    public boolean isDisposing() {
        return getCommManager().isDisposing();
    }

    /**
     * Also calls isDeviceOnLine, so the status dump waits until the module is initialized.
     */
    protected void printStatus() {
        System.out.println("-- MODULE INFO *******************************");
        System.out.println("Module Version: " + getVersion());
        System.out.println("Firmware Version: " + getFWVersion());
        System.out.println("Debug State: " + getLogger().getLogLevel());
        System.out.println(getLogger().getLogLevelText());
        if ((getNetLinxDevice() != null) && (getNetLinxDevice().getDPS() != null)) {
            System.out.println("NetLinx Device: " + getNetLinxDevice().getDPS().toString());
        }
        System.out.println("Virtual Device: " + getCommManager().getVirtualDPS());
        System.out.println("-- MODULE STATUS *****************************");
        System.out.println("Data Initialized: " + isDataInitialized());
        System.out.println("Device Online: " + isDeviceOnLine());
        System.out.println("CommManager - Data Initialized: " + getCommManager().isDataInitialized());
        System.out.println("CommManager - Device Online: " + getCommManager().isDeviceOnLine());
        System.out.println("CommManager - Disposing: " + getCommManager().isDisposing());
        System.out.println("Disposed: " + isDisposed());
        System.out.println("Port On Line: " + isPortOnLine());
        System.out.println("Pass Back On: " + isPassBackOn());
        System.out.println("CommManager - Device Disovered: " + getCommManager().isDynamicDevice());
        System.out.println("CommManager - Heartbeating: " + getCommManager().isHeartbeating());
        System.out.println("CommManager - Polling: " + getCommManager().isPolling());
        System.out.println("-- QUEUE STATUS ******************************");
        System.out.println("CommManager - DeQueue Time: " + getCommManager().getDeQueueTime());
        System.out.println("CommManager - Queueing: " + getCommManager().isQueing());
        System.out.println("CommManager - Queue Locked: " + getCommManager().isQueueLocked());
        System.out.println("Deque On Reply: " + isDequeOnReply());
        if (_lastCommand != null) {
            System.out.println("Last Message: " + new String(_lastCommand.msg));
        }
        System.out.println("Queue Size: " + _queue.getQueSize());
        System.out.println("-- TIMEOUT STATUS ****************************");
        System.out.println("CommManager - Maximum Number of Timeouts: " + getCommManager().getMaxTimeout());
        System.out.println("CommManager - Response Timeout: " + getCommManager().getResponseTimeout());
        System.out.println("CommManager - Current Timeout Number: " + getCommManager().getTimeoutCount());
    }

    private void reportCompiled() {
        // The flag is set before logging, so the report is attempted only once even if reading the
        // properties throws.
        _reportedCompiled = true;
        try {
            if (getProperties().containsKey("Compiled")) {
                BannerLogger.logit(getProperties().getProperty("Duet-Module") + " module version: " + getVersion() +
                    " compiled: " + getProperties().getProperty("Compiled"));
            }
        } catch (Exception e) { // Not defined in properties
            BannerLogger.logit("No 'Compiled' key in properties, did you forget to add to manifest?");
        }
    }

    /**
     * Builds the logger lazily around the static _module, so every instance shares the same
     * logger.
     */
    public static ITGLogger getLogger() {
        if (logger == null) {
            logger = new ITGLogger(_module);
        }
        return logger;
    }

    public CommManager getCommManager() {
        // Pauses a second before each attempt and retries until _nd and _props are set and
        // construction succeeds, swallowing exceptions. _comm is assigned before initialize runs,
        // so the loop ends once the constructor returns, whatever initialize then does.
        while (_comm == null) {
            Pauser.pauseFor(1000);
            try {
                if ((_nd != null) && (_props != null)) {
                    _comm = new CommManager(this);
                    _comm.initialize(_nd, _props);
                }
            } catch (Exception e) {
            }
        }
        return _comm;
    }

    public boolean isModuleInitalized() {
        return _bModuleInitalized;
    }

    /**
     * Setting this to true releases callers waiting in isDeviceOnLine and allows reinitialize to
     * run.
     */
    public void setModuleInitalized(boolean bModuleInitalized) {
        this._bModuleInitalized = bModuleInitalized;
    }

    protected boolean isReinitRequested() {
        return _bReinitRequested;
    }

    protected void setReinitRequested(boolean bReinitRequested) {
        this._bReinitRequested = bReinitRequested;
    }
}
