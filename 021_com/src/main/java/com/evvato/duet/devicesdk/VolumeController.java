/*
 * Gives Volume Controller modules one object that answers volume and volume controller calls by
 * handing each call to one of two helpers built at construction, each passed this module. Volume
 * commands, queries, presets and ramps go to the volume helper. Listener registration for the
 * controller side and its component lookups go to the controller helper. Incoming volume events
 * are dropped until isDataInitialized() is true, and subclasses report device state through
 * protected update methods that reach the same volume helper. refresh() and reinitialize() call
 * the controller helper first, then the volume helper.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.IVolumeControllerComponent;
import com.evvato.duet.devicesdk.component.IVolumeControllerComponentListener;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.component.VolumeControllerComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * VolumeController is the base implementation class for defining Volume Controller modules.
 */
public abstract class VolumeController 
    extends Module
    implements IVolumeController2
{
    
    /**
     * Default constructor, without a NetLinx device.
     */
    public VolumeController()
    {
        // Runs Module's no-argument constructor implicitly, then builds the helpers without any
        // context, NetLinx device or properties passed to the base.
        initImpl();
    }
    
    /**
     * Constructs a VolumeController instance.
     * 
     * @param ctxt The OSGi context.
     * @param conduit Conduit to Netlinx Device
     * @param props Properties.
     */
    public VolumeController(BundleContext ctxt,
                            NetLinxDevice conduit,
                            Properties props)
    {
        // The base module is set up from the context, device and properties before either helper
        // is created from this module.
        super(ctxt, conduit, props);
        initImpl();
    }
    
    /**
     * Builds the controller helper and then the volume helper. If the first throws, the second is
     * never built. The exception is rethrown, so the constructor does not
     * complete with a null field.
     */
    private void initImpl()
    {
        try {
            m_vcci = new VolumeControllerComponentImpl(this);
            m_vci = new VolumeComponentImpl(this);
        }
        catch (Exception ex) {
            // Logged only at debug state 2 or higher, and the message leaves out the exception
            // details.
            if (getDebugState() >= WARNING)
                log(WARNING, VolumeController.class.getName() + ": Exception while initializing VolumeController impl components.");
            throw new RuntimeException(VolumeController.class.getName() + ": Exception while initializing VolumeController impl components.", ex);
        }
    }
    
    // -------------- IVolumeControllerComponent ---------------------------------------------------
    /**
     * Implementation of IVolumeControllerComponent.addVolumeControllerComponentListener().
     * 
     * @param listener Listener to add.
     */
    public final void addVolumeControllerComponentListener(IVolumeControllerComponentListener listener) { m_vcci.addVolumeControllerComponentListener(listener); }
    
    /**
     * Implementation of IVolumeControllerComponent.removeVolumeControllerComponentListener().
     * 
     * @param listener Listener to remove.
     */
    public final void removeVolumeControllerComponentListener(IVolumeControllerComponentListener listener) { m_vcci.removeVolumeControllerComponentListener(listener); }

    // -------------- IVolumeComponent -------------------------------------------------------------
    /**
     * Implementation of IVolumeComponent.addVolumeComponentListener().
     * 
     * @param listener Listener to add.
     */
    public final void addVolumeComponentListener(IVolumeComponentListener listener) { m_vci.addVolumeComponentListener(listener); }
      
    /**
     * Implementation of IVolumeComponent.adjustVolume().
     * 
     * @param delta Volume delta.
     */
    public void adjustVolume(int delta) { m_vci.adjustVolume(delta); }
    
    /**
     * Implementation of IVolumeComponent.cycleVolumeMute().
     */
    public void cycleVolumeMute() { m_vci.cycleVolumeMute(); }

    /**
     * Implementation of IVolumeComponent.getVolume().
     */
    public int getVolume() { return m_vci.getVolume(); }

    /**
     * Implementation of IVolumeComponent.getVolumeComponent().
     * 
     * @param index Volume component index to obtain.
     */
    public IVolumeComponent getVolumeComponent(int index) { return m_vci.getVolumeComponent(index); }

    /**
     * Implementation of IVolumeComponent.getVolumeComponentCount().
     */
    public int getVolumeComponentCount() { return m_vci.getVolumeComponentCount(); }

    /**
     * Implementation of IVolumeComponent.getVolumePreset().
     */
    public int getVolumePreset() { return m_vci.getVolumePreset(); }

    /**
     * Implementation of IVolumeComponent.getVolumeRamp().
     */
    public LevelRamp getVolumeRamp() { return m_vci.getVolumeRamp(); }

    /**
     * Implementation of IVolumeComponent.isVolumeMuteOn().
     */
    public boolean isVolumeMuteOn() { return m_vci.isVolumeMuteOn(); }

    /**
     * Implementation of IVolumeComponent.processVolumeEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processVolumeEvent(VolumeComponentEvent event) 
    {
        // Volume events are dropped, not stored, until module data is initialized. After that they
        // reach m_vci, which also serves getVolume(), setVolume(), adjustVolume() and
        // updateVolume().
        if (isDataInitialized())
            m_vci.processVolumeEvent(event);
    }

    /**
     * Implementation of IVolumeComponent.processVolumeMuteEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processVolumeMuteEvent(VolumeComponentEvent event) 
    {
        // Mute events use the same gate and reach the helper that handles cycleVolumeMute(),
        // setVolumeMuteOn() and updateVolumeMute().
        if (isDataInitialized())
            m_vci.processVolumeMuteEvent(event);
    }

    /**
     * Implementation of IVolumeComponent.processVolumePresetEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processVolumePresetEvent(VolumeComponentEvent event) 
    {
        // Preset events are gated the same way. Setting, saving, cycling and counting presets all
        // happen in m_vci.
        if (isDataInitialized())
            m_vci.processVolumePresetEvent(event);
    }

    /**
     * Implementation of IVolumeComponent.processVolumeRampEvent().
     * Delegates only once the module data is initialized.
     * 
     * @param event event.
     */
    public final void processVolumeRampEvent(VolumeComponentEvent event) 
    {
        // Ramp events pass the same check. Because these process methods are final, none of them
        // can be overridden to bypass it.
        if (isDataInitialized())
            m_vci.processVolumeRampEvent(event);
    }
    
    /**
     * Implementation of IVolumeComponent.removeVolumeComponentListener().
     * 
     * @param listener Listener to remove.
     */
    public final void removeVolumeComponentListener(IVolumeComponentListener listener) { m_vci.removeVolumeComponentListener(listener); }

    /**
     * Implementation of IVolumeComponent.setVolume().
     * 
     * @param level Volume level.
     */
    public void setVolume(int level) { m_vci.setVolume(level); }
    
    /**
     * Implementation of IVolumeComponent.setVolumeMuteOn().
     * 
     * @param mute Volume mute state.
     */
    public void setVolumeMuteOn(boolean mute) { m_vci.setVolumeMuteOn(mute); }
    
    /**
     * Implementation of IVolumeComponent.setVolumePreset().
     * 
     * @param preset Preset.
     */
    public void setVolumePreset(int preset) { m_vci.setVolumePreset(preset); }
    
    /**
     * Implementation of IVolumeComponent.setVolumeRamp().
     * 
     * @param ramp Ramp structure.
     */
    public void setVolumeRamp(LevelRamp ramp) { m_vci.setVolumeRamp(ramp); }
    
    /**
     * Implementation of IVolumeComponent.saveVolumePreset().
     * 
     * @param preset Preset.
     */
    public void saveVolumePreset(int preset) { m_vci.saveVolumePreset(preset); }

    /**
     * Implementation of IVolumeComponent.getVolumePresetCount().
     */
    public int getVolumePresetCount() { return m_vci.getVolumePresetCount(); }
    
    /**
     * Implementation of IVolumeComponent.cycleVolumePreset().
     */
    public void cycleVolumePreset() { m_vci.cycleVolumePreset(); }

    // ************* Updater ***********
    /**
     * Updates volume.
     * 
     * @param volume Volume.
     */
    protected void updateVolume(int volume) { m_vci.updateVolume(volume); }
    
    /**
     * Updates mute.
     * 
     * @param mute True for mute on.
     */
    protected void updateVolumeMute(boolean mute) { m_vci.updateVolumeMute(mute); }
    
    /**
     * Update preset.
     * 
     * @param preset Preset.
     */
    protected void updateVolumePreset(int preset) { m_vci.updateVolumePreset(preset); }
    
    /**
     * Updates preset count.
     * 
     * @param count Preset count.
     */
    protected void updateVolumePresetCount(int count) { m_vci.updateVolumePresetCount(count); }
    
    /**
     * Update ramp structure.
     * 
     * @param ramp Ramp structure.
     */
    protected void updateVolumeRamp(LevelRamp ramp) { m_vci.updateVolumeRamp(ramp); }

    /**
     * Protected lookups. This line and the next two go through m_vcci, the controller helper, to
     * get a controller component by index, the component count and the helper's own index.
     */
    protected IVolumeControllerComponent getVolumeControllerComponent(int index) { return m_vcci.getVolumeControllerComponent(index); }
    protected int getVolumeControllerComponentCount() { return m_vcci.getVolumeControllerComponentCount(); }
    protected int getVolumeControllerComponentIndex() { return m_vcci.getVolumeControllerComponentIndex(); }
    /**
     * Comes from m_vci, the volume helper, not from the controller helper used by the three lines
     * above.
     */
    protected int getVolumeComponentIndex() { return m_vci.getVolumeComponentIndex(); }

    /**
     * Requests an update on a Volume Controller's implemented components.
     */
    public void refresh()
    {
        // The controller helper refreshes before the volume helper, and an exception from the
        // first means the second is never asked.
        m_vcci.refresh();
        m_vci.refresh();
    }
    
    /**
     * Re-initializes a Volume Controller's implemented components.
     */
    public void reinitialize()
    {
        // Same order as refresh(): the controller helper first, then the volume helper.
        m_vcci.reinitialize();
        m_vci.reinitialize();
    }
    
    /**
     * Volume helper: level, mute, presets, ramp, their listeners and all the protected updates go
     * through it.
     */
    private VolumeComponentImpl m_vci = null;
    /**
     * Controller helper: only its listeners and the protected component lookups go through it in
     * this class.
     */
    private VolumeControllerComponentImpl m_vcci = null;
}
