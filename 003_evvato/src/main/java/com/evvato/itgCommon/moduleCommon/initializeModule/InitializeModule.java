package com.evvato.itgCommon.moduleCommon.initializeModule;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;
import com.evvato.itgCommon.ITGCommon;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommManagerConstants;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.netlinxUtils.NetLinxUtil;

import org.osgi.framework.BundleContext;

/**
 * This class could be used in a module to perform certain functions upon initialization of the module.
 * <p><b>Initialization Aspects</b><br>
 * <ul>
 * <li><b>Report Compilation Information</b></li>
 * <li><b>Perform Actions Required for Module Startup</b></li>
 * <li><b>Retry Actions if Module Startup Actions Fail</b></li>
 * </ul>
 * 
 */
public class InitializeModule implements TimerListener, IInitializeModule, InitializeModuleConstants,
        IDuringInitializationDataCapture, IDataListener {

    private BundleContext _bctxt; // The bundle context of the module
    /** The callback for this class */
    private IInitializeModuleCallback _callback;
    /** Used in initializing the module */
    private Timer _initModuleTimer;
    /** The module object */
    private IITG_Module _module;

    private int _currentDebugLevel = 0;
    private IDuringInitializationDataCapture _didc = null;

    /** Has module finished initializing */
    private boolean _moduleInitialized = false;

    /** Has a reinitialization been requested */
    private boolean _reinitRequested = false;
    /** Keep track of the retry count */
    private int _retryCount = 0;

    private NetLinxDevice _vDevice;

    /** The wait time before trying to initialize the module */
    private long _waitTime = 1000;

    /**
     * Constructor for the InitializeModule class
     * 
     * @param abstraction the module to initialize
     * @param waitTime the length of time to wait and retry
     * @param bctxt the bundle context of the module
     */
    public InitializeModule(IITG_Module abstraction, long waitTime, BundleContext bctxt) {
        this(abstraction, waitTime, bctxt, null);
    }

    /**
     * Constructor for the InitializeModule class
     * 
     * @param abstraction the module to initialize
     * @param waitTime the length of time to wait and retry
     * @param bctxt the bundle context of the module
     * @param localLogger not used
     */
    public InitializeModule(IITG_Module abstraction, long waitTime, BundleContext bctxt, IITGLogger localLogger) {
        // Any failure here, such as a missing device property, is only logged, leaving the object
        // without a listener and without a started timer.
        super();
        try {
            this._module = abstraction;
            // If module implements the callback expected put in _callback
            if (abstraction instanceof IInitializeModuleCallback) this._callback = (IInitializeModuleCallback) abstraction;
            this._bctxt = bctxt;
            this._waitTime = waitTime;
            // setup event listening routines
            _vDevice = new NetLinxDevice(new DPS(getModule().getProperty("Duet-Device")), true);
            _vDevice.addDataListener(this);
            // start the timer
            startTimer();
        } catch (Exception e) {
            BannerLogger.logit("Exception in InitializeModule construtor");
            e.printStackTrace();
        }
    }

    private BundleContext getBCtxt() {
        return _bctxt;
    }

    private IInitializeModuleCallback getCallback() {
        return _callback;
    }

    private int getCurrentDebugLevel() {
        return _currentDebugLevel;
    }

    /**
     * Created lazily and only when a module exists; returns null without one, so the delegating
     * methods below need a module.
     */
    private IDuringInitializationDataCapture getDuringInitializationDataCapture() {
        if (_didc == null)
            if (isModuleValid()) synchronized (this) {
                if (_didc == null)
                    if (isModuleValid()) _didc = new DuringInitializationDataCapture(getModule());
            }
        return _didc;
    }

    private IITG_Module getModule() {
        return _module;
    }

    private int getRetryCount() {
        return _retryCount;
    }

    private long getWaitTime() {
        return _waitTime;
    }

    private void incrRetryCount() {
        _retryCount++;
    }

    private boolean isBCtxtValid() {
        if (getBCtxt() != null) {
            return true;
        }
        return false;
    }

    private boolean isCallbackValid() {
        if (getCallback() != null) {
            if (getCallback() instanceof IInitializeModuleCallback) { return true; }
        }
        return false;
    }

    private boolean isModuleBCtxtValid() {
        if (isModuleValid() && isBCtxtValid()) { return true; }
        return false;
    }

    private boolean isModuleValid() {
        if (getModule() != null) {
            return true;
        }
        return false;
    }

    /**
     * Report the Compilation information for the class
     */
    private void reportCompiled() {
        if (isModuleBCtxtValid()) ReportCompilied.reportCompiled(getModule(), getBCtxt());
    }

    /**
     * Report all information about the module
     */
    private void reportInfo() {
        try {
            if (isModuleBCtxtValid()) {
                reportCompiled();
                reportNotes();
            }
        } catch (Exception e) {
            System.out.println("InitializeModule: Exception in reportInfo " + e.getMessage());
        }
    }

    /**
     * Report the programming notes of the module if it has any
     */
    private void reportNotes() {
        try {
            if (isModuleBCtxtValid()) {
                // check to see if notes available
                if (NumericUtil.atob(getModule().getPropertyManager().getProperty(HAS_NOTES, String.valueOf(false)))) {
                    ReportNotes.reportNotes(getModule(), getBCtxt());
                }
            }
        } catch (Exception e) {
            System.out.println("InitializeModule: Exception in reportNotes " + e.getMessage());
        }
    }

    /**
     * This method will check to determine if trying again would be a good idea.
     * 
     * @return true if it thinks trying again would be a good idea
     */
    private boolean retryOk() {
        // The counter increments before the check, so with MAX_RETRY_COUNT 3 the callback runs at
        // most three times: the first try plus two retries.
        incrRetryCount();
        if (getRetryCount() < MAX_RETRY_COUNT) { return true; }
        return false;
    }

    private void setCurrentDebugLevel(int currentDebugLevel) {
        this._currentDebugLevel = currentDebugLevel;
    }

    /**
     * Start the timer for module initialization
     */
    private void startTimer() {
        _initModuleTimer = new Timer(this, getWaitTime());
        _initModuleTimer.start();
    }

    /**
     * Perform the initialization of the module
     */
    public void callbackInitializeModule() {
        try {
            if (isCallbackValid()) {
                getCallback().callbackInitializeModule();
            }
        } catch (Exception e) {
            // Only exceptions lead to a retry; a missing callback is silently a no-op.
            BannerLogger.logit("initializeModule unable to perform callback Exception: " + e.getMessage());
            e.printStackTrace();
            // We'll try again
            if (retryOk()) {
                // A fresh timer is created for each retry, replacing the previous reference.
                startTimer();
            } else {
                BannerLogger.logit("initializeModule unable to perform callback, attempted " + _retryCount
                        + " times.\nException: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancelInitialization() {
        _initModuleTimer.cancel();
        _initModuleTimer = null;
    }

    @Override
    public void handleDataEvent(Event evt) {
        if (_module == null) return;
        if (evt == null) return; // no value
        try {
            switch (evt.type) {
                // Only command events are handled; all other event types are ignored.
                case 64: // command event
                    String data = NetLinxUtil.eventValToStr(evt);
                    if (data != null) {
                        if (data.length() > 0) {
                            String command = NetLinxUtil.getCommandName(data);
                            String value = NetLinxUtil.getCommandValue(data);
                            // A substring match, so any command containing "?ITGCommon" prints the
                            // version.
                            if (StringUtils.containsIgnoreCase(command, "?ITGCommon")) {
                                ITGCommon.printVersion(_module);
                            } else if (StringUtils.equalsIgnoreCase(command, SETDEBUGSTATE_CM)) {
                                try {
                                    // A non-numeric value throws and leaves the debug level
                                    // unchanged.
                                    int debugstate = Integer.valueOf(value);
                                    if (getCurrentDebugLevel() != debugstate) {
                                        // Version prints only when the level changes to 4 or
                                        // higher, so repeating the same level stays quiet.
                                        if (debugstate >= 4) ITGCommon.printVersion(getModule());
                                    }
                                    setCurrentDebugLevel(debugstate);
                                } catch (Exception e) {
                                    // do nothing
                                }
                            }

                        }
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void handleTimerEvent(Timer timer) {
        // Build info and notes are reported on every timer firing, including each retry.
        reportInfo();
        callbackInitializeModule();
    }

    @Override
    public boolean isModuleInitialized() {
        return _moduleInitialized;
    }

    @Override
    public boolean isNotModuleInitialized() {
        return !isModuleInitialized();
    }

    @Override
    public boolean isPropertyRequested(String key) {
        return getDuringInitializationDataCapture().isPropertyRequested(key);
    }

    public boolean isReinitRequested() {
        return _reinitRequested;
    }

    @Override
    public void reinitRequest() {
        _reinitRequested = true;
    }

    @Override
    public boolean reLoadProperties() {
        boolean ret_val = false;
        if (isModuleValid()) {
            // The capture reload runs first, so captured properties are applied even when a reinit
            // request alone would have forced the reinitialize.
            if (getDuringInitializationDataCapture().reLoadProperties() || isReinitRequested()) {
                getModule().reinitialize();
                ret_val = true;
            }
        }
        return ret_val;
    }

    @Override
    public ICommManagerConstants.Property requestedProperty(String key) {
        return getDuringInitializationDataCapture().requestedProperty(key);
    }

    @Override
    public void saveProperty(String key, String value) {
        getDuringInitializationDataCapture().saveProperty(key, value);
    }

    @Override
    public void setModuleInitialized() {
        // Mark the Fact That the Module is now initialized!
        this._moduleInitialized = true;
        // The flag is set before reloading so code run by reinitialize already sees the module as
        // initialized.
        reLoadProperties();
        // Report Current Log Level to Connected LocalLoger implementations
        getModule().rootlogger().reportLogLevel();
    }

}
