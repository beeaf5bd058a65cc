/*
 * Presents one device module through the IDigitalSatelliteSystem4 interface by forwarding every
 * call to four helper objects, one each for satellite-system, menu, power and tuner-station
 * behaviour. Both constructors let Module set itself up first and then build the four helpers,
 * each handed this module. Calls from controllers and listeners go straight to the matching
 * helper. A concrete subclass reports device state through the protected update methods and passes
 * incoming events through the process methods, some of which are dropped until isDataInitialized()
 * is true. refresh and reinitialize fan out to all four helpers in a fixed order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DigitalSatelliteSystemComponentImpl;
import com.evvato.duet.devicesdk.component.IDigitalSatelliteSystemComponent2;
import com.evvato.duet.devicesdk.component.IDigitalSatelliteSystemComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponentListener;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.TunerStationComponentEvent;
import com.evvato.duet.devicesdk.component.TunerStationComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * Instances of the class represent a Duet device SDK implementation of a DigitalSatelliteSystem 
 * module.
 *
 * <p>This class implements the IDigitalSatellite, IMenu, IPower 
 * and ITunerStation component APIs by delegating to
 * implementations of the IDigitalSatelliteSystemComponent,
 * IMenuComponent, IPowerComponent and 
 * ITunerStationComponent interfaces.
 *
 *  @see IDigitalSatelliteSystem
 *	@see Module
 */

public abstract class DigitalSatelliteSystem
	extends Module
	implements IDigitalSatelliteSystem4
{
	// **************************************************************************************
	// **************************************************************************************
	// * Constructors.
	// **************************************************************************************
	// **************************************************************************************
	
	/**
	 * Constructs an empty instance of the class.
	 */
	
 	public DigitalSatelliteSystem ()
	{
		// super() has to finish before initImpl because Java runs this class's field initializers,
		// which set the four helpers to null, right after super() returns; only by calling
		// initImpl afterwards do the helpers end up non-null.
		super ();
		
		// The no-argument path builds the same four helpers as the three-argument constructor, so
		// both kinds of instance forward their calls in the same way.
		initImpl ();
	}
 	
 	/**
 	 * Constructs an instance of the class of the provided context.
 	 * 
 	 * @param context Context of the module implementation instance.
 	 * @param device  Device used to connect to the Module.
 	 * @param properties Properties of the device.
 	 */
 	
 	public DigitalSatelliteSystem (BundleContext context, NetLinxDevice device, Properties properties)
 	{
 		// Module gets the bundle context, device and properties before any helper is constructed,
 		// so whatever Module does with them is done by the time each helper receives this module.
 		super (context, device, properties);
 		
 		initImpl ();
 	}
 	
 	
 	/**
 	 * Initialize impl class components.
 	 */
 	
 	private void initImpl ()
 	{
 		// All four helpers are built in one try block, in this order. If one constructor throws,
 		// the helpers after it are never built. The exception is logged when the debug state allows
 		// and then rethrown, so construction of the module fails instead of completing.
 		try
 		{
 			// Each helper receives this module. The only references this class keeps to the
 			// helpers are the private fields at the end of the class.
 			m_dssci = new DigitalSatelliteSystemComponentImpl (this);
 			m_mci = new MenuComponentImpl (this);
 			m_pci = new PowerComponentImpl (this);
 			m_tsci = new TunerStationComponentImpl (this);
 		} 
 		catch (Exception e)
 		{
 			// The message is logged at level 2 only when the debug state is 2 or higher. At lower
 			// settings a failed helper construction leaves no log entry.
 			if (getDebugState() >= WARNING)
 				log (WARNING, DigitalSatelliteSystem.class.getName() + ": Exception while initializing Switcher impl components.");
 			throw new IllegalStateException (DigitalSatelliteSystem.class.getName() + ": Exception while initializing impl components.", e);
 		}
 	}
 	
	// **************************************************************************************
	// **************************************************************************************
	// * Methods from the DigitalSatelliteSystem API (IDigitalSatelliteSystemComponent)
	// **************************************************************************************
	// **************************************************************************************

	@Override		// Method in the IDigitalSatelliteSystemComponent interface
	public final void addDigitalSatelliteSystemComponentListener (IDigitalSatelliteSystemComponentListener listener)
	{ m_dssci.addDigitalSatelliteSystemComponentListener (listener); }
	
	
	/**
	 * Adding and removing listeners is final here and in the menu, power and tuner sections, so a
	 * subclass cannot override it and every registration goes to the helper.
	 */
	@Override		// Method in the IDigitalSatelliteSystemComponent interface
	public final void removeDigitalSatelliteSystemComponentListener (IDigitalSatelliteSystemComponentListener listener)
	{ m_dssci.removeDigitalSatelliteSystemComponentListener (listener); }
	
	
	// **************************************************************************************
	// **************************************************************************************
	// * Methods from the DigitalSatelliteSystem API (IDigitalSatelliteSystemComponent2)
	// **************************************************************************************
	// **************************************************************************************

	@Override		// Method in the IDigitalSatelliteSystemComponent interface
	public IDigitalSatelliteSystemComponent2 getDigitalSatelliteSystemComponent (int index)
	{ return (m_dssci.getDigitalSatelliteSystemComponent (index)); }
	/**
	 * Count and lookup by index are both answered by the helper. This class keeps no components of
	 * its own, so the valid indexes are exactly the ones the helper accepts.
	 */
	@Override		// Method in the IDigitalSatelliteSystemComponent interface
	public int getDigitalSatelliteSystemComponentCount()
	{ return (m_dssci.getDigitalSatelliteSystemComponentCount()); }
	/**
	 * This method is protected and outside the interface, so only subclasses can read the helper's
	 * current satellite-system component index.
	 */
	protected int getDigitalSatelliteComponentIndex()
	{ return (m_dssci.getDigitalSatelliteComponentIndex()); }
	
	// **************************************************************************************
	// **************************************************************************************
	// * Methods from the Menu API (IMenuComponent)
	// **************************************************************************************
	// **************************************************************************************

	@Override		// Method in the IMenuComponent interface
	public final void addMenuComponentListener (IMenuComponentListener listener)
	{ m_mci.addMenuComponentListener (listener); }
	@Override		// Method in the IMenuComponent interface
	public IMenuComponent getMenuComponent (int index)
	{ return (m_mci.getMenuComponent (index)); }
	@Override		// Method in the IMenuComponent interface
	public int getMenuComponentCount()
	{ return (m_mci.getMenuComponentCount()); }
	/**
	 * The menu commands are not final, unlike the listener methods. A concrete subclass can
	 * override moveMenuCursor, pressMenuButton and selectMenuItem instead of using the helper's
	 * behaviour.
	 */
	@Override		// Method in the IMenuComponent interface
	public void moveMenuCursor (Navigation navigation)
	{ m_mci.moveMenuCursor (navigation); }
	@Override		// Method in the IMenuComponent interface
	public void pressMenuButton (Button button)
	{ m_mci.pressMenuButton (button); }
	@Override		// Method in the IMenuComponent interface
	public final void removeMenuComponentListener (IMenuComponentListener listener)
	{ m_mci.removeMenuComponentListener (listener); }
	@Override		// Method in the IMenuComponent interface
	public void selectMenuItem ()
	{ m_mci.selectMenuItem(); }
	/**
	 * This protected accessor exposes the menu helper's current component index to subclasses
	 * only.
	 */
	protected int getMenuComponentIndex ()
	{ return (m_mci.getMenuComponentIndex()); }
	
	// **************************************************************************************
	// **************************************************************************************
	// * Methods from the Power API (IPowerComponent)
	// **************************************************************************************
	// **************************************************************************************

	@Override		// Method in the IPowerComponent interface
	public final void addPowerComponentListener (IPowerComponentListener listener)
	{ m_pci.addPowerComponentListener (listener); }
	/**
	 * cyclePower, setPower and the two Internal variants are not final, so a subclass may replace
	 * any of them. Each one forwards to a separate helper method.
	 */
	@Override		// Method in the IPowerComponent interface
	public void cyclePower()
	{ m_pci.cyclePower(); }
	@Override		// Method in the IPowerComponent interface
	public PowerState getPower ()
	{ return (m_pci.getPower()); }
	@Override		// Method in the IPowerComponent interface
	public IPowerComponent getPowerComponent (int index)
	{ return (m_pci.getPowerComponent (index)); }
	@Override		// Method in the IPowerComponent interface
	public int getPowerComponentCount()
	{ return (m_pci.getPowerComponentCount()); }
	/**
	 * Power events reach the helper only once isDataInitialized() returns true. An event that
	 * arrives earlier is discarded and nothing is stored, so the helper never sees it.
	 */
	public final void processPowerEvent (PowerComponentEvent event)
	{ if (isDataInitialized()) m_pci.processPowerEvent (event); }
	@Override		// Method in the IPowerComponent interface
	public final void removePowerComponentListener (IPowerComponentListener listener)
	{ m_pci.removePowerComponentListener (listener); }
	@Override		// Method in the IPowerComponent interface
	public void setPower (PowerState state)
	{ m_pci.setPower (state); }
	@Override		// Method in the IPowerComponent interface
	public void cyclePowerInternal ()
	{ m_pci.cyclePowerInternal(); }
	@Override		// Method in the IPowerComponent interface
	public void setPowerInternal (PowerState state)
	{ m_pci.setPowerInternal (state); }
	/**
	 * The sensor can be given in two ways. This overload takes a sensor component directly, and
	 * the next one takes a NetLinx device plus an index. Both leave the handling to the power
	 * helper.
	 */
	@Override		// Method in the IPowerComponent interface
	public void setPowerSensor (ISensorComponent component)
	{ m_pci.setPowerSensor (component); }
	@Override		// Method in the IPowerComponent interface
	public void setPowerSensor (NetLinxDevice device, int index)
	{ m_pci.setPowerSensor (device, index); }
	/**
	 * This protected hook lets a subclass pass a power state to the helper's updatePowerState.
	 * Unlike processPowerEvent, it does not check isDataInitialized(), so it reaches the helper at
	 * any time.
	 */
	protected void updatePowerState (PowerState state)
	{ m_pci.updatePowerState (state); }
	/**
	 * This protected accessor returns the power helper's current component index, for subclass use
	 * only.
	 */
	protected int getPowerComponentIndex ()
	{ return (m_pci.getPowerComponentIndex()); }
	
	// **************************************************************************************
	// **************************************************************************************
	// * Methods from the Tuner Station API (ITunerStationComponent)
	// **************************************************************************************
	// **************************************************************************************

	@Override		// Method in the ITunerStationComponent interface
	public final void addTunerStationComponentListener (ITunerStationComponentListener listener)
	{ m_tsci.addTunerStationComponentListener (listener); }
	/**
	 * The tuner commands from here down to setStationPreset are not final, so a concrete subclass
	 * can override any of them. If it does not, each call goes unchanged to the tuner-station
	 * helper.
	 */
	@Override		// Method in the ITunerStationComponent interface
	public void cycleBand()
	{ m_tsci.cycleBand(); }
	@Override		// Method in the ITunerStationComponent interface
	public void cycleDisplayInfo()
	{ m_tsci.cycleDisplayInfo(); }
	@Override		// Method in the ITunerStationComponent interface
	public void cycleStationPresetGroup()
	{ m_tsci.cycleStationPresetGroup(); }
	@Override		// Method in the ITunerStationComponent interface
	public void decrementStation()
	{ m_tsci.decrementStation(); }
	@Override		// Method in the ITunerStationComponent interface
	public TunerBand getBand()
	{ return (m_tsci.getBand()); }
	@Override		// Method in the ITunerStationComponent interface
	public String getStation()
	{ return (m_tsci.getStation()); }
	@Override		// Method in the ITunerStationComponent interface
	public int getStationPreset ()
	{ return (m_tsci.getStationPreset()); }
	@Override		// Method in the ITunerStationComponent interface
	public String getTunerBandDisplayText (TunerBand band)
	{ return (m_tsci.getTunerBandDisplayText (band)); }
	/**
	 * The helper's list is returned as a raw List, and this class does not check the type of its
	 * elements.
	 */
	@Override		// Method in the ITunerStationComponent interface
	public List getTunerBandValues()
	{ return (m_tsci.getTunerBandValues()); }
	@Override		// Method in the ITunerStationComponent interface
	public ITunerStationComponent getTunerStationComponent (int index)
	{ return (m_tsci.getTunerStationComponent (index)); }
	@Override		// Method in the ITunerStationComponent interface
	public int getTunerStationComponentCount()
	{ return (m_tsci.getTunerStationComponentCount()); }
	@Override		// Method in the ITunerStationComponent interface
	public void gotoPreviousStation()
	{ m_tsci.gotoPreviousStation(); }
	@Override		// Method in the ITunerStationComponent interface
	public void incrementStation()
	{ m_tsci.incrementStation(); }
	@Override		// Method in the ITunerStationComponent interface
	public void nextStationPreset()
	{ m_tsci.nextStationPreset(); }
	@Override		// Method in the ITunerStationComponent interface
	public void previousStationPreset()
	{ m_tsci.previousStationPreset(); }
	/**
	 * Band, station and station-preset events are gated like power events. Before
	 * isDataInitialized() is true they are discarded here and never reach the helper.
	 */
	public final void processBandEvent (TunerStationComponentEvent event)
	{ if (isDataInitialized()) m_tsci.processBandEvent (event); }
	public final void processStationEvent (TunerStationComponentEvent event)
	{ if (isDataInitialized()) m_tsci.processStationEvent (event); }
	public final void processStationPresetEvent (TunerStationComponentEvent event)
	{ if (isDataInitialized()) m_tsci.processStationPresetEvent (event); }
	@Override		// Method in the ITunerStationComponent interface
	public final void removeTunerStationComponentListener (ITunerStationComponentListener listener)
	{ m_tsci.removeTunerStationComponentListener (listener); }
	@Override		// Method in the ITunerStationComponent interface
	public void scanStation (StationSearchCommand command)
	{ m_tsci.scanStation (command); }
	@Override		// Method in the ITunerStationComponent interface
	public void seekStation (StationSearchCommand command)
	{ m_tsci.seekStation (command); }
	@Override		// Method in the ITunerStationComponent interface
	public void setBand (TunerBand band)
	{ m_tsci.setBand (band); }
	@Override		// Method in the ITunerStationComponent interface
	public void setStation (String station)
	{ m_tsci.setStation (station); }
	@Override		// Method in the ITunerStationComponent interface
	public void setStationPreset (int preset)
	{ m_tsci.setStationPreset (preset); }
	@Override		// Method in the ITunerStationComponent interface
	public int getStationPresetCount ()
	{ return (m_tsci.getStationPresetCount()); }
	/**
	 * This method and the update methods below give a subclass write access to tuner state held by
	 * the helper. None of them checks isDataInitialized().
	 */
	protected void setTunerBandList (List list)
	{ m_tsci.setTunerBandList (list); }
	protected void updateStation (String station)
	{ m_tsci.updateStation (station); }
	protected void updateStationPreset (int preset)
	{ m_tsci.updateStationPreset (preset); }
	protected void updateTunerBand (TunerBand band)
	{ m_tsci.updateTunerBand (band); }
	protected void updateStationPresetCount (int count)
	{ m_tsci.updateStationPresetCount (count); }
	/**
	 * Array arguments are passed on as the same reference the caller gave. This class neither
	 * copies them nor checks them for null or length.
	 */
	protected void updateStationPresetProperties (String[] properties)
	{ m_tsci.updateStationPresetProperties(properties); }
	protected void updateStationPresetProperty (String property)
	{ m_tsci.updateStationPresetProperty(property); }
	protected void updateStationPresetSelect (int select)
	{ m_tsci.updateStationPresetSelect (select); }
	protected void updateTunerBandProperties (String[] properties)
	{ m_tsci.updateTunerBandProperties (properties); }
	protected void updateTunerBandProperty (String property)
	{ m_tsci.updateTunerBandProperty (property); }
	protected void updateTunerBandPropertyCount (int count)
	{ m_tsci.updateTunerBandPropertyCount (count); }
	protected void updateTunerBandSelect (int select)
	{ m_tsci.updateTunerBandSelect (select); }
	
	/**
	 * The tuner-component update group has the same contract as the band and preset groups above:
	 * properties, one property, a count and a select index, each forwarded unchanged to the
	 * helper.
	 */
	protected void updateTunerComponentProperties(String[] properties) {
		m_tsci.updateTunerComponentProperties(properties);
		
	}
	protected void updateTunerComponentProperty(String property) {
		m_tsci.updateTunerComponentProperty(property);
	}
	protected void updateTunerComponentPropertyCount(int count) {
		m_tsci.updateTunerComponentPropertyCount(count);
		
	}
	protected void updateTunerComponentSelect(int select) {
		m_tsci.updateTunerComponentSelect(select);
		
	}
	
	/**
	 * This protected accessor gives subclasses the tuner-station helper's current component index.
	 */
	protected int getTunerStationComponentIndex ()
	{ return (m_tsci.getTunerStationComponentIndex()); }
	
	/**
	 * The preset, band and tuner-component property getters below read straight from the helper.
	 * This class keeps no copy, so each call reflects the helper's state at that moment.
	 */
	@Override
	public String[] getStationPresetProperties() {
		return m_tsci.getStationPresetProperties();
	}
	
	@Override
	public String getStationPresetProperty(int index) {
		return m_tsci.getStationPresetProperty(index);
	}
	
	@Override
	public int getStationPresetSelect() {
		return m_tsci.getStationPresetSelect();
	}
	
	/**
	 * The select setters are part of the interface, whereas the protected
	 * updateStationPresetSelect-style methods are for subclasses. Both kinds go to the same
	 * helper.
	 */
	@Override
	public void setStationPresetSelect(int select) {
		m_tsci.setStationPresetSelect(select);
		
	}
	
	@Override
	public int getTunerBandPropertyCount() {
		return m_tsci.getTunerBandPropertyCount();
	}
	
	@Override
	public String[] getTunerBandProperties() {
		return m_tsci.getTunerBandProperties();
	}
	
	@Override
	public String getTunerBandProperty(int index) {
		return m_tsci.getTunerBandProperty(index);
	}
	
	@Override
	public int getTunerBandSelect() {
		return m_tsci.getTunerBandSelect();
	}
	
	@Override
	public void setTunerBandSelect(int select) {
		m_tsci.setTunerBandSelect(select);
	}
	
	@Override
	public int getTunerComponentPropertyCount() {
		return m_tsci.getTunerComponentPropertyCount();
	}
	@Override
	public String[] getTunerComponentProperties() {
		return m_tsci.getTunerComponentProperties();
	}
	@Override
	public String getTunerComponentProperty(int index) {
		return m_tsci.getTunerComponentProperty(index);
	}
	@Override
	public int getTunerComponentSelect() {
		return m_tsci.getTunerComponentSelect();
	}
	@Override
	public void setTunerComponentSelect(int select) {
		m_tsci.setTunerComponentSelect(select);
	}
	
	/**
	 * Unlike processBandEvent, processStationEvent and processStationPresetEvent, this method and
	 * the other event methods below are neither final nor gated by isDataInitialized(). An event
	 * that arrives before data initialization is therefore passed on to the helper.
	 */
	@Override
	public void processStationPresetCountEvent(TunerStationComponentEvent event) {
		m_tsci.processStationPresetCountEvent(event);
		
	}

	@Override
	public void processStationPresetPropertiesEvent(
			TunerStationComponentEvent event) {
		m_tsci.processStationPresetPropertiesEvent(event);
	}
	@Override
	public void processStationPresetPropertyEvent(
			TunerStationComponentEvent event) {
		m_tsci.processStationPresetPropertyEvent(event);
	}
	@Override
	public void processStationPresetSelectEvent(TunerStationComponentEvent event) {
		m_tsci.processStationPresetSelectEvent(event);
	}
	@Override
	public void processTunerBandPropertyCountEvent(
			TunerStationComponentEvent event) {
		m_tsci.processTunerBandPropertyCountEvent(event);
	}
	@Override
	public void processTunerBandPropertiesEvent(
			TunerStationComponentEvent event) {
		m_tsci.processTunerBandPropertiesEvent(event);
	}
	@Override
	public void processTunerBandPropertyEvent(TunerStationComponentEvent event) {
		m_tsci.processTunerBandPropertyEvent(event);
	}
	@Override
	public void processTunerBandSelectEvent(TunerStationComponentEvent event) {
		m_tsci.processTunerBandSelectEvent(event);
	}
	/**
	 * The three Componenent-spelled methods do not call the helper directly. They call this
	 * class's own processTunerComponent methods, so overriding a correctly spelled method in a
	 * subclass changes both entry points. For example, processTunerComponenentPropertyEvent(e)
	 * runs processTunerComponentPropertyEvent(e), which then calls
	 * m_tsci.processTunerComponentPropertyEvent(e).
	 */
	@Override
	public void processTunerComponenentPropertyCountEvent(
			TunerStationComponentEvent event) {
		processTunerComponentPropertyCountEvent(event);
	}
	@Override
	public void processTunerComponenentPropertiesEvent(
			TunerStationComponentEvent event) {
		processTunerComponentPropertiesEvent(event);
	}
	@Override
	public void processTunerComponenentPropertyEvent(
			TunerStationComponentEvent event) {
		processTunerComponentPropertyEvent(event);
	}
	/**
	 * This method is reached both by a direct interface call and through
	 * processTunerComponenentPropertyCountEvent above, so code added in an override runs for both.
	 */
	@Override
	public void processTunerComponentPropertyCountEvent(
			TunerStationComponentEvent event) {
		m_tsci.processTunerComponentPropertyCountEvent(event);
	}
	@Override
	public void processTunerComponentPropertiesEvent(
			TunerStationComponentEvent event) {
		m_tsci.processTunerComponentPropertiesEvent(event);
	}
	@Override
	public void processTunerComponentPropertyEvent(
			TunerStationComponentEvent event) {
		m_tsci.processTunerComponentPropertyEvent(event);
	}
	/**
	 * Unlike the property events, the select event has only one spelling and one entry point.
	 */
	@Override
	public void processTunerComponentSelectEvent(TunerStationComponentEvent event) {
		m_tsci.processTunerComponentSelectEvent(event);
	}
	// **************************************************************************************
	// **************************************************************************************
	// * Overridden methods from the Module class.
	// **************************************************************************************
	// **************************************************************************************
	
	/**
	 * Refresh the data held by each of the module's component implementations.
	 */
	
	@Override		// Method from the Module superclass
	public void refresh ()
	{
		// The helpers are refreshed in a fixed order, satellite system first and tuner station
		// last. If one refresh throws, the helpers after it are not refreshed in that call.
		m_dssci.refresh ();
		m_mci.refresh ();
		m_pci.refresh ();
		m_tsci.refresh ();
	}
	
	
	/**
	 * Reinitialize the data held by each of the module's component implementations.
	 */
	
	@Override		// Method from the Module superclass
	public void reinitialize ()
	{
		// Reinitialization uses the same order as refresh. An exception from one helper leaves the
		// later helpers without reinitialization.
		m_dssci.reinitialize ();
		m_mci.reinitialize ();
		m_pci.reinitialize ();
		m_tsci.reinitialize ();
	}
	// **************************************************************************************
	// **************************************************************************************
	// * Data
	// **************************************************************************************
	// **************************************************************************************
	
	private DigitalSatelliteSystemComponentImpl m_dssci = null;
	/**
	 * Like m_dssci above, this field is assigned only by initImpl. If that step throws, building
	 * the module fails; it is never replaced afterwards, so each module instance has
	 * exactly one helper for each component.
	 */
	private MenuComponentImpl m_mci = null;
	private PowerComponentImpl m_pci = null;
	private TunerStationComponentImpl m_tsci = null;
	
	
}  // end of abstract class DigitalSatelliteSystem
