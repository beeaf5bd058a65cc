/*
 * Abstract base for a tuner device module that exposes exactly one audio tuner device. It forwards
 * every audio-tuner, power and tuner-station call to one of three component objects created right
 * after the Module superclass is built. Public getters, setters and listener registration read and
 * change the same component state that subclasses feed through the protected update methods. Band,
 * station, preset and power events are dropped until isDataInitialized() returns true, while the
 * property, count and select events always pass through. refresh and reinitialize reach all three
 * components in a fixed order: audio tuner, then power, then tuner station.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.AudioTunerDeviceComponentImpl;
import com.evvato.duet.devicesdk.component.IAudioTunerDeviceComponent2;
import com.evvato.duet.devicesdk.component.IAudioTunerDeviceComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponentListener;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.TunerStationComponentEvent;
import com.evvato.duet.devicesdk.component.TunerStationComponentImpl;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Holds no state of its own beyond the three component references, so every query or command lands
 * in a component that was given this module as its owner.
 */
public abstract class AudioTunerDevice extends Module implements
        IAudioTunerDevice4
{
	// Data members
	private AudioTunerDeviceComponentImpl m_atdci = null;
	/**
	 * initImpl assigns the three component fields in order. If one constructor throws, the
	 * exception is rethrown and the module is not built.
	 */
	private PowerComponentImpl m_pci = null;
	private TunerStationComponentImpl m_tsci = null;

	// Constructors
	public AudioTunerDevice()
	{
        // The no-argument path still runs initImpl, so both constructors leave the module with the
        // same set of components.
        super();
        initImpl();
	}
    public AudioTunerDevice(BundleContext bc, NetLinxDevice ncd, Properties props)
    {
        super(bc, ncd, props);
        // initImpl runs after the Module constructor but before any subclass constructor body, so
        // a subclass constructor can already call the forwarding methods.
        initImpl();
    }

    /**
     * Creates the three components and passes each one this module. Any exception is caught here,
     * so construction itself never fails on account of a component.
     */
    private void initImpl()
    {
        try
        {
            m_atdci = new AudioTunerDeviceComponentImpl(this);
            m_pci = new PowerComponentImpl(this);
            m_tsci = new TunerStationComponentImpl(this);
        }
        catch (Exception e)
        {
            // Failures are only logged when the debug level is at least 2, and are rethrown
            // either way. The exception object itself is not logged.
            if (getDebugState() >= WARNING)
            	log(WARNING, AudioTunerDevice.class.getName() + ": Exception while initializing Switcher impl components.");
            throw new RuntimeException(AudioTunerDevice.class.getName() + ": Exception while initializing AudioTunerDevice impl components.", e);
        }
    }
    
	// Public methods from API
	public IAudioTunerDevice getAudioTunerDevice(int index)
    {
    	// Index is one-based and only 1 is valid, because the module represents a single device.
    	// For example, index 1 returns this, while 0 or 2 returns null and logs at debug level 2.
    	AudioTunerDevice atd = this;

    	// Check index range
    	if (index != 1)
    	{
            if (getDebugState() >= WARNING)
                log(WARNING, "In " + AudioTunerDevice.class.getName() + ".getAudioTunerDevice(), index out of range.");
    		atd = null;
    	}

    	return atd;
    }
    
    public int getAudioTunerDeviceCount()
    {
    	// Fixed at 1 to match the single valid index accepted by getAudioTunerDevice.
    	return 1;
    }
    
    public final void addAudioTunerDeviceComponentListener(IAudioTunerDeviceComponentListener l)
	{
		// Final, so subclasses cannot bypass the component's listener list. Notifications are sent
		// from whatever the component keeps here.
		m_atdci.addAudioTunerDeviceComponentListener(l);
	}

	public final void removeAudioTunerDeviceComponentListener(IAudioTunerDeviceComponentListener l)
	{
		m_atdci.removeAudioTunerDeviceComponentListener(l);
	}
	
	/**
	 * Index checking and the returned object are decided by the component, not by this module.
	 */
	public IAudioTunerDeviceComponent2 getAudioTunerDeviceComponent(int index)
	{
		return m_atdci.getAudioTunerDeviceComponent(index);
	}
	
	public int getAudioTunerDeviceComponentCount()
	{
		return m_atdci.getAudioTunerDeviceComponentCount();
	}

    protected int getAudioTunerComponentIndex()
	{
    	// Protected so that a subclass can learn which component index its own updates belong to.
    	return m_atdci.getAudioTunerComponentIndex();
	}
	
	public final void addPowerComponentListener(IPowerComponentListener l)
	{
		// Like the other power listener methods, this is final so that every registration goes
		// through the power component.
		m_pci.addPowerComponentListener(l);
	}

	public void cyclePower()
    {
		// cyclePower and cyclePowerInternal reach separate component methods, so a subclass that
		// overrides one does not change the other.
		m_pci.cyclePower();
    }
	
    public PowerState getPower()
    {
        // Returns the state held by the power component, which changes through setPower,
        // setPowerInternal or updatePowerState.
        return m_pci.getPower();
    }

    public IPowerComponent getPowerComponent(int componentIndex)
	{
		return m_pci.getPowerComponent(componentIndex);
	}
	
	public int getPowerComponentCount()
	{
		return m_pci.getPowerComponentCount();
	}

	public final void processPowerEvent(PowerComponentEvent e)
	{
		// Power events that arrive before isDataInitialized() is true are discarded without
		// queuing, so listeners only see events after initialization.
		if (isDataInitialized())
			m_pci.processPowerEvent(e);
	}
	
	public final void removePowerComponentListener(IPowerComponentListener l)
	{
		m_pci.removePowerComponentListener(l);
	}

	public void setPower(PowerState value)
    {
		// Not final, so a subclass can override it to send a device command and still delegate to
		// the component.
		m_pci.setPower(value);
    }

	public void cyclePowerInternal()
	{
		m_pci.cyclePowerInternal();
	}

	public void setPowerInternal(PowerState value)
	{
		// Separate from setPower. Overriding setPower does not affect calls made through this
		// method.
		m_pci.setPowerInternal(value);
	}

	public void setPowerSensor(ISensorComponent sensor)
	{
		// Two overloads: one takes an existing sensor component, the other a device plus a sensor
		// port number. Both are handled entirely by the power component.
		m_pci.setPowerSensor(sensor);
	}

	public void setPowerSensor(NetLinxDevice d, int sensorPort)
	{
		m_pci.setPowerSensor(d, sensorPort);
	}

	protected void updatePowerState(PowerState value)
	{
		// Entry point for a subclass to report the power state it read from the device. The
		// component decides how that state is stored and what it tells listeners.
		m_pci.updatePowerState(value);
	}

    /**
     * Returns the power component index.
     *
     * @return UInt
     */
    protected int getPowerComponentIndex ()
    {
        return m_pci.getPowerComponentIndex();
    }
	
	public final void addTunerStationComponentListener(ITunerStationComponentListener l)
	{
		// Final, like the other listener registration methods. The tuner station component owns
		// the listener list.
		m_tsci.addTunerStationComponentListener(l);
	}
	
    /**
     * Method CycleBand
     */
	public void cycleBand ()
    {
		m_tsci.cycleBand();
    }

    /**
     * Method CycleDisplayInfo
     */
	public void cycleDisplayInfo ()
    {
		m_tsci.cycleDisplayInfo();
	}

    /**
     * Method CycleStationPresetGroup
     */
	public void cycleStationPresetGroup ()
    {
		m_tsci.cycleStationPresetGroup();
	}

    /**
     * Method DecrementStation
     */
	public void decrementStation ()
    {
		m_tsci.decrementStation();
	}

    /**
     * Property Band: The band of the tuner
     *
     * @return TunerBand
     */
	public TunerBand getBand ()
	{
		// Band, station and preset getters return the component's cached values, which subclasses
		// set through updateTunerBand, updateStation and updateStationPreset.
		return m_tsci.getBand();
	}

    /**
     * Property Station: The station of the tuner
     *
     * @return String
     */
	public String getStation ()
	{
		return m_tsci.getStation();
	}

    /**
     * Property StationPreset: The station preset
     *
     * @return UInt
     */
	public int getStationPreset ()
	{
		return m_tsci.getStationPreset();
	}

    /**
     * Property TunerBandDisplayText: Retrieves a Tuner Band text
     *
     * @param  value
     *
     * @return String*/
	public String getTunerBandDisplayText (TunerBand value)
	{
		// The text for a given band comes entirely from the component.
		return m_tsci.getTunerBandDisplayText(value);
	}

    /**
     * Property TunerBandValues: Retrieves the current Tuner Band Values
     *
     * @return List*/
	public List getTunerBandValues ()
    {
		// Returns whatever the component holds, which subclasses supply through setTunerBandList.
		return m_tsci.getTunerBandValues();
	}

	public ITunerStationComponent getTunerStationComponent (int componentIndex)
	{
		return m_tsci.getTunerStationComponent(componentIndex);
	}

    /**
     * Property TunerStationComponentCount: Returns the tuner station component count.
     *
     * @return UInt
     */
	public int getTunerStationComponentCount ()
	{
		return m_tsci.getTunerStationComponentCount();
	}
	
	public void gotoPreviousStation ()
    {
		m_tsci.gotoPreviousStation();
	}

    /**
     * Method IncrementStation
     */
	public void incrementStation ()
    {
		m_tsci.incrementStation();
	}

    /**
     * Method NextStationPreset
     */
	public void nextStationPreset ()
    {
		m_tsci.nextStationPreset();
	}

    /**
     * Method PreviousStationPreset
     */
	public void previousStationPreset ()
    {
		m_tsci.previousStationPreset();
	}

    /**
     * Method ProcessBandEvent
     */
	public final void processBandEvent (TunerStationComponentEvent e)
    {
		// Band events are dropped until data is initialized, the same rule that applies to
		// station, preset and power events.
		if (isDataInitialized())
			m_tsci.processBandEvent(e);
	}

    /**
     * Method ProcessStationEvent
     */
	public final void processStationEvent (TunerStationComponentEvent e)
    {
		// Gated by isDataInitialized(), so early station events never reach the component.
		if (isDataInitialized())
			m_tsci.processStationEvent(e);
	}

    /**
     * Method ProcessStationPresetEvent
     */
	public final void processStationPresetEvent (TunerStationComponentEvent e)
    {
		// Only the plain preset event is gated here. The preset count, properties, property and
		// select handlers further down are not.
		if (isDataInitialized())
			m_tsci.processStationPresetEvent(e);
	}

	public final void removeTunerStationComponentListener(ITunerStationComponentListener l)
	{
		m_tsci.removeTunerStationComponentListener(l);
	}
	
    /**
     * Method ScanStation
     * @param value
     */
	public void scanStation (StationSearchCommand value)
    {
		// Scan and seek both take a StationSearchCommand and go straight to the component, without
		// a debug check or an initialization check.
		m_tsci.scanStation(value);
	}

    /**
     * Method SeekStation
     * @param value
     */
	public void seekStation (StationSearchCommand value)
    {
		m_tsci.seekStation(value);
	}

    /**
     * Property Band: The band of the tuner
     */
	public void setBand (TunerBand value)
    {
		// Public setter, which a subclass can override. updateTunerBand is the protected path for
		// reporting the band the device actually has.
		m_tsci.setBand(value);
	}

    /**
     * Property Station: The station of the tuner
     */
	public void setStation (String value)
    {
		m_tsci.setStation(value);
	}

    /**
     * Property StationPreset: The station preset
     */
	public void setStationPreset (int value)
    {
		m_tsci.setStationPreset(value);
	}

	protected void setTunerBandList(List value)
    {
		// Protected, so only subclasses can supply the list of bands that getTunerBandValues
		// returns.
		m_tsci.setTunerBandList(value);
	}

    /**
     * Property Station: The station of the tuner
     */
	protected void updateStation (String value)
    {
		// Subclass hook for a station value read from the device. It does not go through
		// setStation, so overrides of setStation are bypassed.
		m_tsci.updateStation(value);
	}

    /**
     * Property StationPreset: The station preset
     */
	protected void updateStationPreset (int value)
    {
		m_tsci.updateStationPreset(value);
	}

	protected void updateTunerBand(TunerBand value)
    {
		m_tsci.updateTunerBand(value);
	}
	
	/**
     * Property StationPresetCount: The number of available preset stations
     *
     * @return UInt
     */
	public int getStationPresetCount ()
	{
		return m_tsci.getStationPresetCount();
	}

	/**
     * Property StationPresetProperties:
     *
     * @return String[]
     */
	public String[] getStationPresetProperties ()
	{
		return m_tsci.getStationPresetProperties();
	}

	/**
     * Property StationPresetProperty:
     *
     *
     * @return String
     */
	public String getStationPresetProperty (int value)
	{
		return m_tsci.getStationPresetProperty(value);
	}

	/**
     * Property StationPresetSelect:
     *
     * @return UInt
     */
	public int getStationPresetSelect ()
	{
		return m_tsci.getStationPresetSelect();
	}

	/**
     * Property StationPresetSelect:
     */
	public void setStationPresetSelect (int value)
	{
		// Preset selection setters and getters share the component's state with
		// updateStationPresetSelect.
		m_tsci.setStationPresetSelect(value);
	}

	/**
     * Property TunerBandPropertyCount:
     *
     * @return UInt
     */
	public int getTunerBandPropertyCount ()
	{
		return m_tsci.getTunerBandPropertyCount();
	}

	/**
     * Property TunerBandProperties:
     *
     * @return String[]
     */
	public String[] getTunerBandProperties ()
	{
		return m_tsci.getTunerBandProperties();
	}

	/**
     * Property TunerBandProperty:
     *
     *
     * @return String
     */
	public String getTunerBandProperty (int value)
	{
		return m_tsci.getTunerBandProperty(value);
	}

	/**
     * Property TunerBandSelect:
     *
     * @return UInt
     */
	public int getTunerBandSelect ()
	{
		return m_tsci.getTunerBandSelect();
	}

	/**
     * Property TunerBandSelect:
     */
	public void setTunerBandSelect (int value)
	{
		m_tsci.setTunerBandSelect(value);
	}

    /**
     * Property TunerComponentPropertyCount:
     *
     * @return UInt
     */
	public int getTunerComponentPropertyCount ()
	{
		return m_tsci.getTunerComponentPropertyCount();
	}

	/**
     * Property TunerComponentProperties:
     *
     * @return String[]
     */
	public String[] getTunerComponentProperties ()
	{
		return m_tsci.getTunerComponentProperties();
	}

	/**
     * Property TunerComponentProperty:
     *
     *
     * @return String
     */
	public String getTunerComponentProperty (int value)
	{
		return m_tsci.getTunerComponentProperty(value);
	}

	/**
     * Property TunerComponentSelect:
     *
     * @return UInt
     */
	public int getTunerComponentSelect ()
	{
		return m_tsci.getTunerComponentSelect();
	}

	/**
     * Property TunerComponentSelect:
     */
	public void setTunerComponentSelect (int value)
	{
		m_tsci.setTunerComponentSelect(value);
	}

	/**
     * Method ProcessStationPresetCountEvent
     */
	public void processStationPresetCountEvent (TunerStationComponentEvent e)
	{
		// Unlike processStationPresetEvent, this handler is neither final nor gated by
		// isDataInitialized(), so events are forwarded even before initialization and subclasses
		// may override it.
		m_tsci.processStationPresetCountEvent(e);
	}

	/**
     * Method ProcessStationPresetPropertiesEvent
     */
	public void processStationPresetPropertiesEvent (TunerStationComponentEvent e)
	{
		m_tsci.processStationPresetPropertiesEvent(e);
	}

	/**
     * Method ProcessStationPresetPropertyEvent
     */
	public void processStationPresetPropertyEvent (TunerStationComponentEvent e)
	{
		m_tsci.processStationPresetPropertyEvent(e);
	}

	/**
     * Method ProcessStationPresetSelectEvent
     */
	public void processStationPresetSelectEvent (TunerStationComponentEvent e)
	{
		m_tsci.processStationPresetSelectEvent(e);
	}

	/**
     * Method ProcessTunerBandPropertyCountEvent
     */
	public void processTunerBandPropertyCountEvent (TunerStationComponentEvent e)
	{
		// Band property events are forwarded unconditionally, just like the preset property events
		// above.
		m_tsci.processTunerBandPropertyCountEvent(e);
	}

	/**
     * Method ProcessTunerBandPropertiesEvent
     */
	public void processTunerBandPropertiesEvent (TunerStationComponentEvent e)
	{
		m_tsci.processTunerBandPropertiesEvent(e);
	}

	/**
     * Method ProcessTunerBandPropertyEvent
     */
	public void processTunerBandPropertyEvent (TunerStationComponentEvent e)
	{
		m_tsci.processTunerBandPropertyEvent(e);
	}

	/**
     * Method ProcessTunerBandSelectEvent
     */
	public void processTunerBandSelectEvent (TunerStationComponentEvent e)
	{
		m_tsci.processTunerBandSelectEvent(e);
	}

	public void processTunerComponenentPropertyCountEvent(TunerStationComponentEvent e)
	{
		// Calls this module's own correctly spelled method rather than the component directly. A
		// subclass override of processTunerComponentPropertyCountEvent therefore also handles
		// events arriving under this name.
		processTunerComponentPropertyCountEvent(e);
	}

	public void processTunerComponenentPropertiesEvent(TunerStationComponentEvent e)
	{
		// Dispatches through processTunerComponentPropertiesEvent for the same reason, so the two
		// names always behave alike.
		processTunerComponentPropertiesEvent(e);
	}

	public void processTunerComponenentPropertyEvent(TunerStationComponentEvent e)
	{
		// Routes to processTunerComponentPropertyEvent, keeping one override point for both names.
		processTunerComponentPropertyEvent(e);
	}

	/**
     * Method ProcessTunerComponentPropertyCountEvent
     */
	public void processTunerComponentPropertyCountEvent (TunerStationComponentEvent e)
	{
		m_tsci.processTunerComponentPropertyCountEvent(e);
	}

	/**
     * Method ProcessTunerComponentPropertiesEvent
     */
	public void processTunerComponentPropertiesEvent (TunerStationComponentEvent e)
	{
		m_tsci.processTunerComponentPropertiesEvent(e);
	}

	/**
     * Method ProcessTunerComponentPropertyEvent
     */
	public void processTunerComponentPropertyEvent (TunerStationComponentEvent e)
	{
		m_tsci.processTunerComponentPropertyEvent(e);
	}

	/**
     * Method ProcessTunerComponentSelectEvent
     */
	public void processTunerComponentSelectEvent (TunerStationComponentEvent e)
	{
		// Select events for the tuner component are not gated by initialization either.
		m_tsci.processTunerComponentSelectEvent(e);
	}


	protected void updateStationPresetCount(int value)
    {
		// The protected update methods below let a subclass push values parsed from the device
		// into the component. The matching public getters then return those values.
		m_tsci.updateStationPresetCount(value);
	}
	
	protected void updateStationPresetProperties(String[] value)
    {
		// The array is passed to the component as is; no copy is made here.
		m_tsci.updateStationPresetProperties(value);
	}

	protected void updateStationPresetProperty(String value)
    {
		m_tsci.updateStationPresetProperty(value);
	}

	protected void updateStationPresetSelect(int value)
    {
		m_tsci.updateStationPresetSelect(value);
	}

	protected void updateTunerBandProperties(String[] value)
    {
		m_tsci.updateTunerBandProperties(value);
	}

	protected void updateTunerBandProperty(String value)
    {
		m_tsci.updateTunerBandProperty(value);
	}

	protected void updateTunerBandPropertyCount(int value)
    {
		m_tsci.updateTunerBandPropertyCount(value);
	}

	protected void updateTunerBandSelect(int value)
    {
		// Band select updates from the device take this path, while setTunerBandSelect is the
		// public request path.
		m_tsci.updateTunerBandSelect(value);
	}

	protected void updateTunerComponentProperties(String[] value)
    {
		m_tsci.updateTunerComponentProperties(value);
	}

	protected void updateTunerComponentProperty(String value)
    {
		m_tsci.updateTunerComponentProperty(value);
	}

	protected void updateTunerComponentPropertyCount(int value)
    {
		m_tsci.updateTunerComponentPropertyCount(value);
	}

	protected void updateTunerComponentSelect(int value)
    {
		m_tsci.updateTunerComponentSelect(value);
	}

	/**
     * Returns the tuner station component index.
     *
     * @return UInt
     */
	protected int getTunerStationComponentIndex ()
	{
		// Mirrors getPowerComponentIndex and getAudioTunerComponentIndex for the tuner station
		// component.
		return m_tsci.getTunerStationComponentIndex();
	}

	public void refresh()
	{
		// Refreshes the audio tuner first, then power, then tuner station. If an earlier component
		// throws, the later ones are not refreshed.
		m_atdci.refresh();
		m_pci.refresh();
		m_tsci.refresh();
	}

	public void reinitialize()
	{
		// Reinitializes in the same order as refresh and re-creates no component objects, so
		// registered listeners stay on the same instances.
		m_atdci.reinitialize();
		m_pci.reinitialize();
		m_tsci.reinitialize();
	}
}
