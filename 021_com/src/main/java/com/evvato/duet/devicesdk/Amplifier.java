/*
 * Base class for amplifier modules that serves the amplifier, power and volume roles by forwarding
 * every call to three component objects it builds in its constructors. Each component is given a
 * reference back to this module. Subclasses supply the device-specific parts of IAmplifier and
 * report device feedback through the protected update methods, which pass straight to the matching
 * component. Incoming power and volume events reach the components only after isDataInitialized()
 * returns true; before that they are dropped. refresh() and reinitialize() call all three
 * components in a fixed order: amplifier, then power, then volume.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.AmplifierComponentImpl;
import com.evvato.duet.devicesdk.component.IAmplifierComponent;
import com.evvato.duet.devicesdk.component.IAmplifierComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.PowerState;

import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * <p>Title: Amplifier</p>
 * <p>Description: Abstract class for implementing IAmplifier .  All
 * IAmplifier implementations should derive (extend) from 
 * this class instead of implementing DModule directly.
 * The actual implementation of an amplifier will be deferred to the concrete 
 * classes that derive from this one, and that implement specific amplifiers.</p>
 * <p>Use: This class is provided for use by developers who are creating new 
 * IAmplifier support modules.  The implementer must implement all the methods
 * of IAmplifier that this class does not provide.</p>
 * <p>The Amplifier class can be thought of as a 'mix-in': it re-publishes a set of
 * methods, and delegates to several contained Sub-Component instances
 * to provide the actual implementation. These are:</p>
 * <ul><li>AmplifierComponent--to manage General info, and access to further subcomponents</li>
 * <li>PowerComponent--to manage power state</li> 
 * <li>VolumeComponent--to manage volume, volume presets, and volume ramping</li></ul> 
 */
public abstract class 
Amplifier extends Module implements IAmplifier
{	

    /**
     * Delegate for the amplifier role: component lookup by index, the component count, and the
     * first step of refresh and reinitialize. Like the other two delegates, it is assigned only in
     * initImpl and never reassigned in this class. Every forwarding method dereferences it without
     * a null check, so it must have been built.
     */
    private AmplifierComponentImpl m_aci = null;
    /**
     * Delegate for power state, power listeners and power sensor feedback. Every power method in
     * this class, public or protected, forwards here unchanged.
     */
    private PowerComponentImpl m_pci = null;
    /**
     * Delegate for volume level, mute, presets and ramp. It receives all volume commands, the four
     * kinds of volume event, and the protected feedback updates that subclasses call.
     */
    private VolumeComponentImpl m_vci = null;
    
/*********************************/
/* Constructors                  */
/*********************************/

	/**
	 * Creates an Amplifier instance and its delegate sub-components.
	 */
	public Amplifier(){
	    // The Module no-arg constructor has already run by this point, so the delegates are
	    // created after the base state and before any subclass constructor body runs.
	    initImpl();
	}

	/**
	 * Creates an Amplifier instance for the given module context and device,
	 * and its delegate sub-components.
	 * 
	 * @param context A reference to the BundleContext of the module.
	 * @param goalDad  A reference to the parent NetLinxDevice instance
	 * @param filterProps  module filter properties, as specified in the Devices.xml file
	 */
	public Amplifier(BundleContext context, NetLinxDevice goalDad, 
			Properties filterProps){
		// By Java rules this runs first, so the Module state built from the bundle context, the
		// parent device and the filter properties already exists when the delegates are handed
		// this module.
		super (context, goalDad,  filterProps);
        // This call must stay after super(). The "= null" field initializers run right after the
        // superclass constructor returns, so they would reset any delegate assigned before that
        // point.
        initImpl();
	}
	
	/**
	 * Both constructors share this method, so both build the same three delegates in the same
	 * order. Each delegate receives "this" while a subclass constructor has not yet run. At that
	 * moment, subclass fields still hold their default values, so a delegate should not rely on
	 * them during its own construction.
	 */
	private void initImpl() 
	{
	    // A single try block covers all three constructions, which run in order. If the power
	    // component throws, m_aci is already set while m_pci and m_vci stay null. The exception is
	    // rethrown, so the enclosing constructor fails and no module is created.
	    try {
	        // The amplifier component is built first. refresh and reinitialize also visit it
	        // first.
	        m_aci = new AmplifierComponentImpl(this);
	        m_pci = new PowerComponentImpl(this);
	        // The volume component is created last, so it is the only delegate that depends on
	        // both earlier constructions succeeding. Every volume method below forwards to it.
	        m_vci = new VolumeComponentImpl(this);
	    } 
	    catch (Exception ex) {
	        // The caught exception is logged only when the module's debug state is 2 or higher, and
	        // is then rethrown to the code creating the module.
	        if (getDebugState()>=WARNING)
	            log(WARNING,Amplifier.class.getName()+": Exception while initializing Amplifier impl components.");
	        throw new RuntimeException(Amplifier.class.getName() + ": Exception while initializing Amplifier impl components.", ex);
	    }
	}

/*********************************/
/* public methods                */
/*********************************/
	
	/**
	 * Adds a listener (observer) of the AmplifierComponent sub-component
	 * from those to be notified about events (state changes).
	 * Specific implementations of this interface should handle accordingly.
	 * 
	 * @param observer the IAmplifierComponentListener to add to the AmplifierComponent
	 */
    public void addAmplifierComponentListener(IAmplifierComponentListener observer) { m_aci.addAmplifierComponentListener(observer);}
	
    /**
	 * Removes the IAmplifierComponentListener from those to be notified about AmplifierComponent events (state changes).
	 *  Specific implementations of this interface should handle accordingly.
	 * @param observer the IAmplifierComponentListener to remove from the observers of the AmplifierComponent
	 */
    public void removeAmplifierComponentListener(IAmplifierComponentListener observer) { m_aci.removeAmplifierComponentListener(observer); }
	
    /**
     * Adds a listener (observer) for events originating from this component.
     * For each time a given observer is added, it must be removed the same number of
     * times to stop receiving events from the underlying component source.
     * @param observer the IPowerComponentListener to add
     */
    public void addPowerComponentListener(IPowerComponentListener observer) { m_pci.addPowerComponentListener(observer); } 
    
	
	/**
	 * Simulates a press and release on the device power button, which is
	 * equivalent to pressing and releasing the external pushbutton to toggle
	 * the current state of the device. 
	 */
	public void cyclePower() { m_pci.cyclePower(); }

	/**
	 * Undocumented companion of cyclePower that forwards to the power component's internal
	 * variant. Like cyclePower, it is not gated by isDataInitialized(), so it reaches the
	 * component even before data initialization.
	 */
	public void cyclePowerInternal() { m_pci.cyclePowerInternal(); }
	
	/**
	 * Returns the current state of the device power at the time of the query
	 * If this value is not immediately available, and likely to be updated
	 * along with power change events to reflect this, use the 
	 * refresh() method to force such an update
	 * @return the current power state
	 */
	public PowerState getPower() { return m_pci.getPower(); }
	
	/**
	 * Obtain the PowerComponent at the (zero-based) index specified.
	 * @param index the zero-based index of the component to obtain
	 * @return the component instance at the indicated index
	 */
    public IPowerComponent getPowerComponent(int index) { return m_pci.getPowerComponent(index); }
    
    /**
     * Returns the number of PowerComponent objects exposed by this device module.
     * Use getPowerComponent(int) to obtain a reference to one of these objects using
     * a zero-based index into the set obtained with this call.
     * @return the number of PowerComponent components exposed by this module
     */
    public int getPowerComponentCount() { return m_pci.getPowerComponentCount(); }
	
    /**
     * Gets the position of this component in its parent module's set of components
     * must ensure that the indices of multiple components fulfilling the same role
     * are unique for ordering purposes
     * @return the index (position) of this component in its parent module
     */
    protected int getPowerComponentIndex() { return m_pci.getPowerComponentIndex(); }
    
    /**
     * Processes the specified PowerComponentEvent, updating internal logic as needed
     * then signaling relevant listeners of any Power component state changes
     * @param event the power event to process
     */
    public void processPowerEvent(PowerComponentEvent event) {
        // Events that arrive before the module reports its data as initialized are discarded here,
        // not queued. Listeners therefore see no change from them, and nothing replays them later.
        // Once isDataInitialized() is true, each event goes to the power component unchanged.
        if (isDataInitialized())
            m_pci.processPowerEvent(event);
    }
    
    /**
     * Removes a listener (observer) for events originating from this component.
     * For each time a given observer is added, it must be removed the same number of
     * times to stop receiving events from the underlying component source.
     * @param observer the IPowerComponentListener to remove
     */
	public void removePowerComponentListener(IPowerComponentListener observer) { m_pci.removePowerComponentListener(observer); }	
	
	
	/**
	 * Sets/Instructs the device to assume the specified power state.
	 * @param state the new desired power state
	 */
	public void setPower(PowerState state) { m_pci.setPower(state); }

	/**
	 * Companion of setPower that forwards the requested state to the power component's internal
	 * variant. Like setPower, it has no isDataInitialized() check, unlike the event handlers.
	 */
	public void setPowerInternal(PowerState state) { m_pci.setPowerInternal(state); }

	/**
	 * Sets a feedback/sensor component to use to determine when this IPowerComponent is on/off
	 * @param sensor to use for feedback
	 */
	public void setPowerSensor(ISensorComponent sensor) { m_pci.setPowerSensor(sensor); }
	
	/**
	 * Sets a feedback/sensor component by index from the sensor components of a specific module
	 * to use to determine when this IPowerComponent is on/off
	 * @param module holding the sensor(s) to use for feedback
	 * @param sensorIndex 0-based index of sensor in the Devices array to use for power feedback
	 */
	public void setPowerSensor(NetLinxDevice module, int sensorIndex) { m_pci.setPowerSensor(module, sensorIndex); }
	
	
    /**
     * Updates the current power state of the associated device, and signals change, if necessary
     * @param state the new power state
     */
    protected void updatePowerState(PowerState state) { m_pci.updatePowerState(state); }
	
	
    /**
     * Adds a listener (observer) for events originating from this component.
     * For each time a given observer is added, it must be removed the same number of
     * times to stop receiving events from the underlying component source.
     * @param observer the IVolumeComponentListener to add
     */
    public void addVolumeComponentListener(IVolumeComponentListener observer) {	m_vci.addVolumeComponentListener(observer); }
	
    /**
	 * Used to delta volume levels.  This method logically increments
	 * or decrements the target volume by the assigned amount.
	 * 
	 * @param delta positive to increase volume, negative to decrease
	 */
    public void adjustVolume(int delta) { m_vci.adjustVolume(delta); } 

	/**
	 * Simulates the user pressing the mute button.
	 */
    public void cycleVolumeMute() { m_vci.cycleVolumeMute(); }

	/**
	 * Simulates pressing the up volume preset button.
	 */
    public void cycleVolumePreset() { m_vci.cycleVolumePreset(); }

	/**
	 * Returns the volume level of the device/subdevice at the time of the request.
	 * Calling refresh() before calling this method should get the current level.
	 * 
	 * @return the current volume
	 */
    public int getVolume() { return m_vci.getVolume(); } 
	
    /**
     * Obtain the VolumeComponent at the (zero-based) index specified.
     * @param index the zero-based index of the component to obtain
     * @return the component instance at the indicated index
     */
    public IVolumeComponent getVolumeComponent(int index) {	return m_vci.getVolumeComponent(index); }
	
    /**
     * Returns the number of VolumeComponent objects exposed by this device module.
     * Use getVolumeComponent(int) to obtain a reference to one of these objects using
     * a zero-based index into the set obtained with this call.
     * @return the number of VolumeComponent components exposed by this module
     */
    public int getVolumeComponentCount() { return m_vci.getVolumeComponentCount(); }
	
    /**
     * Gets the position of this component in its parent module's set of components
     * must ensure that the indices of multiple components fulfilling the same role
     * are unique for ordering purposes
     * @return the index (position) of this component in its parent module
     */
    protected int getVolumeComponentIndex() { return m_vci.getVolumeComponentIndex(); }
    
	/**
	 * Returns the current preset selected on the device/subdevice at the time of the request.
	 * If the selected preset is not immediately available, and likely to be updated
	 * along with volume preset events to reflect this, use the 
	 * refresh() method to force such an update
	 * 
	 * @return an integer referencing the current preset
	 */
    public int getVolumePreset() { return m_vci.getVolumePreset(); }
	
	
	/**
	 * Returns the number of Level Presets supported by this device.
	 * 
	 * @return number of preset levels supported
	 */
	public int getVolumePresetCount() { return m_vci.getVolumePresetCount(); }
	
	/**
	 * This method queries the current volume ramp status
	 * from the device.  If the value is not immediately available, and likely 
	 * to be updated in connection with the generation of updated volume ramp
	 * events to reflect this, use the refresh() method to trigger 
	 * such an update.
	 * 
	 * @return the current volume ramp
	 */
    public LevelRamp getVolumeRamp() {	return m_vci.getVolumeRamp(); }
	
	/**
	 * This method queries the current mute state of device.  If the level 
	 * mute is not immediately available, and likely to be updated in 
	 * connection with the generation of updated volume mute events to 
	 * reflect this, use the refresh() method to trigger such an update.
	 * 
	 * @return the current mute state
	 */
	public boolean isVolumeMuteOn() { return m_vci.isVolumeMuteOn(); }

	/**
	 * Processes the specified VolumeComponentEvent, updating internal logic as needed
	 * then signaling relevant listeners of any volume component state changes
	 * @param event the volume event to process
	 */
    public void processVolumeEvent(VolumeComponentEvent event) { 
        // Same gate as processPowerEvent: a volume level event received before isDataInitialized()
        // returns true is dropped, not passed on. Afterwards it is forwarded as is.
        if (isDataInitialized())
            m_vci.processVolumeEvent(event); 
    }
    /**
     * Processes the specified VolumeMuteEvent, updating internal logic as needed
     * then signaling relevant listeners of any volume mute state change
     * @param event the volume mute event to process
     */
    public void processVolumeMuteEvent(VolumeComponentEvent event) {
        // Mute events use the same VolumeComponentEvent type as level, preset and ramp events. The
        // handler the caller chooses is what routes the event to the volume component's mute
        // processing. The event is dropped before data initialization.
        if (isDataInitialized())
            m_vci.processVolumeMuteEvent(event); 
    }
    
    /**
     * Processes the specified VolumePresetEvent, updating internal logic as needed
     * then signaling relevant listeners of any volume preset state changes
     * @param event the volume preset event to process
     */
    public void processVolumePresetEvent(VolumeComponentEvent event) { 
        // Preset events follow the same rule: forwarded to the volume component only after data
        // initialization, and silently ignored before it.
        if (isDataInitialized())
            m_vci.processVolumePresetEvent(event); 
    }
    
    /**
     * Processes the specified VolumeRampEvent, updating internal logic as needed
     * then signaling relevant listeners of any volume ramp increment state change
     * @param event the volume ramp event to process
     */
    public void processVolumeRampEvent(VolumeComponentEvent event) {
        // Ramp events likewise reach the volume component only once isDataInitialized() is true.
        // Events that arrive earlier are lost, not buffered.
        if (isDataInitialized())
            m_vci.processVolumeRampEvent(event); 
    }
	
	/**
	 * Removes a listener (observer) for events originating from this component.
	 * For each time a given observer is added, it must be removed the same number of
	 * times to stop receiving events from the underlying component source.
	 * @param observer the IVolumeComponentListener to remove
	 */
    public void removeVolumeComponentListener(IVolumeComponentListener observer) { m_vci.removeVolumeComponentListener(observer); }
	
	/**
	 * Saves the current volume level behind the specified Preset id (0-based index).
	 * 
	 * @param index the zero-based identifier of the preset to save
	 */
	public void saveVolumePreset(int index)	 { m_vci.saveVolumePreset(index); }

	/**
	 * This method instructs the target device to assume the specified volume level.
	 * 
	 * @param volume the volume to set the target device to
	 */
	public void setVolume(int volume) { m_vci.setVolume(volume); }
	
	/**
	 * This method instructs the device mute volume to be set to the specified status value.
	 * 
	 * @param mute to indicate muted, or unmuted 
	 */
	public void setVolumeMuteOn(boolean mute) { m_vci.setVolumeMuteOn(mute); }

	
	/**
	 * This method instructs the target device to use the specified volume preset.
	 * 
	 * @param index the level preset to set the target device to
	 */
    public void setVolumePreset(int index) { m_vci.setVolumePreset(index); }
	
	/**
	 * This method instructs the device to use the specified volume ramp.
	 * 
	 * @param ramp the volume ramp to set
	 */
    public void setVolumeRamp(LevelRamp ramp) { m_vci.setVolumeRamp(ramp); }
	
	/**
	 * Updates the volume level associated with the volume object.
	 * 
	 * @param volFb the feedback volume
	 */
	protected void updateVolume(int volFb) { m_vci.updateVolume(volFb); }
	
    /**
     * Processes the volume mute state change
     * @param mutefb whether or not the volume component is currently muted
     */
    protected void updateVolumeMute(boolean mutefb) { m_vci.updateVolumeMute(mutefb); }
    
    /**
     * Updates the volume preset selected that is associated with the amplifier
     * 
     * @param presetfb  an implementation-specific ID for which device volume 
     * 		preset the amplifier is currently on
     */
    protected void updateVolumePreset(int presetfb) { m_vci.updateVolumePreset(presetfb); }

	/**
	 * Updates the number of volume presets
	 * 
	 * @param count number of presets to assign to underlying interface
	 */
	protected void updateVolumePresetCount(int count) { m_vci.updateVolumePresetCount(count); }
	
	/**
	 * Updates the volume ramp value.
	 *   
	 * @param ramp the LevelRamp object to assign to the level
	 */
    protected void updateVolumeRamp(LevelRamp ramp) { m_vci.updateVolumeRamp(ramp); }
	
	

    /**
     * Obtain the AmplifierComponent at the (zero-based) index specified
     * @param index the zero-based index of the component to obtain
     * @return the component instance at the indicated index
     */
    public IAmplifierComponent getAmplifierComponent(int index) { return m_aci.getAmplifierComponent(index); }
    
    /**
     * 
     * @return The number of components exposed by the current device
     */
    public int getAmplifierComponentCount() { return m_aci.getAmplifierComponentCount(); }
    
    /**
     * 
     * @return the 0-based index of this component relative to its siblings
     */
    protected int getAmplifierComponentIndex() { return m_aci.getAmplifierComponentIndex(); }
    
    /**
     * Requests that the associated module query the associated hardware
     * for the value(s) to determine the real underlying value(s) 
     * for the component, and notify any underlying listeners which
     * are changed during the process of doing so.
     */
    public void refresh() {
        // Refresh calls the three delegates one after another with no guard between them. An
        // exception thrown by one stops the calls after it. The amplifier component is always
        // asked first, and there is no isDataInitialized() check here.
        m_aci.refresh();
        // The power refresh runs second, after the amplifier component's refresh has returned.
        m_pci.refresh();
        // The volume refresh runs last, so it runs only if both earlier refreshes returned
        // normally.
        m_vci.refresh();
    }
    
    /**
     * Requests that the current device module clear its internal
     * caches for all components, re-query the associated hardware for all
     * info to (re)populate the generic model, and reinitialize its model
     * and state. 
     */
    public void reinitialize() {
        // Reinitialize follows the same fixed order as refresh: amplifier, power, then volume. It
        // has no isDataInitialized() check, and an exception from one delegate prevents the later
        // ones from being reinitialized.
        m_aci.reinitialize();
        // The power component is reinitialized second, after the amplifier component.
        m_pci.reinitialize();
        // The volume component is reinitialized last.
        m_vci.reinitialize();
    }

}
