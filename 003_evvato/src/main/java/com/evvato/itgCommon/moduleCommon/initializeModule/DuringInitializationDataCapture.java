/*
 * Collects key/value properties saved while a module starts up, then copies them into the module's
 * property manager. Properties go into a lazily created, synchronized map that keeps insertion
 * order. Callers can look them up by key. reLoadProperties replays every entry to the property
 * manager in the order it was saved.
 */
package com.evvato.itgCommon.moduleCommon.initializeModule;

import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.commManager.Interface.ICommManagerConstants;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DuringInitializationDataCapture implements IDuringInitializationDataCapture {

    private final IITG_Module _callback;

    /** Lazily initialized */
    private volatile Map _propsInit = null;

    public DuringInitializationDataCapture(IITG_Module abstraction) {
        this._callback = abstraction;
    }

    /**
     * The map is created with double-checked locking; the volatile field makes sure other threads
     * see a fully built map.
     */
    private Map getPropMap() {
        if (_propsInit == null)
            synchronized (this) {
                if (_propsInit == null)
                    _propsInit = Collections.synchronizedMap(new LinkedHashMap());
            }
        return _propsInit;
    }

    @Override
    public boolean isPropertyRequested(String key) {
        return getPropMap().containsKey(key);
    }

    @Override
    public boolean reLoadProperties() {
        // Returns false without creating the map when nothing has been saved yet.
        if ((_propsInit == null) || getPropMap().isEmpty()) return false;
        // Iterating over a synchronizedMap view needs a lock on the map itself, so a concurrent
        // saveProperty cannot change it during the loop.
        synchronized (getPropMap()) {
            Iterator iter = getPropMap().entrySet().iterator();
            while (iter.hasNext()) {
                final Map.Entry entry = (Map.Entry) iter.next();
                _callback.getPropertyManager().setProperty(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        return true;
    }

    @Override
    public ICommManagerConstants.Property requestedProperty(String key) {
        // Returns null for a key that was never saved.
        if (isPropertyRequested(key)) { return new ICommManagerConstants.Property(key, (String) getPropMap().get(key)); }
        return null;
    }

    @Override
    public void saveProperty(String key, String value) {
        // Saving an existing key replaces its value but keeps its original place in the reload
        // order.
        getPropMap().put(key, value);
    }

}
