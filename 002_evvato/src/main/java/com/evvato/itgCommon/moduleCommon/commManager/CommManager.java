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
import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLoggerStackTrack;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.ISendCommand;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.SendCommand;
import com.evvato.itgCommon.moduleCommon.networkUtils.http.HttpPostWrapper;
import com.evvato.itgCommon.moduleCommon.networkUtils.http.IHTTP_Constants;
import com.evvato.itgCommon.moduleCommon.networkUtils.http.IHttpPostWrapper;
import org.json.JSONException;
import org.json.JSONObject;
import com.evvato.itgCommon.moduleCommon.networkUtils.json.JSONValidate;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.MIBMessage;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.SNMPConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.SNMPConnectionListener;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.SNMPObject;
import com.evvato.itgCommon.moduleCommon.networkUtils.snmp.SNMPObjectIdentifier;
import com.evvato.itgCommon.moduleCommon.networkUtils.socket.ISocketConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.socket.SocketConnection;
import com.evvato.itgCommon.moduleCommon.networkUtils.socket.SocketConnectionListener;

import java.io.StringWriter;
import java.util.Properties;

public class CommManager implements TimelineListener, TimerListener, SocketConnectionListener, ICommManagerConstants, IHttpPostWrapper, SNMPConnectionListener, IHTTP_Constants
{
    private boolean         _bConnecting   = false;      // if currently attempting connection (this does not cycle)
    private boolean         _bDataInitialized = false;   // is the device initialized?
    private boolean         _bHeartbeating = false;      // has the timeline been started?
    private boolean         _bInitialized  = false;      // has the comm been initialized and the timelines set up?
    private boolean         _bIPControlled = false;      // is this an ip controlled device?
    private boolean         _bOnline       = false;      // is the device reporting online?
    private boolean         _bPolling      = false;      // is the poll timeline started?
    private boolean         _bQueueing     = false;      // has the timeline been started?
    private boolean         _bQueueLock    = false;      // is the message queue locked?
    private boolean         _bQueueTimePaused = false;   // has the timeline been paused?
    private boolean         _bReconnecting = false;      // is the reconnect timeline started?
    private boolean         _bReinitializing = false;    // is the module reinitializing?
    private boolean         _bSystemDiag  = false;       // is the system in diagnostic mode?

    private ISocketConnection _ipConnection = null;      // socket connection
    
    private final long[]    _lDeQueTime    = new long[] { DEFAULT_QUEUE_TIME };
    private final long[]    _lHeartBeatTime = new long[] { DEFAULT_HEART_TIME };
    private final IITGLogger _logger;
    private final long[]    _lPollTime     = new long[] { DEFAULT_POLL_TIME };
    private final long[]    _lReConnect    = new long[] { DEFAULT_CONNECT_TIME };
    private int             _maxTimeout    = DEFAULT_TIMEOUT_COUNT;
    private final IITG_Module      _module;
    private final NetLinxDevice     _netLinxDevice;
    private int             _nTimeoutCount = 0;
    private String[]        _rates         =  new String[] {"2400", "4800", "9600","19200","38400","57600","115200"};
    private long            _responseTimeout = 5000;
    private ISendCommand    _sendCommand = null;
    private final Object    _sync = new Object();
    private Timeline        _tDeQueTimeline = null;
    private Timeline        _tHeartBeatTimeline = null;
    private final Timer           _tInitTimer;
    private Timeline        _tPollTimeline = null;
    private Timeline        _tReConnectTimeline = null;
    private Timer    _tResponseTimer = null;
    private String          _URL = "";
    public boolean          _ActiveHTTPConnection = false;
    public boolean          _bSSH = false;
    public Object           _Session = "";
    HttpPostWrapper  _httpClient;
    
    
    /**
     * Constructor
     * 
     * @param abstaction
     *            - the module that owns this communications manager
     * 
     * @param nd
     *            - the NetLinx device of the module
     * 
     */
    public CommManager(IITG_Module abstaction, NetLinxDevice nd)
    {
        _logger = new ITGLogger(abstaction, this);
        _module = abstaction;
        _netLinxDevice = nd;
        _tInitTimer = startTimer("_tInitTimer", 500);
    }
    
    /**
     * Enables ip control of the device
     * 
     * @param enable
     *            - true to enable ip control for the device
     * 
     */
    private void enableIPControl(final boolean enable)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "enableIPControl(final boolean enable) called");
        }
        
        _bIPControlled = enable;
    }
    
    /**
     * Returns the connection type derived from the module's device category
     * 
     * @param none
     * 
     * @return 1 for IP, 2 for IP/serial on a non-zero device, 3 for serial, 0 otherwise
     * 
     */
    private int getConnectionType() throws IllegalArgumentException, NullPointerException
    {
        int nIPType = 0;

        IITG_Module module = getModule();

        if (module != null)
        {
            String deviceType = getProperty("Device-Category");

            if (deviceType != null)
            {
                if (deviceType.length() > 0)
                {
                    deviceType = deviceType.toUpperCase();

                    // The category is upper-cased first, so "ip", "Ip" and "IP" all match.
                    if (deviceType.equals("IP"))
                    {
                        nIPType = 1;
                    }
                    else if (deviceType.indexOf("IP") > -1 && (deviceType.indexOf("SERIAL") > -1 || deviceType.indexOf("RS-") > -1))
                    {
                        getProperty("IP_Address");

                        // A device number of 0 is treated as having no physical serial port, so
                        // the hybrid category falls back to IP control (type 1).
                        if (getNetLinxDevice().getDPS().getDevice() == 0)
                        {
                            nIPType = 1;
                        }
                        else
                        {
                            nIPType = 2;
                        }
                    }
                    else if (deviceType.indexOf("SERIAL") > -1 || deviceType.indexOf("RS-") > -1)
                    {
                        nIPType = 3;
                    }
                    else if (deviceType.indexOf("IP") >= 0)
                    {
                        // A category that only contains "IP" (for example "IP-Projector") counts
                        // as IP only when an address is configured. With no address it stays 0,
                        // which initialize() treats as non-IP.
                        if (StringUtils.isNotEmpty(getProperty("IP_Address")))
                        {
                            nIPType = 1;
                        }
                        else
                        {
                            nIPType = 0;
                        }
                    }
                }
                else
                {
                    throw new IllegalArgumentException("Device-Category not defined!");
                }
            }
            else
            {
                throw new NullPointerException("Device-Category not defined!");
            }
        }
        else
        {
            throw new NullPointerException("Module properties unavailable!");
        }

        return nIPType;
    }
    
    /**
     * Get the connection resource, HTTP client, associated with the device.
     * 
     * @param none
     * 
     * @return HttpPostWrapper client
     */
    private HttpPostWrapper getHttpClient()
    {
    	return _httpClient;
    }
    
    /**
     * Returns the logger of this communications manager
     * 
     * @param none
     * 
     * @return the logger
     * 
     */
    private IITGLogger logger()
    {
        return _logger;
    }
    
    /**
     * Formulates string with command and sends to NetLinx            
     * 
     * @param command
     *            - the command to send to the device 
     *            
     * @return none
     * 
     */
    private void SendCommandToDevice(String command)
    {
        // The SendCommand helper is created on first use and then reused for every later command.
        if (_sendCommand == null)
        {
            _sendCommand = new SendCommand(getModule());
        }

        _sendCommand.sendCommand(command);
    }
    
    /**
     * Sets the module communication manager initialized flag
     * 
     * @param <code>true</code> if comm manager is initialized <code>false</code> otherwise
     * 
     * 
     * @return none
     * 
     */
    private void setCommManagerInitialized(boolean _bInitialized)
    {
        this._bInitialized = _bInitialized;
    }
    
    /**
     * Set the HTTP Post client
     * 
     * @param client the HTTP client to use, or <code>null</code> to clear it
     * 
     * 
     * @return none
     * 
     */
    private void setHttpClient(HttpPostWrapper client)
    {
    	_httpClient = client;
    }
    
    /**
     * Prepare connection to the device via the ip address and port specified in the properties field
     * 
     * @param ipAddress
     *            - IP address of the device
     * @param nPort
     *            - port number for communications with the device
     * @param nBufferSize
     *            - size of the buffer for communications with the device
     * 
     * @return <code>true</code> if connection installed, <code>false</code> otherwise
     * 
     */
    protected boolean createConnection(String ipAddress, int nPort, int nBufferSize)
    {
        switch (nPort)
        {
            // Port 22 leaves the current connection untouched. The generic
            // setAddressAndPort/connect step below then runs on whatever connection is already
            // set, if there is one.
            case 22:
            {
                break;
            }
            // Port 80 uses no persistent connection. Any earlier socket or SNMP thread is stopped
            // and dropped, the device is reported online right away, and the method then returns
            // true because there is no connection left to connect.
            case 80:
            {
            	// Terminate the existing connection thread
                if (getIPConnection() != null)
                {
                    getIPConnection().stopThread();
                    setIPConnection(null);
                }
                
                // Log connection information
                if (logger().doDebug())
                {
                    logger().itgLog(4, new StringBuffer("HTTP connection to ").append(ipAddress).append(":").append(nPort).toString());
                }
                
                // Report the device online
                handleOnlineEvent();
                break;
            }
            case 161:
            {
                // An empty or missing "Community" property falls back to "public" through
                // getProperty(key, default).
                final String community = getProperty("Community", "public");
                final String deviceMakeOID = getProperty("DEVICE_MAKE_OID");
                
                if (logger().doDebug())
                {
                    logger().itgLog(4, new StringBuffer("SNMP connection to ").append(ipAddress).append(":").append(nPort).toString());
                }
                
                // An SNMP connection is only replaced when the current connection is missing or is
                // another kind, such as a socket. An existing SNMP connection is kept and only
                // gets its community refreshed below.
                if ((getIPConnection() == null) || (getIPConnection() != null) && !(getIPConnection() instanceof SNMPConnection))
                {
                    if (getIPConnection() != null)
                    {
                        getIPConnection().stopThread();
                    }
                    
                    setIPConnection(new SNMPConnection(ipAddress, deviceMakeOID, community, this, getModule()));
                }
                
                if ((getIPConnection() != null) && (getIPConnection() instanceof SNMPConnection))
                {
                    ((SNMPConnection)getIPConnection()).setSNMPCommunity(community);
                }
                break;
            }
            default:
            {
                if (logger().doDebug())
                {
                    logger().itgLog(4, new StringBuffer("Socket connection to ").append(ipAddress).append(":").append(nPort).toString());
                }
                
                // An existing socket is reused rather than rebuilt. Its address and port are still
                // updated below before connect(), so a changed IP_Address or Port takes effect.
                if ((getIPConnection() != null) && (getIPConnection() instanceof SocketConnection))
                {
                    // Keep the existing socket connection
                }
                else
                {
                    if (getIPConnection() != null)
                    {
                        getIPConnection().stopThread();
                    }
                    
                    setIPConnection(new SocketConnection(ipAddress, nPort, nBufferSize, this, getIPConnectionType(), getModule()));
                }
                
                break;
            }
        }
        
        // Every branch ends here. The address and port are applied and connect() decides the
        // return value. When no connection object exists (the HTTP case), true is returned.
        if (getIPConnection() != null)
        {
            getIPConnection().setAddressAndPort(ipAddress, nPort);
            
            return getIPConnection().connect();
        }

        return true;
    }
    
    protected void finalize() throws Throwable
    {
        // The socket is disconnected only when it still reports connected. The reference is then
        // dropped.
        ipClose();

        setIPConnection(null);
        
        super.finalize();
    }

    /**
     * This method returns the IP connection
     * 
     * @param none
     * 
     * @return the current <code>ISocketConnection</code>
     * 
     */
    protected ISocketConnection getIPConnection()
    {
        return _ipConnection;
    }
    
    /**
     * This method returns the property value.
     * 
     * @param key
     *            - the key associate with the property we're interested in
     * 
     * @return propertyValue
     * 
     */
    protected String getProperty(final String key)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "getProperty(final String key) called");
        }
            
        try
        {
            if (getModule() == null)
            {
                return null;
            }
            
            final String value = getModule().getProperty(key);
            
            if (logger().doDebug())
            {
                logger().itgLog(4, new StringBuffer("getProperty(").append(key).append(") = ").append(value).toString());
            }
            
            return value;
        }
        catch (Exception e)
        {
            logger().itgLog(1, "getProperty error", e);
        }

        return null;
    }

    /**
     * This method returns the property value, or the default value if the property is empty.
     * 
     * @param key
     *            - the key associate with the property we're interested in
     * 
     * @param default_value
     *            - the value to be returned if the key is not found
     * 
     * @return propertyValue
     * 
     */
    protected String getProperty(final String key, final int default_value)
    {
        return getProperty(key, String.valueOf(default_value));
    }
    
    /**
     * This method returns the property value, or the default value if the property is empty.
     * 
     * @param key
     *            - the key associate with the property we're interested in
     * 
     * @return propertyValue
     * 
     */
    protected String getProperty(final String key, final String default_value)
    {
        String val = getProperty(key);

        if (StringUtils.isEmpty(val))
        {
            val = default_value;
        }

        return val;
    }
    
    /**
     * Initializes the module abstraction communications (timelines, etc.)
     * 
     * @return none
     * 
     */
    protected void initialize()
    {
        if (isCommManagerInitialized())
        {
            return;
        }

        IITG_Module module = getModule();

        if (module == null)
        {
            logger().itgLog(1, "Common device not found");
            ITGLoggerStackTrack.printStackTrace();
            return;
        }

        NetLinxDevice ndModule = getNetLinxDevice();

        if (ndModule == null)
        {
            logger().itgLog(1, "NetLinx device not found");
            ITGLoggerStackTrack.printStackTrace();
            return;
        }

        if (logger().doDebug())
        {
            logger().itgLog(4, "initialize(nd) called");
        }
            
        try
        {
            // The connection type is read from the "Device-Category" property. The result is 1 for
            // plain IP, 2 for an IP-and-serial device on a non-zero device number, 3 for serial,
            // and 0 for anything else. A missing or empty category throws, and the catch below
            // only logs it, so the device stays non-IP.
            final int connectionType = getConnectionType();
            
            switch (connectionType)
            {
                case 1: // tcp/ip controlled device
                {
                    enableIPControl(true);
                    break;
                }
                case 2:
                {
                    // Type 2 (IP or serial) goes to serial control when the NetLinx device has a
                    // valid DPS. Without one, the only way left to reach the device is IP.
                    if (getNetLinxDevice() != null && ValidateUtil.isValidDPS(getNetLinxDevice().getDPS()))
                    {
                        enableIPControl(false);
                    }
                    else
                    {
                        enableIPControl(true);
                    }
                    break;
                }
                default:
                {
                    enableIPControl(false);
                    break;
                }
            }
            
            // All four timelines are created here but not started. They start later from
            // handleOnlineEvent, startPolling and startReconnectTimeline. Each one passes a
            // one-element array, so a setter that changes element 0 plus a reload changes the
            // period without building a new Timeline.
            _tHeartBeatTimeline = new Timeline(this, _lHeartBeatTime, true, -1);
            _tDeQueTimeline =  new Timeline(this, _lDeQueTime, true, -1);
            _tPollTimeline = new Timeline(this, _lPollTime, true, -1);
            
            // Created default reconnection time
            if (StringUtils.isEmpty(getProperty("Reconnect_Time")))
            {
                getModule().setProperty("Reconnect_Time", DEFAULT_CONNECT_TIME.toString());
            }
            _tReConnectTimeline =  new Timeline(this, _lReConnect, true, -1);
            
            this.setCommManagerInitialized(true);
            
            // IP devices connect right away
            if (isIPControlled())
            {
                ipConnect();
            }
        }
        catch (Exception e)
        {
            logger().itgLog(1, new StringBuffer("Exception in CommManager initialize() - ").append(e.toString()).toString());
            if (logger().doDebug())
            {
                e.printStackTrace();
            }
        }
        finally
        {
            // The finally block marks the manager initialized even when an exception was thrown
            // above. This stops the init path from retrying. Because the catch only logs, a failed
            // getConnectionType leaves the timelines null, and every start/kill method checks for
            // null.
            this.setCommManagerInitialized(true);
        }
    }
    
    /**
     * Tests to see if the module communication manager 'ipConnect()' method is in the process of
     * connecting to the device
     * 
     * @param none
     * 
     * @return <code>true</code> if the attempt to connect to the device is in process
     *         <code>false</code> otherwise
     * 
     */
    protected boolean isConnecting()
    {
        return _bConnecting;
    }

    /**
     * Tests to see if the module is in the process of reinitializing
     * 
     * @param none
     * 
     * @return <code>true</code> if the module is reinitializing
     *         <code>false</code> otherwise
     * 
     */
    protected boolean isReinitializing()
    {
        return _bReinitializing;
    }
    
    /**
     * Sets the current connection state
     * 
     * @param <code>true</code> if the attempt to connect to the device is in process
     *        <code>false</code> otherwise
     * 
     * 
     * @return none
     * 
     */
    protected void setConnecting(boolean connecting)
    {
        _bConnecting = connecting;
    }
    
    /**
     * This method sets the IP connection.
     * 
     * @param ipConnection
     *            - IP connection associated with connections established on this device
     * 
     * @return void
     * 
     */
    protected void setIPConnection(ISocketConnection ipConnection)
    {
        _ipConnection = ipConnection;
    }
    
    /**
     * Sets the state of the reinitialization flag
     * 
     * @param reinitializing
     *            - value of the module reinitialization state
     *            
     * @return void
     * 
     */
    protected void setReinitializing(boolean reinitializing)
    {
        _bReinitializing = reinitializing;
    }
    
    /**
     * Return the connection status of the module
     * 
     * @param none
     * 
     * @return _ActiveHTTPConnection status
     * 
     */
    public boolean getActiveConnection()
    {
            return _ActiveHTTPConnection;
    }
    
    /**
     * Based upon the event DPS, compares with the virtual DPS to get the index
     * 
     * @param eventDPS
     *            - DPS of the event
     *            
     * @return advIndex  AdvancedEvent index
     * 
     */
    public int getAdvancedIndex(final DPS eventDPS)
    {
        int advIndex = 0;
        
        final DPS virtualDPS = getVirtualDPS();
        
        // The port of the event is used as the advanced-event index when both the device number
        // and the system number match the virtual device. For example, event 41001:3:0 against
        // virtual 41001:1:0 gives index 3.
        if ((eventDPS.getDevice() == virtualDPS.getDevice()) && (eventDPS.getSystem() == virtualDPS.getSystem()))
        {
            advIndex = eventDPS.getPort();
        }
        
        return advIndex;
    }
    
    /**
     * Returns the current queue time
     * 
     * @param None
     * @return lTime - returns the current queue time for the module communication handler
     * 
     */
    public long getDeQueueTime()
    {
        return _lDeQueTime[0];
    }
    
    /**
     * Determines what type of connection the module uses
     * 
     * @return int
     * 
     */
    public int getIPConnectionType()
    {
        return 1;
    }
    
    /**
     * Gets the timeout count to know when to reset the device
     * 
     * @return int
     * 
     */
    public int getMaxTimeout()
    {
        return _maxTimeout;
    }
    
    /**
     * This method returns the module associated with this communication manager (the module that owns this CommMgr instance).
     * 
     * @param None
     * 
     * @return <code>IITG_Module</code> for this communications manager
     * 
     */
    public IITG_Module getModule()
    {
        return _module;
    }
    
    /**
     * This method returns the NetLinxDevice associated with this communications manager
     * 
     * @param None
     * 
     * @return NetLinxDevice for this communications manager
     * 
     */
    public NetLinxDevice getNetLinxDevice()
    {
        return _netLinxDevice;
    }
    
    /**
     * This method returns the response timer timeout time
     * 
     * @param None
     * 
     * @return response timeout value
     * 
     */
    public long getResponseTimeout()
    {
        return _responseTimeout;
    }
    
    /**
     * This method gets the session being used by the device abstraction
     * 
     * @param none
     * 
     * @return          session header info
     * 
     */
    public Object getSession()
    {
        return _Session;
    }
    
    /**
     * This method returns the timeout count
     * 
     * @param None
     * 
     * @return current timeout value
     * 
     */
    public int getTimeoutCount()
    {
        return _nTimeoutCount;
    }
    
    /**
     * This method returns the URL of the base module
     * 
     * @param none
     * 
     * @return  url for the connection available on the HTTP client
     * 
     */
    public Object getURL()
    {
        return _URL;
    }
    
    /**
     * This method provides the baud rates that are valid for the given device abstraction
     * 
     * @return Baud rates for serial devices
     * 
     */
    public String[] getValidBaudRates()
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "getValidBaudRates() called");
        }
        
        return _rates;
    }
    
    /**
     * Returns the Virtual device DPS property for this module (gleaned from the module properties, which changes levels to a
     * string in the abstraction.)
     * 
     * @param None
     * @return DPS of the virtual device associated with this module.
     * 
     */
    public DPS getVirtualDPS()
    {
        IITG_Module module = getModule();

        if (module == null)
        {
            logger().itgLog(1, "Common device not found");
            return null;
        }
        
        DPS dps = null;
            
        if (logger().doDebug())
        {
            logger().itgLog(4, "getVirtualDPS() called");
        }

        // Get the virtual device information
        final String vdStr = getProperty("Duet-Device");

        if (vdStr != null && vdStr.length() != 0)
        {
            // "Duet-Device" holds the virtual device as DPS text. An empty or missing property
            // returns null, which getAdvancedIndex then dereferences.
            dps = new DPS(vdStr);
        }
        else
        {
            logger().itgLog(1, "Virtual device not found");
        }
            
        return dps;
    }
    
    /**
     * This method handles data events coming from the NetLinx device
     * 
     * @param evt - DataEvent to parse
     * 
     */
    public void handleDataEvent(final Event evt)
    {
        IITG_Module module = getModule();

        if (module == null)
        {
            logger().itgLog(1, "Common device not found");
            return;
        }
        
        byte[] data;
        final NetLinxDevice dvDevice;
        
        if (logger().doDebug())
        {
            logger().itgLog(4, "handleDataEvent(final Event evt) called");
        }
            
        try
        {
            dvDevice = getNetLinxDevice();

            // Only events whose DPS equals this manager's NetLinx device are handled. Events for
            // any other device are logged and dropped.
            if (!evt.getDPS().equals(dvDevice.getDPS()))
            {
                logger().itgLog(1, new StringBuffer("Invalid event - device = ").append(evt.dps).toString());
                return;
            }
            
            if (getModule() instanceof ICommListener)
            {
                // The numbers are NetLinx data event types: 512 online, 1024 offline, 32 string,
                // 128 error. Other types are ignored.
                switch (evt.type)
                {
                    case 512 : // online
                    {
                        ((ICommListener)getModule()).handleOnlineEvent();
                        break;
                    }
                    case 1024 : // offline
                    {
                        ((ICommListener)getModule()).handleOfflineEvent();
                        break;
                    }
                    case 32 : // string from the device
                    {
                        data = (byte[])evt.dataValue;
                        
                        // The whole payload is passed on, so bytesReceived is always data.length
                        // for NetLinx strings.
                        handleReceive(data.length, data);
                        break;
                    }
                    case 128 : // error
                    {
                        data = (byte[])evt.dataValue;
                        
                        logger().itgLog(1, new StringBuffer("handleDataEvent: error - ").append(new ITGByteBuffer(data).toString()).toString());
                        ((ICommListener)getModule()).handleErrorEvent(128);

                        break;
                    }
                    default : // not used
                    {
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            logger().itgLog(1, new StringBuffer("Exception in handleDataEvent: ").append(e.getLocalizedMessage()).toString());
            if (logger().doDebug())
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Handles any error socket events
     * 
     * @param error - error code
     * 
     * @return none
     * 
     */
    public void handleErrorEvent(final int error)
    {
        switch (error)
        {
            case -4:
            {
                logger().itgLog(1, "handleErrorEvent: socket failed to connect");
                break;
            }
            case -1:
            {
                logger().itgLog(1, "handleErrorEvent: socket timed out");
                break;
            }
            default:
            {
                logger().itgLog(1, new StringBuffer("handleErrorEvent: error - status [").append(error).append("]").toString());
                break;
            }
        }
        
        // An IP device closes the socket and runs this manager's offline handling. This counts a
        // timeout and starts the reconnect timeline. The connecting flag is then cleared so the
        // next reconnect tick can call ipConnect.
        if (isIPControlled())
        {
            ipClose();
            handleOfflineEvent();
            this.setConnecting(false);
        }
        else if (getModule() instanceof ICommListener)
        {
            ((ICommListener)getModule()).handleOfflineEvent();
        }
        else
        {
            handleOfflineEvent();
        }
    }
    
    /**
     * Passes the HTTP reply on to the module. 
     * 
     *
     * @param         request     the xml request
     * @param         response    the GET/POST response *may be null*
     * 
     * @return          none
     * 
     */
    public void handleHttpPostReply(Object request, Object response)
    {
        try
        {
            if (logger().doInfo())
            {
                logger().itgLog(3, "handleHttpPostReply");
            }
            ((ICommListener)_module).handleIncomingData(request, response);
        }
        catch (Exception e)
        {
            logger().itgLog(1, new StringBuffer("handleHttpPostReply: failed ").append(e.getMessage()).toString());
        }
    }
    
    /**
     * Interprets the message result returned by the HTTP client. Redirects program flow by posted
     * message parameter state.
     * 
     * @param state an integer state identification
     */
    public void handleHttpPostState(int state)
    {
        switch (state)
        {
            case 0:
            {
                if (logger().doInfo())
                {
                    logger().itgLog(3, "Http successful post.");
                }
                // States 0, 5 and 7 count as success. They clear the response timer reference,
                // unlock the queue and reset the timeout count.
                handleSuccessfulEvent();
                break;
            }
            case 1:
            {
                logger().itgLog(1, "Http Invalid URL!");
                // HTTP failure states are routed through the response-timeout path by passing the
                // current response timer. This counts toward the max-timeout limit and unlocks the
                // queue. If no response timer is running, _tResponseTimer is null and the init
                // branch does not match.
                handleTimerEvent(_tResponseTimer);
                break;
            }
            case 2:
            {
                logger().itgLog(1, "Http connection Failed.");
                handleTimerEvent(_tResponseTimer);
                break;
            }
            case 3:
            {
                if (logger().doInfo())
                {
                    logger().itgLog(3, "Http connection output stream failed.");
                }
                handleTimerEvent(_tResponseTimer);
                break;
            }
            case 4:
            {
                if (logger().doInfo())
                {
                    logger().itgLog(3, "Http connection input stream failed.");
                }
                handleTimerEvent(_tResponseTimer);
                break;
            }
            case 5:
            {
                logger().itgLog(1, "Http already connected.");
                handleSuccessfulEvent();
                break;
            }
            case 6:
            {
                logger().itgLog(1, "Http general connection exception.");
                // TODO: Determine the appropriate recovery action causing this message to be sent.
                handleTimerEvent(_tResponseTimer);
                break;
            }
            case 7:
            {
                if (logger().doInfo())
                {
                    logger().itgLog(3, "Http connection closed.");
                }
                handleSuccessfulEvent();
                break;
            }
        }
    }
    
    /**
     * Interprets the message result returned by the HTTP client. Redirects program flow by posted
     * message parameter state.
     * 
     * @param handle a long state identification
     * @param state an integer state identification
     */
    public void handleHttpPostState(long handle, int state)
    {
        switch (state)
        {
            case 0:
            {
                if (logger().doInfo())
                {
                    logger().itgLog(3, "Http sucessful post.");
                }
                handleSuccessfulEvent();
                break;
            }
            case 1:
            {
                logger().itgLog(1, "Http Error Invalid URL!");
                handleTimerEvent(_tResponseTimer);
                break;
            }
            case 2:
            {
                logger().itgLog(1, "Http Error connection Failed.");
                handleTimerEvent(_tResponseTimer);
                break;
            }
            case 3:
            {
                logger().itgLog(1, "Http Error connection output stream failed.");
                handleTimerEvent(_tResponseTimer);
                break;
            }
            case 4:
            {
                logger().itgLog(1, "Http Error connection input stream failed.");
                handleTimerEvent(_tResponseTimer);
                break;
            }
            case 5:
            {
                if (logger().doWarning())
                {
                    logger().itgLog(2, "Http already connected.");
                }
                handleSuccessfulEvent();
                break;
            }
            case 6:
            {
                logger().itgLog(1, "Http Error general connection exception.");
                // TODO: Determine the appropriate recovery action causing this message to be sent.
                handleTimerEvent(_tResponseTimer);
                break;
            }
            case 7:
            {
                if (logger().doInfo())
                {
                    logger().itgLog(3, "Http connection closed.");
                }
                handleSuccessfulEvent();
                break;
            }
        }
    }
    
    /**
     * This is how we handle an offline event, which is some kind of error comm message
     * 
     * @param none
     *
     * @return none
     *
     */
    public void handleOfflineEvent()
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "handleOfflineEvent() called");
        }

        // if the system is reporting an online property but it is offline, we must report back that this device is offline
        if (isDeviceOnLine())
        {
            // increment the timeout count
            incrementTimeout();
            // A single offline event only counts as a timeout. The device is reported offline only
            // after getMaxTimeout() consecutive ones, and the count then goes back to 0.
            if (getTimeoutCount() >= getMaxTimeout())
            {
                if (logger().doInfo())
                {
                    logger().itgLog(3, "Setting device offline.");
                }
                setOnlineState(false);
                // reset the count
                setTimeoutCount(0);
            }           
            // IP devices are reinitialized here and then get the reconnect timeline started below.
            // The reinitialize guard keeps the nested module call from running twice at the same
            // time.
            if(isIPControlled())
            {
                // if this is ip we need to reinitialize because something has gone wrong with the connection
                getModule().reinitialize();
            }
        }

        // The data-initialized state is cleared on every offline event, not only once the timeout
        // limit is reached. setDataInitializedState ignores this while in diagnostic mode.
        if (isDataInitialized())
        {
            setDataInitializedState(false);
        }
        
        if (getModule() == null)
        {
            return;
        }

        // IP devices restart the reconnect timeline, other devices reinitialize
        if (isIPControlled())
        {
            this.startReconnectTimeline();
        }
        else
        {
            getModule().reinitialize();
        }            
    }
    
    /**
     * This is how we handle an online event
     * 
     * @param none
     *
     * @return none
     *
     */
    public void handleOnlineEvent()
    {
        // determine if we've even gotten to the point of initialization for the common and the online method is being called
        if (isCommManagerNotInitialized())
        {
            return;
        }
         
        // no point in proceeding without netlinx knowing who the devices are
        if (getNetLinxDevice() == null)
        {
            logger().itgLog(1, "NetLinxDevice not found");
            return;
        }

        // only devices that are not ip controlled need the port set
        if (!isIPControlled())
        {
            if (getModule() instanceof ICommListener)
            {
                ((ICommListener)getModule()).setCommPort();
            }
        }
        else
        {
            this.setConnecting(false);
        }

        // The queue timeline is started before the heartbeat. startHeartbeatTimeline also fires
        // one immediate heartbeatEvent, which may enqueue messages, and those should go out at
        // once.
        this.startQueueTimeline();
        this.startHeartbeatTimeline();
    }
    
    /**
     * This method controls data coming from the device, as opposed to netlinx
     * 
     * @param bytesReceived - number of bytes received from the device
     * @param data - buffered data received from the device
     * 
     * @return none
     * 
     */
    public void handleReceive(final int bytesReceived, final byte[] data)
    {
        IITG_Module module = getModule();

        if (logger().doDebug())
        {
            logger().itgLog(4, "handleReceive(final int bytesReceived, final byte[] data) called");
        }
            
        // For IP devices the raw reply is also sent up as a pass-back event, before the module
        // parses it. Only the first bytesReceived bytes are decoded, using the platform default
        // charset.
        if (module != null && isIPControlled())
        {
            module.processPassBackEvent(new ModuleComponentEvent(module, new String(data, 0, bytesReceived), 1));
        }
        
        // ICommListener takes priority. A module that implements both interfaces only gets
        // handleIncomingData.
        if (getModule() instanceof ICommListener)
        {
            ((ICommListener)getModule()).handleIncomingData(bytesReceived, data);
        }
        else if (getModule() instanceof SocketConnectionListener)
        {
            ((SocketConnectionListener)getModule()).handleReceive(bytesReceived, data);
        }
    }
    
    /**
     * Method to be called when an SNMP message has been successfully processed.
     * 
     * @param           none
     * 
     * @return          none
     * 
     */
    public void handleSNMPMessageComplete()
    {
        
    }
    
    /**
     * Method to be called when an SNMP message has been received.
     * 
     * @param           itemID the OID of the received item
     * @param           snmpValue the received value
     * 
     * @return          none
     * 
     */
    public void handleSNMPReceive(final SNMPObjectIdentifier itemID, final SNMPObject snmpValue)
    {
        if (itemID == null)
        {
            return;
        }
        
        if (logger().doDebug())
        {
            logger().itgLog(4, new StringBuffer("received <-- OID: [").append(itemID).append("]; VALUE: [").append(snmpValue.toString()).append("]").toString());
        }
        try
        {
            getModule().processPassBackEvent(new ModuleComponentEvent(this, new StringBuffer().append(itemID).append(",").append(snmpValue.toString()).toString(), 1));
            
            // The pass-back event above is always sent. The module only gets a MIBMessage when the
            // SNMP value is not empty.
            if (snmpValue.toString().length() > 0)
            {
                MIBMessage msg = new MIBMessage();
                
                msg._oid = itemID;
                msg._value = snmpValue;

                ((ICommListener)getModule()).handleIncomingData(msg);
            }
        }
        catch (Exception e)
        {
            logger().itgLog(1, new StringBuffer("handleSNMPReceive() [").append(itemID).append(", ").append(snmpValue).append("] ").append(e.toString()).toString());
            e.printStackTrace();
        }
    }
    
    /**
     * This method controls events coming from the socket connections such as online, off-line
     * and error codes.
     * 
     * @param status - status of the socket when the event occurs
     * 
     * @return none
     * 
     */
    public void handleSocketStatus(final int status)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, new StringBuffer("handleSocketStatus(").append(status).append(") called").toString());
        }
            
        if (getModule() instanceof ICommListener)
        {
            // Socket status 1 is online and -2 is offline. -4 and -1 are logged and reported as
            // errors. -5, -6 and -8 are ignored, and any other code goes to the module as an
            // error.
            switch (status)
            {
                case 1:
                {
                    ((ICommListener)getModule()).handleOnlineEvent();
                    break;
                }
                case -2:
                {
                    ((ICommListener)getModule()).handleOfflineEvent();
                    break;
                }
                case -4:
                {
                    logger().itgLog(1, "handleSocketStatus: socket failed to connect");
                    ((ICommListener)getModule()).handleErrorEvent(status);
                    break;
                }
                case -1:
                {
                    logger().itgLog(1, "handleSocketStatus: socket timed out");
                    ((ICommListener)getModule()).handleErrorEvent(status);
                    break;
                }
                case -8:
                case -6:
                case -5:
                {
                    break;
                }
                default:
                {
                    ((ICommListener)getModule()).handleErrorEvent(status);
                    break;
                }
            }
        }
        else if (getModule() instanceof SocketConnectionListener)
        {
            ((SocketConnectionListener)getModule()).handleSocketStatus(status);
        }
    }
    
    /**
     * Simply handles a successful operation.
     * 
     * @param         none
     * 
     * @return          none
     * 
     */
    public void handleSuccessfulEvent()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "handleSuccessfulEvent() called.");
        }

        // The response timer is cancelled and cleared, so it does not fire again.
        _tResponseTimer = stopTimer(_tResponseTimer, "tResponseTimer");

        lockQueue(false);

        setTimeoutCount(0);
        setActiveConnection(false);
    }
    
    /**
     * This method controls all events coming from the timeline
     * 
     * @param timeline - name of the timeline calling this event 
     * 
     * @return none
     * 
     */
    public void handleTimelineEvent(final Timeline timeline)
    {
        if (getModule() instanceof ICommListener)
        {
            if (timeline == _tDeQueTimeline)
            {
                ((ICommListener)getModule()).deQueue();
            }
            else if (timeline == _tPollTimeline)
            {
                ((ICommListener)getModule()).pollEvent();
            }
            else if (timeline == _tHeartBeatTimeline)
            {
                ((ICommListener)getModule()).heartbeatEvent();
            }
        }
        
        // Reconnect ticks are handled here and not forwarded. All other timelines, including the
        // three already routed above, are also passed to a module that is a TimelineListener.
        if (timeline == _tReConnectTimeline)
        {
            // Each reconnect tick asks for the timeline to keep running. startReconnectTimeline
            // does nothing while _bReconnecting is true, so no second timeline is started.
            this.reconnect(true);
        }
        else if (getModule() instanceof TimelineListener)
        {
            ((TimelineListener)getModule()).handleTimelineEvent(timeline);
        }
    }
    
    /**
     * This method controls events coming from the timer
     * 
     * @param timer - name of the timer calling this event 
     * 
     * @return none
     * 
     */
    public void handleTimerEvent(final Timer timer)
    {
        // The init timer fires once, 500 ms after construction, and is the only path shown that
        // calls initialize(). Cancelling it afterwards keeps initialize() from running again on
        // later ticks, although initialize() also returns at once when already initialized.
        if (timer == _tInitTimer)
        {
            // you have to have the timer or the module won't ever get initialized.
            this.initialize();

            // kill the timer to prevent it from firing again.
            _tInitTimer.cancel();
        }
        else if (timer == _tResponseTimer)
        {
            // On a response timeout the HTTP client is dropped, the timer reference cleared and
            // the queue unlocked before the count is checked. This lets the next message be sent
            // even when the limit is not reached yet.
            releaseHttpClient();
            _tResponseTimer = stopTimer(_tResponseTimer, "tResponseTimer");
            lockQueue(false);
            // increment the timeout state
            this.incrementTimeout();
            // check the timeout count
            if (getTimeoutCount() >= getMaxTimeout())
            {
                if (logger().doInfo())
                {
                    logger().itgLog(3, new StringBuffer("Response timer timed out ").append(getTimeoutCount()).append(" consecutive times. Reinitializing module...").toString());
                }
                setTimeoutCount(0);
                // A module that implements ICommListenerCallback decides for itself what happens
                // after repeated timeouts. Otherwise the default onResponseTimerExpired
                // reinitializes the module.
                if (getModule() instanceof ICommListenerCallback)
                {
                    ((ICommListenerCallback)getModule()).onResponseTimerExpiredCallBack();
                }
                else
                {
                    onResponseTimerExpired();
                }
            }
            else
            {
                // Below the limit, modules that dequeue on reply get the next message sent right
                // away. They do not wait for the next queue tick, because the reply that would
                // have triggered it never came.
                if (((ICommListener)getModule()).isDequeOnReply())
                {
                    ((ICommListener)getModule()).deQueue();
                }
            }
        }
    }
    
    /**
     * This method increments the timeout count
     * 
     * @param none
     * 
     * @return none
     * 
     */
    public void incrementTimeout()
    {
        _nTimeoutCount++;
    }
    
    /**
     * Initializes the connection to the device
     * 
     * @param reconnect
     *            - if on, then the reconnection timer will start just in case there is a disconnection
     *            
     * @return none
     * 
     */
    public void intitializeConnection(final boolean reconnect)
    {
        // Serial devices have no connection to set up, so they are reported online right away. IP
        // devices go through reconnect.
        if (!isIPControlled())
        {
            if (getModule() instanceof ICommListener)
            {
                ((ICommListener)getModule()).handleOnlineEvent();
            }
            else
            {
                handleOnlineEvent();
            }
        }
        else
        {
            reconnect(reconnect);
        }
    }
    
    /**
     * This method initializes the connection to this device and turns on the reconnection
     * timeline for IP controlled devices.
     * 
     * @param none
     * 
     * @return none
     * 
     */
    public void intitializeConnection()
    {
        intitializeConnection(true);
    }
    
    /**
     * This method initializes the connection to this device without turning on the
     * reconnection timeline.
     * 
     * @param none
     * 
     * @return none
     * 
     */
    public void intitializeConnectionWithOutReconnect()
    {
        intitializeConnection(false);
    }
    
    /**
     * Closes the IP connection to the device, if connected.
     * 
     * @param none
     * 
     * @return none
     * 
     */
    public void ipClose()
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "closing socket...");
        }

        // A missing connection or one that is not connected is left alone, so calling close
        // repeatedly does nothing.
        if (isConnected())
        {
            getIPConnection().disconnect();
        }
    }
    
    /**
     * Connect/reconnect to the device via the ip address and port specified in the properties field
     * 
     * @param none
     * 
     * @return <code>true</code> if a connection was attempted, <code>false</code> otherwise
     * 
     */
    public boolean ipConnect()
    {
       boolean bSuccess = false;
       String  ipAddress;
       int     nPort;
       int     nBufferSize;
            
        if (getModule() == null)
        {
            logger().itgLog(1, "Common device not found");
            return false;
        }
            
        if (logger().doDebug())
        {
            logger().itgLog(4, "ipConnect called");
        }

        // A second call while a connection is open or still being set up returns false without
        // touching the socket. _bConnecting is cleared by handleOnlineEvent, setOnlineState(true),
        // handleErrorEvent and reinitialize.
        if (isConnected() || isConnecting())
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, new StringBuffer("ipConnect isConnected: ").append(isConnected()).append(" ").append(
                                        "_bConnecting: ").append(isConnecting()).append(" exiting ipConnect()").toString());
            }

            return bSuccess;
        }

        // Get the connection information
        ipAddress = getProperty("IP_Address");

        // ATOI turns the Port text into an int. A missing or non-numeric port fails the nPort <= 0
        // check below, so no connection is tried.
        nPort = NumericUtil.ATOI(getProperty("Port"));

        // The buffer size defaults to 2048 when "IP_Buffer_Size" is empty. A non-positive value is
        // only logged and still passed on to createConnection.
        nBufferSize = NumericUtil.ATOI(getProperty("IP_Buffer_Size", 2048));

        // Validate IP settings
        if (!isValidIP(ipAddress))
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, new StringBuffer("ipConnect ipAddress not valid ipAddress: ").append(ipAddress).append(" exiting ipConnect()").toString());
            }
            return bSuccess;
        }
        else if (!isValidIP(ipAddress))
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, new StringBuffer("ipConnect ipAddress not valid ipAddress: ").append(ipAddress).append(" exiting ipConnect()").toString());
            }
            return bSuccess;
        }

        // Validate port
        if (nPort <= 0)
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, new StringBuffer("ipConnect nPort  not valid nPort: ").append(nPort).append(" exiting ipConnect()").toString());
            }
            return bSuccess;
        }
            
        if (nBufferSize <= 0)
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, new StringBuffer("ipConnect nPort  not valid nPort: ").append(nPort).append(" exiting ipConnect()").toString());
            }
        }
            
        if (logger().doDebug())
        {
            logger().itgLog(4, new StringBuffer("connecting to ").append(ipAddress).append(":").append(nPort).toString());
        }

        // The connecting flag is set before createConnection, so a reconnect tick that arrives
        // while the socket is opening sees isConnecting() and returns early.
        this.setConnecting(true);

        createConnection(ipAddress, nPort, nBufferSize);
        
        // This returns true whenever an attempt was started, whatever createConnection returns.
        // Connection success is reported later through handleSocketStatus.
        return true;
    }
    
    /**
     * Tests to see if the module communication manager has been initialized
     * 
     * @param none
     * 
     * @return <code>true</code> if the module communication manager has been initialized,
     *         <code>false</code> otherwise
     * 
     */
    public boolean isCommManagerInitialized()
    {
        return _bInitialized;
    }
    
    /**
     * Tests to see if the module communication manager has not been initialized
     * 
     * @param none
     * 
     * @return <code>true</code> if the module communication manager has not been
     *         initialized, <code>false</code> otherwise
     * 
     */
    public boolean isCommManagerNotInitialized()
    {
        return !_bInitialized;
    }
    
    /**
     * Tests to see if the specified module has a valid connection
     * 
     * @param none
     * 
     * @return <code>true</code> if the module is currently connected, <code>false</code>
     *         otherwise
     * 
     */
    public boolean isConnected()
    {
        boolean connected = false;
            
        if (getIPConnection() != null)
        {
            connected = getIPConnection().isConnected();
        }

        return connected;
    }
    
    /**
     * Determine if a device has been fully initialized
     * 
     * @return <code>true</code> if the device has been fully initialized,
     *         <code>false</code> otherwise
     * 
     */
    public boolean isDataInitialized()
    {
        return _bDataInitialized;
    }
    
    /**
     * Determine if the associated device is currently online or not.
     * 
     * @param None
     *            
     * @return <code>true</code> if the device is online, <code>false</code> if the device is
     *         offline
     * 
     */
    public boolean isDeviceOnLine()
    {
        return _bOnline;
    }
    
    /**
     * Returns if this is a dynamic device or not.
     * 
     * @param
     * 
     * @return  <code>true</code> if the Dynamic-Type property is set, <code>false</code> otherwise
     * 
     */
    public boolean isDynamicDevice()
    {
        boolean bDynamic = false;

        IITG_Module module = getModule();

        if (module != null)
        {
            final String dynamicType = getProperty("Dynamic-Type");

            if ((dynamicType != null) && (dynamicType.length() > 0))
            {
                bDynamic = true;
            }
        }
        else
        {
            throw new NullPointerException("Module properties unavailable!");
        }
        
        return bDynamic;
    }
    
    /**
     * Tests for existence of heartbeating
     * 
     * @param none
     * 
     * @return <code>true</code> if timeline has started
     *         <code>false</code> otherwise
     * 
     */
    public boolean isHeartbeating()
    {
        return _bHeartbeating;
    }
    
    /**
     * Return if the system is in diagnostic mode.
     * 
     * @param return
     * 
     * @return boolean
     * 
     */
    public boolean isInDiagnosticMode()
    {
        return _bSystemDiag;
    }
    
    /**
     * Tests to see if the device is controlled over IP
     * 
     * @param none
     * 
     * @return <code>true</code> if the device is IP controlled
     *         <code>false</code> otherwise
     * 
     */
    public boolean isIPControlled()
    {
        return _bIPControlled;
    }
    
    /**
     * Tests for existence of polling
     * 
     * @param none
     * 
     * @return <code>true</code> if the poll timeline has started
     *         <code>false</code> otherwise
     * 
     */
    public boolean isPolling()
    {
        return _bPolling;
    }
    
    /**
     * Tests for existence of timeline queueing
     * 
     * @param none
     * 
     * @return <code>true</code> if timeline has started
     *         <code>false</code> otherwise
     * 
     */
    public boolean isQueing()
    {
        return _bQueueing;
    }
    
    /**
     * Tests whether the message queue is locked
     * 
     * @param none
     * 
     * @return <code>true</code> if the message queue is locked
     *         <code>false</code> otherwise
     * 
     */
    public boolean isQueueLocked()
    {
        return _bQueueLock;
    }
    
    /**
     * Returns the SSH connection status.
     * 
     * @param none
     * 
     * @return boolean
     * 
     */
    public boolean isSSH()
    {
            return _bSSH;
    }
    
    /**
     * Tests to see if IP address is within correct format
     * 
     * @param ipAddress
     *            - IP Address to validate
     * 
     * @return <code>true</code> if ipAddress is valid <code>false</code> otherwise
     * 
     */
    public boolean isValidIP(String ipAddress)
    {
        if (StringUtils.isNotBlank(ipAddress) && StringUtils.doesNotContain(ipAddress, "9.9.9.9"))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * This method stops the heartbeat timeline
     * 
     * @param none
     * 
     * @return void
     * 
     */
    public void killHeartbeatTimeline()
    {
        if (_tHeartBeatTimeline != null)
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, "killHeartbeatTimeline() called");
            }

            _tHeartBeatTimeline.kill();

            _bHeartbeating = false;
        }
    }
    
    /**
     * Kills the timeline that does the message queuing
     * 
     * @param none
     * 
     * @return void
     * 
     */
    public void killQueueTimeline()
    {
        if (_tDeQueTimeline != null)
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, "killQueueTimeline() called");
            }
            
            _tDeQueTimeline.kill();
            
            _bQueueing = false;
        }
    }

    /**
     * This method kills the reconnection timeline.
     * 
     * @param none
     * 
     * @return void
     * 
     */
    public void killReconnectTimeline()
    {
        if (_tReConnectTimeline != null)
        {
            _tReConnectTimeline.kill();

            _bReconnecting = false;
        }
    }
    
    /**
     * This method cancels the response timer if it exists
     * 
     * @param none
     * 
     * @return none
     * 
     */
    public void killResponseTimer()
    {
        if (_tResponseTimer != null)
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, "killResponseTimer() called");
            }
            _tResponseTimer = stopTimer(_tResponseTimer, "tResponseTimer");
        }
    }
    
    /**
     * Locks or unlocks the queue. When locked, message are queued but not transmitted.
     * When unlocked, message queue flow proceeds as normal.
     * 
     * @param bLock boolean, <code>true</code> locks the queue, <code>false</code> unlocks the
     *            queue
     */
    public void lockQueue(boolean bLock)
    {
        // The lock flag is written under _sync, so a call from a timer thread and a call from a
        // socket thread do not interleave.
        synchronized (_sync)
        {
            _bQueueLock = bLock;
        }

    }
    
    /**
     * Method to be called once the response timer has expired. Default implementation is to call
     * reinitialize(), however, this may need to be overridden based on the response expectations of
     * the device (ie. if no response is expected, overriding this method may cause the effect of
     * constant reinitialization).
     * 
     * @param none
     * 
     * @return none
     * 
     */
    public void onResponseTimerExpired()
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, new StringBuffer("Response timer timed out ").append(getTimeoutCount()).append(" consecutive times. Reinitializing module...").toString());
        }

        IITG_Module module = getModule();

        if (module != null)
        {
            module.reinitialize();
        }
    }
    
    /**
     * This method pauses the queue timer
     * 
     * @param none
     * 
     * @return none
     * 
     */
    public void pauseQueueTimeline()
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "pauseQueueTimeline() called");
        }
        
        // The queue is paused only while it is running and not already paused. This keeps pause
        // and restart paired.
        if ((_tDeQueTimeline != null) && _bQueueing && !_bQueueTimePaused)
        {
            _tDeQueTimeline.pause();
            
            _bQueueTimePaused = true;
        }
    }
    
    /**
     * This method forces a reconnect to the device. This is to be called by the module on a disconnect
     * or if the module loses connection or communication with the device it is trying to communicate
     * with.
     * 
     * @param reconnect
     *            - determines if this method will attempt to repeat the connection process
     * 
     * @return none
     * 
     */
    public void reconnect(boolean reconnect)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "reconnect() called");
        }
        
        // if we're already connected just return
        if (isConnected() || isConnecting())
        {
            return;
        }

        // try to connect
        ipConnect();

        // if it tries to reconnect then we need to set
        // this timer.
        if (reconnect)
        {
            this.startReconnectTimeline();
        }
    }
    
    /**
     * This method refreshes the synchronization of the state of the abstraction with VRL
     * 
     * @param None
     *            
     * @return none
     * 
     */
    public void refresh()
    {
        IITG_Module module = getModule();

        if (module != null)
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, "refresh() called");
            }

            module.processDeviceOnLineEvent(new ModuleComponentEvent(module, isDeviceOnLine(), 1));
            module.processDataInitializedEvent(new ModuleComponentEvent(module, isDataInitialized(), 1));
        }
    }
    
    /**
     * Resets device. Method should only need to be called when a device ic 'offline'. Additionally
     * called upon system diagnostic mode.
     * 
     * @param             none
     * 
     * @return none
     * 
     */
    public void reinitialize()
    {
        // This guard makes reinitialize non-reentrant. handleOfflineEvent and the response-timeout
        // path can call module.reinitialize() while a reinitialize is already running, and those
        // nested calls return here.
        if (isReinitializing())
        {
            return;
        }
        
        setReinitializing(true);
        
        if (logger().doDebug())
        {
            logger().itgLog(4, "reinitialize() called");
        }
        
        // kill the timers, or we will have a problem when we restart
        killResponseTimer();
        
        killHeartbeatTimeline();
        
        killQueueTimeline();
        
        // stop polling until the device is reinitialized
        stopPolling();
        
        releaseHttpClient();
        
        // for ip devices, stop reconnecting and check whether this is an SSH connection
        if (isIPControlled())
        {
            // The reconnect timeline is killed for IP devices, so a reconnect tick cannot reopen
            // the socket while it is being closed below. Reconnection starts again through
            // intitializeConnection or handleOfflineEvent.
            killReconnectTimeline();
            final int nPort = NumericUtil.ATOI(getProperty("Port"));
            // _bSSH is derived from the port. Port 22 gives true and any other IP port gives
            // false. Non-IP devices always end up with true.
            if (nPort == 22)
            {
                _bSSH = true;
            }
            else
            {
                _bSSH = false;
            }
        }
        else
        {
            _bSSH = true;
        }
        
        // set the timeout value
        final String tmp = getProperty("Timeout_Count");
        // "Timeout_Count" is applied only when it is numeric. setMaxTimeout also ignores values <=
        // 0, so the previous maximum stays in effect otherwise.
        if ((StringUtils.isNotBlank(tmp)) && (StringUtils.isNumeric(tmp)))
        {
            setMaxTimeout(NumericUtil.ATOI(tmp));
        }
        
        // close the tcp/ip connection
        if (this.isIPControlled())
        {
            // close the connection
            this.ipClose();
            // set the connecting to false so that we don't try to connect when we really don't have too.
            this.setConnecting(false);
        }
        
        final String IP_Address = getProperty("IP_Address");
        final String port = getProperty("Port");
        
        // Build the initial URL for HTTP devices
        _URL = new StringBuffer("http://").append(IP_Address).append(":").append(port).append("/").toString();
        
        // Initialize the device Session information
        _Session = "";
        
        if (isDataInitialized())
        {
            setDataInitializedState(false);
        }

        if (isDeviceOnLine())
        {
            setOnlineState(false);
        }
        
        // The queue is unlocked and the paused flag cleared last. This leaves the dequeue timeline
        // ready to start from a clean state the next time handleOnlineEvent calls
        // startQueueTimeline.
        this.lockQueue(false);
        _bQueueTimePaused = false;

        setReinitializing(false);
    }
    
    /**
     * This method restarts the queue timeline if it has been paused.
     *
     * @param none
     *
     * @return none
     *
     */
    public void restartQueueTimeline()
    {
        if ((_tDeQueTimeline != null) && _bQueueing && _bQueueTimePaused)
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, "restartQueueTimeline() called");
            }

            _tDeQueTimeline.restart();

            _bQueueTimePaused = false;
        }
    }
    
    /**
     * This method reloads the timeline with new times and starts it.
     * 
     * @param timeline -  sets the timeline configuration for this device type
     * @param alTimes - times to be added to the timer list
     * 
     * @return none
     * 
     */
    public void restartTimeline(final Timeline timeline, final long[] alTimes)
    {
        if (timeline != null)
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, "restartTimeline(final Timeline timeline, final long alTimes[]) called");
            }

            timeline.reload(alTimes);
            timeline.start();
        }
    }
    
    /**
     * Sends on/off device channel feedback to the NetLinx master
     * 
     * @param chanID - channel I/D to send to the master
     * @param state     - state of the channel (on/off)
     * 
     */
    public void sendChannelFeedback(final int chanID, final boolean state, final AdvancedEvent advEv, final int zone, final DPS dps)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "sendChannelFeedback(final int chanID, final boolean state, final AdvancedEvent advEv, final int zone, final DPS dps) called");
        }
            
        IITG_Module module = getModule();

        if (module == null)
        {
            logger().itgLog(1, "Common device not found");
            return;
        }

        final Event e = new Event(dps);

        e.dps = dps;
        // Channel feedback uses NetLinx event type 4 for on and 8 for off.
        e.type = state ? 4 : 8;
        e.idx = chanID;

        module.processAdvancedEvent(new ModuleComponentEvent(module, advEv, e, zone));
    }
    
    /**
     * Sends on/off device channel feedback to the NetLinx master
     * 
     * @param chanID - channel I/D to send to the master
     * @param state     - state of the channel (on/off)
     * 
     */
    public void sendChannelFeedback(final int chanID, final boolean state, final AdvancedEvent advEv, final int zone, final NetLinxDevice device)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "sendChannelFeedback(final int chanID, final boolean state, final AdvancedEvent advEv, final int zone, final NetLinxDevice device) called");
        }
            
        DPS dps = null;
            
        try
        {
            if (device != null)
            {
                dps = device.getDPS();
            }
        }
        catch (Exception e)
        {
            // ignore
        }

        sendChannelFeedback(chanID, state, advEv, zone, dps);
    }
    
    /**
     * Posts string feedback to netlinx
     * 
     * @param msg
     *            - feedback string to post to netlinx
     * 
     * @return none
     * 
     */
    public void sendCommandFeedback(final String msg, final AdvancedEvent advEv, final int zone, final DPS dps)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "sendCommandFeedback(final String msg, final AdvancedEvent advEv, final int zone, final DPS dps) called");
        }

        IITG_Module module = getModule();

        if (module == null)
        {
            logger().itgLog(1, "Common device not found");
            return;
        }

        final Event e = new Event(dps);

        e.dps = dps;
        // Event type 64 with data type 9 sends the message as a command string. The bytes use the
        // platform default charset.
        e.type = 64;
        e.dataType = 9;
        e.dataValue = msg.getBytes();

        module.processAdvancedEvent(new ModuleComponentEvent(module, advEv, e, zone));
    }
    
    /**
     * This method sends a string (in the form of a text message package to NetLinx via a feedback
     * 
     * @param msg -  the string data message to deliver to NetLinx
     * 
     * @return void
     * 
     */
    public void sendCommandFeedback(final String msg, final AdvancedEvent advEv, final int zone, final NetLinxDevice device)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "sendCommandFeedback(final String msg, final AdvancedEvent advEv, final int zone, final NetLinxDevice device) called");
        }
            
        DPS dps = null;
            
        try
        {
            if (device != null)
            {
                dps = device.getDPS();
            }
        }
        catch (Exception e)
        {
            // ignore
        }
            
        sendCommandFeedback(msg, advEv, zone, dps);
    }
    
    /**
     * Post an HTTP request to the device
     *
     * @param           request the request to send
     *
     * @return      none
     *
     */
    public void sendHTTPMessage(final ICommListener.Message request)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "sendHTTPMessage(request) called");
        }
        
        final String connectUrl = request.getURL();
        final String message = (String)request.getMessage();

        // if the user didn't actually put a url in the properties dialog, no point in continuing
        if (StringUtils.isBlank(connectUrl))
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, "sendHTTPMessage(msg): Connection URL is not set");
            }
            
            // just bail out of here as there isn't anything to try to connect to.
            return;
        }
        
        try
        {
        	// The HTTP client is created once and reused until releaseHttpClient clears it.
        	// Credentials are only applied when the client is created, so a later secured request
        	// on an existing client keeps the earlier credentials.
        	if (getHttpClient() == null)
        	{
        		setHttpClient(new HttpPostWrapper(this));
        		
        		if (request.hasSecurity())
        		{
        			setCredentials();
        		}
        	}
        	
            // Request properties are applied on every send, including to a reused client.
            setProperties(request.getRequestProperties());
        }
        catch (final Exception e)
        {
        	logger().itgLog(1, new StringBuffer("ERROR:").append(e.getMessage()).toString());
        	
            return;
        }
        
        if (getHttpClient() == null)
        {
        	logger().itgLog(1, "HTTP client is null!");
        	
        	return;
        }
        
        try
        {
            if (logger().doWarning())
			{
				logger().itgLog(2, new StringBuffer("Requesting address: ").append(connectUrl).append(",").append(message).toString());
			}

            getHttpClient().doPost(connectUrl, request.getRequestType(), message);
        }
        catch (final Exception e)
        {
            logger().itgLog(1, new StringBuffer("sendString: write failed ").append(message).toString());
        }
    }
    
    /**
     * Send the level feedback to ICSP
     *
     * @param           levelID ICSP level number
     * @param           levelValue ICSP level value
     * @param           advEv AdvancedEvent
     * @param           zone AdvancedEvent zone
     * @param           dps DPS to be sent to ICSP
     *
     * @return          none
     *
     */
    public void sendLevelFeedback(final int levelID, final int levelValue, final AdvancedEvent advEv, final int zone, final DPS dps)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "sendLevelFeedback(final int levelID, final int levelValue, final AdvancedEvent advEv, final int zone, final DPS dps) called");
        }
            
        IITG_Module module = getModule();

        if (module == null)
        {
            logger().itgLog(1, "Common device not found");
            return;
        }

        final Event e = new Event(dps);

        e.dps = dps;
        // Level feedback uses event type 16, and the value is wrapped in a Level.
        e.type = 16;
        e.idx = levelID;
        e.dataType = 1;
        e.dataValue = new Level(levelValue);

        module.processAdvancedEvent(new ModuleComponentEvent(module, advEv, e, zone));
    }
    
    /**
     * Send the level feedback to ICSP
     *
     * @param           levelID ICSP level number
     * @param           levelValue ICSP level value
     * @param           advEv AdvancedEvent
     * @param           zone AdvancedEvent zone
     * @param           device NetLinxDevice to be sent to ICSP
     *
     * @return          none
     *
     */
    public void sendLevelFeedback(final int levelID, final int levelValue, final AdvancedEvent advEv, final int zone, final NetLinxDevice device)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "sendLevelFeedback(final int levelID, final int levelValue, final AdvancedEvent advEv, final int zone, final NetLinxDevice device) called");
        }
            
        DPS dps = null;
            
        try
        {
            if (device != null)
            {
                dps = device.getDPS();
            }
        }
        catch (Exception e)
        {
            // ignore exception
        }
            
        sendLevelFeedback(levelID, levelValue, advEv, zone, dps);
    }
    
    /**
     * Sends the bytes to the device, over IP or through the NetLinx device
     * 
     * @param msg - what ever message is being sent.
     * 
     * @return void
     * 
     */
    public void sendString(final byte[] msg)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, new StringBuffer("sendString called : ").append(ITGByteBuffer.logHex(msg)).toString());
        }
        
        try
        {
            // IP devices try to connect on demand. ipConnect only starts the attempt, so the write
            // below is skipped, and the message lost, until the socket reports connected.
            if (isIPControlled())
            {
                if (!isConnected())
                {
                    ipConnect();
                }
                
                if (isConnected())
                {
                    getIPConnection().write(msg);
                }
            }
            else if (getNetLinxDevice() != null)
            {
                getNetLinxDevice().sendString(msg);
            }
        }
        catch (final Exception e)
        {
            logger().itgLog(1, new StringBuffer("sendString: write failed ").append(new String(msg)).toString());
            ITGLoggerStackTrack.printStackTrace();
        }
    }
    
    /**
     * Writes the object to the IP connection of an IP controlled device
     * 
     * @param msg - what ever message is being sent.
     * 
     * @return void
     * 
     */
    public void sendString(final Object msg)
    {
        if (isIPControlled())
        {
            try
            {
                getIPConnection().write(msg);
            }
            catch (final Exception e)
            {
                logger().itgLog(1, "sendString: write failed ");
            }
        }
    }
    
    /**
     * Sends the string to the device as bytes
     * 
     * @param msg - what ever message is being sent.
     * 
     * @return void
     * 
     */
    public void sendString(final String msg)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "sendString(final String msg) called");
        }
            
        // The string is converted to bytes with the platform default charset.
        sendString(msg.getBytes());
    }
    
    /**
     * Sends string message to IP device
     *
     * @param           msg the String message
     *
     * @return          none
     *
     */
    public void sendString(final ICommListener.UPNPMessage msg)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "sendString(final UPNPMessage msg) called");
        }
            
        sendUPNPMessage(msg);
    }
    
    /**
     * This method posts a UPnP message over HTTP.
     * 
     * @param message -  the message to be posted
     * 
     * @return none
     * 
     */
    public void sendUPNPMessage(final ICommListener.UPNPMessage message)
    {
        if (logger().doInfo())
        {
            logger().itgLog(3, "sendUPNPMessage(message) called");
        }
        
        final String ip = message.getIPAddress();
        final String connectUrl = message.getURL();
        String msg = message.getMsgAsString();
        
        // Valid JSON is parsed and written out again before posting. If parsing fails, the
        // original text is sent.
        if (JSONValidate.isJSONValid(msg))
        {
            try
            {
                final JSONObject json = new JSONObject(msg);
                final StringWriter writer = new StringWriter();

                json.write(writer);
                msg = writer.toString();
            }
            catch (JSONException e)
            {
                logger().itgLog(1, new StringBuffer("ERROR:").append(e.getMessage()).toString());
            }
        }
        
        if (!isValidIP(ip))
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, "sendUPNPString(msg): IP Address is not set");
            }
            
            // just bail out of here
            return;
        }
        
        // if the user didn't actually put a url in the properties dialog, no point in continuing
        if (StringUtils.isBlank(connectUrl))
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, "sendUPNPString(msg): Connection URL is not set");
            }
            
            // just bail out of here
            return;
        }
        
        // Each UPnP message gets its own client, which is always disposed in the finally block.
        // The shared HTTP client is not used here.
        HttpPostWrapper client = null;
        
        try
        {
            client = new HttpPostWrapper(this);

            if (logger().doInfo())
            {
                logger().itgLog(3, new StringBuffer("sendUPNPString: client.doPost: connectUrl: ").append(connectUrl).append(" msg: ").append(msg).toString());
            }

            // use the credentials if the message requires security
            if (message.isUseSecurity())
            {
                if (logger().doInfo())
                {
                    logger().itgLog(3, new StringBuffer("sendUPNPString: client.doPost with userId/Password: connectUrl: ").append(connectUrl).append(" msg: ").append(msg).append(" userid: ").append(message.getUserId()).append(" password: ").append("****").toString());
                }

                client.doPost(connectUrl, msg, message.getRequestProperties(), message.getUserId(), message.getPassword(), message.isUseSecurity());
            }
            else
            {
                if (logger().doInfo())
                {
                    logger().itgLog(3, new StringBuffer("sendUPNPString: client.doPost: connectUrl: ").append(connectUrl).append(" msg: ").append(msg).toString());
                }

                client.doPost(connectUrl, msg, message.getRequestProperties());
            }
        }
        catch (final Exception e)
        {
            logger().itgLog(1, new StringBuffer("sendString: write failed ").append(msg).toString());
        }
        finally
        {
            if (client != null)
            {
                client.dispose();
                client = null;
            }
        }
    }
    
    /**
     * Sets access to the HTTP state of the module.
     * 
     * @param           boolean active - the connection state of the HTTP module
     * 
     * @return          none
     * 
     */
    public void setActiveConnection(final boolean value)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "setActiveConnection(boolean value) called");
        }
            
        _ActiveHTTPConnection = value;
    }
    
    /**
     * Sets the device baud to the given baud rate. 
     * 
     * @param device     NetLinxDevice object that is set to the given baud rate
     * @param baud     String representation of a baud rate in bps, inputted by the user and
     *                 provided to NetLinx
     * 
     * @return          none
     * 
     */
    public void setBaud(final NetLinxDevice device, final String baud)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "setBaud(NetLinxDevice device, String baud) called");
        }
            
        SendCommandToDevice(new StringBuffer("SET BAUD ").append(baud).toString());
    }
    
    /**
     * Sets the device baud to the given baud rate. 
     * 
     * @param device     NetLinxDevice object that is set to the given baud rate
     * @param baud     String representation of a baud rate in bps, inputted by the user and
     *                 provided to NetLinx
     * @param temporary     boolean flag for if rate change is temporary
     * 
     * @return          none
     * 
     */
    public void setBaud(final NetLinxDevice device, final String baud, final boolean temporary)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "setBaud(NetLinxDevice device, String baud, boolean temporary) called");
        }
            
        // The temporary baud command is only used for device numbers above 255. Lower numbers, or
        // a non-temporary change, always get the permanent "SET BAUD".
        if ((NetLinxSystemUtil.getDeviceID(device.getDPS()) > 255) && temporary)
        {
            SendCommandToDevice(new StringBuffer("TSET BAUD ").append(baud).toString());
        }
        else
        {
            SendCommandToDevice(new StringBuffer("SET BAUD ").append(baud).toString());
        }
    }
    
    /**
     * Sets the credentials for the HTTP POST client.
     * 
     * @param       none
     * 
     * @return          none
     * 
     */
    public void setCredentials()
    {
        if (getHttpClient() != null)
        {
            final String username = getProperty("User_Name");
            final String password = getProperty("Password");
            
            getHttpClient().setCredentials(username, password);
        }
    }
    
    /**
     * Marks the data initialization state of the device and sends it to netlinx. If the system is
     * in diagnostic mode, the state is not cleared.
     * 
     * @param state
     * @return void
     *            
     */
    public void setDataInitializedState(final boolean state)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "setDataInitializedState(final boolean state) called");
        }

        IITG_Module module = getModule();

        if (module == null)
        {
            logger().itgLog(1, "Common device not found");
        }

        // In diagnostic mode a false state is dropped, so the device keeps reporting
        // data-initialized. A true state is still applied.
        if (isInDiagnosticMode() && !state)
        {
            return;
        }

        // The module's own flag is compared, not _bDataInitialized. The event is sent only on a
        // real change, so repeated calls do not flood NetLinx.
        if (module.isDataInitialized() != state)
        {
            _bDataInitialized = state;
            module.processDataInitializedEvent(new ModuleComponentEvent(module, state, 1));
        }
    }
    
    /**
     * This method sets the queue time and restarts the queue timeline
     * 
     * @param lTime - sets the current queue time for the module communication handler
     * @return none
     * 
     */
    public void setDeQueueTime(final long lTime)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "setDeQueueTime(final long lTime) called");
        }
            
        // The timeline is only reloaded when the time actually changes. Reloading also starts it,
        // so the queueing flags are set to running (when there is a timeline) and not paused.
        if (lTime != _lDeQueTime[0])
        {
            _lDeQueTime[0] = lTime;
            restartTimeline(_tDeQueTimeline, _lDeQueTime);
            
            _bQueueing = _tDeQueTimeline != null;
            _bQueueTimePaused = false;
        }
    }
    
    /**
     * Sets the physical device hardware handshaking
     * 
     * @param device - NetLinxDevice object
     * @param on - hardware handshake ON if <code>true</code> or OFF if <code>false</code>
     * 
     * @return none
     * 
     */
    public void setHardwareHandshake(final NetLinxDevice device, final boolean on)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "setHardwareHandshake(NetLinxDevice device, boolean on) called");
        }
            
        SendCommandToDevice(on ? "HSON" : "HSOFF");
    }
    
    /**
     * This method sets the HeartBeat timeline
     * 
     * @param lTime - sets the current HeartBeat time for the module communication handler
     * @return none
     * 
     */
    public void setHeartBeatTime(final long lTime)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "setHeartBeatTime(final long lTime) called");
        }
            
        // This changes the period without touching _bHeartbeating. The restart starts the timeline
        // even when heartbeating was not started yet.
        if (lTime != _lHeartBeatTime[0])
        {
            _lHeartBeatTime[0] = lTime;
            restartTimeline(_tHeartBeatTimeline, _lHeartBeatTime);
        }
    }
    
    /**
     * This method sets the timeout count to know when to reset the device
     * 
     * @param count - the maximum timeout count before reinitializing the module
     * @return none
     * 
     */
    public void setMaxTimeout(final int count)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, new StringBuffer("setMaxTimeout(").append(count).append(") called").toString());
        }
            
        if (count > 0)
        {
            _maxTimeout = count;
        }
    }
    
    /**
     * Marks device online state and reports state to netlinx. If the system is in diagnostic
     * mode, the online state is not cleared.
     * 
     * @param state
     * @return void
     *            
     */
    public void setOnlineState(final boolean state)
    {
        IITG_Module module = getModule();
            
        if (module == null)
        {
            logger().itgLog(1, "Common device not found");
        }
            
        // In diagnostic mode the device cannot be reported offline. Going online is still allowed.
        if (_bSystemDiag && !state)
        {
            return;
        }
            
        if (module.isDeviceOnLine() != state)
        {
            _bOnline = state;
            
            module.processDeviceOnLineEvent(new ModuleComponentEvent(module, state, 1));
            
            // stop reconnecting once an ip device is online
            if (isIPControlled() && state)
            {
                killReconnectTimeline();
                setConnecting(false);
            }
        }
    }
    
    /**
     * This method sets the response timer timeout time
     * 
     * @param responseTimeout - new response timeout time
     * 
     * @return none
     * 
     */
    public void setResponseTimeout(final long responseTimeout)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "setResponseTimeout(final long responseTimeout) called");
        }
                
        _responseTimeout = responseTimeout;
    }
    
    /**
     * This method sets the session being used by the device abstraction
     * 
     * @param           value - the session id obtained from the server
     * 
     * @return          none
     * 
     */
    public void setSession(Object value)
    {
            _Session = value;
    }
    
    /**
     * Sets the device software handshaking
     *
     * @param device     NetLinxDevice object
     * @param on     software handshake ON if <code>true</code> or OFF if <code>false</code>
     *
     * @return          none
     *
     */
    public void setSoftwareHandshake(final NetLinxDevice device, final boolean on)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "setSoftwareHandshake(NetLinxDevice device, boolean on) called");
        }
            
        SendCommandToDevice(on ? "XON" : "XOFF");
    }
    
    /**
     * sets the current timeout count.  
     * 
     * @param count - sets the current timeout count
     * @return none
     * 
     */
    public void setTimeoutCount(final int count)
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, new StringBuffer("setTimeoutCount(").append(count).append(") called").toString());
        }
            
        _nTimeoutCount = count;
    }
    
    /**
     * Set the valid baud rates for a given device abstraction
     * 
     * @param rates[] - the rates of a serial device
     * 
     * @return void
     * 
     */
    public void setValidBaudRates(final String rates[])
    {
        if (logger().doDebug())
        {
            logger().itgLog(4, "setValidBaudRates(String rates[]) called");
        }
            
        _rates = rates;
    }
    
    /**
     * This method turns on the heart beat timeline (a polling timeline for all devices)
     * 
     * @param None
     *            
     * @return void
     * 
     */
    public void startHeartbeatTimeline()
    {
        if ((_tHeartBeatTimeline != null) && !_bHeartbeating)
        {
            _tHeartBeatTimeline.start();
            if (logger().doDebug())
            {
                logger().itgLog(4, "Heartbeat timeline started...");
            }
            
            _bHeartbeating = true;
            
            // One heartbeat is sent right away when the timeline starts, so the first check does
            // not wait a full period.
            if (getModule() instanceof ICommListener)
            {
                ((ICommListener)getModule()).heartbeatEvent();
            }
        }
    }
    
    /**
     * This method turns on the poll rate timeline for the device
     * 
     * @param None
     *            
     * @return void
     * 
     */
    public void startPolling()
    {
        if ((_tPollTimeline != null) && !_bPolling)
        {
            // The poll period comes from "Poll_Time" each time polling starts. A value of 0 (or a
            // missing or non-numeric property) turns polling off instead of running a zero-length
            // timeline.
            _lPollTime[0] = NumericUtil.ATOI(getProperty("Poll_Time"));
            
            if (_lPollTime[0] == 0)
            {
                stopPolling();
            }
            else
            {
                _tPollTimeline.reload(_lPollTime);
                _tPollTimeline.start();
                
                if (logger().doDebug())
                {
                    logger().itgLog(4, "Polling timeline started...");
                }
                
                _bPolling = true;
            }
        }
    }
    
    /**
     * This method turns on the queue timeline
     * 
     * @param None
     *            
     * @return void
     * 
     */
    public void startQueueTimeline()
    {
        if ((_tDeQueTimeline != null) && !_bQueueing)
        {
            _tDeQueTimeline.start();
            if (logger().doDebug())
            {
                logger().itgLog(4, "Queue timeline started...");
            }
            _bQueueing = true;
        }
    }
    
    /**
     * This method starts the timeline for connection retries
     * 
     * @param none
     * 
     * @return none
     * 
     */
    public void startReconnectTimeline()
    {
        // SNMP connections never use the reconnect timeline.
        if (getIPConnection() != null && getIPConnection() instanceof SNMPConnection)
        {
            return;
        }
        
        if ((_tReConnectTimeline != null) && !_bReconnecting)
        {
            // The period is reread from "Reconnect_Time" on every start. initialize() seeds it
            // with DEFAULT_CONNECT_TIME when it is empty.
            _lReConnect[0] = NumericUtil.ATOI(getProperty("Reconnect_Time"));

            _tReConnectTimeline.reload(_lReConnect);

            _tReConnectTimeline.start();

            if (logger().doDebug())
            {
                logger().itgLog(4, "Reconnect timeline started...");
            }

            _bReconnecting = true;
        }
    }
    
    /**
     * Method to start the timer to verify a response has been obtained from the device for the
     * previously sent command.
     * 
     * @param         none
     * 
     * @return          none
     * 
     */
    public void startResponseTimer()
    {
        // A running response timer is never restarted. A second call while waiting keeps the
        // original deadline.
        if (_tResponseTimer == null)
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, "startResponseTimer() called");
            }
            _tResponseTimer = startTimer("tResponseTimer", _responseTimeout);
        }
    }
    
    /**
     * Method to start the timer to verify a response has been obtained from the device for the
     * previously sent command.
     * 
     * @param         long lTimeout - the amount of time to wait before timing out.
     * 
     * @return          none
     * 
     */
    public void startResponseTimer(final long lTimeout)
    {
        if (_tResponseTimer == null)
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, "startResponseTimer(final long lTimeout) called");
            }
                
            // The given timeout becomes the new default for later calls to startResponseTimer(),
            // but only when no timer is running. Otherwise the call is ignored completely.
            _responseTimeout = lTimeout;
            
            _tResponseTimer = startTimer("tResponseTimer", lTimeout);
        }
    }
    
    /**
     * This method creates and starts a timer.
     * 
     * @param name - name of timer purpose and calling method.
     * @param lTime - long value containing time in milliseconds to run the timer
     * @return the started timer
     * 
     */
    public Timer startTimer(final String name, long lTime)
    {
        // timers shorter than 50ms are raised to 50ms
        if (lTime < 50)
        {
            lTime = 50;
        }

        if (logger().doDebug())
        {
            logger().itgLog(4, new StringBuffer("startTimer(").append(name).append(", ").append(lTime).append(")").toString());
        }

        Timer timer;

        timer = new Timer(this, lTime);

        timer.start();

        return timer;
    }
    
    /**
     * This method stops the poll timeline
     * 
     * @param None
     *            
     * @return void
     * 
     */
    public void stopPolling()
    {
        if (_tPollTimeline != null)
        {
            _tPollTimeline.kill();
            _bPolling = false;
            if (logger().doDebug())
            {
                logger().itgLog(4, "Polling timeline stopped...");
            }
        }
    }
    
    /**
     * This method cancels a timer.
     * 
     * @param timer - timer object to be stopped and set to null
     * @param name - name of timer purpose and calling method.
     * @return null if the timer was stopped
     * 
     */
    public Timer stopTimer(Timer timer, final String name)
    {
        if (timer != null)
        {
            if (logger().doDebug())
            {
                logger().itgLog(4, new StringBuffer("stopTimer(").append(name).append(")").toString());
            }

            timer.cancel();

            // Only the local parameter is cleared. Callers must assign the return value, which is
            // null whenever a timer was given, as killResponseTimer does.
            timer = null;
        }

        return timer;
    }

    /**
     * Pass in the required properties for the operation
     * 
     * @param       properties Properties
     * 
     * @return          none
     * 
     */
    public void setProperties(final Properties props)
    {
    	if (getHttpClient() != null)
    	{
    		getHttpClient().setRequestProperties(props);
    	}
    }
    
    /**
     * Release the HTTP client connection resource.
     * 
     * @param none
     * 
     * @return none
     */
    private void releaseHttpClient()
    {
        if (getHttpClient() != null)
        {
        	if (logger().doDebug())
        	{
        		logger().itgLog(4, "Disposing of httpWrapper");
        	}
        	
        	// The connection is only released when it is marked active. The client reference is
        	// always dropped, so the next send builds a new one.
        	if (getActiveConnection())
        	{
        		getHttpClient().releaseConnection();
        	}

        	setHttpClient(null);
        }
    }
}
