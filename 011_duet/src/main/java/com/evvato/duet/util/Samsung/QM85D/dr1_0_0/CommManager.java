/*
 * Ties a Module to its transport, either a socket connection or a NetLinx serial device, and runs
 * the timing around it. Construction reads the module's properties to pick IP or serial control,
 * writes default property values, and creates heartbeat, dequeue and poll timelines, plus a
 * reconnect timeline for IP; only the reconnect one starts at once. After intitializeConnection,
 * socket status and device data events go to the module's ICommListener handlers when it has them;
 * handleOnlineEvent starts the dequeue and heartbeat timelines, and going online or
 * data-initialized starts polling. Timeline ticks and one response timer call back into this
 * object, which forwards them to the module and asks it to reinitialize after enough consecutive
 * response timeouts. Property canonicalization and validation, feedback event builders, serial
 * port commands and a small CSV parser sit alongside.
 */
package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.core.util.NetLinxSystemUtil;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.da.SerialDevice;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.base.ModuleComponentEvent;
import com.evvato.duet.util.Timeline;
import com.evvato.duet.util.TimelineListener;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Registers itself as the listener for every Timeline, Timer and SocketConnection it creates, so
 * each tick, expiry and socket status arrives in the handle methods below, which pass it on to the
 * module.
 */
public class CommManager implements TimelineListener, TimerListener, SocketConnectionListener
{
	/**
	 * Prefix for the console lines written by diag and error.
	 */
	private static String className = "CommManager";
	
	// Advanced Constants
	public static final Integer POLL_TIME_MIN = new Integer(1000);
	/**
	 * Upper bound for Poll_Time in validateProperty, with POLL_TIME_MIN as the lower bound; the
	 * Integer constants are unboxed wherever an int or long is needed.
	 */
	public static final Integer POLL_TIME_MAX = new Integer(300000);
	/**
	 * Bounds handed to validateReconnnectTime when Reconnect_Time is validated.
	 */
	public static final Integer RECONNECT_TIME_MIN = new Integer(1000);
	public static final Integer RECONNECT_TIME_MAX = new Integer(60000);
	/**
	 * Serves three roles: the initial reconnect interval, the Reconnect_Time value written during
	 * initialize, and the fallback for an invalid reconnect time.
	 */
	public static final Integer DEFAULT_CONNECT_TIME = new Integer(15000);
	public static final Integer DEFAULT_POLL_TIME = new Integer(10000);
	/**
	 * Initial interval of the dequeue timeline; setDeQueueTime can replace it at run time.
	 */
	public static final Integer DEFAULT_QUEUE_TIME = new Integer (200);
	/**
	 * Heartbeat interval; no method here changes it after construction.
	 */
	public static final Integer DEFAULT_HEART_TIME = new Integer(30000);
	/**
	 * Defaults written into Reinit_Count and Timeout_Count during initialize; reinitialize later
	 * reads those properties back into the live limits.
	 */
	public static final Integer DEFAULT_REINIT_COUNT = new Integer(2);
	public static final Integer DEFAULT_TIMEOUT_COUNT = new Integer(3);
	
	/**
	 * Default response timer length, kept in responseTimeout until startResponseTimer(long) or
	 * setResponseTimeout replaces it.
	 */
	public static final long TIME_OUT = 5000;
	
	// common property defines
	public static final String BAUD_RATE = "Baud_Rate";
	/**
	 * Property keys as stored in the module; getPropertyKey and validateProperty match incoming
	 * keys against them ignoring case and return these exact spellings.
	 */
	public static final String POLL_TIME = "Poll_Time";
	public static final String DEVICE_ID = "Device_ID";
	public static final String RECONNECT_TIME = "Reconnect_Time";
	public static final String PASSWORD = "Password";
	public static final String USERNAME = "User_Name";
	public static final String IP_ADDRESS = "IP_Address";
	public static final String IP_PORT = "Port";
	public static final String IP_TYPE = "IP_Type";
	public static final String REINIT_COUNT = "Reinit_Count";
	public static final String TIMEOUT_COUNT = "Timeout_Count";
	public static final String SYSTEM_DIAGNOSTIC = "System_Diagnostic";
	public static final String MODEL = "Model";
	
	/**
	 * Results of getConnectionType. set/getIPConnectionType reuse IP_ONLY to mean TCP and
	 * IP_SERIAL to mean UDP.
	 */
	public static final int IP_ONLY = 1;
	public static final int IP_SERIAL = 2;
	public static final int SERIAL_ONLY = 3;
	
	public static final int MIN_LVL = 0;
	public static final int MAX_LVL = 255;
	public static final int MIN_ADJUST = -255;
	public static final int MAX_ADJUST = 255;
	
	// log levels
	public static final int DEBUG = 4;
	/**
	 * All four levels equal 4, so every log call guarded by getDebugState() >= DEBUG runs as soon
	 * as the module's debug state reaches 4.
	 */
	public static final int INFO = 4;
	public static final int WARNING = 4;
	public static final int ERROR = 4;
	
	/**
	 * Result of validateProperty: key holds the canonical spelling and value the accepted or
	 * fallback value.
	 */
	public class Property
	{
		public String key = "";
		public String value = "";
	}
	
	/********** CSV vars *************/
	private static final int ST_START = 1;
	/**
	 * States of the parseCSVValue state machine.
	 */
	private static final int ST_COLLECT = 2;
	private static final int ST_END_QUOTE = 4;
	private static final int ST_END = 5;
	/**
	 * Minimum length of parseCSVValue's item buffer; the buffer grows to the input length when the
	 * input is longer.
	 */
	private static final int CSV_BUFFER_LEN = 100;
	/* max number of elements to support in a csv value */
	private static final int CSV_ROW_LEN = 10;
	public static final char DOUBLE_QUOTE = '\"';
	public static final char SINGLE_QUOTE = '\'';
	
	// object variables
	private Module m_mod = null;
	/**
	 * Local copies of the online and data-initialized states; setOnlineState and
	 * setDataInitializedState decide whether to fire events by comparing against the module's own
	 * state, not against these fields.
	 */
	private boolean m_bOnline = false;
	private boolean m_bInitialized = false;
	/**
	 * While true, requests to set online or data-initialized to false are ignored, so both states
	 * stay up during diagnostics.
	 */
	private boolean m_bSystemDiag = false;
	/**
	 * Makes reinitialize return at once when it is entered again before the current run finishes.
	 */
	private boolean reinitializing = false;
	
	// u/netlinx serial device vars
	private NetLinxDevice m_dvDevice = null;
	
	// ethernet device vars
	private SocketConnection ipConnection = null;
	/**
	 * Chosen once in initialize from the connection type; decides whether sendString, close and
	 * reconnect logic act on the socket or on the serial device.
	 */
	private boolean m_bIPControlled = false;
	/**
	 * Set by ipConnect just before connecting and cleared by handleOnlineEvent, handleOfflineEvent
	 * or a missing address, so reconnect ticks don't open a second attempt while one is pending.
	 */
	private boolean m_bConnecting = false;
	/**
	 * Interval arrays are handed to their Timeline, so changing index 0 and calling reload changes
	 * the interval; reconnect rewrites this one from Reconnect_Time.
	 */
	private long[] lReConnect = { DEFAULT_CONNECT_TIME.intValue() };
	private Timeline tReConnectTimeline = null;
	
	// queue timeline
	private long[] lDeQueTime = { DEFAULT_QUEUE_TIME.intValue() };
	/**
	 * Its ticks call the module's deQueue; setDeQueueTime rewrites lDeQueTime[0] and restarts it.
	 */
	private Timeline tDeQueTimeline = null;
	
	// polling timeline
	private long[] lPollTime = { DEFAULT_POLL_TIME.intValue() };
	/**
	 * Its ticks call the module's pollEvent; startPolling reloads lPollTime[0] from Poll_Time
	 * every time it starts the timeline.
	 */
	private Timeline tPollTimeline = null;
	
	// heartbeat timeline
	private final long[] lHeartBeatTime = new long[]{ DEFAULT_HEART_TIME.intValue() };
	/**
	 * Its ticks call the module's heartbeatEvent at the fixed heartbeat interval.
	 */
	private Timeline tHeartBeatTimeline = null;
	
	// response timeout
	private Timer tResponseTimer = null;
	private long responseTimeout = TIME_OUT;
	/**
	 * Loaded from Reinit_Count in reinitialize; in this class it only bounds Reinit_Count values
	 * in validateProperty.
	 */
	private int nMAX_REINIT_TIMEOUT = DEFAULT_REINIT_COUNT;
	/**
	 * Number of consecutive response timeouts that makes handleTimerEvent reinitialize the module;
	 * m_nTimeoutCount is the running count.
	 */
	private int m_nMaxTimeoutCount = DEFAULT_TIMEOUT_COUNT;
	private int m_nTimeoutCount = 0;
	/**
	 * True while the dequeue timeline is paused, so pause and restart only act in the matching
	 * state.
	 */
	private boolean bQueueTimePaused = false;
	
	// queing
	private boolean bQueueLock = false;
	/**
	 * When true, handleOnlineEvent doesn't start the dequeue timeline, and a response timeout
	 * below the limit calls deQueue directly instead.
	 */
	private boolean m_isDeqOnReply = false;
	private final Object sync = new Object();
	
	// baud rate vars
	private String[] m_rates = null;
	/**
	 * Fallback for validateBaudRate when a Baud_Rate value is rejected; setDefaultBaudRate updates
	 * it.
	 */
	private int m_baud = 9600;
	
	// ip connection vars
	private String m_ipAddress = "255.255.255.255";
	/**
	 * Accepted IP_Type values; validateIPConnectType falls back to "TCP".
	 */
	private final String[] m_connectTypes = {"TCP", "UDP"};
	
	// props
	Properties m_props = null;
	
	// running flags
	private boolean bDisposing = false;
	/**
	 * Running flags make the start methods idempotent: startPolling, startHeartbeatTimeline and
	 * startQueueTimeline do nothing while their flag is set, and the kill and stop methods clear
	 * it.
	 */
	public boolean bPolling = false;
	private boolean bHeartbeating = false;
	private boolean bQueueing = false;
	
	/**
	 * Leaves the module unset, so setCommonDevice must run before most methods; many of them read
	 * m_mod's debug state with no null check.
	 */
	public CommManager()
	{
	}

	/**
	 * Creates a new CommManager device helper
	 */
	public CommManager(Module mod, NetLinxDevice nd, Properties props)
	{
		// Order matters: initialize returns early without a module and reads properties through
		// it, and m_props must be set first so getProperty has its fallback.
		this.setCommonDevice(mod);
		m_props = props;
		this.initialize(nd);
	}

	/**
	 * Sets up control mode, timelines and default properties. Any exception, including the ones
	 * getConnectionType throws for a missing Device-Category, is logged and leaves the later
	 * timelines uncreated, so their start methods do nothing.
	 */
	protected void initialize(NetLinxDevice nd)
	{

		// Returning here leaves every timeline null.
		if (m_mod == null)
		{
			this.error("Common device not found");
			return;
		}
		
        if (m_mod.getDebugState() >= DEBUG)
        {
            this.log(DEBUG, "CommManager.initialize(nd) called");
        }

		try
		{
			// determine if the peer is controlled via ip, serial or both
			int nDeviceType = this.getConnectionType(); //1: IP, 2: IP/Serial, 3: Serial

			// do device type specific init here
			if (nDeviceType == IP_ONLY)
			{
				this.enableIPControl(true);
			}
			else if (nDeviceType == IP_SERIAL)
			{
				// Mixed devices prefer serial when a device with a valid DPS is supplied, and
				// otherwise use IP.
				if (nd != null && ValidateUtil.isValidDPS(nd.getDPS()) )
				{
					this.setNetLinxDevice(nd);
					this.enableIPControl(false);
				}
				else
				{
					this.enableIPControl(true);
				}
			}
			else if (nDeviceType == SERIAL_ONLY)
			{
				// The device is stored even when null; handleOnlineEvent then reports the missing
				// device and stops.
				this.setNetLinxDevice(nd);
				this.enableIPControl(false);
			}

			// create the heartbeat timeline
			tHeartBeatTimeline = new Timeline(this, lHeartBeatTime, true, -1);

			// create the queue timeline
			tDeQueTimeline = new Timeline(this, lDeQueTime, true, -1);

			// create the poll timeline
			tPollTimeline = new Timeline(this, lPollTime, true, -1);

			// create the reconnect timeline
			if(this.isIPControlled())
			{
				// Writes "TCP" into IP_Type and the default into Reconnect_Time, replacing
				// configured values, then starts the reconnect timeline so ipConnect attempts
				// begin with its ticks.
				this.setIPConnectionType(IP_ONLY);
				this.setProperty(RECONNECT_TIME, DEFAULT_CONNECT_TIME.toString());
				tReConnectTimeline = new Timeline(this, lReConnect, true, -1);
				tReConnectTimeline.start();

			}

			// These writes replace any configured Poll_Time, Timeout_Count and Reinit_Count with
			// defaults; Device_ID is filled in only when the property is absent.
			this.setProperty(POLL_TIME, DEFAULT_POLL_TIME.toString());
			this.setProperty(TIMEOUT_COUNT, DEFAULT_TIMEOUT_COUNT.toString());
			this.setProperty(REINIT_COUNT, DEFAULT_REINIT_COUNT.toString());
			if(this.getProperty( DEVICE_ID ) == null) {
				this.setProperty(DEVICE_ID, "254"); //default 0xFE
			}
			this.m_bOnline = false;
			this.m_bInitialized = false;
		}
		catch (Exception e)
		{
			this.error("Exception in CommManager initialize() - " + e.toString());
            if (m_mod.getDebugState() >= DEBUG)
            {
                e.printStackTrace();
            }
		}
	}

	public void setCommonDevice(Module mod)
	{
		this.m_mod = mod;
	}
	
	public Module getCommonDevice()
	{
		return this.m_mod;
	}
	
	public boolean isDeviceOnLine()
	{
		return this.m_bOnline;
	}

	public boolean isDataInitialized()
	{
		return this.m_bInitialized;
	}

	/**
	 * Fires an online event only when the module's state differs from the request, and starts
	 * polling on a change to true. Returns false without a module. In diagnostic mode a false
	 * request returns true and changes nothing, which is why callers assign the result back into
	 * m_bOnline.
	 */
	public boolean setOnlineState(boolean state)
	{
		if (m_mod == null)
		{
			this.error("Common device not found");
			return false;
		}
		
		if (m_mod.isDeviceOnLine() != state)
		{
            if (this.m_bSystemDiag && !state)
            {
                return true;
            }

            this.m_bOnline = state;

            ModuleComponentEvent event = new ModuleComponentEvent(this.m_mod,
                state, 1);

            m_mod.processDeviceOnLineEvent(event);
            
            if (state)
            {
            	this.startPolling();
            }
		}

		return state;
	}

	/**
	 * Same rules as setOnlineState, but for the data-initialized state. A change to true also
	 * starts polling and asks the module to refresh.
	 */
	public boolean setDataInitializedState(boolean state)
	{
		if (m_mod == null)
		{
			this.error("Common device not found");
			return false;
		}
		
		if (m_mod.isDataInitialized() != state)
		{
            if (this.m_bSystemDiag && !state)
            {
                return true;
            }

            this.m_bInitialized = state;

            ModuleComponentEvent event = new ModuleComponentEvent(this.m_mod,
                state, 1);

            m_mod.processDataInitializedEvent(event);
            
            if (state)
            {
            	this.startPolling();
            	m_mod.refresh();
            }
		}

		return state;
	}

	public boolean isInDiagnosticMode()
	{
		return this.m_bSystemDiag;
	}
	
	public void setNetLinxDevice(NetLinxDevice nd)
	{
		this.m_dvDevice = nd;
	}
	
	public NetLinxDevice getNetLinxDevice()
	{
		return this.m_dvDevice;
	}

	public void setValidBaudRates(String[] rates)
	{
		m_rates = rates;
	}

	public String[] getValidBaudRates()
	{
		return m_rates;
	}

	/**
	 * Besides writing Baud_Rate, this makes the rate the fallback for rejected baud rates in
	 * validateProperty.
	 */
	public void setDefaultBaudRate(int rate)
	{
		m_baud = rate;
		setProperty(BAUD_RATE, m_baud + "");
	}

	public boolean isIPControlled()
	{
		return m_bIPControlled;
	}

	protected void enableIPControl(boolean enable)
	{
		m_bIPControlled = enable;
	}

	/**
	 * IP Address here means just address/no port
	 */
	public void setDefaultIPAddress(String ipAddress)
	{
		// m_ipAddress becomes the fallback that validateProperty substitutes for an invalid
		// IP_Address or IP-Address value.
		m_ipAddress = ipAddress;
		setProperty(IP_ADDRESS, m_ipAddress);
	}

	/**
	 * IP Address here means both address and port
	 */
	public void setDefaultIPAddress(String ipAddress, int port)
	{
		setDefaultIPAddress(ipAddress);
		setProperty(IP_PORT, port + "");
	}

	public void setIPConnectionType(int type)
	{
		// The type is read only when ipConnect first creates the SocketConnection, so a change is
		// refused while the socket is connected.
		if( isConnected() ){
			this.error("Cannot change IP connection type while socket is still connected. Disconnect the socket and try again.");
		}
		else{
			// Any type other than IP_SERIAL is stored as TCP; getIPConnectionType reads back any
			// value other than "UDP", including null, as IP_ONLY.
			setProperty(IP_TYPE, type==IP_SERIAL? "UDP" : "TCP");
		}
	}

	public int getIPConnectionType()
	{
		return "UDP".equals(getProperty(IP_TYPE)) ? IP_SERIAL : IP_ONLY;
	}
	
	public void setMaxTimeout(int count)
	{
		m_nMaxTimeoutCount = count;
	}
	
	public void setMaxReinitTimeout(int count)
	{
		nMAX_REINIT_TIMEOUT = count;
	}
	
	public int getMaxReinitTimeout()
	{
		return nMAX_REINIT_TIMEOUT;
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
		++m_nTimeoutCount;
	}
	
	public int getTimeoutCount()
	{
		return m_nTimeoutCount;
	}

	public boolean isDisposing()
	{
		return bDisposing;
	}

	public Timer getTResponseTimer()
	{
		return tResponseTimer;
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
	
	/***** property methods ******/

	private String getProperty(String key)
	{
		// Reads from the module and falls back to m_props only when the module call throws, not
		// when it returns null. Returns null when no module is set.
		try
		{
			if (m_mod == null)
			{
				return null;
			}
			
			String value = m_mod.getProperty(key);
            if (m_mod.getDebugState() >= DEBUG)
            {
                this.log(DEBUG, "getProperty(" + key + ") = " + value);
            }
			return value;
		}
		catch (Exception e)
		{
			if (m_props != null)
			{
				String value = m_props.getProperty(key);
	            if (m_mod.getDebugState() >= DEBUG)
	            {
	                this.log(DEBUG, "getProperty(" + key + ") = " + value);
	            }
				return value;
			}
		}
		return null;
	}

	/**
	 * Writes to the module, or to m_props only when the module call throws; with no module nothing
	 * is written.
	 */
	private void setProperty(String key, String value)
	{
		try
		{
			if (m_mod != null)
			{
				m_mod.setProperty(key, value);
	            if (m_mod.getDebugState() >= DEBUG)
	            {
	                this.log(DEBUG, "setProperty(" + key + "," + value + ")");
	            }
			}
		}
		catch (Exception e)
		{
			if (m_props != null)
			{
				m_props.setProperty(key, value);
	            if (m_mod.getDebugState() >= DEBUG)
	            {
	                this.log(DEBUG, "setProperty(" + key + "," + value + ")");
	            }
			}
		}
	}
	
	public String getPropertyKey(String key)
	{
		// Maps six known keys, matched ignoring case, to their canonical spelling, so "poll_time"
		// becomes "Poll_Time"; any other key, including the IP and reconnect keys, is returned
		// unchanged. A null key throws.
		if (key.compareToIgnoreCase(BAUD_RATE) == 0)
		{
			return BAUD_RATE;
		}
		else if (key.compareToIgnoreCase(POLL_TIME) == 0)
		{
			return POLL_TIME;
		}
		else if (key.compareToIgnoreCase(DEVICE_ID) == 0)
		{
			return DEVICE_ID;
		}
		else if (key.compareToIgnoreCase(TIMEOUT_COUNT) == 0)
		{
			return TIMEOUT_COUNT;
		}
		else if (key.compareToIgnoreCase(SYSTEM_DIAGNOSTIC) == 0)
		{
			return SYSTEM_DIAGNOSTIC;
		}
		else if (key.compareToIgnoreCase(MODEL) == 0)
		{
			return MODEL;
		}
		
		return key;
	}
	
	/**
	 * Returns the canonical key together with a checked value or a fallback: an invalid IP becomes
	 * m_ipAddress, Device_ID must fall in 0..255 or becomes "00", and a timeout count is checked
	 * against the current limit. Port, Model and unknown keys pass through unchanged. The
	 * System_Diagnostic branch also changes state.
	 */
	public Property validateProperty(String key, String value)
	{
		Property prop = new Property();
		if( key.compareToIgnoreCase(BAUD_RATE) == 0 )
		{
			prop.value = ValidateUtil.validateBaudRate( value, this.getValidBaudRates(), m_baud+"" );
			prop.key = BAUD_RATE;
		}
		else if( key.compareToIgnoreCase(RECONNECT_TIME) == 0 )
		{
			prop.value = ValidateUtil.validateReconnnectTime( value, RECONNECT_TIME_MIN.longValue(), RECONNECT_TIME_MAX.longValue(), DEFAULT_CONNECT_TIME.longValue() );
			prop.key = RECONNECT_TIME;
		}
		else if( key.compareToIgnoreCase(IP_ADDRESS) == 0 )
		{
			prop.value = value;
			if( !ValidateUtil.isValidIP(value) ){
				prop.value = m_ipAddress;
			}
			prop.key = IP_ADDRESS;
		}
		else if( key.compareToIgnoreCase("IP-Address") == 0 )
		{
			prop.value = value;
			if( !ValidateUtil.isValidIP(value) ){
				prop.value = m_ipAddress;
			}
			prop.key = IP_ADDRESS;
		}
		else if( key.compareToIgnoreCase(IP_PORT) == 0 )
		{
			prop.value = value;
			prop.key = IP_PORT;
		}
		else if( key.compareToIgnoreCase(IP_TYPE) == 0 )
		{
			prop.value = ValidateUtil.validateIPConnectType( value, this.m_connectTypes, "TCP" );
			prop.key = IP_TYPE;
		}
		else if( key.compareToIgnoreCase(POLL_TIME) == 0 )
		{
			prop.value = ValidateUtil.validatePollTime( value, POLL_TIME_MIN.longValue(), POLL_TIME_MAX.longValue(), DEFAULT_POLL_TIME.longValue() );
			prop.key = POLL_TIME;
		}
		else if( key.compareToIgnoreCase(DEVICE_ID) == 0 )
		{
			prop.value = ValidateUtil.validateDeviceID( value, 0, 255, "00");
			prop.key = DEVICE_ID;
		}
		else if( key.compareToIgnoreCase(TIMEOUT_COUNT) == 0 )
		{
			prop.value = ValidateUtil.validateTimeoutCount( value, this.getMaxTimeout(), DEFAULT_TIMEOUT_COUNT);
			prop.key = TIMEOUT_COUNT;
		}
		else if( key.compareToIgnoreCase(REINIT_COUNT) == 0 )
		{
			prop.value = ValidateUtil.validateTimeoutCount( value, this.getMaxReinitTimeout(), DEFAULT_REINIT_COUNT);
			prop.key = REINIT_COUNT;
		}
		else if( key.compareToIgnoreCase(SYSTEM_DIAGNOSTIC) == 0 )
		{
          	// The diagnostic flag is set before the states are forced up, and cleared before
          	// data-initialized is dropped; otherwise the diagnostic guard would swallow the false
          	// request. Turning diagnostics off clears only data-initialized, not online.
          	if (ValidateUtil.ATOI(value) == 1)
           	{
           		m_bSystemDiag = true;
           		m_bOnline = setOnlineState(true);
           		m_bInitialized = setDataInitializedState(true);
           		m_mod.refresh();
           	}
           	else
           	{
           		m_bSystemDiag = false;
           		m_bInitialized = setDataInitializedState(false);
           	}

			prop.value = value;
			prop.key = SYSTEM_DIAGNOSTIC;
		}
		else if( key.compareToIgnoreCase(MODEL) == 0 )
		{
			prop.value = value;
			prop.key = MODEL;
		}
		else // otherwise just pass together as is
		{
			prop.value = value;
			prop.key = key;
		}
		
		return prop;
	}

	public void refresh()
	{
		// Re-sends both current states to the module without comparing them first, unlike the set
		// methods, which fire only on a change.
		if (m_mod != null)
		{
            if (m_mod.getDebugState() >= DEBUG)
            {
                this.log(DEBUG, "CommManager.refresh() called");
            }

            m_mod.processDeviceOnLineEvent
                (new ModuleComponentEvent(m_mod, this.isDeviceOnLine(), 1));
            m_mod.processDataInitializedEvent
                (new ModuleComponentEvent(m_mod, this.isDataInitialized(), 1));
		}
	}
	
	/**
	 * Stops every timer and timeline, reloads the timeout limits, closes the socket and drops both
	 * states. Nothing is restarted here, so the connection resumes only after something calls
	 * intitializeConnection or reconnect.
	 */
	public void reinitialize()
	{
		if (reinitializing)
		{
			return;
		}
		
		reinitializing = true;
        if (m_mod.getDebugState() >= DEBUG)
        {
            this.log(DEBUG, "CommManager.reinitialize() called");
        }

		// stop response timer
		this.killResponseTimer();

		// stop timers
		this.killHeartbeatTimeline();
		this.killQueueTimeline();
		this.stopPolling();
		
		// stop and clear reconnect timers
		if(this.isIPControlled() && tReConnectTimeline != null){
			tReConnectTimeline.kill();
		}
		
		// reset timeout counts
		this.setMaxTimeout( ValidateUtil.ATOI( this.getProperty( TIMEOUT_COUNT )) );
		this.setMaxReinitTimeout( ValidateUtil.ATOI(this.getProperty( REINIT_COUNT )) );
		this.setTimeoutCount(0);
				
		// close tcp connection if this is so
		if(this.isIPControlled() && this.isConnected() ){
			// The socket closes before the states are cleared, so no further data is received
			// between the two steps.
			this.ipClose();
		}
		
		// reset module online - component online will be set true when we receive data
		if( this.isDataInitialized() )
		{
			// Data-initialized is cleared before online. In diagnostic mode both calls return true
			// and the flags stay set.
			m_bInitialized = this.setDataInitializedState(false);
		}
		
		if( this.isDeviceOnLine() )
		{
			m_bOnline = this.setOnlineState(false);
		}
		
		// Releases any queue lock and pause left over from before; reinitializing is cleared last,
		// so calls made during this run return at the top.
		this.lockQueue(false);
		this.bQueueTimePaused = false;
		reinitializing = false;
	}
	
	/**
	 * Sets bDisposing first, which stops handleOnlineEvent, startPolling, reconnect, ipConnect and
	 * startTimer from acting. The finally block kills the timers even if closing the socket
	 * throws, and the timeline fields become null, so later start and kill calls do nothing.
	 */
	public void dispose()
	{
        if (m_mod.getDebugState() >= DEBUG)
        {
            this.log(DEBUG, "CommManager.dispose() called");
        }
	    
	    bDisposing = true;

	    try
	    {
    		// close socket connection if this is so
    		if(this.isIPControlled() )
    		{
    			this.ipClose();
    			
    			if (ipConnection != null)
    			{
    			    ipConnection.dispose();
    			    ipConnection = null;
    			}
    		}
	    }
	    catch (Exception e)
	    {
	        System.out.println("Exception in dispose()" + e.toString() );
			e.printStackTrace();
	    }
	    finally
	    {
    		// kill the timer
    		this.killResponseTimer();
    		
    		// kill the heartbeat timeline
    		if(tHeartBeatTimeline != null)
    		{
    			tHeartBeatTimeline.kill();
    			tHeartBeatTimeline = null;
    		}
    
    		// kill the queue timeline
    		if(tDeQueTimeline != null)
    		{
    			tDeQueTimeline.kill();
    			tDeQueTimeline = null;
    		}
    
    		if( tPollTimeline != null )
            {
                tPollTimeline.kill();
                tPollTimeline = null;
            }
    		
    		// kill reconnect timeline
    		if(this.isIPControlled() && tReConnectTimeline != null)
    		{
    			tReConnectTimeline.kill();
    			tReConnectTimeline = null;
    		}
	    }

		bPolling = false;
		bHeartbeating = false;
		bQueueing = false;
		
		
	}
	
	/**
	 * The lock is written under sync. handleTimerEvent releases it on a response timeout, and
	 * reinitialize releases it on reset.
	 */
	public void lockQueue(boolean bLock)
	{
	    if (m_mod.getDebugState() >= DEBUG)
        {
            this.log(DEBUG, "lockQueue(" + bLock + ")");
        }

		synchronized (sync)
		{
			bQueueLock = bLock;
		}
	}
	
	public boolean isQueueLocked()
	{
		return bQueueLock;
	}
	
	/****** Device methods ********/

	public void intitializeConnection(boolean isDeqOnReply)
	{
    	// Stored before connecting, so handleOnlineEvent knows whether to start the dequeue
    	// timeline.
    	m_isDeqOnReply = isDeqOnReply;

        // IP control starts the reconnect timeline, whose ticks call ipConnect. Serial control
        // goes straight to online handling, through the module when it implements ICommListener.
        if (isIPControlled())
        {
            this.reconnect();
        }
        else
        {
        	// send an online event
            if (m_mod instanceof ICommListener)
            {
            	((ICommListener)m_mod).handleOnlineEvent();
            }
            else
            {
               	this.handleOnlineEvent();
            }
        }
    }
    
    /**
     * Doesn't set the online flags itself. Serial control requires the device to be set and lets
     * the module configure its port; IP control stops reconnect attempts. Then it starts the
     * dequeue timeline (unless dequeuing on reply) and the heartbeat timeline.
     */
    public void handleOnlineEvent()
    {
        if (bDisposing)
        {
            return;
        }

        this.log(DEBUG, "CommManager.handleOnlineEvent() called");

        if( !isIPControlled() )
        {
            if (m_dvDevice == null)
            {
                this.error("NetLinxDevice not found");
                return;
            }
            
            if (m_mod instanceof ICommListener)
            {
            	((ICommListener)m_mod).setCommPort();
            }
        }
        
		if(isIPControlled())
		{
			// stop reconnecting
			if(tReConnectTimeline != null){
				tReConnectTimeline.kill();
			}
			
			m_bConnecting = false;
		}

        if( !m_isDeqOnReply ) // start deque time line - unless dequeing on reply
        {
        	this.startQueueTimeline();
        }
        
        this.startHeartbeatTimeline();
        
       // send a heartbeat event
        if (m_mod instanceof ICommListener)
        {
            if (!isIPControlled())
            {
                ((ICommListener)m_mod).heartbeatEvent();
            }
        }
    }

    /**
     * Drops both states through the set methods and then clears the fields directly, so they are
     * false even in diagnostic mode. Then it asks the module to reinitialize.
     */
    public void handleOfflineEvent()
    {
        if (m_mod.getDebugState() >= DEBUG)
        {
            this.log(DEBUG, "CommManager.handleOfflineEvent() called");
        }
        
        if (this.isDeviceOnLine())
		{
			this.setOnlineState(false);
		}

		if (this.isDataInitialized())
		{
        	this.setDataInitializedState(false);
		}
				
		// socket was closed, so no connect is pending
		if(isIPControlled()){
            this.log(DEBUG, "Socket closed by peer");
			m_bConnecting = false;
		}
			m_bOnline = false;
			m_bInitialized = false;
		
		if( m_mod != null )
			m_mod.reinitialize();
    }
    
    /**
     * Status -4 and -1 get specific log lines; other codes, including the -3 ipConnect reports for
     * a missing address or port, are logged as unknown.
     */
    public void handleErrorEvent(int error)
    {
        this.log(DEBUG, "CommManager.handleErrorEvent(" + error + ")");
        switch (error)
        {
        case -4:
    		this.log( DEBUG, "handleErrorEvent: socket failed to connect");
    		break;
        case -1:
    		this.log( DEBUG, "handleErrorEvent: socket timed out");
    		break;
        default:
        	this.log( DEBUG, "handleErrorEvent: unknown error - status [" + error + "]");
        break;
        }
        
		// close socket connection if this is so
		if( this.isIPControlled() &&  this.isConnected() )
		{
			this.ipClose();
		}
    	else if (m_mod instanceof ICommListener)
		{
    		((ICommListener)m_mod).handleOfflineEvent();	
		}
    	else
		{
    		this.handleOfflineEvent();	
		}
    }

	/**
	 * Timelines are told apart by identity. Dequeue, poll and heartbeat ticks go to an
	 * ICommListener module, and every tick other than reconnect is also forwarded when the module
	 * is a TimelineListener, so a module that is both receives both calls.
	 */
	public void handleTimelineEvent(Timeline timeline)
	{
		// heartbeat, polling and dequeue events if commlistener module
		if(m_mod instanceof ICommListener)
		{
			if(timeline.equals(tDeQueTimeline)) {
				((ICommListener)m_mod).deQueue();
			}
			else if (timeline.equals(tPollTimeline))
       		{
          		((ICommListener)m_mod).pollEvent();
           	}
			else if (timeline.equals(tHeartBeatTimeline))
			{
            	((ICommListener)m_mod).heartbeatEvent();
			}
		}
		
		// reconnect event for ip control
		if(timeline == tReConnectTimeline){
			// connect socket unless already connected or connecting
			if(!this.isConnected() && !m_bConnecting){
				this.ipConnect();
			}
		}
		else if (m_mod instanceof TimelineListener)
		{
			((TimelineListener)m_mod).handleTimelineEvent(timeline);
		}
	}
	
    /**
     * Only the response timer is handled. The field is cleared first, so a later
     * startResponseTimer can start a new one.
     */
    public void handleTimerEvent(Timer timer)
    {
		if(timer.equals(tResponseTimer))
		{
            if (m_mod.getDebugState() >= DEBUG)
            {
                this.log(DEBUG, "Response timer timed out.");
            }

			tResponseTimer = null;
			
			this.lockQueue(false);
			
			// increment timeout count
			this.incrementTimeout();
			
			// Example with a limit of 3: the first and second expiries unlock the queue and, when
			// dequeuing on reply, call deQueue; the third resets the count to 0 and reinitializes
			// the module.
			if( this.getTimeoutCount() >= this.getMaxTimeout() )
			{
	            if (m_mod.getDebugState() >= DEBUG)
	            {
	                this.log(DEBUG, "Response timer timed out " + this.getTimeoutCount() + " consecutive times. Reinitializing module...");
	            }

	            // reset timeout counter
	            this.setTimeoutCount(0);
	            
	            // reset the module
	            if( m_mod != null )
	        		m_mod.reinitialize();
			}	
        	else if (((ICommListener)m_mod).isDequeOnReply())
        	{
        		((ICommListener)m_mod).deQueue();
        	}
		}
    }
    
	public void handleReceive( int bytesReceived, byte[] data )
	{
		// if IP do passback for debugging
		if( m_mod != null && this.isIPControlled() )
		{
			// For IP control, the raw bytes are also passed back as a string decoded with the
			// platform default charset.
			m_mod.processPassBackEvent(new ModuleComponentEvent(m_mod, new String(data, 0, bytesReceived), 1));
		}
		
		// pass data to commlistener
		if (m_mod instanceof ICommListener)
		{
			((ICommListener)m_mod).handleIncomingData(bytesReceived, data);
		}
	}

	/*******  timer/timeline methods  ********/

	public void killResponseTimer()
	{
		// stopTimer returns null, which clears the field.
		if( tResponseTimer != null )
			tResponseTimer = stopTimer(tResponseTimer, "tResponseTimer");
	}

	/**
	 * Does nothing while a timer is pending, so repeated calls don't push the deadline back.
	 */
	public void startResponseTimer()
	{
		if( tResponseTimer == null )
			tResponseTimer = startTimer("tResponseTimer", responseTimeout);
	}

	/**
	 * Stores lTimeout as the new default only when a timer actually starts.
	 */
	public void startResponseTimer(long lTimeout)
	{
		if( tResponseTimer == null )
		{
			responseTimeout = lTimeout;
			tResponseTimer = startTimer("tResponseTimer", lTimeout);
		}
	}
	
	public void setDeQueueTime(long lTime)
	{
	    // An unchanged value is ignored, so a running timeline isn't restarted; a new value
	    // reloads and starts the timeline and clears any pause.
	    if (lTime != lDeQueTime[0])
	    {
	        lDeQueTime[0] = lTime;
		    this.restartTimeline(tDeQueTimeline, lDeQueTime);
			bQueueing = true;
			bQueueTimePaused = false;
	    }
	}
	
	public long getDeQueueTime()
	{
		return lDeQueTime[0];
	}
	
	public void pauseQueueTimeline()
	{
	    if (m_mod.getDebugState() >= DEBUG)
        {
            this.log(DEBUG, "CommManager.pauseQueueTimeline() called");
        }

        if (tDeQueTimeline != null)
	    {
		    // Pauses only a running, unpaused queue timeline; restartQueueTimeline is the matching
		    // resume and acts only while paused.
		    if (bQueueing && !bQueueTimePaused)
		    {
		    	tDeQueTimeline.pause();
				bQueueTimePaused = true;
		    }
	    }
	}
	
	public void restartQueueTimeline()
	{
	    if (m_mod.getDebugState() >= DEBUG)
        {
            this.log(DEBUG, "CommManager.restartQueueTimeline() called");
        }

	    if (tDeQueTimeline != null)
	    {
		    if (bQueueing && bQueueTimePaused)
		    {
		    	tDeQueTimeline.restart();
				bQueueTimePaused = false;
		    }
	    }
	}
	
	public void killQueueTimeline()
	{
		if(tDeQueTimeline != null)
		{
			tDeQueTimeline.kill();
			// Clearing bQueueing lets startQueueTimeline start it again.
			bQueueing = false;
		}
	}

	public void startQueueTimeline()
	{
		if( tDeQueTimeline != null )
		{
		    if (!bQueueing)
		    {
	    		tDeQueTimeline.start();
	            if (m_mod.getDebugState() >= DEBUG)
	            {
	                this.log(DEBUG, "Queue timeline started...");
	            }

		    	bQueueing = true;
		    }
		}
	}
	
	public void killHeartbeatTimeline()
	{
		if(tHeartBeatTimeline != null)
		{
			tHeartBeatTimeline.kill();
			bHeartbeating = false;
		}
	}

	public void startHeartbeatTimeline()
	{
		if( tHeartBeatTimeline != null )
		{
		    if (!bHeartbeating)
		    {
	    		tHeartBeatTimeline.start();
	            if (m_mod.getDebugState() >= DEBUG)
	            {
	                this.log(DEBUG, "Heartbeat timeline started...");
	            }

		    	bHeartbeating = true;
		    }
		}
	}

    public void startPolling()
    {
        if (bDisposing)
        {
            return;
        }
        
        // The interval is reloaded from Poll_Time each time polling starts. A value that reads as
        // 0 stops polling. Example: Poll_Time "10000" gives a pollEvent tick every 10000 ms.
        if (tPollTimeline != null && !bPolling)
        {
            lPollTime[0] = ValidateUtil.ATOI(this.getProperty(POLL_TIME));
            if (lPollTime[0] == 0)
            {
            	this.stopPolling();
            }
            else
            {
    
	    		tPollTimeline.reload(lPollTime);
		    	tPollTimeline.start();
		        if (m_mod.getDebugState() >= DEBUG)
		        {
		            this.log(DEBUG, "Polling timeline started...");
		        }
		        
	    		bPolling = true;
            }
        }
    }
    
    public void stopPolling()
    {
        // Kills the timeline even when polling isn't running.
        if ( tPollTimeline != null )
        {
    		tPollTimeline.kill();
    		bPolling = false;
	        if (m_mod.getDebugState() >= DEBUG)
	        {
	            this.log(DEBUG, "Polling timeline stopped...");
	        }
        }
    }

	public void sendString(String msg)
	{
		// Converts with the platform default charset.
		this.sendString(msg.getBytes());
	}

	public void sendString(byte[] msg)
	{
		// On IP, any exception from write, including the one raised when no connection exists yet,
		// is only logged. On serial, the stored device must be set.
		if(this.isIPControlled())
		{
			// ip connection
			try{
				ipConnection.write(msg);
			}
			catch(Exception e){
				this.log( DEBUG, "sendString: write failed " + new String( msg ));
			}
		}
		else
		{
			// netlinx serial device
			m_dvDevice.sendString(msg);
		}
	}

	/**
	 * Ignores events whose DPS differs from the stored device's. A missing device makes the
	 * comparison throw, which the catch below logs. Only ICommListener modules receive the events;
	 * a device error is reported with code 0.
	 */
	public void handleDataEvent(Event evt)
	{
		if (m_mod == null)
		{
			this.error("Common device not found");
			return;
		}
		
		try
		{
			NetLinxDevice dvDevice = this.getNetLinxDevice();

			// if our event is not from our device, exit
			if (!evt.getDPS().equals(dvDevice.getDPS()))
			{
				this.log(DEBUG, "Invalid event - device = " + evt.dps);
				return;
			}

			if (m_mod instanceof ICommListener)
			{
	    		switch (evt.type)
				{
    				case 512: // online
    					((ICommListener)m_mod).handleOnlineEvent();	
    					break;
    				case 1024: // offline
    					((ICommListener)m_mod).handleOfflineEvent();	
    					break;
    				case 128: // error
    					((ICommListener)m_mod).handleErrorEvent(0);
    					break;
    				case 32: // receive
					{
    					byte[] data = (byte[])evt.dataValue;
						handleReceive(data.length, data );
    	        		break;
					}
				}
			} 
		}
		catch (Exception e)
		{
			this.log(DEBUG, "Exception in handleDataEvent: " + e.getLocalizedMessage());
	        if (m_mod.getDebugState() == DEBUG)
	        {
	        	e.printStackTrace();
	        }
		}
	}

	public void setCTSEnable( NetLinxDevice device, boolean on )
	{
		// A false argument sends nothing.
		if(on) {
			device.sendCommand("CTSPSH");
			}
	}

	public void setBaud(NetLinxDevice device, String baud)
	{
		device.sendCommand("SET BAUD " + baud);
	}

	public void setBaud(NetLinxDevice device, String baud, boolean temporary)
	{
		// check for virtual device and use TSET rather than SET if necessary
		if( NetLinxSystemUtil.getDeviceID(device.getDPS()) > 255 && temporary)
			device.sendCommand("TSET BAUD " + baud);
		else
			device.sendCommand("SET BAUD " + baud);
	}
	
	public void setCharDelay( NetLinxDevice device, int time )
	{
		// Rounds time up to whole hundreds: 250 gives 3 and "CHARD-3". At 256 or more it divides
		// by 10 again and caps at 255, so 30000 gives 300, then 30 and "CHARDM-30", and 300000
		// ends at "CHARDM-255".
		int delay = (time + 99) / 100;
		
		if (delay < 256)
		{
			device.sendCommand( "CHARD-" + delay );
		}
		else
		{
			delay /= 10;
			
			if (delay > 255)
			{
				delay = 255;
			}
			
			device.sendCommand( "CHARDM-" + delay );
		}
	}

	public void set9BitMode( NetLinxDevice device, boolean on )
	{
		if (on)
		{
			device.sendCommand( "B9MON");
		}
		else
		{
			device.sendCommand( "B9MOFF" );
		}
	}

	public void setReceiveEnable( NetLinxDevice device, boolean on )
	{
		if (on)
		{
			device.sendCommand( "RXON" );
		}
		else
		{
			device.sendCommand( "RXOFF" );
		}
	}

	public void setHardwareHandshake( NetLinxDevice device, boolean on )
	{
		if (on)
		{
			device.sendCommand( "HSON" );
		}
		else
		{
			device.sendCommand( "HSOFF" );
		}
	}

	public void setSoftwareHandshake( NetLinxDevice device, boolean on )
	{
		if (on)
		{
			device.sendCommand( "XON" );
		}
		else
		{
			device.sendCommand( "XOFF" );
		}
	}
	
	public void handleSocketStatus(int status)
	{
		this.log(DEBUG, "CommManager.handleSocketStatus(" + status + ") called");
		
		// pass status to mod
		if (m_mod instanceof ICommListener)
		{
			// Status 1 goes to online handling and -2 to offline handling; every other status goes
			// to the error handler. A module that is only a SocketConnectionListener gets the raw
			// status, and any other module gets nothing.
			switch (status)
			{
			case 1:
				((ICommListener)m_mod).handleOnlineEvent();	
				break;
			case -2:
				((ICommListener)m_mod).handleOfflineEvent();	
				break;
			default:
				((ICommListener)m_mod).handleErrorEvent(status);
				break;
			}
		}
		else if( m_mod instanceof SocketConnectionListener )
		{
			((SocketConnectionListener)m_mod).handleSocketStatus(status);
		}
	}
	
	/**
	 * ipConnect - opens the socket
	 */
	public boolean ipConnect()
	{		
		// Returns false when disposing, without a module, while connected or connecting, or when
		// the address or port is missing; otherwise it returns the result of connect().
		String ipAddress = "";
		int nPort = 0;
		
		if (bDisposing)
		{
			return false;
		}
		
		if (m_mod == null)
		{
			this.error("Common device not found");
			return false;
		}
		
		// only connect if not already connected or connecting
		if( !this.isConnected() && !m_bConnecting ){
			
			this.log(DEBUG, "connecting socket..." );
			// Set before the properties are read and cleared again only on the missing-address
			// path; after connect() the socket status callbacks clear it.
			m_bConnecting = true;
	
			ipAddress = this.getProperty( IP_ADDRESS );
			nPort = ValidateUtil.ATOI(this.getProperty( IP_PORT ));
			
			// A port that reads as 0 or less counts as missing; the error is reported as -3.
			if( ipAddress == null ||
				ipAddress.length() <= 0 || nPort <= 0)
			{
				m_bConnecting = false;
				if (m_mod instanceof ICommListener)
				{
					((ICommListener)m_mod).handleErrorEvent(-3);	
				}
				else
				{
					this.handleErrorEvent(-3);
				}
				
				return false;
			}
			
			this.log(DEBUG, "connecting to " + ipAddress + ":" + nPort );

			// The SocketConnection is created once with the current IP type and then reused, with
			// only its address and port updated.
			if( ipConnection == null )
			{
				ipConnection = new SocketConnection(ipAddress, nPort, 1024, this, this.getIPConnectionType());
			}
			else
			{
				ipConnection.setAddressAndPort(ipAddress, nPort);
			}
			
			return ipConnection.connect();
		}
		return false;
	}
	
	public void ipClose()
	{
		this.log(DEBUG, "closing socket..." );
		if(this.isConnected() ){
			ipConnection.disconnect();
		}
	}
	
	public boolean isConnected()
	{
		// Without a connection object the answer is false.
		boolean connected = false;
		if( ipConnection != null)
			connected = ipConnection.isConnected();
		return connected;
	}

	public void reconnect()
	{
		if (bDisposing)
		{
			return;
		}
		
        this.log(DEBUG, "CommManager.reconnect() called");

        // Example: Reconnect_Time "15000" sets a 15000 ms interval, and each tick retries
        // ipConnect until handleOnlineEvent kills the timeline.
        if( this.isIPControlled() ){
			lReConnect[0] = ValidateUtil.ATOI(this.getProperty(RECONNECT_TIME));
			tReConnectTimeline.reload(lReConnect);
			tReConnectTimeline.start();
		}
    }
	
	public void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone, NetLinxDevice device)
	{
		// The DPS stays null when the device is null or its lookup throws; the overload below
		// still builds the event.
		DPS dps = null;
		try
		{
			if( device != null )
				dps = device.getDPS();
		}
		catch(Exception e)
		{
			if (m_mod.getDebugState() >= DEBUG)
	        {
				m_mod.log(DEBUG, "Unable to obtain device information.");
	        }
		}
		
		this.sendCommandFeedback(msg, advEv, zone, dps);
	}
	
    public void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone, DPS dps)
    {
		if (m_mod == null)
		{
			this.error("Common device not found");
			return;
		}
		
        // Wraps the message bytes, from the platform default charset, in an Event with fixed type
        // and data-type codes, and hands it to the module as an advanced event for the given zone.
        Event e = new Event( dps );
        e.dps = dps;
        e.type = 64;
        e.dataType = 9;
        e.dataValue = msg.getBytes();

        m_mod.processAdvancedEvent( new ModuleComponentEvent(m_mod, advEv, e, zone) );
    }
	
	public void sendLevelFeedback(int levelID, int levelValue, AdvancedEvent advEv, int zone, NetLinxDevice device)
	{
		DPS dps = null;
		try
		{
			if( device != null )
				dps = device.getDPS();
		}
		catch(Exception e)
		{
			if (m_mod.getDebugState() >= DEBUG)
	        {
				m_mod.log(DEBUG, "Unable to obtain device information.");
	        }
		}
		
		this.sendLevelFeedback(levelID, levelValue, advEv, zone, dps);
	}
	
    public void sendLevelFeedback(int levelID, int levelValue, AdvancedEvent advEv, int zone, DPS dps)
    {
		if (m_mod == null)
		{
			this.error("Common device not found");
			return;
		}
		
        // Same as the command overload, but carries the level index and value in a Level.
        Event e = new Event( dps );
        e.dps = dps;
        e.type = 16;
        e.idx = levelID;
        e.dataType = 1;
        e.dataValue = new Level(levelValue);

        m_mod.processAdvancedEvent( new ModuleComponentEvent(m_mod, advEv, e, zone) );
    }
    
	public void sendChannelFeedback(int chanID, boolean state, AdvancedEvent advEv, int zone, NetLinxDevice device)
	{
		DPS dps = null;
		try
		{
			if( device != null )
				dps = device.getDPS();
		}
		catch(Exception e)
		{
			if (m_mod.getDebugState() >= DEBUG)
	        {
				m_mod.log(DEBUG, "Unable to obtain device information.");
	        }
		}
		
		this.sendChannelFeedback(chanID, state, advEv, zone, dps);
	}
	
    public void sendChannelFeedback(int chanID, boolean state, AdvancedEvent advEv, int zone, DPS dps)
    {
		if (m_mod == null)
		{
			this.error("Common device not found");
			return;
		}
		
        Event e = new Event( dps );
        e.dps = dps;
        // Type 4 is used when state is true and 8 when it is false; the channel number goes in
        // idx.
        e.type = state ? 4 : 8;
        e.idx = chanID;

        m_mod.processAdvancedEvent( new ModuleComponentEvent(m_mod, advEv, e, zone) );
    }

	 /**
     * 
	 * @throws NullPointerException
     * @throws IllegalArgumentException
     * @return int
     */
	public int getConnectionType()
		throws IllegalArgumentException, NullPointerException
	{
	    // Upper-cased Device-Category rules, checked in order: exactly "IP" gives IP_ONLY. IP plus
	    // SERIAL or RS- gives IP_ONLY with a valid IP address, otherwise IP_SERIAL. SERIAL or RS-
	    // alone gives SERIAL_ONLY. IP elsewhere gives IP_ONLY only with a valid address. Anything
	    // else gives 0. Example: "ip/rs-232" with no valid address gives IP_SERIAL.
	    int nIPType = 0;
		
		if (m_mod == null)
		{
			throw new NullPointerException("Module properties unavailable!");
		}
		
		String deviceType = getProperty("Device-Category");
		// A null category throws NullPointerException and an empty one IllegalArgumentException;
		// initialize catches both.
		if (deviceType == null)
		{
			throw new NullPointerException("Device-Category not defined!");
		}
		else if (deviceType.length() > 0)
		{
			deviceType = deviceType.toUpperCase();

			if ("IP".equals(deviceType)) // strictly IP
			{
				nIPType =  IP_ONLY;
			}
			else if (deviceType.indexOf("IP") > -1 && 
				(deviceType.indexOf("SERIAL") > -1 || deviceType.indexOf("RS-") > -1))
			{
				// IP_Address is read first and IP-Address only when it is null or empty.
				String ipAddress = getProperty(IP_ADDRESS);
 				if (ipAddress == null || ipAddress.length() == 0)
				{
					ipAddress = getProperty("IP-Address");
				}
				
				if (ValidateUtil.isValidIP(ipAddress))
				{
					nIPType = IP_ONLY;
				}
				else
				{
					nIPType = IP_SERIAL;
				}
			}
			else if (deviceType.indexOf("SERIAL") > -1 || deviceType.indexOf("RS-") > -1)
			{
				nIPType = SERIAL_ONLY;
			}
			else if (deviceType.indexOf("IP") >= 0)
			{
				String ipAddress = getProperty(IP_ADDRESS);
 				if (ipAddress == null || ipAddress.length() == 0)
				{
					ipAddress = getProperty("IP-Address");
				}
				
				if (ValidateUtil.isValidIP(ipAddress))
				{
					nIPType = IP_ONLY;
				}
			}
		}
		else
		{
			throw new IllegalArgumentException("Device-Category not defined!");
		}

		return nIPType;
	}
	
	  /**
     * 
	 * @param nd NetLinx Device
     * @throws NullPointerException
     * @return boolean true when serial controlled
     */
	public boolean isSerialControlled(NetLinxDevice nd)
	            throws NullPointerException
	{
	    boolean bSerial = false;
		
		// SerialDevice instances count as serial; any other device counts only when its DPS is
		// valid.
		if (nd == null)
		{
			throw new NullPointerException("Invalid NetLinx Device passed in!");
		}
		
		if ((Object) nd instanceof SerialDevice)
		{
		    bSerial = true;
		}
		
		if (!bSerial)
		{
		    bSerial = ValidateUtil.isValidDPS(nd.getDPS());
		}
		
		return bSerial;
	}
	
	/**
	 * Returns true if device is dynamic
	 * @return boolean
	 */
	public boolean isDynamicDevice()
	{
		boolean bDynamic = false;
		if (m_mod == null)
		{
			throw new NullPointerException("Module properties unavailable!");
		}
		
		// Any non-empty Dynamic-Type marks the device as dynamic; a missing module throws instead
		// of returning false.
		String dynamicType = getProperty("Dynamic-Type");
		if (dynamicType != null && dynamicType.length() > 0)
		{
		    bDynamic = true;
		}		
		
		return bDynamic;
	}
	
	public DPS getVirtualDPS()
	{
		if (m_mod == null)
		{
			this.error("Common device not found");
			return null;
		}
		
		// Parses the module's virtual-device property into a DPS; it returns null and reports an
		// error when the property is empty or missing.
		String vdStr = getProperty("Duet-Device");
		if (vdStr != null && vdStr.length() != 0)
		{
			return new DPS(vdStr);
		}
		this.error("Virtual device not found");
		return null;
	}
	
	/**
	 * @param eventDPS
	 * @return
	 */
	public int getAdvancedIndex(DPS eventDPS)
	{
		int index = 0;
		DPS virtualDPS = this.getVirtualDPS();

		// The port becomes the index when either the device number or the system number matches
		// the virtual DPS, so any event from the same system qualifies; otherwise the result is 0.
		if (virtualDPS != null &&
			((eventDPS.getDevice() == virtualDPS.getDevice()) ||
	      	(eventDPS.getSystem() == virtualDPS.getSystem())))
		{
			index = eventDPS.getPort();
		}
		return index;
	}
	
	/**
	 * Rejects names containing ? " > < | / or *. It then checks only the last path component
	 * against reserved names, as exact matches ignoring case, so "CON" fails while "con.txt"
	 * passes. Each reason is printed to standard output, and a null name throws.
	 */
	public boolean IsFileNameValid(String strFileName)
	{
	    String strReservedName = "";
	    String strmsg = "";
	    //....Check for invalid characters.
	 
	    if ((strFileName.indexOf('?') != -1) ||
	        (strFileName.indexOf((char)34) != -1) ||
	        (strFileName.indexOf('>') != -1) ||
	        (strFileName.indexOf('<') != -1) ||
	        (strFileName.indexOf('|') != -1) ||
	        (strFileName.indexOf('/') != -1) ||
	        (strFileName.indexOf('*') != -1) )
	    { 
	        strmsg = "The " + strFileName + " has invalid characters.";
	        System.out.println(strmsg);
	        return false;
	    }
	 
	    //....Extract the device name from the filename.
	    File splitFile = new File(strFileName);
	 
	    String strName = splitFile.getName();
	 
	 
	 
	    //........Make sure the device name portion is NOT "COM1-COM10" "LPT1-LPT10" NUL PRN AUX CON
	 
	    String strMsgFormat = "%s is a reserved device name and cannot be used for a files.";

	    // Covers COM1 to COM10 and LPT1 to LPT10, since the loop appends i+1 for i from 0 to 9.
	    for( int i = 0; i<10; i++)
	    {
	        //.............Check for COM reserved names.
	        strReservedName = new String("COM");
	        strReservedName += (i+1);
	        if(strName.compareToIgnoreCase(strReservedName)==0)
	        {
	            Object msgList[] = new Object[3];
	            msgList[0] = strReservedName;
	            strmsg = FormatUtil.sprintf(strMsgFormat, msgList);
	            System.out.println(strmsg);
	            return false;
	        }
	 
	        //.............Check for LPT reserved names.
	        strReservedName = new String("LPT");
	        strReservedName += (i+1);
	        if(strName.compareToIgnoreCase(strReservedName)==0)
	        {
	            Object msgList[] = new Object[3];
	            msgList[0] = strReservedName;
	            strmsg = FormatUtil.sprintf(strMsgFormat, msgList);
	            System.out.println(strmsg);
	            return false;
	        }
	    }
	 
	    //.....check the other ones
	    if(strName.compareToIgnoreCase("NUL")==0)
	    {
	        Object msgList[] = new Object[3];
	        msgList[0] = new String("NUL");
	        strmsg = FormatUtil.sprintf(strMsgFormat, msgList);
	        System.out.println(strmsg);
	        return false;
	    }
	    if(strName.compareToIgnoreCase("PRN")==0)
	    {
	        Object msgList[] = new Object[3];
	        msgList[0] = new String("PRN");
	        strmsg = FormatUtil.sprintf(strMsgFormat, msgList);
	        System.out.println(strmsg);
	        return false;
	    }
	    if(strName.compareToIgnoreCase("AUX")==0)
	    {
	        Object msgList[] = new Object[3];
	        msgList[0] = new String("AUX");
	        strmsg = FormatUtil.sprintf(strMsgFormat, msgList);
	        System.out.println(strmsg);
	        return false;
	    }
	 
	    if(strName.compareToIgnoreCase("CON")==0)
	    {
	        Object msgList[] = new Object[3];
	        msgList[0] = new String("CON");
	        strmsg = FormatUtil.sprintf(strMsgFormat, msgList);
	        System.out.println(strmsg);
	        return false;
	    }

	    return true;
	}

    /**
     * Starts a timer; times below 50ms are raised to 50ms.
     */
    public Timer startTimer(String name, long lTime)
    {
		// Returns null when disposing or when the time is 0 or less; in that case the caller's
		// timer field stays null and a later start can try again. Example: 20 becomes 50.
		if(!bDisposing && lTime > 0)
		{
			if( lTime < 50 )
			{
				Timer timer = new Timer(this, 50);
				
		        if (m_mod.getDebugState() >= DEBUG)
		        {
		            this.log(DEBUG, "startTimer(" + name + ", 50)");
		        }
		        
				timer.start();
				
				return timer;
			}
			else
			{
				Timer timer = new Timer(this, lTime);
				
		        if (m_mod.getDebugState() >= DEBUG)
		        {
		            this.log(DEBUG, "startTimer(" + name + ", " + lTime + ")");
		        }
		        
				timer.start();
				
				return timer;
			}
		}
		
		return null;
    }
    
    public void restartTimeline(Timeline timeline, long[] alTimes)
    {
        if (timeline != null)
        {
        	// Reload must precede start for the new interval array to apply; a null timeline is
        	// ignored.
        	timeline.reload(alTimes);
        	timeline.start();
        }
    }

    /**
     * @param timer
     * @param name
     * @return
     */
    public Timer stopTimer(Timer timer, String name)
    {
		// Clearing the parameter doesn't clear the caller's field; the caller must store the
		// returned null, as killResponseTimer does.
		if (timer != null)
		{
	        if (m_mod.getDebugState() >= DEBUG)
	        {
	            this.log(DEBUG, "stopTimer(" + name + ")");
	        }
	        
			timer.cancel();
			timer = null;
		}
		
		return timer;
    }

	protected void log(int logLevel, String message)
	{
		// Messages are dropped when no module is set.
		if (this.m_mod != null)
		{
			this.m_mod.log(logLevel, message);
		}
	}

    private void diag(String str)
    {
    	// Writes to standard output whatever the module's debug state.
    	System.out.println(className + ": " + str);
    }
    
    private void error(String str)
    {
    	this.diag("ERROR - " + str);
    }

	public long getResponseTimeout()
	{
		return this.responseTimeout;
	}

	public void setResponseTimeout(long responseTimeout)
	{
		// Applies to the next timer started by startResponseTimer(); a pending timer keeps its
		// length.
		this.responseTimeout = responseTimeout;
	}

	/**
	 * Parses one CSV line into strings using quotetype as the quote character; returns null on an
	 * unexpected or unterminated quote. Each item is built in a buffer at least as long as the
	 * input, so no item can overrun it.
	 */
	public static ArrayList parseCSVValue( char quotetype, String value )
	{
		ArrayList itemlist = new ArrayList();
		// Each item is collected in buf and emitted as a String when a separator or the end of
		// input is reached.
		char[] buf = new char[Math.max(CSV_BUFFER_LEN, value.length())];
		// Used only by the final missing-quote check, which is skipped once 10 or more items have
		// been emitted.
		int item_max = CSV_ROW_LEN;
		int state = ST_START;
		int itemIndex = 0;
		int bufIndex = 0;
		boolean inquotes = false;
		char ch = 0;
		boolean bResult = true;

		// FSM that parses CSV from value
		for( int nLoop=0;
			nLoop<=value.length() && bResult;
				nLoop++ )
		{
			if(nLoop < value.length() )
			{
				ch = value.charAt(nLoop);
			}
			else if(nLoop == value.length() ){
				state = ST_END;
			}

			switch( state )
			{			
				case ST_START:
					 // Whitespace before an item is kept in the item. A doubled quote at the start
					 // of an item is read as one literal quote, so the input "" yields a single
					 // item made of one quote character.
					 if (ch != '\n' && Character.isWhitespace(ch) )
					 {
						 buf[bufIndex++] = ch;
					 }
					 else if (ch == quotetype)
					 {
						 if ((nLoop + 1) < value.length() &&
						     value.charAt(nLoop + 1) == quotetype)
						 {
							 buf[bufIndex++] = quotetype; // read past double quotes
							 nLoop += 1;
							 state = ST_COLLECT;
						 }						 
						 else
						 {
							 state = ST_COLLECT;
							 inquotes = true;
						 }
					 }
					 else if (ch == ',')
					 {
						 // A comma seen in ST_START emits the buffer as is, so "a,,b" yields an
						 // empty middle item; bufIndex is then reset so that leading whitespace
						 // before that comma does not carry into the next item.
						 itemlist.add(itemIndex++, new String(buf, 0, bufIndex));
						 bufIndex = 0;
						 						 
						 state = ST_START;
						 inquotes = false;
					 }
					 else if (ch == '\n')
					 {
						 // After a newline here no further characters are buffered, since ST_END
						 // only emits what is already in buf.
						 state = ST_END;
					 }
					 else
					 {
						 buf[bufIndex++] = ch;
						 state = ST_COLLECT;
					 }
					 break;

				case ST_END:
					if (bufIndex > 0)
					{
						itemlist.add(itemIndex++, new String(buf, 0, bufIndex));
						inquotes = false;
					}
					break;

				case ST_COLLECT:
					// Inside quotes, every character except the quote, commas and newlines
					// included, falls through to the append below; the closing quote itself is not
					// stored.
					if (inquotes)
					{
						if (ch == quotetype)
						{							
							state = ST_END_QUOTE;
							break;
						}
					}
					
					else 
					{
						if (ch == ',' || ch == '\n')
						{
							if (bufIndex > 0)
							{
							    itemlist.add(itemIndex++, new String(buf, 0, bufIndex));
							}
							
							bufIndex = 0;
							state = ST_START;
							inquotes = false;
							break;
						}
						/* check for a doubled quote inside an unquoted value */
						else if (ch == quotetype &&
							 nLoop < value.length())
						{
							// A doubled quote inside an unquoted value keeps one quote. A single
							// one stops the loop and makes the method return null.
							if ((nLoop + 1) < value.length() &&
								value.charAt(nLoop + 1) == quotetype)
							{
								nLoop += 1; // read past double quotes
							}
							else
							{
								System.out.println("Unexpected quote in " + value );
								bResult = false;
							}
						}
					}
					
					buf[bufIndex++] = ch;
					break;

					
				case ST_END_QUOTE:
					// After a closing quote, a comma or newline emits the item, and a second quote
					// adds a literal quote and resumes collecting. Any other character is skipped,
					// so "ab"x,c yields "ab" and "c".
					if (ch == ',' || ch == '\n')
					{
						if (bufIndex > 0)
						{
							itemlist.add(itemIndex++, new String(buf, 0, bufIndex));
						}
						
						bufIndex = 0;
						state = ST_START;
						inquotes = false;
					}
					else if (ch == quotetype)
					{
						/* if we had 2 ending quotes, we are actually an embedded single quote */
						/* in a string */
						buf[bufIndex++] = quotetype;
						state = ST_COLLECT;
					}
					break;
			}
		}

		// if the element count is less than our expected item length and we still believe
		// we are in quotes, we likely got junk data so throw error
		if( itemIndex < item_max && inquotes)
		{
			System.out.println("Missing end quote in " + value );
			bResult = false;
		}

		if( !bResult)
		{
			return null;
		}

		return itemlist;
	}
}
