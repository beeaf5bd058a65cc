package com.evvato.duet.tools.comm.biamp.tesira.dr2_0_0;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;
import com.evvato.duet.core.util.NetLinxSystemUtil;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.da.SerialDevice;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.tools.sony.evid100.lang.dr1_0_0.Logger;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;
import com.evvato.duet.tools.net.tcp.biamp.tesira.dr2_0_0.SocketConnection;
import com.evvato.duet.tools.net.tcp.biamp.tesira.dr2_0_0.SocketConnectionListener;
import com.evvato.duet.tools.sony.evid100.text.dr1_0_0.NumericUtil;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;

import java.io.File;
import java.util.Properties;

/**
 * This class implements Device utility API functions.
 *
 */
public class DeviceUtil implements TimelineListener, TimerListener, SocketConnectionListener
{
    /**
     * The minimum limit of the Poll Time property.
     */
    public static final int POLL_TIME_MIN = 10 * 1000;
    /**
     * The maximum limit of the Poll Time property.
     */
    public static final int POLL_TIME_MAX = 300 * 1000;
    /**
     * The minimum limit of the Reconnect Time property.
     */
    public static final int RECONNECT_TIME_MIN = 10 * 1000;
    /**
     * The maximum limit of the Reconnect Time property.
     */
    public static final int RECONNECT_TIME_MAX = 60 * 1000;

    /**
     * The default time for the Poll Time property.
     */
    public static final int DEFAULT_POLL_TIME = 10 * 1000;
    /**
     * The default time to wait for a connection to be completed.
     */
    public static final int DEFAULT_CONNECT_TIME = 15 * 1000;
    /**
     * The default time to wait for the queue to check for pending strings to
     * send out.
     */
    public static final int DEFAULT_QUEUE_TIME = 200;
    /**
     * The default time to wait to send out heartbeat messages.
     */
    public static final int DEFAULT_HEART_TIME = 30 * 1000;
    /**
     * The default timeout count property.
     */
    public static final int DEFAULT_TIMEOUT_COUNT = 3;

    /**
     * Defines the Baud Rate property key
     */
    public static final String BAUD_RATE = "Baud_Rate";
    /**
     * Defines the Password property key
     */
    public static final String PASSWORD = "Password";
    /**
     * Defines the Username property key
     */
    public static final String USERNAME = "User_Name";
    /**
     * Defines the Poll Time property key
     */
    public static final String POLL_TIME = "Poll_Time";
    /**
     * Defines the Device ID property key
     */
    public static final String DEVICE_ID = "Device_ID";
    /**
     * Defines the IP Port property key
     */
    public static final String IP_PORT = "Port";
    /**
     * Defines the IP Address property key
     */
    public static final String IP_ADDRESS = "IP_Address";
    /**
     * Defines the Timeout Count property key
     */
    public static final String TIMEOUT_COUNT = "Timeout_Count";
    /**
     * Defines the Reconnect Time property key
     */
    public static final String RECONNECT_TIME = "Reconnect_Time";
    /**
     * Defines the System Diagnostic property key
     */
    public static final String SYSTEM_DIAGNOSTIC = "System_Diagnostic";
    /**
     * Defines IP only devices.
     */
    public static final int IP_ONLY = 1;
    /**
     * Defines IP/Serial devices.
     */
    public static final int IP_SERIAL = 2;
    /**
     * Defines Serial only devices.
     */
    public static final int SERIAL_ONLY = 3;

    /**
     * Defines the minimum level range.
     */
    public static final int MIN_LVL = 0;
    /**
     * Defines the maximum level range.
     */
    public static final int MAX_LVL = 255;

    /**
     * Defines the minimum level adjust range.
     */
    public static final int MIN_ADJUST = -255;
    /**
     * Defines the maximum level adjust range.
     */
    public static final int MAX_ADJUST = 255;

    /**
     * Log level for debug messages.
     */
    public static final int DEBUG = 4;
    /**
     * Log level for info messages.
     */
    public static final int INFO = 4;
    /**
     * Log level for warning messages.
     */
    public static final int WARNING = 4;
    /**
     * Log level for error messages.
     */
    public static final int ERROR = 4;

    /**
     * The Module being controlled.
     */
    private Module m_mod = null;

    /**
     * The state of the device
     */
    private boolean m_bOnline = false;

    /**
     * Flag to force reinitialization of the driver
     */
    private boolean m_bInitialized = false;

    /**
     * The serial device reference
     */
    private NetLinxDevice m_dvDevice = null;
    /**
     * The socket connection for IP devices
     */
    private SocketConnection ipConnection = null;

    /**
     * Flag to determine if the device is IP controlled
     */
    private boolean m_bIPControlled = false;

    /**
     * Flag to determine if the socket is connecting.
     */
    private boolean m_bConnecting = false;

    /**
     * Reconnect timeout.
     */
    private long[] lReConnect =
    { DEFAULT_CONNECT_TIME };
    /**
     * Reconnect timeline.
     */
    private Timeline tReConnectTimeline = null;
    /**
     * Queue timeout.
     */
    private long[] lDeQueTime =
    { DEFAULT_QUEUE_TIME };
    /**
     * Queue timeline.
     */
    private Timeline tDeQueTimeline = null;
    /**
     * Poll time.
     */
    private long[] lPollTime =
    { DEFAULT_POLL_TIME };
    /**
     * Poll timeline.
     */
    private Timeline tPollTimeline = null;
    /**
     * Heartbeat timeout.
     */
    private long[] lHeartBeatTime =
    { DEFAULT_HEART_TIME };
    /**
     * Heartbeat timeline.
     */
    private Timeline tHeartBeatTimeline = null;
    /**
     * Timeout value for the response timer.
     */
    private static final long TIME_OUT = 5 * 1000;
    /**
     * TCP response timer instance.
     */
    private Timer tResponseTimer = null;
    /**
     * Max timeout.
     */
    private int m_nMaxTimeoutCount = DEFAULT_TIMEOUT_COUNT;
    /**
     * Current timeout.
     */
    private int m_nTimeoutCount = 0;
    /**
     * Flag to determine if the queue timeline is paused.
     */
    private boolean bQueueTimePaused = false;
    /**
     * Flag to lock the queue timeline.
     */
    private boolean bQueueLock = false;
    /**
     * Queue lock synchronizer.
     */
    private Object sync = new Object();
    /**
     * Array of valid serial baud rates.
     */
    private String[] m_rates = null;
    /**
     * Default baud rate.
     */
    private int m_baud = 9600;
    /**
     * Default IP address
     */
    private String m_ipAddress = "255.255.255.255";

    /**
     * Properties object.
     */
    Properties m_props = null;

    /**
     * Flag to disable all feedback events.
     */
    private boolean bDisposing = false;

    /**
     * This class implements the Property object
     * 
     */
    public class Property
    {
        /**
         * The property key
         */
        public String key = "";

        /**
         * The property value
         */
        public String value = "";
    }

    /**
     * Default constructor.
     */
    public DeviceUtil()
    {
    }

    /**
     * Alternate constructor to pass in a reference to the Module.
     * 
     * @param mod - the Module reference.
     */
    public DeviceUtil(Module mod)
    {
        setCommonDevice(mod);
    }

    /**
     * Alternate constructor to pass in a reference to the NetLinxDevice.
     * 
     * @param mod - the Module reference.
     * @param nd - the NetLinxDevice reference.
     * @param props - the default Properties object.
     */
    public DeviceUtil(Module mod, NetLinxDevice nd, Properties props)
    {
        setCommonDevice(mod);
        m_props = props;
        // Must run after setCommonDevice, because initialize returns early without a Module.
        initialize(nd);
    }

    /**
     * Initializes initial communication settings.
     * 
     * @param nd - a serial NetLinx Device instance.
     */
    protected void initialize(NetLinxDevice nd)
    {
        if (m_mod == null)
        {
            error("Common device not found");
            return;
        }
        // setup the initial state of the module
        m_mod.log(INFO, "DeviceUtil.initialize(nd) called");

        // isIPControlled throws if the Device-Category property is missing or empty. The catch
        // below then skips creating the timelines, which leaves them null. Callers check them for
        // null before use.
        try
        {
            /*
             * see if the module uses IP communication or determine if it uses
             * Serial/IP communication to set the appropriate instance variables.
             */
            int nDeviceType = isIPControlled();
            // IP_ONLY never stores the NetLinxDevice, so sendString uses the socket only.
            if (nDeviceType == IP_ONLY)
            {
                m_bIPControlled = true;
            }
            else if (nDeviceType == IP_SERIAL)
            {
                // For a multi-interface category, the serial device is used only when a device
                // with a valid DPS was passed. Otherwise the driver falls back to IP.
                if (nd != null && ValidateUtil.isValidDPS(nd.getDPS()))
                {
                    setNetLinxDevice(nd);
                }
                else
                {
                    m_bIPControlled = true;
                }
            }
            else if (nDeviceType == SERIAL_ONLY)
            {
                // A result of 0 (category undetermined) sets neither IP mode nor a device.
                setNetLinxDevice(nd);
            }

            // create the heartbeat timeline
            tHeartBeatTimeline = new Timeline(this, lHeartBeatTime, true,
                    -1);
            // create the queue timeline
            tDeQueTimeline = new Timeline(this, lDeQueTime, true,
                    -1);
            // create the poll timeline
            tPollTimeline = new Timeline(this, lPollTime, true,
                    -1);

            // The reconnect timeline exists only in IP mode. Methods that use it check
            // isIPControlEnabled first.
            if (isIPControlEnabled())
            {
                // set the Reconnect_Time property to the default
                setProperty(RECONNECT_TIME, NumericUtil.ltoa(DEFAULT_CONNECT_TIME));
                // create the reconnect timeline
                tReConnectTimeline = new Timeline(this, lReConnect, true,
                        -1);
                // start the reconnect timeline now
                tReConnectTimeline.start();
            }
            // set the Poll_Time property to the default
            setProperty(POLL_TIME, NumericUtil.ltoa(DEFAULT_POLL_TIME));

            // set the Timeout_Count property to the default
            setProperty(TIMEOUT_COUNT, NumericUtil.itoa(DEFAULT_TIMEOUT_COUNT));
        }
        catch (Exception e)
        {
            error(new StringBuffer("Exception in DeviceUtil initialize() - ")
                    .append(e.toString()).toString());
            e.printStackTrace();
        }
    }

    /**
     * Sets a reference to the common device.
     * 
     * @param mod - the Module reference.
     */
    public void setCommonDevice(Module mod)
    {
        m_mod = mod;
    }

    /**
     * Gets a reference to the common device.
     * 
     * @return the Module - the Module reference.
     */
    public Module getCommonDevice()
    {
        return m_mod;
    }

    /**
     * Gets the state of the device.
     * 
     * @return a boolean - true if the device is online, otherwise false.
     */
    public boolean isDeviceOnLine()
    {
        return m_bOnline;
    }

    /**
     * Gets the state of initialization.
     * 
     * @return a boolean - true if the data has been initialized, otherwise
     * false.
     */
    public boolean isDataInitialized()
    {
        return m_bInitialized;
    }

    /**
     * Sets a reference to the NetLinx device.
     * 
     * @param nd - the NetLinxDevice reference.
     */
    public void setNetLinxDevice(NetLinxDevice nd)
    {
        m_dvDevice = nd;
    }

    /**
     * Gets a reference to the NetLinx device.
     * 
     * @return the NetLinxDevice - the NetLinxDevice reference.
     */
    public NetLinxDevice getNetLinxDevice()
    {
        return m_dvDevice;
    }

    /**
     * Sets the device time out.
     * 
     * @param count - the max timeout count.
     */
    public void setMaxTimeout(int count)
    {
        this.m_nMaxTimeoutCount = count;
    }

    /**
     * Gets the max time out count.
     * 
     * @return an int - the max timeout count.
     */
    public int getMaxTimeout()
    {
        return this.m_nMaxTimeoutCount;
    }

    /**
     * Sets the device time out.
     * 
     * @param count - the timeout count.
     */
    public void setTimeoutCount(int count)
    {
        this.m_nTimeoutCount = count;
    }

    /**
     * Increments the device time out.
     */
    public void incrementTimeout()
    {
        this.m_nTimeoutCount++;
    }

    /**
     * Gets the time out count.
     * 
     * @return an int - the timeout count.
     */
    public int getTimeoutCount()
    {
        return this.m_nTimeoutCount;
    }

    /**
     * Sets a the array of valid baud rates.
     * 
     * @param rates - the array of valid baud rates.
     */
    public void setValidBaudRates(String[] rates)
    {
        m_rates = rates;
    }

    /**
     * Gets a reference to the array of valid baud rates from the default
     * Properties.
     * 
     * @return the array of valid baud rates.
     */
    public String[] getValidBaudRates()
    {
        return m_rates;
    }

    /**
     * Sets a default serial baud rate.
     * 
     * @param rate - the default serial baud rate.
     */
    public void setDefaultBaudRate(int rate)
    {
        m_baud = rate;
        setProperty(BAUD_RATE, NumericUtil.itoa(m_baud));
    }

    /**
     * Sets a default IP Address property.
     * 
     * @param ipAddress - the default IP address.
     */
    public void setDefaultIPAddress(String ipAddress)
    {
        m_ipAddress = ipAddress;
        setProperty(IP_ADDRESS, ipAddress);
    }

    /**
     * Sets a default IP Address and IP Port property.
     * 
     * @param ipAddress - the default IP address property.
     * @param ipPort - the default IP port property.
     */
    public void setDefaultIPAddress(String ipAddress, int ipPort)
    {
        m_ipAddress = ipAddress;
        setProperty(IP_ADDRESS, ipAddress);
        setProperty(IP_PORT, String.valueOf(ipPort));
    }

    /**
     * Determines if the IP Control is enabled.
     * 
     * @return a boolean - true if the IP control is enabled, otherwise false.
     */
    public boolean isIPControlEnabled()
    {
        return m_bIPControlled;
    }

    /**
     * Queries a Module Property.
     * 
     * @param key - the property key value.
     * @return a String - the property value.
     */
    private String getProperty(String key)
    {
        // m_props is consulted only when the Module lookup throws. If the Module simply returns
        // null, that null is returned without falling back.
        try
        {
            if (m_mod != null)
            {
                String value = m_mod.getProperty(key);
                m_mod.log(INFO, new StringBuffer("getProperty(").append(key)
                        .append(") = ").append(value).toString());
                return value;
            }
        }
        catch (Exception e)
        {
            if (m_props != null)
            {
                String value = m_props.getProperty(key);
                m_mod.log(INFO, new StringBuffer("getProperty(").append(key)
                        .append(") = ").append(value).toString());
                return value;
            }
        }
        return null;
    }

    /**
     * Sets a Module Property.
     * 
     * @param key - the property key value.
     * @param value - the property value.
     */
    private void setProperty(String key, String value)
    {
        // Writes to m_props only when the Module write throws. Both branches log through m_mod.
        try
        {
            if (m_mod != null)
            {
                m_mod.setProperty(key, value);
                m_mod.log(INFO, new StringBuffer("setProperty(").append(key).append(",")
                .append(value).append(")").toString());
            }
        }
        catch (Exception e)
        {
            if (m_props != null)
            {
                m_props.setProperty(key, value);
                m_mod.log(INFO, new StringBuffer("setProperty(").append(key).append(",")
                .append(value).append(")").toString());
            }
        }
    }

    /**
     * Gets the corresponding property key that is used internally.
     * 
     * @param key - the property key to update based on support
     * @return a String - the property key.
     */
    public String getPropertyKey(String key)
    {
        // check for compatible property name changes
        if (key.compareToIgnoreCase(BAUD_RATE) == 0)
            key = BAUD_RATE;
        else if (key.compareToIgnoreCase(IP_ADDRESS) == 0)
            key = IP_ADDRESS;
        else if (key.compareToIgnoreCase("IP-Address") == 0)
            key = IP_ADDRESS;
        else if (key.compareToIgnoreCase(IP_PORT) == 0)
            key = IP_PORT;
        else if (key.compareToIgnoreCase(POLL_TIME) == 0)
            key = POLL_TIME;
        else if (key.compareToIgnoreCase(DEVICE_ID) == 0)
            key = DEVICE_ID;
        else if (key.compareToIgnoreCase(TIMEOUT_COUNT) == 0)
            key = TIMEOUT_COUNT;
        else if (key.compareToIgnoreCase(RECONNECT_TIME) == 0)
            key = RECONNECT_TIME;
        else if (key.compareToIgnoreCase(SYSTEM_DIAGNOSTIC) == 0)
            key = SYSTEM_DIAGNOSTIC;

        return key;
    }

    /**
     * Validates a property value for the associated property key.
     * 
     * @param key - the property key to validate.
     * @param value - the property value to validate.
     * @return a validated Property.
     */
    public Property validateProperty(String key, String value)
    {
        Property prop = new Property();
        // check the value for the property
        if (key.compareToIgnoreCase(BAUD_RATE) == 0)
        {
            prop.value = ValidateUtil.validateBaudRate(value,
                    getValidBaudRates(), NumericUtil.itoa(m_baud));
            prop.key = BAUD_RATE;
        }
        else if (key.compareToIgnoreCase(IP_ADDRESS) == 0)
        {
            prop.value = value;
            if (!ValidateUtil.isValidIP(value))
            {
                // An invalid address falls back to the last default set through
                // setDefaultIPAddress.
                prop.value = m_ipAddress;
            }
            prop.key = IP_ADDRESS;
        }
        else if (key.compareToIgnoreCase("IP-Address") == 0)
        {
            prop.value = value;
            if (!ValidateUtil.isValidIP(value))
            {
                prop.value = m_ipAddress;
            }
            prop.key = IP_ADDRESS;
        }
        else if (key.compareToIgnoreCase(IP_PORT) == 0)
        {
            prop.value = value;
            prop.key = IP_PORT;
        }
        else if (key.compareToIgnoreCase(POLL_TIME) == 0)
        {
            prop.value = ValidateUtil.validatePollTime(value,
                    DeviceUtil.POLL_TIME_MIN, DeviceUtil.POLL_TIME_MAX,
                    DeviceUtil.DEFAULT_POLL_TIME);
            prop.key = POLL_TIME;
        }
        else if (key.compareToIgnoreCase(DEVICE_ID) == 0)
        {
            // Device IDs are kept within 0 to 255, with "00" as the fallback.
            prop.value = ValidateUtil.validateDeviceID(value, 0, 255, "00");
            prop.key = DEVICE_ID;
        }
        else if (key.compareToIgnoreCase(TIMEOUT_COUNT) == 0)
        {
            // The upper bound is the current maximum timeout, not a fixed constant.
            prop.value = ValidateUtil.validateTimeoutCount(value,
                    getMaxTimeout(), DeviceUtil.DEFAULT_TIMEOUT_COUNT);
            prop.key = TIMEOUT_COUNT;
        }
        else if (key.compareToIgnoreCase(RECONNECT_TIME) == 0)
        {
            prop.value = ValidateUtil.validateReconnnectTime(value,
                    RECONNECT_TIME_MIN, RECONNECT_TIME_MAX,
                    DEFAULT_CONNECT_TIME);
            prop.key = RECONNECT_TIME;
        }
        else if (key.compareToIgnoreCase(SYSTEM_DIAGNOSTIC) == 0)
        {
            // A value of 1 forces both the online and the data-initialized states true. Any other
            // value only passes through.
            if(NumericUtil.atoi(value) == 1)
            {
                m_bOnline = setOnlineState(true);
                m_bInitialized = setDataInitializedState(true);
            }
            prop.value = value;
            prop.key = SYSTEM_DIAGNOSTIC;
        }
        else
        {
            // Unrecognised keys are returned unchanged and without validation.
            prop.value = value;
            prop.key = key;
        }
        return prop;
    }

    /**
     * Refreshes the online and data initialized event.
     */
    public void refresh()
    {
        if (m_mod != null)
        {
            m_mod.log(INFO, "DeviceUtil.refresh() called");
            m_mod.processDeviceOnLineEvent(new ModuleComponentEvent(this.m_mod, isDeviceOnLine(), 1));
            m_mod.processDataInitializedEvent(new ModuleComponentEvent(this.m_mod, isDataInitialized(), 1));
        }
    }

    /**
     * Reinitializes the driver and puts it in a known state.
     */
    public void reinitialize()
    {
        if (m_mod != null)
        {
            m_mod.log(INFO, "DeviceUtil.reinitialize() called");
        }

        // kill all processes
        killResponseTimer();

        if (tHeartBeatTimeline != null)
        {
            tHeartBeatTimeline.kill();
        }
        if (tDeQueTimeline != null)
        {
            tDeQueTimeline.kill();
        }
        if (tPollTimeline != null)
        {
            tPollTimeline.kill();
        }
        if (isIPControlEnabled() && tReConnectTimeline != null)
        {
            tReConnectTimeline.kill();
        }

        // reset the Maximum Timeout counter
        setMaxTimeout(NumericUtil.atoi(getProperty(TIMEOUT_COUNT)));

        // close the socket connection
        if (isIPControlEnabled() && isConnected())
        {
            ipClose();
        }
        // reset the flag to force reinitialization
        if (isDataInitialized())
        {
            m_bInitialized = setDataInitializedState(false);
        }
        // free the timeline queue lock
        lockQueue(false);

        // set the flag to false to make sure the queue timline runs again
        bQueueTimePaused = false;
    }

    /**
     * Disposes of this driver session.
     */
    public void dispose()
    {
        if (m_mod != null)
        {
            m_mod.log(INFO, "DeviceUtil.dispose() called");
        }

        // Set first so that ipConnect, reconnect, handleOnlineEvent, startPolling and startTimer
        // all return early from here on.
        bDisposing = true;
        try
        {
            // cleanup an open SocketConnection instance
            if (isIPControlEnabled() && ipConnection != null)
            {
                // The socket is closed before dispose, and the reference is cleared so that
                // isConnected reports false afterwards.
                ipClose();
                ipConnection.dispose();
                ipConnection = null;
            }
        }
        catch (Exception e)
        {
            System.out.println(new StringBuffer(
                    "Exception in dispose()").append(e.toString()
                    ).toString());
            e.printStackTrace();
        }
        finally
        {
            // kill all processes
            killResponseTimer();

            // Timelines are killed and nulled in finally so that they stop even if socket cleanup
            // throws.
            if (tHeartBeatTimeline != null)
            {
                tHeartBeatTimeline.kill();
                tHeartBeatTimeline = null;
            }
            if (tDeQueTimeline != null)
            {
                tDeQueTimeline.kill();
                tDeQueTimeline = null;
            }
            if (tPollTimeline != null)
            {
                tPollTimeline.kill();
                tPollTimeline = null;
            }
            if (isIPControlEnabled() && tReConnectTimeline != null)
            {
                tReConnectTimeline.kill();
                tReConnectTimeline = null;
            }
        }
    }

    /**
     * Locks the queue to make sure no queries are sent out when feedback is
     * being parsed and processed.
     * 
     * @param bLock - the flag to lock/unlock the queue.
     */
    public void lockQueue(boolean bLock)
    {
        if (m_mod != null)
        {
            m_mod.log(INFO, new StringBuffer("lockQueue(").append(bLock).append(")").toString());
        }
        synchronized (sync)
        {
            // The write is synchronized on sync. isQueueLocked reads the field without the lock.
            bQueueLock = bLock;
        }
    }

    /**
     * Tests to see if the queue is locked.
     * 
     * @return bQueueLock - true if the queue is locked, otherwise false.
     */
    public boolean isQueueLocked()
    {
        return bQueueLock;
    }

    /**
     * Connects the IP socket.
     * 
     * @return a boolean - true if a connection attempt is being made, otherwise
     * returns false if the socket is already connecting or connected.
     */
    public boolean ipConnect()
    {
        if(bDisposing) return false;
        if (m_mod == null)
        {
            error("Common device not found");
            return false;
        }
        // Does nothing while a socket is already open or an attempt is still pending.
        // m_bConnecting stays true until handleOnlineEvent or handleOfflineEvent clears it. If
        // neither event arrives, every later call returns false.
        if (!isConnected() && !m_bConnecting)
        {
            m_mod.log(INFO, "connecting socket...");
            // set the connecting flag to true
            m_bConnecting = true;
            String ipAddress = getIPAddress(m_ipAddress);
            int nPort = NumericUtil.atoi(getProperty(IP_PORT));
            // The SocketConnection is created once and reused. Later attempts only retarget it to
            // the current address and port properties.
            if (ipConnection == null)
            {
                ipConnection = new SocketConnection(ipAddress, nPort, 1024,
                        this);
            }
            else
            {
                ipConnection.setAddressAndPort(ipAddress, nPort);
            }
            // initiate the socket connection
            return ipConnection.connect();
        }
        return false;
    }

    /**
     * Disconnects the IP socket.
     */
    public void ipClose()
    {
        if (m_mod != null)
        {
            m_mod.log(INFO, "closing socket...");
        }
        if (isConnected())
        {
            ipConnection.disconnect();
        }
    }

    /**
     * Gets the socket connection state.
     * 
     * @return true if the socket is connected, otherwise false.
     */
    public boolean isConnected()
    {
        boolean connected = false;
        if (ipConnection != null)
        {
            connected = ipConnection.isConnected();
        }
        return connected;
    }

    /**
     * Starts the ReConnect Timeline. Call this method after an offline event
     * occurs.
     */
    public void reconnect()
    {
        if(bDisposing) return;
        if (m_mod != null)
        {
            m_mod.log(INFO, "DeviceUtil.reconnect() called");
        }
        if (isIPControlEnabled())
        {
            // The interval is re-read from Reconnect_Time on every call, so a property change
            // takes effect on the next reconnect.
            lReConnect[0] = NumericUtil.atol(getProperty(RECONNECT_TIME));
            // reload the reconnect timeline with the reconnect time value
            tReConnectTimeline.reload(lReConnect);
            tReConnectTimeline.start();
        }
    }

    /**
     * Handles online events based on IP or Serial communication.
     */
    public void handleOnlineEvent()
    {
        if(bDisposing) return;
        if (m_mod != null)
        {
            m_mod.log(INFO, "DeviceUtil.handleOnlineEvent() called");
        }

        // auto-set the comm settings
        if (!isIPControlEnabled())
        {
            // Serial mode needs a NetLinxDevice. Without one, the queue and heartbeat timelines
            // are not started.
            if (m_dvDevice == null)
            {
                error("NetLinxDevice not found");
                return;
            }

            // determine the interface type and call the setCommPort() method
            if (m_mod instanceof IDeviceListener)
            {
                ((IDeviceListener) m_mod).setCommPort();
            }
        }

        // Once online over IP, the reconnect attempts stop and the connecting flag is released.
        if (isIPControlEnabled())
        {
            if (tReConnectTimeline != null)
            {
                tReConnectTimeline.kill();
            }
            // clear the connecting flag again
            m_bConnecting = false;
        }

        // start the queue timeline
        if (tDeQueTimeline != null)
        {
            tDeQueTimeline.start();
        }

        if (tHeartBeatTimeline != null)
        {
            tHeartBeatTimeline.start();
        }
    }

    /**
     * Opens the link to the device again: over IP through the reconnect timeline, over serial at
     * once as an online event.
     */
    public void intitializeConnection()
    {
        if (isIPControlEnabled())
        {
            reconnect();
        }
        else if (m_mod instanceof IDeviceListener)
        {
            ((IDeviceListener) m_mod).handleOnlineEvent();
        }
    }

    /**
     * Handles the data events of the serial device: online (512), offline (1024), error (128)
     * and received strings (32).
     * 
     * @param evt - the data event.
     */
    public void handleDataEvent(Event evt)
    {
        if (!(m_mod instanceof IDeviceListener) || isIPControlEnabled())
        {
            return;
        }
        IDeviceListener dev = (IDeviceListener) m_mod;
        switch (evt.type)
        {
        case 512:
            dev.handleOnlineEvent();
            break;
        case 1024:
            dev.handleOfflineEvent();
            break;
        case 128:
            dev.handleErrorEvent(0);
            break;
        case 32:
            byte[] data = (byte[]) evt.dataValue;
            handleReceive(data.length, data);
            break;
        }
    }

    /**
     * Handles device offline events based on IP or Serial communication.
     */
    public void handleOfflineEvent()
    {
        if (m_mod != null)
        {
            m_mod.log(INFO, "DeviceUtil.handleOfflineEvent() called");
        }

        if (isDeviceOnLine())
        {
            // check for timeouts
            incrementTimeout();

            // Offline events are counted the same way as response timeouts. A single socket drop
            // does not mark an online device offline until the count reaches the maximum.
            if (getTimeoutCount() >= getMaxTimeout())
            {
                if (m_mod != null)
                {
                    m_mod.log(INFO, "Setting device offline.");
                }
                // set the state of the device
                setOnlineState(false);
                // reset the timeout counter
                setTimeoutCount(0);
            }
        }

        // Any offline event clears the data-initialized state at once, whatever the timeout count
        // is.
        if (isDataInitialized())
        {
            setDataInitializedState(false);
        }

        // if using IP, set the connecting flag to false
        if (isIPControlEnabled())
        {
            if (m_mod != null)
            {
                m_mod.log(INFO, "Socket closed by peer");
            }
            // clear the connecting flag
            m_bConnecting = false;
        }

        // reinitialize the driver
        if(m_mod != null) m_mod.reinitialize();
    }

    /**
     * Handles device error events based on IP or Serial communication.
     * 
     * @param error - the error code from the device.
     */
    public void handleErrorEvent(int error)
    {
        if (m_mod != null)
        {
            m_mod.log(INFO, new StringBuffer("DeviceUtil.handleErrorEvent(")
                    .append(error).append(")").toString());
        }

        switch (error)
        {
        // Each error code only changes the log text. The close-or-offline handling below is the
        // same for all codes.
        case -4:
            if (m_mod != null)
            {
                m_mod.log(INFO, "handleErrorEvent: socket failed to connect");
            }
            break;
        case -1:
            if (m_mod != null)
            {
                m_mod.log(INFO, "handleErrorEvent: socket timed out");
            }
            break;
        default:
            if (m_mod != null)
            {
                m_mod.log(INFO, new StringBuffer(
                        "handleErrorEvent: unknown error - status [").append(
                        error).append("]").toString());
            }
            break;
        }

        // If a socket is still open, only the socket is closed here. Otherwise the offline
        // handling is invoked directly, because no socket status will follow.
        if (isIPControlEnabled() && isConnected())
        {
            ipClose();
        }
        else
        {
            // set the device status to offline manually
            if (m_mod instanceof IDeviceListener)
            {
                ((IDeviceListener) m_mod).handleOfflineEvent();
            }
        }
    }

    /**
     * Processes Properties Diagnostics and other non-control based events.
     * 
     * @param timeline - the Timeline instance that has expired.
     */
    public void handleTimelineEvent(Timeline timeline)
    {
        // the queued command is ready to be executed
        if (timeline == tDeQueTimeline)
        {
            if (m_mod instanceof IDeviceListener)
            {
                ((IDeviceListener) m_mod).deQueue();
            }
        }
        else if (timeline == tPollTimeline)
        {
            // time to poll the unit again
            if (m_mod instanceof IDeviceListener)
            {
                ((IDeviceListener) m_mod).pollEvent();
            }
        }
        else if (timeline == tHeartBeatTimeline)
        {
            // time to send the heartbeat
            if (m_mod instanceof IDeviceListener)
            {
                ((IDeviceListener) m_mod).heartbeatEvent();
            }
            // start the response timer
            startResponseTimer();
        }
        else if (timeline == tReConnectTimeline)
        {
            // Guards against overlapping connect attempts. The reconnect timeline keeps firing
            // until handleOnlineEvent kills it.
            if(isConnected() || m_bConnecting == true) return;
            // connect the socket
            ipConnect();
        }
    }

    /**
     * Handles timer events.
     * 
     * @param timer - the Timer instance that has expired.
     */
    public void handleTimerEvent(Timer timer)
    {
        if (timer == tResponseTimer)
        {
            if (m_mod != null)
            {
                m_mod.log(INFO, "Response timer timed out.");
            }
            // Clears the reference first so that startResponseTimer can create a fresh timer after
            // the reinitialize below. A non-null reference would block any new response timer.
            tResponseTimer = null;
            // unlock the queue
            lockQueue(false);
            // check for timeouts
            if (isDeviceOnLine())
            {
                // check for timeouts
                incrementTimeout();
                // The device goes offline only after getMaxTimeout() consecutive misses. The
                // counter then restarts at 0. With the default of 3, the third expired response
                // timer sets it offline.
                if (getTimeoutCount() >= getMaxTimeout())
                {
                    if (m_mod != null)
                    {
                        m_mod.log(INFO, "Setting device offline.");
                    }
                    // set the state of the device
                    setOnlineState(false);
                    // reset the timeout counter
                    setTimeoutCount(0);
                }
            }
            // Reinitialization runs on every timeout, even while the miss count is still below the
            // maximum.
            if(m_mod != null) m_mod.reinitialize();
        }
    }

    /**
     * socketConnection method
     * 
     * @param bytesReceived
     * @param data
     */
    public void handleReceive(int bytesReceived, byte[] data)
    {
        if (m_mod != null)
        {
            // The raw bytes are passed back as text before the Module parses them. The text is
            // built with the platform default charset and covers only the first bytesReceived
            // bytes.
            m_mod.processPassBackEvent(new ModuleComponentEvent(this.m_mod, new String(
                    data, 0, bytesReceived), 1));
        }
        if (m_mod instanceof IDeviceListener)
        {
            ((IDeviceListener)m_mod).handleIncomingData(bytesReceived, data);
        }
    }

    /**
     * socketConnection method
     * 
     * @param status
     */
    public void handleSocketStatus(int status)
    {
        if (m_mod != null)
        {
            m_mod.log(INFO,
                    new StringBuffer("DeviceUtil.handleSocketStatus(").append(
                            status).append(") called").toString());
        }

        switch (status)
        {
        // Status 1 is routed as online and -2 as offline. Every other value goes to
        // handleErrorEvent, which also covers the -4 and -1 cases logged there.
        case 1:
            if (m_mod instanceof IDeviceListener)
            {
                ((IDeviceListener) m_mod).handleOnlineEvent();
            }
            break;
        case -2:
            if (m_mod instanceof IDeviceListener)
            {
                ((IDeviceListener) m_mod).handleOfflineEvent();
            }
            break;
        default:
            if (m_mod instanceof IDeviceListener)
            {
                ((IDeviceListener) m_mod).handleErrorEvent(status);
            }
            break;
        }
    }

    /**
     * Kills an existing Response Timer in case one needs to be re-started.
     */
    public void killResponseTimer()
    {
        if (tResponseTimer != null)
        {
            tResponseTimer = stopTimer(tResponseTimer, "tResponseTimer");
        }
    }

    /**
     * Starts a Response Timer to wait for Heartbeat feedback from the device.
     */
    public void startResponseTimer()
    {
        if (tResponseTimer == null)
        {
            tResponseTimer = startTimer("tResponseTimer", TIME_OUT);
        }
    }

    /**
     * Pauses the DeQueue Timeline, typically when processing feedback.
     */
    public void pauseQueueTimeline()
    {
        if (m_mod != null)
        {
            m_mod.log(INFO, "DeviceUtil.pauseQueueTimeline() called");
        }

        // The paused flag makes pause and restart idempotent. A second pause, or a restart without
        // a pause, is ignored.
        if (tDeQueTimeline != null && bQueueTimePaused == false)
        {
            tDeQueTimeline.pause();
            bQueueTimePaused = true;
        }
    }

    /**
     * Restarts the DeQueue Timeline, typically after processing feedback.
     */
    public void restartQueueTimeline()
    {
        if (m_mod != null)
        {
            m_mod.log(INFO, "DeviceUtil.restartQueueTimeline() called");
        }

        if (tDeQueTimeline != null && bQueueTimePaused == true)
        {
            // Cleared so that reinitialize and the next pause see the timeline as running.
            tDeQueTimeline.restart();
            bQueueTimePaused = false;
        }
    }

    /**
     * Starts the Polling Timeline.
     */
    public void startPolling()
    {
        if(bDisposing) return;
        if (tPollTimeline != null && m_mod != null)
        {
            // get the poll time value
            lPollTime[0] = NumericUtil.atol(getProperty(POLL_TIME));
            // Same pattern as reconnect. The poll interval is reloaded from Poll_Time each time
            // polling starts.
            tPollTimeline.reload(lPollTime);
            tPollTimeline.start();
            m_mod.log(INFO, "Polling started...");
        }
    }

    /**
     * Sends a feedback string event to the dup string or advanced event
     * 
     * @param msg - the String to send.
     * @param advEv - the advanced event object.
     * @param zone - the module subscription zone.
     * @param device - the NetLinxDevice instance.
     */
    public void fnSendStringFeedback(String msg, AdvancedEvent advEv, int zone,
            Object device)
    {
        if (m_mod == null)
        {
            error("Common device not found");
            return;
        }
        // The message is copied, and its bytes use the platform default encoding.
        String response = new String(msg);
        Event ev = new Event();

        if (device != null)
        { // check for null - this may be a generic event
            // The device is cast to NetLinxDevice, so a non-null argument of any other type throws
            // ClassCastException.
            ev.dps = ((NetLinxDevice) device).getDPS();
        }
        ev.type = 64;
        ev.dataType = 9;
        ev.dataValue = response.getBytes();

        ModuleComponentEvent e = new ModuleComponentEvent(this.m_mod,
                advEv, ev, zone);
        m_mod.processAdvancedEvent(e);
    }

    /**
     * Sends a feedback level event to the dup level or advanced event
     * 
     * @param levelID - the level event ID.
     * @param levelValue - the level event value.
     * @param advEv - the advanced event object.
     * @param zone - the module subscription zone.
     * @param device - the NetLinxDevice instance.
     */
    public void fnSendLevelFeedback(int levelID, int levelValue,
            AdvancedEvent advEv, int zone, Object device)
    {
        if (m_mod == null)
        {
            error("Common device not found");
            return;
        }

        Event ev = new Event();

        if (device != null)
        { // check for null - this may be a generic event
            ev.dps = ((NetLinxDevice) device).getDPS();
        }

        ev.idx = levelID;
        ev.type = 16;
        ev.dataType = 1;
        ev.dataValue = new Level(levelValue);

        ModuleComponentEvent e = new ModuleComponentEvent(this.m_mod,
                advEv, ev, zone);
        m_mod.processAdvancedEvent(e);
    }

    /**
     * Sends a feedback channel event to the dup channel or advanced event
     * 
     * @param chanID - the channel event index.
     * @param chanValue - the channel event value.
     * @param advEv - the advanced event object.
     * @param zone - the module subscription zone.
     * @param device - the NetLinxDevice instance.
     */
    public void fnSendChannelFeedback(int chanID, boolean chanValue,
            AdvancedEvent advEv, int zone, Object device)
    {
        if (m_mod == null)
        {
            error("Common device not found");
            return;
        }
        Event ev = new Event();

        if (device != null)
        { // check for null - this may be a generic event
            ev.dps = ((NetLinxDevice) device).getDPS();
        }
        ev.idx = chanID;
        // push on true, release on false
        ev.type = chanValue ? 4 : 8;

        ModuleComponentEvent e = new ModuleComponentEvent(this.m_mod,
                advEv, ev, zone);
        m_mod.processAdvancedEvent(e);
    }

    /**
     * Gets the serial device baud rate from properties.
     * 
     * @param sDefaultRate - the default baud rate.
     * @param sValidRates - the array of valid baud rates.
     * @return String - the baud rate from Properties or the default value.
     */
    public String fnGetBaudRate(String sDefaultRate, String[] sValidRates)
    {
        if (m_mod == null)
        {
            error("Common device not found");
            return null;
        }
        String rate = getProperty(BAUD_RATE);
        String newrate = ValidateUtil.validateBaudRate(rate, sValidRates,
                sDefaultRate);

        if (rate == null || !rate.equals(newrate))
        {
            m_mod.log(INFO, new StringBuffer("Changing Baud rate to ").append(newrate)
                    .toString());
            // set the value of the property to the default number
            setProperty(BAUD_RATE, newrate);
        }

        return newrate;
    }

    /**
     * Gets the DeviceID property set for the device.
     * 
     * @param sDefaultID - the default device ID value.
     * @param nMinID - minimum ID range.
     * @param nMaxID - maximum ID range.
     * @return byte - the ID value for the device.
     */
    public byte fnGetDeviceID(String sDefaultID, int nMinID, int nMaxID)
    {

        if (m_mod == null)
        {
            error("Common device not found");
            return 0;
        }
        String id = getProperty(DEVICE_ID);
        String newID = ValidateUtil.validateDeviceID(id, nMinID, nMaxID,
                sDefaultID);

        if (id == null || !id.equals(newID))
        {
            m_mod
                    .log(INFO,
                            "Invalid value for the Device ID Property. Setting default.");
            setProperty(DEVICE_ID, newID);
        }

        // The narrowing cast keeps the low 8 bits. For example, ID 200 is returned as the byte
        // -56.
        return (byte) NumericUtil.ATOI(newID);
    }

    /**
     * Sets the state of the device using the Module class.
     * 
     * @param state - the boolean state of the device.
     */
    public boolean setOnlineState(boolean state)
    {
        if (m_mod == null)
        {
            error("Common device not found");
            return false;
        }
        // Compares against the Module's own state, not m_bOnline. An event is sent and m_bOnline
        // updated only when the Module's state actually changes. The requested state is returned
        // either way.
        if (m_mod.isDeviceOnLine() != state)
        {
            m_bOnline = state;
            m_mod.processDeviceOnLineEvent(new ModuleComponentEvent(this.m_mod,
                    state, 1));
        }
        return state;
    }

    /**
     * Sets the state of initialization.
     * 
     * @param state - a boolean of the initialized state.
     */
    public boolean setDataInitializedState(boolean state)
    {
        if (m_mod == null)
        {
            error("Common device not found");
            return false;
        }
        // Same rule as setOnlineState. The Module's own flag decides whether an event fires and
        // whether m_bInitialized changes.
        if (m_mod.isDataInitialized() != state)
        {
            m_bInitialized = state;
            m_mod.processDataInitializedEvent(new ModuleComponentEvent(this.m_mod,
                    state, 1));
        }
        return state;
    }

    /**
     * Gets the IP address from the property list.
     * 
     * @param defaultIP - the default IP address.
     */
    public String getIPAddress(String defaultIP)
    {
        if (m_mod == null)
        {
            error("Common device not found");
            return null;
        }
        String addr = getProperty(IP_ADDRESS);

        // Prefers IP_Address, then falls back to the hyphenated key. If both are empty, the
        // default is written back to IP_Address.
        if (addr != null && addr.length() > 0)
            return addr;

        addr = getProperty("IP-Address");
        if (addr != null && addr.length() > 0)
            return addr;

        if (m_mod != null)
        {
            m_mod.log(INFO, "Invalid value for the IP Address Property. Setting default.");
        }

        setProperty(IP_ADDRESS, defaultIP);
        return defaultIP;
    }

    /**
     * Checks to see if the device is IP or IP/Serial controlled.
     * 
     * @return an int - IP_ONLY, IP_SERIAL, SERIAL_ONLY, or 0 if undetermined.
     * @throws IllegalArgumentException - if the property value is incorrect.
     * @throws NullPointerException - if properties are not found or available.
     */
    public int isIPControlled() throws IllegalArgumentException,
            NullPointerException
    {
        int nIPType = 0;

        // ensure there is an active properties object
        if (m_mod != null)
        {
            // check the device category
            String deviceType = getProperty("Device-Category");
            if (deviceType != null)
            {
                if (deviceType.length() > 0)
                {
                    deviceType = deviceType.toUpperCase();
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

            // check IP cases
            if (deviceType.equals("IP"))
            {
                nIPType = IP_ONLY;
            }
            else if (deviceType.indexOf("IP") > -1
                    && (deviceType.indexOf("SERIAL") > -1 || deviceType
                            .indexOf("RS-") > -1))
            {
                // get the IP-Address property
                String ipAddress = getProperty(IP_ADDRESS);
                if (ipAddress == null || ipAddress.length() == 0)
                    ipAddress = getProperty("IP-Address");
                // for multi-interface -> check if the IP address is valid - if not, then it is just serial!
                if (ValidateUtil.isValidIP(ipAddress))
                {
                    nIPType = IP_ONLY;
                }
                else
                {
                    nIPType = IP_SERIAL;
                }
            }
            else if (deviceType.indexOf("SERIAL") > -1
                    || deviceType.indexOf("RS-") > -1)
            {
                nIPType = SERIAL_ONLY;
            }
            else if (deviceType.indexOf("IP") >= 0)
            {
                // get the IP-Address property
                String ipAddress = getProperty(IP_ADDRESS);
                if (ipAddress == null || ipAddress.length() == 0)
                    ipAddress = getProperty("IP-Address");
                // only IP controlled if the IP address is valid
                if (ValidateUtil.isValidIP(ipAddress))
                {
                    nIPType = IP_ONLY;
                }
            }
        }
        else
        {
            throw new NullPointerException("Module properties unavailable!");
        }

        return nIPType;
    }

    /**
     * Checks to see if a NetLinxDevice is serial or not.
     * 
     * @param nd - the NetLinxDevice instance.
     * @return a boolean - true if device is serial, otherwise false.
     * @throws NullPointerException - if nd is null.
     */
    public boolean isSerialControlled(NetLinxDevice nd)
            throws NullPointerException
    {
        boolean bSerial = false;
        // ensure a device was passed in
        if (nd != null)
        {

            // The cast to Object lets the instanceof test compile against SerialDevice. If the
            // device is not a SerialDevice instance, a valid DPS still counts as serial.
            if ((Object) nd instanceof SerialDevice)
                bSerial = true;

            // if not a serial device instance, check for a valid DPS
            if (!bSerial)
            {
                bSerial = ValidateUtil.isValidDPS(nd.getDPS());
            }
        }
        else
        {
            throw new NullPointerException("Invalid NetLinx Device passed in!");
        }
        return bSerial;
    }

    /**
     * Checks to see if the device is a dynamic device.
     * 
     * @return true if the Dynamic-Type property is set, false otherwise.
     * @throws NullPointerException if module properties are unavailable
     */
    public boolean isDynamicDevice()
    {
        boolean bDynamic = false;
        // ensure there is an active properties object
        if (m_mod != null)
        {
            String dynamicType = getProperty("Dynamic-Type");
            if (dynamicType != null && dynamicType.length() > 0)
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
     * Gets the reference to the virtual device as defined in the
     * Duet-Device property.
     * 
     * @return the virtual NetLinx device DPS restored from the Duet-Device key
     * in the Properties.
     */
    public DPS getVirtualDPS()
    {
        if (m_mod == null)
        {
            error("Common device not found");
            return null;
        }
        String vdStr = getProperty("Duet-Device");

        if (vdStr == null || vdStr.length() == 0)
        {
            error("Virtual device not found");
            return null;
        }
        return new DPS(vdStr);
    }

    /**
     * Populates the advanced event index based on the virtual device index.
     * 
     * @param eventDPS the event DPS reference.
     * @return int - the advanced event index.
     */
    public int getAdvancedIndex(DPS eventDPS)
    {
        int index = 0;
        // match up the virtual device used
        DPS virtualDPS = getVirtualDPS();
        // A match on both the device number and the system number selects the event's port as the
        // index. The result is 0 otherwise, or when no virtual device is defined.
        if (virtualDPS != null && (eventDPS.getDevice() == virtualDPS.getDevice())
                && (eventDPS.getSystem() == virtualDPS.getSystem()))
        {
            index = eventDPS.getPort();
        }
        return index;
    }

    /**
     * Checks to see if the file name is valid or not.
     * 
     * @return true if the file name is valid, false otherwise.
     */
    public boolean IsFileNameValid(String strFileName)
    {
        String strReservedName = "";
        String strmsg = "";
        // check for invalid chars: ? " > < | / *
        if ((strFileName.indexOf("?") == -1)
                && (strFileName.indexOf("\"") == -1)
                && (strFileName.indexOf(">") == -1)
                && (strFileName.indexOf("<") == -1)
                && (strFileName.indexOf("|") == -1)
                && (strFileName.indexOf("/") == -1)
                && (strFileName.indexOf("*") == -1))
        {

            // Only the final path component is compared against the reserved names.
            File splitFile = new File(strFileName);

            String strName = splitFile.getName();

            String strMsgFormat = "%s is a reserved device name and cannot be used for a files.";

            /* check for reserved names: COM1..COM10, LPT1..LPT10, NUL, PRN, AUX, CON */
            for (int i = 0; i < 10; i++)
            {
                // The name is built with i + 1, so the checked names are COM1 to COM10 and not
                // COM0 to COM9.
                strReservedName = new StringBuffer("COM").append(i+1).toString();

                if (strName.compareToIgnoreCase(strReservedName) == 0)
                {
                    // Only the first slot is filled, for the single %s in the format.
                    Object[] msgList = new Object[3];
                    msgList[0] = strReservedName;
                    strmsg = FormatUtil.sprintf(strMsgFormat, msgList);
                    System.out.println(strmsg);
                    return false;
                }
            }

            for (int i = 0; i < 10; i++)
            {
                strReservedName = new StringBuffer("LPT").append(i+1).toString();

                if (strName.compareToIgnoreCase(strReservedName) == 0)
                {
                    Object[] msgList = new Object[3];
                    msgList[0] = strReservedName;
                    strmsg = FormatUtil.sprintf(strMsgFormat, msgList);
                    System.out.println(strmsg);
                    return false;
                }
            }

            if (strName.compareToIgnoreCase("NUL") == 0)
            {
                Object[] msgList = new Object[3];
                msgList[0] = new String("NUL");
                strmsg = FormatUtil.sprintf(strMsgFormat, msgList);
                System.out.println(strmsg);
                return false;
            }

            if (strName.compareToIgnoreCase("PRN") == 0)
            {
                Object[] msgList = new Object[3];
                msgList[0] = new String("PRN");
                strmsg = FormatUtil.sprintf(strMsgFormat, msgList);
                System.out.println(strmsg);
                return false;
            }

            if (strName.compareToIgnoreCase("AUX") == 0)
            {
                Object[] msgList = new Object[3];
                msgList[0] = new String("AUX");
                strmsg = FormatUtil.sprintf(strMsgFormat, msgList);
                System.out.println(strmsg);
                return false;
            }

            if (strName.compareToIgnoreCase("CON") == 0)
            {
                Object[] msgList = new Object[3];
                msgList[0] = new String("CON");
                strmsg = FormatUtil.sprintf(strMsgFormat, msgList);
                System.out.println(strmsg);
                return false;
            }

        }
        else
        {
            strmsg = new StringBuffer("The ").append(strFileName).append(" has invalid characters.").toString();
            System.out.println(strmsg);
            return false;
        }

        return true;
    }

    /**
     * Starts a new timer.
     * 
     * @param name of the Timer.
     * @param lTime - the interval of the timer.
     * @return the new Timer instance.
     */
    public Timer startTimer(String name, long lTime)
    {
        if(bDisposing) return null;
        if (m_mod != null)
        {
            m_mod.log(INFO, new StringBuffer("startTimer(").append(name).append(", ")
                    .append(lTime).append(")").toString());
        }
        Timer timer = new Timer(this, lTime);
        timer.start();
        return timer;
    }

    /**
     * Stops an existing timer.
     * 
     * @param timer - the Timer instance to stop and terminate.
     * @param name of the Timer.
     */
    public Timer stopTimer(Timer timer, String name)
    {
        if (timer != null)
        {
            if (m_mod != null)
            {
                m_mod.log(INFO, new StringBuffer("stopTimer(").append(name)
                        .append(")").toString());
            }
            timer.cancel();
            timer = null;
        }
        return timer;
    }

    /**
     * Sets the CTS pin.
     */
    public void setCTSEnable(boolean on)
    {
        if (on)
        {
            // make the command
            m_dvDevice.sendCommand("CTSPSH");
        }
    }

    /**
     * Sets the baud rate.
     * 
     * @param baud - the baud rate.
     */
    public void setBaud(String baud)
    {
        // make the command
        m_dvDevice.sendCommand(new StringBuffer("SET BAUD ").append(baud)
                .toString());
    }

    /**
     * Sets the baud rate.
     * 
     * @param baud - the baud rate.
     * @param temporary - used for temporary baud rates.
     */
    public void setBaud(String baud, boolean temporary)
    {
        // TSET is sent only when the device ID is above 255 and a temporary rate is asked for.
        // Every other combination sends a permanent SET BAUD.
        if (NetLinxSystemUtil.getDeviceID(m_dvDevice.getDPS()) > 255 && temporary)
        {
            // make the command
            m_dvDevice.sendCommand(new StringBuffer("TSET BAUD ").append(baud)
                    .toString());
        }
        else
        {
            // make the command
            m_dvDevice.sendCommand(new StringBuffer("SET BAUD ").append(baud)
                    .toString());
        }
    }

    /**
     * Sets the time to delay before sending the next character
     * 
     * @param time - the time in milliseconds.
     */
    public void setCharDelay(int time)
    {
        // Converts the millisecond value to 100 microsecond units before the range checks. For
        // example, 20 gives 200, and 0 gives 0.
        time = time * 10;

        // check to see if time can fit in half-ms's which allows times up to
        // 1275 ms
        if (time < 256)
        {

            // make the command
            m_dvDevice.sendCommand(new StringBuffer("CHARD-")
                    .append(time).toString());
        }
        else
        { // use the 10ms 13-bit parameter
            // Only values of 256 or more reach here, which means inputs above 25 ms. Dividing
            // by 10 turns the value back into milliseconds for CHARDM. For example, 300 ms becomes
            // 3000 and then 300, which is then capped at 255.
            time /= 10; // can only be accurate to 10ms intervals if time >
            // 1275

            // make sure the parameter is not too big
            if (time > (char) 0xFF)
            {
                // Caps the CHARDM parameter at 255. The (char) 0xFF comparison is just the int
                // 255.
                time = 0xFF;
            }

            // make the command
            m_dvDevice.sendCommand(new StringBuffer("CHARDM-")
                    .append(time).toString());
        }
    }

    /**
     * Sets the 9-bit mode.
     * 
     * @param on - flag to turn on/off 9-bit.
     */
    public void set9BitMode(boolean on)
    {
        if (on)
        {
            m_dvDevice.sendCommand("B9MON");
        }
        else
        {
            m_dvDevice.sendCommand("B9MOFF");
        }
    }

    /**
     * Sets the receive enable.
     * 
     * @param on - the flag to turn on/off the receiver.
     */
    public void setReceiveEnable(boolean on)
    {
        if (on)
        {
            m_dvDevice.sendCommand("RXON");
        }
        else
        {
            m_dvDevice.sendCommand("RXOFF");
        }
    }

    /**
     * Sets the hardware handsharing.
     * 
     * @param on - the flag to turn on/off the hardware handshaking.
     */
    public void setHardwareHandshake(boolean on)
    {
        if (on)
        {
            m_dvDevice.sendCommand("HSON");
        }
        else
        {
            m_dvDevice.sendCommand("HSOFF");
        }
    }

    /**
     * Sets the software handsharing.
     * 
     * @param on - the flag to turn on/off the software handshaking.
     */
    public void setSoftwareHandshake(boolean on)
    {
        if (on)
        {
            m_dvDevice.sendCommand("XON");
        }
        else
        {
            m_dvDevice.sendCommand("XOFF");
        }
    }

    /**
     * Sends a byte array to the socket connection.
     * 
     * @param msg - the byte array of data to send.
     */
    public void sendString(byte[] msg)
    {
        // check to determine which communication protocol to use
        if (isIPControlEnabled())
        {
            try
            {
                // A write failure is only logged, and the message is dropped.
                ipConnection.write(msg);
            }
            catch (Exception e)
            {
                if (m_mod != null)
                {
                    m_mod.log(INFO, new StringBuffer("sendString: write failed ")
                        .append(new String(msg)).toString());
                }
            }
        }
        else
        {
            m_dvDevice.sendString(msg);
        }
    }

    /**
     * Prints out error messages
     * 
     * @param str - Error message to display.
     */
    private void error(String str)
    {
        Logger.error("DeviceUtil", str);
    }
}
