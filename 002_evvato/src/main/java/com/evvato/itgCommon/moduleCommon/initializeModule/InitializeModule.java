/*
 * Drives a module's start-up from a timer. The constructor stores the module and its callback,
 * opens a virtual device for a debug query, and starts a timer using the given wait time. When the
 * timer fires, build and notes banners are printed and the module's callbackInitializeModule runs.
 * A failing callback restarts the timer until MAX_RETRY_COUNT is reached. Properties saved during
 * start-up live in a DuringInitializationDataCapture; setModuleInitalized replays them and calls
 * the module's reinitialize when any were saved or a reinit was requested.
 */
package com.evvato.itgCommon.moduleCommon.initializeModule;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IDataListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;
import com.evvato.itgCommon.ITGCommon;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commManager.ICommManagerConstants;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;

import org.osgi.framework.BundleContext;

public class InitializeModule implements TimerListener, IInitializeModule, InitializeModuleConstants, IDuringInitializationDataCapture, IDataListener {

  private BundleContext _bctxt = null;

  private IInitializeModuleCallback _callback = null;
  
  private IDuringInitializationDataCapture _didc = null;

  /**
   * Replaced by each startTimer call and set to null by cancelInitialization.
   */
  private Timer _initModuleTimer;

  private IITGLogger _logger = null;
  
  private IITG_Module _module = null;
  
  private boolean _moduleInitalized = false;
  
  private boolean _reinitRequested = false;
  
  /**
   * Counts failed callback attempts; only retryOk increments it, and nothing in this class resets
   * it.
   */
  private int _retryCount = 0;

  private NetLinxDevice _vDevice;

  /**
   * Holds a one-second default that the constructor overwrites with its waitTime argument.
   */
  private long _waitTime = 1 * 1000; // 1 second

  public InitializeModule(Object abstraction, long waitTime, BundleContext bctxt) {
    try {
      // The cast requires abstraction to be an IITG_Module; otherwise a ClassCastException skips
      // every later step, so no timer starts and the failure is only printed.
      _logger = new ITGLogger(((IITG_Module)abstraction).rootlogger(), this);
      setCallback(abstraction);
      _bctxt = bctxt;
      setModule(abstraction);
      setWaitTime(waitTime);
      // Started last, so the module, callback and wait time are in place before the first
      // handleTimerEvent.
      startTimer();
    } catch (Exception e) {
      BannerLogger.logit("Exception in InitializeModule construtor");
      e.printStackTrace();
    }
  }

  public void callbackInitializeModule() {
    if (logger().doDebug()) logger().itgLog(4, "callbackInitModule() called...");
    try {
      // There is no callback when abstraction did not implement IInitializeModuleCallback, and
      // then the tick does nothing further.
      if (isCallbackValid()) {
        getCallback().callbackInitializeModule();
      }
    } catch (Exception e) {
      BannerLogger.logit("initializeModule unable to perform callback " + "Exception: " + e.getMessage());
      e.printStackTrace();
      // With MAX_RETRY_COUNT at 3, the first failure raises the count to 1 and retries, and the
      // second raises it to 2 and retries. The third raises it to 3 and stops, so the third
      // failure ends the retries.
      if (retryOk()) {
        startTimer();
      } else {
        BannerLogger.logit("initializeModule unable to perform callback, " + "attempted " + getRetryCount() + " times." + "\nException: " + e.getMessage());
        e.printStackTrace();
      }
    }
  }

  public void cancelInitialization() {
    _initModuleTimer.cancel();
    _initModuleTimer = null;
  }
  
  public void handleDataEvent(final Event evt) {
    // Events are ignored until a module has been set, and null events are ignored too.
    if (_module == null) return;
    if (evt == null) return;
    
    try {
      switch(evt.type) {
        // Any string event whose text contains "?ITGCommon", in any letter case, prints the
        // library version; other event types and all exceptions are ignored.
        case 64: { // string event
          if (StringUtils.containsIgnoreCase(new String((byte[])evt.dataValue), "?" + "ITGCommon")) {
            // report version and build date
            ITGCommon.printVersion(getModule(), getBCtxt());
          }
        } break;
      }
    } catch (Exception e) {
    }
  }

  public void handleTimerEvent(Timer timer) {
    if (logger().doDebug()) logger().itgLog(4, "handleTimerEvent() called...");
    // Banners print on every tick, including each retry, before the callback runs.
    reportInfo();
    callbackInitializeModule();
  }

  public boolean isModuleInitalized() {
    return _moduleInitalized;
  }

  public boolean isNotModuleInitalized() {
    return (!isModuleInitalized());
  }
  
  public boolean isPropertyRequested(final String prop) {
    // Delegates to the lazily built capture object, which exists only once the module passes
    // isModuleValid.
    return getDuringInitializationDataCapture().isPropertyRequested(prop);
  }

  public boolean isReinitRequested() {
    return _reinitRequested;
  }

  /**
   * Allow init failed modules to request re-init;
   */
  public void reinitRequest() {
    // Only sets a flag; the reinitialize happens later, when reLoadProperties runs from
    // setModuleInitalized.
    _reinitRequested = true;
  }
  
  public boolean reLoadProperties() {
    if (isModuleValid()) {
      // The capture's replay runs first, so saved properties reach the module through setProperty
      // before reinitialize. A reinit request alone also triggers reinitialize when nothing was
      // saved.
      if ((getDuringInitializationDataCapture().reLoadProperties()) || (isReinitRequested())) {
        getModule().reinitialize();
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }
  
  public ICommManagerConstants.Property requestedProperty(final String prop) {
    return getDuringInitializationDataCapture().requestedProperty(prop);
  }
  
  public void saveProperty(final String prop, final String value) {
    getDuringInitializationDataCapture().saveProperty(prop, value);
  }
  
  /**
   * This method is called once a module has successfully initialized.
	*
	* At this point we want to reload properties to determine if there have been changes.
	* If the property got changed, we want to reinitialize the module.
	*/
  public void setModuleInitalized() {
    // The flag is set before reLoadProperties, so a module reinitialized from here already reports
    // itself as initialized.
    _moduleInitalized = true;
    
    reLoadProperties();
  }

  // To listen to debug commands, why not use an actual virtual device?
  private void createVirtualDevice(IITG_Module m) {
    try {
      // The device address comes from the module's Duet-Device property; a RuntimeException here
      // leaves _vDevice null, so the version query never arrives.
      DPS dps = new DPS(m.getProperty("Duet-Device"));
      _vDevice = new NetLinxDevice(dps, true);
      _vDevice.addDataListener(this);
    } catch (RuntimeException re) {
    }
  }

  private BundleContext getBCtxt() {
    return _bctxt;
  }

  private IInitializeModuleCallback getCallback() {
    return _callback;
  }

  private IDuringInitializationDataCapture getDuringInitializationDataCapture() {
    // Built once on first use; while the module is not a Module instance, this returns null.
    if (_didc == null) {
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
		_retryCount += 1;
	}
	
  private boolean isBCtxtValid() {
    if (getBCtxt() != null) {
      return true;
    } else {
      return false;
    }
  }

  private boolean isCallbackValid() {
    if ((getCallback() != null) && (getCallback() instanceof IInitializeModuleCallback)) {
      return true;
    } else {
      return false;
    }
  }

  private boolean isModuleBCtxtValid() {
    if ((isModuleValid()) && (isBCtxtValid())) {
      return true;
    } else {
      return false;
    }
  }

  private boolean isModuleValid() {
    // Requires the module to be a Module subclass as well as an IITG_Module.
    if ((getModule() != null) && (getModule() instanceof Module)) {
      return true;
    } else {
      return false;
    }
  }

  private IITGLogger logger() {
    return _logger;
  }
  
  private void reportCompiled() {
    if (isModuleBCtxtValid()) ReportCompilied.reportCompiled(getModule(), getBCtxt());
  }

  private void reportInfo() {
  	try {
  		if (isModuleBCtxtValid()) {
  			// Compiled info prints first, then notes; an exception from either is logged and does
  			// not stop the initialization callback that follows in handleTimerEvent.
  			reportCompiled();
  			reportNotes();
  		}
  	} catch (Exception e) {
			logger().itgLog("Exception in reportInfo", e);
  	}
  }
	
	private void reportNotes() {
  	try {
  		if (isModuleBCtxtValid()) {
  			// Notes print only when the module's Has-Notes property reads as true; a missing
  			// property defaults to "false".
  			if (NumericUtil.atob(getModule().getPropertyManager().getProperty(HAS_NOTES, String.valueOf(false)))) ReportNotes.reportNotes(getModule(), getBCtxt());
  		}
  	} catch (Exception e) {
			logger().itgLog("Exception in reportNotes", e);
  	}
		
	}

  private  boolean retryOk() {
    if (logger().doDebug()) logger().itgLog(4, "retryOk() called...");
    incrRetryCount();
    if (getRetryCount() < MAX_RETRY_COUNT) {
      return true;
    } else {
      return false;
    }
  }

  private void setCallback(Object abstraction) {
    // Left null when abstraction does not implement the callback interface.
    if (abstraction instanceof IInitializeModuleCallback) _callback = (IInitializeModuleCallback)abstraction;
  }

  private void setModule(Object abstraction) {
    if (abstraction instanceof IITG_Module) {
      _module = (IITG_Module)abstraction;
      // The virtual device is created only on this path, so the debug query needs abstraction to
      // be an IITG_Module.
      createVirtualDevice(_module);
    }
  }
  
  private void setWaitTime(long time) {
    _waitTime = time;
  }

  private void startTimer() {
    if (logger().doDebug()) logger().itgLog(4, "startTimer() called...");
    // A new Timer is created on each call and the previous reference is dropped.
    _initModuleTimer = new Timer(this, getWaitTime());
    _initModuleTimer.start();
  }

}
