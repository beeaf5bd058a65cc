/*
 * Forms a keypad-system module by forwarding every operation of the interface to one component
 * object that the constructor builds. Calls that read or set button state and status, or that add,
 * look up or remove components by index or address, go straight through to that object. Incoming
 * component events are passed on only after isDataInitialized() reports true, so earlier events
 * are dropped rather than held. Subclasses report changes from the device through the protected
 * update methods, which also forward to the same object.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IKeypadSystemComponent;
import com.evvato.duet.devicesdk.component.IKeypadSystemComponentListener;
import com.evvato.duet.devicesdk.component.KeypadSystemComponentEvent;
import com.evvato.duet.devicesdk.component.KeypadSystemComponentImpl;
import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * A keypad-system module. All keypad-system operations are delegated to a
 * {@link KeypadSystemComponentImpl}; event processing only takes place once
 * the module data is initialized.
 *
 * @see IKeypadSystem
 */

public abstract class KeypadSystem extends Module implements IKeypadSystem {
    /**
     * Holds all keypad-system state for this module; every method below dereferences it, so it
     * must be set before any of them is called.
     */
    private KeypadSystemComponentImpl m_ksci = null;

    public KeypadSystem() {
        super();
        // initImpl() runs in the constructor body, after super() returns and after the field
        // initializer, so the null initializer cannot overwrite the object created here. The new
        // object receives this while a subclass constructor has not yet run.
        initImpl();
    }

    public KeypadSystem(BundleContext context, NetLinxDevice device, Properties properties) {
        super(context, device, properties);
        initImpl();
    }

    private void initImpl() {
        try {
            m_ksci = new KeypadSystemComponentImpl(this);
        } catch (Exception e) {
            if (getDebugState() >= WARNING) {
                log(WARNING, KeypadSystem.class.getName() + ": Exception while initializing KeypadSystem impl components.");
            }
            throw new RuntimeException(KeypadSystem.class.getName() + ": Exception while initializing KeypadSystem impl components.", e);
        }
    }
    
    public boolean addKeypadSystemComponent(int buttonCount, String address) {
        return m_ksci.addKeypadSystemComponent(buttonCount, address);
    }
    
    /**
     * Final, like the process methods, so subclasses cannot replace how listeners are registered
     * with the component object.
     */
    public final void addKeypadSystemComponentListener(IKeypadSystemComponentListener atl) {
        m_ksci.addKeypadSystemComponentListener(atl);
    }
    
    public ButtonState getKeypadSystemButtonState(String address) {
        return m_ksci.getKeypadSystemButtonState(address);
    }
    
    public void setKeypadSystemButtonState(String address, ButtonState bs) {
        m_ksci.setKeypadSystemButtonState(address, bs);
    }

    public ButtonStatus getKeypadSystemButtonStatus(String address) {
        return m_ksci.getKeypadSystemButtonStatus(address);
    }
    
    public void setKeypadSystemButtonStatus(String address, ButtonStatus bs) {
        m_ksci.setKeypadSystemButtonStatus(address, bs);
    }
    
    public String getKeypadSystemComponentAddress(int index) {
        return m_ksci.getKeypadSystemComponentAddress(index);
    }
    
    public IKeypadSystemComponent getKeypadSystemComponent(int index) {
        return m_ksci.getKeypadSystemComponent(index);
    }
    
    public int getKeypadSystemComponentCount() {
        return m_ksci.getKeypadSystemComponentCount();
    }
    
    public int getKeypadSystemComponentIndex(String address) {
        return m_ksci.getKeypadSystemComponentIndex(address);
    }
    
    /**
     * Events that arrive before the module data is initialized are discarded here, not queued.
     * Because the method is final, a subclass cannot bypass this check.
     */
    public final void processKeypadSystemButtonStateEvent(KeypadSystemComponentEvent be) {
        if (isDataInitialized()) {
            m_ksci.processKeypadSystemButtonStateEvent(be);
        }
    }
    
    public final void processKeypadSystemButtonStatusEvent(KeypadSystemComponentEvent be) {
        if (isDataInitialized()) {
            m_ksci.processKeypadSystemButtonStatusEvent(be);
        }
    }
    
    public final void processKeypadSystemComponentAddEvent(KeypadSystemComponentEvent asce) {
        if (isDataInitialized()) {
            m_ksci.processKeypadSystemComponentAddEvent(asce);
        }
    }
    
    public final void processKeypadSystemComponentRemoveEvent(KeypadSystemComponentEvent asce) {
        if (isDataInitialized()) {
            m_ksci.processKeypadSystemComponentRemoveEvent(asce);
        }
    }
    
    public boolean removeKeypadSystemComponent(int index) {
        return m_ksci.removeKeypadSystemComponent(index);
    }
    
    public boolean removeKeypadSystemComponent(String address) {
        return m_ksci.removeKeypadSystemComponent(address);
    }
    
    public final void removeKeypadSystemComponentListener(IKeypadSystemComponentListener atl) {
        m_ksci.removeKeypadSystemComponentListener(atl);
    }

    public String getKeypadSystemAddress() {
        return m_ksci.getKeypadSystemAddress();
    }
    
    /**
     * Protected and separate from setKeypadSystemButtonState, so that subclasses have their own
     * entry point for reporting button state that comes from the device.
     */
    protected void updateKeypadSystemButtonState(String address, ButtonState bs) {
        m_ksci.updateKeypadSystemButtonState(address, bs);
    }
    
    protected void updateKeypadSystemButtonStatus(String address, ButtonStatus bs) {
        m_ksci.updateKeypadSystemButtonStatus(address, bs);
    }

    /**
     * This protected overload takes no address, unlike the public lookup above; it returns
     * whatever index the component object itself reports.
     */
    protected int getKeypadSystemComponentIndex() {
        return m_ksci.getKeypadSystemComponentIndex();
    }

    /**
     * refresh and reinitialize are handed on unchanged; this class keeps no state of its own to
     * reset.
     */
    public void refresh() {
        m_ksci.refresh();
    }
    
    public void reinitialize() {
        m_ksci.reinitialize();
    }

}
