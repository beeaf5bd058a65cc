/*
 * Builds a light-system module in which lights and keypad buttons are named by string addresses.
 * Light-system calls go to one component object and keypad-system calls to a second one; both are
 * built in the constructor. Incoming events reach the component objects only once
 * isDataInitialized() is true. Unlike the other modules, most of the process methods here are not
 * final, so a subclass may override them. Subclasses report device changes through the protected
 * update methods, and refresh and reinitialize reach both component objects, keypad first.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IKeypadSystemComponent;
import com.evvato.duet.devicesdk.component.IKeypadSystemComponentListener;
import com.evvato.duet.devicesdk.component.ILightSystemComponent;
import com.evvato.duet.devicesdk.component.ILightSystemComponentListener;
import com.evvato.duet.devicesdk.component.KeypadSystemComponentEvent;
import com.evvato.duet.devicesdk.component.KeypadSystemComponentImpl;
import com.evvato.duet.devicesdk.component.LightSystemComponentEvent;
import com.evvato.duet.devicesdk.component.LightSystemComponentImpl;
import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.LightState;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * A light system module. Light-system operations are delegated to a
 * {@link LightSystemComponentImpl} and keypad-system operations to a
 * {@link KeypadSystemComponentImpl}; lights are addressed by string
 * addresses. Event processing only takes place once the module data is
 * initialized.
 *
 * @see ILightSystem
 */

public abstract class LightSystem extends Module implements ILightSystem {
    /**
     * Holds per-address light state and light-system listeners; all light methods forward to it.
     */
    private LightSystemComponentImpl m_lsci = null;
    /**
     * Holds per-address button state and status for the keypad side, separate from the light
     * state.
     */
    private KeypadSystemComponentImpl m_ksci = null;
    
    public LightSystem() {
        super();
        initImpl();
    }

    public LightSystem(BundleContext context, NetLinxDevice device, Properties properties) {
        super(context, device, properties);
        // The component objects are created only after the Module base and the field initializers
        // have finished. This keeps the null initializers from overwriting them.
        initImpl();
    }

    private void initImpl() {
        try {
            m_lsci = new LightSystemComponentImpl(this);
            m_ksci = new KeypadSystemComponentImpl(this);
        } catch (Exception e) {
            // Unlike KeypadSystem and Light, this logs every construction failure, with no check
            // of the debug state. The exception is then rethrown, so no field is left
            // null.
            log(WARNING, LightSystem.class.getName() + ": Exception while initializing LightSystem impl components.");
            throw new RuntimeException(LightSystem.class.getName() + ": Exception while initializing LightSystem impl components.", e);
        }
    }

    /**
     * The keypad component is refreshed first. If m_ksci is null, the call throws before the light
     * component is reached.
     */
    public void refresh() {
        m_ksci.refresh();
        m_lsci.refresh();
    }

    public void reinitialize() {
        m_ksci.reinitialize();
        m_lsci.reinitialize();
    }
    
    public boolean addLightSystemComponent(int channel, String address) {
        return m_lsci.addLightSystemComponent(channel, address);
    }
    
    public boolean removeLightSystemComponent(int channel) {
        return m_lsci.removeLightSystemComponent(channel);
    }
    
    public boolean removeLightSystemComponent(String address) {
        return m_lsci.removeLightSystemComponent(address);
    }
    
    public String getLightSystemComponentAddress(int channel) {
        return m_lsci.getLightSystemComponentAddress(channel);
    }
    
    public int getLightSystemComponentIndex(String address) {
        return m_lsci.getLightSystemComponentIndex(address);
    }
    
    public void addLightSystemComponentListener(ILightSystemComponentListener lce) {
        m_lsci.addLightSystemComponentListener(lce);
    }

    public void removeLightSystemComponentListener(ILightSystemComponentListener lce) {
        m_lsci.removeLightSystemComponentListener(lce);
    }
    
    /**
     * Light queries and commands take a string address rather than a channel. Resolving the
     * address happens in the component object.
     */
    public boolean isLightOn(String address) {
        return m_lsci.isLightOn(address);
    }

    public void cycleLight(String address) {
        m_lsci.cycleLight(address);
    }

    /**
     * setLight takes a LightState value, whereas setLightOn and setLightOff below fix the target
     * state in the call itself.
     */
    public void setLight(String address, LightState ls) {
        m_lsci.setLight(address, ls);
    }

    public void setLightOn(String address) {
        m_lsci.setLightOn(address);
    }

    public void setLightOff(String address) {
        m_lsci.setLightOff(address);
    }

    public int getLightLevel(String address) {
        return m_lsci.getLightLevel(address);
    }

    public ILightSystemComponent getLightSystemComponent(int index) {
        return m_lsci.getLightSystemComponent(index);
    }

    public int getLightSystemComponentCount() {
        return m_lsci.getLightSystemComponentCount();
    }
    
    public void setLightLevel(String address, int level) {
        m_lsci.setLightLevel(address, level);
    }

    public void setLightLevel(String address, int level, int time) {
        m_lsci.setLightLevel(address, level, time);
    }

    public void setLightLevelRamp(String address, LevelRamp lr) {
        m_lsci.setLightLevelRamp(address, lr);
    }

    /**
     * These three state-event handlers are not final. An override can skip the isDataInitialized()
     * check, and events that fail the check are dropped, not deferred.
     */
    public void processLightStateEvent(LightSystemComponentEvent lce) {
        if (isDataInitialized()) {
            m_lsci.processLightStateEvent(lce);
        }
    }

    public void processLightLevelEvent(LightSystemComponentEvent lce) {
        if (isDataInitialized()) {
            m_lsci.processLightLevelEvent(lce);
        }
    }

    public void processLightLevelRampEvent(LightSystemComponentEvent lce) {
        if (isDataInitialized()) {
            m_lsci.processLightLevelRampEvent(lce);
        }
    }
    
    /**
     * The add and remove handlers are final, so the initialization check for component membership
     * cannot be overridden.
     */
    public final void processAddLightSystemComponentEvent(LightSystemComponentEvent asce) {
        if (isDataInitialized()) {
            m_lsci.processAddLightSystemComponentEvent(asce);
        }
    }


    public final void processRemoveLightSystemComponentEvent(LightSystemComponentEvent asce) {
        if (isDataInitialized()) {
            m_lsci.processRemoveLightSystemComponentEvent(asce);
        }
    }

    /**
     * The protected update methods let subclasses report device-side changes; they forward to
     * m_lsci just as the public set methods do.
     */
    protected void updateLightState(String address, LightState ls) {
        m_lsci.updateLightState(address, ls);
    }

    protected void updateLightLevel(String address, int level) {
        m_lsci.updateLightLevel(address, level);
    }

    /**
     * This overload also passes a time value, mirroring setLightLevel(String, int, int).
     */
    protected void updateLightLevel(String address, int level, int time) {
        m_lsci.updateLightLevel(address, level, time);
    }

    protected void updateLightLevelRamp(String address, LevelRamp ramp) {
        m_lsci.updateLightLevelRamp(address, ramp);
    }

    /**
     * The component count is passed on unchanged; this class applies no limit to it.
     */
    public boolean addKeypadSystemComponent(int channelCount, String address) {
        return m_ksci.addKeypadSystemComponent(channelCount, address);
    }
    
    public void addKeypadSystemComponentListener(IKeypadSystemComponentListener atl) {
        m_ksci.addKeypadSystemComponentListener(atl);
    }
    
    public ButtonState getKeypadSystemButtonState(String address) {
        return m_ksci.getKeypadSystemButtonState(address);
    }
    
    public ButtonStatus getKeypadSystemButtonStatus(String address) {
        return m_ksci.getKeypadSystemButtonStatus(address);
    }
    
    public String getKeypadSystemAddress() {
        return m_ksci.getKeypadSystemAddress();
    }

    public IKeypadSystemComponent getKeypadSystemComponent(int channel) {
        return m_ksci.getKeypadSystemComponent(channel);
    }
    
    public String getKeypadSystemComponentAddress(int channel) {
        return m_ksci.getKeypadSystemComponentAddress(channel);
    }

    public int getKeypadSystemComponentCount() {
        return m_ksci.getKeypadSystemComponentCount();
    }
    
    /**
     * Public here, whereas the no-argument form in KeypadSystem is protected. It returns the index
     * the component object reports.
     */
    public int getKeypadSystemComponentIndex() {
        return m_ksci.getKeypadSystemComponentIndex();
    }

    public int getKeypadSystemComponentIndex(String address) {
        return m_ksci.getKeypadSystemComponentIndex(address);
    }

    /**
     * The keypad-system event handlers are not final in this class. A subclass may override them,
     * together with the initialization check they carry.
     */
    public void processKeypadSystemButtonStateEvent(KeypadSystemComponentEvent bsce) {
        if (isDataInitialized()) {
            m_ksci.processKeypadSystemButtonStateEvent(bsce);
        }
    }
    
    public void processKeypadSystemButtonStatusEvent(KeypadSystemComponentEvent bsce) {
        if (isDataInitialized()) {
            m_ksci.processKeypadSystemButtonStatusEvent(bsce);
        }
    }

    public void processKeypadSystemComponentAddEvent(KeypadSystemComponentEvent kce) {
        if (isDataInitialized()) {
            m_ksci.processKeypadSystemComponentAddEvent(kce);
        }
    }

    public void processKeypadSystemComponentRemoveEvent(KeypadSystemComponentEvent kce) {
        if (isDataInitialized()) {
            m_ksci.processKeypadSystemComponentRemoveEvent(kce);
        }
    }

    public boolean removeKeypadSystemComponent(int channel) {
        return m_ksci.removeKeypadSystemComponent(channel);
    }

    public boolean removeKeypadSystemComponent(String address) {
        return m_ksci.removeKeypadSystemComponent(address);
    }
    
    public void removeKeypadSystemComponentListener(IKeypadSystemComponentListener atl) {
        m_ksci.removeKeypadSystemComponentListener(atl);
    }
    
    /**
     * The keypad set and update methods forward the address and value unchanged; update is the
     * protected path for subclasses.
     */
    public void setKeypadSystemButtonState(String address, ButtonState keypadSystemButtonState) {
        m_ksci.setKeypadSystemButtonState(address, keypadSystemButtonState);
    }
    
    public void setKeypadSystemButtonStatus(String address, ButtonStatus keypadSystemButtonStatus) {
        m_ksci.setKeypadSystemButtonStatus(address, keypadSystemButtonStatus);
    }
    
    protected void updateKeypadSystemButtonState(String address, ButtonState keypadSystemButtonState) {
        m_ksci.updateKeypadSystemButtonState(address, keypadSystemButtonState);
    }
    
    protected void updateKeypadSystemButtonStatus(String address, ButtonStatus keypadSystemButtonStatus) {
        m_ksci.updateKeypadSystemButtonStatus(address, keypadSystemButtonStatus);
    }
}
