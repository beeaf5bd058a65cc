/*
 * Gathers nine component implementations behind one abstract device module, so a concrete display
 * subclass gets picture, lamp, menu, source-select, volume, projector-preset, tuner, TV and
 * monitor behaviour through delegation. Both constructors run the Module constructor first and
 * then build every component, with this object as the owner of each. Almost every public and
 * protected method passes its call unchanged to one of the nine fields. The public handlers for
 * the main state events pass an event on only once isDataInitialized() is true, while the count,
 * property and select handlers forward it at once. refresh and reinitialize reach all nine
 * components in one fixed order, and getVideoProjector answers only for instance 1.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.DisplayComponentEvent;
import com.evvato.duet.devicesdk.component.DisplayComponentImpl;
import com.evvato.duet.devicesdk.component.IDisplayComponent;
import com.evvato.duet.devicesdk.component.IDisplayComponentListener;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.ILampComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IMonitorComponent2;
import com.evvato.duet.devicesdk.component.IMonitorComponentListener;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener;
import com.evvato.duet.devicesdk.component.ITVComponent2;
import com.evvato.duet.devicesdk.component.ITVComponentListener;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponentListener;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponent2;
import com.evvato.duet.devicesdk.component.IVideoProjectorComponentListener;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.LampComponentEvent;
import com.evvato.duet.devicesdk.component.LampComponentImpl;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.MonitorComponentImpl;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.component.TVComponentImpl;
import com.evvato.duet.devicesdk.component.TunerStationComponentEvent;
import com.evvato.duet.devicesdk.component.TunerStationComponentImpl;
import com.evvato.duet.devicesdk.component.VideoProjectorComponentEvent;
import com.evvato.duet.devicesdk.component.VideoProjectorComponentImpl;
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
import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.TunerBand;
import com.evvato.duet.devicesdk.type.VideoType;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

public abstract class Display extends Module implements IDisplay {
	/**
	 * Receives every picture call: brightness, color, contrast, sharpness, tint, aspect ratio,
	 * freeze, picture mute, PIP, active window and video type. Like the eight fields below it, it
	 * is set only by initImpl.
	 */
	private DisplayComponentImpl m_dci = null;
	/**
	 * Receives power state, lamp time, warm-up and cool-down times and counters, counter
	 * notification and timer expiry. If DisplayComponentImpl's constructor throws in initImpl, the
	 * module's constructor throws too.
	 */
	private LampComponentImpl m_lpci = null;
	/**
	 * Receives menu navigation, menu button presses, item selection and menu listeners.
	 */
	private MenuComponentImpl m_mci = null;
	/**
	 * Receives both the typed input-source API (InputSourceSelect or InputSourceSelectInfo) and
	 * the index-based input count, property, select and group-select API.
	 */
	private SourceSelectComponentImpl m_ssci = null;
	/**
	 * Receives projector preset calls only. The video projector counts further down are constants
	 * and never consult this field.
	 */
	private VideoProjectorComponentImpl m_vpci = null;
	/**
	 * Receives volume level, mute, ramp and preset calls, including preset save and preset count.
	 */
	private VolumeComponentImpl m_vci = null;
	/**
	 * Receives band, station, station preset, and the index-based tuner band and tuner component
	 * property calls.
	 */
	private TunerStationComponentImpl m_tsci = null;
	/**
	 * Used only for TV component lookup, listeners, index, refresh and reinitialize.
	 */
	private TVComponentImpl m_tvci = null; 
	/**
	 * Used only for monitor component lookup, listeners, index, refresh and reinitialize. It is
	 * built last in initImpl, so an exception from any earlier component constructor leaves it
	 * null.
	 */
	private MonitorComponentImpl m_monitor_ci = null; 

	/**
	 * Default constructor
	 */
	public Display(){
		// The explicit "= null" initializers on the component fields run after this super() call
		// returns and before initImpl. Whatever the Module constructor does, the fields are null
		// until initImpl assigns them.
		super();
		// The object can forward calls only after this returns. Before that, every delegating
		// method would reach a null field.
		initImpl();
	}
	
	/**
	 * Constructor
	 * @param context OSGi bundle context
	 * @param parent parent device
	 * @param props initial module properties
	 */
	public Display(BundleContext context, NetLinxDevice parent,
			Properties props) {
		// The context, parent device and properties go only to Module. The components receive just
		// this object.
		super(context, parent, props);
		// Same component setup as the no-argument constructor, so both ways of creating the object
		// give the same delegation targets.
		initImpl();
	}
	
	/**
	 * Builds the nine components in a fixed order, passing this object to each. The order differs
	 * slightly from the field order: the volume component is built before the video projector
	 * component.
	 */
	private void initImpl() {
		// One try block guards all nine constructions. If, for example, the lamp component's
		// constructor throws, m_lpci through m_monitor_ci are never built, and the exception is
		// rethrown so the module is not built.
		try {
			m_dci = new DisplayComponentImpl(this);
			m_lpci = new LampComponentImpl(this);
			m_mci = new MenuComponentImpl(this);
			m_ssci = new SourceSelectComponentImpl(this);
			m_vci = new VolumeComponentImpl(this);
			m_vpci = new VideoProjectorComponentImpl(this);
			m_tsci = new TunerStationComponentImpl(this);
			m_tvci = new TVComponentImpl(this);
			m_monitor_ci = new MonitorComponentImpl(this);				
		}
		catch (Exception e) {
			// The exception is caught and rethrown. A message is written only when the debug
			// state is 2 or higher, and the exception object itself is not part of it.
			if (getDebugState() >= WARNING) {
				// The message puts the full class name before the simple name cut after the last
				// '.'. For a class a.b.Projector it reads "a.b.Projector: Exception while
				// initializing Projector impl components.". A name without a dot gives lastIndexOf
				// of -1, so substring(0) returns the whole name.
				log(WARNING,  getClass().getName()+ ": Exception while initializing "+getClass().getName().substring(getClass().getName().lastIndexOf('.')+1) + " impl components." );
			}
			throw new RuntimeException(Display.class.getName() + ": Exception while initializing Display impl components.", e);
		}
	}

    /**
     * Adds a listener for an event source
     * @param listener listener to add
     */
    public final void addDisplayComponentListener(
            IDisplayComponentListener listener) {
    	// Listener registration methods are final here and in every later component section, so a
    	// subclass cannot change where listeners go.
    	m_dci.addDisplayComponentListener(listener);
    }

    /**
     * Adjusts the brightness level of the displayed image.
     * @param brightness new brightness value that specifies the brightness adjustment
     * @see #adjustBrightness
     * @see #setBrightness
     * @see #getBrightness
     * @see #processBrightnessEvent
     * @see #updateBrightness
     */
    public void adjustBrightness(int brightness) {
    	// No range check or clamping happens in this class. The adjustment value reaches m_dci
    	// exactly as given, including negative values.
    	m_dci.adjustBrightness(brightness);
    }

    /**
     * Adjusts the color level of the displayed image.
     * @param color new color value that specifies the color adjustment
     * @see #adjustColor
     * @see #setColor
     * @see #getColor
     * @see #processColorEvent
     * @see #updateColor
     */
    public void adjustColor(int color) {
    	// Forwarded unchanged, like the other adjust methods. The difference between adjust and
    	// set is decided entirely by m_dci.
    	m_dci.adjustColor(color);
    }

    /**
     * Adjusts the contrast level of the displayed image.
     * @param contrast new contrast value that specifies the contrast adjustment
     * @see #adjustContrast
     * @see #setContrast
     * @see #getContrast
     * @see #processContrastEvent
     * @see #updateContrast
     */
    public void adjustContrast(int contrast) {
    	m_dci.adjustContrast(contrast);
    }

    /**
     * Adjusts the sharpness level of the displayed image.
     * @param sharpness new sharpness value that specifies the sharpness adjustment
     * @see #adjustSharpness
     * @see #setSharpness
     * @see #getSharpness
     * @see #processSharpnessEvent
     * @see #updateSharpness
     */
    public void adjustSharpness(int sharpness) {
    	m_dci.adjustSharpness(sharpness);
    }

    /**
     * Adjusts the tint level of the displayed image.
     * @param tint new tint value that specifies the tint adjustment
     * @see #adjustTint
     * @see #setTint
     * @see #getTint
     * @see #processTintEvent
     * @see #updateTint
     */
    public void adjustTint(int tint) {
    	m_dci.adjustTint(tint);
    }

    /**
     * Cycle the aspect ratio value to the next value.
     * @see #setAspectRatio
     * @see #getAspectRatio
     * @see #processAspectRatioEvent
     * @see #updateAspectRatio
     */
    public void cycleAspectRatio() {
    	// Takes no argument. Which aspect ratio comes next is decided by m_dci, not here.
    	m_dci.cycleAspectRatio();
    }

    /**
     * Toggles the freeze state of the displayed image.
     * @see #setFreezeOn
     * @see #isFreezeOn
     * @see #processFreezeEvent
     * @see #updateFreeze
     */
    public void cycleFreeze() {
    	// Display keeps no freeze flag of its own. Both the toggle and isFreezeOn go through
    	// m_dci.
    	m_dci.cycleFreeze();
    }

    /**
     * Toggles the mute state of the displayed image.
     * @see #setPictureMuteOn
     * @see #isPictureMuteOn
     * @see #processPictureMuteEvent
     * @see #updatePictureMute
     */
    public void cyclePictureMute() {
    	m_dci.cyclePictureMute();
    }

    /**
     * Toggles the picture-in-picture state of the displayed image.
     * @see #setPIPOn
     * @see #isPIPOn
     * @see #processPIPEvent
     * @see #updatePIPOn
     */
    public void cyclePIP() {
    	m_dci.cyclePIP();
    }

    /**
     * Toggles the picture-in-picture position information.
     */
    public void cyclePIPPosition() {
    	// Has no matching getter or update method in this class. Position state can only be
    	// reached through m_dci.
    	m_dci.cyclePIPPosition();
    }

    /**
     * Gets the active window of the display.
     * @return the current window {@link MultiScreenSelect value}.
     * @see #setActiveWindow
     * @see #processActiveWindowEvent
     * @see #updateActiveWindow
     */
    public MultiScreenSelect getActiveWindow() {
        // There is no cached copy in Display. Each call reads through m_dci again.
        return m_dci.getActiveWindow();
    }

    /**
     * Gets the current displayed image's aspect ratio.
     * @return the current {@link AspectRatio value}.
     * @see #setAspectRatio
     * @see #cycleAspectRatio
     * @see #processAspectRatioEvent
     * @see #updateAspectRatio
     */
    public AspectRatio getAspectRatio() {
        return m_dci.getAspectRatio();
    }

    /**
     * Gets the current displayed image's brightness level.
     * @return the current brightness value.
     * @see #adjustBrightness
     * @see #setBrightness
     * @see #processBrightnessEvent
     * @see #updateBrightness
     */
    public int getBrightness() {
        return m_dci.getBrightness();
    }

    /**
     * Gets the current displayed image's color level.
     * @return the current color value.
     * @see #adjustColor
     * @see #setColor
     * @see #processColorEvent
     * @see #updateColor
     */
    public int getColor() {
        return m_dci.getColor();
    }

    /**
     * Gets the current displayed image's contrast level.
     * @return the current contrast value.
     * @see #adjustContrast
     * @see #setContrast
     * @see #processContrastEvent
     * @see #updateContrast
     */
    public int getContrast() {
        return m_dci.getContrast();
    }

    /**
     * Gets the associated DisplayComponent with the specified instance.
     * @param i the DisplayComponent instance number.
     * @return the DisplayComponent instance.
     * @see #getDisplayComponentCount
     */
    public IDisplayComponent getDisplayComponent(int i) {
        // Which instance numbers are valid is decided by m_dci. Compare getVideoProjector below,
        // which accepts only 1.
        return m_dci.getDisplayComponent(i);
    }

    /**
     * Gets the number of DisplayComponent instances associated with the device.
     * @return the number of DisplayComponent instances.
     * @see #getDisplayComponent
     */
    public int getDisplayComponentCount() {
        return m_dci.getDisplayComponentCount();
    }

    /**
     * Gets the current displayed image's sharpness level.
     * @return the current sharpness value.
     * @see #adjustSharpness
     * @see #setSharpness
     * @see #processSharpnessEvent
     * @see #updateSharpness
     */
    public int getSharpness() {
        return m_dci.getSharpness();
    }

    /**
     * Gets the current displayed image's tint level.
     * @return the current tint value.
     * @see #adjustTint
     * @see #setTint
     * @see #processTintEvent
     * @see #updateTint
     */
    public int getTint() {
        return m_dci.getTint();
    }

    /**
     * Gets the current video type value of the display.
     * @return the current {@link VideoType value}.
     * @see #setVideoType
     * @see #processVideoTypeEvent
     * @see #updateVideoType
     */
    public VideoType getVideoType() {
        return m_dci.getVideoType();
    }

    /**
     * Gets the displayed video image's freeze state.
     * @return true if the freeze state is on; false otherwise.
     * @see #setFreezeOn
     * @see #cycleFreeze
     * @see #processFreezeEvent
     * @see #updateFreeze
     */
    public boolean isFreezeOn() {
        return m_dci.isFreezeOn();
    }

    /**
     * Gets the displayed video image's picture mute state.
     * @return true if the picture mute state is on; false otherwise.
     * @see #setPictureMuteOn
     * @see #cyclePictureMute
     * @see #processPictureMuteEvent
     * @see #updatePictureMute
     */
    public boolean isPictureMuteOn() {
        return m_dci.isPictureMuteOn();
    }

    /**
     * Gets the picture-in-picture selection state of the displayed video image.
     * @return true if the picture-in-picture slection state is on; false otherwise.
     * @see #setPIPOn
     * @see #cyclePIP
     * @see #processPIPEvent
     * @see #updatePIPOn
     */
    public boolean isPIPOn() {
        return m_dci.isPIPOn();
    }

    /**
     * Acts on an event received from an associated @link IDisplayComponent.
     * @param e event to process.
     */
    public final void processActiveWindowEvent(DisplayComponentEvent e) {
        // Events that arrive before isDataInitialized() is true are dropped here, not queued. The
        // same guard appears on every main-state handler in this class.
        if (isDataInitialized()) {
			m_dci.processActiveWindowEvent(e);
        }
    }

    /**
     * Acts on an event received from an associated IDisplayComponent.
     * @param e event to process.
     */
    public synchronized void processAspectRatioEvent(DisplayComponentEvent e) {
        // Unlike its sibling handlers, this one is synchronized on the Display object and is not
        // final. A subclass may override it, and calls to it wait for any other synchronized
        // method running on the same object.
        if (isDataInitialized()) {
			m_dci.processAspectRatioEvent(e);
        }
    }

    /**
     * Acts on an event received from an associated IDisplayComponent.
     * @param e event to process.
     */
    public final void processBrightnessEvent(DisplayComponentEvent e) {
        if (isDataInitialized()) {
			m_dci.processBrightnessEvent(e);
        }
    }

    /**
     * Acts on an event received from an associated IDisplayComponent.
     * @param e event to process.
     */
    public final void processColorEvent(DisplayComponentEvent e) {
        if (isDataInitialized()) {
			m_dci.processColorEvent(e);
        }
    }

    /**
     * Acts on an event received from an associated IDisplayComponent.
     * @param e event to process.
     */
    public final void processContrastEvent(DisplayComponentEvent e) {
        if (isDataInitialized()) {
			m_dci.processContrastEvent(e);
        }
    }

    /**
     * Acts on an event received from an associated IDisplayComponent.
     * @param e event to process.
     */
    public final void processFreezeEvent(DisplayComponentEvent e) {
        if (isDataInitialized()) {
			m_dci.processFreezeEvent(e);
        }
    }

    /**
     * Acts on an event received from an associated IDisplayComponent.
     * @param e event to process.
     */
    public final void processPictureMuteEvent(DisplayComponentEvent e) {
        if (isDataInitialized()) {
			// A null event reaches m_dci only after data is initialized. Before that it is
			// ignored, like any other event.
			m_dci.processPictureMuteEvent(e);
        }
    }

    /**
     * Acts on an event received from an associated IDisplayComponent.
     * @param e event to process.
     */
    public final void processPIPEvent(DisplayComponentEvent e) {
        if (isDataInitialized()) {
			m_dci.processPIPEvent(e);
        }
    }

    /**
     * Acts on an event received from an associated IDisplayComponent.
     * @param e event to process.
     */
    public final void processSharpnessEvent(DisplayComponentEvent e) {
        if (isDataInitialized()) {
			m_dci.processSharpnessEvent(e);
        }
    }

    /**
     * Acts on an event received from an associated IDisplayComponent.
     * @param e event to process.
     */
    public final void processTintEvent(DisplayComponentEvent e) {
        if (isDataInitialized()) {
			m_dci.processTintEvent(e);
        }
    }

    /**
     * Acts on an event received from an associated IDisplayComponent.
     * @param e event to process.
     */
    public final void processVideoTypeEvent(DisplayComponentEvent e) {
        if (isDataInitialized()) {
			m_dci.processVideoTypeEvent(e);
        }
    }

    /**
     * Removes a listener for an event source.
     * @param l listener to remove.
     */
    public final void removeDisplayComponentListener(
            IDisplayComponentListener l) {
		// The parameter is named l rather than listener, but it follows the same final,
		// straight-through path as the add method.
		m_dci.removeDisplayComponentListener(l);        
    }

    /**
     * Sets the active window for the multiscreen display.
     * @param ms new MultiScreenSelect value the active window.
     * @see #getActiveWindow
     * @see #processActiveWindowEvent
     * @see #updateActiveWindow
     */
    public void setActiveWindow(MultiScreenSelect ms) {
    	// ms is forwarded without a null check, so what null means is decided by m_dci.
    	m_dci.setActiveWindow(ms);
    }

    /**
     * Sets the displayed image's aspect ratio.
     * @param newAspectRatio new aspect ratio value to set to for the image.
     * @see #cycleAspectRatio
     * @see #getAspectRatio
     * @see #processAspectRatioEvent
     * @see #updateAspectRatio
     */
    public void setAspectRatio(AspectRatio newAspectRatio) {
    	// This is the value-based setter. setAspectRatioSelect below chooses by index among the
    	// aspect ratio properties.
    	m_dci.setAspectRatio(newAspectRatio);
    }

    /**
     * Sets the brightness level of the displayed image.
     * @param value new brightness value to set the image to.
     * @see #adjustBrightness
     * @see #getBrightness
     * @see #processBrightnessEvent
     * @see #updateBrightness
     */
    public void setBrightness(int value) {
    	m_dci.setBrightness(value);
    }

    /**
     * Sets the color level of the displayed image.
     * @param value new color value to set the image to.
     * @see #adjustColor
     * @see #getColor
     * @see #processColorEvent
     * @see #updateColor
     */
    public void setColor(int value) {
    	m_dci.setColor(value);
    }

    /**
     * Sets the contrast level of the displayed image.
     * @param value new contrast value to set the image to.
     * @see #adjustContrast
     * @see #getContrast
     * @see #processContrastEvent
     * @see #updateContrast
     */
    public void setContrast(int value) {
    	m_dci.setContrast(value);
    }

    /**
     * Sets the displayed image's freeze state.
     * @param b new state value to set the freeze state to.
     * @see #cycleFreeze
     * @see #isFreezeOn
     * @see #processFreezeEvent
     * @see #updateFreeze
     */
    public void setFreezeOn(boolean b) {
    	// Pairs with cycleFreeze: this one sets an explicit state, while cycleFreeze leaves the
    	// next state to m_dci.
    	m_dci.setFreezeOn(b);
    }

    /**
     * Sets the displayed image's picture mute state.
     * @param b new state value to set the picture mute state to.
     * @see #cyclePictureMute
     * @see #isPictureMuteOn
     * @see #processPictureMuteEvent
     * @see #updatePictureMute
     */
    public void setPictureMuteOn(boolean b) {
    	m_dci.setPictureMuteOn(b);
    }

    /**
     * Sets the displayed image's picture-in-picture state.
     * @param b new state value to set the picture-in-picture state to.
     * @see #cyclePIP
     * @see #isPIPOn
     * @see #processPIPEvent
     * @see #updatePIPOn
     */
    public void setPIPOn(boolean b) {
    	m_dci.setPIPOn(b);
    }

    /**
     * Sets the sharpness level of the displayed image.
     * @param value new sharpness value to set the image to.
     * @see #adjustSharpness
     * @see #getSharpness
     * @see #processSharpnessEvent
     * @see #updateSharpness
     */
    public void setSharpness(int value) {
    	m_dci.setSharpness(value);
    }

    /**
     * Sets the tint level of the displayed image.
     * @param value new tint value to set the image to.
     * @see #adjustTint
     * @see #getTint
     * @see #processTintEvent
     * @see #updateTint
     */
    public void setTint(int value) {
    	m_dci.setTint(value);
    }

    /**
     * Sets the video type of the display.
     * @param vt new {@link VideoType} for display.
     * @see #getVideoType
     * @see #processVideoTypeEvent
     * @see #updateVideoType
     */
    public void setVideoType(VideoType vt) {
    	m_dci.setVideoType(vt);
    }

    /**
     * Swaps the picture-in-picute information.
     */
    public void swapPIP() {
    	// Has no parameters or return value. Any state it changes is visible only through m_dci's
    	// getters.
    	m_dci.swapPIP();
    }

	public int getAspectRatioCount() {
		// Index-based aspect ratio API: a count, a property string per index, and the selected
		// index. All four queries are answered by m_dci.
		return m_dci.getAspectRatioCount();
	}

	public String[] getAspectRatioProperties() {
		return m_dci.getAspectRatioProperties();
	}

	public String getAspectRatioProperty(int index) {
		// index is passed without bounds checking, so an out-of-range index is handled, or not, by
		// m_dci.
		return m_dci.getAspectRatioProperty(index);
	}

	public int getAspectRatioSelect() {
		return m_dci.getAspectRatioSelect();
	}

	public void processAspectRatioCountEvent(DisplayComponentEvent event) {
		// Unlike processAspectRatioEvent, the four index-style aspect ratio handlers have no
		// isDataInitialized() check. They forward even before data is initialized.
		m_dci.processAspectRatioCountEvent(event);
	}

	public void processAspectRatioPropertiesEvent(DisplayComponentEvent event) {
		m_dci.processAspectRatioPropertiesEvent(event);
	}

	public void processAspectRatioPropertyEvent(DisplayComponentEvent event) {
		m_dci.processAspectRatioPropertyEvent(event);
	}

	public void processAspectRatioSelectEvent(DisplayComponentEvent event) {
		m_dci.processAspectRatioSelectEvent(event);
	}

	public void setAspectRatioSelect(int index) {
		// This is the public way to select by index. updateAspectRatioSelect below is the
		// protected counterpart that only subclasses and package classes can call.
		m_dci.setAspectRatioSelect(index);
	}

	protected void updateAspectRatioCount(int count) {
		// The protected update methods are how subclass code passes aspect ratio data into m_dci.
		// Each call forwards its argument unchanged.
		m_dci.updateAspectRatioCount(count);
	}

	protected void updateAspectRatioProperty(String property) {
		m_dci.updateAspectRatioProperty(property);
	}

	protected void updateAspectRatioProperties(String[] properties) {
		// The array is passed as is. No copy is made in this class, so later changes to it by the
		// caller are not isolated here.
		m_dci.updateAspectRatioProperties(properties);
	}

	protected void updateAspectRatioSelect(int index) {
		m_dci.updateAspectRatioSelect(index);
	}

	/**
	 * Gets the display text associated with the AspectRatio value.
	 * @param value AspectRatio value.
	 * @return display text associated with the AspectRatio value.
	 * @see #getAspectRatioValues
	 * @see #getMultiScreenSelectDisplayText
	 */
	public String getAspectRatioDisplayText(AspectRatio value) {
		return m_dci.getAspectRatioDisplayText(value);
	}
	
	/**
	 * Gets the list of aspect ratio values supported by the device.
	 * @return the list of aspect ratio values supported by the device.
	 * @see #getAspectRatioDisplayText
	 * @see #getMultiScreenSelectValues
	 */
	public List getAspectRatioValues() {
		// Returns a raw List exactly as m_dci gives it. No element type is enforced and no copy is
		// made here.
		return m_dci.getAspectRatioValues();
	}
	
	/**
	 * Gets the display text associated with the MultiScreenSelect value.
	 * @param value MultiScreenSelect value.
	 * @return display text associated with the MultiScreenSelect value.
	 * @see #getMultiScreenSelectValues
	 * @see #getAspectRatioDisplayText
	 */
	public String getMultiScreenSelectDisplayText(MultiScreenSelect value) {
		return m_dci.getMultiScreenSelectDisplayText(value);
	}
	
	/**
	 * Gets the list of MultiScreenSelect values supported by the device.
	 * @return the list of MultiScreenSelect values supported by the device.
	 * @see #getMultiScreenSelectDisplayText
	 * @see #getAspectRatioValues
	 */
	public List getMultiScreenSelectValues() {
		// Also a raw List. It is filled through the protected setMultiScreenSelectList below.
		return m_dci.getMultiScreenSelectValues();
	}

	protected void setAspectRatioList(List list) {
		// Pairs with getAspectRatioValues, and both go to m_dci. The list object is handed over
		// without copying.
		m_dci.setAspectRatioList(list);
	}

	protected void setMultiScreenSelectList(List list) {
		m_dci.setMultiScreenSelectList(list);
	}

	protected void updateActiveWindow(MultiScreenSelect value) {
		// The protected update methods from here to updateVideoType each forward a single value to
		// m_dci. Display keeps none of these values itself.
		m_dci.updateActiveWindow(value);
	}

	protected void updateAspectRatio(AspectRatio value) {
		m_dci.updateAspectRatio(value);
	}

	protected void updateBrightness(int value) {
		m_dci.updateBrightness(value);
	}

	protected void updateColor(int value) {
		m_dci.updateColor(value);
	}

	protected void updateContrast(int value) {
		m_dci.updateContrast(value);
	}

	protected void updateFreeze(boolean newState) {
		m_dci.updateFreeze(newState);
	}

	/**
	 * Updates the picture mute state of the display with a new state.
	 * @param newState new state.
	 * @see #cyclePictureMute
	 * @see #isPictureMuteOn
	 * @see #processPictureMuteEvent
	 * @see #setPictureMuteOn
	 */
	protected void updatePictureMute(boolean newState) {
		// The only change in state from this call is whatever m_dci does with newState. Display
		// keeps no picture mute flag of its own.
		m_dci.updatePictureMute(newState);
	}

	/**
	 * Updates the picture-in-picture state of the display with a new state.
	 * @param newState new state.
	 * @see #cyclePIP
	 * @see #isPIPOn
	 * @see #processPIPEvent
	 * @see #setPIPOn
	 */
	protected void updatePIPOn(boolean newState) {
		m_dci.updatePIPOn(newState);
	}

	protected void updateSharpness(int value) {
		m_dci.updateSharpness(value);
	}

	protected void updateTint(int value) {
		m_dci.updateTint(value);
	}

	protected void updateVideoType(VideoType value) {
		m_dci.updateVideoType(value);
	}

	protected int getDisplayComponentIndex() {
		// The protected index getters, one per component, each ask their own component. Display
		// computes no index itself.
		return m_dci.getDisplayComponentIndex();
	}

	protected int getLampComponentIndex() {
		// First of the lamp methods. Everything up to getPowerStateList forwards to m_lpci.
		return m_lpci.getLampComponentIndex();
	}

	protected void setPowerStateList(List list) {
		// The power state list is passed without copying. getPowerStateList further down returns
		// whatever m_lpci holds for it.
		m_lpci.setPowerStateList(list);
	}

	protected void cancelWarmingUpOrCoolingDown() {
		// Named after both phases because one call covers either warm-up or cool-down. Nothing in
		// this class tracks which phase is running.
		m_lpci.cancelWarmingUpOrCoolingDown();
	}

	/**
	 * Starts the warming up or cooling down operation for the display.
	 * @param cooldown false if warming up; true if cooling down. 
	 * @see #onTimerExpired
	 * @see #cancelWarmingUpOrCoolingDown
	 */
	protected void startWarmingUpOrCoolingDown(boolean cooldown) {
		// The boolean selects the phase: false for warming up, true for cooling down. It is passed
		// to m_lpci unchanged.
		m_lpci.startWarmingUpOrCoolingDown(cooldown);
	}

	protected void updateCoolDownTime(int value) {
		m_lpci.updateCoolDownTime(value);
	}

	protected void updateCounterNotification(boolean enabled) {
		m_lpci.updateCounterNotification(enabled);
	}

	protected void updateLampTime(int value) {
		m_lpci.updateLampTime(value);
	}

	protected void updatePowerState(PowerState value) {
		// Protected, so only subclasses and package classes can push a PowerState in. The public
		// setLampPower and cycleLampPower are the outside entry points.
		m_lpci.updatePowerState(value);
	}

	protected void updateWarmUpTime(int value) {
		m_lpci.updateWarmUpTime(value);
	}

	public void cycleLampPower() {
		// Decides no next state itself. Which PowerState follows is up to m_lpci.
		m_lpci.cycleLampPower();
	}

	public PowerState getLampPower() {
		return m_lpci.getLampPower();
	}

	public final void processLampPowerEvent(LampComponentEvent event) {
        // Same isDataInitialized() guard as the picture handlers. A lamp power event that arrives
        // before initialization is dropped.
        if (isDataInitialized()) {
			m_lpci.processLampPowerEvent(event);			
        }
	}

	public void setLampPower(PowerState value) {
		m_lpci.setLampPower(value);
	}

	public final void addLampComponentListener(ILampComponentListener listener) {
		m_lpci.addLampComponentListener(listener);
	}

	public int getCoolDownCounter() {
		// The counter getters read straight from m_lpci. Display does no timing arithmetic of its
		// own.
		return m_lpci.getCoolDownCounter();
	}

	public int getCoolDownTime() {
		return m_lpci.getCoolDownTime();
	}

	public ILampComponent getLampComponent(int index) {
		return m_lpci.getLampComponent(index);
	}

	public int getLampComponentCount() {
		return m_lpci.getLampComponentCount();
	}

	public int getLampTime() {
		return m_lpci.getLampTime();
	}

	public int getWarmUpCounter() {
		return m_lpci.getWarmUpCounter();
	}

	public int getWarmUpTime() {
		return m_lpci.getWarmUpTime();
	}

	public boolean isCounterNotificationOn() {
		return m_lpci.isCounterNotificationOn();
	}

	public final void processCoolDownCounterEvent(LampComponentEvent event) {
        // Guarded like processLampPowerEvent. Counter events before initialization are dropped, so
        // no counter change is seen from them.
        if (isDataInitialized()) {
			m_lpci.processCoolDownCounterEvent(event);			
        }
	}

	public final void processLampTimeEvent(LampComponentEvent event) {
        if (isDataInitialized()) {
			m_lpci.processLampTimeEvent(event);			
        }
	}

	public final void processWarmUpCounterEvent(LampComponentEvent event) {
        if (isDataInitialized()) {
			m_lpci.processWarmUpCounterEvent(event);			
        }
	}

	public final void removeLampComponentListener(
			ILampComponentListener listener) {
		m_lpci.removeLampComponentListener(listener);
	}

	public void setCoolDownTime(int minutes) {
		// The parameter is named minutes. No unit conversion or range check happens in this class
		// before the value reaches m_lpci.
		m_lpci.setCoolDownTime(minutes);
	}

	public void setCounterNotificationOn(boolean enabled) {
		// enabled is passed unchanged. isCounterNotificationOn reads the result back through
		// m_lpci.
		m_lpci.setCounterNotificationOn(enabled);
	}

	public void setLampTime(int minutes) {
		m_lpci.setLampTime(minutes);
	}

	public void setWarmUpTime(int minutes) {
		m_lpci.setWarmUpTime(minutes);
	}

	public void onTimerExpired() {
		// Public, so code outside the class hierarchy can call it. It does nothing here beyond
		// forwarding to m_lpci.
		m_lpci.onTimerExpired();
	}

	protected List getPowerStateList() {
		// Protected read access to the list set by setPowerStateList. No copy is made.
		return m_lpci.getPowerStateList();
	}

	public final void addMenuComponentListener(IMenuComponentListener listener) {
		// Start of the menu methods. All of them forward to m_mci.
		m_mci.addMenuComponentListener(listener);
	}

	protected int getMenuComponentIndex() {
		return m_mci.getMenuComponentIndex();
	}

	public IMenuComponent getMenuComponent(int index) {
		return m_mci.getMenuComponent(index);
	}

	public int getMenuComponentCount() {
		return m_mci.getMenuComponentCount();
	}

	public void moveMenuCursor(Navigation value) {
		// value is forwarded without a null check. The move itself is carried out by m_mci.
		m_mci.moveMenuCursor(value);
	}

	public void pressMenuButton(Button value) {
		// Forwarded unchanged. Which Button values are accepted is decided by m_mci.
		m_mci.pressMenuButton(value);
	}

	public final void removeMenuComponentListener(
			IMenuComponentListener listener) {
		m_mci.removeMenuComponentListener(listener);
	}

	public void selectMenuItem() {
		// Takes no argument. What is selected depends on the cursor state that m_mci keeps.
		m_mci.selectMenuItem();
	}

	public final void addSourceSelectComponentListener(ISourceSelectComponentListener listener) {
		// Start of the source-select methods. All of them, up to updateInputSelect, go to m_ssci.
		m_ssci.addSourceSelectComponentListener(listener);
	}

	public void cycleInputSource() {
		// cycleInputSource works on the typed InputSourceSelectInfo API. cycleInputSelect further
		// down works on the index-based one.
		m_ssci.cycleInputSource();
	}

	public InputSourceSelectInfo getInputSource() {
		return m_ssci.getInputSource();
	}

	public ISourceSelectComponent getSourceSelectComponent(int index) {
		return m_ssci.getSourceSelectComponent(index);
	}

	public int getSourceSelectComponentCount() {
		return m_ssci.getSourceSelectComponentCount();
	}

	public String[] getSourceSelectDisplayText(InputSourceSelect iss) {
		// Three overloads: by type, it returns every display text for that type as an array; by
		// type and index, or by info object, it returns one string. Each goes straight to m_ssci.
		return m_ssci.getSourceSelectDisplayText(iss);
	}

	public String getSourceSelectDisplayText(InputSourceSelect iss, int index) {
		return m_ssci.getSourceSelectDisplayText(iss, index);
	}

	public String getSourceSelectDisplayText(InputSourceSelectInfo info) {
		return m_ssci.getSourceSelectDisplayText(info);
	}

	/**
	 * Gets the list of input source select values supported by the device.
	 * @return the list of input source select values supported by the device.
	 * @see #getSourceSelectDisplayText
	 */
	public List getSourceSelectValues() {
		// Raw List with no copy. Compare getAspectRatioValues, which behaves the same way for
		// aspect ratios.
		return m_ssci.getSourceSelectValues();
	}

	public final void processInputSourceEvent(SourceSelectComponentEvent event) {
        // Guarded, so input source events before initialization are dropped. The index-style input
        // handlers below have no such guard.
        if (isDataInitialized()) {
			m_ssci.processInputSourceEvent(event);			
        }
	}

	public final void removeSourceSelectComponentListener(ISourceSelectComponentListener listener) {
		m_ssci.removeSourceSelectComponentListener(listener);
	}

	public void setInputSource(InputSourceSelect iss, int index) {
		// Two forms of the same request, by type and index or by info object. Neither checks its
		// arguments in this class.
		m_ssci.setInputSource(iss, index);
	}

	public void setInputSource(InputSourceSelectInfo info) {
		m_ssci.setInputSource(info);
	}

	protected int getSourceSelectComponentIndex() {
		return m_ssci.getSourceSelectComponentIndex();
	}

	protected void addInputSourceSelectInfo(InputSourceSelect iss, int index, String displayText) {
		// Registers a display text for one input. The matching removeInputSourceSelectInfo
		// overloads take the same arguments.
		m_ssci.addInputSourceSelectInfo(iss, index, displayText);
	}

	protected void addInputSourceSelectInfo(InputSourceSelectInfo info, String displayText) {
		m_ssci.addInputSourceSelectInfo(info, displayText);
	}

	protected void updateInputSource(InputSourceSelect iss, int input) {
		// Protected update of the current source, either by type and input number or by info
		// object.
		m_ssci.updateInputSource(iss, input);
	}

	protected void updateInputSource(InputSourceSelectInfo value) {
		m_ssci.updateInputSource(value);
	}

	protected void removeAll() {
		// Despite its general name, this clears only through m_ssci. The other eight components
		// are not touched.
		m_ssci.removeAll();
	}

	protected void removeInputSourceSelectInfo(InputSourceSelect iss, int index, String displayText) {
		// The display text is passed along with the input identity. Whether it has to match the
		// registered text is decided by m_ssci.
		m_ssci.removeInputSourceSelectInfo(iss, index, displayText);
	}

	protected void removeInputSourceSelectInfo(InputSourceSelectInfo info,
			String displayText) {
		m_ssci.removeInputSourceSelectInfo(info, displayText);
	}

	public int getInputCount() {
		// Index-based input API: count, property per index, selected index and group select, all
		// answered by m_ssci.
		return m_ssci.getInputCount();
	}

	public String[] getInputProperties() {
		return m_ssci.getInputProperties();
	}

	public String getInputProperty(int index) {
		return m_ssci.getInputProperty(index);
	}

	public int getInputSelect() {
		return m_ssci.getInputSelect();
	}

	public void processInputCountEvent(SourceSelectComponentEvent event) {
		// The input count, properties, property, select and group-select handlers all forward
		// without the isDataInitialized() check. They act even before data is initialized.
		m_ssci.processInputCountEvent(event);
	}

	public void processInputPropertiesEvent(SourceSelectComponentEvent event) {
		m_ssci.processInputPropertiesEvent(event);
	}

	public void processInputPropertyEvent(SourceSelectComponentEvent event) {
		m_ssci.processInputPropertyEvent(event);
	}

	public void processInputSelectEvent(SourceSelectComponentEvent event) {
		m_ssci.processInputSelectEvent(event);
	}

	public void processInputGroupSelectEvent(
			SourceSelectComponentEvent event) {
		m_ssci.processInputGroupSelectEvent(event);
	}

	public int getInputGroupSelect() {
		// Group select is a separate index from getInputSelect. Each has its own getter and
		// setter.
		return m_ssci.getInputGroupSelect();
	}

	public void setInputGroupSelect(int index) {
		// index is not range-checked here. setInputSelect behaves the same way.
		m_ssci.setInputGroupSelect(index);
	}

	public void cycleInputSelect() {
		m_ssci.cycleInputSelect();
	}

	public void setInputSelect(int index) {
		m_ssci.setInputSelect(index);
	}

	protected void updateInputCount(int value) {
		// The protected update methods are for subclass code to pass input data to m_ssci. The
		// array form is passed without copying.
		m_ssci.updateInputCount(value);
	}

	protected void updateInputProperties(String[] value) {
		m_ssci.updateInputProperties(value);
	}

	protected void updateInputProperty(String value) {
		m_ssci.updateInputProperty(value);
	}

	protected void updateInputSelect(int index) {
		m_ssci.updateInputSelect(index);
	}

	public final void addVolumeComponentListener(IVolumeComponentListener listener) {
		// Start of the volume methods. All of them forward to m_vci.
		m_vci.addVolumeComponentListener(listener);
	}

	public void adjustVolume(int newValue) {
		// adjustVolume and setVolume both take an int and forward it unchanged. How each is
		// interpreted is left to m_vci.
		m_vci.adjustVolume(newValue);
	}

	public void cycleVolumeMute() {
		m_vci.cycleVolumeMute();
	}

	public int getVolume() {
		return m_vci.getVolume();
	}

	public IVolumeComponent getVolumeComponent(int index) {
		return m_vci.getVolumeComponent(index);
	}

	public int getVolumeComponentCount() {
		return m_vci.getVolumeComponentCount();
	}

	public int getVolumePreset() {
		return m_vci.getVolumePreset();
	}

	public LevelRamp getVolumeRamp() {
		return m_vci.getVolumeRamp();
	}

	public boolean isVolumeMuteOn() {
		return m_vci.isVolumeMuteOn();
	}

	public final void processVolumeEvent(VolumeComponentEvent event) {
        // Guarded like the other main-state handlers. Volume events before initialization are
        // dropped.
        if (isDataInitialized()) {
			m_vci.processVolumeEvent(event);			
        }
	}

	public final void processVolumeMuteEvent(VolumeComponentEvent event) {
        if (isDataInitialized()) {
			m_vci.processVolumeMuteEvent(event);			
        }
	}

	public final void processVolumePresetEvent(VolumeComponentEvent event) {
        // The preset and ramp handlers have the same guard. No volume event reaches m_vci before
        // initialization.
        if (isDataInitialized()) {
			m_vci.processVolumePresetEvent(event);			
        }
	}

	public final void processVolumeRampEvent(VolumeComponentEvent event) {
        if (isDataInitialized()) {
			m_vci.processVolumeRampEvent(event);			
        }
	}

	public final void removeVolumeComponentListener(IVolumeComponentListener listener) {
		m_vci.removeVolumeComponentListener(listener);
	}

	public void setVolume(int newValue) {
		m_vci.setVolume(newValue);
	}

	public void setVolumeMuteOn(boolean newState) {
		m_vci.setVolumeMuteOn(newState);
	}

	public void setVolumePreset(int newValue) {
		m_vci.setVolumePreset(newValue);
	}

	public void setVolumeRamp(LevelRamp newState) {
		m_vci.setVolumeRamp(newState);
	}

	public void saveVolumePreset(int newValue) {
		// Saving a preset and selecting one with setVolumePreset are separate calls. Both take the
		// preset number unchanged.
		m_vci.saveVolumePreset(newValue);
	}
	
	public int getVolumePresetCount() {
		return m_vci.getVolumePresetCount();
	}

	public void cycleVolumePreset() {
		// The next preset is chosen by m_vci. getVolumePresetCount returns what m_vci reports.
		m_vci.cycleVolumePreset();
	}

	protected void updateVolume(int value) {
		// The protected feeders for volume state each forward one value to m_vci.
		m_vci.updateVolume(value);
	}

	protected void updateVolumeMute(boolean newState) {
		m_vci.updateVolumeMute(newState);
	}

	protected void updateVolumePreset(int value) {
		m_vci.updateVolumePreset(value);
	}

	protected void updateVolumePresetCount(int value) {
		m_vci.updateVolumePresetCount(value);
	}

	protected void updateVolumeRamp(LevelRamp newState) {
		m_vci.updateVolumeRamp(newState);
	}

	protected int getVolumeComponentIndex() {
		return m_vci.getVolumeComponentIndex();
	}

	public final void addVideoProjectorComponentListener(IVideoProjectorComponentListener listener) {
		// Start of the projector preset methods, which go to m_vpci apart from the count methods
		// and getVideoProjector.
		m_vpci.addVideoProjectorComponentListener(listener);
	}

	public int getProjectorPreset() {
		return m_vpci.getProjectorPreset();
	}

	public void nextProjectorPreset() {
		// next and previous take no argument. The stepping and any wrap-around at the ends happen
		// in m_vpci.
		m_vpci.nextProjectorPreset();
	}

	public void previousProjectorPreset() {
		m_vpci.previousProjectorPreset();
	}

	public final void processProjectorPresetEvent(VideoProjectorComponentEvent event) {
        // Guarded, so projector preset events before initialization are dropped.
        if (isDataInitialized()) {
			m_vpci.processProjectorPresetEvent(event);			
        }
	}

	public final void removeVideoProjectorComponentListener(IVideoProjectorComponentListener listener) {
		m_vpci.removeVideoProjectorComponentListener(listener);
	}

	public void setProjectorPreset(int newValue) {
		m_vpci.setProjectorPreset(newValue);
	}

	public int getVideoProjectorCount() {
		// A fixed 1, not asked of m_vpci. This matches getVideoProjector, which accepts only
		// instance 1.
		return 1;
	}

	/**
	 * Holds the Class object for com.evvato.duet.devicesdk.VideoProjector once it has been loaded. It
	 * is shared by every Display instance and is set only on the logging path of
	 * getVideoProjector.
	 */
	static Class videoProjectorClass;
	
	public IVideoProjectorComponent2 getVideoProjectorComponent (int i) {
		// Asks m_vpci for the component. getVideoProjectorComponentCount below returns a constant
		// 1 without consulting it.
		return m_vpci.getVideoProjectorComponent(i);
	}
	
	/**
	 * Gets the number of supported presets for the device.
	 * @return number of supported presets for the device.
	 */
	public int getProjectorPresetCount() {
		// Reads from m_vpci, unlike the two constant video projector counts in this class.
		return m_vpci.getProjectorPresetCount();
	}

	protected void updateProjectorPreset(int newValue) {
		// Protected feeders for preset value and preset count. Each forwards its int unchanged.
		m_vpci.updateProjectorPreset(newValue);
	}

	protected void updateProjectorPresetCount(int newValue) {
		m_vpci.updateProjectorPresetCount(newValue);
	}
	
	protected int getVideoProjectorComponentIndex() {
		return m_vpci.getVideoProjectorComponentIndex();
	}	

	public IVideoProjector getVideoProjector(int instance) {
		// Starts as null, and this is what the method returns for every instance number except 1.
		IVideoProjector ivp = null;
		
		// Instance numbers start at 1: 1 returns this object, and any other value, including 0 or
		// a negative number, returns null.
		switch (instance) {
			case 1 :
				// The cast compiles against IVideoProjector. At run time it succeeds only if this
				// object's class implements IVideoProjector; otherwise a ClassCastException is
				// thrown.
				ivp = (IVideoProjector)this;
				break;
			default:

				// For an out-of-range instance, a message is written only at debug state 2 or
				// higher. Below that, null is returned without any trace.
				if (getDebugState() >= WARNING) {
					Class projectorClass;

					// The class is loaded on the first logged out-of-range call and reused
					// afterwards, so later failures skip Class.forName.
					if (videoProjectorClass == null) {
						// If the class cannot be found, loadClass throws NoClassDefFoundError, and
						// that error leaves getVideoProjector instead of the null result.
						projectorClass = loadClass("com.evvato.duet.devicesdk.VideoProjector");
						videoProjectorClass = projectorClass;
					}
					else {
						projectorClass = videoProjectorClass;
					}
					// The message names the VideoProjector class, not the runtime subclass. For
					// instance 3 it reads "In
					// com.evvato.duet.devicesdk.VideoProjector.getVideoProjector(), index out of
					// range.".
					log(WARNING,  "In " + projectorClass.getName()
							+ ".getVideoProjector(), index out of range.");
					
				}				
				break;
				
		}
		return ivp;
	}

	public int getVideoProjectorComponentCount() {
		// A constant 1 that does not depend on m_vpci, kept equal to getVideoProjectorCount.
		return 1;
	}	

	public final void addTunerStationComponentListener(ITunerStationComponentListener listener) {
		// Start of the tuner methods. All of them forward to m_tsci.
		m_tsci.addTunerStationComponentListener(listener);
	}

	public void cycleBand() {
		// The cycle, increment, decrement and preset-stepping methods take no arguments. The next
		// value is chosen by m_tsci.
		m_tsci.cycleBand();
	}

	public void cycleDisplayInfo() {
		m_tsci.cycleDisplayInfo();
	}

	public void cycleStationPresetGroup() {
		m_tsci.cycleStationPresetGroup();
	}

	public void decrementStation() {
		m_tsci.decrementStation();
	}

	public TunerBand getBand() {
		return m_tsci.getBand();
	}

	public String getStation() {
		// The station is a String here, and setStation takes the same type, so no numeric
		// conversion happens in this class.
		return m_tsci.getStation();
	}

	public int getStationPreset() {
		return m_tsci.getStationPreset();
	}

	public String getTunerBandDisplayText(TunerBand tb) {
		return m_tsci.getTunerBandDisplayText(tb);
	}

	public List getTunerBandValues() {
		// Raw List filled through the protected setTunerBandList. No copy is made.
		return m_tsci.getTunerBandValues();
	}

	public ITunerStationComponent getTunerStationComponent(int index) {
		return m_tsci.getTunerStationComponent(index);
	}

	public int getTunerStationComponentCount() {
		return m_tsci.getTunerStationComponentCount();
	}

	public void gotoPreviousStation() {
		m_tsci.gotoPreviousStation();
	}

	public void incrementStation() {
		m_tsci.incrementStation();
	}

	public void nextStationPreset() {
		m_tsci.nextStationPreset();
	}

	public void previousStationPreset() {
		m_tsci.previousStationPreset();
	}

	public final void processBandEvent(TunerStationComponentEvent event) {
        // Guarded like the other main-state handlers. Band, station and station preset events
        // before initialization are dropped.
        if (isDataInitialized()) {
			m_tsci.processBandEvent(event);			
        }
	}

	public final void processStationEvent(TunerStationComponentEvent event) {
        if (isDataInitialized()) {
			m_tsci.processStationEvent(event);			
        }
	}

	public final void processStationPresetEvent(TunerStationComponentEvent event) {
        if (isDataInitialized()) {
			m_tsci.processStationPresetEvent(event);
        }
	}

	public final void removeTunerStationComponentListener(ITunerStationComponentListener listener) {
		m_tsci.removeTunerStationComponentListener(listener);
	}

	public void scanStation(StationSearchCommand bandScanCmd) {
		// scanStation and seekStation both take a StationSearchCommand. Each forwards it
		// unchanged, and the difference between them is decided by m_tsci.
		m_tsci.scanStation(bandScanCmd);
	}

	public void seekStation(StationSearchCommand bandSeekCmd) {
		m_tsci.seekStation(bandSeekCmd);
	}

	public void setBand(TunerBand newBand) {
		m_tsci.setBand(newBand);
	}

	public void setStation(String channel) {
		m_tsci.setStation(channel);
	}

	public void setStationPreset(int newPreset) {
		m_tsci.setStationPreset(newPreset);
	}

	public int getStationPresetCount() {
		return m_tsci.getStationPresetCount();
	}

	protected void setTunerBandList(List list) {
		// The band list is handed over without copying. getTunerBandValues reads it back through
		// m_tsci.
		m_tsci.setTunerBandList(list);
	}

	protected void updateStation(String newValue) {
		// The protected feeders for station, preset, band and the index-based tuner data each
		// forward one value, or one array without copying, to m_tsci.
		m_tsci.updateStation(newValue);
	}

	protected void updateStationPreset(int newValue) {
		m_tsci.updateStationPreset(newValue);
	}

	protected void updateTunerBand(TunerBand newValue) {
		m_tsci.updateTunerBand(newValue);
	}

	protected void updateStationPresetCount(int newValue) {
		m_tsci.updateStationPresetCount(newValue);
	}

	protected void updateStationPresetProperties(String[] newValue) {
		m_tsci.updateStationPresetProperties(newValue);
	}

	protected void updateStationPresetProperty(String newValue) {
		m_tsci.updateStationPresetProperty(newValue);
	}

	protected void updateStationPresetSelect(int newValue) {
		m_tsci.updateStationPresetSelect(newValue);
	}

	protected void updateTunerBandProperties(String[] newValue) {
		m_tsci.updateTunerBandProperties(newValue);
	}

	protected void updateTunerBandProperty(String newValue) {
		m_tsci.updateTunerBandProperty(newValue);
	}

	protected void updateTunerBandPropertyCount(int newValue) {
		m_tsci.updateTunerBandPropertyCount(newValue);
	}

	protected void updateTunerBandSelect(int newValue) {
		m_tsci.updateTunerBandSelect(newValue);
	}

	protected void updateTunerComponentProperties(String[] newValue) {
		// The tuner component properties form a separate index-based set from the tuner band
		// properties, with their own count, property, select and update methods.
		m_tsci.updateTunerComponentProperties(newValue);
	}

	protected void updateTunerComponentProperty(String newValue) {
		m_tsci.updateTunerComponentProperty(newValue);
	}

	protected void updateTunerComponentPropertyCount(int newValue) {
		m_tsci.updateTunerComponentPropertyCount(newValue);
	}

	protected void updateTunerComponentSelect(int newValue) {
		m_tsci.updateTunerComponentSelect(newValue);
	}

	protected int getTunerStationComponentIndex() {
		return m_tsci.getTunerStationComponentIndex();
	}

	public String[] getStationPresetProperties() {
		// Index-based station preset data: a properties array, a property per index and a selected
		// index. All three are read from m_tsci.
		return m_tsci.getStationPresetProperties();
	}

	public String getStationPresetProperty(int index) {
		return m_tsci.getStationPresetProperty(index);
	}

	public int getStationPresetSelect() {
		return m_tsci.getStationPresetSelect();
	}

	public void setStationPresetSelect(int index) {
		m_tsci.setStationPresetSelect(index);
	}

	public int getTunerBandPropertyCount() {
		return m_tsci.getTunerBandPropertyCount();
	}

	public String[] getTunerBandProperties() {
		return m_tsci.getTunerBandProperties();
	}

	public String getTunerBandProperty(int index) {
		return m_tsci.getTunerBandProperty(index);
	}

	public int getTunerBandSelect() {
		return m_tsci.getTunerBandSelect();
	}

	public void setTunerBandSelect(int newIndex) {
		// newIndex is not range-checked here. The same holds for setStationPresetSelect and
		// setTunerComponentSelect.
		m_tsci.setTunerBandSelect(newIndex);
	}

	public int getTunerComponentPropertyCount() {
		return m_tsci.getTunerComponentPropertyCount();
	}

	public String[] getTunerComponentProperties() {
		return m_tsci.getTunerComponentProperties();
	}

	public String getTunerComponentProperty(int index) {
		return m_tsci.getTunerComponentProperty(index);
	}

	public int getTunerComponentSelect() {
		return m_tsci.getTunerComponentSelect();
	}

	public void setTunerComponentSelect(int newIndex) {
		m_tsci.setTunerComponentSelect(newIndex);
	}

	public void processStationPresetCountEvent(TunerStationComponentEvent event) {
		// The station preset, tuner band and tuner component property handlers all forward without
		// the isDataInitialized() check. They act even before data is initialized.
		m_tsci.processStationPresetCountEvent(event);
	}

	public void processStationPresetPropertiesEvent(TunerStationComponentEvent event) {
		m_tsci.processStationPresetPropertiesEvent(event);
	}

	public void processStationPresetPropertyEvent(TunerStationComponentEvent event) {
		m_tsci.processStationPresetPropertyEvent(event);
	}

	public void processStationPresetSelectEvent(TunerStationComponentEvent event) {
		m_tsci.processStationPresetSelectEvent(event);
	}

	public void processTunerBandPropertyCountEvent(TunerStationComponentEvent event) {
		m_tsci.processTunerBandPropertyCountEvent(event);
	}

	public void processTunerBandPropertiesEvent(TunerStationComponentEvent event) {
		m_tsci.processTunerBandPropertiesEvent(event);
	}

	public void processTunerBandPropertyEvent(TunerStationComponentEvent event) {
		m_tsci.processTunerBandPropertyEvent(event);
	}

	public void processTunerBandSelectEvent(TunerStationComponentEvent event) {
		m_tsci.processTunerBandSelectEvent(event);
	}

	/**
	 * Forwards to {@link #processTunerComponentPropertyCountEvent(TunerStationComponentEvent)}.
	 */
	public void processTunerComponenentPropertyCountEvent(TunerStationComponentEvent event) {
		// Calls this class's processTunerComponentPropertyCountEvent rather than m_tsci directly.
		// A subclass override of that method therefore also receives events sent to
		// processTunerComponenentPropertyCountEvent.
		processTunerComponentPropertyCountEvent(event);
	}

	/**
	 * Forwards to {@link #processTunerComponentPropertiesEvent(TunerStationComponentEvent)}.
	 */
	public void processTunerComponenentPropertiesEvent(TunerStationComponentEvent event) {
		// Goes through the public method on this class as well, so an override of
		// processTunerComponentPropertiesEvent applies to both names.
		processTunerComponentPropertiesEvent(event);
	}

	/**
	 * Forwards to {@link #processTunerComponentPropertyEvent(TunerStationComponentEvent)}.
	 */
	public void processTunerComponenentPropertyEvent(TunerStationComponentEvent event) {
		// Same routing through this class for the single-property event, so both method names
		// reach m_tsci by one path.
		processTunerComponentPropertyEvent(event);
	}

	public void processTunerComponentPropertyCountEvent(TunerStationComponentEvent event) {
		m_tsci.processTunerComponentPropertyCountEvent(event);
	}

	public void processTunerComponentPropertiesEvent(TunerStationComponentEvent event) {
		m_tsci.processTunerComponentPropertiesEvent(event);
	}

	public void processTunerComponentPropertyEvent(TunerStationComponentEvent event) {
		m_tsci.processTunerComponentPropertyEvent(event);
	}

	public void processTunerComponentSelectEvent(TunerStationComponentEvent event) {
		m_tsci.processTunerComponentSelectEvent(event);
	}

	public ITVComponent2 getTVComponent(int i) {
		// Start of the TV methods, which cover only component lookup, listeners and index, all
		// through m_tvci.
		return m_tvci.getTVComponent(i);
	}

	public int getTVComponentCount() {
		return m_tvci.getTVComponentCount();
	}

	public final void addTVComponentListener(ITVComponentListener listener) {
		m_tvci.addTVComponentListener(listener);
	}

	public final void removeTVComponentListener(ITVComponentListener listener) {
		m_tvci.removeTVComponentListener(listener);
	}

	protected int getTVComponentIndex() {
		return m_tvci.getTVComponentIndex();
	}

	public final void addMonitorComponentListener(IMonitorComponentListener listener) {
		// Start of the monitor methods, with the same limited set as the TV section, all through
		// m_monitor_ci.
		m_monitor_ci. addMonitorComponentListener(listener); 
	}

	public final void removeMonitorComponentListener(IMonitorComponentListener listener) {
		m_monitor_ci.removeMonitorComponentListener(listener);
	}

	public IMonitorComponent2 getMonitorComponent(int i) {
		return m_monitor_ci.getMonitorComponent(i);
	}
	
	public int getMonitorComponentCount() {
		return m_monitor_ci.getMonitorComponentCount();
	}
	
	protected int getMonitorComponentIndex() {
		return m_monitor_ci.getMonitorComponentIndex();
	}	

	public void refresh() {
		// Refreshes all nine components in the same order reinitialize uses. An exception from one
		// stops the rest, and there is no isDataInitialized() check here.
		m_dci.refresh();
		m_lpci.refresh();
		m_mci.refresh();
		m_ssci.refresh();
		m_vci.refresh();
		m_vpci.refresh();
		m_tsci.refresh();
		m_tvci.refresh();	
		m_monitor_ci.refresh();	
	}

	static Class loadClass(String s) {
    	try {
    		// Class.forName with one argument uses the class loader that defined Display.
    		return Class.forName(s);        		
    	} catch (ClassNotFoundException e) {
				// Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError
				// carrying the same message, so callers such as getVideoProjector need no throws
				// clause.
				throw new NoClassDefFoundError(e.getMessage());			
	    }
	}

	public void reinitialize() {
		// Reinitializes components in the same fixed order as refresh. An exception partway leaves
		// the remaining components untouched.
		m_dci.reinitialize();
		m_lpci.reinitialize();
		m_mci.reinitialize();
		m_ssci.reinitialize();
		m_vci.reinitialize();
		m_vpci.reinitialize();
		m_tsci.reinitialize();
		m_tvci.reinitialize();
		m_monitor_ci.reinitialize();		
	}
}
