/*
 * Records property name/value pairs saved while a module starts and later replays them into the
 * module through setProperty. The backing map is created lazily. It is a synchronized
 * LinkedHashMap, so replay follows the order in which names were first saved.
 */
package com.evvato.itgCommon.moduleCommon.initializeModule;

import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commManager.ICommManagerConstants;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DuringInitializationDataCapture implements IDuringInitializationDataCapture {
  
  private final IITG_Module _callback;

  /**
   * Stays null until the first getPropMap call; reLoadProperties checks it to tell whether
   * anything was ever saved.
   */
  private Map _propsInit = null;
  
  public DuringInitializationDataCapture(IITG_Module callback) {
    _callback = callback;
  }

  public boolean isPropertyRequested(final String prop) {
    return getPropMap().containsKey(prop);
  }
  
  public boolean reLoadProperties() {
    if ((_propsInit != null) && (!getPropMap().isEmpty())) {
      // A synchronized map still needs a lock on itself during iteration, so concurrent
      // saveProperty calls wait until the replay ends.
      synchronized (getPropMap()) {
        Iterator iter = getPropMap().entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry entry = (Map.Entry)iter.next();
          _callback.setProperty(entry.getKey().toString(), (String)entry.getValue());
        }
      }
      // True once at least one pair has been pushed; InitializeModule treats this as a reason to
      // reinitialize the module.
      return true;
    } else {
      return false;
    }
  }
  
  public ICommManagerConstants.Property requestedProperty(final String prop) {
    if (isPropertyRequested(prop)) {
      return new ICommManagerConstants.Property(prop, (String)getPropMap().get(prop));
    } else {
      return null;
    }
  }
  
  public void saveProperty(final String prop, final String value) {
    // Saving an existing name replaces its value but keeps its original place in the replay order.
    getPropMap().put(prop, value);
  }

  private synchronized Map getPropMap() {
    if (_propsInit == null) {
      _propsInit = Collections.synchronizedMap(new LinkedHashMap());
    }
    return _propsInit;
  }
}
