package com.evvato.itgCommon.moduleCommon.commManager;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.core.util.NetLinxSystemUtil;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;
import com.evvato.itgCommon.lang.ValidateUtil;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import org.apache.commons.httpclient.HttpStatus;
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.lang.time.ITimeConstants;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommHandleHttpPostFailureInClient;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommListener;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommListenerCallback;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommManagerConstants;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommManagerQueue;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.IHTTPMessage;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.IHTTPSMessage;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.IMessage;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ISNMPMIBMessage;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.IUPNPMessage;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLoggerStackTrace;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.ISendCommand;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.SendCommand;
import com.evvato.itgCommon.moduleCommon.networkUtils.common.IConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.http.HttpPostWrapper;
import com.evvato.itgCommon.moduleCommon.networkUtils.http.IHTTP_Constants;
import com.evvato.itgCommon.moduleCommon.networkUtils.http.IHttpPostListener;
import org.json.JSONException;
import org.json.JSONObject;
import com.evvato.itgCommon.moduleCommon.networkUtils.json.JSONValidate;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.ISNMPConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.ISNMPConnectionListener;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin.SNMPConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin.SNMPObject;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.plugin.SNMPObjectIdentifier;
import com.evvato.itgCommon.moduleCommon.networkUtils.socket.ISocketConnectionListener;
import com.evvato.itgCommon.moduleCommon.networkUtils.socket.SocketConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.ssh.ISSHConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.ssh.ISSHConnectionListener;
import com.evvato.itgCommon.moduleCommon.networkUtils.ssh.SSHConfig;
import com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket.ISSLSocketConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket.ISSLSocketConnectionListener;
import com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket.SSLSocketConfig;
import com.evvato.itgCommon.moduleCommon.networkUtils.sslsocket.SSLSocketConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.udp.IUDPConnectionListener;
import com.evvato.itgCommon.moduleCommon.networkUtils.udp.IUDPSocketConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.udp.UDPSocketConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.wss.IWSSConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.wss.IWSSConnectionListener;
import com.evvato.itgCommon.moduleCommon.networkUtils.wss.WSSConfig;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManager;
import com.evvato.itgCommon.moduleCommon.properties.interfaces.IPropertyManagerConstants;
import com.evvato.itgCommon.moduleCommon.timerUtils.ITGTimerImpl;
import com.evvato.itgCommon.moduleCommon.timerUtils.interfaces.IITGTimerImpl;

import java.io.StringWriter;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Properties;

/**
 * <p>
 * Title: CommManager Class
 * </p>
 * <p>
 * Description: This class handles our communications for a specified device,
 * either via the netlinx communications or via IP communications
 * </p>
 *
 */
public class CommManager implements TimelineListener, TimerListener, ICommManagerConstants, IHttpPostListener,
        IHTTP_Constants, ITimeConstants, ISNMPConnectionListener, IUDPConnectionListener, ISocketConnectionListener,
        ISSLSocketConnectionListener, ISSHConnectionListener, IWSSConnectionListener {

    /** Our HTTP Client */
    HttpPostWrapper _httpClient;
    /** True if we are in the middle of connecting */
    private boolean _bConnecting;
    /** True if device data has been initialized properly such as it's type. */
    private boolean _bDataInitialized;
    /** True if our heartbeat timeline is online */
    private boolean _bHeartbeating;
    /** True once this manager has been initialized */
    private boolean _bInitialized;
    /** True if this device is using ip communications. */
    private boolean _bIPControlled;
    /** True if this device is online */
    private boolean _bOnline;
    /** True if our polling time line is online */
    private boolean _bPolling;
    /** True if our queue timeline is online */
    private boolean _bQueueing;
    /** True if we are not to remove events from our queue */
    private boolean _bQueueLock;
    /** True if our queue timeline is paused */
    private boolean _bQueueTimePaused;
    /** true if sensor is in process of reinitialize */
    private boolean _bReinitializing;
    /** Device is online and we are running self tests. */
    private boolean _bSystemDiag;
    /** true to treat HTTP post failures like a response timer expiry */
    private boolean _responseTimerProcessNormal;
    /** Our socket connection. */
    private IConnection _ipConnection = null;

    private ICommHandleHttpPostFailureInClient _handleHttpPostFailureInClient = null;

    /** Our device dequeue time */
    private final long[] _lDeQueTime = { DEFAULT_QUEUE_TIME.intValue() };

    /** Heartbeat time */
    private final long[] _lHeartBeatTime = { DEFAULT_HEART_TIME.intValue() };

    /** Our device poll time. */
    private final long[] _lPollTime = { DEFAULT_POLL_TIME.intValue() };

    /** Maximum number of times the response timer can timeout without response */
    private int _maxTimeoutCount = DEFAULT_TIMEOUT_COUNT;
    /** Our reference to our device common */
    private final IITG_Module _module;

    /** Our netlinx device */
    private final NetLinxDevice _netLinxDevice;

    /** Number of times the response timer has timed out without a valid response. */
    private int _nTimeoutCount = 0;
    /** Our outgoing queue */
    final private ICommManagerQueue _queue;
    /** List of valid baud rates */
    private String[] _rates = { "2400", "4800", "9600", "19200", "38400", "57600", "115200" };
    /** Response timeout time in milliseconds */
    private long _responseTimeout = 5000L;
    /** Object for synchronization purposes */
    private final Object _sync = new Object();
    /** Our device dequeue timeline */
    private Timeline _tDeQueTimeline = null;
    /** Our heartbeating timeline */
    private Timeline _tHeartBeatTimeline = null;

    /** Our initialization timer */
    private final Timer _tInitTimer;

    /** Our device poll timeline */
    private Timeline _tPollTimeline = null;
    /** Our device re-connection timer */
    private IITGTimerImpl _tReconnectTimer = null;
    /** Our device response timer */
    private Timer _tResponseTimer = null;
    /** The connection string for our IP connection device. */
    private String _URL = "";

    /** Our debug logger */
    private final IITGLogger logger;

    public boolean _ActiveHTTPConnection = false;
    /** 1 for Socket, 2 for HTTP */
    public int _communicationType = 0;

    /** Whether we should attempt to reconnect. */
    public boolean _Reconnect = true;
    /** User defined object for this session. */
    public Object _Session = "";

    private ISendCommand _sendCommand = null;
    private boolean _singleUse = false;

    private SSLSocketConfig sslSocketConfig = null;

    private SSHConfig sshConfig = null;
    private WSSConfig wssConfig = null;

    /**
     * This Creates a new instance of CommManager Class. We also set our module
     * target and start our initialization timer
     *
     * @param abstraction
     *            the abstraction common associated with this dynamic common
     * @param nd
     *            the netlinx device associated with this device common
     */
    public CommManager(final IITG_Module abstraction, final NetLinxDevice nd) {
        // The logger is created first because every later step, including startTimer, logs through
        // it.
        logger = new ITGLogger(abstraction.rootlogger(), this);
        _module = abstraction;
        _netLinxDevice = nd;
        _queue = new CommManagerQueue(abstraction, this);
        // Initialization is deferred: this 500 ms timer fires handleTimerEvent, which runs
        // initialize() once and then cancels the timer.
        _tInitTimer = startTimer("_tInitTimer", 500L);
    }

    /**
     * This method calls the appropriate code to create a connection to the
     * given IP address and port number using the passed in buffer size.
     *
     * @param ipAddress
     *            The IP address to connect to.
     * @param nPort
     *            The port to use for the connection.
     * @param nBufferSize
     *            The size of the buffer for this connection
     * @return true if connected; otherwise false
     */
    protected boolean createConnection(final String ipAddress, final int nPort, final int nBufferSize) {
        logger.debug("createConnection(", ipAddress, ",", String.valueOf(nPort), ",", String.valueOf(nBufferSize),
                ") called...");
        // Each case either reuses the current connection object when it already has the required
        // type, or disconnects it and builds a new one. Type 2 (HTTP) keeps no connection object
        // at all.
        switch (getCommunicationType()) {
            case HTTP_CONNECTION:
                _URL = new StringBuilder("http://").append(ipAddress).append(":").append(nPort).append("/").toString();
                if (getIPConnection() != null) {
                    getIPConnection().disconnect(true);
                    ipClose();
                    setIPConnection(null);
                }
                logger.debug("HTTP connection");
                handleOnlineEvent();
                break;

            case SSLSOCKET_CONNECTION:
                logger.debug("SSLSocket connection to ", ipAddress, ":", String.valueOf(nPort));
                // An existing SSL socket is kept, so its state survives a repeated
                // createConnection call.
                if (getIPConnection() != null && !(getIPConnection() instanceof ISSLSocketConnection)) {
                    getIPConnection().disconnect(true);
                    setIPConnection(null);
                }

                if (getIPConnection() == null) {
                    setIPConnection(new SSLSocketConnection(ipAddress, nPort, nBufferSize, this,
                            0, getModule(), isSingleUse(), sslSocketConfig));
                }

                break;
            case SSH_CONNECTION:

                logger.debug("SSH connection to " + ipAddress + ":" + nPort);
                if (getIPConnection() != null && !(getIPConnection() instanceof ISSHConnection)) {
                    getIPConnection().disconnect(true);
                    setIPConnection(null);
                }

                if (getIPConnection() == null) {
                    try {
                        // SSHConnection is loaded by name, so this class has no compile-time link
                        // to it. If loading or construction fails, the exception is logged, the
                        // connecting flag is cleared and false is returned.
                        Class cls = Class.forName("com.evvato.itgCommon.moduleCommon.networkUtils.ssh.SSHConnection");
                        Class partypes[] = new Class[5];
                        partypes[0] = String.class;
                        partypes[1] = int.class;
                        partypes[2] = int.class;
                        partypes[3] = ISSHConnectionListener.class;
                        partypes[4] = IITG_Module.class;
                        Object arglist[] = new Object[5];
                        arglist[0] = ipAddress;
                        arglist[1] = nPort;
                        arglist[2] = 1024;
                        arglist[3] = this;
                        arglist[4] = getModule();

                        ISSHConnection sshConnection = (ISSHConnection) cls.getDeclaredConstructor(partypes)
                                .newInstance(arglist);

                        setIPConnection(sshConnection);
                    } catch (Exception e) {
                        logger.exception(e, "Exception in createConnection");
                        setConnecting(false);
                        return false;
                    }
                }

                // The SSH config is reapplied on every call, so a config changed through
                // setSSHConfig takes effect on the next connect, even for a reused connection.
                if (getIPConnection() != null && getIPConnection() instanceof ISSHConnection) {
                    ((ISSHConnection) getIPConnection()).setSSHConfig(sshConfig);
                }
                break;

            case SNMP_CONNECTION:
                // The community defaults to "public" when the property is unset.
                final String community = getPropertyManager().getProperty("Community", "public"); // Configurable
                                                                                                   // community
                final String oid = getPropertyManager().getProperty("DEVICE_MAKE_OID"); // Based on the device make
                logger.debug("SNMP connection to ", ipAddress, ":", String.valueOf(nPort));
                // An SNMP connection is created only when there is none or the current one is not
                // SNMP. The OID and community are fixed at construction here.
                if (getIPConnection() == null || getIPConnection() != null && !(getIPConnection() instanceof ISNMPConnection)) {
                    if (getIPConnection() != null) {
                        getIPConnection().disconnect(true);
                    }
                    setIPConnection(new SNMPConnection(ipAddress, oid, community, this, getModule()));
                }

                // The community is pushed again so that a changed property reaches a reused SNMP
                // connection.
                if (getIPConnection() != null && getIPConnection() instanceof SNMPConnection) {
                    ((SNMPConnection) getIPConnection()).setSNMPCommunity(community);
                }
                break;

            case UDP_CONNECTION:

                if (getIPConnection() != null && !(getIPConnection() instanceof IUDPSocketConnection)) {
                    getIPConnection().disconnect(true);
                    setIPConnection(null);
                }

                if (getIPConnection() == null) {
                    // UDP always uses a 1024-byte buffer, whatever nBufferSize is.
                    setIPConnection(new UDPSocketConnection(ipAddress, nPort, 1024, this, getModule()));
                }
                break;

            case WSS_CONNECTION:
                logger.debug("WSS connection to " + ipAddress + ":" + nPort);
                if (getIPConnection() != null && !(getIPConnection() instanceof IWSSConnection)) {
                    getIPConnection().disconnect(true);
                    setIPConnection(null);
                }

                if (getIPConnection() == null) {
                    try {
                        // WSSConnection is also loaded reflectively. A failure is logged, clears
                        // the connecting flag and returns false.
                        Class cls = Class.forName("com.evvato.itgCommon.moduleCommon.networkUtils.wss.WSSConnection");
                        Class partypes[] = new Class[5];
                        partypes[0] = String.class;
                        partypes[1] = int.class;
                        partypes[2] = int.class;
                        partypes[3] = IWSSConnectionListener.class;
                        partypes[4] = IITG_Module.class;
                        Object arglist[] = new Object[5];
                        arglist[0] = ipAddress;
                        arglist[1] = nPort;
                        arglist[2] = 1024;
                        arglist[3] = this;
                        arglist[4] = getModule();

                        IWSSConnection wssConnection = (IWSSConnection) cls.getDeclaredConstructor(partypes)
                                .newInstance(arglist);

                        setIPConnection(wssConnection);
                    } catch (Exception e) {
                        logger.exception(e, "Exception in createConnection");
                        setConnecting(false);
                        return false;
                    }
                }

                // As with SSH, the WSS config is reapplied on each call so that later config
                // changes reach a reused connection.
                if (getIPConnection() != null && getIPConnection() instanceof IWSSConnection) {
                    ((IWSSConnection) getIPConnection()).setWSSConfig(wssConfig);
                }
                break;

            default:
                logger.debug("Socket connection to ", ipAddress, ":", String.valueOf(nPort));
                // Any type not listed, including 1, is treated as a plain TCP socket using
                // getIPConnectionType().
                if (getIPConnection() == null || getIPConnection() != null && !(getIPConnection() instanceof SocketConnection)) {
                    if (getIPConnection() != null) {
                        getIPConnection().disconnect(true);
                    }
                    setIPConnection(new SocketConnection(ipAddress, nPort, nBufferSize, this, getIPConnectionType(),
                            getModule(), isSingleUse()));
                }

                break;
        }

        // Address and port are set again even on a reused connection, so a changed IP_Address or
        // Port takes effect before connect().
        if (getIPConnection() != null) {
            getIPConnection().setAddressAndPort(ipAddress, nPort);

            // Connect
            return getIPConnection().connect();
        }

        // Slaved connection
        return true;
    }

    /**
     * Finalize Method
     *
     * @throws Throwable
     *             Any Exception that occurs.
     */
    @Override
	protected void finalize() throws Throwable {
        // The connection is closed before the reference is dropped, so a connected socket gets a
        // disconnect call.
        ipClose();
        setIPConnection(null);
        super.finalize();
    }

    /**
     * Returns the locally used IP connection.
     *
     * @return The currently used IPConnection or null.
     */
    protected IConnection getIPConnection() {
        return _ipConnection;
    }

    protected boolean isConnecting() {
        return _bConnecting;
    }

    protected boolean isReinitializing() {
        return _bReinitializing;
    }

    protected void setConnecting(final boolean connecting) {
        _bConnecting = connecting;
    }

    protected void setIPConnection(final IConnection ipConnection) {
        _ipConnection = ipConnection;
    }

    protected void setReinitializing(final boolean reinitializing) {
        _bReinitializing = reinitializing;
    }

    /**
     * Reuses the existing HTTP client if there is one. Returns false if construction throws or
     * still yields null, and callers then skip sending.
     */
    private boolean createHttpClient() {
        try {
            if (getHttpClient() == null) {
                setHttpClient(new HttpPostWrapper(getModule(), this));
            }
        } catch (Exception e) {
            logger.exception(e, "ERROR:");
            return false;
        }
        if (getHttpClient() == null) {
            logger.error("HTTP client is null!");
            return false;
        }
        return true;
    }

    /**
     * Enables or disables IP control for this module.
     *
     * @param bEnabled
     *            True if we are enabling this, otherwise false
     */
    private void enableIPControl(final boolean bEnabled) {
        logger.debug("enableIPControl(", String.valueOf(bEnabled), ") called...");
        _bIPControlled = bEnabled;
    }

    /**
     * Get the communication Type.
     *
     * @return the communication type found.
     * @throws IllegalArgumentException
     *             if our Device-Category is empty.
     * @throws NullPointerException
     *             if we cannot determine our Device-Category.
     */
    private int getConnectionType() throws IllegalArgumentException, NullPointerException {
        // Maps Device-Category to 1 = IP, 2 = IP device with a NetLinx port, 3 = serial, 0 =
        // unknown. The check is case-insensitive. For example, "IP/RS-232" gives 1 when the DPS
        // device number is 0, otherwise 2.
        int nIPType = 0;

        String deviceType = getPropertyManager().getProperty("Device-Category");

        if (deviceType != null) {
            if (deviceType.length() > 0) {
                deviceType = deviceType.toUpperCase();

                // An exact "IP" match wins before the combined IP and serial test.
                if (deviceType.equals("IP")) {
                    nIPType = 1;
                } else if (deviceType.indexOf("IP") > -1 && (deviceType.indexOf("SERIAL") > -1 || deviceType.indexOf("RS-") > -1)) {
                    getPropertyManager().getProperty("IP_Address");

                    if (getNetLinxDevice().getDPS().getDevice() == 0) {
                        nIPType = 1;
                    } else {
                        nIPType = 2;
                    }
                } else if (deviceType.indexOf("SERIAL") > -1 || deviceType.indexOf("RS-") > -1) {
                    nIPType = 3;
                } else if (deviceType.indexOf("IP") >= 0) {
                    if (StringUtils.isNotEmpty(getPropertyManager().getProperty("IP_Address"))) {
                        nIPType = 1;
                    }
                }

                return nIPType;
            } else {
                // An empty category and a missing category throw different exceptions.
                // initialize() catches both and logs them.
                throw new IllegalArgumentException("Device-Category not defined!");
            }
        } else {
            throw new NullPointerException("Device-Category not defined!");
        }
    }

    private HttpPostWrapper getHttpClient() {
        return _httpClient;
    }

    private IPropertyManager getPropertyManager() {
        return getModule().getPropertyManager();
    }

    /**
     * This method handles our HTTP failures
     *
     * @param statusCode
     *            the returned status code
     */
    private void handleHttpPostFailure(final int statusCode) {
        handleHttpPostFailure(statusCode, HttpStatus.getStatusText(statusCode));
    }

    /**
     * The client callback, if set, replaces the plain error log.
     */
    private void handleHttpPostFailure(int statusCode, String statusText) {
        if (_handleHttpPostFailureInClient == null) {
            logger.error(statusText);
        } else {
            _handleHttpPostFailureInClient.handleHttpPostFailure(statusCode, statusText);
        }
        // If _responseTimerProcessNormal is true, a failure counts as a response timeout,
        // including the timeout count and possible reinit. If false, it only releases the client
        // and unlocks the queue without counting.
        if (_responseTimerProcessNormal) {
            handleTimerEvent(_tResponseTimer);
        } else {
            releaseHttpClient();
            _tResponseTimer = stopTimer(_tResponseTimer, "tResponseTimer");
            lockQueue(false);
        }
    }

    /**
     * Initializes this device for operation. For dynamic modules, the type of
     * device we're driving is determined in the processDataInitializedEvent()
     * method. For a better understanding of how this applies to dynamic modules
     * and this method, please see the isDynamicDevice() method and it's related
     * methodology, and the def_main.axi include file.
     *
     */
    private void initialize() {
        // Runs at most once, because the initialized flag is set in finally even when setup
        // throws. A failed setup is therefore not retried by the init timer.
        if (isCommManagerInitialized()) {
            return;
        }

        if (getModule() == null) {
            logger.error("Common device not found");
            ITGLoggerStackTrace.printStackTrace();
            return;
        }

        if (getNetLinxDevice() == null) {
            logger.error("NetLinx device not found");
            ITGLoggerStackTrace.printStackTrace();
            return;
        }

        // Now, initialize our device.
        logger.debug("initialize(nd) called...");
        try {
            // Check our communication type
            switch (getConnectionType()) {
                // Type 2 goes over NetLinx when a valid DPS exists, and falls back to IP control
                // otherwise.
                case 2:
                    if (getNetLinxDevice() != null && ValidateUtil.isValidDPS(getNetLinxDevice().getDPS())) {
                        enableIPControl(false);
                    } else {
                        // No valid DPS, so control the device over IP.
                        enableIPControl(true);
                    }
                    break;

                case 1:
                    enableIPControl(true);
                    break;

                default:
                    enableIPControl(false);
                    break;
            }

            // The timelines are created here but not started. They start later through
            // startHeartbeatTimeline, startQueueTimeline and startPolling.
            _tHeartBeatTimeline = new Timeline(this, _lHeartBeatTime, true, -1);
            _tDeQueTimeline = new Timeline(this, _lDeQueTime, true, -1);
            _tPollTimeline = new Timeline(this, _lPollTime, true, -1);
            // An empty Reconnect_Time is seeded with DEFAULT_CONNECT_TIME before the timer reads
            // it back. The 30000 ms fallback applies only if that read finds nothing.
            if (StringUtils.isEmpty(getPropertyManager().getProperty("Reconnect_Time"))) {
                getModule().setProperty("Reconnect_Time", DEFAULT_CONNECT_TIME.toString());
            }

            _tReconnectTimer = new ITGTimerImpl(getModule(), "ReconnectTimer", new VoidVoid() {

                @Override
                public void invoke() {
                    // The reconnect timer stops itself once connected and otherwise keeps retrying
                    // through reconnect().
                    if (isConnected()) {
                        // If we have connected, stop trying to reconnect.
                        logger.debug("Reconnect timer, device connected, pausing reconect timer.");
                        pauseReconnectTimer();
                    } else {
                        // If we have not, then try again.
                        logger.debug("Reconnect timer attempting reconnect.");
                        reconnect();
                    }
                }
            }, getPropertyManager().getProperty("Reconnect_Time", RECONNECT_TIME_DEFAULT), false);
            // The flag must be set before ipConnect(), because a synchronous online event is
            // ignored by handleOnlineEvent while uninitialized.
            setCommManagerInitialized(true);

            // If we are an IP controlled module, connect
            if (isIPControlled()) {
                ipConnect();
            }
        } catch (Exception e) {
            logger.exception(e, "Exception in CommManager initialize() - ");
            return;
        } finally {
            setCommManagerInitialized(true);
        }
    }

    /**
     * releaseConnection is called only while an HTTP exchange is marked active. The wrapper is
     * always dropped, so the next send builds a fresh one.
     */
    private void releaseHttpClient() {
        if (getHttpClient() != null) {
            logger.debug("Disposing of httpWrapper");
            if (getActiveConnection()) {
                getHttpClient().releaseConnection();
            }
            setHttpClient(null);
        }
    }

    /**
     * The SendCommand helper is created lazily on first use and targets the module's own NetLinx
     * device, not a device passed to the caller.
     */
    private void SendCommandToDevice(String command) {
        if (_sendCommand == null) {
            _sendCommand = new SendCommand(getModule().getModuleNetLinxDevice(), getModule());
        }
        _sendCommand.sendCommand(command);
    }

    private void setCommManagerInitialized(final boolean bInitialized) {
        _bInitialized = bInitialized;
    }

    private void setHttpClient(final HttpPostWrapper client) {
        _httpClient = client;
    }

    /**
     * @return true if there is an active communication.
     */
    public boolean getActiveConnection() {
        return _ActiveHTTPConnection;
    }

    /**
     * Calculates the advanced index of the passed in DPS
     *
     * @param eventDPS
     *            the DPS to be calculated
     * @return The advanced index of the passed in DPS, or zero
     */
    public int getAdvancedIndex(final DPS eventDPS) {
        int index = 0;
        final DPS virtualDPS = getVirtualDPS();

        // Either a matching device number or a matching system number is enough to use the event's
        // port as the index. Otherwise the index is 0.
        if (eventDPS.getDevice() == virtualDPS.getDevice() || eventDPS.getSystem() == virtualDPS.getSystem()) {
            index = eventDPS.getPort();
        }
        return index;
    }

    /**
     * Gets the communication type for this module.
     *
     * @return the communication type as an integer
     */
    public int getCommunicationType() {
        return _communicationType;
    }

    /**
     * Returns device de queue time.
     *
     * @return Time
     */
    public long getDeQueueTime() {
        return _lDeQueTime[0];
    }

    /**
     * Returns the default connection type.
     * <p>
     * By default this will return 1 for an IP connection and 0 for a local
     * serial module.
     *
     * @return The default connection type either 1 for IP or 0 for Serial.
     */
    public int getIPConnectionType() {
        // By default, we use normal IP connections.
        return 1;
    }

    /**
     * Returns the maximum number of times the response timer can timeout
     * without response.
     *
     * @return the max timeout count
     */
    public int getMaxTimeout() {
        return _maxTimeoutCount;
    }

    /**
     * Returns our reference to our device common
     *
     * @return our device common
     */
    public IITG_Module getModule() {
        return _module;
    }

    /**
     * Retrieves the NetLinxDevice.
     *
     * @return The NetLinxDevice
     */
    public NetLinxDevice getNetLinxDevice() {
        return _netLinxDevice;
    }

    /**
     * Returns our outgoing queue
     *
     * @return our queue
     */
    public ICommManagerQueue getQueue() {
        return _queue;
    }

    /**
     * This methods returns the response timeout in milliseconds
     *
     * @return the response timeout in milliseconds
     */
    public long getResponseTimeout() {
        return _responseTimeout;
    }

    /**
     * Gets the user defined object for this session.
     *
     * @return the user defined object for this session
     */
    public Object getSession() {
        return _Session;
    }

    /**
     * Returns the number of times the response timer has timed out without
     * valid response.
     *
     * @return the time out count
     */
    public int getTimeoutCount() {
        return _nTimeoutCount;
    }

    /**
     * Gets the IP Address and Port number for a IP Communication Controlled
     * device.
     *
     * @return IP Address and Port number for a IP Communication Controlled
     *         device.
     */
    public Object getURL() {
        return _URL;
    }

    /**
     * Returns the valid baud rates.
     *
     * @return List of valid baud rates
     */
    public String[] getValidBaudRates() {
        logger.debug("getValidBaudRates() called...");
        return StringUtils.split(getPropertyManager().getProperty(IPropertyManagerConstants.MF_PROPS_BAUD_RATE[2]));
    }

    /**
     * Gets the virtual NetLinx DPS
     *
     * @return the virtual NetLinx DPS
     */
    public DPS getVirtualDPS() {
        return getModule().getVirtualDevice().getDPS();
    }

    /**
     * Handles DATA_EVENTs from the NetLinx device.
     *
     * @param evt
     *            The data_event
     */
    public void handleDataEvent(final Event evt) {
        logger.debug("handleDataEvent(final Event evt) called...");
        try {
            // Convenience var
            final NetLinxDevice dvDevice = getNetLinxDevice();

            // Events for any DPS other than this manager's device are rejected before dispatch.
            if (!evt.getDPS().equals(dvDevice.getDPS())) {
                logger.error("Invalid event - device = ", evt.dps);
                return;
            }

            if (getModule() instanceof ICommListener) {
                // Event types not listed are ignored, and nothing is dispatched when the module is
                // not an ICommListener.
                switch (evt.type) {
                    case 512:
                        ((ICommListener) getModule()).handleOnlineEvent();
                        break;

                    case 1024:
                        ((ICommListener) getModule()).handleOfflineEvent();
                        break;

                    case 128:
                        // For this type, dataValue is expected to hold a byte array. A different
                        // type causes a ClassCastException, which the catch below logs.
                        final byte[] data = (byte[]) evt.dataValue;
                        logger.error("handleDataEvent: error - ", new ITGByteBuffer(data).toString());
                        ((ICommListener) getModule()).handleErrorEvent(128);
                        break;

                    case 32:
                        final byte[] bytData = (byte[]) evt.dataValue;
                        handleReceive(bytData.length, bytData);
                        break;
                }
            }
        } catch (Exception e) {
            logger.exception(e, "Exception in handleDataEvent: ");
        }
    }

    /**
     * Handles the communications error event passin by the socket connection
     * object.
     *
     * @param error
     *            Description of the socket error
     */
    public void handleErrorEvent(final int error) {
        switch (error) {
            case -1:
                logger.warn("handleErrorEvent: socket timed out");
                break;
            case -4:
                logger.warn("handleErrorEvent: socket failed to connect");
                break;

            default:
                logger.warn(new StringBuilder("handleErrorEvent: error - status [").append(error).append("]").toString());
                break;
        }

        // For IP control, an error closes the socket, counts an offline event, clears the
        // connecting flag so ipConnect is not blocked, and schedules a reconnect when _Reconnect
        // allows it.
        if (isIPControlled()) {
            // Close our socket connection
            ipClose();

            // Now report our offline state
            handleOfflineEvent();

            // Update connecting status just in case
            setConnecting(false);

            // Restart our reconnect timer.
            if (_Reconnect) {
                startReconnectTimer();
            }
        } else {
            if (getModule() instanceof ICommListener) {
                ((ICommListener) getModule()).handleOfflineEvent();
            } else {
                // This assumes the module uses CommManager to handle communication errors
                // i. e. 1) connection count used to start/stop data poll if not required
                // 2) error count to detect when to start reconnect process
                handleOfflineEvent();
            }
        }
    }

    @Override
    public void handleHttpConnectionStatus(boolean value) {
        logger.debug("setActiveConnection(boolean value) called...");
        _ActiveHTTPConnection = value;
    }

    /***
     * Handle HTTP reply
     * @param response
     */
    @Override
    public void handleHttpPostReply(final Object response) {
        // Empty replies are dropped and never reach the module.
        if (StringUtils.isEmpty(response)) {
            return;
        }

        try {
            logger.info("handleHttpPostReply");
            ((ICommListener) _module).handleIncomingData(response);
        } catch (Exception e) {
            // this.handleErrorEvent(-1) would be too crude here, since there could be multiple
            // replies and some come thru just fine. So we just trap the exception here.
            logger.exception(e, "handleHttpPostReply: failed ");
        }
    }

    /***
     * Handle HTTP reply
     * @param request
     * @param response
     */
    @Override
    public void handleHttpPostReply(Object request, Object response) {
        try {
            logger.info("handleHttpPostReply");
            ((ICommListener) _module).handleIncomingData(request, response);
        } catch (Exception e) {
            // this.handleErrorEvent(-1) would be too crude here, since there could be multiple
            // replies and some come thru just fine. So we just trap the exception here.
            logger.exception(e, "handleHttpPostReply: failed ");
        }
    }

    /**
     * This method processes the HttpPostState that is returned from HTTPPOST.
     */
    @Override
    public void handleHttpPostState(final int statusCode) {
        // Codes 0, 5 and 7, plus every code not listed, are treated as success. Codes 1 to 4, 6
        // and 401 are failures.
        switch (statusCode) {

            case 0:
                handleSuccessfulEvent();
                break;

            case 1:
                handleHttpPostFailure(statusCode);
                break;

            case 2:
                handleHttpPostFailure(statusCode);
                break;

            case 3:
                handleHttpPostFailure(statusCode);
                break;

            case 4:
                handleHttpPostFailure(statusCode);
                break;

            case 5:
                handleSuccessfulEvent();
                break;

            case 6:
                handleHttpPostFailure(statusCode);
                break;

            case 7:
                handleSuccessfulEvent();
                break;

            case 401:
                handleHttpPostFailure(statusCode);
                break;

            default:
                logger.info("HttpStatus: statusCode:", NumericUtil.itoa(statusCode), " ",
                        HttpStatus.getStatusText(statusCode));
                handleSuccessfulEvent();
                break;
        }
    }

    @Override
    public void handleHttpPostStateGeneralException(String errorMsg) {
        // General exceptions reuse failure code 6 but carry the exception's own message as status
        // text.
        handleHttpPostFailure(6, errorMsg);
    }

    /**
     * Handles when this device goes offline. If device had been previously
     * online, we count the timeout and if we hit max time outs set the device
     * offline. We also reports that data has not been initialized.
     */
    public void handleOfflineEvent() {
        logger.debug("handleOfflineEvent() called...");
        // A device only counts a timeout while it is online. Once the count reaches the maximum,
        // it goes offline and the count restarts at 0. For example, with a maximum of 3, the third
        // consecutive offline event sets offline.
        boolean bOnline = isDeviceOnLine();

        if (bOnline) {
            incrementTimeout();
            // If we have, then lets see if we have hit the threshold
            if (getTimeoutCount() >= getMaxTimeout()) {
                logger.info("Setting device offline.");
                // If we have hit our threshold, then lets reset timeout and send
                // off line status
                setOnlineState(false);
                setTimeoutCount(0);
            }
            // An IP device is reinitialized on every offline event while online, not only at the
            // threshold.
            if (isIPControlled()) {
                // Re-init the module
                getModule().reinitialize();
            }
        }
        if (isDataInitialized()) {
            setDataInitializedState(false);
        }

        // If we are IP controlled
        if (isIPControlled()) {

            // The reconnect timer is restarted only when _Reconnect allows it.
            // intitializeConnectionWithOutReconnect clears it.
            if (_Reconnect) {
                // Then we restart our reconnect timer here.
                startReconnectTimer();
            }
        } else {
            getModule().reinitialize();
        }
    }

    /**
     * Handles the online event: sets the comm port for non IP controlled
     * devices and starts the heartbeat timeline.
     *
     */
    public void handleOnlineEvent() {

        // Online events that arrive before initialize() has run are ignored, because the timelines
        // do not exist yet.
        if (isCommManagerNotInitialized()) {
            return;
        }

        if (getNetLinxDevice() == null) {
            logger.error("NetLinxDevice not found");
            return;
        }

        if (!isIPControlled()) {
            if (getModule() instanceof ICommListener) {
                ((ICommListener) getModule()).setCommPort();
            }
        } else {
            // Since we have an online event, we are no longer connecting.
            setConnecting(false);
        }
        // Start our timelines
        startHeartbeatTimeline();
    }

    /**
     * The handleReceive method is called when data is received by a specified
     * socket connection. This information is then passed to the module.
     *
     * @param bytesReceived
     *            The number of bytes received
     * @param data
     *            The data received
     *
     */
    @Override
    public void handleReceive(final int bytesReceived, final byte[] data) {
        logger.debug("handleReceive(final int bytesReceived, final byte[] data) called...");

        if (getModule() != null) {
            // Received text is echoed to the module as a passback event for IP devices only. It is
            // decoded with the platform charset.
            if (isIPControlled()) {
                getModule().processPassBackEvent(
                        new ModuleComponentEvent(getModule(), new String(data, 0, bytesReceived), 1));
            }
        }

        // An ICommListener module takes precedence, and a plain socket listener is the fallback.
        if (getModule() instanceof ICommListener) {
            ((ICommListener) getModule()).handleIncomingData(bytesReceived, data);
        } else if (getModule() instanceof ISocketConnectionListener) {
            ((ISocketConnectionListener) getModule()).handleReceive(bytesReceived, data);
        }
    }

    @Override
    public void handleSNMPMessageComplete() {

    }

    @Override
    public void handleSNMPReceive(final SNMPObjectIdentifier itemID, final SNMPObject snmpValue) {

        if (itemID == null) {
            return;
        }

        // snmpValue is not null-checked. A null value throws here, outside the try block.
        logger.debug("received <-- OID: [", itemID, "]; VALUE: [", snmpValue.toString(), "]");

        try {
            getModule().processPassBackEvent(
                    new ModuleComponentEvent(this, itemID + "," + snmpValue.toString(), 1));

            // Empty SNMP values are passed back as text but not delivered as an SNMP message.
            if (snmpValue.toString().length() > 0) {
                final ISNMPMIBMessage msg = new SNMPMIBMessage("");
                // Set the oid and value
                msg.setOid(itemID);
                msg.setValue(snmpValue);
                ((ICommListener) getModule()).handleIncomingData(msg);
            }

        } catch (Exception e) {
            logger.exception(e, new StringBuilder("handleSNMPReceive() [").append(itemID).append(", ").append(snmpValue)
                    .append("] ").toString());
        }
    }

    /**
     * Handles the communications state event passin by the socket connection
     * object.
     * <p>
     * A closed connection is only reported as offline while we still hold a
     * connection object.
     *
     * @param status
     *            description of the state gained by our socket connection object
     */
    @Override
    public void handleSocketStatus(final int status) {
        logger.debug("handleSocketStatus(", String.valueOf(status), ") called...");

        if (getModule() instanceof ICommListener) {
            switch (status) {
                // Statuses -8, -6 and -5 are deliberately swallowed and reach no handler.
                case -8:
                case -6:
                case -5:
                    return;
                case -4:
                case -1:
                    ((ICommListener) getModule()).handleErrorEvent(status);
                    break;

                case -2:
                    // A close is reported as offline only while a connection object exists. After
                    // the connection is cleared, a late close is ignored.
                    if (getIPConnection() != null) {
                        ((ICommListener) getModule()).handleOfflineEvent();
                    }
                    break;

                case 1:
                    ((ICommListener) getModule()).handleOnlineEvent();
                    break;

                default:
                    ((ICommListener) getModule()).handleErrorEvent(status);

                    break;
            }
        } else if (getModule() instanceof ISocketConnectionListener) {
            ((ISocketConnectionListener) getModule()).handleSocketStatus(status);
        }

    }

    /**
     * Handles when our device response occurs without error.
     *
     */
    public void handleSuccessfulEvent() {
        logger.info("handleSuccessfulEvent() called.");
        // The response timer is cancelled and cleared, so it does not fire again.
        _tResponseTimer = stopTimer(_tResponseTimer, "tResponseTimer");
        lockQueue(false);
        setTimeoutCount(0);
        this.setActiveConnection(false);
    }

    /**
     * Handles the timeline events starting with device common.
     *
     * @param timeline
     *            The timeline that fired this event
     */
    @Override
    public void handleTimelineEvent(final Timeline timeline) {

        // The dequeue tick runs regardless of the module type. Poll and heartbeat ticks are
        // forwarded only to an ICommListener.
        if (timeline == _tDeQueTimeline) {
            // Now that our timer has fired, lets dequeue an item and sent it to
            // the target device.
            getQueue().deQueue();
        }

        // Now handle when we fired
        if (getModule() instanceof ICommListener) {
            if (timeline == _tPollTimeline) {
                ((ICommListener) getModule()).pollEvent();
            } else if (timeline == _tHeartBeatTimeline) {
                ((ICommListener) getModule()).heartbeatEvent();
            }
        }
        // A module that is also a TimelineListener sees every tick, in addition to the dispatch
        // above.
        if(getModule() instanceof TimelineListener){
        	((TimelineListener) getModule()).handleTimelineEvent(timeline);
        }
    }

    /**
     * Handles fired timers. When the response timer has timed out too many
     * times in a row, the module's onResponseTimerExpiredCallBack is called if
     * it implements ICommListenerCallback, otherwise onResponseTimerExpired.
     *
     * @param timer
     *            The timer that was fired
     */
    public void handleTimerEvent(final Timer timer) {
        // The initialization timer just fired, now we initialize it.
        if (timer == _tInitTimer) {
            initialize();
            // Cancelled after initialize() so the one-shot init does not repeat.
            _tInitTimer.cancel();
        } else if (timer == _tResponseTimer) {
            // Identity comparison means that only the current response timer counts. A timer
            // already replaced or nulled is ignored.
            releaseHttpClient(); // Set http client to null so it is recreated
            _tResponseTimer = stopTimer(_tResponseTimer, "tResponseTimer");
            lockQueue(false);
            incrementTimeout();
            if (getTimeoutCount() >= getMaxTimeout()) {
                logger.info("Response timer timed out ", String.valueOf(getTimeoutCount()),
                        " consecutive times. Reinitializing module...");
                // The count is reset before the callback so that a reinit triggered from the
                // callback starts from zero.
                setTimeoutCount(0);

                if (getModule() instanceof ICommListenerCallback) {
                    ((ICommListenerCallback) getModule()).onResponseTimerExpiredCallBack();
                } else {
                    onResponseTimerExpired();
                }
            }
        }
    }

    /**
     * Increments our timeout count.
     */
    public void incrementTimeout() {
        _nTimeoutCount++;
    }

    /**
     * Initializes the device connection.
     */
    public void intitializeConnection() {
        intitializeConnection(true);
    }

    /**
     * Initializes the device connection.
     */
    public void intitializeConnection(final boolean noReconnect) {
        // The parameter is stored as the reconnect permission: true allows automatic reconnects.
        _Reconnect = noReconnect;
        if (!isIPControlled()) {

            if (getModule() instanceof ICommListener) {
                ((ICommListener) getModule()).handleOnlineEvent();
            } else {
                handleOnlineEvent();
            }
        } else {
            // IP devices connect through reconnect(), which also arms the retry timer when
            // allowed.
            reconnect();
        }
    }

    /**
     * Initializes the device connection without reconnect.
     */
    public void intitializeConnectionWithOutReconnect() {
        intitializeConnection(false);
    }

    /**
     * Closes the IP connection.
     */
    public void ipClose() {
        if (getIPConnection() == null) {
            return;
        }
        logger.debug("closing socket...");

        // disconnect() is skipped when not connected. For a non-IP device isConnected() is always
        // true.
        if (isConnected()) {
            getIPConnection().disconnect();
        }
    }

    public boolean ipConnect() {
        logger.debug("ipConnect called...");

        // Returns false while a connect is in progress, so overlapping attempts do not create a
        // second connection.
        if (isConnected() || isConnecting()) {
            logger.debug("ipConnect isConnected: ", String.valueOf(isConnected()), " _bConnecting: ", String.valueOf(isConnecting()),
                    " exiting ipConnect()");
            return false;
        }

        final String ipAddress = getPropertyManager().getProperty("IP_Address"); // configurable
        // A missing or non-numeric Port is expected to give 0, which is rejected below.
        final int nPort = NumericUtil.atoi(getPropertyManager().getProperty("Port"));  // configurable
        final int nBufferSize = getPropertyManager().getProperty("IP_Buffer_Size", DEFAULT_IP_BUFFER_SIZE);  // configurable

        if (!isValidIP(ipAddress)) {
            logger.debug("ipConnect ipAddress not valid ipAddress: ", ipAddress, " exiting ipConnect()");
            return false;
        }

        if (nPort <= 0) {
            logger.debug("ipConnect nPort  not valid nPort: ", String.valueOf(nPort), " exiting ipConnect()");
            return false;
        }

        // A non-positive buffer size is only logged. The connect proceeds with that value.
        if (nBufferSize <= 0) {
            logger.debug("ipConnect nPort  not valid nPort: ", String.valueOf(nPort), " exiting ipConnect()");
        }

        logger.debug("connecting to ", ipAddress, ":", String.valueOf(nPort));
        // The flag is set before createConnection so that a status callback during connect sees a
        // connect in progress. It is cleared again by the online event, an error or reinitialize.
        setConnecting(true);
        createConnection(ipAddress, nPort, nBufferSize);
        return true;
    }

    /**
     * Returns true if this manager has been initialized, otherwise false.
     *
     * @return True if this manager has been initialized, otherwise false.
     */
    public boolean isCommManagerInitialized() {
        return _bInitialized;
    }

    /**
     * Returns true if this manager has not been initialized, otherwise false.
     *
     * @return True if this manager has not been initialized, otherwise false.
     */
    public boolean isCommManagerNotInitialized() {
        return !isCommManagerInitialized();
    }

    /**
     * If we are not using IP communications, then we return true, otherwise, we
     * return the status of the socket connection.
     *
     * @return true if this device is connected, otherwise false.
     */
    public boolean isConnected() {
        // Non-IP devices are always considered connected, which makes the IP-only checks elsewhere
        // pass through.
        if (isNotIPControlled()) {
            return true;
        }
        return getIPConnection() == null ? false : getIPConnection().isConnected();
    }

    /**
     * This method is used to report whether the a device common has received
     * it's data needed for proper configuration.
     *
     * @return true if this device has been initialized; otherwise false.
     */
    public boolean isDataInitialized() {
        return _bDataInitialized;
    }

    /**
     * True if this device is online, otherwise false.
     *
     * @return True if this device is online, otherwise false.
     */
    public boolean isDeviceOnLine() {
        return _bOnline;
    }

    /**
     * Returns true if the device type property is set for this instance of the module.
     * Returns false if the device type property has not been set for this instance.
     * This is true for Dynamic Modules only.
     * <p>
     * True indicates a dynamic module.
     *
     * @return True if the device type property is set for this instance of the module.
     */
    public boolean isDynamicDevice() {
        boolean bDynamic = false;
        final String dynamicType = getPropertyManager().getProperty("Dynamic-Type");
        if (dynamicType == null || dynamicType.length() <= 0) {
            bDynamic = false;
        } else {
            bDynamic = true;
        }
        return bDynamic;
    }

    /**
     * Returns true if device is hearbeating.
     *
     * @return True if device is hearbeating.
     */
    public boolean isHeartbeating() {
        return _bHeartbeating;
    }

    public boolean isHTTP() {
        if (getCommunicationType() == HTTP_CONNECTION) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if device is in diagnostic mode.
     *
     * @return True if device is in diagnostic mode.
     */
    public boolean isInDiagnosticMode() {
        return _bSystemDiag;
    }

    /**
     * Returns true if device is IP controlled, otherwise false.
     *
     * @return True if device is IP controlled, otherwise false.
     */
    public boolean isIPControlled() {
        return _bIPControlled;
    }

    /**
     * Returns true if device is not connected.
     *
     * @return <b>True if device is not connected.</b>
     */
    public boolean isNotConnected() {
        return !isConnected();
    }

    /**
     * This method is used to report whether the a device common has received
     * it's data needed for proper configuration. A return of <B>False</B> means
     * proper configuration has NOT been performed.
     *
     * @return True if this device is not initialized; otherwise false.
     */
    public boolean isNotDataInitialized() {
        return !isDataInitialized();
    }

    /**
     * True if this device is not online, otherwise false.
     *
     * @return True if this device is not online, otherwise false.
     */
    public boolean isNotDeviceOnLine() {
        return !isDeviceOnLine();
    }

    /**
     * Returns true if the device type property has not been set for this instance of the module.
     * Returns false if the device type property has been set for this instance.
     * This is true for Dynamic Modules only.
     * <p>
     * True indicates a non-dynamic module.
     *
     * @return True if the device type property has not been set for this instance of the module.
     */
    public boolean isNotDynamicDevice() {
        return !isDynamicDevice();
    }

    /**
     * Returns true if device is not hearbeating.
     *
     * @return True if device is not hearbeating.
     */
    public boolean isNotHeartbeating() {
        return !isHeartbeating();
    }

    /**
     * Returns true if device is not in diagnostic mode.
     *
     * @return True if device is not in diagnostic mode.
     */
    public boolean isNotInDiagnosticMode() {
        return !isInDiagnosticMode();
    }

    /**
     * Returns true if device is not IP controlled.
     *
     * @return True if device is not IP controlled.
     */
    public boolean isNotIPControlled() {
        return !isIPControlled();
    }

    /**
     * True if our device poll timeline is not active, otherwise false.
     *
     * @return True if our device poll timeline is not active, otherwise false.
     */
    public boolean isNotPolling() {
        return !isPolling();
    }

    /**
     * Returns true if our queue timeline is not active, otherwise false.
     *
     * @return True if our queue timeline is not active, otherwise false.
     */
    public boolean isNotQueing() {
        return !isQueing();
    }

    /**
     * True if we are allowed to remove events from our queue, otherwise false.
     *
     * @return True if the queue is not locked, otherwise false.
     */
    public boolean isNotQueueLocked() {
        return !isQueueLocked();
    }

    /**
     * Returns not valid ip
     *
     * @param ipAddress
     * @return True if the address is not valid.
     */
    public boolean isNotValidIP(final String ipAddress) {
        return !isValidIP(ipAddress);
    }

    /**
     * True if our device poll timeline is active, otherwise false.
     *
     * @return True if our device poll timeline is active, otherwise false.
     */
    public boolean isPolling() {
        return _bPolling;
    }

    /**
     * Returns true if our queue timeline is active, otherwise false.
     *
     * @return True if our queue timeline is active, otherwise false.
     */
    public boolean isQueing() {
        return _bQueueing;
    }

    /**
     * True if we are NOT to remove events from our queue, otherwise false.
     *
     * @return True if we are NOT to remove events from our queue, otherwise
     *         false.
     */
    public boolean isQueueLocked() {
        return _bQueueLock;
    }

    public boolean isSingleUse() {
        return _singleUse;
    }

    public boolean isSNMP() {
        if (getCommunicationType() == SNMP_CONNECTION) {
            return true;
        }
        return false;
    }

    public boolean isSSH() {
        if (getCommunicationType() == SSH_CONNECTION) {
            return true;
        }
        return false;
    }

    public boolean isWSS() {
        if (getCommunicationType() == WSS_CONNECTION) {
            return true;
        }
        return false;
    }

    public boolean isTCP() {
        if (getCommunicationType() == TCPIP_CONNECTION) {
            return true;
        }
        return false;
    }

    /**
     * checks IP address supplied is valid or not.
     *
     * @param ipAddress
     *            the ip address that has to be validated
     */

    public boolean isValidIP(final String ipAddress) {
        if (StringUtils.isNotBlank(ipAddress) && StringUtils.doesNotContain(ipAddress, "0.0.0.0")) {
            // If the IP address doesn't match 0.0.0.0 and is not blank, then lets consider it valid.
        	return true;
        }
        return false;
    }

    /**
     * Kill our heartbeat timeline
     */
    public void killHeartbeatTimeline() {
        if (_tHeartBeatTimeline != null) {
            logger.debug("killHeartbeatTimeline() called...");
            _tHeartBeatTimeline.kill();
            _bHeartbeating = false;
        }
    }

    public void killQueueTimeline() {
        if (_tDeQueTimeline != null) {
            logger.debug("killQueueTimeline() called...");
            _tDeQueTimeline.kill();
            _bQueueing = false;
        }
    }

    /**
     * Kill our response timer
     */
    public void killResponseTimer() {
        if (_tResponseTimer != null) {
            logger.debug("killResponseTimer() called...");
            _tResponseTimer = stopTimer(_tResponseTimer, "tResponseTimer");
        }
    }

    /**
     * Locks our message queue so events won't be removed.
     *
     * @param bLock
     *            True if we are to lock the queue, otherwise false
     */
    public void lockQueue(final boolean bLock) {
        // Guarded by _sync, so writes from timer and connection callbacks do not interleave. Reads
        // through isQueueLocked are not synchronized.
        synchronized (_sync) {
            _bQueueLock = bLock;
        }
    }

    /**
     * Reinitializes the module when the response timer has timed out too
     * many times.
     */
    public void onResponseTimerExpired() {
        logger.info("Response timer timed out ", String.valueOf(getTimeoutCount()), " consecutive times. Reinitializing module...");
        // Reinitialize the Module
        getModule().reinitialize();
    }

    /**
     * Pause our queue timeline until we receive a response or until our
     * response timer wakes up.
     */
    public void pauseQueueTimeline() {
        logger.debug("pauseQueueTimeline() called...");
        // The paused flag keeps pause and restart balanced, so a second pause is a no-op.
        if (_tDeQueTimeline != null && _bQueueing && _bQueueTimePaused == false) {
            _tDeQueTimeline.pause();
            _bQueueTimePaused = true;
        }
    }

    /**
     * Pauses our reconnect timer.
     */
    public void pauseReconnectTimer() {
        // _tReconnectTimer is null until initialize() has run, so calling this earlier throws.
        _tReconnectTimer.cancel();
    }

    /**
     * Reconnect the IP Controlled device socket connection.
     */
    public void reconnect() {
        logger.debug("reconnect() called...");
        // Does nothing while connected or connecting, so repeated timer ticks cannot stack connect
        // attempts.
        if (isConnected() || isConnecting()) {
            return;
        }
        ipConnect();

        if (_Reconnect) {
            startReconnectTimer();
        }
    }

    /**
     * Re-sends the online and data initialized states to the module.
     */
    public void refresh() {
        logger.debug("refresh() called...");
        getModule().processDeviceOnLineEvent(new ModuleComponentEvent(getModule(), isDeviceOnLine(), 1));
        getModule().processDataInitializedEvent(new ModuleComponentEvent(getModule(), isDataInitialized(), 1));
    }

    /**
     * Reinitialize device common here.
     */
    public void reinitialize() {
        // A reentrancy guard: the calls below can lead back into reinitialize through offline
        // handling.
        if (isReinitializing()) {
            return;
        }
        setReinitializing(true);

        logger.debug("reinitialize() called...");

        // Data-initialized is cleared before online. setOnlineState(false) would also clear it.
        setDataInitializedState(false);
        setOnlineState(false);
        killResponseTimer();
        killHeartbeatTimeline();
        stopPolling();
        getQueue().clearQueue();

        releaseHttpClient();

        if (isIPControlled()) {
            pauseReconnectTimer();
        }

        final String tmp = getPropertyManager().getProperty("Timeout_Count");

        if (StringUtils.isNotBlank(tmp) && StringUtils.isNumeric(tmp)) {
            // Timeout_Count is re-read on every reinit. Non-numeric or non-positive values leave
            // the current maximum unchanged.
            setMaxTimeout(NumericUtil.ATOI(tmp));
        }

        if (isIPControlled()) {
            ipClose();
            setConnecting(false);

            // A module implementing ICommListenerCallback chooses its own communication type.
            // Otherwise the type is derived from the port.
            if (getModule() instanceof ICommListenerCallback) {
                ((ICommListenerCallback) getModule()).setCommunicationType();
            } else {
                setDefaultConnectionType();
            }
        }

        _Session = "";
        lockQueue(false);
        // Cleared last, so a reentrant call during the steps above returns early.
        setReinitializing(false);
    }

    /**
     * Restart our queue timeline.
     */
    public void restartQueueTimeline() {
        if (_tDeQueTimeline != null && _bQueueing && _bQueueTimePaused) {
            logger.debug("restartQueueTimeline() called...");
            _tDeQueTimeline.restart();
            _bQueueTimePaused = false;
        }
    }

    /**
     * The restartTimeline method restarts a specified timeline with a new time.
     *
     * @param timeline
     *            The timeline being reset
     * @param alTimes
     *            The new time for the timeline
     */
    public void restartTimeline(final Timeline timeline, final long alTimes[]) {
        if (timeline == null) {
            return;
        }

        logger.debug("restartTimeline(final Timeline timeline, final long alTimes[]) called...");
        // The new times are loaded before the start, so the timeline runs with the new interval.
        timeline.reload(alTimes);
        timeline.start();
    }

    /**
     * This method is invoked when a channel feedback should be sent to the AMX
     * device codes.
     * <p>
     * For example a room needs feedback for projector lamp status, and the
     * connected device has two lamps and two projectors. Code:
     * module.sendChannelFeedback(16,PUSH_CHANNEL,POWER_ON_ADV,nProjector,dvTP);
     * <p>
     * In this case, 16 is the lampStatusFb and has the value parameter set
     * equal to PUSH_CHANNEL or .true. The advanced status is set to
     * POWER_ON_ADV, which you can check for in the advanced status event. The
     * logic for actions is put together using whether we want the action for
     * Projector 1 or 2, hence the use of the advanced index of nProjector.
     *
     * @param chanID
     *            The channel ID for the particular channel to be fed back
     * @param state
     *            The PULSE/ON/OFF state of the feedback variable to be fed back
     * @param advEv
     *            The desired advanced status of the feedback
     * @param zone
     *            The desired zone to feedback
     * @param dps
     *            The desired DPS to feedback
     */
    public void sendChannelFeedback(final int chanID, final boolean state, final AdvancedEvent advEv, final int zone, final DPS dps) {
        logger.debug("sendChannelFeedback(final int chanID, final boolean state, final AdvancedEvent advEv, final int zone, final DPS dps) called...");
        final Event e = new Event(dps);
        e.dps = dps;
        // The event type depends on the boolean state: true uses 4 and false uses 8.
        e.type = state ? 4 : 8;
        e.idx = chanID;
        getModule().processAdvancedEvent(new ModuleComponentEvent(getModule(), advEv, e, zone));
    }

    /**
     * This method is invoked when a channel feedback should be sent to the AMX
     * device codes.
     *
     * @param chanID
     *            The channel ID for the particular channel to be fed back
     * @param state
     *            The PULSE/ON/OFF state of the feedback variable to be fed back
     * @param advEv
     *            The desired advanced status of the feedback
     * @param zone
     *            The desired zone to feedback
     * @param device
     *            The desired netlinx device to feedback
     */
    public void sendChannelFeedback(final int chanID, final boolean state, final AdvancedEvent advEv, final int zone, final NetLinxDevice device) {
        logger.debug("sendChannelFeedback(final int chanID, final boolean state, final AdvancedEvent advEv, final int zone, final NetLinxDevice device) called...");
        // If the device is null or getDPS throws, the feedback is still sent with a null DPS.
        DPS dps = null;
        try {
            if (device != null) {
                dps = device.getDPS();
            }
        } catch (Exception e) {

        }
        sendChannelFeedback(chanID, state, advEv, zone, dps);
    }

    /**
     * This method is invoked when a command feedback should be sent to the AMX
     * device codes.
     *
     * @param msg
     *            The command feedback message to be sent
     * @param advEv
     *            The desired advanced status of the feedback
     * @param zone
     *            The desired zone to feedback
     * @param dps
     *            The desired DPS to feedback
     */
    public void sendCommandFeedback(final String msg, final AdvancedEvent advEv, final int zone, final DPS dps) {
        logger.debug("sendCommandFeedback(final String msg, final AdvancedEvent advEv, final int zone, final DPS dps) called...");
        final Event e = new Event(dps);
        e.dps = dps;
        e.type = 64;
        e.dataType = 9;
        // getBytes() uses the platform default charset.
        e.dataValue = msg.getBytes();

        getModule().processAdvancedEvent(new ModuleComponentEvent(getModule(), advEv, e, zone));
    }

    /**
     * This method is invoked when a command feedback should be sent to the AMX
     * device codes.
     *
     * @param msg
     *            The command feedback message to be sent
     * @param advEv
     *            The desired advanced status of the feedback
     * @param zone
     *            The desired zone to feedback
     * @param device
     *            The desired netlinx device to feedback
     */
    public void sendCommandFeedback(final String msg, final AdvancedEvent advEv, final int zone, final NetLinxDevice device) {
        logger.debug("sendCommandFeedback(final String msg, final AdvancedEvent advEv, final int zone, final NetLinxDevice device) called...");
        DPS dps = null;
        try {
            if (device != null) {
                dps = device.getDPS();
            }
        } catch (Exception e) {

        }
        sendCommandFeedback(msg, advEv, zone, dps);
    }

    /**
     * This method posts the given HTTP message through our HTTP client.
     *
     * @param request
     *            The HTTP message to be sent
     */
    public void sendHTTPMessage(final IHTTPMessage request) {

        logger.debug("sendHTTPMessage called : ", request.toString());
        final String connectUrl = request.getURL();
        // Message to Send
        final String message = (String) request.getMessage();

        if (StringUtils.isBlank(connectUrl)) {
            logger.debug("sendHTTPMessage(msg): Connection URL is not set");
            return;
        }

        if (!createHttpClient()) {
            return;
        }

        try {
            logger.warn("Requesting address: ", connectUrl, ",", message);
            if (request.hasSecurity()) {
                // Credentials are read from User_Name and Password only for messages that require
                // security.
                setCredentials(); // Add Username & Password to HTTP post wrapper
            }
            getHttpClient().doPost(request);

        } catch (Exception e) {
            logger.exception(e, "sendHTTPMessage: write failed ");
        }
    }

    public void sendHTTPSMessage(final IHTTPSMessage request) {

        logger.debug("sendHTTPSMessage called : ", request.toString());

        if (StringUtils.isBlank(request.getURL())) {
            logger.debug("sendHTTPMessage(msg): Connection URL is not set");
            return;
        }

        if (!createHttpClient()) {
            return;
        }

        // Unlike sendHTTPMessage, exceptions from doPost are not caught here.
        getHttpClient().doPost(request);
    }

    /**
     * This method is invoked when a level feedback should be sent to the AMX
     * device codes.
     *
     * @param levelID
     *            The level ID for the particular level to be fed back
     * @param levelValue
     *            The desired level value to feedback
     * @param advEv
     *            The desired advanced status of the feedback
     * @param zone
     *            The desired zone to feedback
     * @param dps
     *            The desired DPS to feedback
     */
    public void sendLevelFeedback(final int levelID, final int levelValue, final AdvancedEvent advEv, final int zone, final DPS dps) {
        logger.debug("sendLevelFeedback(final int levelID, final int levelValue, final AdvancedEvent advEv, final int zone, final DPS dps) called...");
        final Event e = new Event(dps);
        e.dps = dps;
        e.type = 16;
        e.idx = levelID;
        e.dataType = 1;
        e.dataValue = new Level(levelValue);

        getModule().processAdvancedEvent(new ModuleComponentEvent(getModule(), advEv, e, zone));
    }

    /**
     * This method is invoked when a level feedback should be sent to the AMX
     * device codes.
     *
     * @param levelID
     *            The level ID for the particular level to be fed back
     * @param levelValue
     *            The desired level value to feedback
     * @param advEv
     *            The desired advanced status of the feedback
     * @param zone
     *            The desired zone to feedback
     * @param device
     *            The desired netlinx device to feedback
     */
    public void sendLevelFeedback(final int levelID, final int levelValue, final AdvancedEvent advEv, final int zone, final NetLinxDevice device) {
        logger.debug("sendLevelFeedback(final int levelID, final int levelValue, final AdvancedEvent advEv, final int zone, final NetLinxDevice device) called...");
        DPS dps = null;
        try {
            if (device != null) {
                dps = device.getDPS();
            }
        } catch (Exception e) {

        }
        sendLevelFeedback(levelID, levelValue, advEv, zone, dps);
    }

    /**
     * To send a SNMP message
     *
     * @param msg
     *            The msg that has to be sent.
     */
    public void sendSNMPMessage(final ISNMPMIBMessage msg) {
        // Assumes the connection is an ISNMPConnection. Any other type fails the cast, and the
        // catch logs it.
        if (isIPControlled()) {
            try {
                ((ISNMPConnection) getIPConnection()).write(msg);
            } catch (Exception e) {
                logger.exception(e, "sendSNMPMessage: write failed ");
            }
        }
    }

    /**
     * This method sends string to the NetLinx device.
     *
     * @param msg
     *            The message string to be sent
     */
    public void sendString(final byte[] msg) {
        logger.debug("sendString called : ", ITGByteBuffer.logHex(msg));

        try {
            if (isIPControlled()) {
                // Writes to an IP device that is not connected are silently dropped.
                if (isConnected()) {
                    getIPConnection().write(msg);
                }
            } else {
                if (getNetLinxDevice() != null) {
                    getNetLinxDevice().sendString(msg);
                }
            }
        } catch (Exception e) {
            logger.exception(e, new StringBuilder("sendString: write failed ").append(new String(msg)).toString());
        }

    }

    /**
     * This method is an overloaded send_string method that handles sending
     * HTTP, SNMP and TCP messages to the device.
     *
     * @param msg
     *            The message string or object to be sent
     */
    public void sendString(final Object msg) {

        // IHTTPSMessage is tested first, so a message matching more than one interface takes the
        // HTTPS path. Plain IMessage is the last fallback.
        if (msg instanceof IHTTPSMessage) {
            sendHTTPSMessage((IHTTPSMessage) msg);
        } else if (msg instanceof IHTTPMessage) {
            sendHTTPMessage((IHTTPMessage) msg);
        } else if (msg instanceof IUPNPMessage) {
            sendUPNPMessage((IUPNPMessage) msg);
        } else if (msg instanceof ISNMPMIBMessage) {
            sendSNMPMessage((ISNMPMIBMessage) msg);
        } else if (msg instanceof IMessage) {
            sendString(((IMessage) msg).getMessageAsBytes());
        } else {
            logger.error("ERROR:Unknown Message");
        }
    }

    /***
     * This method is a send_string method that handles sending
     * TCP(RS232) messages to the device.
     */
    public void sendString(final String msg) {
        logger.debug("sendString(final String msg) called...");
        sendString(msg.getBytes());
    }

    public void sendString(UPNPMessage msg) {

        logger.debug("sendString(final UPNPMessage msg) called...");
        sendUPNPMessage(msg);

    }

    /***
     * This method is an overloaded send_string method that handles sending
     * UPNP to the device.
     */

    public void sendUPNPMessage(final IUPNPMessage message) {
        logger.info("sendUPNPMessage(message) called...");

        final String ip = message.getIPAddress();
        final String connectUrl = message.getURL();
        // Message to Send
        String msg = message.getMessageAsString();
        // Valid JSON is re-serialized through JSONObject. If parsing fails, the original text is
        // sent.
        if (JSONValidate.isJSONValid(msg)) {

            try {
                JSONObject json;
                json = new JSONObject(msg);
                final StringWriter writer = new StringWriter();
                json.write(writer);
                msg = writer.toString();
            } catch (JSONException e) {
                logger.exception(e, "ERROR:");
            }

        }
        if (!isValidIP(ip)) {
            logger.debug("sendUPNPString(msg): IP Address is not set");
            return;
        }

        if (StringUtils.isBlank(connectUrl)) {
            logger.debug("sendUPNPString(msg): Connection URL is not set");
            return;
        }
        HttpPostWrapper client = null;
        try {
            // UPNP uses a throwaway client per message, not the shared _httpClient, so it does not
            // disturb a pending HTTP exchange.
            client = new HttpPostWrapper(getModule(), this);
            logger.info("sendUPNPString: client.doPost: connectUrl: ", connectUrl, " msg: ", msg);
            if (message.hasSecurity()) {
                logger.info("sendUPNPString: client.doPost with userId/Password: connectUrl: ", connectUrl, " msg: ", msg,
                        " userid: ", message.getUserID());
                client.doPost(connectUrl, msg, message.getRequestProperties(), message.getUserID(), message.getPassword(),
                        message.hasSecurity());
            } else {
                logger.info("sendUPNPString: client.doPost: connectUrl: ", connectUrl, " msg: ", msg);
                client.doPost(connectUrl, msg, message.getRequestProperties());
            }
        } catch (Exception e) {
            logger.exception(e, new StringBuilder("sendUPNPString: write failed ").append(msg).toString());
            return;
        } finally {
            if (client != null) {
                client = null;

            }
        }
    }

    /**
     * Sets whether there is an active HTTP connection.
     *
     * @param value
     *            true if there is an active connection
     */
    public void setActiveConnection(final boolean value) {
        logger.debug("setActiveConnection(", String.valueOf(value), ") called...");
        _ActiveHTTPConnection = value;
    }

    /**
     * Allows the user to set the baud rate of the specified NetLinx device.
     *
     * @param device
     *            The NetLinx device to set the baud rate for
     * @param baud
     *            The baud rate to set, MUST match one of the provided rates
     */
    public void setBaud(final NetLinxDevice device, final String baud) {
        logger.debug("setBaud(NetLinxDevice device, String baud) called...");

        SendCommandToDevice("SET BAUD " + baud);
    }

    /**
     * Allows the user to set the baud rate of the specified NetLinx device.
     *
     * @param device
     *            The NetLinx device to set the baud rate for
     * @param baud
     *            The baud rate to set, MUST match one of the provided rates
     * @param volatileCmd
     *            If the baud should be a volatile setting or not.
     */
    public void setBaud(final NetLinxDevice device, final String baud, final boolean volatileCmd) {
        logger.debug("setBaud(NetLinxDevice device, String baud, boolean temporary) called...");

        // TSET is sent only for device IDs above 255 when volatileCmd is true. Otherwise a SET is
        // sent.
        if (NetLinxSystemUtil.getDeviceID(device.getDPS()) > 255 && volatileCmd) {
            SendCommandToDevice("TSET BAUD " + baud);
        } else {
            SendCommandToDevice("SET BAUD " + baud);
        }
    }

    /**
     * Sets the communication type for this module.
     *
     * @param type
     *            the communication type to be used
     */
    public void setCommunicationType(final int type) {
        logger.debug("setCommunicationType(", String.valueOf(type), ") called...");
        _communicationType = type;
    }

    public void setCredentials() {
        if (getHttpClient() != null) {
            final String username = getPropertyManager().getProperty("User_Name"); // Configurable
            final String password = getPropertyManager().getProperty("Password"); // Configurable
            getHttpClient().setCredentials(username, password);
        }
    }

    /**
     * Tells whether our state of data is initialized.
     *
     * @param state
     *            true if initialized; otherwise false
     */
    public void setDataInitializedState(final boolean state) {
        logger.debug("setDataInitializedState(final boolean state) called...");

        // We don't allow negative states during diagnostics.
        if (isInDiagnosticMode() && state == false) {
            return;
        }

        // If our new state is different, then send the event
        if (getModule().isDataInitialized() != state) {
            // Save our initialization status
            _bDataInitialized = state;

            // Send out the event
            getModule().processDataInitializedEvent(new ModuleComponentEvent(getModule(), state, 1));
        }

    }

    /**
     * Sets the communication type from the configured port.
     *
     */
    public void setDefaultConnectionType() {
        // Maps well-known ports to types: 22 is SSH (3), 80 is HTTP (2), 161 is SNMP (4), 443 is
        // WSS (7), 8081 is SSL socket (6), and anything else is TCP (1).
        final int port = NumericUtil.ATOI(getPropertyManager().getProperty("Port"));
        switch (port) {
            case DEFAULT_SSH_PORT:
                setCommunicationType(SSH_CONNECTION);
                break;
            case DEFAULT_HTTP_PORT:
                setCommunicationType(HTTP_CONNECTION);
                break;
            case DEFAULT_SNMP_PORT:
                setCommunicationType(SNMP_CONNECTION);
                break;
            case DEFAULT_WSS_PORT:
                setCommunicationType(WSS_CONNECTION);
                break;
            case DEFAULT_SSLSOCKET_PORT:
                setCommunicationType(SSLSOCKET_CONNECTION);
                break;
            default:
                setCommunicationType(TCPIP_CONNECTION);
                break;
        }
    }

    /**
     * Sets the device de queue time.
     *
     * @param lTime
     *            The time to set.
     */
    public void setDeQueueTime(final long lTime) {
        logger.debug("setDeQueueTime(final long lTime) called...");

        // If our times differ
        if (lTime != _lDeQueTime[0]) {
            // The timeline restarts only when the time actually changes, which also clears any
            // pause.
            _lDeQueTime[0] = lTime;
            // Restart our queue timeline
            restartTimeline(_tDeQueTimeline, _lDeQueTime);

            // Update our status
            _bQueueing = _tDeQueTimeline != null;
            _bQueueTimePaused = false;
        }
    }

    public void setHandleHttpPostFailureInClient(ICommHandleHttpPostFailureInClient callback, boolean responseTimerProcessNormal) {
        _handleHttpPostFailureInClient = callback;
        _responseTimerProcessNormal = responseTimerProcessNormal;
    }

    /**
     * Sets the hardware handshaking for the module's associated NetLinx device
     * to true or false.
     *
     * @param device
     *            The NetLinx device to enable hardware handshake for
     * @param on
     *            True to enable the handshake, false to disable
     */
    public void setHardwareHandshake(final NetLinxDevice device, final boolean on) {
        logger.debug("setHardwareHandshake(NetLinxDevice device, boolean on) called...");

        SendCommandToDevice(on ? "HSON" : "HSOFF");
    }

    /**
     * Sets the device heartbeat time.
     *
     * @param lTime
     *            The time to set.
     */
    public void setHeartBeatTime(final long lTime) {
        logger.debug("setHeartBeatTime(final long lTime) called...");

        // If our times differ
        if (lTime != _lHeartBeatTime[0]) {
            _lHeartBeatTime[0] = lTime;
            // Restart our timeline
            restartTimeline(_tHeartBeatTimeline, _lHeartBeatTime);
        }
    }

    public void setHttpPostFailureInClientResponseTimerProcessNormal() {
        // Forwards the current response timer to handleTimerEvent, so the timeout path runs now.
        // Nothing happens if no timer is pending.
        if (_tResponseTimer != null) {
            handleTimerEvent(_tResponseTimer);
        }
    }

    /**
     * This methods updates the maximum number of time response timer can
     * timeout without valid response.
     *
     * @param count
     *            the number of times the response timer can timeout without
     *            valid response
     */
    public void setMaxTimeout(final int count) {
        logger.debug("setMaxTimeout(", String.valueOf(count), ") called...");
        // Non-positive counts are ignored, which keeps the maximum at 1 or above.
        if (count > 0) {
            _maxTimeoutCount = count;
        }
    }

    /**
     * Tells whether our state is online or offline.
     *
     * @param state
     *            true if online; otherwise false
     */
    public void setOnlineState(final boolean state) {

        // We don't allow negative states during diagnostics.
        if (_bSystemDiag && state == false) {
            return;
        }

        // Going offline always clears data-initialized as well.
        if (state == false) {
            setDataInitializedState(false);
        }

        // If our new state is different, then send the event
        if (getModule().isDeviceOnLine() != state) {
            // Save our online status
            _bOnline = state;

            // Send out the event
            getModule().processDeviceOnLineEvent(new ModuleComponentEvent(getModule(), state, 1));

            // If we are IP controlled, let's pause the timer and cancel our connecting request.
            if (isIPControlled() && state == true) {
                pauseReconnectTimer();
                setConnecting(false);
            }
        }
    }

    public void setProperties(final Properties props) {
        if (getHttpClient() != null) {
            getHttpClient().setRequestProperties(props);
        }
    }

    /**
     * Set properties
     *
     * @param key
     *            the key
     * @param value
     *            the value
     */
    public void setProperty(final String key, final String value) {

        // Ignored until initialization, because the queue settings depend on it.
        if (isCommManagerNotInitialized()) {
            return;
        }

        if (StringUtils.equalsIgnoreCase(key, "Queue_Interval_MS")) {
            if (StringUtils.isNumeric(value)) {
                // Only Queue_Interval_MS is handled; other keys are ignored.
                getQueue().setDeQueueInterval(Long.parseLong(value));
            } else {
                logger.error(new StringBuilder("Queue_Interval_MS is not numberic value: ").append(value).toString());
            }
        }
    }

    /**
     * This methods sets the response timeout in milliseconds
     *
     * @param responseTimeout
     *            the response timeout in milliseconds
     */
    public void setResponseTimeout(final long responseTimeout) {
        logger.debug("setResponseTimeout(final long responseTimeout) called...");
        _responseTimeout = responseTimeout;
    }

    public void setSession(Object value) {
        _Session = value;

    }

    public void setSingleUse(boolean singleUse) {
        _singleUse = singleUse;
    }

    /**
     * Sets the software(XON/XOFF) handshaking for the module's associated
     * NetLinx device to true or false.
     *
     * @param device
     *            The NetLinx device to enable XON/XOFF handshake for
     * @param on
     *            True to enable the handshake, false to disable
     */
    public void setSoftwareHandshake(final NetLinxDevice device, final boolean on) {
        logger.debug("setSoftwareHandshake(NetLinxDevice device, boolean on) called...");

        SendCommandToDevice(on ? "XON" : "XOFF");
    }

    /**
     * Sets the response timeout count.
     */
    public void setTimeoutCount(final int count) {
        _nTimeoutCount = count;
    }

    /**
     * Sets the valid baud rates.
     *
     * @param rates
     *            Array of valid baud rates for the device
     */
    public void setValidBaudRates(final String[] rates) {
        logger.debug("setValidBaudRates(String rates[]) called...");
        _rates = rates;
    }

    public void setSSLSocketConfig(SSLSocketConfig sslSocketConfig) {
        this.sslSocketConfig = sslSocketConfig;
        // the SSL connection made with the former configuration is dropped, so the next one uses this
        if (getIPConnection() instanceof ISSLSocketConnection) {
            getIPConnection().disconnect(true);
            setIPConnection(null);
        }
    }

    public SSLSocketConfig getSSLSocketConfig() {
        return sslSocketConfig;
    }

    public void setSSHConfig(SSHConfig sshConfig) {
        this.sshConfig = sshConfig;
    }

    public SSHConfig getSSHConfig() {
        return sshConfig;
    }

    public void setWSSConfig(WSSConfig wssConfig) {
        this.wssConfig = wssConfig;
    }

    public WSSConfig getWSSConfig() {
        return wssConfig;
    }

    /**
     * Starts our heartbeat timeline for determining our on line status with the
     * attached netlinx device.
     */
    public void startHeartbeatTimeline() {
        // If we have a heartbeat timeline and we aren't heart beating, start it.
        if (_tHeartBeatTimeline != null && _bHeartbeating == false) {
            // Now start our heart beat timeline.
            _tHeartBeatTimeline.start();
            logger.debug("Heartbeat timeline started...");
            _bHeartbeating = true;

            // The module gets one heartbeat immediately instead of waiting a full interval.
            if (getModule() instanceof ICommListener) {
                ((ICommListener) getModule()).heartbeatEvent();
            }
        }
    }

    /**
     * Starts the polling timeline with the configured poll time, which
     * defaults to 30 seconds. A poll time of zero stops polling.
     */
    public void startPolling() {
        // If we have a polling timeline and if we are not running one, then
        // create the timeline
        if (_tPollTimeline != null && _bPolling == false) {
            // Get our polling time in ms - configurable
            _lPollTime[0] = getPropertyManager().getProperty("Poll_Time", POLL_TIME_DEFAULT);

            // If we have not specified a polling time, then don't use the poll timer.
            if (_lPollTime[0] == 0) {
                stopPolling();
            } else {
                // Load the poll time into the timeline
                _tPollTimeline.reload(_lPollTime);

                // Now start up our new polling timeline
                _tPollTimeline.start();
                logger.debug("Polling timeline started...");
                _bPolling = true;
            }
        }
    }

    /**
     * Starts our queue timeline for time between data sending.
     */
    public void startQueueTimeline() {
        // If we have a queue timeline and we aren't running one, start it.
        if (_tDeQueTimeline != null && isNotQueing()) {
            // Start the timer
            _tDeQueTimeline.start();
            logger.debug("Queue timeline started...");

            // Account for timeline restart
            _bQueueing = true;
        }
    }

    /**
     * Starts our reconnect timer. We start this whenever we disconnect.
     */
    public void startReconnectTimer() {
        // Don't start the timer for SNMP connections.
        if (isSNMP()) {
            return;
        }

        // Does nothing if the timer is already running, so repeated offline events do not restart
        // the interval.
        if (_tReconnectTimer.isActive()) {
            return;
        }
        _tReconnectTimer.start();
        logger.debug(new StringBuilder("Reconnect timeline started with interval of ")
                .append(_tReconnectTimer.getTimeout() / 1000L).append("seconds ...").toString());
    }

    /**
     * Start our response timer.
     */
    public void startResponseTimer() {
        // At most one response timer is pending at a time. A call while one runs neither restarts
        // it nor changes its time.
        if (_tResponseTimer == null) {
            logger.debug("startResponseTimer() called...");
            _tResponseTimer = startTimer("tResponseTimer", _responseTimeout);
        }
    }

    /**
     * Start our response timer.
     *
     * @param lTimeout
     *            timeout to use for this particular timer.
     */
    public void startResponseTimer(final long lTimeout) {
        if (_tResponseTimer == null) {
            logger.debug(new StringBuilder("startResponseTimer(").append(String.valueOf(lTimeout)).append(") called...")
                    .toString());
            // The timeout given here also becomes the default for later no-argument calls.
            _responseTimeout = lTimeout;
            _tResponseTimer = startTimer("tResponseTimer", lTimeout);
        }
    }

    /**
     * Start the passed in timer with the associated time.
     *
     * @param name
     *            Name of timer being started
     * @param lTime
     *            Time the timer should be re-fired.
     * @return The timer object started.
     */
    public Timer startTimer(final String name, long lTime) {
        // Times under 50 ms are raised to 50 ms. For example, 10 becomes 50.
        if (lTime < 50) {
            lTime = 50;
        }
        logger.debug("startTimer(", name, ", ", String.valueOf(lTime), ")");

        final Timer timer = new Timer(this, lTime);
        timer.start();
        return timer;
    }

    /**
     * Stops our polling timeline.
     */
    public void stopPolling() {
        // If we have a timeline, stop it
        if (_tPollTimeline != null) {
            _tPollTimeline.kill();
            _bPolling = false;
            logger.debug("Polling timeline stopped...");
        }
    }

    /**
     * Stop the passed in timer.
     *
     * @param timer
     *            Timer being stopped
     * @param name
     *            Name of timer to reference in the log
     * @return Null always.
     */
    public Timer stopTimer(Timer timer, final String name) {
        if (timer != null) {
            logger.debug("stopTimer(", name, ")");
            timer.cancel();
            // Always returns null, so callers assign the result back to clear their field.
            timer = null;
        }
        return timer;
    }

    /**
     * @return true if the value is usable as a target IP address or hostname
     */
    public boolean validateIPAddress(final String value) {
        try {

            // getByName may do a DNS lookup for hostnames. A failed lookup throws and yields
            // false.
            final InetAddress addr = InetAddress.getByName(value);
            if (addr instanceof Inet4Address) {
                logger.info("VALID IPv4 ADDRESS!");
                return true; // valid IPv4 address
            }
            if (addr instanceof Inet6Address) {
                logger.info("VALID IPv6 ADDRESS!");
                if (addr.isLoopbackAddress()) {
                    logger.error("LOOPBACK ADDRESS ", value, " IS NOT VALID FOR MODULE TARGET IP ADDRESS!  RESET TO DEFAULT IP ADDRESS.");
                    return false; // loop-back address (::1) - invalid IPv6
                }
                if (addr.isMulticastAddress()) {
                    logger.error("MULTICAST ADDRESS ", value, " IS NOT VALID FOR MODULE TARGET IP ADDRESS!  RESET TO DEFAULT IP ADDRESS.");
                    return false; // multicast address (FFxx:xxxx::xxxx) - invalid IPv6
                }

                boolean UNSPECIFIED = true;
                // After the loopback and multicast checks, any character other than ':' or '0'
                // marks the address as specified. For example, "::" is rejected, while "fe80::1"
                // is accepted at its first 'f'.
                for (int i = 0; i < value.length(); i++) { // we check for zeroes or colon chars
                    if (value.charAt(i) != ':' && value.charAt(i) != '0') { // any other digit means the address is
                                                                            // specified
                        UNSPECIFIED = false;
                        return true;
                    }
                }
                if (UNSPECIFIED) {
                    logger.error("UNSPECIFIED ADDRESS ", value, " IS NOT VALID FOR MODULE TARGET IP ADDRESS!  RESET TO DEFAULT IP ADDRESS.");
                    return false; // unspecified address (only ":" or "0" chars present)
                }
                logger.info("IPv6 ADDRESS IS NOT LOOPBACK, UNSPECIFIED OR MULTICAST!");
                return true; // valid IPv6 address
            }
            // Non-IPv4 and non-IPv6 results are accepted as hostnames.
            logger.warn("ADDRESS IS NOT A VALID IPv4 OR IPv6 ADDRESS.  ", value, " IS ASSUMED TO BE A VALID HOSTNAME ADDRESS.");
            return true; // something other than IPv4/IPv6 address - must be hostname, assuming valid - can't check this
                         // easily
        } catch (Exception e) {
            logger.exception(e, new StringBuilder("ERROR encountered in validateIPAddress with ")
                    .append(value).append(" Exception: ").toString());
            return false; // exception encountered - invalid IP address or hostname
        }
    }

    /**
     * Valid response received so kill timer, reset the timeout count and
     * unlock our queue.
     */
    public void validResponseReceived() {
        // We received a valid response, kill the timer
        killResponseTimer();

        // Reset our timeout count
        setTimeoutCount(0);

        // The queue is unlocked last, after the timer is killed and the count reset, so the next
        // dequeue starts from a clean state.
        lockQueue(false);
    }

}
