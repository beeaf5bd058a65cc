/*
 * Builds a light module that also acts as a keypad by splitting the ILight2 operations between two
 * component objects. Light calls, both the plain forms and the per-channel overloads, go to the
 * light component. Button and keypad calls go to the keypad component. Incoming light and keypad
 * events are passed on only once isDataInitialized() is true, so events that arrive earlier are
 * dropped. Subclasses push device changes through the protected update methods. refresh and
 * reinitialize fan out to both component objects, keypad first.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IKeypadComponent;
import com.evvato.duet.devicesdk.component.IKeypadComponentListener;
import com.evvato.duet.devicesdk.component.ILightComponent;
import com.evvato.duet.devicesdk.component.ILightComponentListener;
import com.evvato.duet.devicesdk.component.KeypadComponentEvent;
import com.evvato.duet.devicesdk.component.KeypadComponentImpl;
import com.evvato.duet.devicesdk.component.LightComponentEvent;
import com.evvato.duet.devicesdk.component.LightComponentImpl;
import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;
import com.evvato.duet.devicesdk.type.LevelRamp;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * A light module. Light operations are delegated to a
 * {@link LightComponentImpl} and keypad operations to a
 * {@link KeypadComponentImpl}; event processing only takes place once
 * the module data is initialized.
 *
 * @see ILight2
 */

public abstract class Light extends Module implements ILight2 {
    
    /**
     * Owns all light state and light listeners; the light-side methods below assume it is not
     * null.
     */
    private LightComponentImpl m_lci = null;
    /**
     * Owns the button state, button status and keypad listeners; it is separate from the light
     * component, so the two sides share no state in this class.
     */
    private KeypadComponentImpl m_kci = null;
    
    public Light() {
        super();
        initImpl();
    }

    public Light(BundleContext context, NetLinxDevice device, Properties properties) {
        super(context, device, properties);
        // Both impls are created after super(...) returns, so the Module base is already built
        // when this is handed to them. The field initializers have also already run and cannot
        // reset the impls to null.
        initImpl();
    }

    private void initImpl() {
        try {
            // The two objects are built in order inside one try. If either component throws,
            // the exception is rethrown and the module is not built.
            m_lci = new LightComponentImpl(this);
            m_kci = new KeypadComponentImpl(this);
        } catch (Exception e) {
            // The failure is logged only at debug state 2 or higher; it is rethrown at any
            // level.
            if (getDebugState() >= WARNING) {
                log(WARNING, Light.class.getName() + ": Exception while initializing Light impl components.");
            }
            throw new RuntimeException(Light.class.getName() + ": Exception while initializing Light impl components.", e);
        }
    }
    
    public boolean addLightComponent(int channel, String address) {
        return m_lci.addLightComponent(channel, address);
    }
    
    public final void addLightComponentListener(ILightComponentListener lcl) {
        m_lci.addLightComponentListener(lcl);
    }
    
    /**
     * Passes its single int argument through unchanged to the one-argument adjustLightLevel of the
     * light component.
     */
    public void adjustLightLevel(int channel) {
        m_lci.adjustLightLevel(channel);
    }
    
    public void adjustLightLevel(int level, int time) {
        m_lci.adjustLightLevel(level, time);
    }
    
    public void cycleLight() {
        m_lci.cycleLight();
    }
    
    public String getLightComponentAddress(int channel) {
        return m_lci.getLightComponentAddress(channel);
    }
    
    public ILightComponent getLightComponent(int channel) {
        return m_lci.getLightComponent(channel);
    }
    
    public int getLightComponentCount() {
        return m_lci.getLightComponentCount();
    }
    
    public int getLightComponentIndex(String address) {
        return m_lci.getLightComponentIndex(address);
    }
    
    public int getLightLevel() {
        return m_lci.getLightLevel();
    }
    
    public LevelRamp getLightLevelRamp() {
        return m_lci.getLightLevelRamp();
    }
    
    public boolean isLightOn() {
        return m_lci.isLightOn();
    }
    
    /**
     * All process methods follow one pattern: they are final, and they forward only after data
     * initialization. An event that arrives earlier is lost, not replayed later.
     */
    public final void processLightEvent(LightComponentEvent lce) {
        if (isDataInitialized()) {
            m_lci.processLightEvent(lce);
        }
    }
    
    public final void processLightLevelEvent(LightComponentEvent lce) {
        if (isDataInitialized()) {
            m_lci.processLightLevelEvent(lce);
        }
    }

    public final void processLightLevelRampEvent(LightComponentEvent lce) {
        if (isDataInitialized()) {
            m_lci.processLightLevelRampEvent(lce);
        }
    }
    
    public final void processLightComponentAddEvent(LightComponentEvent lce) {
        if (isDataInitialized()) {
            m_lci.processLightComponentAddEvent(lce);
        }
    }

    public final void processLightComponentRemoveEvent(LightComponentEvent lce) {
        if (isDataInitialized()) {
            m_lci.processLightComponentRemoveEvent(lce);
        }
    }

    public boolean removeLightComponent(int channel) {
        return m_lci.removeLightComponent(channel);
    }
    
    public boolean removeLightComponent(String address) {
        return m_lci.removeLightComponent(address);
    }
    
    public final void removeLightComponentListener(ILightComponentListener lcl) {
        m_lci.removeLightComponentListener(lcl);
    }
    
    public void setLightLevel(int level) {
        m_lci.setLightLevel(level);
    }
    
    public void setLightLevel(int level, int time) {
        m_lci.setLightLevel(level, time);
    }

    public void setLightLevelRamp(LevelRamp lr) {
        m_lci.setLightLevelRamp(lr);
    }

    public void setLightOn() {
        m_lci.setLightOn();
    }
    
    public void setLightOn(boolean state) {
        m_lci.setLightOn(state);
    }
    
    public String getLightAddress() {
        return m_lci.getLightAddress();
    }


    /**
     * Keypad operations start here. They take button or keypad indices and never touch m_lci.
     */
    public boolean addKeypadComponent(int channelCount, String address) {
        return m_kci.addKeypadComponent(channelCount, address);
    }
    
    public final void addKeypadComponentListener(IKeypadComponentListener lcl) {
        m_kci.addKeypadComponentListener(lcl);
    }
    
    public ButtonState getButtonState(int buttonIndex) {
        return m_kci.getButtonState(buttonIndex);
    }
    
    public ButtonStatus getButtonStatus(int buttonIndex) {
        return m_kci.getButtonStatus(buttonIndex);
    }
    
    public String getKeypadAddress() {
        return m_kci.getKeypadAddress();
    }

    public IKeypadComponent getKeypadComponent(int keypadIndex) {
        return m_kci.getKeypadComponent(keypadIndex);
    }
    
    public String getKeypadComponentAddress(int keypadIndex) {
        return m_kci.getKeypadComponentAddress(keypadIndex);
    }

    public int getKeypadComponentCount() {
        return m_kci.getKeypadComponentCount();
    }
    
    public int getKeypadComponentIndex(String address) {
        return m_kci.getKeypadComponentIndex(address);
    }

    public final void processButtonStateEvent(KeypadComponentEvent be) {
        if (isDataInitialized()) {
            m_kci.processButtonStateEvent(be);
        }
    }
    
    
    public final void processButtonStatusEvent(KeypadComponentEvent be) {
        if (isDataInitialized()) {
            m_kci.processButtonStatusEvent(be);
        }
    }

    public final void processKeypadComponentAddEvent(KeypadComponentEvent kce) {
        if (isDataInitialized()) {
            m_kci.processKeypadComponentAddEvent(kce);
        }
    }

    public final void processKeypadComponentRemoveEvent(KeypadComponentEvent kce) {
        if (isDataInitialized()) {
            m_kci.processKeypadComponentRemoveEvent(kce);
        }
    }

    public boolean removeKeypadComponent(int index) {
        return m_kci.removeKeypadComponent(index);
    }

    public boolean removeKeypadComponent(String address) {
        return m_kci.removeKeypadComponent(address);
    }
    
    public final void removeKeypadComponentListener(IKeypadComponentListener lcl) {
        m_kci.removeKeypadComponentListener(lcl);
    }

    public void setButtonState(int buttonIndex, ButtonState bs) {
        m_kci.setButtonState(buttonIndex, bs);
    }

    public void setButtonStatus(int buttonIndex, ButtonStatus bs) {
        m_kci.setButtonStatus(buttonIndex, bs);
    }

    /**
     * The protected update methods are the only way for subclasses to report changes from the
     * device. The public set methods with the same arguments forward to separate methods on the
     * component objects.
     */
    protected void updateButtonState(int buttonIndex, ButtonState bs) {
        m_kci.updateButtonState(buttonIndex, bs);
    }

    protected void updateButtonStatus(int buttonIndex, ButtonStatus bs) {
        m_kci.updateButtonStatus(buttonIndex, bs);
    }

    protected void updateLightLevel(int level) {
        m_lci.updateLightLevel(level);
    }
    
    protected void updateLightLevelRamp(LevelRamp lr) {
        m_lci.updateLightLevelRamp(lr);
    }

    protected void updateLightOn(boolean state) {
        m_lci.updateLightOn(state);
    }
    
    /**
     * This protected no-argument form is distinct from the public getKeypadComponentIndex(String)
     * above. The same pairing is used for the light index below.
     */
    protected int getKeypadComponentIndex() {
        return m_kci.getKeypadComponentIndex();
    }
    
    protected int getLightComponentIndex() {
        return m_lci.getLightComponentIndex();
    }

/**
 * The per-channel overloads below repeat the plain light operations for one channel. Each passes
 * its channel and values to m_lci without checking them.
 */
public void adjustLightLevel(int channel, int level, int time) {
    m_lci.adjustLightLevel(channel, level, time);
}

public void cycleLight(int channel) {
    m_lci.cycleLight(channel);
}

public int getLightLevel(int channel) {
    return m_lci.getLightLevel(channel);
}

public LevelRamp getLightLevelRamp(int channel) {
    return m_lci.getLightLevelRamp(channel);
}

public boolean isLightOn(int channel) {
    return m_lci.isLightOn(channel);
}

/**
 * The third argument, named steps here, is handed over in the same position that time takes in the
 * other overloads.
 */
public void setLightLevel(int channel, int level, int steps) {
    m_lci.setLightLevel(channel, level, steps);
}

public void setLightLevelRamp(int channel, LevelRamp lr) {
    m_lci.setLightLevelRamp(channel, lr);
}

public void setLightOn(int channel, boolean state) {
    m_lci.setLightOn(channel, state);
}

public void setLightOn(int channel) {
    m_lci.setLightOn(channel);
}

/**
 * Keypad is refreshed before light. If m_kci is null, the call throws before m_lci is refreshed.
 */
public void refresh() {
    m_kci.refresh();
    m_lci.refresh();
}

/**
 * Reinitialization uses the same keypad-then-light order, and so depends on the same null case as
 * refresh.
 */
public void reinitialize() {
    m_kci.reinitialize();
    m_lci.reinitialize();
}

}
