/*
 * An abstract device module that offers display, menu, power, source-select and video-processor
 * controls, and forwards every one of them to one of five component implementation objects built
 * when the module is constructed. Both constructors clear the five fields and call initImpl, which
 * creates each implementation with this module as its owner. From then on almost every public or
 * protected method is a one-line call to the matching field, and this class keeps none of the
 * state itself. Most device-side process*Event methods first check isDataInitialized() and drop
 * the event when it returns false. Command, query and update methods pass straight through without
 * that check. refresh and reinitialize visit all five components in the same fixed order: display,
 * menu, power, source select, video processor.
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
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener;
import com.evvato.duet.devicesdk.component.IVideoProcessorComponent3;
import com.evvato.duet.devicesdk.component.IVideoProcessorComponentListener;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.component.VideoProcessorComponentEvent;
import com.evvato.duet.devicesdk.component.VideoProcessorComponentImpl;
import com.evvato.duet.devicesdk.type.AspectRatio;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.MultiScreenSelect;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.VideoType;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * VideoProcessor module abstract class.
 * 
 */
public abstract class VideoProcessor extends Module implements IVideoProcessor5 {
	/**
     * Contains a reference to the single DisplayComponent implementation that this instance uses.
     *
     */
	private DisplayComponentImpl m_dci;

	/**
     * Contains a reference to the single MenuComponent implementation that this instance uses.
     *
     */
	private MenuComponentImpl m_mci;
	
	/**
     * Contains a reference to the single PowerComponent implementation that this instance uses.
     *
     */    
    private PowerComponentImpl m_pci;

	/**
     * Contains a reference to the single SourceSelectComponent implementation that this instance uses.
     *
     */	
	private SourceSelectComponentImpl m_ssci;
	
	/**
     * Contains a reference to the single VideoProcessorComponent implementation that this instance uses.
     *
     */
	private VideoProcessorComponentImpl m_vpci;
	
	/**
	 * Class constructor.
	 * 
	 * This constructor should be called when creating an instance from the NetLinx side. 
	 *
	 */
	public VideoProcessor() {
		// These nulls only restate the Java field defaults. initImpl overwrites all five right
		// after, so a field is still null afterwards only if initImpl's construction fails before
		// reaching it.
		m_dci = null;
		m_mci = null;
		m_pci = null;
		m_ssci = null;
		m_vpci = null;
		// initImpl runs inside this base constructor, so it runs before any subclass constructor
		// body or subclass field initializer. Each implementation is therefore handed a module
		// whose subclass state is not yet set.
		initImpl();
	}
	
	/**
	 * Class constructor.
	 * 
	 * This constructor should be called when creating an instance from the Java side. 
	 * 
	 * @param context contains a reference to the BundleContext associated with the SDK framework.
	 * @param device contains a reference to the NetLinxDevice that belongs to this instance. 
	 * @param props contains a Properties object to use.
	 * 
	 */
	public VideoProcessor(BundleContext context, NetLinxDevice device, Properties props) {
		// The super call must come first. Module's state from context, device and props is already
		// in place by the time initImpl passes this to the component implementations.
		super(context, device, props);
		// The same clearing as in the no-argument constructor keeps both construction paths
		// identical apart from what Module receives.
		m_dci = null;
		m_mci = null;
		m_pci = null;
		m_ssci = null;
		m_vpci = null;
		// This is the same initialization as the other constructor, and it runs after Module has
		// been built from the supplied arguments.
		initImpl();
	}
	
	/**
	 * Initializes the implementation instances.
	 *
	 */
	private void initImpl() {
		// One try block covers all five creations in a fixed order. If one constructor throws, the
		// fields after it are not built and the exception is rethrown.
		try {
			// Each implementation gets this module as its owner. The module delegates to the
			// implementation, and the implementation keeps a reference back to the module.
			m_dci = new DisplayComponentImpl(this);
			m_mci = new MenuComponentImpl(this);
			m_pci = new PowerComponentImpl(this);
			m_ssci = new SourceSelectComponentImpl(this);
			m_vpci = new VideoProcessorComponentImpl(this);
		} catch (Exception e) {
			// The failure is logged only when the debug state is 2 or higher. In both cases the
			// exception is rethrown and the constructor does not return normally.
			if (getDebugState() >= WARNING) {
        		// The class name comes from VideoProcessor.class, not getClass(), so the log names
        		// this base class even when a subclass is being built. The caught exception itself
        		// is not part of the message.
        		log(WARNING, VideoProcessor.class.getName() + ": Exception while initializing VideoProcessor impl components.");
			}
			throw new RuntimeException(VideoProcessor.class.getName() + ": Exception while initializing VideoProcessor impl components.", e);
		}
	}

	/**
     * Adds a listener to the DisplayComponent.
     * 
     * @param dcl specifies the listener.
     * 
     * @see IDisplayComponentListener
     *
     */
	public final void addDisplayComponentListener(IDisplayComponentListener dcl) {
		// Because this method is final, a subclass cannot intercept listener registration. The
		// listener goes to m_dci as given, and any duplicate or null handling happens there.
		m_dci.addDisplayComponentListener(dcl);
	}
	
	/**
     * Helper method that adjusts the current brightness setting by the specified amount. 
     * If the passed in value is positive then the current setting is increased.
     * If the passed in value is negative then the current setting is decreased.
     * <br /><br />
     * This routine optionally sends the new brightness value to the device.
     * 
     * @param brightnessDelta specifies the amount to adjust the brightness.
     * 
     * @see IDisplayComponent#adjustBrightness
     *
     */
    public void adjustBrightness(int brightnessDelta) {
    	// The delta is passed on unchanged with no clamping in this class. A value of -5, for
    	// example, asks m_dci to lower brightness by 5 from whatever value it currently holds.
    	m_dci.adjustBrightness(brightnessDelta);
    }

	/**
     * Helper method that adjusts the current color setting by the specified amount. 
     * If the passed in value is positive then the current setting is increased.
     * If the passed in value is negative then the current setting is decreased.
     * <br /><br />
     * This routine optionally sends the new color value to the device.
     * 
     * @param colorDelta specifies the amount to adjust the color.
     * 
     * @see IDisplayComponent#adjustColor
     *
     */
	public void adjustColor(int colorDelta) {
		// Like adjustBrightness, this sends the signed delta to m_dci untouched. This class does
		// no bounds check on the result.
		m_dci.adjustColor(colorDelta);
	}
	
	/**
     * Helper method that adjusts the current contrast setting by the specified amount. 
     * If the passed in value is positive then the current setting is increased.
     * If the passed in value is negative then the current setting is decreased.
     * <br /><br />
     * This routine optionally sends the new contrast value to the device.
     * 
     * @param contrastDelta specifies the amount to adjust the contrast.
     * 
     * @see IDisplayComponent#adjustContrast
     *
     */
	public void adjustContrast(int contrastDelta) {
		// The signed delta goes to m_dci with no range check here. Any limit on the resulting
		// contrast is not applied by this class.
		m_dci.adjustContrast(contrastDelta);
	}
	
	/**
     * Helper method that adjusts the current sharpness setting by the specified amount. 
     * If the passed in value is positive then the current setting is increased.
     * If the passed in value is negative then the current setting is decreased.
     * <br /><br />
     * This routine optionally sends the new sharpness value to the device.
     * 
     * @param sharpnessDelta specifies the amount to adjust the sharpness.
     * 
     * @see IDisplayComponent#adjustSharpness
     *
     */
	public void adjustSharpness(int sharpnessDelta) {
		// The sharpness delta is forwarded unchanged, and m_dci holds the current value the delta
		// is applied to.
		m_dci.adjustSharpness(sharpnessDelta);
	}
	
	/**
     * Helper method that adjusts the current tint setting by the specified amount. 
     * If the passed in value is positive then the current setting is increased.
     * If the passed in value is negative then the current setting is decreased.
     * <br /><br />
     * This routine optionally sends the new tint value to the device.
     * 
     * @param tintDelta specifies the amount to adjust the tint.
     * 
     * @see IDisplayComponent#adjustTint
     *
     */
	public void adjustTint(int tintDelta) {
		// The tint delta is forwarded unchanged. Positive and negative values take the same path
		// here, and only m_dci tells them apart.
		m_dci.adjustTint(tintDelta);
	}
	
	/**
     * Helper method that gets the next aspect ratio value from the list of supported values that would be selected based on the current aspect ratio. 
     * If the current aspect ratio is the last one in the list of supported values, then the list is cycled back to the first value when selecting the next value.
     * <br /><br />
     * The newly selected aspect ratio will be sent to the device.
     * 
     * @see IDisplayComponent#cycleAspectRatio
     *
     */
	public void cycleAspectRatio() {
		// This class holds no aspect ratio state. Choosing the next value happens entirely in
		// m_dci, so the cycle follows whatever list setAspectRatioList or the variable text gave
		// it.
		m_dci.cycleAspectRatio();
	}
	
	/**
     * Helper method that cycles the freeze state.
     * If the current freeze state is off then it is turned on, otherwise it is turned off.
     * <br /><br />
     * The new freeze state will be sent to the device.
     * 
     * @see IDisplayComponent#cycleFreeze
     *
     */
	public void cycleFreeze() {
		// The toggle is decided inside m_dci from its own freeze flag, and isFreezeOn reads that
		// same flag.
		m_dci.cycleFreeze();
	}
	
	/**
     * Helper method that cycles the picture mute state.
     * If the current picture mute state is off then it is turned on, otherwise it is turned off.
     * <br /><br />
     * The new picture mute state will be sent to the device.
     * 
     * @see IDisplayComponent#cyclePictureMute
     *
     */
	public void cyclePictureMute() {
		// The current state is read and flipped inside m_dci. This class does not track picture
		// mute itself.
		m_dci.cyclePictureMute();
	}
	
	/**
     * Helper method that cycles the picture in picture state.
     * If the current picture in picture state is off then it is turned on, otherwise it is turned off.
     * <br /><br />
     * The new picture in picture state will be sent to the device.
     *
     * @see IDisplayComponent#cyclePIP
     * 
     */
	public void cyclePIP() {
		// The toggle is carried out in m_dci, and the same state is reported by isPIPOn.
		m_dci.cyclePIP();
	}
	
	/**
     * Helper method that cycles the picture in picture position.
     * If the current picture in picture position is the last one in the supported list of positions, then the position is cycled back to the first.
     * <br /><br />
     * The new picture in picture position will be sent to the device.
     * 
     * @see IDisplayComponent#cyclePIPPosition
     *
     */
	public void cyclePIPPosition() {
		// Moving to the next PIP position and wrapping around both happen inside m_dci.
		m_dci.cyclePIPPosition();
	}
	
	/**
     * Gets the currently active window.
     * 
     * @return the MultiScreenSelect object that identifies the currently active window.
     * 
     * @see IDisplayComponent#getActiveWindow
     *
     */
	public MultiScreenSelect getActiveWindow() {
		// This returns whatever m_dci currently holds, which setActiveWindow, updateActiveWindow
		// or processActiveWindowEvent may have changed.
		return m_dci.getActiveWindow();
	}
	
	/**
     * Gets the currently selected aspect ratio.
     * 
     * @return the AspectRatio object that contains the currently selected aspect ratio data.
     * 
     * @see IDisplayComponent#getAspectRatio
     *
     */
	public AspectRatio getAspectRatio() {
		// The value comes from m_dci and is the one last set by setAspectRatio, updateAspectRatio
		// or an aspect ratio event.
		return m_dci.getAspectRatio();
	}
	
	/**
     * Gets the formatted aspect ratio display text.
     * 
     * @param aspectRatio specifies the aspect ratio to get formatted display text for.
     * 
     * @return optionally a formatted display text corresponding to the passed in aspect ratio.
     * 
     * @see IDisplayComponent#getAspectRatioDisplayText
     *
     */
	public String getAspectRatioDisplayText(AspectRatio aspectRatio) {
		// The argument need not be the current aspect ratio. Any value may be passed, and the text
		// is produced by m_dci.
		return m_dci.getAspectRatioDisplayText(aspectRatio);
	}
	
	/**
     * Gets the AspectRatio enumeration values as a list.
     * 
     * @return the list consisting of AspectRatio enumeration values.
     * 
     * @see IDisplayComponent#getAspectRatioValues
     *
     */
	public List getAspectRatioValues() {
		// The list comes from m_dci. It reflects setAspectRatioList or the variable-text list,
		// whichever m_dci is using.
		return m_dci.getAspectRatioValues();
	}
	 
	/**
     * Gets the currently selected brightness value.
     * 
     * @return the current brightness value.
     * 
     * @see IDisplayComponent#getBrightness
     *
     */
    public int getBrightness() {
    	// This reads the brightness value in m_dci, which setBrightness, adjustBrightness,
    	// updateBrightness and brightness events all act on.
    	return m_dci.getBrightness();
    }
    
    /**
     * Gets the currently selected color value.
     * 
     * @return the current color value.
     * 
     * @see IDisplayComponent#getColor
     *
     */
    public int getColor() {
    	// This returns the color value held in m_dci. Nothing is cached here.
    	return m_dci.getColor();
    }
    
    /**
     * Gets the currently selected contrast value.
     * 
     * @return the current contrast value.
     * 
     * @see IDisplayComponent#getContrast
     *
     */
    public int getContrast() {
    	// This returns the contrast value held in m_dci.
    	return m_dci.getContrast();
    }
    
    /**
     * Gets the DisplayComponent at the specified index.
     * 
     * @param index specifies the DisplayComponent index value.
     * 
     * @return the IDisplayComponent instance at the specified index.
     * 
     * @see IDisplayComponent
     *
     */
	public IDisplayComponent getDisplayComponent(int index) {
		// The module owns only one display implementation, so every index is handed to it, and
		// m_dci decides what each index means.
		return m_dci.getDisplayComponent(index);
	}
	
	/**
     * Gets the DisplayComponent count.
     * 
     * @return the DisplayComponent count.
     * 
     * @see IDisplayComponent
     *
     */
	public int getDisplayComponentCount() {
		// The count is reported by m_dci rather than fixed in this class.
		return m_dci.getDisplayComponentCount();
	}

	/**
     * Gets the formatted MultiScreenSelect display text.
     * 
     * @param multiScreenSelect specifies the MultiScreenSelect to get formatted display text for.
     * 
     * @return optionally a formatted display text corresponding to the passed in MultiScreenSelect value.
     * 
     * @see IDisplayComponent#getMultiScreenSelectDisplayText
     *
     */
	public String getMultiScreenSelectDisplayText(MultiScreenSelect multiScreenSelect) {
		// The text for any MultiScreenSelect value is produced by m_dci, whether or not that value
		// is the active window.
		return m_dci.getMultiScreenSelectDisplayText(multiScreenSelect);
	}
	
	/**
     * Gets the MultiScreenSelect enumeration values as a list.
     * 
     * @return the list consisting of MultiScreenSelect enumeration values.
     * 
     * @see IDisplayComponent#getMultiScreenSelectValues
     *
     */
	public List getMultiScreenSelectValues() {
		// This returns m_dci's current MultiScreenSelect list, as shaped by
		// setMultiScreenSelectList or the variable text.
		return m_dci.getMultiScreenSelectValues();
	}
	
	/**
     * Gets the currently selected sharpness value.
     * 
     * @return the current sharpness value.
     * 
     * @see IDisplayComponent#getSharpness
     *
     */
    public int getSharpness() {
    	// This reads the sharpness value stored in m_dci.
    	return m_dci.getSharpness();
    }
	
	/**
     * Gets the currently selected tint value.
     * 
     * @return the current tint value.
     * 
     * @see IDisplayComponent#getTint
     *
     */
    public int getTint() {
    	// This reads the tint value stored in m_dci.
    	return m_dci.getTint();
    }
	
	/**
     * Gets the currently selected VideoType.
     * 
     * @return the VideoType value for the currently selected input component.
     * 
     * @see IDisplayComponent#getVideoType
     *
     */
    public VideoType getVideoType() {
    	// This returns the VideoType held by m_dci, which setVideoType, updateVideoType and video
    	// type events change.
    	return m_dci.getVideoType();
    }
	
	/**
     * Helper method that returns whether freeze is on.
     * 
     * @return true if freeze is on, false otherwise.
     * 
     * @see IDisplayComponent#isFreezeOn
     *
     */
	public boolean isFreezeOn() {
		// This reads the same freeze flag that cycleFreeze flips and that setFreezeOn and
		// updateFreeze write.
		return m_dci.isFreezeOn();
	}
	
	/**
     * Helper method that returns whether picture mute is on.
     * 
     * @return true if picture mute is on, false otherwise.
     * 
     * @see IDisplayComponent#isPictureMuteOn
     *
     */
	public boolean isPictureMuteOn() {
		// This reads the picture mute flag that cyclePictureMute, setPictureMuteOn and
		// updatePictureMute act on.
		return m_dci.isPictureMuteOn();
	}
	
	/**
     * Helper method that returns whether picture in picture is on.
     * 
     * @return true if picture in picture is on, false otherwise.
     * 
     * @see IDisplayComponent#isPIPOn
     *
     */
	public boolean isPIPOn() {
		// This reads the PIP flag that cyclePIP, setPIPOn, swapPIP and updatePIPOn act on.
		return m_dci.isPIPOn();
	}
	
	/**
	 * Processes the active window change from the device.
	 * 
	 * @param event specifies the display component active window event.
	 *
	 */
	public final void processActiveWindowEvent(DisplayComponentEvent event) {
		// An event that arrives before isDataInitialized() returns true is thrown away, not
		// queued. The active window keeps its old value until an event comes in after
		// initialization.
		if (!isDataInitialized()) {
			return;
		}
		
		// Handling happens only in m_dci. Because this method is final, a subclass cannot override
		// it to change how the event is processed.
		m_dci.processActiveWindowEvent(event);
	}
	
	/**
	 * Processes the aspect ratio change from the device.
	 * 
	 * @param event specifies the display component aspect ratio event.
	 *
	 */
	public final void processAspectRatioEvent(DisplayComponentEvent event){	
		// This uses the same initialization gate as the other display events. An early aspect
		// ratio report is lost, not stored for later.
		if (!isDataInitialized()) {
			return;
		}
		
		// The event goes to m_dci only after the gate has passed.
		m_dci.processAspectRatioEvent(event);
	}
	
	/**
	 * Processes the brightness change from the device.
	 * 
	 * @param event specifies the display component brightness event.
	 *
	 */
	public final void processBrightnessEvent(DisplayComponentEvent event) {
		// A brightness report that arrives before initialization is dropped, so getBrightness
		// keeps its prior value.
		if (!isDataInitialized()) {
			return;
		}
		
		// Brightness events reach m_dci only on this path, after the initialization check.
		m_dci.processBrightnessEvent(event);
	}
	
	/**
	 * Processes the color change from the device.
	 * 
	 * @param event specifies the display component color event.
	 *
	 */
	public final void processColorEvent(DisplayComponentEvent event){
		// The color event is ignored until the module's data is initialized.
		if (!isDataInitialized()) {
			return;
		}
		
		// After the gate, m_dci handles the color event.
		m_dci.processColorEvent(event);	
	}
	
	/**
	 * Processes the contrast change from the device.
	 * 
	 * @param event specifies the display component contrast event.
	 *
	 */
	public final void processContrastEvent(DisplayComponentEvent event) {
		// A contrast event that arrives before initialization is discarded without being logged.
		if (!isDataInitialized()) {
			return;
		}
		
		// After the gate, m_dci handles the contrast event.
		m_dci.processContrastEvent(event);
	}
	
	/**
	 * Processes the freeze change from the device.
	 * 
	 * @param event specifies the display component freeze event.
	 *
	 */
	public final void processFreezeEvent(DisplayComponentEvent event) {
		// A freeze report from the device is dropped if data is not yet initialized, so isFreezeOn
		// still shows the earlier state.
		if (!isDataInitialized()) {
			return;
		}
		
		// After the gate, m_dci handles the freeze event.
		m_dci.processFreezeEvent(event);
	}
	
	/**
	 * Processes the picture mute change from the device.
	 * 
	 * @param event specifies the display component picture mute event.
	 *
	 */
	public final void processPictureMuteEvent(DisplayComponentEvent event) {
		// A picture mute event is ignored until initialization completes.
		if (!isDataInitialized()) {
			return;
		}
		
		// After the gate, m_dci handles the picture mute event.
		m_dci.processPictureMuteEvent(event);
	}

	/**
	 * Processes the picture in picture change from the device.
	 * 
	 * @param event specifies the display component picture in picture event.
	 *
	 */
	public final void processPIPEvent(DisplayComponentEvent event){
		// A PIP event that arrives before initialization is thrown away.
		if (!isDataInitialized()) {
			return;
		}
		
		// After the gate, m_dci handles the PIP event.
		m_dci.processPIPEvent(event);	
	}
	
	/**
	 * Processes the sharpness change from the device.
	 * 
	 * @param event specifies the display component sharpness event.
	 *
	 */
	public final void processSharpnessEvent(DisplayComponentEvent event) {
		// A sharpness event is dropped while isDataInitialized() is false.
		if (!isDataInitialized()) {
			return;
		}
		
		// After the gate, m_dci handles the sharpness event.
		m_dci.processSharpnessEvent(event);
	}
	
	/**
	 * Processes the tint change from the device.
	 * 
	 * @param event specifies the display component tint event.
	 *
	 */
	public final void processTintEvent(DisplayComponentEvent event) {
		// A tint event is dropped while isDataInitialized() is false.
		if (!isDataInitialized()) {
			return;
		}
		
		// After the gate, m_dci handles the tint event.
		m_dci.processTintEvent(event);
	}
	
	/**
	 * Processes the VideoType change from the device.
	 * 
	 * @param event specifies the display component VideoType event.
	 *
	 */
	public final void processVideoTypeEvent(DisplayComponentEvent event){	
		// A VideoType event is ignored until initialization completes, so getVideoType keeps its
		// earlier value.
		if (!isDataInitialized()) {
			return;
		}
		
		// After the gate, m_dci handles the VideoType event.
		m_dci.processVideoTypeEvent(event);
	}
	
	/**
	 * Removes a listener from the DisplayComponent.
	 * 
	 * @param dcl specifies the listener.
	 * 
	 * @see IDisplayComponentListener
	 *
	 */
	public final void removeDisplayComponentListener(IDisplayComponentListener dcl) {
		// Removal is final like addDisplayComponentListener, so registration and removal of
		// display listeners always go straight to m_dci.
		m_dci.removeDisplayComponentListener(dcl);
	}
	
	/**
     * Sets the active window to the specified MultiScreenSelect.
     * <br /><br />
     * The corresponding MultiScreenSelect value will be sent to the device.
     * 
     * @param multiScreenSelect specifies the MultiScreenSelect to use.
     * 
     * @see IDisplayComponent#setActiveWindow
     *
     */
	public void setActiveWindow(MultiScreenSelect multiScreenSelect) {
		// No check is made here that the value is in getMultiScreenSelectValues(). The value is
		// handed to m_dci as given.
		m_dci.setActiveWindow(multiScreenSelect);
	}
	
	/**
     * Sets the current aspect ratio to the specified value.
     * <br /><br />
     * The corresponding AspectRatio value will be sent to the device.
     * 
     * @param aspectRatio specifies the aspect ratio value.
     * 
     * @see IDisplayComponent#setAspectRatio
     *
     */
	public void setAspectRatio(AspectRatio aspectRatio) {
		// The aspect ratio goes to m_dci unchecked. It need not appear in getAspectRatioValues()
		// for this class to pass it on.
		m_dci.setAspectRatio(aspectRatio);
	}
	
	/**
     * Sets the current brightness value.
     * <br /><br />
     * The brightness value will be sent to the device.
     * 
     * @param brightness specifies the brightness value.
     * 
     * @see IDisplayComponent#setBrightness
     *
     */
	public void setBrightness(int brightness) {
		// Unlike adjustBrightness, this passes an absolute value, and m_dci receives it without
		// clamping here.
		m_dci.setBrightness(brightness);
	}
	
	/**
     * Sets the current color value.
     * <br /><br />
     * The color value will be sent to the device.
     * 
     * @param color specifies the color value.
     * 
     * @see IDisplayComponent#setColor
     *
     */
	public void setColor(int color) {
		// The color value is forwarded as given, with no range check in this class.
		m_dci.setColor(color);
	}
	
	/**
     * Sets the current contrast value.
     * <br /><br />
     * The contrast value will be sent to the device.
     * 
     * @param contrast specifies the contrast value.
     * 
     * @see IDisplayComponent#setContrast
     *
     */
	public void setContrast(int contrast) {
		// The contrast value is forwarded as given, with no range check in this class.
		m_dci.setContrast(contrast);
	}
	
	/**
     * Sets the current freeze state.
     * <br /><br />
     * The freeze state will be sent to the device.
     * 
     * @param freezeOn specifies the freeze state.
     * 
     * @see IDisplayComponent#setFreezeOn
     *
     */
	public void setFreezeOn(boolean freezeOn) {
		// This sets the freeze state outright instead of toggling it as cycleFreeze does. Both end
		// up in m_dci.
		m_dci.setFreezeOn(freezeOn);
	}
	
	/**
     * Sets the current picture mute state.
     * <br /><br />
     * The picture mute state will be sent to the device.
     * 
     * @param pictureMuteOn specifies the picture mute state.
     * 
     * @see IDisplayComponent#setPictureMuteOn
     *
     */
	public void setPictureMuteOn(boolean pictureMuteOn) {
		// This sets picture mute outright instead of flipping it as cyclePictureMute does.
		m_dci.setPictureMuteOn(pictureMuteOn);
	}

	/**
     * Sets the current picture in picture state.
     * <br /><br />
     * The picture in picture state will be sent to the device.
     * 
     * @param pipOn specifies the picture in picture state.
     * 
     * @see IDisplayComponent#setPIPOn
     *
     */
	public void setPIPOn(boolean pipOn) {
		// This sets PIP outright instead of flipping it as cyclePIP does.
		m_dci.setPIPOn(pipOn);
	}

	/**
     * Sets the current sharpness value.
     * <br /><br />
     * The sharpness value will be sent to the device.
     * 
     * @param sharpness specifies the sharpness value.
     * 
     * @see IDisplayComponent#setSharpness
     *
     */
	public void setSharpness(int sharpness) {
		// The sharpness value is forwarded as given, with no range check here.
		m_dci.setSharpness(sharpness);
	}

	/**
     * Sets the current tint value.
     * <br /><br />
     * The tint value will be sent to the device.
     * 
     * @param tint specifies the tint value.
     * 
     * @see IDisplayComponent#setTint
     *
     */
	public void setTint(int tint) {
		// The tint value is forwarded as given, with no range check here.
		m_dci.setTint(tint);
	}

	/**
     * Sets the current VideoType.
     * <br /><br />
     * The VideoType value will be sent to the device.
     * 
     * @param videoType specifies the VideoType value.
     * 
     * @see IDisplayComponent#setVideoType
     *
     */
	public void setVideoType(VideoType videoType) {
		// The VideoType is forwarded to m_dci unchanged.
		m_dci.setVideoType(videoType);
	}

	/**
     * Helper method that swaps the picture in picture settings.
     * If picture in picture is off then it is turned on using the last known active window.
     * If picture in picture is on then it is turned off and the active source is swapped with the one that was used as a picture in picture source.
     * <br /><br />
     * The new picture in picture state will be sent to the device.
     * 
     * @see IDisplayComponent#swapPIP
     *
     */
	public void swapPIP() {
		// The swap logic, including reading the current PIP state and the active window, is
		// carried out entirely in m_dci.
		m_dci.swapPIP();
	}

	/**
     * Sets the aspect ratio enumeration list.
     * <br /><br />
     * Note that this list supersedes any aspect ratio list that maybe supplied in NetLinx variable text.
     * For example if NetLinx variable text includes ASPECTRATIO_LIST => DEFAULT, FULL, PAN then the list of 
     * aspect ratio values is internally derived from those strings and not from what is set here.
     * <br /><br />
     * The aspect ratio count truly determines the count of enumeration items in the list.
     * In particular if this count specifies 4 then only the first 4 items of the list is used.
     * Any items beyond that are ignored.  
     * 
     * @param aspectRatioList contains AspectRatio items arranged in the prescribed enumeration order.
     * Set to null to derive the list from NetLinx variable text specifications.
     * 
     */
	protected void setAspectRatioList(List aspectRatioList) {
		// Only m_dci keeps the list, and this class holds no copy. It is protected, so only the
		// module itself or a subclass can change the supported aspect ratios.
		m_dci.setAspectRatioList(aspectRatioList);
	}
	
	/**
     * Sets the MultiScreenSelect enumeration list.
     * <br /><br />
     * Note that this list supersedes any MultiScreenSelect list that maybe supplied in NetLinx variable text.
     * For example if NetLinx variable text includes SCREEN_LIST => L, R, PIP then the list of 
     * MultiScreenSelect values is internally derived from those strings and not from what is set here.
     * <br /><br />
     * The screen count truly determines the count of enumeration items in the list.
     * In particular if this count specifies 4 then only the first 4 items of the list is used.
     * Any items beyond that are ignored.  
     * 
     * @param multiScreenSelectList contains MultiScreenSelect items arranged in the prescribed enumeration order.
     * Set to null to derive the list from NetLinx variable text specifications.
     * 
     */
	protected void setMultiScreenSelectList(List multiScreenSelectList) {
		// The list is handed to m_dci. Later calls to getMultiScreenSelectValues and
		// cyclePIPPosition depend on what m_dci then holds.
		m_dci.setMultiScreenSelectList(multiScreenSelectList);
	}

	/**
     * Updates the active window.
     * <br /><br />
     * Calling this routine updates the active window internally.  
     * It does not send the new value to the device and should therefore be called
     * to update the actual active window from within an overridden event processing method.
     * 
     * @param multiScreenSelect specifies the MultiScreenSelect to use.
     * 
     * @see IDisplayComponent#setActiveWindow
     * 
     */
	protected void updateActiveWindow(MultiScreenSelect multiScreenSelect) {
		// This is the protected, device-silent counterpart of setActiveWindow. It is intended for
		// subclasses that handle active window changes themselves.
		m_dci.updateActiveWindow(multiScreenSelect);
	}
	
	/**
     * Updates the aspect ratio.
     * <br /><br />
     * Calling this routine updates the aspect ratio internally.  
     * It does not send the new value to the device and should therefore be called
     * to update the actual aspect ratio from within an overridden event processing method.
     * 
     * @param aspectRatio specifies the AspectRatio to set.
     * 
     * @see IDisplayComponent#setAspectRatio
     * 
     */
	protected void updateAspectRatio(AspectRatio aspectRatio) {
		// This writes the aspect ratio into m_dci without any initialization check, unlike
		// processAspectRatioEvent. A subclass can therefore set it at any time.
		m_dci.updateAspectRatio(aspectRatio);
	}
	
	/**
     * Updates the brightness value.
     * <br /><br />
     * Calling this routine updates the brightness value internally.  
     * It does not send the new value to the device and should therefore be called
     * to update the actual brightness value from within an overridden event processing method.
     * 
     * @param brightness specifies the brightness value.
     * 
     * @see IDisplayComponent#setBrightness
     *  
     */
	protected void updateBrightness(int brightness) {
		// This writes brightness straight into m_dci without the isDataInitialized() gate used by
		// processBrightnessEvent.
		m_dci.updateBrightness(brightness);
	}
	
	/**
     * Updates the color value.
     * <br /><br />
     * Calling this routine updates the color value internally.  
     * It does not send the new value to the device and should therefore be called
     * to update the actual color value from within an overridden event processing method.
     * 
     * @param color specifies the color value.
     * 
     * @see IDisplayComponent#setColor
     *  
     */
	protected void updateColor(int color) {
		// This writes color into m_dci without any initialization gate.
		m_dci.updateColor(color);
	}
	
	/**
     * Updates the contrast value.
     * <br /><br />
     * Calling this routine updates the contrast value internally.  
     * It does not send the new value to the device and should therefore be called
     * to update the actual contrast value from within an overridden event processing method.
     * 
     * @param contrast specifies the contrast value.
     * 
     * @see IDisplayComponent#setContrast
     *  
     */
	protected void updateContrast(int contrast) {
		// This writes contrast into m_dci without any initialization gate.
		m_dci.updateContrast(contrast);
	}
	
	/**
     * Updates the freeze state.
     * <br /><br />
     * Calling this routine updates the freeze state internally.  
     * It does not send the new state to the device and should therefore be called
     * to update the actual freeze state from within an overridden event processing method.
     * 
     * @param freezeOn specifies the freeze state.
     * 
     * @see IDisplayComponent#setFreezeOn
     *  
     */
	protected void updateFreeze(boolean freezeOn) {
		// This writes the freeze flag that isFreezeOn returns, without sending anything to the
		// device.
		m_dci.updateFreeze(freezeOn);
	}
	
	/**
     * Updates the picture mute state.
     * <br /><br />
     * Calling this routine updates the picture mute state internally.  
     * It does not send the new state to the device and should therefore be called
     * to update the actual picture mute state from within an overridden event processing method.
     * 
     * @param pictureMuteOn specifies the picture mute state.
     * 
     * @see IDisplayComponent#setPictureMuteOn
     *  
     */
	protected void updatePictureMute(boolean pictureMuteOn) {
		// This writes the picture mute flag that isPictureMuteOn returns.
		m_dci.updatePictureMute(pictureMuteOn);
	}

	/**
     * Updates the picture in picture state.
     * <br /><br />
     * Calling this routine updates the picture in picture state internally.  
     * It does not send the new state to the device and should therefore be called
     * to update the actual picture in picture state from within an overridden event processing method.
     * 
     * @param pipOn specifies the picture in picture state.
     * 
     * @see IDisplayComponent#setPIPOn
     *  
     */
	protected void updatePIPOn(boolean pipOn) {
		// This writes the PIP flag that isPIPOn returns.
		m_dci.updatePIPOn(pipOn);
	}

	/**
     * Updates the sharpness value.
     * <br /><br />
     * Calling this routine updates the sharpness value internally.  
     * It does not send the new value to the device and should therefore be called
     * to update the actual sharpness value from within an overridden event processing method.
     * 
     * @param sharpness specifies the sharpness value.
     * 
     * @see IDisplayComponent#setSharpness
     *  
     */
	protected void updateSharpness(int sharpness) {
		// This writes sharpness into m_dci without any initialization gate.
		m_dci.updateSharpness(sharpness);
	}

	/**
     * Updates the tint value.
     * <br /><br />
     * Calling this routine updates the tint value internally.  
     * It does not send the new value to the device and should therefore be called
     * to update the actual tint value from within an overridden event processing method.
     * 
     * @param tint specifies the tint value.
     * 
     * @see IDisplayComponent#setTint
     *  
     */
	protected void updateTint(int tint) {
		// This writes tint into m_dci without any initialization gate.
		m_dci.updateTint(tint);
	}

	/**
     * Updates the VideoType.
     * <br /><br />
     * Calling this routine updates the VideoType internally.  
     * It does not send the new value to the device and should therefore be called
     * to update the VideoType value from within an overridden event processing method.
     * 
     * @param videoType specifies the VideoType value.
     * 
     * @see IDisplayComponent#setVideoType
     *  
     */
	protected void updateVideoType(VideoType videoType) {
		// This writes the VideoType that getVideoType returns, without any initialization gate.
		m_dci.updateVideoType(videoType);
	}
	
    /**
     * Gets the aspect ratio count.
     * 
     * @return the aspect ratio count.
     * 
     * @see IDisplayComponent#getAspectRatioCount
     *
     */
    public int getAspectRatioCount() {
    	// This returns the count m_dci holds, as set by updateAspectRatioCount or
    	// processAspectRatioCountEvent.
    	return m_dci.getAspectRatioCount();
    }
    
    /**
     * Gets the aspect ratio custom properties. 
     * These are the user defined string values which determine ultimately what the aspect ratio string should be.
     * For example a property value of FULL means the current aspect ratio should be FULL.
     * This allows the user to perform operations based on the aspect ratio without having to hard code overrides.
     * 
     * @return the current aspect ratio property list. 
     * 
     * @see IDisplayComponent#getAspectRatioProperties
     *
     */
    public String[] getAspectRatioProperties() {
    	// This returns the property array from m_dci, as last set by updateAspectRatioProperties,
    	// updateAspectRatioProperty or the matching events.
    	return m_dci.getAspectRatioProperties();
    }

    /**
     * Gets the aspect ratio custom property (key) that maps to the passed-in aspect ratio value.
     * 
     * @param aspectRatioValue specifies the aspect ratio value.
     * 
     * @return the aspect ratio property text value.
     * 
     * @see IDisplayComponent#getAspectRatioProperty
     *
     */
    public String getAspectRatioProperty(int aspectRatioValue) {
    	// The enumeration value is mapped to its key inside m_dci. This class does no bounds check
    	// on aspectRatioValue.
    	return m_dci.getAspectRatioProperty(aspectRatioValue);
    }

    /**
     * Gets the currently selected aspect ratio enumeration value. 
     * 
     * @return the currently selected aspect ratio enumeration value.
     * 
     * @see IDisplayComponent#getAspectRatioSelect
     *
     */
    public int getAspectRatioSelect() {
    	// This is the integer form of the selection. It is kept by m_dci next to the AspectRatio
    	// object returned by getAspectRatio.
    	return m_dci.getAspectRatioSelect();
    }

    /**
     * Updates the aspect ratio property count.
     * 
     * @param aspectRatioCount specifies the current aspect ratio count.
     * 
     * @see IDisplayComponent#updateAspectRatioCount
     *
     */     
    protected void updateAspectRatioCount(int aspectRatioCount) {
    	// This writes the count into m_dci directly. Unlike the event path, it is open only to the
    	// module and its subclasses.
    	m_dci.updateAspectRatioCount(aspectRatioCount);
    }
    
    /**
     * Updates an aspect ratio property (key).
     * 
     * @param aspectRatioProperty specifies the aspect ratio property.
     * 
     * @see IDisplayComponent#updateAspectRatioProperty
     *
     */ 
    protected void updateAspectRatioProperty(String aspectRatioProperty) {
    	// A single property key is handed to m_dci, and m_dci decides where it goes among the
    	// existing properties.
    	m_dci.updateAspectRatioProperty(aspectRatioProperty);
    }

    /**
     * Updates all aspect ratio properties (keys).
     * 
     * @param aspectRatioProperties specifies the aspect ratio properties.
     * 
     * @see IDisplayComponent#updateAspectRatioProperties
     *
     */ 
	protected void updateAspectRatioProperties(String[] aspectRatioProperties) {
		// The whole array is given to m_dci in one call, as opposed to updateAspectRatioProperty,
		// which passes one key.
		m_dci.updateAspectRatioProperties(aspectRatioProperties);
	}
    
    /**
     * Updates the current aspect ratio enumeration value.
     * 
     * @param aspectRatioSelect specifies the current aspect ratio enumeration value.
     * 
     * @see IDisplayComponent#updateAspectRatioSelect
     *
     */     
    protected void updateAspectRatioSelect(int aspectRatioSelect) {
    	// This writes the integer selection into m_dci without sending it to the device and
    	// without any initialization gate.
    	m_dci.updateAspectRatioSelect(aspectRatioSelect);
    }
    
    /**
	 * Processes the aspect ratio count change from the device.
	 * 
	 * @param event specifies the display component aspect ratio count event.
	 *
	 */ 
    public void processAspectRatioCountEvent(DisplayComponentEvent event) {
    	// Unlike processAspectRatioSelectEvent, this is not gated on isDataInitialized(), so count
    	// reports reach m_dci even before initialization. It is also not final, so a subclass may
    	// override it.
    	m_dci.processAspectRatioCountEvent(event);
    }

    /**
	 * Processes the aspect ratio properties (keys) from the device.
	 * 
	 * @param event specifies the display component aspect ratio properties event.
	 *
	 */
    public void processAspectRatioPropertiesEvent(DisplayComponentEvent event) {
    	// This has no initialization gate, so property lists from the device are accepted at any
    	// time. A subclass can override this method.
    	m_dci.processAspectRatioPropertiesEvent(event);
    }

	/**
	 * Processes an aspect ratio property (key) from the device.
	 * 
	 * @param event specifies the display component aspect ratio property event.
	 *
	 */	
    public void processAspectRatioPropertyEvent(DisplayComponentEvent event) {
    	// Single property events are also ungated and overridable, matching the count and
    	// properties handlers.
    	m_dci.processAspectRatioPropertyEvent(event);
    }

	/**
	 * Processes the aspect ratio select change from the device.
	 * 
	 * @param event specifies the display component aspect ratio select event.
	 *
	 */
    public void processAspectRatioSelectEvent(DisplayComponentEvent event) {
    	// This select event is gated, while the count and property events just above are not.
    	// Selections that arrive before initialization are dropped, but the property data they
    	// would index is still accepted.
    	if (!isDataInitialized()) {
			return;
		}
			
		// After the gate, m_dci handles the select event. This method is not final, unlike
		// processAspectRatioEvent.
		m_dci.processAspectRatioSelectEvent(event);
    }

    /**
     * Sets the aspect ratio enumeration value.
     * 
     * @param aspectRatioValue specifies the aspect ratio value.
     * 
     * @see IDisplayComponent#setAspectRatioSelect
     *
     */     
    public void setAspectRatioSelect(int aspectRatioValue) {
    	// The integer selection is passed on as given, and getAspectRatioSelect later reads it
    	// back from m_dci.
    	m_dci.setAspectRatioSelect(aspectRatioValue);
    }
        
	/**
	 * Gets the DisplayComponent index that belongs to the SDK.
	 * 
	 * @return the display component index number that belongs to the SDK.
	 * 
	 * @see IDisplayComponent
	 *
	 */
	protected int getDisplayComponentIndex() {
		// The index is owned and reported by m_dci. It is protected, so only the module side can
		// see it.
		return m_dci.getDisplayComponentIndex();
	}
	
	/**
     * Adds a listener to the MenuComponent.
     * 
     * @param mcl specifies the listener.
     * 
     * @see IMenuComponentListener
     *
     */    
    public final void addMenuComponentListener(IMenuComponentListener mcl) {
    	// Menu listener registration is final and is handled entirely by m_mci.
    	m_mci.addMenuComponentListener(mcl);
    }

    /**
     * Gets the menu component at the specified index.
     * 
     * @param index specifies the menu component index value.
     * 
     * @return returns the menuComponent instance associated with the specified index.
     * 
     * @see IMenuComponent
     *
     */
	public IMenuComponent getMenuComponent(int index) {
		// Every index goes to the single m_mci instance, and that instance resolves it.
		return m_mci.getMenuComponent(index);
	}

	/**
     * Gets the menu component count.
     * 
     * @return returns the menu component count.
     * 
     * @see IMenuComponent
     *
     */
	public int getMenuComponentCount() {
		// The menu component count comes from m_mci.
		return m_mci.getMenuComponentCount();
	}

	/**
     * Moves the menu cursor (highlight) in the current menu using the specified Navigation. 
     * <br /><br />
     * The corresponding Navigation value will be sent to the device.
     * 
     * @param navigation specifies the direction in which to move the cursor.
     * 
     * @see IMenuComponent#moveMenuCursor
     *
     */
	public void moveMenuCursor(Navigation navigation) {
		// The Navigation value is forwarded unchanged. This class neither tracks nor limits the
		// cursor position.
		m_mci.moveMenuCursor(navigation);
	}

   /**
     * Emulates pressing the specified button.
     * <br /><br />
     * The corresponding Button value will be sent to the device.
     * 
     * @param button specifies the button to press.
     * 
     * @see IMenuComponent#pressMenuButton
     *
     */
	public void pressMenuButton(Button button) {
		// The Button is passed to m_mci as given, and this class does not check which buttons the
		// device supports.
		m_mci.pressMenuButton(button);
	}

	/**
     * Removes a listener from the MenuComponent.
     * 
     * @param mcl specifies the listener.
     * 
     * @see IMenuComponentListener
     *
     */    
	public final void removeMenuComponentListener(IMenuComponentListener mcl) {
		// This is final, so menu listener removal cannot be intercepted by a subclass.
		m_mci.removeMenuComponentListener(mcl);
	}

	/**
     * Selects the currently highlighted menu item. 
     * 
     * @see IMenuComponent#selectMenuItem
     *
     */
	public void selectMenuItem() {
		// The selection is forwarded with no argument. m_mci works out which item is highlighted.
		m_mci.selectMenuItem();
	}

	/**
	 * Gets the MenuComponent index that belongs to the SDK.
	 * 
	 * @return the menu component index number that belongs to the SDK.
	 * 
	 * @see IMenuComponent
	 *
	 */
	protected int getMenuComponentIndex() {
		// The menu index is reported by m_mci and is only exposed to the module side.
		return m_mci.getMenuComponentIndex();
	}
	
	/**
	 * Gets the PowerComponent index that belongs to the SDK.
	 * 
	 * @return the power component index number that belongs to the SDK.
	 * 
	 * @see IPowerComponent
	 *
	 */    
    protected int getPowerComponentIndex() {
    	// The power index is reported by m_pci and is only exposed to the module side.
    	return m_pci.getPowerComponentIndex();
    }

	/**
     * Adds a listener to the PowerComponent.
     * 
     * @param pcl specifies the listener.
     * 
     * @see IPowerComponent
     * @see IPowerComponentListener
     *
     */   	
    public final void addPowerComponentListener(IPowerComponentListener pcl) {
   		// Power listener registration is final and goes straight to m_pci.
   		m_pci.addPowerComponentListener(pcl);
   	}

	/**
     * Cycles the video power state. 
     * If the current power state is ON then power is turned off, otherwise power is turned on.
     * <br /><br />
     * The new power state will be sent to the device.
     * 
     * @see IPowerComponent#cyclePower
     *
     */	 
	public void cyclePower() {
		// The current power state is read and inverted inside m_pci. This class holds no copy of
		// the power state.
		m_pci.cyclePower();
	}

	/**
     * Gets the video power state. 
     * 
     * @return the current power state.
     * 
     * @see IPowerComponent#getPower
     *
     */
    public PowerState getPower() {
    	// This returns the state held by m_pci, which setPower, cyclePower, the *Internal methods,
    	// updatePowerState and power events all act on.
    	return m_pci.getPower();
    }

	/**
     * Gets the power component at the specified index.
     * 
     * @param index specifies the power component index value.
     * 
     * @return returns the powerComponent instance associated with the specified index.
     * 
     * @see IPowerComponent
     *
     */
	public IPowerComponent getPowerComponent(int index) {
		// Every index is handed to the single m_pci instance.
		return m_pci.getPowerComponent(index);
	}

	/**
     * Gets the power component count.
     * 
     * @return returns the power component count.
     * 
     * @see IPowerComponent
     *
     */
	public int getPowerComponentCount() {
		// The power component count comes from m_pci.
		return m_pci.getPowerComponentCount();
	}

	/**
	 * Processes the power state change from the device.
	 * 
	 * @param event specifies the VideoProcessor power event
	 *
	 */	
    public final void processPowerEvent(PowerComponentEvent event) {
    	// A power report that arrives before isDataInitialized() is true is discarded, so getPower
    	// keeps its previous state until a later event.
    	if (!isDataInitialized()) {
			return;
		}
		
		// After the gate, m_pci handles the power event. This method is final, so subclasses
		// cannot change this path.
		m_pci.processPowerEvent(event);
	}
	
	/**
     * Removes a listener from the PowerComponent.
     * 
     * @param pcl specifies the listener.
     * 
     * @see IPowerComponent
     * @see IPowerComponentListener
     *
     */
	public final void removePowerComponentListener(IPowerComponentListener pcl) {
		// This is final, matching addPowerComponentListener.
		m_pci.removePowerComponentListener(pcl);
	}

	/**
     * Sets the video power state. 
     * <br /><br />
     * The power state will be sent to the device.
     * 
     * @param power specifies the power state
     * 
     * @see IPowerComponent#setPower
     *
     */   
    public void setPower(PowerState power) {
    	// The PowerState is passed to m_pci unchanged, and no check against the current state is
    	// made here.
    	m_pci.setPower(power);
    }

	/**
     * Cycles the video power state sent to the SDK. 
     * <br /><br />
     * The new power state is not sent to the device however.
     * 
     * @see IPowerComponent#cyclePowerInternal
     *
     */	
	public void cyclePowerInternal() {
		// This is public, unlike the protected update* methods, so any holder of the module can
		// change the power state without a device command.
		m_pci.cyclePowerInternal();
	}
	
	/**
     * Sets the video power state sent to the SDK.
     * <br /><br />
     * The power state is not sent to the device.
     * 
     * @param power specifies the power state.
     * 
     * @see IPowerComponent#setPowerInternal
     *
     */	
    public void setPowerInternal(PowerState power) {
		// This is public as well. It is the non-toggling counterpart of cyclePowerInternal and
		// also leaves the device untouched.
		m_pci.setPowerInternal(power);
	}
	
	/**
     * Sets the power sensor component.
     * 
     * @param sensor specifies the sensor to use.
     * 
     * @see IPowerComponent#setPowerSensor(ISensorComponent)
     *
     */    
    public void setPowerSensor(ISensorComponent sensor) {
    	// The sensor object is handed to m_pci. This class keeps no reference to it.
    	m_pci.setPowerSensor(sensor);
    }
	
	/**
     * Sets the power sensor component.
     * 
     * @param device specifies the NetLinx device that has the device:port:system coordinates.
     * 
     * @param channel specifies the channel code.
     * 
     * @see IPowerComponent#setPowerSensor(NetLinxDevice, int)
     *
     */    
    public void setPowerSensor(NetLinxDevice device, int channel) {
    	// This overload gives m_pci a device and channel pair instead of a sensor object. m_pci is
    	// responsible for resolving the pair.
    	m_pci.setPowerSensor(device, channel);
    }
	
	/**
     * Updates the video power state.
     * <br /><br />
     * Calling this routine updates the power internally.  
     * It does not send the new value to the device and should therefore be called
     * to update the actual power value from within an overridden event processing method.
     * 
     * @param power specifies the PowerState value.
     * 
     * @see IPowerComponent#setPower
     *  
     */
	protected void updatePowerState(PowerState power) {
		// This is the protected, device-silent write of the power state, meant for subclass event
		// handling. It bypasses the gate in processPowerEvent.
		m_pci.updatePowerState(power);
	}

	/**
     * Adds a listener to the SourceSelectComponent.
     * 
     * @param sscl specifies the listener.
     * 
     * @see ISourceSelectComponentListener
     *
     */	 
	public final void addSourceSelectComponentListener(ISourceSelectComponentListener sscl) {
		// Source select listener registration is final and is handled by m_ssci.
		m_ssci.addSourceSelectComponentListener(sscl);
	}
	
	/**
     * Cycles the input source. 
     * If the current input source is the last one in the list of supported sources, then the list is cycled back to the first source.
     * <br /><br />
     * The new input source will be sent to the device.
     * 
     * @see ISourceSelectComponent#cycleInputSource
     *
     */	
	public void cycleInputSource() {
		// Picking the next source from m_ssci's list and wrapping around both happen in m_ssci.
		m_ssci.cycleInputSource();
	}

	/**
     * Gets the current input source.
     * 
     * @return the InputSourceSelectInfo object that contains the current input source info.
     * 
     * @see ISourceSelectComponent#getInputSource
     *
     */
	public InputSourceSelectInfo getInputSource() {
		// This returns m_ssci's current input, as last changed by setInputSource,
		// updateInputSource or processInputSourceEvent.
		return m_ssci.getInputSource();
	}

	/**
     * Gets the SourceSelectComponent at the specified index.
     * 
     * @param index specifies the SourceSelectComponent index value.
     * 
     * @return the ISourceSelectComponent instance at the specified index.
     * 
     * @see ISourceSelectComponent
     *
     */
	public ISourceSelectComponent getSourceSelectComponent(int index) {
		// Every index goes to the single m_ssci instance.
		return m_ssci.getSourceSelectComponent(index);
	}

	/**
     * Gets the SourceSelectComponent count.
     * 
     * @return the SourceSelectComponent count.
     * 
     * @see ISourceSelectComponent
     *
     */
	public int getSourceSelectComponentCount() {
		// The source select component count comes from m_ssci.
		return m_ssci.getSourceSelectComponentCount();
	}

	/**
     * Gets the formatted display text for the input sources of the specified InputSourceSelect.
     * 
     * @param inputSourceSelect specifies the levels in which to look for the input sources that maps to a display text value.
     * 
     * @return optionally an array of formatted display text corresponding to the passed in InputSourceSelect value.
     * 
     * @see ISourceSelectComponent#getSourceSelectDisplayText
     *
     */
	public String[] getSourceSelectDisplayText(InputSourceSelect inputSourceSelect) {
		// This overload returns an array covering every source at the given level. The overloads
		// below return a single string.
		return m_ssci.getSourceSelectDisplayText(inputSourceSelect);
	}
	
	/**
     * Gets the formatted display text (including a potential user defined name) for the specified input source.
     * 
     * @param inputSourceSelect specifies the level at which to look for the input source that maps to a text value.
     * @param inputSource specifies the input source index.
     * 
     * @return optionally a formatted display text corresponding to the passed in InputSourceSelect value.
     * 
     * @see ISourceSelectComponent#getSourceSelectDisplayText
     *
     */
	public String getSourceSelectDisplayText(InputSourceSelect inputSourceSelect, int inputSource) {
		// This picks one source by level and index. The user-defined names mentioned here are the
		// ones added through addInputSourceSelectInfo.
		return m_ssci.getSourceSelectDisplayText(inputSourceSelect, inputSource);
	}
	
	/**
     * Gets the formatted display text (including a potential user defined name) for the specified input source info.
     * 
     * @param inputSourceSelectInfo specifies the input source select info.
     * 
     * @return optionally a formatted display text corresponding to the passed in InputSourceSelectInfo value.
     * 
     * @see ISourceSelectComponent#getSourceSelectDisplayText
     *
     */
	public String getSourceSelectDisplayText(InputSourceSelectInfo inputSourceSelectInfo) {
		// This does the same as the level-and-index overload, but takes both values packed in one
		// InputSourceSelectInfo.
		return m_ssci.getSourceSelectDisplayText(inputSourceSelectInfo);
	}

	/**
     * Gets the InputSourceSelect enumeration values as a list.
     * 
     * @return the list consisting of InputSourceSelect enumeration values
     * 
     * @see ISourceSelectComponent#getSourceSelectValues
     *
     */
	public List getSourceSelectValues() {
		// The list of values comes from m_ssci.
		return m_ssci.getSourceSelectValues();
	}

	/**
	 * Processes the input source change from the device.
	 * 
	 * @param event specifies the VideoProcessor SourceSelect event
	 *
	 */	
	public final void processInputSourceEvent(SourceSelectComponentEvent event) {
		// An input source report that arrives before initialization is dropped, so getInputSource
		// keeps its old value.
		if (!isDataInitialized()) {
			return;
		}
		
		// After the gate, m_ssci handles the input source event. This method is final and cannot
		// be overridden.
		m_ssci.processInputSourceEvent(event);
	}

	/**
     * Removes a listener from the SourceSelectComponent.
     * 
     * @param sscl specifies the listener.
     * 
     * @see ISourceSelectComponent
     * @see ISourceSelectComponentListener
     *
     */
	public final void removeSourceSelectComponentListener(ISourceSelectComponentListener sscl) {
		// This is final, matching addSourceSelectComponentListener.
		m_ssci.removeSourceSelectComponentListener(sscl);
	}

	/**
     * Sets the source to the specified InputSourceSelect with the given input source. 
     * <br /><br />
     * The corresponding InputSourceSelect value will be sent to the device.
     * 
     * @param inputSourceSelect specifies the InputSourceSelect value to use.
     * @param inputSource specifies the input source index.
     * 
     * @see ISourceSelectComponent#setInputSource
     *
     */
	public void setInputSource(InputSourceSelect inputSourceSelect, int inputSource) {
		// The level and index are passed unchecked. Nothing here confirms that inputSource is
		// within getInputCount().
		m_ssci.setInputSource(inputSourceSelect, inputSource);
	}
	
	/**
     * Sets the source to the specified InputSourceSelectInfo.
     * <br /><br />
     * The corresponding InputSourceSelectInfo value will be sent to the device.
     * 
     * @param inputSourceSelectInfo specifies the InputSourceSelectInfo to use.
     * 
     * @see ISourceSelectComponent#setInputSource
     *
     */
	public void setInputSource(InputSourceSelectInfo inputSourceSelectInfo) {
		// This overload takes the level and index in one InputSourceSelectInfo object. It is
		// otherwise routed the same way.
		m_ssci.setInputSource(inputSourceSelectInfo);
	}

	/**
	 * Gets the SourceSelectComponent index that belongs to the SDK.
	 * 
	 * @return the SourceSelectComponent index number that belongs to the SDK.
	 * 
	 * @see ISourceSelectComponent
	 *
	 */
	protected int getSourceSelectComponentIndex() {
		// The source select index comes from m_ssci and is exposed only to the module side.
		return m_ssci.getSourceSelectComponentIndex();
	}
	
	/**
     * Adds an input source select info to the list.
     * 
     * @param inputSourceSelect specifies the InputSourceSelect value.
     * @param inputSource specifies the input source index.
     * @param name specifies the name.
     * 
     * @see ISourceSelectComponent#addInputSourceSelectInfo
     *
     */
	protected void addInputSourceSelectInfo(InputSourceSelect inputSourceSelect, int inputSource, String name) {
		// This adds a named entry to m_ssci's list. Later display text lookups for this level and
		// index can then return the name.
		m_ssci.addInputSourceSelectInfo(inputSourceSelect, inputSource, name);
	}
	
	/**
     * Adds an input source select info to the list.
     * 
     * @param inputSourceSelectInfo specifies the input source select info.
     * @param name specifies the name.
     * 
     * @see ISourceSelectComponent#addInputSourceSelectInfo
     *
     */
	protected void addInputSourceSelectInfo(InputSourceSelectInfo inputSourceSelectInfo, String name) {
		// This is the same as the three-argument overload, with the level and index taken from
		// inputSourceSelectInfo.
		m_ssci.addInputSourceSelectInfo(inputSourceSelectInfo, name);
	}
	
	/**
     * Updates the input source.
     * <br /><br />
     * Calling this routine updates the input source internally.  
     * It does not send the new value to the device and should therefore be called
     * to update the actual input source from within an overridden event processing method.
     * 
     * @param inputSourceSelect specifies the InputSourceSelect value.
     * @param inputSource specifies the input source index.
     * 
     * @see ISourceSelectComponent#setInputSource
     * 
     */
	protected void updateInputSource(InputSourceSelect inputSourceSelect, int inputSource) {
		// This writes the current source into m_ssci without a device command and without the
		// isDataInitialized() gate used by processInputSourceEvent.
		m_ssci.updateInputSource(inputSourceSelect, inputSource);
	}
	
	/**
     * Updates the input source.
     * <br /><br />
     * Calling this routine updates the input source internally.  
     * It does not send the new value to the device and should therefore be called
     * to update the input source from within an overridden event processing method.
     * 
     * @param inputSourceSelectInfo specifies the InputSourceSelectInfo value.
     * 
     * @see ISourceSelectComponent#setInputSource
     * 
     */
	protected void updateInputSource(InputSourceSelectInfo inputSourceSelectInfo) {
		// This is the single-object form of updateInputSource and follows the same rules.
		m_ssci.updateInputSource(inputSourceSelectInfo);
	}
	
	/**
     * Removes all input source select info from the list.
     * 
     * @see ISourceSelectComponent#removeAll
     *
     */
	protected void removeAll() {
		// This clears the named entries that addInputSourceSelectInfo added to m_ssci. Display
		// text lookups then no longer find those names.
		m_ssci.removeAll();
	}
	
	/**
     * Removes an input source select info from the list.
     * 
     * @param inputSourceSelect specifies the InputSourceSelect value.
     * @param inputSource specifies the input source index.
     * @param name specifies the name.
     * 
     * @see ISourceSelectComponent#removeInputSourceSelectInfo
     *
     */
	protected void removeInputSourceSelectInfo(InputSourceSelect inputSourceSelect, int inputSource, String name) {
		// The name is passed along with the level and index. m_ssci decides how these identify the
		// entry to remove.
		m_ssci.removeInputSourceSelectInfo(inputSourceSelect, inputSource, name);
	}
	
	/**
     * Removes an input source select info from the list.
     * 
     * @param inputSourceSelectInfo specifies the input source select info.
     * @param name specifies the name.
     * 
     * @see ISourceSelectComponent#removeInputSourceSelectInfo
     *
     */
	protected void removeInputSourceSelectInfo(InputSourceSelectInfo inputSourceSelectInfo, String name) {
		// This is the single-object form of removeInputSourceSelectInfo, and m_ssci decides the
		// matching rule.
		m_ssci.removeInputSourceSelectInfo(inputSourceSelectInfo, name);
	}
	
	/**
     * Gets the input count.
     * 
     * @return the input count.
     * 
     * @see ISourceSelectComponent#getInputCount
     *
     */
    public int getInputCount() {
    	// The input count comes from m_ssci, as last set by updateInputCount or
    	// processInputCountEvent.
    	return m_ssci.getInputCount();
    }
    
    /**
     * Gets the input custom properties. 
     * These are the user defined string values which determine ultimately what the input string should be.
     * For example a property value of HDMI3 means the current input should be HDMI3.
     * This allows the user to perform operations based on the input name without having to hard code overrides.
     * 
     * @return the current input property list. 
     * 
     * @see ISourceSelectComponent#getInputProperties
     *
     */
    public String[] getInputProperties() {
    	// This returns m_ssci's property array, as last set by updateInputProperties,
    	// updateInputProperty or the matching events.
    	return m_ssci.getInputProperties();
    }

    /**
     * Gets the input custom property (key) that maps to the passed-in input value.
     * 
     * @param inputValue specifies the input value.
     * 
     * @return the input property text value.
     * 
     * @see ISourceSelectComponent#getInputProperty
     *
     */
    public String getInputProperty(int inputValue) {
    	// m_ssci maps the integer to its key. No range check on inputValue is made in this class.
    	return m_ssci.getInputProperty(inputValue);
    }

    /**
     * Gets the currently selected input enumeration value. 
     * 
     * @return the currently selected input enumeration value.
     * 
     * @see ISourceSelectComponent#getInputSelect
     *
     */
    public int getInputSelect() {
    	// This is the integer selection kept by m_ssci. It is separate from the
    	// InputSourceSelectInfo returned by getInputSource.
    	return m_ssci.getInputSelect();
    }

    /**
	 * Processes the input count change from the device.
	 * 
	 * @param event specifies the source select component input count event.
	 *
	 */ 
    public void processInputCountEvent(SourceSelectComponentEvent event) {
    	// This is not gated on isDataInitialized(), so input counts are accepted even before
    	// initialization. It is not final, so a subclass may override it.
    	m_ssci.processInputCountEvent(event);
    }

    /**
	 * Processes the input properties (keys) from the device.
	 * 
	 * @param event specifies the source select component input properties event.
	 *
	 */
    public void processInputPropertiesEvent(SourceSelectComponentEvent event) {
    	// Input property lists are accepted without the initialization gate, and this method is
    	// overridable.
    	m_ssci.processInputPropertiesEvent(event);
    }

	/**
	 * Processes an input property (key) from the device.
	 * 
	 * @param event specifies the source select component input property event.
	 *
	 */	
    public void processInputPropertyEvent(SourceSelectComponentEvent event) {
    	// A single input property event is ungated and overridable, like the count and properties
    	// handlers.
    	m_ssci.processInputPropertyEvent(event);
    }

	/**
	 * Processes the input change from the device.
	 * 
	 * @param event specifies the source select component input event.
	 *
	 */
    public void processInputSelectEvent(SourceSelectComponentEvent event) {
    	// Only the select event is gated among the input*Event handlers. An early selection is
    	// dropped, while counts and properties that arrive early are kept.
    	if (!isDataInitialized()) {
			return;
		}
			
		// After the gate, m_ssci handles the input select event. This method is not final, unlike
		// processInputSourceEvent.
		m_ssci.processInputSelectEvent(event);
    }
    
    /**
	 * Processes the input group select from the device.
	 * 
	 * @param event specifies the source select component input group select event.
	 *
	 */
	public void processInputGroupSelectEvent(SourceSelectComponentEvent event) {
		// The group select event has no initialization gate, so it reaches m_ssci at any time. A
		// subclass may override it.
		m_ssci.processInputGroupSelectEvent(event);
	}
	
	/**
     * Gets the currently selected input group enumeration value. 
     * 
     * @return the currently selected input group enumeration value.
     * 
     * @see ISourceSelectComponent#getInputGroupSelect
     *
     */
    public int getInputGroupSelect() {
    	// This returns the group selection held by m_ssci, which setInputGroupSelect and group
    	// select events change.
    	return m_ssci.getInputGroupSelect();
    }

    /**
     * Sets the currently selected input group enumeration value. 
     * <br /><br />
     * The InputGroupSelect enumeration value will be sent to the device.
     * 
     * @param inputGroupSelect specifies the InputGroupSelect enumeration value.
     * 
     * @see ISourceSelectComponent#setInputGroupSelect
     *
     */
    public void setInputGroupSelect(int inputGroupSelect) {
    	// The group value is forwarded unchecked, with no range check in this class.
    	m_ssci.setInputGroupSelect(inputGroupSelect);
    }

    /**
     * Cycles the currently selected input enumeration value to the next in the list. 
     * <br /><br />
     * The input select enumeration value will be sent to the device.
     * 
     * @see ISourceSelectComponent#cycleInputSelect
     *
     */
    public void cycleInputSelect() {
    	// The next input value is chosen in m_ssci. This is a different cycle from
    	// cycleInputSource, which works on InputSourceSelectInfo entries.
    	m_ssci.cycleInputSelect();
    }

    /**
     * Sets the currently selected input enumeration value. 
     * <br /><br />
     * The input select enumeration value will be sent to the device.
     * 
     * @param inputSelect specifies the input enumeration value.
     * 
     * @see ISourceSelectComponent#setInputSelect
     *
     */
    public void setInputSelect(int inputSelect) {
    	// The integer selection is forwarded unchecked, and getInputSelect reads it back from
    	// m_ssci.
    	m_ssci.setInputSelect(inputSelect);
    }

	/**
     * Updates the input count property.
     * 
     * @param inputCount specifies the current input count.
     * 
     * @see ISourceSelectComponent#updateInputCount
     *
     */     
    protected void updateInputCount(int inputCount) {
    	// This writes the count directly into m_ssci, bypassing processInputCountEvent.
    	m_ssci.updateInputCount(inputCount);
    }
    
    /**
     * Updates all input properties (keys).
     * 
     * @param inputProperties specifies the input properties.
     * 
     * @see ISourceSelectComponent#updateInputProperties
     *
     */ 
	protected void updateInputProperties(String[] inputProperties) {
		// The whole array is given to m_ssci at once, while updateInputProperty passes a single
		// key.
		m_ssci.updateInputProperties(inputProperties);
	}

	/**
     * Updates an input property (key).
     * 
     * @param inputProperty specifies the input property.
     * 
     * @see ISourceSelectComponent#updateInputProperty
     *
     */
    protected void updateInputProperty(String inputProperty) {
    	// One key is handed to m_ssci, and m_ssci decides how it fits with the properties it
    	// already holds.
    	m_ssci.updateInputProperty(inputProperty);
    }
    
    /**
     * Updates the current input enumeration value.
     * 
     * @param inputSelect specifies the current input enumeration value.
     * 
     * @see ISourceSelectComponent#updateInputSelect
     *
     */     
    protected void updateInputSelect(int inputSelect) {
    	// This writes the integer selection without sending it to the device and without any
    	// initialization gate.
    	m_ssci.updateInputSelect(inputSelect);
    }
    
    /**
     * Adds a listener to the VideoProcessorComponent.
     * 
     * @param vpcl specifies the listener.
     * 
     * @see IVideoProcessorComponentListener
     *
     */   	
    public final void addVideoProcessorComponentListener(IVideoProcessorComponentListener vpcl) {
   		// Video processor listener registration is final and is handled by m_vpci.
   		m_vpci.addVideoProcessorComponentListener(vpcl);
   	}
   	
	/**
     * Gets the video processor component at the specified index.
     * 
     * @param index specifies the video processor component index value.
     * 
     * @return returns the videoProcessorComponent instance associated 
     * with the specified index.
     * 
     * @see IVideoProcessorComponent3
     *
     */
	public IVideoProcessorComponent3 getVideoProcessorComponent(int index) {
		// Every index goes to the single m_vpci instance. The return type is the third version of
		// the component interface.
		return m_vpci.getVideoProcessorComponent(index);
	}

	/**
     * Gets the video processor component count.
     * 
     * @return returns the video processor component count.
     * 
     * @see IVideoProcessorComponent3
     *
     */
	public int getVideoProcessorComponentCount() {
		// The video processor component count comes from m_vpci.
		return m_vpci.getVideoProcessorComponentCount();
	}

	/**
     * Cycles the current video processor preset. 
     * <br /><br />
     * The new preset will be sent to the device.
     * 
     * @see IVideoProcessorComponent3#cycleVideoProcessorPreset
     *
     */	 
	public void cycleVideoProcessorPreset() {
		// m_vpci chooses the next preset. The range it cycles over is what
		// getVideoProcessorPresetCount reports from m_vpci.
		m_vpci.cycleVideoProcessorPreset();
	}

	/**
     * Gets the current video processor preset configuration.
     * 
     * @return the current video processor preset value.
     * 
     * @see IVideoProcessorComponent3#getVideoProcessorPreset
     *
     */
    public int getVideoProcessorPreset() {
    	// This returns the preset held by m_vpci, which set, save, cycle, update and preset events
    	// all change.
    	return m_vpci.getVideoProcessorPreset();
    }

    /**
     * Removes a VideoProcessorComponentListener from the listener list.
     * 
     * @param vpcl specifies the VideoProcessorComponentListener.
     * 
     * @see IVideoProcessorComponent3
     * @see IVideoProcessorComponentListener
     *
     */
	public final void removeVideoProcessorComponentListener(IVideoProcessorComponentListener vpcl) {
		// This is final, matching addVideoProcessorComponentListener.
		m_vpci.removeVideoProcessorComponentListener(vpcl);
	}

	/**
     * Sets and saves the current video processor preset configuration. 
     * <br /><br />
     * The new preset will be sent to the device.
     * 
     * @param videoProcessorPreset specifies the video processor preset.
     * 
     * @see IVideoProcessorComponent3#saveVideoProcessorPreset
     *
     */   
    public void saveVideoProcessorPreset(int videoProcessorPreset) {
    	// The preset number is forwarded unchecked. Whether it falls within the preset count is
    	// not checked in this class.
    	m_vpci.saveVideoProcessorPreset(videoProcessorPreset);
    }

    /**
     * Sets the current video processor preset configuration. 
     * <br /><br />
     * The new preset will be sent to the device.
     * 
     * @param videoProcessorPreset specifies the video processor preset.
     * 
     * @see IVideoProcessorComponent3#setVideoProcessorPreset
     *
     */   
    public void setVideoProcessorPreset(int videoProcessorPreset) {
    	// This differs from saveVideoProcessorPreset only in which m_vpci method is called. Both
    	// pass the number unchanged.
    	m_vpci.setVideoProcessorPreset(videoProcessorPreset);
    }

	/**
	 * Processes the preset change from the device.
	 * 
	 * @param event specifies the VideoProcessorComponentEvent event.
	 *
	 */	
    public final void processVideoProcessorPresetEvent(VideoProcessorComponentEvent event) {
    	// A preset report that arrives before initialization is discarded, so
    	// getVideoProcessorPreset keeps its earlier value.
    	if (!isDataInitialized()) {
			return;
		}
		
		// After the gate, m_vpci handles the preset event. This method is final and cannot be
		// overridden.
		m_vpci.processVideoProcessorPresetEvent(event);
	}
	
	/**
     * Updates the video processor preset configuration.
     * <br /><br />
     * Calling this routine updates the preset internally.  
     * It does not send the new value to the device and should therefore be called
     * to update the actual preset from within an overridden event processing method.
     * 
     * @param preset specifies preset code.
     * 
     * @see IVideoProcessorComponent3#setVideoProcessorPreset
     *  
     */
	protected void updateVideoProcessorPreset(int preset) {
		// This is the protected, device-silent write of the preset, and it is not gated like
		// processVideoProcessorPresetEvent.
		m_vpci.updateVideoProcessorPreset(preset);
	}
	
	/**
	 * Gets the VideoProcessorComponent index that belongs to the SDK.
	 * 
	 * @return the videoProcessorComponent index number that belongs to the SDK.
	 * 
	 * @see IVideoProcessorComponent3
	 *
	 */
	protected int getVideoProcessorComponentIndex() {
		// The video processor index comes from m_vpci and is exposed only to the module side.
		return m_vpci.getVideoProcessorComponentIndex();
	}
	
	/**
	 * Gets the video processor preset count.
	 * 
	 * @return the video processor preset count.
	 * 
	 * @see IVideoProcessorComponent3
	 *
	 */
	public int getVideoProcessorPresetCount() {
		// The preset count comes from m_vpci, as last set by updateVideoProcessorPresetCount.
		return m_vpci.getVideoProcessorPresetCount();
	}

	/**
	 * Updates the video processor preset count.
	 * 
	 * @param videoProcessorPresetCount specifies the video processor preset count.
	 * 
	 * @see IVideoProcessorComponent3
	 *
	 */  
	public void updateVideoProcessorPresetCount(int videoProcessorPresetCount) {
		// Unlike the other update* methods, this one is public, so any holder of the module can
		// change the preset count that m_vpci works with.
		m_vpci.updateVideoProcessorPresetCount(videoProcessorPresetCount);
	}
	
	/**
	 * Refreshes all underlying components (display, menu, power, source select 
	 * and video processor) by notifying listeners of their current values.
	 * 
	 * @see IDisplayComponent#refresh
	 * 
	 */
	public void refresh() {
		// Components are refreshed one after another with no exception handling. If an earlier
		// call throws, the components after it are not refreshed.
		m_dci.refresh();
		m_mci.refresh();
		m_pci.refresh();
		m_ssci.refresh();
		m_vpci.refresh();
	}
	
	/**
	 * Reinitializes all underlying components.
	 *
	 */
	public void reinitialize() {
		// Reinitialization follows the same fixed order as refresh, display first and video
		// processor last, and likewise stops at the first call that throws.
		m_dci.reinitialize();
		m_mci.reinitialize();
		m_pci.reinitialize();
		m_ssci.reinitialize();
		m_vpci.reinitialize();
	}
}
