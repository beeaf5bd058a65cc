package com.evvato.duet.util.Cisco.SX10CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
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
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.SuperVideoConferencer;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

public class CommManager implements TimelineListener, TimerListener, SocketConnectionListener
{
	private static String className = "CommManager";

	public static final Integer POLL_TIME_MIN = new Integer(1000); //ms
	public static final Integer POLL_TIME_MAX = new Integer(300000);
	public static final Integer RECONNECT_TIME_MIN = new Integer(1000);
	public static final Integer RECONNECT_TIME_MAX = new Integer(60000); //1 min
	public static final Integer DEFAULT_CONNECT_TIME = new Integer(15000); //15 sec
	public static final Integer DEFAULT_POLL_TIME = new Integer(10000); 	//10 sec
	public static final Integer DEFAULT_QUEUE_TIME = new Integer(200); //200ms
	public static final Integer DEFAULT_HEART_TIME = new Integer(30000); //30 sec
	public static final Integer DEFAULT_TIMEOUT_COUNT = new Integer(3); //3

	public static final long TIME_OUT = 5000; // 5s

	public static final String DUMMY_IP_ADDRESS = "9.9.9.9";

	public static final String BAUD_RATE = "Baud_Rate";
	public static final String POLL_TIME = "Poll_Time";
	public static final String DEVICE_ID = "Device_ID";
	public static final String RECONNECT_TIME = "Reconnect_Time";

	public static final String PASSWORD = "Password";
	public static final String USERNAME = "User_Name";
	public static final String FILTER_CORP_FOLDER = "FILTER_CORP_FOLDER";

	public static final String IP_ADDRESS = "IP_Address";
	public static final String IP_PORT = "Port";
	public static final String IP_TYPE = "IP_Type";
	public static final String TIMEOUT_COUNT = "Timeout_Count";
	public static final String SYSTEM_DIAGNOSTIC = "System_Diagnostic";
	public static final String MODEL = "Model";
	public static final int IP_ONLY = 1;
	public static final int IP_SERIAL = 2;
	public static final int SERIAL_ONLY = 3;

	public static final int MIN_LVL = 0;
	public static final int MAX_LVL = 255;
	public static final int MIN_ADJUST = -255;
	public static final int MAX_ADJUST = 255;

	//Variables for CSV Tokenizing
	private static final int ST_START = 1;
	private static final int ST_COLLECT = 2;
	private static final int ST_END_QUOTE = 4;
	private static final int ST_END = 5;
	private static final int CSV_BUFFER_LEN = 100;
	private static final int CSV_ROW_LEN = 10;
	public static final char DOUBLE_QUOTE = '"';
	public static final char SINGLE_QUOTE = '\'';

	private Module m_mod = null;
	private boolean m_bOnline = false;
	private boolean m_bInitialized = false;
	private boolean m_bSystemDiag = false;
	private NetLinxDevice m_dvDevice = null;
	private ISocketConnection ipConnection = null;
	private boolean m_bIPControlled = false;
	private boolean m_bConnecting = false;
	private long[] lReConnect = { DEFAULT_CONNECT_TIME.intValue() };
	private Timeline tReConnectTimeline = null;
	private long[] lDeQueTime = { DEFAULT_QUEUE_TIME.intValue() };
	private Timeline tDeQueTimeline = null;
	private long[] lPollTime = { DEFAULT_POLL_TIME.intValue() };
	private Timeline tPollTimeline = null;
	private long[] lHeartBeatTime = { DEFAULT_HEART_TIME.intValue() };
	private Timeline tHeartBeatTimeline = null;
	private Timer tResponseTimer = null;

	private long responseTimeout = TIME_OUT;

	private int m_nMaxTimeoutCount = DEFAULT_TIMEOUT_COUNT.intValue();
	private int m_nTimeoutCount = 0;

	private boolean bQueueTimePaused = false;
	private boolean bQueueLock = false;

	private boolean m_isDeqOnReply = false;
	private Object sync = new Object();

	private String[] m_rates = null;
	private int m_baud = 115200;
	private String m_ipAddress = "255.255.255.255";
	private String[] m_connectTypes = {"TCP", "UDP"};

	Properties m_props = null;

	private boolean bDisposing = false; // state - device is going down

	private boolean bPolling = false;
	private boolean bHeartbeating = false;
	private boolean bReconnecting = false;
	private boolean bQueueing = false;
	private boolean bReinitializing = false;

	boolean b_master = ITGLogger.isThisJuggernautFirmware();
	private ITGLogger _logger = null;

	/**
	 * Lazily creates the logger for this instance.
	 */
	private ITGLogger logger()
	{
		if (_logger == null) {
			_logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
		}
		return _logger;
	}

	/**
	 * 
	 * Property class, contains a property key-value pair.
	 *
	 */
	public class Property
	{
		public String key = "";
		public String value = "";
	}

	public CommManager() {
	}

	/**
	 * 
	 * @param mod - Module
	 */
	public CommManager(Module mod)
	{
		setCommonDevice(mod);
	}
	
	/**
	 * Initializes the CommManager
	 *
	 * @param nd - NetLinxDevice to be initialized
	 * @param props - Properties
	 */
	public void initialize(NetLinxDevice nd, Properties props)
	{

		// Nothing is set up without a module, so no timelines exist and later start calls do
		// nothing.
		if (m_mod == null) {
			logger().itgLog(1, "Common device not found");
			return;
		}
		// recreate the logger on next use
		_logger = null;
		m_props = props;
		if (logger().doDebug())
			logger().itgLog(4, "CommManager.initialize(nd) called");
		try {
			// The connection type decides whether IP control is enabled. It must be known before
			// the timelines below, because only IP control gets a reconnect timeline.
			int nDeviceType = getConnectionType();

			if (nDeviceType == IP_ONLY) {
				enableIPControl(true);
			} else {

				if (nDeviceType == IP_SERIAL) {

					// With IP_SERIAL, a valid serial DPS selects serial control. Otherwise the
					// manager falls back to IP.
					if (nd != null && ValidateUtil.isValidDPS(nd.getDPS())) {
						// serial connection
						setNetLinxDevice(nd);
					} else {
						// IP connection
						enableIPControl(true);
					}
				} else if (nDeviceType == SERIAL_ONLY) {
					setNetLinxDevice(nd);
				}
			}

			tHeartBeatTimeline = new Timeline(this, lHeartBeatTime, true, -1);
			tDeQueTimeline = new Timeline(this, lDeQueTime, true, -1);

			tPollTimeline = new Timeline(this, lPollTime, true, -1);

			if (isIPControlled())
			{
				// The reconnect time is written before the timeline starts, because
				// startReconnectTimeline reads it from the property.
				setProperty(RECONNECT_TIME, DEFAULT_CONNECT_TIME.toString());
				tReConnectTimeline = new Timeline(this, lReConnect, true, -1);
				startReconnectTimeline();
				// Do not start polling until online.
			}

			// These defaults overwrite any Poll_Time and Timeout_Count already stored in the
			// properties.
			setProperty(POLL_TIME, DEFAULT_POLL_TIME.toString());
			setProperty(TIMEOUT_COUNT, DEFAULT_TIMEOUT_COUNT.toString());
		} catch (Exception e) {
			logger().itgLog(1, new StringBuffer().append("Exception in CommManager initialize() - ").append(e.toString()).toString());
			if (logger().doDebug()) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets the common Module for all devices.
	 * Always use this common reference.
	 *
	 * @param mod - Module
	 */
	public void setCommonDevice(Module mod)
	{
		m_mod = mod;
	}

	/**
	 * Returns the common Module object.
	 *
	 * @return Master common Module Object
	 */
	public Module getCommonDevice()
	{
		return m_mod;
	}

	/**
	 * Gets the common online state of the Module.
	 *
	 * @return T - If the Module is online.
	 */
	public boolean isDeviceOnLine()
	{
		return m_bOnline;
	}

	/**
	 * Gets the common initialization state of the Module.
	 *
	 * @return T - If the Module is initialized. 
	 */
	public boolean isDataInitialized()
	{
		return m_bInitialized;
	}

	/**
	 * Sets the online state of the Module.
	 *
	 * @param OnlineState - New online state
	 * @return - Returns the new online state
	 */
	public boolean setOnlineState(boolean OnlineState)
	{

		if (m_mod == null) {
			logger().itgLog(1, "Common device not found");
			return false;
		}

		// ignore "offline" state while in diagnostic mode

		if (m_mod.isDeviceOnLine() != OnlineState)
		{
			if ( (m_bSystemDiag) && !OnlineState) {
				return true;
			}
			m_bOnline = OnlineState;

			m_mod.processDeviceOnLineEvent(new ModuleComponentEvent(m_mod, OnlineState, 1));

			if (isIPControlled() && OnlineState)
			{
				killReconnectTimeline();
				m_bConnecting = false;
			}
		}
		return OnlineState;
	}

	/**
	 * Sets the initialization state of the Module.
	 *
	 * @param InitState - New initialization state
	 * @return - Returns the new initialization state
	 */
	public boolean setDataInitializedState(boolean InitState)
	{
		if (m_mod == null) {
			logger().itgLog(1, "Common device not found");
			return false;
		}
		if (m_mod.isDataInitialized() != InitState)
		{

			// In diagnostic mode the data-initialized state cannot drop to false. The call returns
			// true without notifying the module.
			if ( (m_bSystemDiag) && !InitState) {
				return true;
			}

			m_bInitialized = InitState;

			m_mod.processDataInitializedEvent(new ModuleComponentEvent(m_mod, InitState, 1));
		}
		return InitState;
	}

	/**
	 * Gets whether or not the device is in diagnostic mode
	 * (i.e. "Ping Only" mode)
	 * @return - T - ping only mode
	 */
	public boolean isInDiagnosticMode()
	{
		return m_bSystemDiag;
	}

	/**
	 * Sets the NetLinxDevice associated with the Module.
	 */
	public void setNetLinxDevice(NetLinxDevice nd)
	{
		m_dvDevice = nd;
	}

	/**
	 * Gets the NetLinxDevice for the Module.
	 */
	public NetLinxDevice getNetLinxDevice()
	{
		return m_dvDevice;
	}

	/**
	 * Sets the valid baud rates for this module.
	 */
	public void setValidBaudRates(String[] rates)
	{
		m_rates = rates;
	}

	/**
	 * Gets the valid baud rates for this Module.
	 *
	 * @return String[]
	 */
	public String[] getValidBaudRates()
	{
		return (m_rates);
	}

	/**
	 * Sets the default baud rate for the device.
	 */
	public void setDefaultBaudRate( int rate)
	{
		m_baud = rate;
		setProperty(BAUD_RATE, new StringBuffer().append(m_baud).toString());
	}

	/**
	 * @return - true if device uses IP connectivity
	 */
	public boolean isIPControlled()
	{
		return m_bIPControlled;
	}

	protected void enableIPControl(boolean enable)
	{
		m_bIPControlled = enable;
	}

	public void setDefaultIPAddress(String ipAddress)
	{
		m_ipAddress = ipAddress;
		setProperty(IP_ADDRESS, ipAddress);
	}

	public void setDefaultIPAddress(String ipAddress, int port)
	{
		setDefaultIPAddress(ipAddress);
		setProperty(IP_PORT, new StringBuffer().append(port).toString());
	}

	public void setMaxTimeout(int count)
	{
		m_nMaxTimeoutCount = count;
	}

	public int getMaxTimeout()
	{
		return m_nMaxTimeoutCount;
	}

	public void setTimeoutCount(int count)
	{
		m_nTimeoutCount = count;
	}

	public void incrementTimeout()
	{
		m_nTimeoutCount++;
	}

	public int getTimeoutCount()
	{
		return m_nTimeoutCount;
	}

	public boolean isDisposing()
	{
		return bDisposing;
	}

	public boolean isPolling()
	{
		return bPolling;
	}

	public boolean isHeartbeating()
	{
		return bHeartbeating;
	}

	public boolean isQueing()
	{
		return bQueueing;
	}

	/**
	 * Reads a module property, falling back to the stored Properties if the module throws.
	 */
	private String getProperty(String key)
	{
		try {
			if (m_mod == null) {
				return null;
			}
			String value = m_mod.getProperty(key);

			if (logger().doDebug()) logger().itgLog(4, new StringBuffer().append("getProperty(").append(key).append(") = ").append(value).toString());
			return value;
		} catch (Exception e) {
			if (m_props != null) {
				String value = m_props.getProperty(key);

				if (logger().doDebug()) logger().itgLog(4, new StringBuffer().append("getProperty(").append(key).append(") = ").append(value).toString());
				return value;
			}

		}
		return null;
	}

	/**
	 * Writes a module property, falling back to the stored Properties if the module throws.
	 */
	private void setProperty(String key, String value)
	{
		try {
			if (m_mod != null) {
				m_mod.setProperty(key, value);
				if (logger().doDebug()) logger().itgLog(4, new StringBuffer().append("setProperty(").append(key).append(",").append(value).append(")").toString());
			}
		}
		catch (Exception e) {
			if (m_props != null) {
				m_props.setProperty(key, value);
				if (logger().doDebug()) logger().itgLog(4, new StringBuffer().append("setProperty(").append(key).append(",").append(value).append(")").toString());

			}
		}
	}

	/**
	 * Checks the convention and gets the proper key.
	 *
	 * @param key - Input text key
	 * @return Normalized property key
	 */
	public String getPropertyKey(String key)
	{
		// Returns the canonical spelling of a known key, matched without regard to case.
		// "IP-Address" maps to IP_ADDRESS. Unknown keys are returned unchanged.
		if (key.compareToIgnoreCase(BAUD_RATE) == 0) {
			key = BAUD_RATE;
		} else if (key.compareToIgnoreCase(RECONNECT_TIME) == 0) {
			key = RECONNECT_TIME;
		} else if (key.compareToIgnoreCase(IP_ADDRESS) == 0) {
			key = IP_ADDRESS;
		} else if (key.compareToIgnoreCase("IP-Address") == 0) {
			key = IP_ADDRESS;
		} else if (key.compareToIgnoreCase(IP_PORT) == 0) {
			key = IP_PORT;
		} else if (key.compareToIgnoreCase(IP_TYPE) == 0) {
			key = IP_TYPE;
		} else if (key.compareToIgnoreCase(POLL_TIME) == 0) {
			key = POLL_TIME;
		} else if (key.compareToIgnoreCase(DEVICE_ID) == 0) {
			key = DEVICE_ID;
		} else if (key.compareToIgnoreCase(TIMEOUT_COUNT) == 0) {
			key = TIMEOUT_COUNT;
		} else if (key.compareToIgnoreCase(SYSTEM_DIAGNOSTIC) == 0) {
			key = SYSTEM_DIAGNOSTIC;
		} else if (key.compareToIgnoreCase(MODEL) == 0) {
			key = MODEL;
		}
		return key;
	}

	/**
	 * Run basic validation to see if the Key and Value Pair are acceptable.
	 *
	 * @param key
	 * @param value
	 * @return Property object with Key and Value set to valid values.
	 */
	public Property validateProperty(String key, String value)
	{
		Property prop = new Property();

		if (key.compareToIgnoreCase(BAUD_RATE) == 0) {
			prop.value = ValidateUtil.validateBaudRate(value, getValidBaudRates(), new StringBuffer().append(m_baud).toString());
			prop.key = BAUD_RATE;

		} else if (key.compareToIgnoreCase(RECONNECT_TIME) == 0) {
			prop.value = ValidateUtil.validateReconnnectTime(value, RECONNECT_TIME_MIN.longValue(), RECONNECT_TIME_MAX.longValue(), DEFAULT_CONNECT_TIME.longValue());
			prop.key = RECONNECT_TIME;
		} else if (key.compareToIgnoreCase(IP_ADDRESS) == 0) {
			prop.value = value;

			// An invalid address falls back to the last default set through setDefaultIPAddress.
			if (!ValidateUtil.isValidIP(value)) {
				prop.value = m_ipAddress;
			}
			prop.key = IP_ADDRESS;
		} else if (key.compareToIgnoreCase("IP-Address") == 0) {
			prop.value = value;
			if (!ValidateUtil.isValidIP(value)) {
				prop.value = m_ipAddress;
			}
			prop.key = IP_ADDRESS;
		} else if (key.compareToIgnoreCase(IP_PORT) == 0) {
			prop.value = value;
			prop.key = IP_PORT;
		} else if (key.compareToIgnoreCase(IP_TYPE) == 0) {
			prop.value = ValidateUtil.validateIPConnectType(value, m_connectTypes, "TCP");
			prop.key = IP_TYPE;
		} else if (key.compareToIgnoreCase(POLL_TIME) == 0) {
			prop.value = ValidateUtil.validatePollTime(value, POLL_TIME_MIN.longValue(), POLL_TIME_MAX.longValue(), DEFAULT_POLL_TIME.longValue());
			prop.key = POLL_TIME;
		} else if (key.compareToIgnoreCase(DEVICE_ID) == 0) {
			prop.value = ValidateUtil.validateDeviceID(value, MIN_LVL, MAX_LVL, "00");
			prop.key = DEVICE_ID;
		} else if (key.compareToIgnoreCase(FILTER_CORP_FOLDER) == 0) {
			prop.value = ValidateUtil.validateBoolean(value, "False");
			prop.key = FILTER_CORP_FOLDER;
		} else if (key.compareToIgnoreCase(TIMEOUT_COUNT) == 0) {
			prop.value = ValidateUtil.validateTimeoutCount(value, getMaxTimeout(), DEFAULT_TIMEOUT_COUNT);
			prop.key = TIMEOUT_COUNT;
		} else if (key.compareToIgnoreCase(SYSTEM_DIAGNOSTIC) == 0) {
			// A value of "1" forces online and initialized and pins them there, because
			// setOnlineState and setDataInitializedState ignore false while m_bSystemDiag is set.
			// Any other value drops only the initialized state and leaves online as it is.
			if (ValidateUtil.ATOI(value) == 1) {
				m_bSystemDiag = true;
				// ignore status feedback
				m_bOnline = setOnlineState(true);
				m_bInitialized = setDataInitializedState(true);
			}
			else {
				m_bSystemDiag = false;
				// now resume normal feedback
				m_bInitialized = setDataInitializedState(false);
			}
			prop.value = value;
			prop.key = SYSTEM_DIAGNOSTIC;
		} else if (key.compareToIgnoreCase(MODEL) == 0) {
			prop.value = value;
			prop.key = MODEL;
		} else {
			prop.value = value;
			prop.key = key;
		}
		return prop;
	}

	/**
	 * Refresh the online and data initialized events.
	 */
	public void refresh()
	{
		if (m_mod != null) {
			if (logger().doDebug()) logger().itgLog(4, "CommManager.refresh() called");
			m_mod.processDeviceOnLineEvent(new ModuleComponentEvent(m_mod, isDeviceOnLine(), 1));
			m_mod.processDataInitializedEvent(new ModuleComponentEvent(m_mod, isDataInitialized(), 1));
		}
	}

	/**
	 * Reinitializes objects and state variables.
	 */
	public void reinitialize() {
		
		// This flag stops a nested reinitialize, for example one reached again through the
		// state-change events below, from running the teardown twice.
		if (bReinitializing)
			return;
		
		bReinitializing = true;
		
		if (logger().doDebug()) logger().itgLog(4, "CommManager.reinitialize() called");

		killResponseTimer();
		killHeartbeatTimeline();
		killQueueTimeline();
		stopPolling();

		if (isIPControlled()) {
			killReconnectTimeline();
		}

		// The timeout limit is re-read from the property on every reinitialize, so a changed
		// Timeout_Count takes effect here.
		setMaxTimeout(ValidateUtil.ATOI(getProperty(TIMEOUT_COUNT)));

		if (isIPControlled()) {
			ipClose();
			m_bConnecting = false;
		}

		// Initialized is cleared before online, so listeners see data go uninitialized before the
		// device goes offline.
		if (isDataInitialized()) {
			m_bInitialized = setDataInitializedState(false);
		}
		if (isDeviceOnLine()) {
			m_bOnline = setOnlineState(false);
		}

		// The queue is unlocked and any pause flag is reset so the next online event starts
		// dequeuing from a clean state.
		lockQueue(false);
		bQueueTimePaused = false;
		
		bReinitializing = false;
	}

	/**
	 * Locks or unlocks the queue.
	 *
	 * @param bLock - Lock the command queue (will stop dequeuing)
	 */
	public void lockQueue(boolean bLock)
	{
		
		// only applicable for dequeOnReply - Returns doing nothing
		if (!((ICommListener) m_mod).isDequeOnReply()) {
			return;
		}
		if (logger().doDebug()) logger().itgLog(4, new StringBuffer().append("lockQueue(").append(bLock).append(")").toString());
		synchronized (sync) {
			bQueueLock = bLock;
		}
	}

	/**
	 * Returns whether or not the queue is locked.
	 *
	 * @return - Command queue lock status
	 */
	public boolean isQueueLocked() {
		return bQueueLock;
	}

	/**
	 * Call this from within the LOGICAL Online event to allow socket connection to occur.
	 * Also sets properties and parameters for initialization and command queueing.
	 *
	 * @param isDeqOnReply - Dequeue on reply if already started (default false)
	 */
	public void intitializeConnection(boolean isDeqOnReply)
	{

		m_isDeqOnReply = isDeqOnReply;
		if (!isIPControlled())
		{
			if (m_mod != null && m_mod instanceof ICommListener) {
				((ICommListener) m_mod).handleOnlineEvent();
			} else {
				handleOnlineEvent();
			}
		} else {
			reconnect();
		}
	}

	/**
	 * Called from the LOGICAL Online event
	 * Implemented and used within modules that implement ICommListener.
	 * See {@link ICommListener#handleOnlineEvent()}.
	 *
	 * This is an internal CommManager method that can be called by implementing ICommListener from the handleOnlineEvent callback.
	 */
	public void handleOnlineEvent()
	{
		if (bDisposing) {
			return;
		}
		if (logger().doDebug()) logger().itgLog(4, "CommManager.handleOnlineEvent() called");

		if (!isIPControlled())
		{
			if (m_dvDevice == null) {
				logger().itgLog(1, "NetLinxDevice not found");
				return;
			}
			if (m_mod instanceof ICommListener) {
				((ICommListener) m_mod).setCommPort();
			}
		}

		if (isIPControlled()) {
			m_bConnecting = false;
		}

		// With dequeue-on-reply the queue timeline is not started, and dequeuing is driven by
		// replies and response timeouts instead.
		if (!m_isDeqOnReply) {
			startQueueTimeline();
		}
		startHeartbeatTimeline();

		if (m_mod instanceof ICommListener) {
			((ICommListener) m_mod).heartbeatEvent();
		}
	}

	/**
	 * Called from the LOGICAL Offline event.
	 * Implemented and used within modules that implement ICommListener.
	 * See {@link ICommListener#handleOfflineEvent()}.
	 *
	 * This is an internal CommManager method that can be called by implementing ICommListener from the handleOfflineEvent callback.
	 */
	public void handleOfflineEvent()
	{
		if (logger().doDebug()) logger().itgLog(4, "CommManager.handleOfflineEvent() called");

		// Each offline event counts as a timeout while the device is online. The device is marked
		// offline only when the count reaches getMaxTimeout(), and the count then restarts at 0.
		if (isDeviceOnLine())
		{
			incrementTimeout();
			if (getTimeoutCount() >= getMaxTimeout()) {
				if (logger().doDebug()) logger().itgLog(3, "Setting device offline.");
				setOnlineState(false);
				setTimeoutCount(0);
			}

			if (isIPControlled()) {
				m_mod.reinitialize();
			}

		}
		if (isDataInitialized()) {
			setDataInitializedState(false);
		}

		if (isIPControlled())
		{
			if (logger().doInfo()) logger().itgLog(3, "Socket closed by peer");

			// With port 22 the socket is closed here and the connecting flag is reset, so the
			// reconnect timeline can open a fresh connection.
			if (ValidateUtil.ATOI(getProperty(IP_PORT)) == 22) {
				ipClose();
				m_bConnecting = false;
			}
		}

		// IP devices retry through the reconnect timeline. Serial devices reinitialize the module
		// instead.
		if (m_mod != null) {
			if (isIPControlled()) {
				startReconnectTimeline();
			} else {
				m_mod.reinitialize();
			}
		}
	}

	/**
	 * Called from the LOGICAL Offline event.
	 * Implemented and used within modules that implement ICommListener.
	 * See {@link ICommListener#handleErrorEvent(int)}.
	 *
	 * This is an internal CommManager method that can be called by implementing ICommListener. Will handle socket status errors.
	 *
	 *@param error - socket connection error value
	 */
	public void handleErrorEvent(int error)
	{
		if (logger().doDebug()) logger().itgLog(4, new StringBuffer().append("CommManager.handleErrorEvent(").append(error).append(")").toString());
		switch (error) {
		case ISocketConnection.TIMEOUT: // timeout
			logger().itgLog(1, "handleErrorEvent: socket timed out");
			break;
		case ISocketConnection.FAILED_CONNECT:
			logger().itgLog(1, "handleErrorEvent: socket failed to connect");
			break;
		default:
			logger().itgLog(1, new StringBuffer().append("handleErrorEvent: unknown error - status [").append(error).append("]").toString());
		}

		// For IP control the socket is closed first and the offline handling runs here, whether or
		// not the module is an ICommListener. m_bConnecting is reset last so the next reconnect
		// can try again.
		if (isIPControlled()) {
			if (isConnected()) {
				ipClose();
			}
			handleOfflineEvent();
			m_bConnecting = false;
		} else {
			if (m_mod instanceof ICommListener) {
				((ICommListener) m_mod).handleOfflineEvent();
			} else {
				handleOfflineEvent();
			}
		}
	}

	/**
	 * Dispatches timeline events to the module callbacks.
	 */
	public void handleTimelineEvent(Timeline timeline)
	{
		if (m_mod instanceof ICommListener) {
			if (timeline == tDeQueTimeline) {
				((ICommListener) m_mod).deQueue();
			}
			else if (timeline == tPollTimeline) {
				((ICommListener) m_mod).pollEvent();
			}
			else if (timeline == tHeartBeatTimeline) {
				((ICommListener) m_mod).heartbeatEvent();
			}
		}

		// The reconnect timeline is handled here and never forwarded. Every other timeline is also
		// passed to the module if it is a TimelineListener, even after the ICommListener callback
		// above.
		if (timeline == tReConnectTimeline) {
			reconnect();
		} else {
			if (m_mod instanceof TimelineListener) {
				((TimelineListener) m_mod).handleTimelineEvent(timeline);
			}
		}
	}

	/**
	 * Called from the main program when a timer event occurs.
	 * @param timer - Timer object
	 */
	public void handleTimerEvent(Timer timer)
	{
		if (timer == tResponseTimer) {

			// The field is cleared before anything else, because startResponseTimer only creates a
			// timer when tResponseTimer is null. Leaving the old reference in place would block
			// the next response timer.
			tResponseTimer = null;

			// reset queue lock
			lockQueue(false);
			incrementTimeout();
			// Reinitialization happens only after getMaxTimeout() consecutive timeouts. With the
			// default of 3, the first two timeouts only retry the queue and the third
			// reinitializes the module.
			if (getTimeoutCount() >= getMaxTimeout()) {
				if (logger().doInfo()) logger().itgLog(3, new StringBuffer().append("Response timer timed out ").append(getTimeoutCount()).append(" consecutive times. Reinitializing module...").
																	append("").toString());
				setTimeoutCount(0);
				if (m_mod != null) {
					m_mod.reinitialize();
				}

			} else {
				// This cast requires the module to implement ICommListener. The same is true in
				// lockQueue.
				if (((ICommListener) m_mod).isDequeOnReply()) {
					((ICommListener) m_mod).deQueue();
				}
			}
		}
	}

	/**
	 * Called from the LOGICAL Data Received event.
	 * Implemented and used within modules that implement ICommListener.
	 * See {@link ICommListener#handleIncomingData(int, byte[])}.
	 *
	 *@param bytesReceived - number of bytes received
	 *@param rawData - raw feedback data
	 */
	public void handleReceive(int bytesReceived, byte[] rawData)
	{
		// The raw text is passed back to the module only for IP control, before normal handling of
		// the data.
		if (m_mod != null && isIPControlled()) {
			m_mod.processPassBackEvent(new ModuleComponentEvent(m_mod, new String(rawData, 0, bytesReceived), 1));
		}
		if (m_mod instanceof ICommListener) {
			((ICommListener) m_mod).handleIncomingData(bytesReceived, rawData);
		} else if (m_mod instanceof SocketConnectionListener) {
			((SocketConnectionListener) m_mod).handleReceive(bytesReceived, rawData);
		}
	}

	/**
	 * De-reference response timer and it will be garbage collected.
	 * (Calls stopTimer())
	 */
	public void killResponseTimer()
	{
		if (tResponseTimer != null) {
			tResponseTimer = stopTimer(tResponseTimer, "tResponseTimer");
		}
	}

	/**
	 * Initialize and start the response timer with the default response
	 * time-out value of {@value TIME_OUT}ms or whatever value was set with {@link #setResponseTimeout(long)}
	 */
	public void startResponseTimer()
	{
		if (tResponseTimer == null) {
			tResponseTimer = startTimer("tResponseTimer", responseTimeout);
		}
	}

	/**
	 * Initialize and start the response timer with a custom response time-out value.
	 * The value also becomes the new default response time-out.
	 *
	 * @param lTimeout - Time in ms before the time-out event occurs.
	 */
	public void startResponseTimer(long lTimeout)
	{
		// A custom timeout also replaces the default used by startResponseTimer(). If a timer is
		// already running, nothing changes, including the stored timeout.
		if (tResponseTimer == null) {
			responseTimeout = lTimeout;
			tResponseTimer = startTimer("tResponseTimer", lTimeout);
		}
	}

	/**
	 * Sets the dequeue time for the command queue timeline.
	 * If the time is different from the current setting,
	 * the timeline will be restarted with the new time.
	 *
	 * @param lTime - New dequeue time in ms.
	 */
	public void setDeQueueTime(long lTime)
	{
		// The timeline is restarted only when the time actually changes. A restart also marks the
		// queue as running and unpaused.
		if (lTime != lDeQueTime[0]) {
			lDeQueTime[0] = lTime;
			restartTimeline(tDeQueTimeline, lDeQueTime);
			bQueueing = true;
			bQueueTimePaused = false;
		}
	}

	/**
	 * Gets the current command queue timeline dequeue time.
	 * @return dequeue time in ms
	 */
	public long getDeQueueTime()
	{
		return lDeQueTime[0];
	}

	/**
	 * Pauses the command queue timeline.
	 */
	public void pauseQueueTimeline() {

		if (logger().doDebug()) logger().itgLog(4, "CommManager.pauseQueueTimeline() called");
		if (tDeQueTimeline != null) {
			if (bQueueing && !bQueueTimePaused) {
				tDeQueTimeline.pause();
				bQueueTimePaused = true;
			}
		}
	}

	/**
	 * Restarts the command queue timeline.
	 */
	public void restartQueueTimeline() {

		if (logger().doDebug()) logger().itgLog(4, "CommManager.restartQueueTimeline() called");

		if (tDeQueTimeline != null) {
			if (bQueueing && bQueueTimePaused) {
				tDeQueTimeline.restart();
				bQueueTimePaused = false;
			}
		}
	}

	/**
	 * Kills the queue timeline.
	 * Calls {@link Timeline#kill()}
	 */
	public void killQueueTimeline()
	{
		if (tDeQueTimeline != null) {
			tDeQueTimeline.kill();
			bQueueing = false;
		}
	}

	/**
	 * Starts the command queue timeline.
	 * Calls {@link Timeline#start()}
	 */
	public void startQueueTimeline()
	{
		if (tDeQueTimeline != null) {
			if (!bQueueing) {
				tDeQueTimeline.start();
				if (logger().doDebug()) logger().itgLog(4, "Queue timeline started...");
				bQueueing = true;
			}
		}
	}

	/**
	 * Checks if the IP address is valid (not blank and not {@value #DUMMY_IP_ADDRESS})
	 */
	public boolean isValidIP(String ipAddress)
	{
		if (StringUtils.isNotBlank(ipAddress) &&
				StringUtils.doesNotContain(ipAddress, DUMMY_IP_ADDRESS))
		{
			return true;
		}
		return false;
	}

	/**
	 * Kills the heartbeat timeline.
	 * Calls {@link Timeline#kill()}
	 */
	public void killHeartbeatTimeline()
	{
		if (tHeartBeatTimeline != null) {
			tHeartBeatTimeline.kill();
			bHeartbeating = false;
		}
	}

	/**
	 * Starts the heartbeat timeline.
	 * Calls {@link Timeline#start()}
	 */
	public void startHeartbeatTimeline()
	{
		if (tHeartBeatTimeline != null) {
			if (!bHeartbeating) {
				tHeartBeatTimeline.start();
				if (logger().doDebug()) logger().itgLog(4, "Heartbeat timeline started...");
				bHeartbeating = true;
			}
		}
	}

	/**
	 * Kills the reconnect timeline.
	 * Calls {@link Timeline#kill()}
	 */
	public void killReconnectTimeline()
	{
		if (tReConnectTimeline != null) {
			tReConnectTimeline.kill();
			bReconnecting = false;
		}
	}

	/**
	 * Starts the reconnect timeline.
	 * Calls {@link Timeline#start()}
	 */
	public void startReconnectTimeline()
	{
		if (tReConnectTimeline != null) {
			if (!bReconnecting) {
				// The interval is reloaded from the Reconnect_Time property on each start, so a
				// changed property applies at the next start.
				lReConnect[0] = ValidateUtil.ATOI(getProperty(RECONNECT_TIME));
				tReConnectTimeline.reload(lReConnect);
				tReConnectTimeline.start();
				if (logger().doDebug()) logger().itgLog(4, "Reconnect timeline started...");
				bReconnecting = true;
			}
		}
	}

	/**
	 * Starts the polling timeline.
	 * Calls {@link Timeline#start()}
	 */
	public void startPolling()
	{

		if (bDisposing) {
			return;
		}

		if (tPollTimeline != null) {
			if (!bPolling) {
				// A Poll_Time of 0, or a value ATOI reads as 0, disables polling instead of
				// starting a zero-length timeline.
				lPollTime[0] = ValidateUtil.ATOI(getProperty(POLL_TIME));
				if (lPollTime[0] == 0) {
					stopPolling();
				}
				else {
					tPollTimeline.reload(lPollTime);
					tPollTimeline.start();
					if (logger().doDebug()) logger().itgLog(4, "Polling timeline started...");
					bPolling = true;
				}
			}
		}
	}

	/**
	 * Kills the poll timeline.
	 * Calls {@link Timeline#kill()}
	 */
	public void stopPolling()
	{
		if (tPollTimeline != null) {
			tPollTimeline.kill();
			bPolling = false;
			if (logger().doDebug()) logger().itgLog(4, "Polling timeline stopped...");
		}
	}

	/**
	 * Sends a string to the device over the socket or the NetLinx device.
	 */
	public void sendString(String msg)
	{
		sendString(msg.getBytes());
	}

	/**
	 * Sends bytes to the device over the socket or the NetLinx device.
	 */
	public void sendString(byte[] msg)
	{
		if (isIPControlled()) {
			try {
				ipConnection.write(msg);
			} catch (Exception e) {
				logger().itgLog(1, new StringBuffer().append("sendString: write failed ").append(new String(msg)).toString());
			}

		} else {
			m_dvDevice.sendString(msg);
		}
	}

	/**
	 * Process events received from the NetLinx device.
	 * Will map to the appropriate ICommListener calls if Module implements ICommListener interface.
	 */
	public void handleDataEvent(Event evt)
	{
		if (m_mod == null) {
			logger().itgLog(1, "Common device not found");
			return;
		}

		try {
			NetLinxDevice dvDevice = getNetLinxDevice();
			// Events for any other DPS are dropped. An IP-only device, whose getDPS may throw,
			// ends in the catch below.
			if (!evt.getDPS().equals(dvDevice.getDPS())) {
				logger().itgLog(1, new StringBuffer().append("Invalid event - device = ").append(evt.dps).toString());
				return;
			}

			// Post to module callback
			if (m_mod instanceof ICommListener) {
				switch (evt.type) {
				case 512: // online
					((ICommListener) m_mod).handleOnlineEvent();
					break;
				case 1024: // offline
					((ICommListener) m_mod).handleOfflineEvent();
					break;
				case 128: // error
					((ICommListener) m_mod).handleErrorEvent(0);
					break;
				case 32: // data received
					byte[] data = ((byte[]) evt.dataValue);
					handleReceive(data.length, data);
					break;
				}
			}

		} catch (Exception e) {
			logger().itgLog(1, new StringBuffer().append("Exception in handleDataEvent: ").append(e.getLocalizedMessage()).toString());
			if (logger().doDebug()) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets the NetLinx clear to send (CTS) command for the serial data source.
	 */
	public void setCTSEnable(NetLinxDevice device, boolean on)
	{
		if (on) {
			device.sendCommand("CTSPSH");
		}
	}

	/**
	 * Sets the NetLinx Baud rate for the serial data source.
	 */
	public void setBaud(NetLinxDevice device, String baud)
	{
		device.sendCommand(new StringBuffer().append("SET BAUD ").append(baud).toString());
	}

	/**
	 * Sets the NetLinx Baud rate for the serial data source.
	 * For devices with an ID above 255 a temporary setting uses TSET.
	 *
	 * @param device
	 * @param baud
	 * @param temporary
	 */
	public void setBaud(NetLinxDevice device, String baud, boolean temporary)
	{
		// TSET is used only when the device ID is above 255 and a temporary setting is asked for.
		// Every other case sends SET.
		if (NetLinxSystemUtil.getDeviceID(device.getDPS()) > 255 && temporary) {
			device.sendCommand(new StringBuffer().append("TSET BAUD ").append(baud).toString());
		} else {
			device.sendCommand(new StringBuffer().append("SET BAUD ").append(baud).toString());
		}
	}

	/**
	 * Sets the NetLinx character delay for the serial data source.
	 */
	public void setCharDelay(NetLinxDevice device, int time)
	{
		// Rounds the delay up to whole hundreds of the input unit and sends CHARD if the result
		// fits in 0..255. Example: 250 gives (250+99)/100 = 3, sent as "CHARD-3".
		time = (time + 99) / 100;

		if (time < 256) {
			device.sendCommand(new StringBuffer().append("CHARD-").append(time).toString());
		} else {
			// Larger values fall back to CHARDM, divided by 10 again and capped at 255. Example:
			// 30000 gives 300, then 30, sent as "CHARDM-30". 1000000 gives 10000, then 1000,
			// capped to "CHARDM-255".
			time = time / 10;

			if (time > 255) {
				time = 255;
			}
			device.sendCommand(new StringBuffer().append("CHARDM-").append(time).toString());
		}
	}

	/**
	 * Set 9 bit mode for the NetLinx serial data source.
	 */
	public void set9BitMode(NetLinxDevice device, boolean on)
	{
		if (on) {
			device.sendCommand("B9MON");
		} else {
			device.sendCommand("B9MOFF");
		}
	}

	/**
	 * Enable/disable receive on the NetLinx serial data source.
	 */
	public void setReceiveEnable(NetLinxDevice device, boolean on)
	{
		if (on)
		{
			device.sendCommand("RXON");
		}
		else
		{
			device.sendCommand("RXOFF");
		}
	}

	/**
	 * Set hardware handshaking for the NetLinx serial data source.
	 */
	public void setHardwareHandshake(NetLinxDevice device, boolean on)
	{
		if (on) {
			device.sendCommand("HSON");
		} else {
			device.sendCommand("HSOFF");
		}
	}

	/**
	 * Set software handshaking for the NetLinx serial data source.
	 */
	public void setSoftwareHandshake(NetLinxDevice device, boolean on)
	{
		if (on) {
			device.sendCommand("XON");
		} else {
			device.sendCommand("XOFF");
		}
	}

	/**
	 * Called internally to handle socket status value changes.
	 * @param status
	 */
	public void handleSocketStatus(int status)
	{
		if (logger().doDebug()) logger().itgLog(4, new StringBuffer().append("CommManager.handleSocketStatus(").append(status).append(") called").toString());

		if (m_mod instanceof ICommListener)
		{
			switch (status) {
			case ISocketConnection.CONNECTED: // online
				((ICommListener) m_mod).handleOnlineEvent();
				break;
			case ISocketConnection.CLOSED: // offline
				((ICommListener) m_mod).handleOfflineEvent();
				break;
			default:
				((ICommListener) m_mod).handleErrorEvent(status);
			}
		}
		else if (m_mod instanceof SocketConnectionListener) {
			((SocketConnectionListener) m_mod).handleSocketStatus(status);
		}
	}

	/**
	 * Attempt to connect to device connected with IP connectivity.
	 * @return
	 */
	public boolean ipConnect()
	{

		if (bDisposing) {
			return false;
		}

		if (m_mod == null) {
			logger().itgLog(1, "Common device not found");
			return false;
		}

		// No attempt is made while a socket is open or another attempt is still in progress. In
		// that case the method returns false without reporting an error.
		if ( (!isConnected()) && !m_bConnecting)
		{

			if (logger().doDebug()) {
				logger().itgLog(4, "connecting socket...");
			}

			m_bConnecting = true;
			String ipAddress = getProperty(IP_ADDRESS);
			int nPort = ValidateUtil.ATOI(getProperty(IP_PORT));

			if (!isValidIP(ipAddress)) {
				if (logger().doDebug()) {
					logger().itgLog(4, new StringBuffer().append("ipConnect ipAddress not valid ipAddress: ").append(ipAddress).append(" exiting ipConnect()").toString());
				}
				m_bConnecting = false;
				return false;
			}

			// Only ports 22 and 23 are accepted. Any other port, or a port of 0 or less, ends in
			// error -3 being reported.
			if (ipAddress != null && ipAddress.length() > 0 && nPort > 0) {

				if(nPort==22){
					logger().itgLog(4, new StringBuffer().append("SSH connection to ").append(ipAddress).append(":").append(nPort).toString());
				}
				if (nPort == 22){
					// SSH is refused on this master firmware; shut the module down instead
					if(this.b_master){
						logger().itgLog(1,"************************************************************************************************");
						logger().itgLog(1," ERROR: SSH connection to the Cisco codex is not supported by the NI master. ");
						logger().itgLog(1," For SSH connection support please use the module with an NX master.");
						logger().itgLog(1," Note that SSH is not supported on NI masters due to increased security requirements. ");
						logger().itgLog(1," No other encrypted connections available for NI masters - the module will shut down now. ");
						logger().itgLog(1,"************************************************************************************************");
						//stop polling
						stopPolling();
						//stop/kill the timers
						killHeartbeatTimeline();
						killQueueTimeline();
						killResponseTimer();
						killReconnectTimeline();
						//set disposing to true 
						bDisposing =true;
						bReconnecting=true;
						bReinitializing=true;
						logger().itgLog(1,"***********************************************************************************************");
						logger().itgLog(1,"************************           MODULE SHUT DOWN COMPLETE           ************************");
						logger().itgLog(1,"***********************************************************************************************");
						//return from here so that no SSH connection is created
						return false;
					}
					if (ipConnection == null) {
						// brand new connection
						ipConnection = new SSHSocketConnection(ipAddress, nPort, 1024, this);
						// Credentials are applied on every connect so that changed User_Name or
						// Password properties are used.
						ipConnection.setUserPass(m_mod.getProperty(USERNAME, ""), m_mod.getProperty(PASSWORD, ""));
					} 
					else if (ipConnection.getPort() == 23) {
						// 23 -> 22
						ipConnection.disconnect();
						ipConnection = new SSHSocketConnection(ipAddress, nPort, 1024, this);
						ipConnection.setUserPass(m_mod.getProperty(USERNAME, ""), m_mod.getProperty(PASSWORD, ""));
					} 
					else {
						// port 22
						ipConnection.setAddressAndPort(ipAddress, nPort);
						ipConnection.setUserPass(m_mod.getProperty(USERNAME, ""), m_mod.getProperty(PASSWORD, ""));
					}

					// The result is the outcome of connect(). m_bConnecting stays true until the
					// online or error handling clears it.
					return ipConnection.connect();

				} else if (nPort == 23) {
					logger().itgLog(4, new StringBuffer().append("Telnet connection to ").append(ipAddress).append(":").append(nPort).toString());
					if (ipConnection == null) {
						// brand new connection
						ipConnection = new SocketConnection(ipAddress, nPort, 1024, this);
					} 
					else if (ipConnection.getPort() == 22) {
						// 22 -> 23
						ipConnection.disconnect();
						ipConnection = new SocketConnection( ipAddress, nPort, 1024, this);
					} 
					else {
						// port 23
						ipConnection.setAddressAndPort(ipAddress, nPort);
					}

					return ipConnection.connect();
				} else {
					logger().itgLog(1, new StringBuffer().append("DeviceUtil.ipConnect(): Invalid port specified [").append(nPort).append("]. Port should be 22 or 23.").toString());

				}
			}
			m_bConnecting = false;
			if (m_mod instanceof ICommListener) {

				Thread.dumpStack();

				((ICommListener) m_mod).handleErrorEvent(-3);
			} else {
				handleErrorEvent(-3);
			}

		}
		return false;
	}

	/**
	 * Close the socket if the socket is opened.
	 */
	public void ipClose()
	{
		if (logger().doDebug()) {
			logger().itgLog(4, "closing socket...");
		}

		if (isConnected())
		{
			ipConnection.disconnect();
		}
	}

	/**
	 * Check if the socket is connected or disconnected.
	 * @return - T - socket is connected and true == ipConnection.isConnected()
	 */
	public boolean isConnected()
	{
		boolean connected = false;
		if (ipConnection != null) {
			connected = ipConnection.isConnected();
		}
		return connected;
	}

	/**
	 * Attempts a connection and starts the reconnect timeline if not connected and not already connecting.
	 */
	public void reconnect()
	{

		if (bDisposing) {
			return;
		}

		if (logger().doDebug()) logger().itgLog(4, "CommManager.reconnect() called");

		// One attempt is made and the reconnect timeline is armed. Both are skipped while a socket
		// is connected or a connect is in progress.
		if ( (!isConnected()) && !m_bConnecting) {
			ipConnect();
			startReconnectTimeline();
			return;
		}
	}

	/**
	 * Sends a command feedback event.
	 */
	public void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone, NetLinxDevice device)
	{
		DPS dps = null;
		try {
			if (device != null) {
				// getDPS throws for IP-only devices. The exception is swallowed and the feedback
				// is sent with a null DPS.
				dps = device.getDPS(); // will throw exception if ip-only device
			}
		} catch (Exception e) {}

		sendCommandFeedback(msg, advEv, zone, dps);
	}

	/**
	 * Sends a command feedback event.
	 */
	public void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone, DPS dps)
	{
		if (m_mod == null) {
			logger().itgLog(1, "Common device not found");
			return;
		}

		Event e = new Event(dps);
		e.dps = dps;
		e.type = 64;
		e.dataType = 9;
		e.dataValue = msg.getBytes();
		m_mod.processAdvancedEvent(new ModuleComponentEvent(m_mod, advEv, e, zone));
	}

	/**
	 * Sends a level feedback event.
	 *
	 * @param levelID
	 * @param levelValue
	 * @param advEv
	 * @param zone
	 * @param device
	 */
	public void sendLevelFeedback(int levelID, int levelValue, AdvancedEvent advEv, int zone, NetLinxDevice device)
	{
		DPS dps = null;
		try {
			if (device != null) {
				dps = device.getDPS(); // will throw exception if ip-only device
			}
		} catch (Exception e) {}

		sendLevelFeedback(levelID, levelValue, advEv, zone, dps);
	}

	/**
	 * Sends a level feedback event.
	 *
	 * @param levelID
	 * @param levelValue
	 * @param advEv
	 * @param zone
	 * @param dps
	 */
	public void sendLevelFeedback(int levelID, int levelValue, AdvancedEvent advEv, int zone, DPS dps)
	{
		if (m_mod == null) {
			logger().itgLog(1, "Common device not found");
			return;
		}

		Event e = new Event(dps);
		e.dps = dps;
		e.type = 16;
		e.idx = levelID;
		e.dataType = 1;
		e.dataValue = new Level(levelValue);
		m_mod.processAdvancedEvent(new ModuleComponentEvent(m_mod, advEv, e, zone));
	}

	/**
	 * Sends a channel feedback event.
	 *
	 * @param chanID
	 * @param state
	 * @param advEv
	 * @param zone
	 * @param device
	 */
	public void sendChannelFeedback(int chanID, boolean state, AdvancedEvent advEv, int zone, NetLinxDevice device)
	{
		DPS dps = null;
		try {
			if (device != null) {
				dps = device.getDPS(); // will throw exception if ip-only device
			}
		} catch (Exception e) {}

		sendChannelFeedback(chanID, state, advEv, zone, dps);
	}

	/**
	 * Sends a channel feedback event.
	 *
	 * @param chanID
	 * @param state
	 * @param advEv
	 * @param zone
	 * @param dps
	 */
	public void sendChannelFeedback(int chanID, boolean state, AdvancedEvent advEv, int zone, DPS dps)
	{
		if (m_mod == null) {
			logger().itgLog(1, "Common device not found");
			return;
		}

		Event e = new Event( dps);
		e.dps = dps;
		e.type = (state) ? 4 : 8;
		e.idx = chanID;
		m_mod.processAdvancedEvent(new ModuleComponentEvent(m_mod, advEv, e, zone));
	}

	/**
	 * Maps Device-Category, upper-cased, to IP_ONLY, IP_SERIAL or SERIAL_ONLY. Example:
	 * "IP/SERIAL" with a valid IP_Address gives 1 and without one gives 2. "RS-232" gives 3. "IP"
	 * alone gives 1. A category containing IP but not equal to it gives 1 only with a valid
	 * address, and 0 otherwise. An empty category throws IllegalArgumentException; a missing one
	 * or a missing module throws NullPointerException.
	 */
	public int getConnectionType() throws IllegalArgumentException, NullPointerException {
		int nIPType = 0;

		if (m_mod != null) {
			String deviceType = getProperty("Device-Category");
			if (deviceType != null) {
				if (deviceType.length() > 0) {

					deviceType = deviceType.toUpperCase();

					if (deviceType.equals("IP")) {
						nIPType = 1;
					} else if (deviceType.indexOf("IP") > -1
							&& (deviceType.indexOf("SERIAL") > -1 || deviceType.indexOf("RS-") > -1)) {
						String ipAddress = getProperty("IP_Address");

						// An empty IP_Address falls back to the alternate key spelling IP-Address.
						if (ipAddress == null || ipAddress.length() == 0) {
							ipAddress = getProperty("IP-Address");
						}

						if (ValidateUtil.isValidIP(ipAddress)) {
							nIPType = 1;
						} else {
							nIPType = 2;
						}
					} else if (deviceType.indexOf("SERIAL") > -1 || deviceType.indexOf("RS-") > -1) {
						nIPType = 3;
					} else if (deviceType.indexOf("IP") >= 0) {
						String ipAddress = getProperty("IP_Address");

						if (ipAddress == null || ipAddress.length() == 0) {
							ipAddress = getProperty("IP-Address");
						}

						if (ValidateUtil.isValidIP(ipAddress)) {
							nIPType = 1;
						}
					}

				} else {
					throw new IllegalArgumentException("Device-Category not defined!");
				}
			} else {
				throw new NullPointerException("Device-Category not defined!");
			}
		} else {
			throw new NullPointerException("Module properties unavailable!");
		}

		return nIPType;
	}

	public boolean isSerialControlled(NetLinxDevice nd) throws NullPointerException {
		boolean bSerial = false;

		if (nd != null) {
			if ((Object) nd instanceof SerialDevice) bSerial = true;
			if (!bSerial) bSerial = ValidateUtil.isValidDPS(nd.getDPS());
		} else {
			throw new NullPointerException("Invalid NetLinx Device passed in!");
		}
		return bSerial;
	}

	public boolean isDynamicDevice() {
		boolean bDynamic = false;

		if (m_mod != null) {
			String dynamicType = getProperty("Dynamic-Type");

			if (dynamicType != null) {

				if (dynamicType.length() > 0) {
					bDynamic = true;
				}

			}
		} else {
			throw new NullPointerException("Module properties unavailable!");
		}
		return bDynamic;
	}

	public DPS getVirtualDPS() {

		if (m_mod == null) {
			logger().itgLog(1, "Common device not found");
			return null;
		}else{
			String vdStr = getProperty("Duet-Device");
			if(vdStr == null || vdStr.length() ==0){
				logger().itgLog(1, "Virtual device not found");
				return null;
			}
			return new DPS(vdStr);
		}
	}

	public int getAdvancedIndex(DPS eventDPS)
	{
		int index = 0;

		DPS virtualDPS = getVirtualDPS();

		// The port is returned when either the device or the system number matches the virtual
		// device. Otherwise the index is 0.
		if ( (eventDPS.getDevice() == virtualDPS.getDevice()) ||
			 (eventDPS.getSystem() == virtualDPS.getSystem()) )
		{
			index = eventDPS.getPort();
		}

		return index;

	}

	public boolean IsFileNameValid(String strFileName)
	{
		String strReservedName = "";
		String strmsg = "";
		String strMsgFormat;

		//Check for invalid NTFS file name characters: ?"><|/*
		if ( strFileName.indexOf("?") < 0 &&
			 strFileName.indexOf("\"") < 0 &&
			 strFileName.indexOf(">") < 0 &&
			 strFileName.indexOf("<") < 0 &&
			 strFileName.indexOf("|") < 0 &&
			 strFileName.indexOf("/") < 0 &&
			 strFileName.indexOf("*") < 0 )
		{
			File splitFile = new File(strFileName);
			String strName = splitFile.getName();
			strMsgFormat = "%s is a reserved device name and cannot be used for a files.";

			// Check for COM ports
			for(int i=0; i < 10; i++) {
				strReservedName = new StringBuffer ().append("COM").append((i+1)).toString();
				if (strName.compareToIgnoreCase(strReservedName ) == 0)
				{
					Object[] msgList = new Object[3];
					msgList[0] = strReservedName;
					strmsg  = FormatUtil.sprintf(strMsgFormat,msgList);
					System.out.println(strmsg );
					return false;
				}

				// check for LPT ports
				strReservedName = new StringBuffer ().append("LPT").append((i+1)).toString();
				if (strName.compareToIgnoreCase(strReservedName ) == 0)
				{
					Object[] msgList = new Object[3];
					msgList[0] = strReservedName;
					strmsg  = FormatUtil.sprintf(strMsgFormat,msgList);
					System.out.println(strmsg );
					return false;
				}
			}

			if (strName.compareToIgnoreCase(new String ("NUL")) == 0)
			{
				Object[] msgList = new Object[3];
				msgList[0] = new String ("NUL");
				strmsg  = FormatUtil.sprintf(strMsgFormat,msgList);
				System.out.println(strmsg );
				return false;
			}

			if (strName.compareToIgnoreCase(new String ("PRN")) == 0)
			{
				Object[] msgList = new Object[3];
				msgList[0] = new String ("PRN");
				strmsg  = FormatUtil.sprintf(strMsgFormat,msgList);
				System.out.println(strmsg );
				return false;
			}

			if (strName.compareToIgnoreCase(new String ("AUX")) == 0)
			{
				Object[] msgList = new Object[3];
				msgList[0] = new String ("AUX");
				strmsg = FormatUtil.sprintf(strMsgFormat,msgList);
				System.out.println(strmsg );
				return false;
			}

			if (strName.compareToIgnoreCase(new String ("CON")) == 0)
			{
				Object[] msgList = new Object[3];
				msgList[0] = new String ("CON");
				strmsg  = FormatUtil.sprintf(strMsgFormat,msgList);
				System.out.println(strmsg );
				return false;
			}
		} else {
			strmsg = new StringBuffer().append("The ").append(strFileName).append(" has invalid characters.").toString();
			System.out.println(strmsg );
			return false;
		}

		// Valid for all cases.
		return true;
	}

	public Timer startTimer(String name, long lTime)
	{
		if (bDisposing) {
			return null;
		}
		// A time of 0 or less returns null and starts nothing. Positive times below 50 ms are
		// raised to 50. While disposing, no timer is created.
		if ( lTime > 0) {

			//just to be sure.
			if (lTime < 50)
				lTime =	50;

			if (logger().doDebug()) {
				logger().itgLog(4, new StringBuffer().append("startTimer(").append(name).append(", ").append(lTime).append(")").toString());
			}

			Timer timer = new Timer(this, lTime);
			timer.start();
			return timer;
		}
		// a time of 0 means off
		return null;
	}

	public void restartTimeline(Timeline timeline, long[] alTimes) {
		if (timeline != null) {
			timeline.reload(alTimes);
			timeline.start();
		}
	}

	/**
	 * This always returns null once the timer is cancelled. Callers assign the result back to
	 * their field.
	 */
	public Timer stopTimer(Timer timer, String name)
	{
		if (timer != null) {
			if (logger().doDebug()) {
				logger().itgLog(4, new StringBuffer().append("stopTimer(").append(name).append(")").toString());
			}
			timer.cancel();
			timer = null;
		}
		return timer;
	}

	public long getResponseTimeout()
	{
		return responseTimeout;
	}

	public void setResponseTimeout(long responseTimeout)
	{
		this.responseTimeout = responseTimeout;
	}

	/* finite state machine */
	public static ArrayList parseCSVValue(char quotetype, String value) {
		ArrayList itemlist = new ArrayList();
		char[] buf = new char[Math.max(CSV_BUFFER_LEN, value.length())];
		int item_max = CSV_ROW_LEN;
		int state = ST_START;
		int itemIndex = 0;
		//Index in the buffer.
		int bufIndex = 0;
		boolean inquotes = false;
		char ch = 0;
		boolean bResult = true;

		// The loop runs one step past the last character so the final pass is forced into ST_END
		// and flushes whatever token is still buffered. Without that extra step the last field
		// would be lost: "a,b" gives ["a", "b"] only because of this pass.
		for (int nLoop = 0; (nLoop <= value.length()) && bResult; nLoop++) {
			if (nLoop < value.length()) {
				ch = value.charAt(nLoop);
			} else {
				if (nLoop == value.length()) {
					state = ST_END;
				}
			}

			switch (state) {
			case ST_START:
				if (ch == '\n' || (!Character.isWhitespace(ch))) {
					// Two quotes in a row at the start of a token are taken as one literal quote
					// and begin an unquoted token. A single quote opens a quoted token.
					if (ch == quotetype) {
						//if the next character is also a quote then add.
						if (nLoop + 1 < value.length()
								&& (value.charAt(nLoop + 1) == quotetype)) {
							buf[bufIndex++] = quotetype;
							nLoop++;
							state = ST_COLLECT;
						} else //just start collecting
						{
							state = ST_COLLECT;
							inquotes = true;
						}
					} else if (ch == ',') //this is an empty token.
					{
						//Add to arrayList.
						itemlist.add(itemIndex++, new String(buf, 0, bufIndex));
						bufIndex = 0;
						state = ST_START;
						inquotes = false;
					} else if (ch == '\n') //end
					{
						state = ST_END;
					} else //start collecting
					{
						buf[bufIndex++] = ch;
						state = ST_COLLECT;
					}
				} else {
					// whitespace is kept in the buffer
					buf[bufIndex++] = ch;
				}
				break;
			case ST_COLLECT:
				if (inquotes) {
					if (ch == quotetype) {
						state = ST_END_QUOTE;
						break;
					}
				} else {
					if (ch == ',' || ch == '\n') { //reached the end of the token.
						// An empty buffer adds nothing here, so a trailing comma adds no empty
						// field at the end.
						if (bufIndex > 0) {
							itemlist.add(itemIndex++, new String(buf, 0, bufIndex));
						}
						bufIndex = 0;
						state = ST_START;
						inquotes = false;
						break;
					} else if (ch == quotetype && nLoop < value.length()) {
						//now see if the next character is also a quote.
						if (nLoop + 1 < value.length() && value.charAt(nLoop + 1) == quotetype) {
							nLoop++;
						} else {

							System.out.println("Unexpected quote in " + value);
							bResult = false;
						}
					}
				}
				buf[bufIndex++] = ch;
				break;
			case ST_END_QUOTE:
				//reached the end of the token.
				if (ch == ',' || ch == '\n') {
					if (bufIndex > 0) {
						itemlist.add(itemIndex++, new String(buf, 0, bufIndex));
					}
					bufIndex = 0;
					state = ST_START;
					inquotes = false;
				} else {
					//Found another quote: add it to the buffer and switch back to state collect.
					if (ch == quotetype) {
						buf[bufIndex++] = quotetype;
						state = ST_COLLECT;
					}
				}
				break;
			case ST_END:
				//need to flush the buffer
				if (bufIndex > 0) {
					itemlist.add(itemIndex++, new String(buf, 0, bufIndex));
					inquotes = false;

				}
				break;
			}
		}

		//now to do a final sanity check: an unterminated quoted token fails the parse
		if ( (itemIndex < item_max) && inquotes == true) {
			bResult = false;
		}

		if (!bResult)
			return null;
		else
			return itemlist;
	}
}
