package com.evvato.duet.util.Vaddio.RoboShot12.dr1_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ICommListener;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.Level;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.FormatUtil;
import com.evvato.duet.core.util.NetLinxSystemUtil;
import com.evvato.duet.da.NetLinxDevice;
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
 * This class abstracts many of the Module developer's burden of dealing with
 * Timelines, Timers, sending strings, and reacting to NetLinx device events.
 * 
 */
public class CommManager implements TimelineListener, TimerListener 
{
	/** Class name used for diagnostics */
	private static String className = "CommManager";
	
	/** POLL Time min value. */
	public static final Integer POLL_TIME_MIN = new Integer(1000);
	/** POLL Time max value. */
	public static final Integer POLL_TIME_MAX = new Integer(300000);
	
	/** Default Poll Time */
    public static final Integer DEFAULT_POLL_TIME = new Integer(10000);
    /** Default Queue Time */
    public static final Integer DEFAULT_QUEUE_TIME = new Integer(200);
    /** Default Heartbeat Time */
    public static final Integer DEFAULT_HEART_TIME = new Integer(30000);
    /** Default Time-out count */
    public static final Integer DEFAULT_TIMEOUT_COUNT = new Integer(3);
    /** Time to wait for the Device to respond to a request */
    public static final long TIME_OUT = 5000l;
    
    /** Baud Rate property key */
    public static final String BAUD_RATE = "Baud_Rate";
    /** Poll Time property key */
    public static final String POLL_TIME = "Poll_Time";
    /** Device ID property key */
    public static final String DEVICE_ID = "Device_ID";
    /** Timeout Count propety key */
    public static final String TIMEOUT_COUNT = "Timeout_Count";
    public static final String SYSTEM_DIAGNOSTIC = "System_Diagnostic";
    
    public static final String MODEL = "Model";
    
    /** Minimum Level value */
    public static final int MIN_LVL = 0;
    /** Maximum Level value */
    public static final int MAX_LVL = 255;
    /** Minimum Adjust value */
    public static final int MIN_ADJUST = -255;
    /** Maximum Adjust value */
    public static final int MAX_ADJUST = 255;
    
    /** Debug state for log message bar */
    public static final int DEBUG = 4;
    /** Info state for log message bar */
    public static final int INFO = 4;
    /** Warning state for log message bar */
    public static final int WARNING = 4;
    /** Error state for log message bar */
    public static final int ERROR = 4;
    
	private static final int ST_START = 1;
	private static final int ST_COLLECT = 2;
	private static final int ST_END_QUOTE = 4;
	private static final int ST_END = 5;
    
	public static final char DOUBLE_QUOTE = '"';
	public static final char SINGLE_QUOTE = '\'';

    /**<pre>
     * Reference to the library's Module class.
     * </pre>
     * 
     * @see setCommonDevice function
     */
    private Module m_mod = null;
    /** <pre>
     * Indicates whether the core Module is on-line. 
     * 
     * Query its state via the isDeviceOnLine() function.
     * Set its state via the setOnlineState(boolean) function.
     * </pre>
     */  
    private boolean m_bOnline = false;
    /** Flag to indicate completion of the data initialization state */
    private boolean m_bInitialized = false;
    /** Flag to indicate system diagnostic state */
    private boolean m_bSystemDiag = false;
    /**<pre>
     * Reference to the library's NetLinxDevice class. Used for sending commands
     * to the NetLinx device and receiving data events from the device.
     * </pre>
     * 
     * @see #setNetLinxDevice(NetLinxDevice)
     */
    private NetLinxDevice m_dvDevice = null;
    /**<pre>
     * Variables for the deque timeline.
     * 
     * lDeQueTime: the time between checks of the queue cache (ms). 
     *              
     * tDeQueTimeline: the library's Timeline class. Instantiated by the
     *                initialize() function.
     * </pre>
     */
    private long[] lDeQueTime = {DEFAULT_QUEUE_TIME.intValue()};
    private Timeline tDeQueTimeline = null;
    /**<pre>
     * Variables for the poll timeline.
     * 
     * lPollTime: the time between polls (ms). 
     *              
     * tPollTimeline: the library's Timeline class. Instantiated by the
     *                initialize() function.
     * </pre>
     */
    private long[] lPollTime = {DEFAULT_POLL_TIME.intValue()};
    private Timeline tPollTimeline = null;
    /**<pre>
     * Variables for the heartbeat timeline.
     * 
     * lHeartBeatTime: the time between heartbeats (ms). 
     *                                                 
     * tHeartBeatTimeline: the library's Timeline class. Instantiated by 
     *                     the initialize() function.
     * </pre>
     */
    private long[] lHeartBeatTime = {DEFAULT_HEART_TIME.intValue()};
    private Timeline tHeartBeatTimeline = null;
    /**<pre>
     * Variables for the response timer.
     * 
     * tResponseTimer: the library's Timer class. Instantiated by the
     *                 startResponseTimer function.
     * 
     * responseTimeout: the time to wait for a response (ms).
     * </pre>
     */
    private Timer tResponseTimer = null; 
    private long responseTimeout = TIME_OUT;
    private int m_nMaxTimeoutCount = DEFAULT_TIMEOUT_COUNT.intValue();
    private int m_nTimeoutCount = 0;
    /** Flag to indicate the deque timer paused */ 
    private boolean bQueueTimePaused = false;
    /** Flag to indicate the queue is locked */ 
    private boolean bQueueLock = false;
    /** Flag to indicate the queue is dequeued on reply */
    private boolean m_isDeqOnReply = false;
    /**
     * Only lockQueue writes under this monitor; isQueueLocked reads the flag without it.
     */
    private Object sync = new Object();
    /** RS-232 Baud rates supported by the device */
    private String[] m_rates = null;
    /** Default Baud rate */
    private int m_baud = 9600;
    Properties m_props = null;
	/** Disposing flag to stop timers from restarting */
    private boolean bDisposing = false;
	/** Currently polling flag */
    private boolean bPolling = false;
    /** Currently heartbeating flag */
    private boolean bHeartbeating = false;
    /** Currently queueing flag */
    private boolean bQueueing = false;
    
	/**
	 * <p>Default constructor
	 */
	public CommManager() {
    }
    /**
     * <p>Initializes new instance of the CommManager class.
	 * The module may implement the ICommListener interface to receive the callbacks:
	 * <br/>public class MyDevice extends Module implements ICommListener
	 * <br/><pre>{</pre>
	 * <br/><pre>    public void setCommPort() {...}</pre>
     * <br/><pre>    public void handleIncomingData(int bytesReceived, byte[] dataReceived) {...}</pre>
     * <br/><pre>    public void handleOnlineEvent() {...}</pre>
     * <br/><pre>    public void handleOfflineEvent() {...}</pre>
     * <br/><pre>    public void heartbeatEvent() {...}</pre>
     * <br/><pre>    public void pollEvent() {...}</pre>
     * <br/><pre>    public void handleErrorEvent(int status) {...}</pre>
     * <br/><pre>    public void deQueue() {...}</pre>
     * <br/><pre>    public boolean isDequeOnReply() {...}</pre>
     * <br/><pre>}</pre>
     * @param mod The module instance
     * @param nd The NetLinx device
     * @param props The module properties object
     */
    public CommManager(final Module mod, final NetLinxDevice nd, Properties props) {
        setCommonDevice(mod);
        m_props = props;
        initialize(nd);
    }

	/**
	 * <p>Initializes the instance variables, creates the timelines, and configures
	 * the relevant properties.
	 * @param nd NetLinx device
	 */
	protected void initialize(NetLinxDevice nd) {
    	// Without a module nothing is created, so every timeline stays null and the start and kill
    	// methods become no-ops.
    	if (m_mod == null) {
    		error("Common device not found");
    		return;
    	}

    	if (m_mod.getDebugState() >= DEBUG)
    		log(DEBUG,"CommManager.initialize(nd) called");
		
        try {
			setNetLinxDevice(nd);

            // Create Timelines.
			tHeartBeatTimeline = new Timeline(this, lHeartBeatTime, true, -1);
            tDeQueTimeline     = new Timeline(this, lDeQueTime, true, -1);
            tPollTimeline      = new Timeline(this, lPollTime, true, -1);    	
        	
      		// Set default configurable properties.
        	setProperty(this.POLL_TIME, DEFAULT_POLL_TIME.toString());
        	setProperty(this.TIMEOUT_COUNT, DEFAULT_TIMEOUT_COUNT.toString());
    	}
    	catch (Exception e) {
    		error("Exception in CommManager initialize() - " + e.toString());
			if (m_mod.getDebugState() >= CommManager.DEBUG)
    			e.printStackTrace();
    	}
    }

    /**
     * <p>Sets the Module reference.
     * @param mod The module instance
     */
    public void setCommonDevice(Module mod) {
        m_mod = mod;
    }

    /**
     * <p>Gets the Module reference.
     * @return The module instance
     */
    public Module getCommonDevice() {
        return m_mod;
    }

    /**
     * <p>Gets the on-line status of the NXI module.
     * @return true if the NXI module is on-line.
     */
    public boolean isDeviceOnLine() {
        return m_bOnline;
    }

    /**
     * <p>Gets the data-initialized status of the NXI module.
     * @return true if the NXI module has been data-initialized. 
     */
    public boolean isDataInitialized() {
        return m_bInitialized;
    }

    /**
     * <p>Sets the state of the NXI module and generates an on-line or off-line event.
     * @param state The online state
     * @return boolean value-assigned state
     */
    public boolean setOnlineState(boolean state) {
    	if (m_mod == null) {
    		error("Common device not found");
    		return false;
    	}
    	
        // Generate On/Off Line event.
        if (m_mod.isDeviceOnLine() != state) {
            // In diagnostic mode a request to go offline is ignored but still reports true,
            // keeping the device shown as online.
            if (m_bSystemDiag && !state)
            	return true;
            m_bOnline = state;
            m_mod.processDeviceOnLineEvent(new ModuleComponentEvent(m_mod, state, 1));
        }
        return state;
    }
    /**
     * <p>Sets the data-initialized state of the NXI module and generates a data-initialized event.
     * @param state The initialized state
     * @return The boolean value-assigned state
     */
    public boolean setDataInitializedState(boolean state) {
    	if (m_mod == null) {
    		error("Common device not found");
    		return false;
    	}
    	
    	// Generate Data Initialized event.
        if (m_mod.isDataInitialized() != state) {
            // In diagnostic mode clearing the data-initialized state is ignored and true is
            // returned.
            if (m_bSystemDiag && !state)
            	return true;
            
            m_bInitialized = state;
            m_mod.processDataInitializedEvent(new ModuleComponentEvent(m_mod, state, 1));
        }
        return state;
    }
	public boolean isInDiagnosticMode() {
		return m_bSystemDiag;
	}

    /**
     * <p>Sets the NetLinx device reference.
     * @param nd The NetLinxDevice parameter
     */
    public void setNetLinxDevice(NetLinxDevice nd) {
        m_dvDevice = nd;
    }

    /**
     * <p>Returns the NetLinx device reference.
     * @return The NetLinxDevice reference
     */
    public NetLinxDevice getNetLinxDevice() {
        return m_dvDevice;
    }
    
    /**
     * <p>Sets the valid baud rates.
     * @param rates Array of baud rates
     */
    public void setValidBaudRates(String[] rates) {
    	m_rates = rates;
    }
    
    /**
     * <p>Returns the valid baud rates
     * @return The array of baud rates
     */
    public String[] getValidBaudRates() {
    	return m_rates;
    }
    
    /**
     * Sets the default baud rate.
     * @param rate The baud rate
     */
    public void setDefaultBaudRate(int rate) {
    	m_baud = rate;
    	
		//set default property value
		setProperty(this.BAUD_RATE, ""+m_baud);
    }
    
    /**
     * <p>Sets the max number of consecutive timeouts
     * @param count The number of allotted Timeouts
     */
    public void setMaxTimeout(int count) {
    	m_nMaxTimeoutCount = count;
    }
    
    /**
     * <p>Returns the max number of allotted consecutive timeouts
     * @return The number of allotted Timeouts
     */
    public int getMaxTimeout() {
    	return m_nMaxTimeoutCount;
    }
    
    /**
     * <p>Sets the timeout count.
     * @param count The number of Timeouts
     */
    public void setTimeoutCount(int count) {
    	m_nTimeoutCount = count;
    }
    
    /**
     * <p>Increments the count of consecutive timeouts.
     */
    public void incrementTimeout() {
    	m_nTimeoutCount++;
    }
    
    /**
     * <p>Gets the count of consecutive timeouts.
     * @return The timeout count
     */
    public int getTimeoutCount() {
    	return m_nTimeoutCount;
    }

    /**
     * <p>Indicates whether the CommManager is in the process of dispose() -
     * shutting down all it's timers, timelines, and communications.
     * @return boolean value
     */
	public boolean isDisposing() {
		return bDisposing;
	}
	/**
	 * <p>Indicates whether the CommManager is currently polling, meaning that
	 * a timeline has been started to issue a poll command to the NXI device on a
	 * specific time interval.
	 * @return boolean value
	 */
	public boolean isPolling() {
		return bPolling;
	}
	/**
	 * <p>Indicates whether the CommManager is currently running a heartbeat, meaning
	 * that a timeline has been started to send a heartbeat to the NXI device on a
	 * specific time interval.
	 * @return boolean value
	 */
	public boolean isHeartbeating() {
		return bHeartbeating;
	}
	/**
	 * <p>Indicates whether the CommManager is currently queueing.
	 * @return boolean value
	 */
	public boolean isQueing() {
		return bQueueing;
	}
    /**
     * <p>Wrapper function for Module getProperty(key) or property object property(key) functions.
     * If the Module object's function fails, then the CommManager's Properties object
     * (passed in the constructor) is used.
     * @param key The name of the property
     * @return The value of the property
     */
    private String getProperty(String key) {
    	String value = null;

    	// Reads from the module first and falls back to the constructor's Properties only if the
    	// module call throws. A null module gives null without trying the fallback.
    	try {
	        if (m_mod != null) {
	        	value = m_mod.getProperty(key);
	        	if (m_mod.getDebugState() >= CommManager.DEBUG)
	        		log(CommManager.DEBUG,"getProperty(" + key + ") = " + value);
			}
    	} catch (Exception e) {
    		if (m_props != null) {
    			value = m_props.getProperty(key);
	        	// This fallback still reads m_mod, so it throws again if m_mod is null.
	        	if (m_mod.getDebugState() >= CommManager.DEBUG)
	        		log(CommManager.DEBUG,"getProperty(" + key + ") = " + value);
    		}
    	}

        return value;
    }
    /**
     * <p>Wrapper function for Module setProperty(key, value) function or Properties setProperty(key, value)
     * functions.  If the Module object's function fails, then the CommManager's Properties
     * object (passed in the constructor) is used.
     * @param key The name of the property
     * @param value The value of the property
     */
    private void setProperty(String key, String value) {

    	try {
	        if (m_mod != null) {
	        	m_mod.setProperty(key, value);
	        	if (m_mod.getDebugState() >= CommManager.DEBUG)
	        		log(CommManager.DEBUG,"setProperty(" + key + "," + value + ")");
			}
    	} catch (Exception e) {
    		if (m_props != null) {
    			m_props.setProperty(key, value);
	        	if (m_mod.getDebugState() >= CommManager.DEBUG)
	        		log(CommManager.DEBUG,"setProperty(" + key + "," + value + ")");
    		}
    	}
    }

    /**
     * <p>Gets the default key for a configurable property managed by the library.
     * @param key The name of the property
     * @return The canonical key of the property, or the given key if it is not managed
     */
	public String getPropertyKey(String key) {
        // Matches without regard to case and returns the canonical spelling. Unknown keys come
        // back unchanged.
        if (key.compareToIgnoreCase(this.BAUD_RATE) == 0) {
        	key = this.BAUD_RATE;
        	
        } else if (key.compareToIgnoreCase(this.POLL_TIME) == 0) {
        	key = this.POLL_TIME;
        	
        } else if (key.compareToIgnoreCase(this.DEVICE_ID) == 0) {
        	key = this.DEVICE_ID;
        	
        } else if (key.compareToIgnoreCase(this.TIMEOUT_COUNT) == 0) {
        	key = this.TIMEOUT_COUNT;
        	
        } else if (key.compareToIgnoreCase(this.SYSTEM_DIAGNOSTIC) == 0) {
        	key = this.SYSTEM_DIAGNOSTIC;
        	
        } else if (key.compareToIgnoreCase(this.MODEL) == 0) {
        	key = this.MODEL;
        }
		
		return key;
	}
	
	public class Property {
		public String key = "";
		public String value = "";
	}
	
    /**
     * <p>Validates a configurable property managed by the CommManager module: BAUD_RATE, POLL_TIME, 
     * DEVICE_ID, TIMEOUT_COUNT, SYSTEM_DIAGNOSTIC and MODEL.
     * <p>Validation occurs as follows:
     * <p>BAUD_RATE is validated against the supported Baud Rates (see setValidBaudRates(String[] rates)),
     * with the default baud rate as fallback.<br/>
     * <br/>
     * POLL_TIME is validated within POLL_TIME_MIN and POLL_TIME_MAX, with DEFAULT_POLL_TIME as fallback.<br/>
   	 * <br/>
     * DEVICE_ID is validated within MIN_LVL and MAX_LVL, with "00" as fallback.<br/>
     * <br/>
     * TIMEOUT_COUNT is validated against the max timeout count, with DEFAULT_TIMEOUT_COUNT as fallback.<br/>
     * <br/>
     * SYSTEM_DIAGNOSTIC: if the value is 1, diagnostic mode is enabled and the device is reported
     * on-line and data-initialized; otherwise diagnostic mode is disabled.
     * 
     * @param key The name of the property
     * @param value The value of the property
     * @return The validated value of the property
     */
    public Property validateProperty(String key, String value) {
    	Property prop = new Property();
    	
        if (key.compareToIgnoreCase(this.BAUD_RATE) == 0) {
			prop.value = ValidateUtil.validateBaudRate(value, getValidBaudRates(), ""+m_baud);
        	prop.key = this.BAUD_RATE;
			
        } else if (key.compareToIgnoreCase(this.POLL_TIME) == 0) {
			prop.value = ValidateUtil.validatePollTime(value, this.POLL_TIME_MIN.longValue(), this.POLL_TIME_MAX.longValue(), this.DEFAULT_POLL_TIME.longValue());
        	prop.key = this.POLL_TIME;
			
        } else if (key.compareToIgnoreCase(this.DEVICE_ID) == 0) {
			prop.value = ValidateUtil.validateDeviceID(value, this.MIN_LVL, this.MAX_LVL, "00");
        	prop.key = this.DEVICE_ID;
			
        } else if (key.compareToIgnoreCase(this.TIMEOUT_COUNT) == 0) {
			prop.value = ValidateUtil.validateTimeoutCount(value, this.getMaxTimeout(), this.DEFAULT_TIMEOUT_COUNT);
        	prop.key = this.TIMEOUT_COUNT;
			
        } else if (key.compareToIgnoreCase(this.SYSTEM_DIAGNOSTIC) == 0) {
    		// Only the value 1 turns diagnostic mode on; any other value turns it off.
    		if(ValidateUtil.ATOI(value) == 1){
    			m_bSystemDiag = true;
    			//Assign the status of the device to be online
    			m_bOnline = setOnlineState(true);
    			// Assume the Data Initialized state has been completed
    			m_bInitialized = setDataInitializedState(true);
    		}else{
    			// Leaving diagnostic mode clears only data-initialized; the online state is left
    			// as it was.
    			m_bSystemDiag = false;
    			m_bInitialized = setDataInitializedState(false);
    		}

			prop.value = value;
			prop.key = this.SYSTEM_DIAGNOSTIC;

        } else if (key.compareToIgnoreCase(this.MODEL) == 0) {
	    	
			prop.value = value;
			prop.key = this.MODEL;

        } else {
        	
			prop.value = value;
			prop.key = key;
        }

		return prop;
	}
    
    /**
     * <p>Sends the on/off-line events.
     */
    public void refresh() {
    	if (m_mod != null) {	        	
        	if (m_mod.getDebugState() >= CommManager.DEBUG)
        		log(CommManager.DEBUG,"CommManager.refresh() called");
       		m_mod.processDeviceOnLineEvent(new ModuleComponentEvent(m_mod, isDeviceOnLine(), 1));
       		m_mod.processDataInitializedEvent(new ModuleComponentEvent(m_mod, isDataInitialized(), 1));
       	}
    }
    
    /**
     * <p>Cleans up the 
     * <ul>
     * <li>Response timer</li>
     * <li>Heartbeat, queue and poll timelines</li>
     * <li>Data-initialized and on-line states (set to false)</li>
     * <li>Queue lock state (set to false)</li>
     * </ul>
     * and reloads the max timeout count from the properties.
     */
    public void reinitialize() {
    	if (m_mod.getDebugState() >= CommManager.DEBUG)
    		log(CommManager.DEBUG,"CommManager.reinitialize() called");
    	
    	//kill/stop timers
    	killResponseTimer();
    	//kill/stop timelines
    	killHeartbeatTimeline();
    	killQueueTimeline();
    	stopPolling();
    	// Get our max timeouts
    	setMaxTimeout(ValidateUtil.ATOI(getProperty(CommManager.TIMEOUT_COUNT)));
        // Set the Data initialized status to false
        if (isDataInitialized()) {
        	m_bInitialized = setDataInitializedState(false);
        }
        // Generate Offline event
        if (isDeviceOnLine()) {
            m_bOnline = setOnlineState(false);
        }
        // Clears the lock so a command left pending at reinitialize does not block the new queue.
        lockQueue(false);
        bQueueTimePaused = false;
    }
    
    /**
     * <p>Disposes of the CommManager. This is expected to be called by the
     * consumer from within the Module.dispose() function.
     */
    public void dispose() {
    	if (m_mod.getDebugState() >= CommManager.DEBUG)
    		log(CommManager.DEBUG,"CommManager.dispose() called");
    	
    	// Set first so that startTimer, startPolling and handleOnlineEvent refuse to restart
    	// anything once the timelines are killed.
    	bDisposing = true;

    	// Kill timer
       	killResponseTimer();
       	
       	// Kill timelines
		if (tHeartBeatTimeline != null) {
			tHeartBeatTimeline.kill();
			tHeartBeatTimeline = null;
		}
		if (tDeQueTimeline != null) {
			tDeQueTimeline.kill();
			tDeQueTimeline = null;
		}
		if (tPollTimeline != null) {
			tPollTimeline.kill();
			tPollTimeline = null;
		}
		
		bPolling = false;
	    bHeartbeating = false;
	    bQueueing = false;
    }
    
    /** 
     * <p>Sets the queue lock state.
     * @param bLock If true, the queue is locked. If false, the queue is unlocked.
     */
    public void lockQueue(boolean bLock) {
    	if (m_mod.getDebugState() >= CommManager.DEBUG)
    		log(CommManager.DEBUG,"lockQueue("+bLock+")");
    	
    	synchronized(sync) {
        	bQueueLock = bLock;
		}
    }
    
    /** 
     * <p>Gets the queue lock state.
     * @return The queue lock status.
     */
    public boolean isQueueLocked() {
    	return bQueueLock;
    }
    
    /**
     * <p>Initializes the communications after instantiation by raising the
     * online event, either on the module (if it is an ICommListener) or here.
     * @param isDeqOnReply Flag to indicate enque/deque behavior should follow on reply.
     */
    public void intitializeConnection(boolean isDeqOnReply) {
    	m_isDeqOnReply = isDeqOnReply;
		
        // Let the module handle the online event if it is a listener.
        if (m_mod != null && m_mod instanceof ICommListener) {
            ((ICommListener)m_mod).handleOnlineEvent();
        }
        else {
            handleOnlineEvent();
        }
    }
    
    /**
     * Callback from the Module indicating an on-line event has fired.
     * Configures the port and starts the queueing and heartbeat timelines.
     */
    public void handleOnlineEvent() {
    	if (bDisposing)
			return;

        if (m_mod.getDebugState() >= CommManager.DEBUG)
        	log(CommManager.DEBUG,"CommManager.handleOnlineEvent() called");
        
        // Without a device nothing is configured and no timeline starts.
        if (m_dvDevice == null) {
        	error("NetLinxDevice not found");
			return;
        }

        // Initialize communications settings
        if (m_mod instanceof ICommListener) {
        	((ICommListener)m_mod).setCommPort();
        }

        // Start timelines.
        startQueueTimeline();
        startHeartbeatTimeline();
        // Intitiate something to get connected.
        if (m_mod instanceof ICommListener) {
        	((ICommListener)m_mod).heartbeatEvent();
        }
    }

    /**
     * <p>Callback from the Module indicating an off-line event has fired.
     */
    public void handleOfflineEvent() {   
        if (m_mod.getDebugState() >= CommManager.DEBUG)
        	log(CommManager.DEBUG,"CommManager.handleOfflineEvent() called");
        
        // Clears both states before asking the module to reinitialize, which usually calls back
        // into reinitialize here.
        if (isDeviceOnLine())
        	setOnlineState(false);
        if (isDataInitialized())
       		setDataInitializedState(false);
       	// Instruct the module to reinitialize
       	if (m_mod != null)
       		m_mod.reinitialize();
    }
    
    /**
     * <p>Callback from the Module indicating an error event has fired.
     * @param error The error status
     */
    public void handleErrorEvent(int error) {
    	if (m_mod.getDebugState() >= CommManager.DEBUG)
    		log(CommManager.DEBUG,"CommManager.handleErrorEvent("+error+")");
        
    	log(CommManager.ERROR,"handleErrorEvent: unknown error - status [" + error + "]");

        if (m_mod instanceof ICommListener) {// Instruct the module of the error handler
        	((ICommListener)m_mod).handleOfflineEvent();
        }
        else {
        	handleOfflineEvent();
        }
    }
    
    /**
     * <p>Callback from the Module indicating a timeline event has fired. 
     * Implements the queuing, heartbeating, and polling functions.
     * @param timeline The timeline for the event
     */
	public void handleTimelineEvent(Timeline timeline) {

        // The queue, poll and heartbeat callbacks go to ICommListener modules only. The module
        // also receives every timeline event if it is a TimelineListener.
        if (m_mod instanceof ICommListener) {
            // Detect which timeline was received: QUEUE, POLL, HEARTBEAT.
            if (timeline == tDeQueTimeline) {
        		((ICommListener)m_mod).deQueue();	        	
            }
            else if (timeline == tPollTimeline) {
        		((ICommListener)m_mod).pollEvent();
            }
            else if (timeline == tHeartBeatTimeline) {
        		((ICommListener)m_mod).heartbeatEvent();
            }
        }
        
        // Invoke the original listener (chain the timeline event).
        if (m_mod instanceof TimelineListener) {
			((TimelineListener)m_mod).handleTimelineEvent(timeline);
        }
	}
	
	public void handleTimerEvent(Timer timer) {
        // Only the response timer is handled. Any other Timer built with this listener is ignored
        // here.
        if (timer == tResponseTimer) {
        	if (m_mod.getDebugState() >= CommManager.DEBUG)
        		log(CommManager.DEBUG,"Response timer timed out.");
			// Cleared before anything else so that startResponseTimer, which starts a timer only
			// when this field is null, can start a new one from the module's deQueue or
			// reinitialize.
			tResponseTimer = null;
        	// Unlock the QUEUE
            lockQueue(false);
            // Count the time-out
            incrementTimeout();
        	// Reinitialize after too many consecutive time-outs (unless in diagnostic mode)
            if (getTimeoutCount() >= getMaxTimeout() && !m_bSystemDiag) {
            	if (m_mod.getDebugState() >= CommManager.DEBUG)
            		log(CommManager.DEBUG,"Response timer timed out " + getTimeoutCount() + " consecutive times. Reinitializing module...");
            	setTimeoutCount(0);
            	// Instruct the module to reinitialize
            	if (m_mod != null)
            		m_mod.reinitialize();
            }
            else if (((ICommListener)m_mod).isDequeOnReply()) {
                 ((ICommListener)m_mod).deQueue();
            }
        }
	}
    
    /**
     * <p>Passes data received from the NetLinx device to the module.
     * @param nBytes The number of bytes
     * @param data The data
     */
    public void handleReceive(int nBytes, byte[] data) {
        if (m_mod instanceof ICommListener) {
        	((ICommListener)m_mod).handleIncomingData(nBytes, data);
        }
    }
    
    /**
     * <p>Kills the response timer if it exists (via stopTimer).
     */
    public void killResponseTimer() {
    	if (tResponseTimer != null) {
    		tResponseTimer = stopTimer(tResponseTimer, "tResponseTimer");
       	}
    }
    
    /**
     * <p>Starts a response timer if it does not yet exist (via startTimer).
     */
    public void startResponseTimer() {
    	// Does nothing if a response timer is already running, so repeated calls do not extend the
    	// wait. handleTimerEvent or killResponseTimer must clear it first.
    	if (tResponseTimer == null) {
    		tResponseTimer = startTimer("tResponseTimer", responseTimeout);
	   	}
    }

    /**
     * <p>Starts a response timer if it does not yet exist (via startTimer).
     * @param lTimeout The time-out value
     */
    public void startResponseTimer(long lTimeout) {
    	if (tResponseTimer == null) {
    		// The custom timeout is stored and used by later calls to the no-argument overload.
    		responseTimeout = lTimeout;
    		tResponseTimer = startTimer("tResponseTimer", lTimeout);
	   	}
    }
    
    /**
     * <p>Sets the queue timeline's repeat interval.
     * @param lTime The time interval between queue checks
     */
    public void setDeQueueTime(long lTime) {
        // Reloading and restarting happen only when the interval changes. A restart marks queueing
        // as running and not paused, even if the timeline was killed or paused before.
        if (lTime != lDeQueTime[0]) {
            lDeQueTime[0] = lTime;
            restartTimeline(tDeQueTimeline, lDeQueTime);
        	bQueueing = true;
        	bQueueTimePaused = false;
    	}
	}

    /**
     * <p>Gets the queue timeline's repeat interval.
     * @return The time interval between queue checks
     */
    public long getDeQueueTime() {
    	return lDeQueTime[0];
    }

    /**
     * <p>Pause the queue timeline.
     */
    public void pauseQueueTimeline() {
    	if (m_mod.getDebugState() >= CommManager.DEBUG)
    		log(CommManager.DEBUG,"CommManager.pauseQueueTimeline() called");
    	
        // A pause is possible only while queueing and not already paused; restartQueueTimeline
        // needs the reverse. The flag keeps the two calls paired.
        if (tDeQueTimeline != null && bQueueing && !bQueueTimePaused) {
            tDeQueTimeline.pause();
        	bQueueTimePaused = true;
    	}
	}

    /**
     * <p>Restart the queue timeline (if paused).
     */
    public void restartQueueTimeline() {
    	if (m_mod.getDebugState() >= CommManager.DEBUG)
    		log(CommManager.DEBUG,"CommManager.restartQueueTimeline() called");

        if (tDeQueTimeline != null && bQueueing && bQueueTimePaused) {
            tDeQueTimeline.restart();
        	bQueueTimePaused = false;
    	}
	}
	
    /**
     * <p>Kills the Queue timeline.
     */
    public void killQueueTimeline() {
    	if (tDeQueTimeline != null) {
    		tDeQueTimeline.kill();
    		bQueueing = false;
    	}
    }
    
    /**
     * <p>Starts the Queue timeline.
     */
    public void startQueueTimeline() {
        // Start the Queue time-line
        if (tDeQueTimeline != null && !bQueueing) {
            tDeQueTimeline.start();
        	if (m_mod.getDebugState() >= CommManager.DEBUG)
        		log(CommManager.DEBUG,"Queue timeline started...");
        	bQueueing = true;
    	}
    }

    /**
     * <p>Kills the Heartbeat timeline.
     */
    public void killHeartbeatTimeline() {
    	if (tHeartBeatTimeline != null) {
    		tHeartBeatTimeline.kill();
    		bHeartbeating = false;
    	}
    }

    /**
     * <p>Starts the Heartbeat timeline.
     */
    public void startHeartbeatTimeline() {
        // Start the Heartbeat time-line
        if (tHeartBeatTimeline != null && !bHeartbeating) {
            tHeartBeatTimeline.start();
        	if (m_mod.getDebugState() >= CommManager.DEBUG)
        		log(CommManager.DEBUG,"Heartbeat timeline started...");
        	bHeartbeating = true;
    	}
    }

    /**
     * <p>Starts the Polling timeline.
     */
    public void startPolling() {
		if (bDisposing)
			return;
		
        // Start the Poll time-line
        if (tPollTimeline != null && !bPolling) {
        	// The poll interval is reread from the Poll_Time property on each start. If it parses
        	// to 0, polling is stopped instead of starting a zero-length timeline.
        	lPollTime[0] = ValidateUtil.ATOI(getProperty(CommManager.POLL_TIME)); 
        	if (lPollTime[0] == 0) {
        		stopPolling();
        	}
        	else {
	        	tPollTimeline.reload(lPollTime);
	        	tPollTimeline.start();
	        	if (m_mod.getDebugState() >= CommManager.DEBUG)
	        		log(CommManager.DEBUG,"Polling timeline started...");
	        	bPolling = true;
        	}
    	}
    }

    /**
     * <p>Stops the Polling timeline.
     */
    public void stopPolling() {
        // Stop the Poll time-line
        if (tPollTimeline != null) {
        	tPollTimeline.kill();
        	bPolling = false;
        	if (m_mod.getDebugState() >= CommManager.DEBUG)
        		log(CommManager.DEBUG,"Polling timeline stopped...");
        }
    }
    
    /**
     * <p>Sends a String string command via the NetLinx device.
     * @param msg Message String
     */
    public void sendString(String msg) {
        sendString(msg.getBytes());
    }

    /**
     * <p>Sends a String byte{} command via the NetLinx device.
     * @param msg The message byte[]
     */
    public void sendString(byte[] msg) {
        m_dvDevice.sendString(msg);
    }
    
    /**
     * <p>Handler used to receive NetLinx device events and act accordingly.  
     * These events include: online, offline, data received, and data errors. 
     * @param evt The event object
     */
    public void handleDataEvent(Event evt) {
    	
    	if (m_mod == null) {
    		error("Common device not found");
			return;
    	}

        try {
	        // Get the device
            NetLinxDevice dvDevice = getNetLinxDevice();
            // Verify event.
			if (!evt.getDPS().equals(dvDevice.getDPS())) {
            	this.log(CommManager.DEBUG,"Invalid event - device = " + evt.dps );
            	return;
            }
			
			if (m_mod instanceof ICommListener) {

	            // Classify the event type.
	            switch (evt.type) {
	            // Event type codes 512, 1024, 32 and 128 map to online, offline, string received
	            // and error. Other types are ignored.
	            case 512:  // online
	            	((ICommListener)m_mod).handleOnlineEvent();
	                break;
	            case 1024: // offline
	            	((ICommListener)m_mod).handleOfflineEvent();
	                break;
	            case 32:   // string received
	                byte[] data = (byte[]) evt.dataValue;
	                handleReceive(data.length, data);
	                break;
	            case 128:  // error
					((ICommListener)m_mod).handleErrorEvent(0);
	                break;
	            }
            }
        }
        catch (Exception e) {
        	this.log(CommManager.DEBUG,"Exception in handleDataEvent: " + e.getLocalizedMessage());
        	// Stack traces print only when the debug state equals DEBUG exactly, unlike the >=
        	// test used elsewhere.
        	if (m_mod.getDebugState() == CommManager.DEBUG)
        		e.printStackTrace();
        }
    }
    
    /**
     * <p>Sends the CTS push command to the NetLinx device.
     * @param device NetLinx device
     * @param on The on/off state
     */
    public void setCTSEnable(NetLinxDevice device, boolean on) {
    	if (on) {
	        device.sendCommand("CTSPSH");
    	}
    }
    /**
     * <p>Sets the baud rate on the NetLinx device.
     * @param device NetLinx device
     * @param baud The baud rate
     */
    public void setBaud(NetLinxDevice device, String baud) {
    	device.sendCommand("SET BAUD " + baud);
    }
    /**
     * <p>Sets the baud rate on the NetLinx device.
     * @param device NetLinx device
     * @param baud The baud rate
     * @param temp Flag to indicate whether the baud rate is temporary
     */
    public void setBaud(NetLinxDevice device, String baud, boolean temp) {
    	// TSET is sent only for a device number above 255 when the rate is marked temporary. Every
    	// other case sends SET.
    	if (NetLinxSystemUtil.getDeviceID(device.getDPS()) > 255 && temp) {
	    	device.sendCommand("TSET BAUD " + baud);
    	}
    	else {
	    	device.sendCommand("SET BAUD " + baud);
    	}
    }
    /**
     * <p>Sets the character delay on the NetLinx device.
     * @param device NetLinx device
     * @param delay The character delay
     */
    public void setCharDelay(NetLinxDevice device, int delay) {
		// Round up to get the next delay.
    	delay = (delay + 99) / 100;

    	// Values up to 255 go out as CHARD. Above that the value is divided by 10 and capped at
    	// 255 for CHARDM, so 30000 gives 300, then 30, which is sent as CHARDM-30.
    	if (delay < 256)
	    	device.sendCommand("CHARD-" + delay);
    	else {
    		// Scale down for the CHARDM command.
    		delay /= 10;
			if (delay > 255)
				delay = 255;
	    	device.sendCommand("CHARDM-" + delay);
    	}
    }
    /**
     * <p>Sets the 9-bit mode on the NetLinx device.
     * @param device NetLinx device
     * @param on The on/off state
     */
    public void set9BitMode(NetLinxDevice device, boolean on) {
    	if (on) {
	        device.sendCommand("B9MON");
    	}
    	else {
	        device.sendCommand("B9MOFF");
    	}
    }    
    /**
     * Turns data Rx on and off.
     * @param device NetLinx device
     * @param on The on/off state
     */
    public void setReceiveEnable(NetLinxDevice device, boolean on) {
    	if (on) {
	        device.sendCommand("RXON");
    	}
    	else {
	        device.sendCommand("RXOFF");
    	}
    }
    /**
     * <p>Sets the hardware handshake on the NetLinx device.
     * @param device NetLinx device
     * @param on The on/off state
     */
    public void setHardwareHandshake(NetLinxDevice device, boolean on) {
    	if (on) {
	        device.sendCommand("HSON");
    	}
    	else {
	        device.sendCommand("HSOFF");
    	}
    }
    /**
     * <p>Sets the software handshake on the NetLinx device.
     * @param device NetLinx device
     * @param on The on/off state
     */
    public void setSoftwareHandshake(NetLinxDevice device, boolean on) {
    	if (on) {
	        device.sendCommand("XON");
    	}
    	else {
	        device.sendCommand("XOFF");
    	}
    }
    
    /**
     * <p>Sends the user a Command Feedback message.
     * @param msg String message
     * @param advEv Advanced event (see Device or Module)
     * @param zone The module zone
     * @param device The NetLinx device
     */
    public void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone, NetLinxDevice device) {
    	DPS dps = null;
    	
		try {
	
	        if (device != null) {
		        dps = device.getDPS();
	        }
		}
		catch(Exception e) {}
		
        sendCommandFeedback(msg, advEv, zone, dps);
    }
    
    /**
     * <p>Sends the user a Command Feedback message.
     * @param msg String message
     * @param advEv Advanced event (see Device or Module)
     * @param zone The module zone
     * @param dps The NetLinx device's DPS object. This contains the device, port, and system info.
     */
    public void sendCommandFeedback(String msg, AdvancedEvent advEv, int zone, DPS dps) {
    	
    	if (m_mod == null) {
    		error("Common device not found");
			return;
    	}

    	// Command feedback is type 64 with data type 9 and the message bytes in the platform
    	// default charset. A null dps passes through unchanged.
    	Event e = new Event(dps);
    	e.dps = dps;
        e.type = 64;     // command feedback
        e.dataType = 9;  // string value
        e.dataValue = msg.getBytes();
        m_mod.processAdvancedEvent(new ModuleComponentEvent(m_mod, advEv, e, zone));
    }
    
    /**
     * <p>Sends the user a Level Feedback message.
     * @param levelID Level ID
     * @param levelValue Level value
     * @param advEv Advanced event (see Device or Module)
     * @param zone The module zone
     * @param device The NetLinx device
     */
    public void sendLevelFeedback(int levelID, int levelValue, AdvancedEvent advEv, int zone, NetLinxDevice device) {
    	DPS dps = null;
    	
		try {
	
	        if (device != null) {
		        dps = device.getDPS();
	        }
		}
		catch(Exception e) {}
		
        sendLevelFeedback(levelID, levelValue, advEv, zone, dps);
    }
    
    /**
     * <p>Sends the user a Level Feedback message.
     * @param levelID Level ID
     * @param levelValue Level value
     * @param advEv Advanced event (see Device or Module)
     * @param zone The module zone
     * @param dps The NetLinx device's DPS object. This contains the device, port, and system info.
     */
    public void sendLevelFeedback(int levelID, int levelValue, AdvancedEvent advEv, int zone, DPS dps) {
    	
    	if (m_mod == null) {
    		error("Common device not found");
			return;
    	}

    	Event e = new Event(dps);
    	e.dps = dps;
        e.type = 16;     // level feedback
        e.idx = levelID;
        e.dataType = 1;  // level value
        e.dataValue = new Level(levelValue);
        m_mod.processAdvancedEvent(new ModuleComponentEvent(m_mod, advEv, e, zone));
    }
    
    /**
     * <p>Sends the user a Channel Feedback message.
     * @param chanID Channel ID
     * @param state The channel state
     * @param advEv Advanced event (see Device or Module)
     * @param zone The module zone
     * @param device NetLinx device
     */
    public void sendChannelFeedback(int chanID, boolean state, AdvancedEvent advEv, int zone, NetLinxDevice device) {
    	DPS dps = null;
    	
		try {
	
	        if (device != null) {
		        dps = device.getDPS();
	        }
		}
		catch(Exception e) {}
		
        sendChannelFeedback(chanID, state, advEv, zone, dps);
    }
    
    /**
     * <p>Sends the user a Channel Feedback message.
     * @param chanID Channel ID
     * @param state The channel state
     * @param advEv Advanced event (see Device or Module)
     * @param zone The module zone
     * @param dps The NetLinx device's DPS object. This contains the device, port, and system info.
     */
    public void sendChannelFeedback(int chanID, boolean state, AdvancedEvent advEv, int zone, DPS dps) {
    	
    	if (m_mod == null) {
    		error("Common device not found");
			return;
    	}

    	Event e = new Event(dps);
    	e.dps = dps;
        // Channel feedback uses type 4 for on and 8 for off, with the channel as the index.
        e.type = (state)? 4 : 8;  // channel on : channel off
        e.idx = chanID;
        m_mod.processAdvancedEvent(new ModuleComponentEvent(m_mod, advEv, e, zone));
    }
    
    /**
     * <p>Indicates whether the module is a dynamic device, i.e. whether it has
     * a non-empty "Dynamic-Type" property.
     * @return Boolean value of true if the module is a dynamic device
     */
    public boolean isDynamicDevice() {
    	boolean bDynamic = false;
    	
      	if (m_mod != null) {
          	String dynamicType = getProperty("Dynamic-Type");
         	if (dynamicType != null && dynamicType.length()>0) {
          		bDynamic = true;
       		}
      	}
     	else {
          	// Unlike the other methods, a missing module here throws instead of logging and
          	// returning.
          	throw new NullPointerException("Module properties unavailable!");
        }
    	
    	return bDynamic;
    }
    /**
     * <p>Gets the DPS (device, port, and system addresses) from the module's
     * "Duet-Device" property.
	 * @return The DPS value of the virtual device, or null if not found
	 */
    public DPS getVirtualDPS() {
    	String vdStr;
    	
    	if (m_mod == null) {
    		error("Common device not found");
			return null;
    	}

    	//grab the Duet-Device property
        vdStr = getProperty("Duet-Device");
        if (vdStr == null || vdStr.length() == 0) {
    		error("Virtual device not found");
        	return null;
        }
 
        //convert to DPS and return device
        return new DPS(vdStr);
    }    
    
    /**
     * <p>Calculates the feedback index given the physical device's DPS address: the
     * event's port if its device or system matches the virtual device, otherwise 0.
     * @param eventDPS The DPS value of the device
     * @return The advanced event index
     */
    public int getAdvancedIndex(DPS eventDPS) {
    	
    	int index = 0;
		
		DPS virtualDPS = getVirtualDPS();
		
		// Either the device or the system matching is enough; the port is used as the index.
		// Without a virtual device the index stays 0.
		if (virtualDPS != null && ((eventDPS.getDevice() == virtualDPS.getDevice()) || (eventDPS.getSystem() == virtualDPS.getSystem()))) {
			index = eventDPS.getPort();
		}
		
		return index;
    }
    
    /**
     * <p>Validates a filename to ensure compliance with DOS conventions.
     * <p>Invalid cases include:<pre>
     * - filenames containing the characters ? " &gt; &lt; | / *
     * - reserved device names COM1-COM10, LPT1-LPT10, NUL, PRN, AUX or CON
     * </pre>
     * @param strFileName The filename to validate
     * @return true if the filename conforms to DOS standards
     */
    public boolean IsFileNameValid(String strFileName)
    {    	
    	int i;
    	String strReservedName = "";
    	String strName;
    	String strmsg = "";
    	
    	// Backslash and colon are not in this list, so they pass this check.
    	if ( strFileName.indexOf("?") != -1 ||
    		 strFileName.indexOf("\"") != -1 || 
    		 strFileName.indexOf(">") != -1 ||
    		 strFileName.indexOf("<") != -1 ||
    		 strFileName.indexOf("|") != -1 ||
    		 strFileName.indexOf("/") != -1 ||
    		 strFileName.indexOf("*") != -1 )
    	{
    		strmsg = "The " + strFileName + " has invalid characters.";
    		System.out.println(strmsg);
    		return false;
    	}
    	
    	// Only the last path component is compared with the reserved names, so "dir\\CON" is
    	// rejected while "CON.txt" is accepted.
    	File splitFile = new File(strFileName);

    	strName = splitFile.getName();

    	final String strMsgFormat = "%s is a reserved device name and cannot be used for a files.";
    	
    	// Checks COM1-COM10 and LPT1-LPT10, since i+1 runs from 1 to 10.
    	for(i = 0; i < 10; i++)
    	{
    		strReservedName = "COM" + (i+1);
    		if(strName.compareToIgnoreCase(strReservedName) == 0)
    		{
    			Object[] msgList = new Object[3];
    			msgList[0] = strReservedName;
    			strmsg = FormatUtil.sprintf(strMsgFormat,msgList);
    			System.out.println(strmsg);
    			return false;
    		}
    		
    		strReservedName = "LPT" + (i+1);
    		if(strName.compareToIgnoreCase(strReservedName) == 0)
    		{
    			Object[] msgList = new Object[3];
    			msgList[0] = strReservedName;
    			strmsg = FormatUtil.sprintf(strMsgFormat,msgList);
    			System.out.println(strmsg);
    			return false;
    		}
    	}

		if(strName.compareToIgnoreCase("NUL") == 0)
		{
			Object[] msgList = new Object[3];
			msgList[0] = new String("NUL");
			strmsg = FormatUtil.sprintf(strMsgFormat,msgList);
			System.out.println(strmsg);
			return false;
		}

		if(strName.compareToIgnoreCase("PRN") == 0)
		{
			Object[] msgList = new Object[3];
			msgList[0] = new String("PRN");
			strmsg = FormatUtil.sprintf(strMsgFormat,msgList);
			System.out.println(strmsg);
			return false;
		}

		if(strName.compareToIgnoreCase("AUX") == 0)
		{
			Object[] msgList = new Object[3];
			msgList[0] = new String("AUX");
			strmsg = FormatUtil.sprintf(strMsgFormat,msgList);
			System.out.println(strmsg);
			return false;
		}

		if(strName.compareToIgnoreCase("CON") == 0)
		{
			Object[] msgList = new Object[3];
			msgList[0] = new String("CON");
			strmsg = FormatUtil.sprintf(strMsgFormat,msgList);
			System.out.println(strmsg);
			return false;
		}

    	return true;
    }

    /**
     * <p>Starts a counter timer.
	 * @param name User defined name used for diagnostic purposes
	 * @param lTime The time, in milliseconds, for the timer duration.
	 * @return The timer object
     */
	public Timer startTimer(String name, long lTime) {
		// If disposing of the CommManager, don't start any new timers
		if (bDisposing)
			return null;
		
		//don't start non-timers!
		if (lTime <= 0)
			return null;
		//don't bother with less than 50ms requests
		if (lTime < 50)
			lTime = 50;
		
        if (m_mod.getDebugState() >= CommManager.DEBUG)
        	log(CommManager.DEBUG,"startTimer("+name+", "+lTime+")");
        
		Timer timer = new Timer(this, lTime);
		timer.start();
		return timer;
	}
	
	/**
	 * Restarts the timeline.
	 * @param timeline The timeline object.
	 * @param alTimes The timeline times
	 */
	public void restartTimeline(Timeline timeline, long[] alTimes) {
		if (timeline != null) {
			timeline.reload(alTimes);
			timeline.start();
		}
	}
	
	/**
	 * <p>Stops the timer.
	 * @param timer The timer object to kill
	 * @param name User defined name used for diagnostic purposes
	 * @return The timer object
	 */
	public Timer stopTimer(Timer timer, String name) {
		if (timer != null) {
	        if (m_mod.getDebugState() >= CommManager.DEBUG)
	        	log(CommManager.DEBUG,"stopTimer("+name+")");
      		// The local copy is nulled, and the null return is what callers store to clear their
      		// own field.
      		timer.cancel();
      		timer = null;
		}
		
		return timer;
	}

   /**
     * <p>Logs a debugging message.
     * @param logLevel The log message level
     * @param message The log message
     */
    protected void log(int logLevel, String message) {
        if (m_mod != null) {
            m_mod.log(logLevel, message);
        }
    }
    /**
     * Prints a debugging message.
     * @param str Message String
     */
	private void diag(String str) {
 		System.out.println(className + ": " + str);
	}

	/**
     * <p>Prints an error message.
     * @param str Message String
     */
	private void error(String str) {
		diag("ERROR - " + str);
	}
    public long getResponseTimeout() {
		return responseTimeout;
	}
	public void setResponseTimeout(long nTimeout) {
		this.responseTimeout = nTimeout;
	}    

    private static final int CSV_BUFFER_LEN = 100;
    private static final int CSV_ROW_LEN = 10;
    
	/**
	 * <p>Parses a comma separated string and puts the data into an array list.  This is needed
	 * to handle comma separated strings which may have formating of double or single quotes around
	 * the data.
	 * @param quotetype Quotation type (single or double)
	 * @param array The data
	 * @return List of parsed data
	 */
	public static ArrayList parseCSVValue(char quotetype, String array) {
		
		ArrayList itemlist = new ArrayList();
		// The buffer is at least as long as the input, so no item can overrun it.
		char buf[] = new char[Math.max(CSV_BUFFER_LEN, array.length())];
		boolean bResult = true;
		char ch = 0;

		int state = ST_START;
		int item_max = CSV_ROW_LEN;
		int itemIndex = 0;
		int bufIndex = 0;
		boolean inquotes = false;
		
		int nLoop;
		
		// Runs one step past the last character so the final pass forces ST_END and flushes
		// whatever is still in the buffer as the last item. Parsing stops early once bResult turns
		// false.
		for (nLoop=0; nLoop<=array.length() && bResult; ++nLoop) {
			if (nLoop < array.length()) {
				ch = array.charAt(nLoop);
			} else if (nLoop == array.length()) {
				state = ST_END;
			}
			
			switch (state) {
			case ST_START:
				// Leading whitespace other than newline is kept as part of the item, so " a,b"
				// yields " a" and "b".
				if (ch != '\n' && Character.isWhitespace(ch)) {
					buf[bufIndex++] = ch;
					break;
				}
				
				if (ch == quotetype) {
					// A doubled quote at the start of an item is an escaped literal quote that
					// opens an unquoted item, so with '"' as the quote type, ""x,y yields "x and
					// y.
					if (nLoop + 1 < array.length() && array.charAt(nLoop + 1) == quotetype) {
						buf[bufIndex++] = quotetype;
						nLoop++;
						state = ST_COLLECT;
					} else {
						state = ST_COLLECT;
						inquotes = true;
					}
				} else if (ch == ',') {
					// A comma in ST_START adds the buffer and clears bufIndex for the next item.
					itemlist.add(itemIndex++, new String(buf, 0, bufIndex));
					bufIndex = 0;
					state = ST_START;
					inquotes = false;
				} else if (ch == '\n') {
					// A newline in ST_START ends the row; later characters go through ST_END and
					// are not collected.
					state = ST_END;
				} else {
					buf[bufIndex++] = ch;
					state = ST_COLLECT;
				}
				break;
				
			case ST_COLLECT:
				// Inside quotes every character, commas and newlines included, goes into the
				// buffer until the closing quote.
				if (inquotes) {
					if (ch == quotetype) {
						state = ST_END_QUOTE;
						break;
					}
				} else {
					if (ch == ',' || ch == '\n') {
						// Empty unquoted fields are dropped rather than added as empty strings, so
						// "a,,b" yields two items.
						if (bufIndex > 0) {
							itemlist.add(itemIndex++, new String(buf, 0, bufIndex));
						}
						bufIndex = 0;
						state = ST_START;
						inquotes = false;
						break;
					} else if (ch == quotetype && nLoop < array.length()) {
						// A doubled quote inside an unquoted item is one literal quote; a lone
						// quote there makes the whole parse return null.
						if (nLoop + 1 < array.length() && array.charAt(nLoop+1) == quotetype) {
							nLoop++;
						} else {
							System.out.println("Unexpected quote in " + array);
							bResult = false;
						}
					}
				}
				buf[bufIndex++] = ch;
				break;
				
			case ST_END_QUOTE:
				if (ch == ',' || ch == '\n') {
					if (bufIndex > 0) {
						itemlist.add(itemIndex++, new String(buf, 0, bufIndex));
					}
					bufIndex = 0;
					state = ST_START;
					inquotes = false;
				} else if (ch == quotetype) {
					buf[bufIndex++] = quotetype;
					state = ST_COLLECT;
				}
				break;
				
			case ST_END:
				// Flushes the last pending item at end of input. inquotes is cleared only when
				// something was flushed, so an unclosed quote with an empty buffer still counts as
				// missing.
				if (bufIndex > 0) {
					itemlist.add(itemIndex++, new String(buf, 0, bufIndex));
					inquotes = false;
				}
				break;
			}
		}

		// An unclosed quote makes the result null, but only while fewer than CSV_ROW_LEN items
		// have been added.
		if ((itemIndex < item_max) && inquotes) {
			System.out.println("Missing end quote in " + array);
			bResult = false;
		}

		if (!bResult) {
			return null;
		} else {
			return itemlist;
		}
	} // end of parseCSVValue
	
	/**
	 * <p>Gets the device ID
	 * @return Device ID
	 */
	public static int getDeviceID() {
		// A static field always set to 1; no code shown changes it, and it is unrelated to the
		// Device_ID property.
		return deviceID;
	}
	private static int deviceID = 1;
}
