/*
 * Base driver monitor that links a NetLinx virtual device to a CommManager, which carries the
 * serial or IP link, timers, polling and online state. Outgoing payloads go into a priority queue;
 * deQueue wraps each one as header, MD code, payload, checksum and trailer, then sends it.
 * Incoming bytes collect in sbRxMsg and are cut into responses by header or by footer, and each
 * response goes to the subclass's parseResponse. After a reply is handled, resetResponse clears
 * the wait, and in dequeue-on-reply mode the next command is sent. The constructor must run first,
 * since it builds the CommManager that almost every method uses; initialize then starts the
 * heartbeat and polling.
 */
package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.Monitor;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.component.ILampComponent2;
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
 * <p/>
 * This module is an abstract class for NetLinx modules that use advanced
 * events. Override to handle feedback related to device commands. The
 * CommManager class and the ICommListener interface are used with this module.
 */

public abstract class SuperMonitor extends Monitor implements IDataListener,
    ICommListener, ILampComponent2 {

    /**
     * Built from the "Duet-Device" property in the constructor; it stays null if that value cannot
     * be parsed as a DPS.
     */
    private NetLinxDevice virtual = null;
    protected CommManager comm = null;
    /**
     * Appended directly after the Baud_Rate property in setCommPort; for example, a Baud_Rate of
     * "9600" gives "9600,N,8,1 485 DISABLE".
     */
    private String COMM_PORT_STRING = ",N,8,1 485 DISABLE";
    /**
     * Received bytes waiting to be split into responses; the parse methods trim it as they go, and
     * parseMixedData and reinitialize clear it.
     */
    protected ByteBuffer sbRxMsg = new ByteBuffer();
    /**
     * Unframed payload most recently taken from the queue or sent by passThru; printStatus shows
     * it and reinitialize clears it.
     */
    protected ICommListener.Message LastCommand = null;
    /**
     * Created with 3, the same count as the PRIORITY_ constants below.
     */
    protected PriorityQueue queue = new PriorityQueue(3);
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_MID = 2;
    public static final int PRIORITY_HIGH = 3;
    /**
     * Static, so every instance shares this default priority; the enQueue overloads that take no
     * priority use it.
     */
    public static int Priority = PRIORITY_HIGH;
    private static final int DEFAULT_TELNET_PORT = 23;
    /**
     * When false, enQueue drops new messages and deQueue still removes a message from the queue
     * but does not send it.
     */
    private boolean bAllowSend = true;
    /**
     * Selects the sending mode: when true, a command is sent only after the previous reply is
     * handled; when false, the CommManager queue timeline paces sends.
     */
    private boolean bDeQueueOnReply = false;
    /**
     * Set back to zero by resetResponse and reinitialize.
     */
    protected int parseCounter = 0;
    private String firmware = "";
    /**
     * Guards reinitialize against re-entry while it is running; its finally block always sets it
     * back to false.
     */
    private boolean bReinit = false;


    /**
     * The 0 to 255 panel scale, in steps of 1, that adjustLevel maps device values onto.
     */
    protected Range panelRange = new Range(0.0, 255.0, 1.0);

    protected ArrayList points = new ArrayList();


    public SuperMonitor() {
    }

    /**
     * Any exception here is printed and swallowed, so the object is still created; the virtual
     * device is built first because the CommManager is given it.
     */
    public SuperMonitor(BundleContext bctxt, NetLinxDevice virtual,
                        Properties props) {
        super(bctxt, virtual, props);

        try {
            if (getDebugState() >= INFO)
                log(INFO, "Module started");

            this.virtual = createVirtualDevice(props
                .getProperty("Duet-Device"));

            this.comm = new CommManager(this, virtual, props);

        } catch (Exception e) {
            System.out.println("Exception thrown in constructor: " + e.toString());
            e.printStackTrace();
        }
    }

    protected NetLinxDevice getVirtualDevice() {
        return virtual;
    }

    /**
     * A RuntimeException from the DPS or device constructors is logged, and null is returned
     * instead of being rethrown.
     */
    private NetLinxDevice createVirtualDevice(String sDPS) {
        NetLinxDevice dev = null;
        try {
            DPS dps = new DPS(sDPS);
            dev = new NetLinxDevice(dps, true);
        } catch (RuntimeException e) {
            log(ERROR, "unhandled exception: createTheNetLinxDevice: DPS ("
                + sDPS + ") error: " + e.getMessage());
        }
        return dev;
    }

    protected void setValidRates(String[] rates) {
        comm.setValidBaudRates(rates);
    }

    protected String[] getValidRates() {
        return comm.getValidBaudRates();
    }

    protected void setDefaultRate(int rate) {
        comm.setDefaultBaudRate(rate);
    }

    /**
     * Only affects the port after a later call to setCommPort.
     */
    protected void setCommPortString(String comm) {
        COMM_PORT_STRING = comm;
    }

    public boolean isIPControlled() {
        return comm.isIPControlled();
    }

    public boolean isConnected() {
        return comm.isConnected();
    }

    /**
     * A port of zero or less falls back to the telnet port; for example, (addr, 0) uses 23 and
     * (addr, 5000) uses 5000.
     */
    protected void setDefaultIPAddress(String address, int port) {
        if (port <= 0) {
            comm.setDefaultIPAddress(address, DEFAULT_TELNET_PORT);
        } else {
            comm.setDefaultIPAddress(address, port);
        }
    }

    protected void setIPConnectionType(int type) {
        comm.setIPConnectionType(type);
    }

    protected String getCommPortString() {
        return COMM_PORT_STRING;
    }

    protected void setHardwareHandshake(boolean on) {
        comm.setHardwareHandshake(comm.getNetLinxDevice(), on);
    }

    protected void setSoftwareHandshake(boolean on) {
        comm.setSoftwareHandshake(comm.getNetLinxDevice(), on);
    }

    public void setCommPort() {
        log(INFO, "setCommPort()");

        // Looked up through the overridden getProperty, so the key is first mapped by
        // comm.getPropertyKey.
        String sBaud = getProperty("Baud_Rate");

        comm.setBaud(comm.getNetLinxDevice(), sBaud + getCommPortString());
    }

    public String getFWVersion() {
        return this.firmware;
    }

    public void setFWVersion(String version) {
        this.firmware = version;
    }

    /**
     * Turns a text command into a call to the subclass. For example, "?VOLUME-10" splits into
     * "?VOLUME" and "10"; the '?' is stripped, so the command is "VOLUME" with feedback true, and
     * the params come from parsing "10" as CSV. STATUS is answered here for any valid index.
     * Exceptions are logged and not rethrown.
     */
    public void handleCommandEvent(Event evt, String cmd) {
        if (evt == null)
            return;

        if (cmd == null || cmd.length() == 0)
            return;

        if (getDebugState() >= INFO)
            log(INFO, "handleCommandEvent(" + cmd + "): " + evt.getDPS());

        try {
            int index = getAdvancedIndex(evt.getDPS());
            // Events whose DPS maps to an index of zero or less are ignored.
            if (index > 0) {
                String command = "";

                // The text before the first '-' is the command name, and the text after it is a
                // CSV parameter list that keeps quoted values together; a later '-' stays part of it.
                String[] values = parse(cmd, "-");

                if (values != null && values.length > 0)
                    command = values[0];
                else
                    command = cmd;


                boolean feedback = false;
                // A leading '?' marks a query: it is removed from the name and passed on as the
                // feedback flag.
                if (command.charAt(0) == '?') {
                    command = command.substring(1);
                    feedback = true;
                }

                if (command.equalsIgnoreCase("STATUS"))
                    printStatus();
                else {
                    String[] params = null;
                    // Params stay null unless the command has a non-empty token after a '-'; for
                    // example, "POWER" and "POWER-" both pass null.
                    if (values != null && values.length > 1) {
                        ArrayList list = CommManager.parseCSVValue('"', cmd.substring(cmd.indexOf("-") + 1));
                        if (list != null && !list.isEmpty()) {
                            params = (String[]) list.toArray(new String[list.size()]);
                        }
                    }

                    // When the subclass returns false, the base Monitor handles the raw command.
                    if (!handleCommandEvent(index, command, params, feedback))
                        super.handleCommandEvent(evt, cmd);
                }
            }
        } catch (Exception e) {
            if (getDebugState() >= DEBUG)
                e.printStackTrace();

            log(ERROR, "Exception in handleCommandEvent: "
                + e.getLocalizedMessage());
        }
    }

    /**
     * Implemented by each device: index comes from getAdvancedIndex, params may be null, and
     * returning false hands the command to the base class.
     */
    protected abstract boolean handleCommandEvent(int index, String command, String[] params, boolean feedback);

    protected void doAddNetLinxDeviceListeners() {
        if (getDebugState() >= INFO)
            log(INFO, "doAddNetLinxDeviceListeners()");

        // Makes this object receive the device's data events, which handleDataEvent passes on to
        // the CommManager.
        getNetLinxDevice().addDataListener(this);
    }

    protected boolean doNetLinxDeviceInitialization() {
        if (getDebugState() >= INFO)
            log(INFO, "doNetLinxDeviceInitialization()");

        return true;
    }

    public boolean isDeviceOnLine() {
        return comm.isDeviceOnLine();
    }

    public boolean isDataInitialized() {
        return comm.isDataInitialized();
    }

    public void setDeviceOnLine(boolean state) {
        comm.setOnlineState(state);
    }

    public void setDataInitialized(boolean state) {
        comm.setDataInitializedState(state);
    }

    public void handleDataEvent(Event evt) {
        if (getDebugState() >= INFO)
            log(INFO, "handleDataEvent(" + evt + ")");

        comm.handleDataEvent(evt);
    }

    /**
     * In timeline mode the queue timeline is restarted and the message is only queued. In
     * dequeue-on-reply mode with an unlocked queue, the message is queued and sent at once through
     * deQueue, which locks the queue until the reply is handled. If the queue is locked, the
     * message waits its turn. Messages are dropped while sending is disabled.
     */
    public void enQueue(ICommListener.Message msg, int priority) {
        if (bAllowSend) {
            if (!isDequeOnReply()) {
                comm.restartQueueTimeline();
            }

            if (isDequeOnReply() && !comm.isQueueLocked()) {
                synchronized (queue) {
                    queue.doEnq(msg, priority);
                }
                deQueue();
            } else {
                synchronized (queue) {
                    queue.doEnq(msg, priority);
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

    public void enQueue(byte[] msg, int priority) {
        enQueue(new ICommListener.Message(msg), priority);
    }

    public abstract String getMDCode();

    /**
     * Sends the next queued message as header, MD code bytes, payload, checksum and trailer, and
     * skips any part that is absent. For example, header H, payload P1 P2, checksum C and trailer
     * T give H P1 P2 C T on the wire. In dequeue-on-reply mode it returns without doing anything
     * while the queue is locked.
     */
    public void deQueue() {
        try {
            // Check and lock the queue while holding its monitor.
            synchronized (queue) {
                if (comm.isQueueLocked())
                    return;

                if (queue.getQueSize() == 0)
                    return;

                if (isDequeOnReply()) {
                    // The lock is taken inside the same synchronized block as the check, so two
                    // callers cannot both find the queue unlocked and both send.
                    comm.lockQueue(true);
                }
            }

            LastCommand = (ICommListener.Message) queue.doDeq();

            if (LastCommand != null && LastCommand.length() > 0) {

                ByteBuffer sbLastMsg = new ByteBuffer();

                byte[] Header = getHeader();
                if (Header != null)
                    sbLastMsg.append(Header);

                // Encoded with String.getBytes, which uses the platform default charset.
                if (getMDCode() != null)
                    sbLastMsg.append(getMDCode().getBytes());

                sbLastMsg.append(LastCommand.msg);

                // The checksum covers only the payload, not the header or the MD code.
                if (hasChecksum())
                    sbLastMsg.append(getChecksum(LastCommand.msg));

                byte[] Trailer = getTrailer();
                if (Trailer != null)
                    sbLastMsg.append(Trailer);

                if (bAllowSend) {
                    byte[] message = sbLastMsg.toByteArray();
                    if (getDebugState() >= WARNING)
                        log(WARNING, "sending to device  --> "
                            + ByteBuffer.logHex(message));

                    comm.sendString(message);
                    // In diagnostic mode no reply is awaited: resetResponse runs at once and also
                    // releases the queue lock. Otherwise the response timer starts, and the lock
                    // stays on until a reply is parsed.
                    if (isInDiagnosticMode()) {
                        resetResponse();
                    } else {
                        comm.startResponseTimer();
                    }

                }
            }

            // Without dequeue-on-reply, pause the queue timeline once the queue is empty.
            if (!isDequeOnReply() && queue.getQueSize() == 0) {
                comm.pauseQueueTimeline();
            }

        } catch (Exception e) {
            if (getDebugState() == DEBUG)
                e.printStackTrace();

            log(ERROR, "Exception in deQueue: " + e.toString());
        }

    }

    /**
     * Turning sending off makes enQueue drop messages, and deQueue then discards what it takes
     * from the queue.
     */
    protected void setSendState(boolean state) {
        bAllowSend = state;
    }

    protected void setDequeOnReply(boolean state) {
        bDeQueueOnReply = state;
    }

    public boolean isDequeOnReply() {
        return bDeQueueOnReply;
    }

    protected boolean isInDiagnosticMode() {
        return comm.isInDiagnosticMode();
    }

    public abstract void pollEvent();

    public abstract void heartbeatEvent();

    public abstract void handleIncomingData(int bytesReceived, byte[] data);

    public abstract byte[] getHeader();

    public abstract byte[] getTrailer();

    public abstract byte getChecksum(byte[] data);

    public abstract boolean hasChecksum();

    public abstract String getDeviceID();

    public void handleOnlineEvent() {
        if (getDebugState() >= INFO)
            log(INFO, "handleOnlineEvent()");

        comm.handleOnlineEvent();
    }

    public void handleOfflineEvent() {
        if (getDebugState() >= INFO)
            log(INFO, "handleOfflineEvent()");

        comm.handleOfflineEvent();
    }

    public void handleErrorEvent(int error) {
        if (getDebugState() >= INFO)
            log(INFO, "handleErrorEvent(" + error + ")");

        comm.handleErrorEvent(error);
    }

    public abstract void parseResponse(ByteBuffer response);

    public void refresh() {
        comm.refresh();
    }

    /**
     * Resets the link and all local state in a fixed order: the CommManager, then the queue,
     * receive buffer, last command and parse counter, then the subclass data, then the base
     * Monitor. Only after that does it reconnect in the current dequeue mode and restart polling,
     * so no queued command or partial receive carries over into the new connection.
     */
    public void reinitialize() {
        try {
            if (bReinit)
                return;

            bReinit = true;
            PowerState ps = getLampPower();
            // Refused while the lamp is warming up or cooling down; the finally block still clears
            // bReinit.
            if (ps == LampPowerStatus.COOLING_DOWN || ps == LampPowerStatus.WARMING_UP) {
                log(ERROR, "Reinitialize not allowed during warming or cooling");
                return;
            }

            comm.reinitialize();

            queue.clearQue();
            sbRxMsg.clear();
            LastCommand = null;
            parseCounter = 0;

            resetData();

            super.reinitialize();

            comm.intitializeConnection(isDequeOnReply());
            startPolling();
        } catch (Exception e) {
            log(ERROR, "Exception in parseMixedData: "
                + e.getLocalizedMessage());
            if (getDebugState() == DEBUG)
                e.printStackTrace();
        } finally {
            bReinit = false;
        }
    }

    /**
     * Starts the heartbeat first and then polling.
     */
    protected void initialize() {
        comm.startHeartbeatTimeline();
        startPolling();
    }

    protected abstract void resetData();

    public String getProperty(String key) {
        // The caller's key is mapped by comm.getPropertyKey before the lookup, in the same way the
        // key is rewritten in setProperty.
        return super.getProperty(comm.getPropertyKey(key));
    }

    public void setProperty(String key, String value) {
        CommManager.Property prop = null;

        // The CommManager may rewrite both the key and the value; the rewritten pair is what gets
        // stored and checked below.
        prop = comm.validateProperty(key, value);
        super.setProperty(prop.key, prop.value);

        if ("Device_ID".equals(prop.key)) {
            // A new Device_ID makes the subclass rebuild its protocol data.
            BuildProtocol();
        }
    }

    protected abstract void BuildProtocol();

    public void dispose() {
        // The CommManager is disposed before the base Monitor.
        this.comm.dispose();
        super.dispose();
    }

    /**
     * Sends raw bytes with the same framing as deQueue, except that no MD code is added and no
     * response timer is started. In dequeue-on-reply mode the bytes are queued at the default
     * priority instead, and deQueue then frames them, MD code included. Null or empty input is
     * ignored.
     */
    public void passThru(byte[] buffer) {
        if (buffer == null || buffer.length == 0)
            return;

        if (isDequeOnReply()) {
            enQueue(buffer);
            return;
        }

        LastCommand = new Message(buffer);

        byte[] temp = null;
        byte[] bHeader = getHeader();
        byte[] bTrailer = getTrailer();
        boolean bhasChecksum = hasChecksum();

        // The four branches cover each combination of header and trailer. For example, a 2-byte
        // header, 3-byte buffer, checksum and 1-byte trailer give 7 bytes: header at 0-1, buffer
        // at 2-4, checksum at 5 and trailer at 6.
        if (bHeader == null && bTrailer == null) {
            if (bhasChecksum) {
                temp = new byte[buffer.length + 1];
                System.arraycopy(buffer, 0, temp, 0, buffer.length);
                temp[buffer.length] = getChecksum(buffer);
            } else {
                temp = buffer;
            }
        } else {
            if (bTrailer == null) {
                if (bhasChecksum) {
                    temp = new byte[buffer.length + bHeader.length + 1];
                    System.arraycopy(bHeader, 0, temp, 0, bHeader.length);

                    System.arraycopy(buffer, 0, temp, bHeader.length,
                        buffer.length);

                    temp[buffer.length + bHeader.length] = getChecksum(buffer);
                } else {
                    temp = new byte[buffer.length + bHeader.length];
                    System.arraycopy(bHeader, 0, temp, 0, bHeader.length);

                    System.arraycopy(buffer, 0, temp, bHeader.length,
                        buffer.length);
                }

            } else if (bHeader == null) {
                if (bhasChecksum) {
                    temp = new byte[buffer.length + bTrailer.length + 1];
                    System.arraycopy(buffer, 0, temp, 0, buffer.length);
                    temp[buffer.length] = getChecksum(buffer);
                    System.arraycopy(bTrailer, 0, temp, buffer.length + 1,
                        bTrailer.length);
                } else {
                    temp = new byte[buffer.length + bTrailer.length];
                    System.arraycopy(buffer, 0, temp, 0, buffer.length);
                    System.arraycopy(bTrailer, 0, temp, buffer.length,
                        bTrailer.length);
                }
            } else {
                if (bhasChecksum) {
                    temp = new byte[buffer.length + bHeader.length
                        + bTrailer.length + 1];
                    System.arraycopy(bHeader, 0, temp, 0, bHeader.length);
                    System.arraycopy(buffer, 0, temp, bHeader.length,
                        buffer.length);

                    temp[buffer.length + bHeader.length] = getChecksum(buffer);

                    System.arraycopy(bTrailer, 0, temp, bHeader.length
                        + buffer.length + 1, bTrailer.length);
                } else {
                    temp = new byte[buffer.length + bHeader.length
                        + bTrailer.length];
                    System.arraycopy(bHeader, 0, temp, 0, bHeader.length);
                    System.arraycopy(buffer, 0, temp, bHeader.length,
                        buffer.length);

                    System.arraycopy(bTrailer, 0, temp, bHeader.length
                        + buffer.length, bTrailer.length);
                }

            }
        }

        if (getDebugState() >= WARNING)
            log(WARNING, "sending to device  --> " + ByteBuffer.logHex(temp));

        comm.sendString(temp);
    }

    /**
     * Treats the whole response as one message. Any non-empty response marks the device online,
     * and the whole receive buffer is then cleared. The finally block ends the reply wait and
     * sends the next command in dequeue-on-reply mode, even when parsing throws.
     */
    protected void parseMixedData(ByteBuffer response) {
        try {
            parseResponse(response);

            if (response.length() > 0) {
                if (!isDeviceOnLine())
                    setDeviceOnLine(true);
            }

            sbRxMsg.clear();

        } catch (Exception e) {
            log(ERROR, "Exception in parseMixedData: "
                + e.getLocalizedMessage());
            if (getDebugState() == DEBUG)
                e.printStackTrace();
        } finally {
            resetResponse();
            if (isDequeOnReply()) {
                deQueue();
            }
        }
    }

    /**
     * Splits a working copy of the receive buffer at each header. Bytes before a header are
     * dropped together with the header, and the body runs up to the next header. Returns true if
     * at least one response was parsed, and only then ends the reply wait.
     */
    protected boolean parseHeaderOnly(ByteBuffer header) {
        boolean success = false;

        try {
            ByteBuffer tempBuffer = new ByteBuffer(sbRxMsg.toByteArray());
            int stx_index = findNextHeader(header, tempBuffer);

            int left_over = 0;
            while (stx_index > -1) {
                if (stx_index >= 0) {
                    // left_over counts the stripped header and any junk before it, so sbRxMsg can
                    // be trimmed by the same amount.
                    tempBuffer.delete(0, header.length() + stx_index);
                    left_over += header.length() + stx_index;
                }

                stx_index = findNextHeader(header, tempBuffer);

                // With no later header, the rest of the buffer is taken as one response once it
                // holds the whole frame (ID, LEN, LEN bytes, checksum); a shorter tail ends the
                // loop. For example, with a 1-byte header and a working copy of "H ab H cd", the
                // first pass parses "ab" and the second parses "cd" if it is a whole frame.
                if (stx_index < 0) {
                    // For example, a tail of 01 04 a b c d s holds 7 bytes with a LEN byte of 4,
                    // which meets 4 + 3, so it is parsed; with one byte fewer the loop stops.
                    if (tempBuffer.length() < 2 || tempBuffer.length() < tempBuffer.UByteAt(1) + 3)
                        break;
                    stx_index = tempBuffer.length();
                }

                success = true;
                ByteBuffer response = tempBuffer.substring(0, stx_index);
                parseResponse(response);

                tempBuffer.delete(0, stx_index);
                // sbRxMsg is trimmed by the stripped header plus the parsed body, which keeps it
                // in step with the working copy. A tail that is not yet a whole frame is not
                // trimmed, so it stays in sbRxMsg with its header for the next data event.
                sbRxMsg.delete(0, left_over + stx_index);

                stx_index = findNextHeader(header, tempBuffer);

                left_over = 0;
            }

        } catch (Exception e) {
            log(ERROR, "Exception in parseHeaderOnly: "
                + e.getLocalizedMessage());

            if (getDebugState() == DEBUG)
                e.printStackTrace();
        } finally {
            // When nothing was parsed, the response timer and queue lock are left as they are, so
            // the wait for a whole reply goes on.
            if (success) {
                resetResponse();
                if (isDequeOnReply()) {
                    deQueue();
                }
            }
        }

        return success;
    }

    /**
     * Cuts the receive buffer at each occurrence of the checkpoint's footer; each response is the
     * text before the footer, without the footer itself. For example, with footer CR and "A CR B",
     * "A" is parsed and "A CR" is removed from sbRxMsg, while "B" stays until its footer arrives.
     * Returns true if anything was parsed.
     */
    protected boolean parseFooterOnly(CheckPoint currentPoint) {
        boolean success = false;

        try {
            ByteBuffer tempBuffer = new ByteBuffer(sbRxMsg.toByteArray());
            int etx_index = findNextFooter(currentPoint, tempBuffer);

            int left_over = 0;
            while (etx_index > -1) {
                ByteBuffer response = tempBuffer.substring(0, etx_index);

                success = true;

                parseResponse(response);

                // An empty response, such as a bare footer, is still passed to parseResponse but
                // does not mark the device online.
                if (response.length() > 0) {
                    if (!isDeviceOnLine())
                        setDeviceOnLine(true);

                }

                sbRxMsg.delete(0, left_over + currentPoint.footer.length()
                    + etx_index);

                tempBuffer.delete(currentPoint.footer.length() + etx_index);

                left_over = 0;

                etx_index = findNextFooter(currentPoint, tempBuffer);
            }

        } catch (Exception e) {
            log(ERROR, "Exception in parseFooterOnly: "
                + e.getLocalizedMessage());

            if (getDebugState() == DEBUG)
                e.printStackTrace();
        } finally {
            if (success) {
                resetResponse();
                if (isDequeOnReply()) {
                    deQueue();
                }
            }
        }

        return success;
    }


    /**
     * Returns the header's index or a negative value; a null header gives Integer.MIN_VALUE, which
     * ends the callers' loops at once.
     */
    private int findNextHeader(ByteBuffer header, ByteBuffer buffer) {
        int pos = Integer.MIN_VALUE;

        if (header != null) {
            pos = buffer.indexof(header.toByteArray());
            if (pos > -1)
                return pos;
        }

        return pos;
    }

    private int findNextFooter(CheckPoint currentPoint, ByteBuffer buffer) {
        int pos = Integer.MIN_VALUE;

        if (currentPoint != null && currentPoint.footer != null) {
            pos = buffer.indexof(currentPoint.footer.toByteArray());

            if (pos > -1)
                return pos;
        }

        return pos;
    }

    /**
     * Describes how a response is framed; parseFooterOnly reads its footer.
     */
    public class CheckPoint {
        public int responseID = Integer.MIN_VALUE;
        public ByteBuffer header = null;
        public ByteBuffer footer = null;
    }


    /**
     * Ends the wait for a reply: it stops the response timer, zeroes the timeout count, releases
     * the queue lock taken by deQueue and resets parseCounter.
     */
    protected void resetResponse() {
        comm.killResponseTimer();
        comm.setTimeoutCount(0);
        comm.lockQueue(false);

        parseCounter = 0;
    }

    protected int getResponseTimeout() {
        return (int) comm.getResponseTimeout();
    }

    protected void setResponseTimeout(int responseTimeout) {
        comm.setResponseTimeout(responseTimeout);
    }

    protected void resetResponseTimeout() {
        // Restores a response timeout of 5000.
        comm.setResponseTimeout(5000L);
    }

    protected void sendCommandFeedback(String msg, AdvancedEvent advEv,
                                       int zone) {
        comm.sendCommandFeedback(msg, advEv, zone, (NetLinxDevice) null);
    }

    protected int getAdvancedIndex(DPS dps) {
        return comm.getAdvancedIndex(dps);
    }

    /**
     * StringTokenizer skips empty tokens, so runs of delimiters collapse; for example, "A--B"
     * gives ["A","B"] and "" gives an empty array.
     */
    protected final String[] parse(String data, String delim) {
        StringTokenizer tokenizer = new StringTokenizer(data, delim);

        // one slot per token
        String[] value = new String[tokenizer.countTokens()];

        int count = 0;

        while (tokenizer.hasMoreTokens()) {
            value[count++] = tokenizer.nextToken();
        }
        return value;
    }

    /**
     * Converts a panel level (0 to 255) to a device value, moves it offset steps within the device
     * range, and maps the result back to the panel scale. If rounding brings back the same level,
     * it is nudged by one in the offset's direction and clamped; for example, a level of 100 with
     * offset +1 that maps back to 100 returns 101, while 255 stays 255.
     */
    public final double adjustLevel(int panelLevel,
                                    double protocolParameter_min, double protocolParameter_max,
                                    double protocolParameter_step, int offset) {
        // panelRange is a shared field, so each call changes its current value.
        panelRange.setCurrentValue(panelLevel);

        Range deviceRange = new Range(protocolParameter_min,
            protocolParameter_max, protocolParameter_step);

        double protocolParameter = deviceRange.getScaledValue(panelRange);

        int position = deviceRange.getPosition(protocolParameter);

        deviceRange.setCurrentValue(deviceRange.getValue(position + offset));

        double newPanelLevel = panelRange.getScaledValue(deviceRange);

        if (newPanelLevel == panelLevel && offset > 0)
            return Math.min(newPanelLevel + 1.0, 255.0);
        else if (newPanelLevel == panelLevel && offset < 0)
            return Math.max(newPanelLevel - 1.0, 0.0);
        else
            return newPanelLevel;
    }

    public void setDeQueueTime(long time) {
        comm.setDeQueueTime(time);
    }

    public void startPolling() {
        comm.startPolling();
    }

    public void stopPolling() {
        comm.stopPolling();
    }

    /**
     * Prints module, link, queue and timeout state to standard output; debug levels 1 to 4 also
     * get a name line, and any other level prints only the number.
     */
    protected void printStatus() {
        System.out.println("-- MODULE INFO *******************************");
        System.out.println("Module Version: " + getVersion());
        System.out.println("Firmware Version: " + getFWVersion());
        System.out.println("Debug State: " + getDebugState());
        switch (getDebugState()) {
            case 1:
                System.out.println("Debug State: ERROR");
                break;
            case 2:
                System.out.println("Debug State: WARNING");
                break;
            case 3:
                System.out.println("Debug State: INFO");
                break;
            case 4:
                System.out.println("Debug State: DEBUG");
                break;
        }
        if (getNetLinxDevice() != null && getNetLinxDevice().getDPS() != null) {
            System.out.println("NetLinx Device: "
                + getNetLinxDevice().getDPS().toString());
        }
        System.out.println("Virtual Device: " + comm.getVirtualDPS());

        System.out.println("-- MODULE STATUS *****************************");
        System.out.println("Data Initialized: " + isDataInitialized());
        System.out.println("Device Online: " + isDeviceOnLine());
        System.out.println("CommManager - Data Initialized: " + comm.isDataInitialized());
        System.out.println("CommManager - Device Online: " + comm.isDeviceOnLine());
        System.out.println("CommManager - Disposing: " + comm.isDisposing());
        System.out.println("Disposed: " + isDisposed());
        System.out.println("Port On Line: " + isPortOnLine());
        System.out.println("Pass Back On: " + isPassBackOn());
        System.out.println("CommManager - Device Disovered: " + comm.isDynamicDevice());
        System.out.println("CommManager - Heartbeating: " + comm.isHeartbeating());
        System.out.println("CommManager - Polling: " + comm.isPolling());

        System.out.println("-- QUEUE STATUS ******************************");
        System.out.println("CommManager - DeQueue Time: " + comm.getDeQueueTime());
        System.out.println("CommManager - Queueing: " + comm.isQueing());
        System.out.println("CommManager - Queue Locked: " + comm.isQueueLocked());
        System.out.println("Deque On Reply: " + isDequeOnReply());
        if (LastCommand != null) {
            // Converted with the platform default charset, so binary payloads may print as
            // unreadable text.
            System.out.println("Last Message: " + new String(LastCommand.msg));
        }
        System.out.println("Queue Size: " + queue.getQueSize());

        System.out.println("-- TIMEOUT STATUS ****************************");
        System.out.println("CommManager - Maximum Number of Timeouts: " + comm.getMaxTimeout());
        System.out.println("CommManager - Response Timeout: " + comm.getResponseTimeout());
        System.out.println("CommManager - Current Timeout Number: " + comm.getTimeoutCount());
    }

}
