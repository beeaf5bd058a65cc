/*
 * Gives concrete monitor modules a single object that serves display, menu, monitor, power,
 * source-select and volume requests by forwarding every call to one of six component objects.
 * initImpl builds those six components once in each constructor, passing the module itself to
 * each. After that, every interface method is a one-line delegation to the matching field. Calls
 * arrive on two paths. Clients use add/remove listener, get, set, adjust and cycle calls.
 * Subclasses push device feedback through the protected update methods and the public process
 * methods. Most process methods drop events until isDataInitialized reports true, and refresh and
 * reinitialize fan out to all six components in one fixed order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DisplayComponentEvent;
import com.evvato.duet.devicesdk.component.DisplayComponentImpl;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IDisplayComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IMonitorComponent2;
import com.evvato.duet.devicesdk.component.IMonitorComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.MonitorComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.MultiScreenSelect;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.VideoType;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * <p/>
 * The Monitor DeviceSDK monitor class
 * </p>
 */
public abstract class Monitor extends Module implements IMonitor4 {
	
	/**
	 * Serves every display call (picture adjustments, aspect ratio, freeze, mute, PIP, active
	 * window, video type); null until initImpl assigns it, and it is never reassigned afterwards.
	 */
	private DisplayComponentImpl m_dci = null;
	/**
	 * Serves the menu navigation calls and the menu listener list; assigned second in initImpl, which
	 * fails the module's construction if a component's constructor throws.
	 */
	private MenuComponentImpl m_mci = null;
	/**
	 * Serves only listener registration, component lookup, count and index for the monitor
	 * interface; assigned third in initImpl.
	 */
	private MonitorComponentImpl m_monitor_ci = null;
	/**
	 * Serves power state, power cycling, the internal power entry points and the power sensor;
	 * assigned fourth in initImpl.
	 */
	private PowerComponentImpl m_pci = null;
	/**
	 * Serves input source, input select, input group and input property calls, and owns the input
	 * source select list that subclasses fill; assigned fifth in initImpl.
	 */
	private SourceSelectComponentImpl m_ssci = null;
	/**
	 * Serves volume level, mute, presets and ramp; assigned last in initImpl, so any earlier
	 * constructor failure leaves it null.
	 */
	private VolumeComponentImpl m_vci = null;

	/////////////////////////////
	// Public Constructors:
	/////////////////////////////

	/**
	 * <p/>
	 * Default constructor.
	 * </p>
	 */
	public Monitor()
	{
		// Module's constructor must finish before initImpl runs, because each component receives
		// this and may use the Module base while it is being built.
		super ();
		// Until this returns, all six component fields are null, so any delegating method reached
		// from inside the super constructor would throw NullPointerException.
		initImpl ();
	}

	/**
	 * <p/>
	 * Constructor for the Monitor class.
	 * </p>
	 *
	 * @param context the self contained bundle context for this device module.
	 * @param device	the NetLinxDevice representing access to the NetLinx master device.
	 * @param props the property settings for an instance of an object of this class.
	 * @see Module
	 */
	public Monitor(BundleContext context, NetLinxDevice device, Properties props)
	{
		// Hands the bundle context, NetLinx device and properties to Module first, so the base is
		// fully configured before the components are created from it.
		super (context, device, props);
		// Builds the same six components as the no-argument constructor does, in the same order,
		// so both construction paths leave the module in the same shape.
		initImpl ();
	}

	/////////////////////////////
	// Public Methods:
	/////////////////////////////

	// IDisplayComponent interface.

	/**
	 * <p/>
	 * Adds an IDisplayComponentListener to this monitor module.
	 * </p>
	 *
	 * @param l the IDisplayComponentListener to be added.
	 * @see #removeDisplayComponentListener
	 */
	public final void addDisplayComponentListener (IDisplayComponentListener l)
	{
		// Declared final so a subclass cannot intercept registration; the listener list lives
		// inside the display component, not in Monitor.
		m_dci.addDisplayComponentListener (l);
	}

	/**
	 * <p/>
	 * Adjusts the brightness of the display.
	 * </p>
	 *
	 * @param the_status the relative adjustment.
	 * @see #adjustColor
	 * @see #adjustContrast
	 * @see #adjustSharpness
	 * @see #adjustTint
	 * @see #getBrightness
	 * @see #setBrightness
	 */
	public void adjustBrightness (int the_status)
	{
		// The relative step is passed through unchanged, and Monitor applies no bounds or clamping
		// of its own; getBrightness reads from the same component.
		m_dci.adjustBrightness (the_status);
	}

	/**
	 * <p/>
	 * Adjusts the color of the display.
	 * </p>
	 *
	 * @param the_status the relative adjustment.
	 * @see #adjustBrightness
	 * @see #adjustContrast
	 * @see #adjustSharpness
	 * @see #adjustTint
	 * @see #getColor
	 * @see #setColor
	 */
	public void adjustColor (int the_status)
	{
		// Same pattern as adjustBrightness: the signed step goes straight to the display
		// component, which decides how it changes the stored color.
		m_dci.adjustColor (the_status);
	}

	/**
	 * <p/>
	 * Adjusts the contrast of the display.
	 * </p>
	 *
	 * @param the_status the relative adjustment.
	 * @see #adjustBrightness
	 * @see #adjustColor
	 * @see #adjustSharpness
	 * @see #adjustTint
	 * @see #getContrast
	 * @see #setContrast
	 */
	public void adjustContrast (int the_status)
	{
		// Relative contrast step forwarded without checking sign or size.
		m_dci.adjustContrast (the_status);
	}

	/**
	 * <p/>
	 * Adjusts the sharpness of the display.
	 * </p>
	 *
	 * @param the_status the relative adjustment.
	 * @see #adjustBrightness
	 * @see #adjustColor
	 * @see #adjustContrast
	 * @see #adjustTint
	 * @see #getSharpness
	 * @see #setSharpness
	 */
	public void adjustSharpness (int the_status)
	{
		// Relative sharpness step forwarded without checking sign or size.
		m_dci.adjustSharpness (the_status);
	}

	/**
	 * <p/>
	 * Adjusts the tint of the display.
	 * </p>
	 *
	 * @param the_status the relative adjustment.
	 * @see #adjustBrightness
	 * @see #adjustColor
	 * @see #adjustContrast
	 * @see #adjustSharpness
	 * @see #getTint
	 * @see #setTint
	 */
	public void adjustTint (int the_status)
	{
		// Relative tint step forwarded without checking sign or size.
		m_dci.adjustTint (the_status);
	}

	/**
	 * <p/>
	 * Cycles to the next aspect ratio.
	 * </p>
	 *
	 * @see #getAspectRatio
	 * @see #getAspectRatioValues
	 * @see #setAspectRatio
	 */
	public void cycleAspectRatio ()
	{
		// Takes no argument; which aspect ratio follows the current one is decided inside the
		// display component, presumably from the list given to setAspectRatioList.
		m_dci.cycleAspectRatio ();
	}

	/**
	 * <p/>
	 * Cycles the freeze.
	 * </p>
	 *
	 * @see #isFreezeOn
	 * @see #setFreezeOn
	 */
	public void cycleFreeze ()
	{
		// Toggle-style request that takes no argument; isFreezeOn reads the state afterwards from
		// the same component.
		m_dci.cycleFreeze ();
	}

	/**
	 * <p/>
	 * Cycles the picture mute.
	 * </p>
	 *
	 * @see #isPictureMuteOn
	 * @see #setPictureMuteOn
	 */
	public void cyclePictureMute ()
	{
		// Toggle-style request whose next state the display component chooses; pairs with
		// setPictureMuteOn for an explicit value.
		m_dci.cyclePictureMute ();
	}

	/**
	 * <p/>
	 * Cycles the picture in picture.
	 * </p>
	 *
	 * @see #isPIPOn
	 * @see #setPIPOn
	 */
	public void cyclePIP ()
	{
		// Toggle-style PIP request; setPIPOn is the explicit counterpart, and both go to the
		// display component.
		m_dci.cyclePIP ();
	}

	/**
	 * <p/>
	 * Cycles the picture in picture position.
	 * </p>
	 */
	public void cyclePIPPosition ()
	{
		// Position cycling has no getter or setter on Monitor; it exists only as this forwarded
		// cycle request.
		m_dci.cyclePIPPosition ();
	}

	/**
	 * <p/>
	 * Gets the active window.
	 * </p>
	 *
	 * @see #getMultiScreenSelectValues
	 * @see #setActiveWindow
	 */
	public MultiScreenSelect getActiveWindow()
	{
		// Returns whatever value the display component currently holds; Monitor keeps no copy, so
		// the result changes as soon as updateActiveWindow or an event reaches the component.
		return m_dci.getActiveWindow ();
	}

	/**
	 * <p/>
	 * Gets the aspect ratio.
	 * </p>
	 *
	 * @see #cycleAspectRatio
	 * @see #getAspectRatioValues
	 * @see #setAspectRatio
	 */
	public AspectRatio getAspectRatio()
	{
		// Read straight from the display component each time, so it reflects the last set, update
		// or processed aspect ratio event held there.
		return m_dci.getAspectRatio ();
	}

	/**
	 * <p/>
	 * Gets the display text for the specified aspect ratio.
	 * </p>
	 *
	 * @param the_value the aspect ratio.
	 */
	public String getAspectRatioDisplayText (AspectRatio the_value)
	{
		// The lookup is done entirely by the display component; any AspectRatio passed in,
		// including one absent from the values list, goes through unchecked.
		return m_dci.getAspectRatioDisplayText (the_value);
	}

	/**
	 * <p/>
	 * Gets the list of aspect ratio values.
	 * </p>
	 *
	 * @see #cycleAspectRatio
	 * @see #getAspectRatio
	 * @see #setAspectRatio
	 */
	public List getAspectRatioValues()
	{
		// Returns the display component's list as it comes back, with no copying by Monitor;
		// setAspectRatioList is the protected way to populate it.
		return m_dci.getAspectRatioValues ();
	}

	/**
	 * <p/>
	 * Gets the brightness of the display.
	 * </p>
	 *
	 * @see #adjustBrightness
	 * @see #setBrightness
	 */
	public int getBrightness()
	{
		// No caching here; each call asks the display component again.
		return m_dci.getBrightness ();
	}

	/**
	 * <p/>
	 * Gets the color of the display.
	 * </p>
	 *
	 * @see #adjustColor
	 * @see #setColor
	 */
	public int getColor()
	{
		// No caching here; each call asks the display component again.
		return m_dci.getColor ();
	}

	/**
	 * <p/>
	 * Gets the contrast of the display.
	 * </p>
	 *
	 * @see #adjustContrast
	 * @see #setContrast
	 */
	public int getContrast()
	{
		// No caching here; each call asks the display component again.
		return m_dci.getContrast ();
	}

	/**
	 * <p/>
	 * Gets the display component at the specified index.
	 * </p>
	 *
	 * @param the_index the index into the set of sub-component descriptions.
	 */
	public IDisplayComponent getDisplayComponent (int the_index)
	{
		// The index is forwarded without a range check against getDisplayComponentCount; how an
		// out-of-range value is handled depends on the display component.
		return m_dci.getDisplayComponent (the_index);
	}

	/**
	 * <p/>
	 * Gets the number of display components.
	 * </p>
	 */
	public int getDisplayComponentCount()
	{
		// Upper bound the caller should respect when indexing getDisplayComponent.
		return m_dci.getDisplayComponentCount ();
	}

	/**
	 * <p/>
	 * Gets the display text for the specified multi-screen select value.
	 * </p>
	 *
	 * @param the_value the multi-screen select value.
	 */
	public String getMultiScreenSelectDisplayText (MultiScreenSelect the_value)
	{
		// Text lookup for a window value, done entirely by the display component.
		return m_dci.getMultiScreenSelectDisplayText (the_value);
	}

	/**
	 * <p/>
	 * Gets the list of multi-screen select values.
	 * </p>
	 *
	 * @see #getActiveWindow
	 * @see #setActiveWindow
	 */
	public List getMultiScreenSelectValues()
	{
		// Returns the display component's list as it comes back; subclasses fill it through
		// setMultiScreenSelectList.
		return m_dci.getMultiScreenSelectValues ();
	}

	/**
	 * <p/>
	 * Gets the sharpness of the display.
	 * </p>
	 *
	 * @see #adjustSharpness
	 * @see #setSharpness
	 */
	public int getSharpness()
	{
		// No caching here; each call asks the display component again.
		return m_dci.getSharpness ();
	}

	/**
	 * <p/>
	 * Gets the tint of the display.
	 * </p>
	 *
	 * @see #adjustTint
	 * @see #setTint
	 */
	public int getTint()
	{
		// No caching here; each call asks the display component again.
		return m_dci.getTint ();
	}

	/**
	 * <p/>
	 * Gets the video type.
	 * </p>
	 *
	 * @see #setVideoType
	 */
	public VideoType getVideoType()
	{
		// Returns the video type held by the display component, which updateVideoType and
		// processVideoTypeEvent also feed.
		return m_dci.getVideoType ();
	}

	/**
	 * <p/>
	 * Indicates whether the freeze is on.
	 * </p>
	 *
	 * @see #cycleFreeze
	 * @see #setFreezeOn
	 */
	public boolean isFreezeOn()
	{
		// Read straight from the display component, so it reflects set, cycle, update and
		// processed freeze events alike.
		return m_dci.isFreezeOn ();
	}

	/**
	 * <p/>
	 * Indicates whether the picture mute is on.
	 * </p>
	 *
	 * @see #cyclePictureMute
	 * @see #setPictureMuteOn
	 */
	public boolean isPictureMuteOn()
	{
		// Read straight from the display component; there is no separate Monitor-side mute flag
		// for the picture.
		return m_dci.isPictureMuteOn ();
	}

	/**
	 * <p/>
	 * Indicates whether the picture in picture is on.
	 * </p>
	 *
	 * @see #cyclePIP
	 * @see #setPIPOn
	 */
	public boolean isPIPOn()
	{
		// Read straight from the display component; setPIPOn, cyclePIP, updatePIPOn and
		// processPIPEvent all target the same object.
		return m_dci.isPIPOn ();
	}

	/**
	 * <p/>
	 * The process active window event method called by subclasses when the monitor transmits a active window status to
	 * the client.
	 * </p>
	 *
	 * @param the_event the active window event.
	 * @see #updateActiveWindow
	 */
	public final void processActiveWindowEvent (DisplayComponentEvent the_event)
	{
		// An event that arrives while isDataInitialized is false is discarded, not queued, so a
		// subclass that fires events too early loses them; the method is final so this gate cannot
		// be overridden.
		if (isDataInitialized ())
			m_dci.processActiveWindowEvent (the_event);
	}

	/**
	 * <p/>
	 * The process aspect ratio event method called by subclasses when the monitor transmits a aspect ratio status to the
	 * client.
	 * </p>
	 *
	 * @param the_event the aspect ratio event.
	 * @see #updateAspectRatio
	 */
	public final void processAspectRatioEvent (DisplayComponentEvent the_event)
	{
		// Same initialization gate: aspect ratio events are dropped, not queued, before data is
		// initialized.
		if (isDataInitialized ())
			m_dci.processAspectRatioEvent (the_event);
	}

	/**
	 * <p/>
	 * The process brightness event method called by subclasses when the monitor transmits a brightness status to the
	 * client.
	 * </p>
	 *
	 * @param the_event the brightness event.
	 * @see #updateBrightness
	 */
	public final void processBrightnessEvent (DisplayComponentEvent the_event)
	{
		// Brightness events are forwarded only after data initialization; an earlier one is
		// silently lost.
		if (isDataInitialized ())
			m_dci.processBrightnessEvent (the_event);
	}

	/**
	 * <p/>
	 * The process color event method called by subclasses when the monitor transmits a color status to the client.
	 * </p>
	 *
	 * @param the_event the color event.
	 * @see #updateColor
	 */
	public final void processColorEvent (DisplayComponentEvent the_event)
	{
		// Color events are forwarded only after data initialization; an earlier one is silently
		// lost.
		if (isDataInitialized ())
			m_dci.processColorEvent (the_event);
	}

	/**
	 * <p/>
	 * The process contrast event method called by subclasses when the monitor transmits a contrast status to the client.
	 * </p>
	 *
	 * @param the_event the contrast event.
	 * @see #updateContrast
	 */
	public final void processContrastEvent (DisplayComponentEvent the_event)
	{
		// Contrast events are forwarded only after data initialization; an earlier one is silently
		// lost.
		if (isDataInitialized ())
			m_dci.processContrastEvent (the_event);
	}

	/**
	 * <p/>
	 * The process freeze event method called by subclasses when the monitor transmits a freeze status to the client.
	 * </p>
	 *
	 * @param the_event the freeze event.
	 * @see #updateFreeze
	 */
	public final void processFreezeEvent (DisplayComponentEvent the_event)
	{
		// Freeze events are forwarded only after data initialization; an earlier one is silently
		// lost.
		if (isDataInitialized ())
			m_dci.processFreezeEvent (the_event);
	}

	/**
	 * <p/>
	 * The process picture mute event method called by subclasses when the monitor transmits a picture mute status to the
	 * client.
	 * </p>
	 *
	 * @param the_event the picture mute event.
	 * @see #updatePictureMute
	 */
	public final void processPictureMuteEvent (DisplayComponentEvent the_event)
	{
		// Picture mute events are forwarded only after data initialization; an earlier one is
		// silently lost.
		if (isDataInitialized ())
			m_dci.processPictureMuteEvent (the_event);
	}

	/**
	 * <p/>
	 * The process picture in picture event method called by subclasses when the monitor transmits a picture in picture
	 * status to the client.
	 * </p>
	 *
	 * @param the_event the picture in picture event.
	 * @see #updatePIPOn
	 */
	public final void processPIPEvent (DisplayComponentEvent the_event)
	{
		// PIP events are forwarded only after data initialization; an earlier one is silently
		// lost.
		if (isDataInitialized ())
			m_dci.processPIPEvent (the_event);
	}

	/**
	 * <p/>
	 * The process sharpness event method called by subclasses when the monitor transmits a sharpness status to the client.
	 * </p>
	 *
	 * @param the_event the sharpness event.
	 * @see #updateSharpness
	 */
	public final void processSharpnessEvent (DisplayComponentEvent the_event)
	{
		// Sharpness events are forwarded only after data initialization; an earlier one is
		// silently lost.
		if (isDataInitialized ())
			m_dci.processSharpnessEvent (the_event);
	}

	/**
	 * <p/>
	 * The process tint event method called by subclasses when the monitor transmits a tint status to the client.
	 * </p>
	 *
	 * @param the_event the tint event.
	 * @see #updateTint
	 */
	public final void processTintEvent (DisplayComponentEvent the_event)
	{
		// Tint events are forwarded only after data initialization; an earlier one is silently
		// lost.
		if (isDataInitialized ())
			m_dci.processTintEvent (the_event);
	}

	/**
	 * <p/>
	 * The process video type event method called by subclasses when the monitor transmits a video type status to the
	 * client.
	 * </p>
	 *
	 * @param the_event the video type event.
	 * @see #updateVideoType
	 */
	public final void processVideoTypeEvent (DisplayComponentEvent the_event)
	{
		// Video type events are forwarded only after data initialization; an earlier one is
		// silently lost.
		if (isDataInitialized ())
			m_dci.processVideoTypeEvent (the_event);
	}

	/**
	 * <p/>
	 * Removes an IDisplayComponentListener from this monitor module.
	 * </p>
	 *
	 * @param l the IDisplayComponentListener to be removed.
	 * @see #addDisplayComponentListener
	 */
	public final void removeDisplayComponentListener (IDisplayComponentListener l)
	{
		// Final like its add counterpart; removal acts on the display component's listener list.
		m_dci.removeDisplayComponentListener (l);
	}

	/**
	 * <p/>
	 * Sets the active window.
	 * </p>
	 *
	 * @param the_value the active window to set.
	 * @see #getActiveWindow
	 * @see #getMultiScreenSelectValues
	 */
	public void setActiveWindow (MultiScreenSelect the_value)
	{
		// Client request path for the window; the protected updateActiveWindow is the separate
		// path for values the device reports.
		m_dci.setActiveWindow (the_value);
	}

	/**
	 * <p/>
	 * Sets the aspect ratio.
	 * </p>
	 *
	 * @param the_value the aspect ratio to set.
	 * @see #cycleAspectRatio
	 * @see #getAspectRatio
	 * @see #getAspectRatioValues
	 */
	public void setAspectRatio (AspectRatio the_value)
	{
		// Client request path; the value is not checked against getAspectRatioValues here.
		m_dci.setAspectRatio (the_value);
	}

	/**
	 * <p/>
	 * Sets the brightness of the display.
	 * </p>
	 *
	 * @param the_value the brightness to set
	 * @see #adjustBrightness
	 * @see #getBrightness
	 */
	public void setBrightness (int the_value)
	{
		// Absolute value forwarded without range checking; compare adjustBrightness, which sends a
		// relative step.
		m_dci.setBrightness (the_value);
	}

	/**
	 * <p/>
	 * Sets the color of the display.
	 * </p>
	 *
	 * @param the_value the color to set
	 * @see #adjustColor
	 * @see #getColor
	 */
	public void setColor (int the_value)
	{
		// Absolute color value forwarded without range checking.
		m_dci.setColor (the_value);
	}

	/**
	 * <p/>
	 * Sets the contrast of the display.
	 * </p>
	 *
	 * @param the_value the contrast to set
	 * @see #adjustContrast
	 * @see #getContrast
	 */
	public void setContrast (int the_value)
	{
		// Absolute contrast value forwarded without range checking.
		m_dci.setContrast (the_value);
	}

	/**
	 * <p/>
	 * Sets the freeze.
	 * </p>
	 *
	 * @param on indicates whether the freeze is on.
	 * @see #cycleFreeze
	 * @see #isFreezeOn
	 */
	public void setFreezeOn (boolean on)
	{
		// Explicit on/off request; unlike cycleFreeze, the caller chooses the resulting state.
		m_dci.setFreezeOn (on);
	}

	/**
	 * <p/>
	 * Sets the picture mute.
	 * </p>
	 *
	 * @param on indicates whether the picture mute is on.
	 * @see #cyclePictureMute
	 * @see #isPictureMuteOn
	 */
	public void setPictureMuteOn (boolean on)
	{
		// Explicit on/off request for picture mute.
		m_dci.setPictureMuteOn (on);
	}

	/**
	 * <p/>
	 * Sets the picture in picture.
	 * </p>
	 *
	 * @param on indicates whether the picture in picture is  on.
	 * @see #cyclePIP
	 * @see #isPIPOn
	 */
	public void setPIPOn (boolean on)
	{
		// Explicit on/off request for PIP.
		m_dci.setPIPOn (on);
	}

	/**
	 * <p/>
	 * Sets the sharpness of the display.
	 * </p>
	 *
	 * @param the_value the sharpness to set.
	 * @see #adjustSharpness
	 * @see #getSharpness
	 */
	public void setSharpness (int the_value)
	{
		// Absolute sharpness value forwarded without range checking.
		m_dci.setSharpness (the_value);
	}

	/**
	 * <p/>
	 * Sets the tint of the display.
	 * </p>
	 *
	 * @param the_value the tint to set
	 * @see #adjustTint
	 * @see #getTint
	 */
	public void setTint (int the_value)
	{
		// Absolute tint value forwarded without range checking.
		m_dci.setTint (the_value);
	}

	/**
	 * <p/>
	 * Sets the video type.
	 * </p>
	 *
	 * @param the_value the video type to set.
	 * @see #getVideoType
	 */
	public void setVideoType (VideoType the_value)
	{
		// Client request for a video type; updateVideoType is the device-feedback counterpart.
		m_dci.setVideoType (the_value);
	}

	/**
	 * <p/>
	 * Swaps the picture in picture between the primary and secondary image.
	 * </p>
	 */
	public void swapPIP()
	{
		// Forwarded with no state kept here; whether anything changes depends on the display
		// component.
		m_dci.swapPIP ();
	}

	/**
	 * <p/>
	 * Sets the aspect ratio list.
	 * </p>
	 *
	 * @param the_list the aspect ratio list.
	 * @see #getAspectRatioValues
	 */
	protected void setAspectRatioList (List the_list)
	{
		// Protected so only the concrete module supplies its aspect ratio choices; this is the
		// list that getAspectRatioValues returns.
		m_dci.setAspectRatioList (the_list);
	}

	/**
	 * <p/>
	 * Sets the multi-screen select list.
	 * </p>
	 *
	 * @param the_list the multi-screen select list.
	 * @see #getMultiScreenSelectValues
	 */
	protected void setMultiScreenSelectList (List the_list)
	{
		// Protected so only the concrete module supplies the window choices that
		// getMultiScreenSelectValues returns.
		m_dci.setMultiScreenSelectList (the_list);
	}

	/**
	 * <p/>
	 * The update active window method may be called by subclasses to indicate the monitor has reported the current active
	 * window.
	 * </p>
	 *
	 * @param the_value the active window value.
	 * @see #getActiveWindow
	 * @see #setActiveWindow
	 */
	protected void updateActiveWindow (MultiScreenSelect the_value)
	{
		// Subclass feedback path; unlike processActiveWindowEvent, it has no isDataInitialized
		// gate in Monitor.
		m_dci.updateActiveWindow (the_value);
	}

	/**
	 * <p/>
	 * The update aspect ratio method may be called by subclasses to indicate the monitor has reported the current aspect
	 * ratio.
	 * </p>
	 *
	 * @param the_value the aspect ratio value.
	 * @see #cycleAspectRatio
	 * @see #getAspectRatio
	 * @see #setAspectRatio
	 */
	protected void updateAspectRatio (AspectRatio the_value)
	{
		// Feedback path for aspect ratio; it reaches the display component with no initialization
		// gate.
		m_dci.updateAspectRatio (the_value);
	}

	/**
	 * <p/>
	 * The update brightness method may be called by subclasses to indicate the monitor has reported the current
	 * brightness.
	 * </p>
	 *
	 * @param the_value the brightness value.
	 * @see #adjustBrightness
	 * @see #getBrightness
	 * @see #setBrightness
	 */
	protected void updateBrightness (int the_value)
	{
		// Feedback path for brightness with no initialization gate in Monitor.
		m_dci.updateBrightness (the_value);
	}

	/**
	 * <p/>
	 * The update color method may be called by subclasses to indicate the monitor has reported the current color.
	 * </p>
	 *
	 * @param the_value the color value.
	 * @see #adjustColor
	 * @see #getColor
	 * @see #setColor
	 */
	protected void updateColor (int the_value)
	{
		// Feedback path for color with no initialization gate in Monitor.
		m_dci.updateColor (the_value);
	}

	/**
	 * <p/>
	 * The update contrast method may be called by subclasses to indicate the monitor has reported the current contrast.
	 * </p>
	 *
	 * @param the_value the contrast value.
	 * @see #adjustContrast
	 * @see #getContrast
	 * @see #setContrast
	 */
	protected void updateContrast (int the_value)
	{
		// Feedback path for contrast with no initialization gate in Monitor.
		m_dci.updateContrast (the_value);
	}

	/**
	 * <p/>
	 * The update freeze method may be called by subclasses to indicate the monitor has reported the current freeze state.
	 * </p>
	 *
	 * @param the_value the freeze value.
	 * @see #cycleFreeze
	 * @see #isFreezeOn
	 * @see #setFreezeOn
	 */
	protected void updateFreeze (boolean the_value)
	{
		// Feedback path for freeze with no initialization gate in Monitor.
		m_dci.updateFreeze (the_value);
	}

	/**
	 * <p/>
	 * The update picture mute method may be called by subclasses to indicate the monitor has reported the current picture
	 * mute state.
	 * </p>
	 *
	 * @param the_value the picture mute value.
	 * @see #cyclePictureMute
	 * @see #isPictureMuteOn
	 * @see #setPictureMuteOn
	 */
	protected void updatePictureMute (boolean the_value)
	{
		// Feedback path for picture mute with no initialization gate in Monitor.
		m_dci.updatePictureMute (the_value);
	}

	/**
	 * <p/>
	 * The update picture in picture method may be called by subclasses to indicate the monitor has reported the current
	 * picture in picture state.
	 * </p>
	 *
	 * @param the_value the picture in picture value.
	 * @see #cyclePIP
	 * @see #isPIPOn
	 * @see #setPIPOn
	 */
	protected void updatePIPOn (boolean the_value)
	{
		// Feedback path for PIP with no initialization gate in Monitor.
		m_dci.updatePIPOn (the_value);
	}

	/**
	 * <p/>
	 * The update sharpness method may be called by subclasses to indicate the monitor has reported the current
	 * sharpness.
	 * </p>
	 *
	 * @param the_value the sharpness value.
	 * @see #adjustSharpness
	 * @see #getSharpness
	 * @see #setSharpness
	 */
	protected void updateSharpness (int the_value)
	{
		// Feedback path for sharpness with no initialization gate in Monitor.
		m_dci.updateSharpness (the_value);
	}

	/**
	 * <p/>
	 * The update tint method may be called by subclasses to indicate the monitor has reported the current tint.
	 * </p>
	 *
	 * @param the_value the tint value.
	 * @see #adjustTint
	 * @see #getTint
	 * @see #setTint
	 */
	protected void updateTint (int the_value)
	{
		// Feedback path for tint with no initialization gate in Monitor.
		m_dci.updateTint (the_value);
	}

	/**
	 * <p/>
	 * The update video type method may be called by subclasses to indicate the monitor has reported the current video type.
	 * </p>
	 *
	 * @param the_value the video type value.
	 * @see #getVideoType
	 * @see #setVideoType
	 */
	protected void updateVideoType (VideoType the_value)
	{
		// Feedback path for video type with no initialization gate in Monitor.
		m_dci.updateVideoType (the_value);
	}

	/**
	 * <p/>
	 * Gets the display component index.
	 * </p>
	 */
	protected int getDisplayComponentIndex()
	{
		// Index is owned and reported by the display component; Monitor stores none of its own.
		return m_dci.getDisplayComponentIndex ();
	}

	/**
	 * <p/>
	 * Gets the aspect ratio count.
	 * </p>
	 */
	public int getAspectRatioCount()
	{
		// The aspect ratio count, properties and select group works by integer selection and
		// string properties, alongside the AspectRatio-typed methods above; both groups are served
		// by the same display component.
		return m_dci.getAspectRatioCount ();
	}

	/**
	 * <p/>
	 * Gets the aspect ratio properties.
	 * </p>
	 */
	public String[] getAspectRatioProperties()
	{
		// Returns the array the display component hands back; Monitor makes no copy.
		return m_dci.getAspectRatioProperties ();
	}

	/**
	 * <p/>
	 * Gets the aspect ratio property at the specified index.
	 * </p>
	 */
	public String getAspectRatioProperty (int the_index)
	{
		// The index goes through unchecked against getAspectRatioCount.
		return m_dci.getAspectRatioProperty (the_index);
	}

	/**
	 * <p/>
	 * Gets the aspect ratio select.
	 * </p>
	 */
	public int getAspectRatioSelect()
	{
		// Integer selection kept by the display component; setAspectRatioSelect and
		// updateAspectRatioSelect change it from the client and device sides.
		return m_dci.getAspectRatioSelect ();
	}

	/**
	 * <p/>
	 * Updates the aspect ratio count.
	 * </p>
	 *
	 * @param the_count the aspect ratio count.
	 */
	protected void updateAspectRatioCount (int the_count)
	{
		// Device-side report of how many aspect ratio entries exist.
		m_dci.updateAspectRatioCount (the_count);
	}

	/**
	 * <p/>
	 * Updates the aspect ratio property.
	 * </p>
	 *
	 * @param the_property the aspect ratio property.
	 */
	protected void updateAspectRatioProperty (String the_property)
	{
		// Device-side report of a single property string.
		m_dci.updateAspectRatioProperty (the_property);
	}

	/**
	 * <p/>
	 * Updates the aspect ratio properties.
	 * </p>
	 *
	 * @param the_properties the aspect ratio properties.
	 */
	protected void updateAspectRatioProperties (String[] the_properties)
	{
		// Device-side report of the whole property array; the reference is passed on as is.
		m_dci.updateAspectRatioProperties (the_properties);
	}

	/**
	 * <p/>
	 * Updates the aspect ratio select.
	 * </p>
	 *
	 * @param the_select the aspect ratio select.
	 */
	protected void updateAspectRatioSelect (int the_select)
	{
		// Device-side report of the selected entry, with no initialization gate here.
		m_dci.updateAspectRatioSelect (the_select);
	}

	/**
	 * <p/>
	 * The process aspect ratio count event method called by subclasses when the monitor transmits a aspect ratio count
	 * status to the client.
	 * </p>
	 *
	 * @param the_event the aspect ratio count event.
	 * @see #updateAspectRatioCount
	 */
	public void processAspectRatioCountEvent (DisplayComponentEvent the_event)
	{
		// Forwarded without an isDataInitialized check, so count events reach the display
		// component even before data is initialized, unlike processAspectRatioSelectEvent.
		m_dci.processAspectRatioCountEvent (the_event);
	}

	/**
	 * <p/>
	 * The process aspect ratio properties event method called by subclasses when the monitor transmits a aspect ratio
	 * properties status to the client.
	 * </p>
	 *
	 * @param the_event the aspect ratio properties event.
	 * @see #updateAspectRatioProperties
	 */
	public void processAspectRatioPropertiesEvent (DisplayComponentEvent the_event)
	{
		// Also forwarded without an initialization gate, and not final, so a subclass may override
		// it.
		m_dci.processAspectRatioPropertiesEvent (the_event);
	}

	/**
	 * <p/>
	 * The process aspect ratio property event method called by subclasses when the monitor transmits a aspect ratio property
	 * status to the client.
	 * </p>
	 *
	 * @param the_event the aspect ratio property event.
	 * @see #updateAspectRatioProperty
	 */
	public void processAspectRatioPropertyEvent (DisplayComponentEvent the_event)
	{
		// Also forwarded without an initialization gate, and not final.
		m_dci.processAspectRatioPropertyEvent (the_event);
	}

	/**
	 * <p/>
	 * The process aspect ratio select event method called by subclasses when the monitor transmits a aspect ratio select
	 * status to the client.
	 * </p>
	 *
	 * @param the_event the aspect ratio select event.
	 * @see #updateAspectRatioSelect
	 */
	public void processAspectRatioSelectEvent (DisplayComponentEvent the_event)
	{
		// The only event in the aspect ratio count/property/select group that is gated: select
		// events are dropped until data is initialized.
		if (isDataInitialized ())
			m_dci.processAspectRatioSelectEvent (the_event);
	}

	/**
	 * <p/>
	 * Sets the aspect ratio select.
	 * </p>
	 *
	 * @param the_value the aspect ratio select to set.
	 * @see #getAspectRatioSelect
	 * @see #updateAspectRatioSelect
	 */
	public void setAspectRatioSelect (int the_value)
	{
		// Client request for a selection index; no check against getAspectRatioCount is made here.
		m_dci.setAspectRatioSelect (the_value);
	}

	//////////////////////////////////
	// IMenuComponent interface.
	//////////////////////////////////

	/**
	 * <p/>
	 * Adds an IMenuComponentListener to this monitor module.
	 * </p>
	 *
	 * @param l the IMenuComponentListener to be added.
	 * @see #removeMenuComponentListener
	 */
	public final void addMenuComponentListener (IMenuComponentListener l)
	{
		// Final; the menu listener list belongs to the menu component.
		m_mci.addMenuComponentListener (l);
	}

	/**
	 * <p/>
	 * Gets the menu component at the specified index.
	 * </p>
	 *
	 * @param the_index the index into the set of menu component descriptions.
	 */
	public IMenuComponent getMenuComponent (int the_index)
	{
		// The index is not checked against getMenuComponentCount before forwarding.
		return m_mci.getMenuComponent (the_index);
	}

	/**
	 * <p/>
	 * Gets the number of menu components.
	 * </p>
	 */
	public int getMenuComponentCount()
	{
		// Upper bound for indexing getMenuComponent.
		return m_mci.getMenuComponentCount ();
	}

	/**
	 * <p/>
	 * Moves the menu cursor in the specified direction.
	 * </p>
	 *
	 * @param the_direction the direction in which to move the menu cursor.
	 */
	public void moveMenuCursor (Navigation the_direction)
	{
		// Direction passed through untouched; Monitor keeps no menu cursor state.
		m_mci.moveMenuCursor (the_direction);
	}

	/**
	 * <p/>
	 * Presses the specified menu button.
	 * </p>
	 *
	 * @param the_button the button to press.
	 */
	public void pressMenuButton (Button the_button)
	{
		// Button passed through untouched to the menu component.
		m_mci.pressMenuButton (the_button);
	}

	/**
	 * <p/>
	 * Removes an IMenuComponentListener from this monitor module.
	 * </p>
	 *
	 * @param l the IMenuComponentListener to be removed.
	 * @see #addMenuComponentListener
	 */
	public final void removeMenuComponentListener (IMenuComponentListener l)
	{
		// Final; removal acts on the menu component's listener list.
		m_mci.removeMenuComponentListener (l);
	}

	/**
	 * <p/>
	 * Selects the menu item.
	 * </p>
	 */
	public void selectMenuItem()
	{
		// Argument-free request; what counts as the current item is tracked, if at all, inside the
		// menu component.
		m_mci.selectMenuItem ();
	}

	/**
	 * <p/>
	 * Gets the menu component index.
	 * </p>
	 */
	protected int getMenuComponentIndex()
	{
		// Index reported by the menu component.
		return m_mci.getMenuComponentIndex ();
	}

	//////////////////////////////////
	// IMonitorComponent interface.
	//////////////////////////////////

	/**
	 * <p/>
	 * Adds an IMonitorComponentListener to this monitor module.
	 * </p>
	 *
	 * @param l the IMonitorComponentListener to be added.
	 * @see #removeMonitorComponentListener
	 */
	public final void addMonitorComponentListener (IMonitorComponentListener l)
	{
		// Final; registration goes to the monitor component, which carries no state getters of its
		// own on this class.
		m_monitor_ci.addMonitorComponentListener (l);
	}

	/**
	 * <p/>
	 * Removes an IMonitorComponentListener from this monitor module.
	 * </p>
	 *
	 * @param l the IMonitorComponentListener to be removed.
	 * @see #addMonitorComponentListener
	 */
	public final void removeMonitorComponentListener (IMonitorComponentListener l)
	{
		// Final; removal acts on the monitor component's listener list.
		m_monitor_ci.removeMonitorComponentListener (l);
	}

	/**
	 * <p/>
	 * Gets the monitor component at the specified index.
	 * </p>
	 *
	 * @param the_index the index into the set of monitor component descriptions.
	 */
	public IMonitorComponent2 getMonitorComponent (int the_index)
	{
		// Returns the IMonitorComponent2 view; the index is not range-checked here.
		return m_monitor_ci.getMonitorComponent (the_index);
	}
	
	/**
	 * <p/>
	 * Gets the number of monitor components.
	 * </p>
	 */
	public int getMonitorComponentCount()
	{
		// Upper bound for indexing getMonitorComponent.
		return m_monitor_ci.getMonitorComponentCount ();
	}

	/**
	 * <p/>
	 * Gets the monitor component index.
	 * </p>
	 */
	protected int getMonitorComponentIndex()
	{
		// Index reported by the monitor component.
		return m_monitor_ci.getMonitorComponentIndex ();
	}

	//////////////////////////////////
	// IPowerComponent interface.
	//////////////////////////////////

	/**
	 * <p/>
	 * Adds an IPowerComponentListener to this monitor module.
	 * </p>
	 *
	 * @param l the IPowerComponentListener to be added.
	 * @see #removePowerComponentListener
	 */
	public final void addPowerComponentListener (IPowerComponentListener l)
	{
		// Final; the power listener list belongs to the power component.
		m_pci.addPowerComponentListener (l);
	}

	/**
	 * <p/>
	 * Cycles the power state.
	 * </p>
	 */
	public void cyclePower()
	{
		// Client-facing toggle; cyclePowerInternal is a separate entry point that reaches a
		// different power component method.
		m_pci.cyclePower ();
	}

	/**
	 * <p/>
	 * Gets the current power state.
	 * </p>
	 */
	public PowerState getPower()
	{
		// Read straight from the power component, so it reflects set, cycle, update and processed
		// power events.
		return m_pci.getPower ();
	}

	/**
	 * <p/>
	 * Gets the power component at the specified index.
	 * </p>
	 *
	 * @param the_index the index into the set of power component descriptions.
	 */
	public IPowerComponent getPowerComponent (int the_index)
	{
		// The index is not range-checked before forwarding.
		return m_pci.getPowerComponent (the_index);
	}

	/**
	 * <p/>
	 * Gets the number of power components.
	 * </p>
	 */
	public int getPowerComponentCount()
	{
		// Upper bound for indexing getPowerComponent.
		return m_pci.getPowerComponentCount ();
	}

	/**
	 * <p/>
	 * The process power event method processes all IPowerComponent events.
	 * </p>
	 *
	 * @param the_event the power component event.
	 * @see PowerComponentEvent
	 * @see #updatePowerState
	 */
	public final void processPowerEvent (PowerComponentEvent the_event)
	{
		// Power events are dropped, not queued, until isDataInitialized is true; the method is
		// final so the gate cannot be bypassed.
		if (isDataInitialized ())
			m_pci.processPowerEvent (the_event);
	}

	/**
	 * <p/>
	 * Removes an IPowerComponentListener from this monitor module.
	 * </p>
	 *
	 * @param l the IPowerComponentListener to be removed.
	 * @see #addPowerComponentListener
	 */
	public final void removePowerComponentListener (IPowerComponentListener l)
	{
		// Final; removal acts on the power component's listener list.
		m_pci.removePowerComponentListener (l);
	}

	/**
	 * <p/>
	 * Sets the power state.
	 * </p>
	 *
	 * @param the_value the power state to set.
	 * @see #getPower
	 */
	public void setPower (PowerState the_value)
	{
		// Client-facing request; setPowerInternal goes to a distinct method on the same component.
		m_pci.setPower (the_value);
	}

	/**
	 * <p/>
	 * Cycles the power state.
	 * </p>
	 */
	public void cyclePowerInternal()
	{
		// Public but separate from cyclePower; whatever distinguishes the two is decided by
		// PowerComponentImpl.
		m_pci.cyclePowerInternal ();
	}

	/**
	 * <p/>
	 * Sets the power state.
	 * </p>
	 *
	 * @param the_value the power state to set.
	 * @see #getPower
	 */
	public void setPowerInternal (PowerState the_value)
	{
		// Separate from setPower; both reach the same power component but call different methods
		// on it.
		m_pci.setPowerInternal (the_value);
	}

	/**
	 * <p/>
	 * Sets the power sensor.
	 * </p>
	 *
	 * @param the_value the power sensor to set.
	 * @see #setPowerSensor(NetLinxDevice,int)
	 */
	public void setPowerSensor (ISensorComponent the_value)
	{
		// Sensor given as a component; the two-argument overload describes it by device and
		// channel instead, and both go to the power component.
		m_pci.setPowerSensor (the_value);
	}

	/**
	 * <p/>
	 * Sets the power sensor.
	 * </p>
	 *
	 * @param the_port the power sensor port.
	 * @param the_channel the power sensor channel.
	 * @see #setPowerSensor(ISensorComponent)
	 */
	public void setPowerSensor (NetLinxDevice the_port, int the_channel)
	{
		// Port device and channel number are forwarded unchecked; a null port or out-of-range
		// channel is left to the power component.
		m_pci.setPowerSensor (the_port, the_channel);
	}

	/**
	 * <p/>
	 * Updates the power state.
	 * </p>
	 *
	 * @param the_state the power state.
	 * @see PowerComponentEvent
	 */
	protected void updatePowerState (PowerState the_state)
	{
		// Subclass feedback path for power, with no initialization gate, unlike processPowerEvent.
		m_pci.updatePowerState (the_state);
	}

	/**
	 * <p/>
	 * Gets the power component index.
	 * </p>
	 */
	protected int getPowerComponentIndex()
	{
		// Index reported by the power component.
		return m_pci.getPowerComponentIndex ();
	}

	//////////////////////////////////
	// ISourceSelectComponent interface.
	//////////////////////////////////

	/**
	 * <p/>
	 * Adds an ISourceSelectComponentListener to this monitor module.
	 * </p>
	 *
	 * @param l the ISourceSelectComponentListener to be added.
	 * @see #removeSourceSelectComponentListener
	 */
	public final void addSourceSelectComponentListener (ISourceSelectComponentListener l)
	{
		// Final; the source select listener list belongs to the source select component.
		m_ssci.addSourceSelectComponentListener (l);
	}

	/**
	 * <p/>
	 * Cycles to the next input source.
	 * </p>
	 */
	public void cycleInputSource()
	{
		// Argument-free; the next source is chosen by the source select component, presumably from
		// the list built by addInputSourceSelectInfo.
		m_ssci.cycleInputSource ();
	}

	/**
	 * <p/>
	 * Gets the input source select.
	 * </p>
	 */
	public InputSourceSelectInfo getInputSource()
	{
		// Returns the current type-and-value pair held by the source select component.
		return m_ssci.getInputSource ();
	}

	/**
	 * <p/>
	 * Gets the source select component at the specified index.
	 * </p>
	 *
	 * @param the_index the index into the set of source select component descriptions.
	 */
	public ISourceSelectComponent getSourceSelectComponent (int the_index)
	{
		// The index is not range-checked before forwarding.
		return m_ssci.getSourceSelectComponent (the_index);
	}

	/**
	 * <p/>
	 * Gets the source select component count.
	 * </p>
	 */
	public int getSourceSelectComponentCount()
	{
		// Upper bound for indexing getSourceSelectComponent.
		return m_ssci.getSourceSelectComponentCount ();
	}

	/**
	 * <p/>
	 * Gets the array of display text for the specified input source select.
	 * </p>
	 *
	 * @param the_type the input source type.
	 */
	public String[] getSourceSelectDisplayText (InputSourceSelect the_type)
	{
		// Returns one text entry per value of the given type, as the component builds the array.
		return m_ssci.getSourceSelectDisplayText (the_type);
	}

	/**
	 * <p/>
	 * Gets the display text for the specified input source select.
	 * </p>
	 *
	 * @param the_type the input source type.
	 * @param the_value the input source value.
	 */
	public String getSourceSelectDisplayText (InputSourceSelect the_type, int the_value)
	{
		// Type-plus-number form of the lookup; the overload below takes the combined info object
		// instead.
		return m_ssci.getSourceSelectDisplayText (the_type, the_value);
	}

	/**
	 * <p/>
	 * Gets the display text for the specified input source select information.
	 * </p>
	 *
	 * @param the_value the input source select information.
	 */
	public String getSourceSelectDisplayText (InputSourceSelectInfo the_value)
	{
		// Info-object form of the same text lookup.
		return m_ssci.getSourceSelectDisplayText (the_value);
	}

	/**
	 * <p/>
	 * Gets the list of input source select values.
	 * </p>
	 */
	public List getSourceSelectValues()
	{
		// Returns the component's list of registered sources as it comes back, without copying.
		return m_ssci.getSourceSelectValues ();
	}

	/**
	 * <p/>
	 * The process input source event method processes all ISourceSelectComponent input source events.
	 * </p>
	 *
	 * @param the_event the source select component event.
	 * @see SourceSelectComponentEvent
	 * @see #updateInputSource
	 */
	public final void processInputSourceEvent (SourceSelectComponentEvent the_event)
	{
		// Input source events are dropped until data is initialized; final so the gate cannot be
		// bypassed.
		if (isDataInitialized ())
			m_ssci.processInputSourceEvent (the_event);
	}

	/**
	 * <p/>
	 * Removes an ISourceSelectComponentListener from this monitor module.
	 * </p>
	 *
	 * @param l the ISourceSelectComponentListener to be removed.
	 * @see #addSourceSelectComponentListener
	 */
	public final void removeSourceSelectComponentListener (ISourceSelectComponentListener l)
	{
		// Final; removal acts on the source select component's listener list.
		m_ssci.removeSourceSelectComponentListener (l);
	}

	/**
	 * <p/>
	 * Sets the input source select.
	 * </p>
	 *
	 * @param the_type the input source type.
	 * @param the_value the input source value.
	 */
	public void setInputSource (InputSourceSelect the_type, int the_value)
	{
		// Type and number request; not checked here against the registered source list.
		m_ssci.setInputSource (the_type, the_value);
	}

	/**
	 * <p/>
	 * Sets the input source select from the input source select information.
	 * </p>
	 *
	 * @param the_value the input source select information.
	 */
	public void setInputSource (InputSourceSelectInfo the_value)
	{
		// Info-object form of setInputSource; the same component handles both.
		m_ssci.setInputSource (the_value);
	}

	/**
	 * <p/>
	 * Gets the source select component index.
	 * </p>
	 */
	protected int getSourceSelectComponentIndex()
	{
		// Index reported by the source select component.
		return m_ssci.getSourceSelectComponentIndex ();
	}

	/**
	 * <p/>
	 * Adds input source select information to the input source select list.
	 * </p>
	 *
	 * @param the_type the input source type.
	 * @param the_value the input source value.
	 * @param the_name the input source name.
	 */
	protected void addInputSourceSelectInfo (InputSourceSelect the_type, int the_value, String the_name)
	{
		// Protected so only the concrete module builds the source list; duplicate handling is left
		// to the component.
		m_ssci.addInputSourceSelectInfo (the_type, the_value, the_name);
	}

	/**
	 * <p/>
	 * Adds input source select information to the input source select list.
	 * </p>
	 *
	 * @param the_value the input source select information.
	 * @param the_name the input source name.
	 * @see #addInputSourceSelectInfo(InputSourceSelect,int,String)
	 */
	protected void addInputSourceSelectInfo (InputSourceSelectInfo the_value, String the_name)
	{
		// Info-object overload; it feeds the same list as the three-argument form.
		m_ssci.addInputSourceSelectInfo (the_value, the_name);
	}

	/**
	 * <p/>
	 * The update input source method may be called by subclasses to indicate the monitor has reported the current input
	 * source.
	 *
	 * @param the_type the input source type.
	 * @param the_value the input source value.
	 * @see #getInputSource
	 * @see #setInputSource
	 */
	protected void updateInputSource (InputSourceSelect the_type, int the_value)
	{
		// Feedback path for the reported source, with no initialization gate, unlike
		// processInputSourceEvent.
		m_ssci.updateInputSource (the_type, the_value);
	}

	/**
	 * <p/>
	 * The update input source method may be called by subclasses to indicate the monitor has reported the current input
	 * source.
	 *
	 * @param the_value the input source select information.
	 * @see #updateInputSource(InputSourceSelect,int)
	 * @see #getInputSource
	 * @see #setInputSource
	 */
	protected void updateInputSource (InputSourceSelectInfo the_value)
	{
		// Info-object overload of the feedback path.
		m_ssci.updateInputSource (the_value);
	}

	/**
	 * <p/>
	 * Removes all of the input source select information from the input source select list.
	 * </p>
	 */
	protected void removeAll()
	{
		// Clears only the source select list; none of the other five components is touched despite
		// the general name.
		m_ssci.removeAll ();
	}

	/**
	 * <p/>
	 * Removes input source select information from the input source select list.
	 * </p>
	 *
	 * @param the_type the input source type.
	 * @param the_value the input source value.
	 * @param the_name the input source name.
	 */
	protected void removeInputSourceSelectInfo (InputSourceSelect the_type, int the_value, String the_name)
	{
		// Removal matches on type, value and name as the component defines the match.
		m_ssci.removeInputSourceSelectInfo (the_type, the_value, the_name);
	}

	/**
	 * <p/>
	 * Removes input source select information from the input source select list.
	 * </p>
	 *
	 * @param the_value the input source select information.
	 * @param the_name the input source name.
	 * @see #removeInputSourceSelectInfo(InputSourceSelect,int,String)
	 */
	protected void removeInputSourceSelectInfo (InputSourceSelectInfo the_value, String the_name)
	{
		// Info-object overload of the removal.
		m_ssci.removeInputSourceSelectInfo (the_value, the_name);
	}

	/**
	 * <p/>
	 * Gets the input count.
	 * </p>
	 */
	public int getInputCount()
	{
		// The integer count/property/select group for inputs runs alongside the typed source
		// methods on the same component.
		return m_ssci.getInputCount ();
	}

	/**
	 * <p/>
	 * Gets the input properties.
	 * </p>
	 */
	public String[] getInputProperties()
	{
		// Returns the array the component hands back without copying.
		return m_ssci.getInputProperties ();
	}

	/**
	 * <p/>
	 * Gets the input property at the specified index.
	 * </p>
	 */
	public String getInputProperty (int the_index)
	{
		// The index is not checked against getInputCount here.
		return m_ssci.getInputProperty (the_index);
	}

	/**
	* <p/>
	* Gets the input select.
	* </p>
	*/
	public int getInputSelect()
	{
		// Integer selection held by the source select component.
		return m_ssci.getInputSelect ();
	}

	/**
	* <p/>
	* The process input count event method called by subclasses when the monitor transmits an input count status to the
	* client.
	* </p>
	*
	* @param the_event the input count event.
	* @see #updateInputCount
	*/
	public void processInputCountEvent (SourceSelectComponentEvent the_event)
	{
		// Not gated on isDataInitialized and not final, so count events reach the component at any
		// time.
		m_ssci.processInputCountEvent (the_event);
	}

	/**
	* <p/>
	* The process input properties event method called by subclasses when the monitor transmits an input properties status
	* to the client.
	* </p>
	*
	* @param the_event the input properties event.
	* @see #updateInputProperties
	*/
	public void processInputPropertiesEvent (SourceSelectComponentEvent the_event)
	{
		// Not gated on isDataInitialized and not final.
		m_ssci.processInputPropertiesEvent (the_event);
	}

	/**
	 * <p/>
	 * The process input property event method called by subclasses when the monitor transmits an input property status to
	 * the client.
	 * </p>
	 *
	 * @param the_event the input property event.
	 * @see #updateInputProperty
	 */
	public void processInputPropertyEvent (SourceSelectComponentEvent the_event)
	{
		// Not gated on isDataInitialized and not final.
		m_ssci.processInputPropertyEvent (the_event);
	}

	/**
	 * <p/>
	 * The process input select event method called by subclasses when the monitor transmits an input select status to the
	 * client.
	 * </p>
	 *
	 * @param the_event the input select event.
	 * @see #updateInputSelect
	 */
	public void processInputSelectEvent (SourceSelectComponentEvent the_event)
	{
		// The only gated event in the input count/property/select group: select events are dropped
		// before data initialization.
		if (isDataInitialized ())
			m_ssci.processInputSelectEvent (the_event);
	}

	/**
	 * <p/>
	 * The process input group select event method called by subclasses when the monitor transmits an input group select
	 * status to the client.
	 * </p>
	 *
	 * @param the_event the input group select event.
	 */
	public void processInputGroupSelectEvent (SourceSelectComponentEvent the_event)
	{
		// Group select events are forwarded without an initialization gate.
		m_ssci.processInputGroupSelectEvent (the_event);
	}

	/**
	 * <p/>
	 * Gets the input group select.
	 * </p>
	 */
	public int getInputGroupSelect ()
	{
		// Group selection read from the source select component.
		return m_ssci.getInputGroupSelect ();
	}	

	/**
	 * <p/>
	 * Sets the input group select.
	 * </p>
	 *
	 * @see #getInputGroupSelect
	 */
	public void setInputGroupSelect (int the_value)
	{
		// The value is forwarded without checking it against any known group count.
		m_ssci.setInputGroupSelect (the_value);
	}	
	
	/**
	 * <p/>
	 * Cycles the input select.
	 * </p>
	 */
	public void cycleInputSelect()
	{
		// Argument-free; the next selection is decided by the component.
		m_ssci.cycleInputSelect ();
	}

	/**
	 * <p/>
	 * Sets the input select.
	 * </p>
	 *
	 * @param the_value the input select to set.
	 * @see #getInputSelect
	 * @see #updateInputSelect
	 */
	public void setInputSelect (int the_value)
	{
		// The value is forwarded without checking it against getInputCount.
		m_ssci.setInputSelect (the_value);
	}

	/**
	 * <p/>
	 * Updates the input count.
	 * </p>
	 *
	 * @param the_count the input count.
	 */
	protected void updateInputCount (int the_count)
	{
		// Device-side report of how many inputs exist.
		m_ssci.updateInputCount (the_count);
	}

	/**
	 * <p/>
	 * Sets the input properties.
	 * </p>
	 *
	 * @param the_properties the input properties.
	 */
	protected void updateInputProperties (String[] the_properties)
	{
		// Device-side report of all input property strings; the array reference is passed on as
		// is.
		m_ssci.updateInputProperties (the_properties);
	}

	/**
	 * <p/>
	 * Updates the input property.
	 * </p>
	 *
	 * @param the_property the input property.
	 */
	protected void updateInputProperty (String the_property)
	{
		// Device-side report of one property string.
		m_ssci.updateInputProperty (the_property);
	}

	/**
	 * <p/>
	 * Updates the input select.
	 * </p>
	 *
	 * @param the_select the input select.
	 */
	protected void updateInputSelect (int the_select)
	{
		// Device-side report of the selected input, with no initialization gate here.
		m_ssci.updateInputSelect (the_select);
	}

	//////////////////////////////////
	// IVolumeComponent interface.
	//////////////////////////////////

	/**
	 * <p/>
	 * Adds an IVolumeComponentListener to this monitor module.
	 * </p>
	 *
	 * @param l the IVolumeComponentListener to be added.
	 * @see #removeVolumeComponentListener
	 */
	public final void addVolumeComponentListener (IVolumeComponentListener l)
	{
		// Final; the volume listener list belongs to the volume component.
		m_vci.addVolumeComponentListener (l);
	}

	/**
	 * <p/>
	 * Adjusts the volume.
	 * </p>
	 *
	 * @param the_adjustment the volume adjustment.
	 * @see #cycleVolumeMute
	 * @see #cycleVolumePreset
	 * @see #getVolume
	 * @see #getVolumeRamp
	 * @see #isVolumeMuteOn
	 * @see #setVolume
	 * @see #setVolumeMuteOn
	 * @see #setVolumePreset
	 * @see #setVolumeRamp
	 */
	public void adjustVolume (int the_adjustment)
	{
		// The signed relative step is passed through; Monitor does no clamping, and getVolume
		// reads the result from the same component.
		m_vci.adjustVolume (the_adjustment);
	}

	/**
	 * <p/>
	 * Cycles the volume mute.
	 * </p>
	 *
	 * @see #adjustVolume
	 * @see #cycleVolumePreset
	 * @see #getVolume
	 * @see #isVolumeMuteOn
	 * @see #setVolume
	 * @see #setVolumeMuteOn
	 * @see #setVolumePreset
	 * @see #setVolumeRamp
	 */
	public void cycleVolumeMute()
	{
		// Toggle request; the next mute state is chosen by the volume component.
		m_vci.cycleVolumeMute ();
	}

	/**
	 * <p/>
	 * Gets the volume.
	 * </p>
	 *
	 * @see #adjustVolume
	 * @see #cycleVolumeMute
	 * @see #cycleVolumePreset
	 * @see #isVolumeMuteOn
	 * @see #setVolume
	 * @see #setVolumeMuteOn
	 * @see #setVolumePreset
	 * @see #setVolumeRamp
	 */
	public int getVolume()
	{
		// Read straight from the volume component each call.
		return m_vci.getVolume ();
	}

	/**
	 * <p/>
	 * Gets the volume component at the specified index.
	 * </p>
	 *
	 * @param the_index the index into the set of volume component descriptions.
	 */
	public IVolumeComponent getVolumeComponent (int the_index)
	{
		// The index is not range-checked before forwarding.
		return m_vci.getVolumeComponent (the_index);
	}

	/**
	 * <p/>
	 * Gets the number of volume component.
	 * </p>
	 */
	public int getVolumeComponentCount()
	{
		// Upper bound for indexing getVolumeComponent.
		return m_vci.getVolumeComponentCount ();
	}

	/**
	 * <p/>
	 * Gets the volume preset. (See getVolumePresetCount() to determine how many presets are supported.)
	 * </p>
	 *
	 * @see #adjustVolume
	 * @see #cycleVolumePreset
	 * @see #getVolumePresetCount
	 * @see #isVolumeMuteOn
	 * @see #setVolume
	 * @see #setVolumeMuteOn
	 * @see #setVolumePreset
	 * @see #setVolumeRamp
	 */
	public int getVolumePreset()
	{
		// Read straight from the volume component; valid values are bounded by
		// getVolumePresetCount as that component defines it.
		return m_vci.getVolumePreset ();
	}

	/**
	 * <p/>
	 * Gets the volume ramp.
	 * </p>
	 *
	 * @see #adjustVolume
	 * @see #cycleVolumeMute
	 * @see #cycleVolumePreset
	 * @see #getVolume
	 * @see #isVolumeMuteOn
	 * @see #setVolume
	 * @see #setVolumeMuteOn
	 * @see #setVolumePreset
	 * @see #setVolumeRamp
	 */
	public LevelRamp getVolumeRamp()
	{
		// Returns the ramp state held by the volume component.
		return m_vci.getVolumeRamp ();
	}

	/**
	 * <p/>
	 * Indicates whether the volume mute is on.
	 * </p>
	 *
	 * @see #cycleVolumeMute
	 * @see #setVolumeMuteOn
	 */
	public boolean isVolumeMuteOn()
	{
		// Read straight from the volume component; set, cycle, update and processed mute events
		// all reach the same object.
		return m_vci.isVolumeMuteOn ();
	}

	/**
	 * <p/>
	 * The process volume event method processes all IVolumeComponent volume events.
	 * </p>
	 *
	 * @param the_event the volume component event.
	 * @see VolumeComponentEvent
	 * @see #updateVolume
	 */
	public final void processVolumeEvent (VolumeComponentEvent the_event)
	{
		// Volume events are dropped until data is initialized; final so the gate cannot be
		// bypassed.
		if (isDataInitialized ())
			m_vci.processVolumeEvent (the_event);
	}

	/**
	 * <p/>
	 * The process volume mute event method processes all IVolumeComponent volume mute events.
	 * </p>
	 *
	 * @param the_event the volume component event.
	 * @see VolumeComponentEvent
	 * @see #updateVolumeMute
	 */
	public final void processVolumeMuteEvent (VolumeComponentEvent the_event)
	{
		// Mute events are dropped until data is initialized.
		if (isDataInitialized ())
			m_vci.processVolumeMuteEvent (the_event);
	}

	/**
	 * <p/>
	 * The process volume preset event method processes all IVolumeComponent volume preset events.
	 * </p>
	 *
	 * @param the_event the volume component event.
	 * @see VolumeComponentEvent
	 * @see #updateVolumePreset
	 */
	public final void processVolumePresetEvent (VolumeComponentEvent the_event)
	{
		// Preset events are dropped until data is initialized.
		if (isDataInitialized ())
			m_vci.processVolumePresetEvent (the_event);
	}

	/**
	 * <p/>
	 * The process volume ramp event method processes all IVolumeComponent volume ramp events.
	 * </p>
	 *
	 * @param the_event the volume component event.
	 * @see VolumeComponentEvent
	 * @see #updateVolumeRamp
	 */
	public final void processVolumeRampEvent (VolumeComponentEvent the_event)
	{
		// Ramp events are dropped until data is initialized.
		if (isDataInitialized ())
			m_vci.processVolumeRampEvent (the_event);
	}

	/**
	 * <p/>
	 * Removes an IVolumeComponentListener from this monitor module.
	 * </p>
	 *
	 * @param l the IVolumeComponentListener to be removed.
	 * @see #addVolumeComponentListener
	 */
	public final void removeVolumeComponentListener (IVolumeComponentListener l)
	{
		// Final; removal acts on the volume component's listener list.
		m_vci.removeVolumeComponentListener (l);
	}

	/**
	 * <p/>
	 * Sets the volume.
	 * </p>
	 *
	 * @param the_value the volume to set.
	 * @see #adjustVolume
	 * @see #cycleVolumeMute
	 * @see #cycleVolumePreset
	 * @see #getVolume
	 * @see #isVolumeMuteOn
	 * @see #setVolumeMuteOn
	 * @see #setVolumePreset
	 * @see #setVolumeRamp
	 */
	public void setVolume (int the_value)
	{
		// Absolute level forwarded without range checking; compare adjustVolume, which sends a
		// relative step.
		m_vci.setVolume (the_value);
	}

	/**
	 * <p/>
	 * Sets the volume mute.
	 * </p>
	 *
	 * @param on indicates whether the volume mute is on.
	 * @see #cycleVolumeMute
	 * @see #isVolumeMuteOn
	 */
	public void setVolumeMuteOn (boolean on)
	{
		// Explicit on/off request; unlike cycleVolumeMute, the caller picks the state.
		m_vci.setVolumeMuteOn (on);
	}

	/**
	 * <p/>
	 * Sets the volume preset. (See getVolumePresetCount() to determine how many presets are supported.)
	 * </p>
	 *
	 * @param the_value the volume preset to set.
	 * @see #adjustVolume
	 * @see #cycleVolumeMute
	 * @see #cycleVolumePreset
	 * @see #getVolume
	 * @see #getVolumePresetCount
	 * @see #isVolumeMuteOn
	 * @see #setVolumeMuteOn
	 * @see #setVolumePreset
	 */
	public void setVolumePreset (int the_value)
	{
		// Preset number forwarded without checking it against getVolumePresetCount.
		m_vci.setVolumePreset (the_value);
	}

	/**
	 * <p/>
	 * Sets the volume ramp.
	 * </p>
	 *
	 * @param the_value the volume ramp to set.
	 * @see #adjustVolume
	 * @see #cycleVolumeMute
	 * @see #cycleVolumePreset
	 * @see #getVolume
	 * @see #isVolumeMuteOn
	 * @see #setVolume
	 * @see #setVolumeMuteOn
	 * @see #setVolumePreset
	 */
	public void setVolumeRamp (LevelRamp the_value)
	{
		// Ramp value handed to the volume component unchanged.
		m_vci.setVolumeRamp (the_value);
	}

	/**
	 * <p/>
	 * Saves the current volume for the specified volume preset.
	 * </p>
	 *
	 * @param the_value the volume preset for which to save the current volume.
	 * @see #setVolume
	 * @see #getVolume
	 * @see #getVolumePresetCount
	 */
	public void saveVolumePreset (int the_value)
	{
		// The preset slot is not range-checked here; which volume counts as current is decided by
		// the volume component.
		m_vci.saveVolumePreset (the_value);
	}

	/**
	 * <p/>
	 * Gets the volume preset count.
	 * </p>
	 *
	 * @see #getVolumePreset
	 * @see #saveVolumePreset
	 * @see #setVolumePreset
	 */
	public int getVolumePresetCount()
	{
		// Upper bound for preset numbers, as reported by the volume component.
		return m_vci.getVolumePresetCount ();
	}

	/**
	 * <p/>
	 * Gets the volume component index.
	 * </p>
	 */
	protected int getVolumeComponentIndex()
	{
		// Index reported by the volume component.
		return m_vci.getVolumeComponentIndex ();
	}

	/**
	 * <p/>
	 * The update volume method may be called by subclasses to indicate the monitor has reported the current volume.
	 * </p>
	 *
	 * @param the_value the volume value.
	 * @see #adjustVolume
	 * @see #getVolume
	 * @see #setVolume
	 */
	protected void updateVolume (int the_value)
	{
		// Feedback path for volume, with no initialization gate, unlike processVolumeEvent.
		m_vci.updateVolume (the_value);
	}

	/**
	 * <p/>
	 * The update volume mute method may be called by subclasses to indicate the monitor has reported the current volume
	 * mute state.
	 * </p>
	 *
	 * @param the_value the volume mute value.
	 * @see #cycleVolumeMute
	 * @see #isVolumeMuteOn
	 * @see #setVolumeMuteOn
	 */
	protected void updateVolumeMute (boolean the_value)
	{
		// Feedback path for mute, with no initialization gate.
		m_vci.updateVolumeMute (the_value);
	}

	/**
	 * <p/>
	 * The update volume preset method may be called by subclasses to indicate the monitor has reported the current volume
	 * preset.
	 * </p>
	 *
	 * @param the_value the volume preset.
	 * @see #cycleVolumePreset
	 * @see #getVolumePreset
	 * @see #setVolumePreset
	 */
	protected void updateVolumePreset (int the_value)
	{
		// Feedback path for the current preset, with no initialization gate.
		m_vci.updateVolumePreset (the_value);
	}

	/**
	 * <p/>
	 * The update volume preset count method may be called by subclasses to indicate the monitor has reported the current
	 * volume preset count.
	 * </p>
	 *
	 * @param the_value the volume preset count.
	 * @see #getVolumePresetCount
	 */
	protected void updateVolumePresetCount (int the_value)
	{
		// Device-side report of how many presets exist, which getVolumePresetCount then returns
		// via the same component.
		m_vci.updateVolumePresetCount (the_value);
	}

	/**
	 * <p/>
	 * The update volume ramp method may be called by subclasses to indicate the monitor has reported the current volume
	 * ramp.
	 * </p>
	 *
	 * @param the_value the volume ramp value.
	 * @see #adjustVolume
	 * @see #getVolumeRamp
	 * @see #setVolumeRamp
	 */
	protected void updateVolumeRamp (LevelRamp the_value)
	{
		// Feedback path for ramp state, with no initialization gate.
		m_vci.updateVolumeRamp (the_value);
	}

	/**
	 * <p/>
	 * Cycles the volume preset.
	 * </p>
	 */
	public void cycleVolumePreset()
	{
		// Argument-free; the next preset is chosen by the volume component.
		m_vci.cycleVolumePreset ();
	}

	/**
	 * <p/>
	 * Indicates that the client needs to refresh the feedback status for this AMX Monitor module.
	 * </p>
	 */
	public void refresh()
	{
		// Asks each component to refresh in the same order initImpl built them; if one call
		// throws, the remaining components are skipped.
		m_dci.refresh ();
		// Runs after the display component, so a failure in that earlier refresh stops the menu
		// refresh as well.
		m_mci.refresh ();
		// The monitor component refreshes even though Monitor exposes no state getters for it.
		m_monitor_ci.refresh ();
		// Power refresh runs fourth in the sequence.
		m_pci.refresh ();
		// Source select refresh runs fifth in the sequence.
		m_ssci.refresh ();
		// Volume runs last, so it is the most exposed to an exception from any earlier refresh.
		m_vci.refresh ();
	}

	/**
	 * <p/>
	 * Reinitializes the feedback of all components.
	 * </p>
	 */
	public void reinitialize()
	{
		// Same fixed order as refresh; an exception here also leaves the later components
		// unreinitialized.
		m_dci.reinitialize ();
		// Menu reinitialize runs after display.
		m_mci.reinitialize ();
		// Monitor component reinitialize runs third.
		m_monitor_ci.reinitialize ();
		// Power reinitialize runs fourth.
		m_pci.reinitialize ();
		// Source select reinitialize runs fifth; whether it clears the list built by
		// addInputSourceSelectInfo is up to that component.
		m_ssci.reinitialize ();
		// Volume reinitialize runs last.
		m_vci.reinitialize ();
	}

	/////////////////////////////
	// Private Methods:
	/////////////////////////////

	private void initImpl()
	{
		// A single try covers all six constructions, so a failure in one leaves that field and
		// every later field null while the earlier ones stay built.
		try {
			// Each component gets this, so it can reach the Module base; Module's constructor has
			// already completed by the time this runs.
			m_dci = new DisplayComponentImpl (this);
			// Built only if the display component's constructor returned normally.
			m_mci = new MenuComponentImpl (this);
			// Built only if the two earlier constructors returned normally.
			m_monitor_ci = new MonitorComponentImpl (this);
			// Built only if the three earlier constructors returned normally.
			m_pci = new PowerComponentImpl (this);
			// Built only if the four earlier constructors returned normally.
			m_ssci = new SourceSelectComponentImpl (this);
			// Built only if every earlier constructor returned normally.
			m_vci = new VolumeComponentImpl (this);
		} catch ( Exception e )
		{
			// The exception is rethrown so the module constructor does not complete; nothing is
			// logged unless getDebugState is at least 2, and the message omits the exception
			// itself.
			if (getDebugState () >= 2)
				log (WARNING, Monitor.class.getName () + ": Exception while initializing Monitor impl components.");
			throw new RuntimeException (Monitor.class.getName () + ": Exception while initializing Monitor impl components.", e);
		}
	}
}
