/*
 * Implements an abstract VCR device module by building six component objects (menu, power, source
 * select, tuner station, tape transport and VCR) and forwarding almost every interface method to
 * exactly one of them. Both constructors let Module set up its base state first and then call
 * initImpl, which creates the components in a fixed order and hands each this device. Power, input
 * source, input select, band, station, station preset and the four tape events are passed on only
 * after isDataInitialized returns true; every other process method forwards at once. refresh and
 * reinitialize reach all six components in creation order, and the protected update, add and
 * remove methods let a subclass push device state into the components.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener;
import com.evvato.duet.devicesdk.component.ITapeTransportComponent;
import com.evvato.duet.devicesdk.component.ITapeTransportComponentListener;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponentListener;
import com.evvato.duet.devicesdk.component.IVCRComponent;
import com.evvato.duet.devicesdk.component.IVCRComponentListener;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.component.TapeTransportComponentEvent;
import com.evvato.duet.devicesdk.component.TapeTransportComponentImpl;
import com.evvato.duet.devicesdk.component.TunerStationComponentEvent;
import com.evvato.duet.devicesdk.component.TunerStationComponentImpl;
import com.evvato.duet.devicesdk.component.VCRComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.TapeTransport;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The <code>VCR</code> class implements a VCR
 * device and adds, as much as possible, common code
 * and behavior into it. Actual devices will specialize
 * this class for device specific behavior.
 */
public abstract class VCR extends Module implements IVCR3
{
	/**
	 * Menu component that receives every menu call below; it is set only in initImpl, and the
	 * module's constructor throws if construction fails before or at that step.
	 */
	private MenuComponentImpl          m_mci    = null;
	/**
	 * Power component that receives power calls, sensor wiring and power events; it is assigned
	 * second in initImpl.
	 */
	private PowerComponentImpl         m_pci    = null;
	/**
	 * Source select component that owns input sources, input counts, properties and group
	 * selection; removeAll clears only this component.
	 */
	private SourceSelectComponentImpl  m_ssci   = null;
	/**
	 * Tuner station component that owns band, station, preset and tuner property state and events.
	 */
	private TunerStationComponentImpl  m_tsci   = null;
	/**
	 * Tape transport component that owns transport state, tape counter, tape loaded and record
	 * lock state and events.
	 */
	private TapeTransportComponentImpl m_ttci   = null;
	/**
	 * VCR component; the shown code uses it only for listeners, index and count lookups, refresh
	 * and reinitialize.
	 */
	private VCRComponentImpl           m_vcrci  = null;
/**
 * The <code>VCR</code> constructor creates
 * and initializes a blank device.
 */
public VCR()
{
	// The Module constructor runs to completion before initImpl, so all six component fields are
	// still null for as long as that constructor runs.
	super();

	// the components
	initImpl();
} // VCR
/**
 * The <code>VCR</code> constructor creates
 * and initializes the device based on parameters
 * located in the configuration properties.
 *
 * @param bundleContext <code>BundleContext</code> of the plug-in
 * @param device <code>NetLinxDevice</code> describing the device.
 * @param props <code>Properties</code> of the plug-in
 */
public VCR(BundleContext bundleContext, NetLinxDevice device, Properties props)
{
	// Base state from the bundle context, device and properties is set here before any component
	// exists, so every component constructor is handed a fully built Module.
	super(bundleContext, device, props);

	// the components
	initImpl();
} // VCR

/**
 * Shared by both constructors, so either construction path yields the same set of six components,
 * created in the same order.
 */
private void initImpl()
{
	// A single try covers all six constructions, so if one throws, the components after it are
	// never created and the exception is rethrown.
	try
	{
		// Each component constructor is given this device; the menu component comes first and the
		// VCR component last, and refresh and reinitialize follow the same order.
		m_mci   = new MenuComponentImpl(this);
		m_pci   = new PowerComponentImpl(this);
		m_ssci  = new SourceSelectComponentImpl(this);
		m_tsci  = new TunerStationComponentImpl(this);
		m_ttci  = new TapeTransportComponentImpl(this);
		// Created last, so an exception from any earlier component also leaves this field null.
		m_vcrci = new VCRComponentImpl(this);
	}
	catch (Exception e)
	{
		// The exception is only logged when the debug state is 2 or higher; it is rethrown
		// either way, so the constructor does not return normally. The name comes from
		// vcrClass, which is resolved once through classForName and then cached, so the message
		// always shows this base class name rather than the concrete subclass.
		if (this.getDebugState() >= WARNING)
			this.log(WARNING, (vcrClass == null
					? (vcrClass = classForName("com.evvato.duet.devicesdk.VCR"))
					: vcrClass).getName() + ": Exception while initializing VCR impl components.");
		throw new RuntimeException(VCR.class.getName() + ": Exception while initializing VCR impl components.", e);
	}
} // initImpl

/**
 * The <code>addMenuComponentListener</code> method adds a listener
 * called on generation of a menu event.
 *
 * @param component <code>IMenuComponentListener</code>
 */
public final void addMenuComponentListener(IMenuComponentListener component)
{
	// Declared final, like every add and remove listener method here, so a subclass cannot change
	// how listeners reach the component.
	m_mci.addMenuComponentListener(component);
} // addMenuComponentListener
/**
 * The <code>getMenuComponent</code> method returns
 * the <code>IMenuComponent</code> at the given index.
 *
 * @param index integer index value
 * @return <code>IMenuComponent</code> value
 */
public IMenuComponent getMenuComponent(int index)
{
	// The index is passed through unchanged; any range check is left to the menu component.
	return m_mci.getMenuComponent(index);
} // getMenuComponent
/**
 * The <code>getMenuComponentCount</code> method returns
 * the count of menu components.
 *
 * @return <code>int</code> value on count of components.
 */
public int getMenuComponentCount()
{
	// Paired with getMenuComponent: callers can use this count as the loop bound for its index.
	return  m_mci.getMenuComponentCount();
} // getMenuComponentCount
/**
 * The <code>moveMenuCursor</code> method moves the cursor in
 * the direction given by the <code>Navigation</code> value.
 *
 * @param direction <code>Navigation</code> value
 */
public void moveMenuCursor(Navigation direction)
{
	// Not final, so a subclass may override menu navigation while listener registration stays
	// fixed.
	m_mci.moveMenuCursor(direction);
} // moveMenuCursor
/**
 * The <code>pressMenuButton</code> method simulates pressing
 * the given menu button.
 *
 * @param button <code>Button</code> value
 */
public void pressMenuButton(Button button)
{
	// Overridable like the other menu commands.
	m_mci.pressMenuButton(button);
} // pressMenuButton
/**
 * The <code>removeMenuComponentListener</code> method accepts
 * an <code>IMenuComponentListener</code> object as a parameter
 * and removes it from the listeners.
 *
 * @param component <code>IMenuComponentListener</code>
 */
public final void removeMenuComponentListener(IMenuComponentListener component)
{
	m_mci.removeMenuComponentListener(component);
} // removeMenuComponentListener
/**
 * The <code>selectMenuItem</code> method simulates pressing
 * the SELECT menu button.
 */
public void selectMenuItem()
{
	// Calls the component's selectMenuItem directly rather than going through pressMenuButton, so
	// a subclass override of pressMenuButton does not change this path.
	m_mci.selectMenuItem();
} // selectMenuItem
/**
 * Protected, so index lookups are open to subclasses but are not part of the public interface.
 */
protected int getMenuComponentIndex()
{
	return m_mci.getMenuComponentIndex();
}  // getMenuComponentIndex
protected int getPowerComponentIndex()
{
	return m_pci.getPowerComponentIndex();
} // getPowerComponentIndex
/**
 * The <code>addPowerComponentListener</code> method adds an
 * <code>IPowerComponentListener</code> object to the list.
 *
 * @param listener <code>IPowerComponentListener</code>
 */
public final void addPowerComponentListener(IPowerComponentListener listener)
{
	// Power listeners are kept by m_pci, so anything this class forwards later to m_pci can reach
	// them.
	m_pci.addPowerComponentListener(listener);
} // addPowerComponentListener
/**
 * The <code>cyclePower</code> method causes power to cycle off and
 * on.
 */
public void cyclePower()
{
	// Separate from cyclePowerInternal: overriding one does not change the other, because each
	// calls its own method on m_pci.
	m_pci.cyclePower();
} // cyclePower
/**
 * The <code>getPower</code> method returns the current
 * power state value.
 *
 * @return <code>PowerState</code> value
 */
public PowerState getPower()
{
	// Returns whatever m_pci holds; this class keeps no power state of its own.
	return m_pci.getPower();
} // getPower
/**
 * The <code>getPowerComponent</code> method returns an
 * <code>IPowerComponent</code> value at the given index.
 *
 * @param index integer value
 * @return <code>IPowerComponent</code> value
 */
public IPowerComponent getPowerComponent(int index)
{
	return m_pci.getPowerComponent(index);
} // getPowerComponent
/**
 * The <code>getPowerComponentCount</code> method returns
 * the size of the power components list.
 *
 * @return <code>int</code> value on size of components list
 */
public int getPowerComponentCount()
{
	// Loop bound for getPowerComponent, which takes the index unchanged.
	return m_pci.getPowerComponentCount();
} // getPowerComponentCount
/**
 * The <code>processPowerEvent</code> method processes a power
 * event once the device data has been initialized.
 *
 * @param event <code>PowerComponentEvent</code>
 */
public final void processPowerEvent(PowerComponentEvent event)
{
// Until the device data is initialized, the event is discarded, not queued, so power events that
// arrive earlier never reach m_pci or its listeners.
if (isDataInitialized())
	m_pci.processPowerEvent(event);
} // processPowerEvent
/**
 * The <code>removePowerComponentListener</code> method accepts
 * an <code>IPowerComponentListener</code> object as a parameter
 * and removes it from the listeners list.
 *
 * @param listener <code>IPowerComponentListener</code>
 */
public final void removePowerComponentListener(IPowerComponentListener listener)
{
	m_pci.removePowerComponentListener(listener);
} // removePowerComponentListener
/**
 * The <code>setPower</code> method sets the power
 * state of the device to the given value.
 *
 * @param powerState <code>PowerState</code> value
 */
public void setPower(PowerState powerState)
{
	// Overridable public entry point; the internal variant below stays bound to m_pci even if this
	// one is overridden.
	m_pci.setPower(powerState);
} // setPower
public void cyclePowerInternal()
{
	m_pci.cyclePowerInternal();
} // cyclePowerInternal
public void setPowerInternal(PowerState state)
{
	// Public but not final, and kept apart from setPower so a subclass override of setPower does
	// not reroute this call.
	m_pci.setPowerInternal(state);
} // setPowerInternal
public void setPowerSensor(ISensorComponent sensor)
{
	// One of two overloads: this one takes a ready sensor component, and the next one takes a
	// NetLinx device and port number; both are passed through unchanged.
	m_pci.setPowerSensor(sensor);
} // setPowerSensor
public void setPowerSensor(NetLinxDevice sensorDevice, int powerSensorPort)
{
	// The device and port are handed to m_pci as given; the shown code does not check them.
	m_pci.setPowerSensor(sensorDevice, powerSensorPort);
} // setPowerSensor
protected void updatePowerState(PowerState powerState)
{
	// Protected route through which a subclass reports a power state to m_pci.
	m_pci.updatePowerState(powerState);
} // updatePowerState
/**
 * The <code>addSourceSelectComponentListener</code> method adds an
 * <code>ISourceSelectComponentListener</code> to the list.
 *
 * @param listener <code>ISourceSelectComponentListener</code>
 */
public final void addSourceSelectComponentListener(ISourceSelectComponentListener listener)
{
	// Source select listeners live in m_ssci, alongside the input source list that the add and
	// remove methods below change.
	m_ssci.addSourceSelectComponentListener(listener);
} // addSourceSelectComponentListener
/**
 * The <code>cycleInputSource</code> method cycles the device
 * through its inputs.
 */
public void cycleInputSource()
{
	// Distinct from cycleInputSelect further down; each maps to its own method on m_ssci.
	m_ssci.cycleInputSource();
} // cycleInputSource
/**
 * The <code>getInputSource</code> method returns the current
 * <code>InputSourceSelectInfo</code> value for the device.
 *
 * @return <code>InputSourceSelectInfo</code>.
 */
public InputSourceSelectInfo getInputSource()
{
	// Returns the component's current value; no copy or cache is kept here.
	return m_ssci.getInputSource();
} // getInputSource
/**
 * The <code>getSourceSelectComponent</code> method returns an
 * <code>ISourceSelectComponent</code> value at the given index.
 *
 * @param index integer value
 * @return <code>ISourceSelectComponent</code> value
 */
public ISourceSelectComponent getSourceSelectComponent(int index)
{
	// The index is not checked here; getSourceSelectComponentCount gives the bound.
	return m_ssci.getSourceSelectComponent(index);
} // getSourceSelectComponent
/**
 * The <code>getSourceSelectComponentCount</code> method returns
 * the size of the source select component list.
 *
 * @return <code>int</code> value on size of component list
 */
public int getSourceSelectComponentCount()
{
	return m_ssci.getSourceSelectComponentCount();
} // getSourceSelectComponentCount
/**
 * The <code>getSourceSelectDisplayText</code> method takes a
 * <code>InputSourceSelect</code> value specifying one of the
 * input source components and returns an array of strings containing
 * the display text of the selections for that component.
 *
 * @param component <code>InputSourceSelect</code>
 * @return <code>String</code> array
 */
public String[] getSourceSelectDisplayText(InputSourceSelect component)
{
	// First of three overloads: by component type it returns an array, by type and position one
	// string, and by InputSourceSelectInfo one string.
	return m_ssci.getSourceSelectDisplayText(component);
} // getSourceSelectDisplayText
/**
 * The <code>getSourceSelectDisplayText</code> method takes a
 * <code>InputSourceSelect</code> value and an integer giving
 * the position in that component's list.
 * It returns a <code>String</code> describing the source select list text.
 *
 * @param component <code>InputSourceSelect</code>
 * @param state <code>int</code>
 * @return <code>String</code>
 */
public String getSourceSelectDisplayText(InputSourceSelect component, int state)
{
	// The position is handed on unchanged, so its range rules are those of m_ssci.
	return m_ssci.getSourceSelectDisplayText(component,state);
} // getSourceSelectDisplayText
/**
 * The <code>getSourceSelectDisplayText</code> method takes a
 * <code>InputSourceSelectInfo</code> and returns the existing
 * text value for that specific input source.
 *
 * @param source <code>InputSourceSelectInfo</code>
 * @return <code>String</code>
 */
public String getSourceSelectDisplayText(InputSourceSelectInfo source)
{
	// Looks up by a whole InputSourceSelectInfo rather than by component type and position.
	return m_ssci.getSourceSelectDisplayText(source);
} // getSourceSelectDisplayText
public List getSourceSelectValues()
{
	// Returns a raw List typed by m_ssci; this class adds no element type.
	return m_ssci.getSourceSelectValues();
} // getSourceSelectValues
/**
 * The <code>processInputSourceEvent</code> method processes an input
 * source event once the device data has been initialized.
 *
 * @param event <code>SourceSelectComponentEvent</code>
 */
public final void processInputSourceEvent(SourceSelectComponentEvent event)
{
// Gated like the power event: input source events are discarded until isDataInitialized is true.
if (isDataInitialized())
	m_ssci.processInputSourceEvent(event);
} // processInputSourceEvent
/**
 * The <code>removeSourceSelectComponentListener</code> removes an
 * <code>ISourceSelectComponentListener</code> from the list.
 *
 * @param listener <code>ISourceSelectComponentListener</code>
 */
public final void removeSourceSelectComponentListener(ISourceSelectComponentListener listener)
{
	m_ssci.removeSourceSelectComponentListener(listener);
} // removeSourceSelectComponentListener
/**
 * The <code>setInputSource</code> method takes two parameters, the
 * <code>InputSourceSelect</code> value that describes
 * the selection component type and an index of the selection number.
 *
 * @param component <code>InputSourceSelect</code>
 * @param selection <code>int</code>
 */
public void setInputSource(InputSourceSelect component, int selection)
{
	// Takes the component type and a selection number; the overload below takes the two joined as
	// InputSourceSelectInfo.
	m_ssci.setInputSource(component, selection);
} // setInputSource
/**
 * The <code>setInputSource</code> method accepts the new input source
 * as the parameter.
 *
 * @param selection <code>InputSourceSelectInfo</code>
 */
public void setInputSource(InputSourceSelectInfo selection)
{
	// Same target component as the two-argument form, so either form changes the single source
	// selection held by m_ssci.
	m_ssci.setInputSource(selection);
} // setInputSource
protected int getSourceSelectComponentIndex()
{
	return m_ssci.getSourceSelectComponentIndex();
} // getSourceSelectComponentIndex
/**
 * Protected, so only subclasses can add selectable inputs, either by component type and number or
 * by InputSourceSelectInfo, each with its display text.
 */
protected void addInputSourceSelectInfo(InputSourceSelect comp, int numInComp, String displayText)
{
	m_ssci.addInputSourceSelectInfo(comp, numInComp, displayText);
} // addInputSourceSelectInfo
/**
 * The InputSourceSelectInfo form of the add above; the display string goes in with it.
 */
protected void addInputSourceSelectInfo(InputSourceSelectInfo selection, String displayString)
{
	m_ssci.addInputSourceSelectInfo(selection, displayString);
} // addInputSourceSelectInfo
/**
 * Two overloads mirror setInputSource, but these are protected and meant for subclasses reporting
 * the current input.
 */
protected void updateInputSource(InputSourceSelect inputSourceComponent, int num)
{
	m_ssci.updateInputSource(inputSourceComponent, num);
} // updateInputSource
protected void updateInputSource(InputSourceSelectInfo inputSource)
{
	m_ssci.updateInputSource(inputSource);
} // updateInputSource
/**
 * Despite its broad name, this clears only the source select component; menu, power, tuner and
 * tape state are untouched.
 */
protected void removeAll()
{
	m_ssci.removeAll();
} // removeAll
/**
 * Removal takes the same arguments as the matching addInputSourceSelectInfo, including the display
 * string.
 */
protected void removeInputSourceSelectInfo(InputSourceSelect composite, int selection, String displayString)
{
	m_ssci.removeInputSourceSelectInfo(composite, selection, displayString);
} // removeInputSourceSelectInfo
protected void removeInputSourceSelectInfo(InputSourceSelectInfo source, String displayString)
{
	m_ssci.removeInputSourceSelectInfo(source, displayString);
} // removeInputSourceSelectInfo
/**
 * Input count, properties and selection come from m_ssci and match what updateInputCount,
 * updateInputProperties and updateInputSelect last handed it.
 */
public int getInputCount()
{
	return m_ssci.getInputCount();
} // getInputCount
public String[] getInputProperties()
{
	return m_ssci.getInputProperties();
} // getInputProperties
public String getInputProperty(int selection)
{
	return m_ssci.getInputProperty(selection);
} // getInputProperty
public int getInputSelect()
{
	return m_ssci.getInputSelect();
} // getInputSelect
/**
 * Not gated on isDataInitialized, unlike processInputSelectEvent, so count events reach m_ssci at
 * any time.
 */
public void processInputCountEvent(SourceSelectComponentEvent event)
{
	m_ssci.processInputCountEvent(event);
} // processInputCountEvent
/**
 * Also ungated; properties events are forwarded at once.
 */
public void processInputPropertiesEvent(SourceSelectComponentEvent event)
{
	m_ssci.processInputPropertiesEvent(event);
} // processInputPropertiesEvent
/**
 * Also ungated, like the count and properties events.
 */
public void processInputPropertyEvent(SourceSelectComponentEvent event)
{
	m_ssci.processInputPropertyEvent(event);
} // processInputPropertyEvent
public void processInputSelectEvent(SourceSelectComponentEvent event)
{
// The only gated one among the input count, properties, property and select events; a select event
// before initialization is dropped.
if (isDataInitialized())
	m_ssci.processInputSelectEvent(event);
} // processInputSelectEvent
public void processInputGroupSelectEvent(SourceSelectComponentEvent event)
{
	// Group select events are forwarded without the isDataInitialized check.
	m_ssci.processInputGroupSelectEvent(event);
} // processInputGroupSelectEvent
public int getInputGroupSelect()
{
	return m_ssci.getInputGroupSelect();
} // getInputGroupSelect
public void setInputGroupSelect(int selection)
{
	m_ssci.setInputGroupSelect(selection);
} // setInputGroupSelect
public void cycleInputSelect()
{
	// Calls m_ssci.cycleInputSelect, a method separate from the cycleInputSource used above.
	m_ssci.cycleInputSelect();
} // cycleInputSelect
public void setInputSelect(int selection)
{
	m_ssci.setInputSelect(selection);
} // setInputSelect
/**
 * Protected update methods for input count, properties, property and selection; each passes its
 * value straight to m_ssci.
 */
protected void updateInputCount(int count)
{
	m_ssci.updateInputCount(count);
} // updateInputCount
protected void updateInputProperties(String[] properties)
{
	m_ssci.updateInputProperties(properties);
} // updateInputProperties
protected void updateInputProperty(String inputProperty)
{
	m_ssci.updateInputProperty(inputProperty);
} // updateInputProperty
protected void updateInputSelect(int selection)
{
	m_ssci.updateInputSelect(selection);
} // updateInputSelect
/**
 * The <code>addTunerStationComponentListener</code> method adds
 * an <code>ITunerStationComponentListener</code> into the listener
 * list.
 *
 * @param component <code>ITunerStationComponentListener</code>
 */
public final void addTunerStationComponentListener(ITunerStationComponentListener component)
{
	// Tuner station listeners are kept by m_tsci, which also receives every tuner event below.
	m_tsci.addTunerStationComponentListener(component);
} // addTunerStationComponentListener
/**
 * The <code>cycleBand</code> method cycles the band/mode of the tuner.
 */
public void cycleBand()
{
	// Tuner commands such as cycling band, display info and preset groups are public and
	// overridable.
	m_tsci.cycleBand();
} // cycleBand
/**
 * The <code>cycleDisplayInfo</code> method cycles the station
 * information shown on the display.
 */
public void cycleDisplayInfo()
{
	m_tsci.cycleDisplayInfo();
} // cycleDisplayInfo
/**
 * The <code>cycleStationPresetGroup</code> method cycles through the
 * station preset groups.
 */
public void cycleStationPresetGroup()
{
	m_tsci.cycleStationPresetGroup();
} // cycleStationPresetGroup
/**
 * The <code>decrementStation</code> method decrements the current frequency.
 */
public void decrementStation()
{
	// Paired with incrementStation; each calls its own method on m_tsci.
	m_tsci.decrementStation();
} // decrementStation
/**
 * The <code>getBand</code> method gets the band/mode of the tuner.
 *
 * @return <code>TunerBand</code>
 */
public TunerBand getBand()
{
	// Band and station values come straight from m_tsci; nothing is cached here.
	return m_tsci.getBand();
} // getBand
/**
 * The <code>getStation</code> method returns the current station/frequency.
 *
 * @return <code>String</code>
 */
public String getStation()
{
	return m_tsci.getStation();
} // getStation
/**
 * The <code>getStationPreset</code> method returns an integer representing
 * the current selected station preset.
 *
 * @return <code>int</code>
 */
public int getStationPreset()
{
	return m_tsci.getStationPreset();
} // getStationPreset
/**
 * The <code>getTunerBandDisplayText</code> method takes a
 * <code>TunerBand</code> value and returns the display string
 * for the band.
 *
 * @param band <code>TunerBand</code>
 * @return <code>String</code>
 */
public String getTunerBandDisplayText(TunerBand band)
{
	// The band is passed on unchanged to find its display text.
	return m_tsci.getTunerBandDisplayText(band);
} // getTunerBandDisplayText
public List getTunerBandValues()
{
	// Raw List from m_tsci; setTunerBandList is the protected counterpart for subclasses.
	return m_tsci.getTunerBandValues();
} // getTunerBandValues
/**
 * The <code>getTunerStationComponent</code> method gets the
 * <code>ITunerStationComponent</code> value at the given index.
 *
 * @return <code>ITunerStationComponent</code>
 */
public ITunerStationComponent getTunerStationComponent(int index)
{
	// Index passed through unchanged; getTunerStationComponentCount gives the bound.
	return m_tsci.getTunerStationComponent(index);
} // getTunerStationComponent
/**
 * The <code>getTunerStationComponentCount</code> method returns the number of
 * <code>ITunerStationComponent</code> values in the list.
 *
 * @return <code>int</code>
 */
public int getTunerStationComponentCount()
{
	return m_tsci.getTunerStationComponentCount();
} //getTunerStationComponentCount
/**
 * The <code>gotoPreviousStation</code> method causes the
 * tuner to return to the previous station/frequency.
 */
public void gotoPreviousStation()
{
	// Forwarded with no arguments.
	m_tsci.gotoPreviousStation();
} // gotoPreviousStation
/**
 * The <code>incrementStation</code> method increments the
 * current station.
 */
public void incrementStation()
{
	m_tsci.incrementStation();
} // incrementStation
/**
 * The <code>nextStationPreset</code> method advances
 * the current station preset to the next one listed.
 */
public void nextStationPreset()
{
	// Preset stepping and setStationPreset all go to m_tsci, which holds the current preset.
	m_tsci.nextStationPreset();
} // nextStationPreset
/**
 * The <code>previousStationPreset</code> method causes the
 * station to select the previous station preset.
 */
public void previousStationPreset()
{
	m_tsci.previousStationPreset();
} // previousStationPreset
/**
 * The <code>processBandEvent</code> method processes events
 * involving the band/mode of the tuner once the device data
 * has been initialized.
 *
 * @param event <code>TunerStationComponentEvent</code>
 */
public final void processBandEvent(TunerStationComponentEvent event)
{
// Band events before data initialization are discarded.
if (isDataInitialized())
	m_tsci.processBandEvent(event);
} // processBandEvent
/**
 * The <code>processStationEvent</code> method processes
 * event for the current station tuned.
 *
 * @param event <code>TunerStationComponentEvent</code>
 */
public final void processStationEvent(TunerStationComponentEvent event)
{
// Station events follow the same gate, so early station reports never reach m_tsci.
if (isDataInitialized())
	m_tsci.processStationEvent(event);
} // processStationEvent
/**
 * The <code>processStationPresetEvent</code> method processes
 * events for the current station preset.
 *
 * @param event <code>TunerStationComponentEvent</code>
 */
public final void processStationPresetEvent(TunerStationComponentEvent event)
{
// Gated, unlike processStationPresetSelectEvent and the other preset property events further down.
if (isDataInitialized())
	m_tsci.processStationPresetEvent(event);
} // processStationPresetEvent
/**
 * The <code>removeTunerStationComponentListener</code> method
 * removes an <code>ITunerStationComponentListener</code> from
 * the list.
 *
 * @param component  <code>ITunerStationComponentListener</code>
 */
public final void removeTunerStationComponentListener(ITunerStationComponentListener component)
{
	m_tsci.removeTunerStationComponentListener(component);
} // removeTunerStationComponentListener
/**
 * The <code>scanStation</code> method scans the tuner
 * up or down from the current station.
 */
public void scanStation(StationSearchCommand direction)
{
	// Scan and seek both take a StationSearchCommand and pass it on unchanged.
	m_tsci.scanStation(direction);
} // scanStation
/**
 * The <code>seekStation</code> method seeks the tuner
 * up or down from the current station.
 */
public void seekStation(StationSearchCommand direction)
{
	m_tsci.seekStation(direction);
} // seekStation
/**
 * The <code>setBand</code> method sets the band/mode of the
 * tuner.
 *
 * @param band <code>TunerBand</code>
 */
public void setBand(TunerBand band)
{
	// Public setter; updateTunerBand below is the protected path for subclasses.
	m_tsci.setBand(band);
} // setBand
/**
 * The <code>setStation</code> method accepts a <code>String</code>
 * value as a parameter representing the frequency to set.
 *
 * @param station <code>String</code>
 */
public void setStation(String station)
{
	// The station is passed on as a String; nothing here parses or checks it.
	m_tsci.setStation(station);
} // setStation
/**
 * The <code>setStationPreset</code> method sets the current station
 * preset to the integer value passed as a parameter.
 *
 * @param preset <code>int</code>
 */
public void setStationPreset(int preset)
{
	m_tsci.setStationPreset(preset);
} // setStationPreset
/**
 * Preset count comes from m_tsci, which updateStationPresetCount feeds.
 */
public int getStationPresetCount()
{
	return m_tsci.getStationPresetCount();
} // getStationPresetCount
/**
 * Hands the raw mappings list to m_tsci; whether it is copied depends on m_tsci.
 */
protected void setTunerBandList(List mappings)
{
	m_tsci.setTunerBandList(mappings);
} // setTunerBandList
/**
 * Protected tuner update methods, each passing its single value straight to m_tsci.
 */
protected void updateStation(String newStation)
{
	m_tsci.updateStation(newStation);
} // updateStation
protected void updateStationPreset(int stationPreset)
{
	m_tsci.updateStationPreset(stationPreset);
} // updateStationPreset
protected void updateTunerBand(TunerBand band)
{
	m_tsci.updateTunerBand(band);
} // updateTunerBand
protected void updateStationPresetCount(int stationCount)
{
	m_tsci.updateStationPresetCount(stationCount);
} // updateStationPresetCount
protected void updateStationPresetProperties(String[] properties)
{
	m_tsci.updateStationPresetProperties(properties);
} // updateStationPresetProperties
protected void updateStationPresetProperty(String property)
{
	m_tsci.updateStationPresetProperty(property);
} // updateStationPresetProperty
/**
 * Preset, band and tuner component selection updates each go to their own method on m_tsci.
 */
protected void updateStationPresetSelect(int selection)
{
	m_tsci.updateStationPresetSelect(selection);
} // updateStationPresetSelect
protected void updateTunerBandProperties(String[] properties)
{
	m_tsci.updateTunerBandProperties(properties);
} // updateTunerBandProperties
protected void updateTunerBandProperty(String property)
{
	m_tsci.updateTunerBandProperty(property);
} // updateTunerBandProperty
protected void updateTunerBandPropertyCount(int count)
{
	m_tsci.updateTunerBandPropertyCount(count);
} // updateTunerBandPropertyCount
protected void updateTunerBandSelect(int selection)
{
	m_tsci.updateTunerBandSelect(selection);
} // updateTunerBandSelect
protected void updateTunerComponentProperties(String[] properties)
{
	m_tsci.updateTunerComponentProperties(properties);
} // updateTunerComponentProperties
protected void updateTunerComponentProperty(String property)
{
	m_tsci.updateTunerComponentProperty(property);
} // updateTunerComponentProperty
protected void updateTunerComponentPropertyCount(int count)
{
	m_tsci.updateTunerComponentPropertyCount(count);
} // updateTunerComponentPropertyCount
protected void updateTunerComponentSelect(int selection)
{
	m_tsci.updateTunerComponentSelect(selection);
} // updateTunerComponentSelect
/**
 * Protected, like the other component index getters.
 */
protected int getTunerStationComponentIndex()
{
	return m_tsci.getTunerStationComponentIndex();
} // getTunerStationComponentIndex
/**
 * Preset, band and tuner component property getters and setters below all read or write m_tsci.
 */
public String[] getStationPresetProperties()
{
	return m_tsci.getStationPresetProperties();
} // getStationPresetProperties
public String getStationPresetProperty(int index)
{
	return m_tsci.getStationPresetProperty(index);
} // getStationPresetProperty
public int getStationPresetSelect()
{
	return m_tsci.getStationPresetSelect();
} // getStationPresetSelect
public void setStationPresetSelect(int index)
{
	m_tsci.setStationPresetSelect(index);
} // setStationPresetSelect
public int getTunerBandPropertyCount()
{
	return m_tsci.getTunerBandPropertyCount();
} // getTunerBandPropertyCount
public String[] getTunerBandProperties()
{
	return m_tsci.getTunerBandProperties();
} // getTunerBandProperties
public String getTunerBandProperty(int index)
{
	return m_tsci.getTunerBandProperty(index);
} // getTunerBandProperty
public int getTunerBandSelect()
{
	return m_tsci.getTunerBandSelect();
} // getTunerBandSelect
public void setTunerBandSelect(int index)
{
	m_tsci.setTunerBandSelect(index);
} // setTunerBandSelect
public int getTunerComponentPropertyCount()
{
	return m_tsci.getTunerComponentPropertyCount();
} // getTunerComponentPropertyCount
public String[] getTunerComponentProperties()
{
	return m_tsci.getTunerComponentProperties();
} // getTunerComponentProperties
public String getTunerComponentProperty(int index)
{
	return m_tsci.getTunerComponentProperty(index);
} // getTunerComponentProperty
public int getTunerComponentSelect()
{
	return m_tsci.getTunerComponentSelect();
} // getTunerComponentSelect
public void setTunerComponentSelect(int index)
{
	m_tsci.setTunerComponentSelect(index);
} // setTunerComponentSelect
/**
 * From here to processTunerComponentSelectEvent, every preset, band and tuner component event is
 * forwarded without the isDataInitialized check.
 */
public void processStationPresetCountEvent(TunerStationComponentEvent event)
{
	m_tsci.processStationPresetCountEvent(event);
} // processStationPresetCountEvent
public void processStationPresetPropertiesEvent(TunerStationComponentEvent event)
{
	m_tsci.processStationPresetPropertiesEvent(event);
} // processStationPresetPropertiesEvent
public void processStationPresetPropertyEvent(TunerStationComponentEvent event)
{
	m_tsci.processStationPresetPropertyEvent(event);
} // processStationPresetPropertyEvent
/**
 * Ungated, though processStationPresetEvent above is gated.
 */
public void processStationPresetSelectEvent(TunerStationComponentEvent event)
{
	m_tsci.processStationPresetSelectEvent(event);
} // processStationPresetSelectEvent
public void processTunerBandPropertyCountEvent(TunerStationComponentEvent event)
{
	m_tsci.processTunerBandPropertyCountEvent(event);
} // processTunerBandPropertyCountEvent
public void processTunerBandPropertiesEvent(TunerStationComponentEvent event)
{
	m_tsci.processTunerBandPropertiesEvent(event);
} // processTunerBandPropertiesEvent
public void processTunerBandPropertyEvent(TunerStationComponentEvent event)
{
	m_tsci.processTunerBandPropertyEvent(event);
} // processTunerBandPropertyEvent
public void processTunerBandSelectEvent(TunerStationComponentEvent event)
{
	m_tsci.processTunerBandSelectEvent(event);
} // processTunerBandSelectEvent
/**
 * Forwards through this class's own processTunerComponentPropertyCountEvent rather than to m_tsci,
 * so a subclass override of that method also catches calls made under this name.
 */
public void processTunerComponenentPropertyCountEvent(TunerStationComponentEvent event)
{
	processTunerComponentPropertyCountEvent(event);
} // processTunerComponenentPropertyCountEvent
/**
 * Routed through processTunerComponentPropertiesEvent, so overriding that method covers both
 * names.
 */
public void processTunerComponenentPropertiesEvent(TunerStationComponentEvent event)
{
	processTunerComponentPropertiesEvent(event);
} // processTunerComponenentPropertiesEvent
/**
 * Routed through processTunerComponentPropertyEvent in the same way.
 */
public void processTunerComponenentPropertyEvent(TunerStationComponentEvent event)
{
	processTunerComponentPropertyEvent(event);
} // processTunerComponenentPropertyEvent
/**
 * Reached either directly or from the method of the similar name above.
 */
public void processTunerComponentPropertyCountEvent(TunerStationComponentEvent event)
{
	m_tsci.processTunerComponentPropertyCountEvent(event);
} // processTunerComponentPropertyCountEvent
public void processTunerComponentPropertiesEvent(TunerStationComponentEvent event)
{
	m_tsci.processTunerComponentPropertiesEvent(event);
} // processTunerComponentPropertiesEvent
public void processTunerComponentPropertyEvent(TunerStationComponentEvent event)
{
	m_tsci.processTunerComponentPropertyEvent(event);
} // processTunerComponentPropertyEvent
public void processTunerComponentSelectEvent(TunerStationComponentEvent event)
{
	m_tsci.processTunerComponentSelectEvent(event);
} // processTunerComponentSelectEvent
/**
 * Protected, like the other component index getters.
 */
protected int getTapeTransportComponentIndex()
{
	return m_ttci.getTapeTransportComponentIndex();
} // getTapeTransportComponentIndex
/**
 * The <code>addTapeTransportComponentListener</code> method adds a listener that
 * implements <code>ITapeTransportComponentListener</code> to the list of listeners.
 * @param listener <code>ITapeTransportComponentListener</code>
 */
public final void addTapeTransportComponentListener(ITapeTransportComponentListener listener)
{
	// Tape transport listeners live in m_ttci, which also receives the tape events below.
	m_ttci.addTapeTransportComponentListener(listener);
} // addTapeTransportComponentListener
/**
 * The <code>cycleSearchSpeed</code> method cycles through the
 * different transport search speeds.
 */
public void cycleSearchSpeed()
{
	// Tape commands are overridable; the protected update methods are the subclass route for
	// reporting device state.
	m_ttci.cycleSearchSpeed();
} // cycleSearchSpeed
/**
 * The <code>ejectTape</code> method causes the tape to eject.
 */
public void ejectTape()
{
	// Forwarded with no arguments.
	m_ttci.ejectTape();
} // ejectTape
/**
 * The <code>getTapeTransport</code> method gets the
 * current <code>TapeTransport</code> value.
 * @return <code>TapeTransport</code>
 */
public TapeTransport getTapeTransport()
{
	return m_ttci.getTapeTransport();
} // getTapeTransport
/**
 * The <code>getTapeTransportComponent</code> method gets the tape transport component at the
 * index in the list of tape transport components.
 *
 * @param index <code>int</code>
 * @return <code>ITapeTransportComponent</code>
 */
public ITapeTransportComponent getTapeTransportComponent(int index)
{
	return m_ttci.getTapeTransportComponent(index);
} // getTapeTransportComponent
/**
 * The <code>getTapeTransportComponentCount</code> method gets the count of tape
 * transport components.
 * @return <code>int</code>
 */
public int getTapeTransportComponentCount()
{
	return m_ttci.getTapeTransportComponentCount();
} // getTapeTransportComponentCount
/**
 * The <code>isRecordLocked</code> method returns the state of the record lock.
 *
 * @return <code>boolean</code>
 */
public boolean isRecordLocked()
{
	// Record lock, counter notification and tape loaded flags are read from m_ttci;
	// updateRecordLocked, updateTapeCounterNotification and updateTapeLoaded feed them.
	return m_ttci.isRecordLocked();
} // isRecordLocked
/**
 * The <code>isTapeCounterNotificationOn</code> method returns the state of whether
 * the counter notification is enabled.
 *
 * @return <code>boolean</code>
 */
public boolean isTapeCounterNotificationOn()
{
	return m_ttci.isTapeCounterNotificationOn();
} // isTapeCounterNotificationOn
/**
 * The <code>getTapeCounter</code> method returns
 * a value from the tape counter.
 * @return <code>MediaTime</code>
 */
public MediaTime getTapeCounter()
{
	// Returns the MediaTime m_ttci holds, fed by updateTapeCounter.
	return m_ttci.getTapeCounter();
} // getTapeCounter
/**
 * The <code>isTapeLoaded</code> method returns the state of whether
 * the tape is loaded.
 *
 * @return <code>boolean</code>
 */
public boolean isTapeLoaded()
{
	return m_ttci.isTapeLoaded();
} // isTapeLoaded
/**
 * The <code>processTapeCounterEvent</code> method processes a tape
 * counter event once the device data has been initialized.
 * @param counter <code>TapeTransportComponentEvent</code>
 */
public final void processTapeCounterEvent(TapeTransportComponentEvent counter)
{
// Tape counter events before initialization are discarded, not queued.
if (isDataInitialized())
	m_ttci.processTapeCounterEvent(counter);
} // processTapeCounterEvent
/**
 * The <code>processTapeLoadedEvent</code> method processes the event of the tape being
 * loaded into the device.
 * @param event <code>TapeTransportComponentEvent</code>
 */
public final void processTapeLoadedEvent(TapeTransportComponentEvent event)
{
// Same gate for tape loaded events.
if (isDataInitialized())
	m_ttci.processTapeLoadedEvent(event);
} // processTapeLoadedEvent
/**
 * The <code>processTapeRecordLockedEvent</code> method processes the
 * event of the tape device being record locked.
 * @param event <code>TapeTransportComponentEvent</code>
 */
public final void processTapeRecordLockedEvent(TapeTransportComponentEvent event)
{
// Same gate for record lock events.
if (isDataInitialized())
	m_ttci.processTapeRecordLockedEvent(event);
} // processTapeRecordLockedEvent
/**
 * The <code>processTapeTransportEvent</code> method processes the
 * transport event.
 *
 * @param event <code>TapeTransportComponentEvent</code>
 */
public final void processTapeTransportEvent(TapeTransportComponentEvent event)
{
// Same gate; all four tape events are final, so subclasses cannot remove the check.
if (isDataInitialized())
	m_ttci.processTapeTransportEvent(event);
} // processTapeTransportEvent
/**
 * The <code>removeTapeTransportComponentListener</code> method accepts
 * an <code>ITapeTransportComponentListener</code> object as a parameter
 * and removes it from the listeners list.
 *
 * @param listener <code>ITapeTransportComponentListener</code>
 */
public final void removeTapeTransportComponentListener(ITapeTransportComponentListener listener)
{
	m_ttci.removeTapeTransportComponentListener(listener);
} // removeTapeTransportComponentListener
/**
 * The <code>resetTapeCounter</code> method resets the
 * tape counter.
 */
public void resetTapeCounter()
{
	// Forwarded with no arguments.
	m_ttci.resetTapeCounter();
} // resetTapeCounter
/**
 * The <code>setTapeCounterNotificationOn</code> method enables or disables
 * the notification of changes in the tape counter.
 *
 * @param state <code>boolean</code>
 */
public void setTapeCounterNotificationOn(boolean state)
{
	// The boolean is passed on unchanged; reading it back goes through
	// isTapeCounterNotificationOn.
	m_ttci.setTapeCounterNotificationOn(state);
} // setTapeCounterNotificationOn
/**
 * The <code>setTapeTransport</code> method sets the transport state to the value passed
 * as a parameter.
 *
 * @param transport <code>TapeTransport</code>
 */
public void setTapeTransport(TapeTransport transport)
{
	// Public transport setter; updateTapeTransport is the protected path for reported state.
	m_ttci.setTapeTransport(transport);
} // setTapeTransport
/**
 * Protected tape update methods, each passing its value straight to m_ttci.
 */
protected void updateRecordLocked(boolean state)
{
	m_ttci.updateRecordLocked(state);
} //updateRecordLocked
protected void updateTapeCounter(MediaTime newTime)
{
	m_ttci.updateTapeCounter(newTime);
} //updateTapeCounter
protected void updateTapeCounterNotification(boolean state)
{
	m_ttci.updateTapeCounterNotification(state);
} // updateTapeCounterNotification
protected void updateTapeLoaded(boolean loaded)
{
	m_ttci.updateTapeLoaded(loaded);
} // updateTapeLoaded
protected void updateTapeTransport(TapeTransport transport)
{
	m_ttci.updateTapeTransport(transport);
} // updateTapeTransport
/**
 * The <code>addVCRComponentListener</code> method adds a component listener.
 * @param listener <code>IVCRComponentListener</code>
 */
public final void addVCRComponentListener(IVCRComponentListener listener)
{
	// The only public VCR component methods are listener add and remove; its lookups below are
	// protected.
	m_vcrci.addVCRComponentListener(listener);
} // addVCRComponentListener
/**
 * The <code>removeVCRComponentListener</code> method removes a component listener.
 * @param listener <code>IVCRComponentListener</code>
 */
public final void removeVCRComponentListener(IVCRComponentListener listener)
{
	m_vcrci.removeVCRComponentListener(listener);
} // removeVCRComponentListener
/**
 * Protected, unlike the public getters of the other components, so only subclasses can reach VCR
 * components by index.
 */
protected IVCRComponent getVCRComponent(int index)
{
	return m_vcrci.getVCRComponent(index);
} // getVCRComponent
protected int getVCRComponentCount()
{
	return m_vcrci.getVCRComponentCount();
} // getVCRComponentCount
protected int getVCRComponentIndex()
{
	return m_vcrci.getVCRComponentIndex();
} // getVCRComponentIndex

public void refresh()
{
	// Components are refreshed in creation order; if one throws, those after it are skipped.
	m_mci.refresh();
	m_pci.refresh();
	m_ssci.refresh();
	m_tsci.refresh();
	m_ttci.refresh();
	m_vcrci.refresh();
} // refresh

public void reinitialize()
{
	// Same order and same rule: an exception from one component stops the rest from being
	// reinitialized.
	m_mci.reinitialize();
	m_pci.reinitialize();
	m_ssci.reinitialize();
	m_tsci.reinitialize();
	m_ttci.reinitialize();
	m_vcrci.reinitialize();
} // reinitialize

// Loads a class by name, turning a missing class into a NoClassDefFoundError.
static Class classForName(String cls)
{
	// Turning the checked exception into an Error lets initImpl's ternary call this without a
	// throws clause; since the call sits inside a catch block, such an Error would leave the
	// constructor.
	try { return Class.forName(cls); }
	catch (ClassNotFoundException cnfe) { throw new NoClassDefFoundError(cnfe.getMessage()); }
} // classForName

// Lazily resolved by initImpl when logging.
static Class vcrClass;
} // VCR class
