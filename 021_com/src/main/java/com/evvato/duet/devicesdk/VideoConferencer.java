/*
 * Gives a video conferencer device module one object that offers camera, dialer, menu, phonebook,
 * power, source-select, conferencing and volume control. It holds one implementation object for
 * each area and forwards every call to it without further logic. Both constructors run the Module
 * constructor first and then build all eight implementations, handing each a reference to this
 * object. The calls fall into families: public commands and getters passed through unchanged,
 * final listener add/remove methods, process*Event handlers that mostly forward only once
 * isDataInitialized() returns true, and protected update* methods through which a concrete
 * subclass pushes device state inward. refresh() and reinitialize() reach all eight
 * implementations in one fixed order.
 */
package com.evvato.duet.devicesdk;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.Module;
import com.evvato.duet.devicesdk.component.CameraComponentEvent;
import com.evvato.duet.devicesdk.component.CameraComponentImpl;
import com.evvato.duet.devicesdk.component.DialerComponentEvent;
import com.evvato.duet.devicesdk.component.DialerComponentImpl;
import com.evvato.duet.devicesdk.component.ICameraComponent;
import com.evvato.duet.devicesdk.component.ICameraComponentListener;
import com.evvato.duet.devicesdk.component.IDialerComponent;
import com.evvato.duet.devicesdk.component.IDialerComponentListener;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IMenuComponentListener;
import com.evvato.duet.devicesdk.component.IPhonebookComponent;
import com.evvato.duet.devicesdk.component.IPhonebookComponentListener;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPowerComponentListener;
import com.evvato.duet.devicesdk.component.ISensorComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponentListener;
import com.evvato.duet.devicesdk.component.IVideoConferencerComponent;
import com.evvato.duet.devicesdk.component.IVideoConferencerComponentListener;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponentListener;
import com.evvato.duet.devicesdk.component.MenuComponentImpl;
import com.evvato.duet.devicesdk.component.PhonebookComponentEvent;
import com.evvato.duet.devicesdk.component.PhonebookComponentImpl;
import com.evvato.duet.devicesdk.component.PowerComponentEvent;
import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.component.SourceSelectComponentEvent;
import com.evvato.duet.devicesdk.component.SourceSelectComponentImpl;
import com.evvato.duet.devicesdk.component.VideoConferencerComponentEvent;
import com.evvato.duet.devicesdk.component.VideoConferencerComponentImpl;
import com.evvato.duet.devicesdk.component.VolumeComponentEvent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DialerStatus;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.IrisRamp;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.PhonebookRecord;
import com.evvato.duet.devicesdk.type.PhonebookSearchRequest;
import com.evvato.duet.devicesdk.type.PhonebookSearchSet;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;

import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleContext;

/**
 * The <code>VideoConferencer</code> abstract base class is used to
 * represent integrated video conferencer devices. It delegates the camera,
 * dialer, menu, phonebook, power, source select, video conferencer and
 * volume functionality to the corresponding component implementations.
 */
public abstract class VideoConferencer
    extends Module
    implements IVideoConferencer4 {

    /**
     * Each of the eight fields is assigned only in initImpl, and no method here reassigns it, so
     * every forwarding method relies on that one assignment. The explicit null initializers run
     * after the superclass constructor returns and before the constructor body, so a value stored
     * into these fields during super() would be reset to null.
     */
    private CameraComponentImpl m_cci = null;
    /**
     * Receives every dialer call: the public dial, hook and ring commands, the gated dialer events
     * and the protected update* state setters.
     */
    private DialerComponentImpl m_dialci = null;
    /**
     * Menu implementation; it is reached only through the menu listener, lookup, cursor, button
     * and select methods and through refresh and reinitialize.
     */
    private MenuComponentImpl m_mci = null;
    /**
     * Phonebook implementation; record edits, database search and query, the gated phonebook
     * events and the capacity update all end up here.
     */
    private PhonebookComponentImpl m_pbci = null;
    /**
     * Power implementation; both the ordinary and the internal power commands and both power
     * sensor setters are forwarded to this one object.
     */
    private PowerComponentImpl m_pci = null;
    /**
     * Source-select implementation; besides input selection it is the only target of
     * addInputSourceSelectInfo, removeInputSourceSelectInfo and removeAll.
     */
    private SourceSelectComponentImpl m_ssci = null;
    /**
     * Conferencing implementation, which also receives the near-end and far-end camera and audio
     * and video dialer registrations; in this class those registrations are kept apart from m_cci
     * and m_dialci.
     */
    private VideoConferencerComponentImpl m_vcci = null;
    /**
     * Volume implementation; level, mute, preset and ramp calls in both the public and the
     * protected update form go here.
     */
    private VolumeComponentImpl m_vci = null;
    
    /**
     * VideoConferencer constructor.
     */
    public VideoConferencer() {
        // Module's constructor runs to completion before any component exists, so during that call
        // all eight component fields are still null.
        super();
        
        // Components are built last. Each component constructor receives this even though a
        // concrete subclass's own field initializers and constructor body have not run yet,
        // because this class is abstract and its body runs first.
        initImpl();
    }
    
    /**
     * VideoConferencer constructor.
     */
    public VideoConferencer(BundleContext bundleContext, NetLinxDevice remoteDevice, Properties properties) {
        // The bundle context, remote device and properties go only to Module; this class keeps no
        // copy, and the components are given nothing but this object.
        super(bundleContext, remoteDevice, properties);
        
        // Same component setup as the no-argument constructor, so both construction paths leave
        // the eight fields in the same state.
        initImpl();
    }
    
    /*
     * Initializes the components' implementation classes.
     */
    private void initImpl() {
        // One try block covers all eight constructions, and an exception from any of them is
        // rethrown, so the constructor never returns normally with some of the fields still null.
        try {
            // The order of these assignments sets which fields are populated after a partial
            // failure: camera comes first and volume last, so a failure early in the list leaves
            // more fields null.
            m_cci = new CameraComponentImpl(this);
            m_dialci = new DialerComponentImpl(this);
            m_mci = new MenuComponentImpl(this);
            m_pbci = new PhonebookComponentImpl(this);
            m_pci = new PowerComponentImpl(this);
            m_ssci = new SourceSelectComponentImpl(this);
            m_vcci = new VideoConferencerComponentImpl(this);
            m_vci = new VolumeComponentImpl(this);
        } catch (Exception e) {
            // The failure is written only when the debug level is 2 or higher; with
            // getDebugState() at 0 or 1 nothing is logged here. The caught exception is always
            // passed on as the cause of the exception thrown below.
            if (getDebugState() >= WARNING) {
                // Level 2 is given to log, the same threshold just tested. The prefix is always
                // VideoConferencer's fully qualified name, never that of the concrete subclass.
                log(WARNING, VideoConferencer.class.getName() + ": Exception while initializing VideoConferencer impl components.");
            }
            throw new IllegalStateException(VideoConferencer.class.getName() + ": Exception while initializing VideoConferencer impl components.", e);
        }
    }

    /**
     * Registers for ICameraComponent events.
     * @see ICameraComponent
     */
    final public void addCameraComponentListener(ICameraComponentListener l) {
        // Listener registration is final, so a subclass cannot intercept it. The listener is
        // handed straight to m_cci, and this class keeps no listener list of its own.
        m_cci.addCameraComponentListener(l);
    }
    
    /**
     * Cycles the auto focus setting within the device.
     */
    public void cycleAutoFocus() {
        // Cycle commands take no argument, and this class keeps no camera state, so choosing the
        // next auto-focus setting is left entirely to m_cci.
        m_cci.cycleAutoFocus();
    }
    
    /**
     * Cycles the auto iris setting within the device.
     */
    public void cycleAutoIris() {
        // Same pattern as cycleAutoFocus: no state is read or changed here before the call.
        m_cci.cycleAutoIris();
    }
    
    /**
     * Cycles the camera preset setting within the device.
     */
    public void cycleCameraPreset() {
        // No preset range is kept here; the count passed by updateCameraPresetCount also goes to
        // m_cci, which is the only place both values meet.
        m_cci.cycleCameraPreset();
    }

    /**
     * Returns the camera component with the specified index.
     */
    public ICameraComponent getCameraComponent(int index) {
        // The index is passed unchanged, with no bounds check in this class. The valid range and
        // the result for an index outside it are decided by m_cci, so callers should bound it by
        // getCameraComponentCount().
        return m_cci.getCameraComponent(index);
    }
    
    /**
     * Returns the number of camera components.
     */
    public int getCameraComponentCount() {
        // Reads the same m_cci instance as getCameraComponent(int), so the count and the lookups
        // come from one source.
        return m_cci.getCameraComponentCount();
    }

    /**
     * Gets the preset value for the device camera.
     */
    public int getCameraPreset() {
        // Nothing is cached in this class. Each call asks m_cci, so the answer is whatever m_cci
        // holds at call time, whether it was set by updateCameraPreset, processCameraPresetEvent
        // or setCameraPreset.
        return m_cci.getCameraPreset();
    }
    
    /**
     * Returns the current focus level.
     */
    public int getFocus() {
        // The level getters for focus, iris, pan, tilt and zoom share one pattern: a plain int
        // read from m_cci, with no scaling, clamping or range check added here.
        return m_cci.getFocus();
    }
    
    /**
     * Gets the current focus ramp information.
     */
    public FocusRamp getFocusRamp() {
        // The FocusRamp reference comes back from m_cci as is; this class neither builds nor
        // copies it.
        return m_cci.getFocusRamp();
    }

    /**
     * Returns the focus speed.
     * @return the focus speed
     */
    public int getFocusSpeed() {
        // The speed getters for focus, iris, pan, tilt and zoom are direct reads from m_cci, kept
        // separate from the level and ramp getters.
        return m_cci.getFocusSpeed();
    }

    /**
     * Returns the current iris level.
     */
    public int getIris() {
        // Iris level read straight from m_cci; see getFocus for the shared pattern.
        return m_cci.getIris();
    }
    
    /**
     * Gets the current iris ramp information.
     */
    public IrisRamp getIrisRamp() {
        // Returns m_cci's IrisRamp reference without wrapping or copying it in this class.
        return m_cci.getIrisRamp();
    }

    /**
     * Returns the iris speed.
     * @return the iris speed
     */
    public int getIrisSpeed() {
        // Iris speed read with no conversion in this class.
        return m_cci.getIrisSpeed();
    }
    
    /**
     * Returns the current pan level.
     */
    public int getPan() {
        // Pan level comes from m_cci unchanged; any sign convention or range is m_cci's.
        return m_cci.getPan();
    }

    /**
     * Gets the current pan ramp information.
     */
    public PanRamp getPanRamp() {
        // Returns m_cci's PanRamp reference as received.
        return m_cci.getPanRamp();
    }

    /**
     * Returns the pan speed.
     * @return the pan speed
     */
    public int getPanSpeed() {
        // Pan speed read straight through.
        return m_cci.getPanSpeed();
    }

    /**
     * Returns the current tilt level.
     */
    public int getTilt() {
        // Tilt level read straight from m_cci.
        return m_cci.getTilt();
    }

    /**
     * Gets the current tilt ramp information.
     */
    public TiltRamp getTiltRamp() {
        // Returns m_cci's TiltRamp reference as received.
        return m_cci.getTiltRamp();
    }

    /**
     * Returns the tilt speed.
     * @return the tilt speed
     */
    public int getTiltSpeed() {
        // Tilt speed read straight through.
        return m_cci.getTiltSpeed();
    }
    
    /**
     * Returns the current zoom level.
     */
    public int getZoom() {
        // Zoom level read straight from m_cci.
        return m_cci.getZoom();
    }

    /**
     * Gets the current zoom ramp information.
     */
    public ZoomRamp getZoomRamp() {
        // Returns m_cci's ZoomRamp reference as received.
        return m_cci.getZoomRamp();
    }
    
    /**
     * Returns the zoom speed.
     * @return the zoom speed
     */
    public int getZoomSpeed() {
        // Zoom speed read straight through.
        return m_cci.getZoomSpeed();
    }
    
    /**
     * Returns an indicator as to if the auto focus is on.
     */
    public boolean isAutoFocusOn() {
       // The boolean comes from m_cci, so it matches whatever updateAutoFocus,
       // processAutoFocusEvent or setAutoFocusOn last gave that object.
       return m_cci.isAutoFocusOn();
    }
    
    /**
     * Returns an indicator as to if the auto iris is on.
     */
    public boolean isAutoIrisOn() {
       // Auto-iris flag read from m_cci, with no caching in this class.
       return m_cci.isAutoIrisOn();
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processAutoFocusEvent(CameraComponentEvent ccEvent) {
        // Events that arrive while isDataInitialized() returns false are dropped here without
        // logging or queuing, so feedback counts only after data initialization finishes. The
        // method is final, so a subclass cannot remove this gate.
        if (isDataInitialized()) {
            m_cci.processAutoFocusEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processAutoIrisEvent(CameraComponentEvent ccEvent) {
        // Same initialization gate as processAutoFocusEvent; an auto-iris event received earlier
        // is not replayed later.
        if (isDataInitialized()) {
            m_cci.processAutoIrisEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processCameraPresetEvent(CameraComponentEvent ccEvent) {
        // Gated preset event. A preset change sent before initialization is lost, and
        // getCameraPreset keeps its earlier value unless another path updates m_cci.
        if (isDataInitialized()) {
            m_cci.processCameraPresetEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processFocusEvent(CameraComponentEvent ccEvent) {
        // Focus level events use the same drop-until-initialized rule.
        if (isDataInitialized()) {
            m_cci.processFocusEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processFocusRampEvent(CameraComponentEvent ccEvent) {
        // Focus ramp events are gated like the level events, so ramp and level handling stay in
        // step around initialization.
        if (isDataInitialized()) {
            m_cci.processFocusRampEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processFocusSpeedEvent(CameraComponentEvent ccEvent) {
        // Gated focus speed event.
        if (isDataInitialized()) {
            m_cci.processFocusSpeedEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processIrisEvent(CameraComponentEvent ccEvent) {
        // Gated iris level event.
        if (isDataInitialized()) {
            m_cci.processIrisEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processIrisRampEvent(CameraComponentEvent ccEvent) {
        // Gated iris ramp event.
        if (isDataInitialized()) {
            m_cci.processIrisRampEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processIrisSpeedEvent(CameraComponentEvent ccEvent) {
        // Gated iris speed event.
        if (isDataInitialized()) {
            m_cci.processIrisSpeedEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processPanEvent(CameraComponentEvent ccEvent) {
        // Gated pan level event.
        if (isDataInitialized()) {
            m_cci.processPanEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processPanRampEvent(CameraComponentEvent ccEvent) {
        // Gated pan ramp event.
        if (isDataInitialized()) {
            m_cci.processPanRampEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processPanSpeedEvent(CameraComponentEvent ccEvent) {
        // Gated pan speed event.
        if (isDataInitialized()) {
            m_cci.processPanSpeedEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processTiltEvent(CameraComponentEvent ccEvent) {
        // Gated tilt level event.
        if (isDataInitialized()) {
            m_cci.processTiltEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processTiltRampEvent(CameraComponentEvent ccEvent) {
        // Gated tilt ramp event.
        if (isDataInitialized()) {
            m_cci.processTiltRampEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processTiltSpeedEvent(CameraComponentEvent ccEvent) {
        // Gated tilt speed event.
        if (isDataInitialized()) {
            m_cci.processTiltSpeedEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processZoomEvent(CameraComponentEvent ccEvent) {
        // Gated zoom level event.
        if (isDataInitialized()) {
            m_cci.processZoomEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processZoomRampEvent(CameraComponentEvent ccEvent) {
        // Gated zoom ramp event.
        if (isDataInitialized()) {
            m_cci.processZoomRampEvent(ccEvent);
        }
    }
    
    /**
     * Processes the CameraComponentEvent event if data is initialized.
     * @param ccEvent the new CameraComponentEvent event
     */
    final public void processZoomSpeedEvent(CameraComponentEvent ccEvent) {
        // Gated zoom speed event; it is the last of the final, gated camera handlers.
        if (isDataInitialized()) {
            m_cci.processZoomSpeedEvent(ccEvent);
        }
    }
    
    /**
     * de-registers for ICameraComponent events.
     * @see ICameraComponent
     */
    final public void removeCameraComponentListener(ICameraComponentListener l) {
        // Final, like the add method, so registration and removal always go through the same m_cci
        // object.
        m_cci.removeCameraComponentListener(l);
    }

    /**
     * Turn on/off auto focus functionality within the device.
     */
    public void setAutoFocusOn(boolean autoFocusOn) {
        // The public set* methods are the caller-facing request path. The protected update*
        // methods further down are reachable only from subclasses and this package, and both paths
        // land in m_cci.
        m_cci.setAutoFocusOn(autoFocusOn);
    }

    /**
     * Turn on/off auto iris functionality within the device.
     */
    public void setAutoIrisOn(boolean autoIrisOn) {
        // Request path for auto iris; compare updateAutoIris, which is the protected state push.
        m_cci.setAutoIrisOn(autoIrisOn);
    }

    /**
     * Sets the preset value for the device camera.
     */
    public void setCameraPreset(int cameraPreset) {
        // Selects a preset, whereas saveCameraPreset stores one; both take the preset number
        // unchanged and leave checking it to m_cci.
        m_cci.setCameraPreset(cameraPreset);
    }

    /**
     * Sets the current focus level.
     */
    public void setFocus(int level) {
        // The level goes to m_cci without clamping; the allowed range is not defined in this
        // class.
        m_cci.setFocus(level);
    }

    /**
     * Sets the current focus ramp level.
     */
    public void setFocusRamp(FocusRamp focusRamp) {
        // The ramp object is passed by reference, so a caller that changes it after this call
        // holds the same instance that m_cci received.
        m_cci.setFocusRamp(focusRamp);
    }
    
    /**
     * Sets the focus speed.
     * @param focusSpeed the new focus speed
     */
    public void setFocusSpeed(int focusSpeed) {
        // Speed is forwarded as given; no check is made here that it is within any range.
        m_cci.setFocusSpeed(focusSpeed);
    }

    /**
     * Sets the current iris level.
     */
    public void setIris(int level) {
        // Iris level forwarded unchanged.
        m_cci.setIris(level);
    }

    /**
     * Sets the current iris ramp level.
     */
    public void setIrisRamp(IrisRamp irisRamp) {
        // Iris ramp object forwarded by reference.
        m_cci.setIrisRamp(irisRamp);
    }
    
    /**
     * Sets the iris speed.
     * @param irisSpeed the new iris speed
     */
    public void setIrisSpeed(int irisSpeed) {
        // Iris speed forwarded unchanged.
        m_cci.setIrisSpeed(irisSpeed);
    }

    /**
     * Sets the current pan level.
     */
    public void setPan(int level) {
        // Pan level forwarded unchanged.
        m_cci.setPan(level);
    }

    /**
     * Sets the current pan ramp level.
     */
    public void setPanRamp(PanRamp ramp) {
        // Pan ramp object forwarded by reference.
        m_cci.setPanRamp(ramp);
    }
    
    /**
     * Sets the pan speed.
     * @param panSpeed the new pan speed
     */
    public void setPanSpeed(int panSpeed) {
        // Pan speed forwarded unchanged.
        m_cci.setPanSpeed(panSpeed);
    }

    /**
     * Sets the current tilt level.
     */
    public void setTilt(int level) {
        // Tilt level forwarded unchanged.
        m_cci.setTilt(level);
    }
    
    /**
     * Sets the current tilt ramp level.
     */
    public void setTiltRamp(TiltRamp tiltRamp) {
        // Tilt ramp object forwarded by reference.
        m_cci.setTiltRamp(tiltRamp);
    }
    
    /**
     * Sets the tilt speed.
     * @param tiltSpeed the new tilt speed
     */
    public void setTiltSpeed(int tiltSpeed) {
        // Tilt speed forwarded unchanged.
        m_cci.setTiltSpeed(tiltSpeed);
    }
    
    /**
     * Sets the current zoom value.
     */
    public void setZoom(int level) {
        // Zoom level forwarded unchanged.
        m_cci.setZoom(level);
    }
    
    /**
     * Sets the current zoom ramp value.
     */
    public void setZoomRamp(ZoomRamp zoomRamp) {
        // Zoom ramp object forwarded by reference.
        m_cci.setZoomRamp(zoomRamp);
    }
    
    /**
     * Sets the zoom speed.
     * @param zoomSpeed the new zoom speed
     */
    public void setZoomSpeed(int zoomSpeed) {
        // Zoom speed forwarded unchanged.
        m_cci.setZoomSpeed(zoomSpeed);
    }
    
    /**
     * Gets an array of the Camera Preset Properties.
     * @return the Camera Preset Properties
     */
    public String[] getCameraPresetProperties() {
        // The array reference comes straight from m_cci, and this class makes no copy of it.
        return m_cci.getCameraPresetProperties();
    }
    
    /**
     * Returns the specified Camera Preset Property value.
     * @return the Camera Preset Property value
     */
    public String getCameraPresetProperty(int index) {
        // The index is not checked here against getCameraPresetCount() or the array length; m_cci
        // decides what an index outside the range yields.
        return m_cci.getCameraPresetProperty(index);
    }
    
    /**
     * Processes CameraComponentEvents received from the implementing application.
     * @param ccEvent the new CameraComponentEvent event received from the implementing application
     */
    public void processCameraPresetPropertiesEvent(CameraComponentEvent ccEvent) {
        // Unlike the camera process methods above, this one is neither final nor checked against
        // isDataInitialized(). Preset property lists therefore reach m_cci even before data
        // initialization, and a subclass may override the method.
        m_cci.processCameraPresetPropertiesEvent(ccEvent);
    }
    
    /**
     * Processes CameraComponentEvents received from the implementing application.
     * @param ccEvent the new CameraComponentEvent event received from the implementing application
     */
    public void processCameraComponentCountEvent(CameraComponentEvent ccEvent) {
        // Also ungated and not final, so the camera component count can be set before
        // isDataInitialized() is true.
        m_cci.processCameraComponentCountEvent(ccEvent);
    }
    
    /**
     * Processes CameraComponentEvents received from the implementing application.
     * @param ccEvent the new CameraComponentEvent event received from the implementing application
     */
    public void processCameraPresetCountEvent(CameraComponentEvent ccEvent) {
        // Ungated like the other preset metadata handlers; the preset count reaches m_cci
        // regardless of initialization state.
        m_cci.processCameraPresetCountEvent(ccEvent);
    }
    
    /**
     * Processes CameraComponentEvents received from the implementing application.
     * @param ccEvent the new CameraComponentEvent event received from the implementing application
     */
    public void processCameraPresetPropertyEvent(CameraComponentEvent ccEvent) {
        // Ungated single-property counterpart of processCameraPresetPropertiesEvent.
        m_cci.processCameraPresetPropertyEvent(ccEvent);
    }
    
    /**
     * Saves the current state with the specified preset value.
     */
    public void saveCameraPreset(int cameraPreset) {
        // Stores to a preset number rather than selecting it; the number is forwarded unchanged.
        m_cci.saveCameraPreset(cameraPreset);
    }

    /**
     * Return the number of Camera Presets.
     * @return the number of Camera Presets
     */
    public int getCameraPresetCount() {
        // Read from m_cci; the value is what updateCameraPresetCount or
        // processCameraPresetCountEvent last delivered there.
        return m_cci.getCameraPresetCount();
    }
    
    /**
     * Updates the auto focus state of the video conferencer.
     * @param autoFocusOn the new auto focus state
     */
    protected void updateAutoFocus(boolean autoFocusOn) {
        // Protected, so a concrete subclass calls it when the device reports a new state. It skips
        // the isDataInitialized() check that processAutoFocusEvent applies.
        m_cci.updateAutoFocus(autoFocusOn);
    }

    /**
     * Updates the auto iris state of the video conferencer.
     * @param autoIrisOn the new auto iris state
     */
    protected void updateAutoIris(boolean autoIrisOn) {
        // Subclass-side push of the auto-iris state, ungated.
        m_cci.updateAutoIris(autoIrisOn);
    }

    /**
     * Updates the camera preset of the video conferencer.
     * @param cameraPreset the new camera preset
     */
    protected void updateCameraPreset(int cameraPreset) {
        // Subclass-side push of the current preset number.
        m_cci.updateCameraPreset(cameraPreset);
    }
    
    /**
     * Updates the Camera Preset Count.
     */
    protected void updateCameraPresetCount(int count) {
        // Sets the count that getCameraPresetCount later returns through m_cci.
        m_cci.updateCameraPresetCount(count);
    }
    
    /**
     * Update the CameraPresetProperty if the property is changed and notify all listeners that the property is changed.
     * @param property the new preset property
     */
    protected void updateCameraPresetProperty(String property) {
        // Single-string form; updateCameraPresetProperties below takes the whole array instead.
        m_cci.updateCameraPresetProperty(property);
    }
    
    /**
     * Updates the Camera Preset Properties.
     */
    protected void updateCameraPresetProperties(java.lang.String[] properties) {
        // java.lang.String[] is the same type as String[]; the array reference is passed on
        // without a copy.
        m_cci.updateCameraPresetProperties(properties);
    }
    
    /**
     * Updates the Focus.
     * @param focusLevel the new focus level
     */
    protected void updateFocus(int focusLevel) {
        // Subclass-side push of the focus level; no range check in this class.
        m_cci.updateFocus(focusLevel);
    }
    
    /**
     * Updates the focus ramp of the video conferencer.
     * @param focusRamp the new focus ramp
     */
    protected void updateFocusRamp(FocusRamp focusRamp) {
        // Ramp pushed by reference into m_cci.
        m_cci.updateFocusRamp(focusRamp);
    }

    /**
     * Updates the Focus Speed.
     */
    protected void updateFocusSpeed(int focusSpeed) {
        // Focus speed push, ungated.
        m_cci.updateFocusSpeed(focusSpeed);
    }

    /**
     * Updates the Iris.
     * @param irisLevel the new Iris level
     */
    protected void updateIris(int irisLevel) {
        // Iris level push, ungated.
        m_cci.updateIris(irisLevel);
    }
    
    /**
     * Updates the Iris Ramp.
     * @param irisRamp the new Iris Ramp
     */
    protected void updateIrisRamp(IrisRamp irisRamp) {
        // Iris ramp pushed by reference.
        m_cci.updateIrisRamp(irisRamp);
    }

    /**
     * Updates the Iris Speed.
     * @param irisSpeed the new Iris Speed
     */
    protected void updateIrisSpeed(int irisSpeed) {
        // Iris speed push.
        m_cci.updateIrisSpeed(irisSpeed);
    }

    /**
     * Updates the Pan.
     * @param panLevel the new Pan level
     */
    protected void updatePan(int panLevel) {
        // Pan level push.
        m_cci.updatePan(panLevel);
    }
    
    /**
     * Updates the Pan Ramp.
     * @param panRamp the new pan ramp
     */
    protected void updatePanRamp(PanRamp panRamp) {
        // Pan ramp pushed by reference.
        m_cci.updatePanRamp(panRamp);
    }

    /**
     * Updates the Pan Speed.
     * @param panSpeed the new Pan Speed
     */
    protected void updatePanSpeed(int panSpeed) {
        // Pan speed push.
        m_cci.updatePanSpeed(panSpeed);
    }

    /**
     * Updates the Tilt.
     * @param tiltLevel the new Tilt level
     */
    protected void updateTilt(int tiltLevel) {
        // Tilt level push.
        m_cci.updateTilt(tiltLevel);
    }
    
    /**
     * Updates the Tilt Ramp.
     * @param tiltRamp the new tilt ramp
     */
    protected void updateTiltRamp(TiltRamp tiltRamp) {
        // Tilt ramp pushed by reference.
        m_cci.updateTiltRamp(tiltRamp);
    }

    /**
     * Updates the Tilt Speed.
     * @param tiltSpeed the new Tilt Speed
     */
    protected void updateTiltSpeed(int tiltSpeed) {
        // Tilt speed push.
        m_cci.updateTiltSpeed(tiltSpeed);
    }
    
    /**
     * Updates the zoom.
     * @param zoomLevel the new zoom level
     */
    protected void updateZoom(int zoomLevel) {
        // Zoom level push.
        m_cci.updateZoom(zoomLevel);
    }
    
    /**
     * Updates the zoom ramp.
     * @param zoomRamp the new zoom ramp
     */
    protected void updateZoomRamp(ZoomRamp zoomRamp) {
        // Zoom ramp pushed by reference.
        m_cci.updateZoomRamp(zoomRamp);
    }
    
    /**
     * Updates the Zoom Speed.
     * @param zoomSpeed the new zoom speed
     */
    protected void updateZoomSpeed(int zoomSpeed) {
        // Zoom speed push; it is the last of the camera update* methods.
        m_cci.updateZoomSpeed(zoomSpeed);
    }
    
    /**
     * Get the Camera Component index.
     * @return Camera Component Index
     */
    protected int getCameraComponentIndex() {
        // Protected, so only subclasses and this package see which component index m_cci reports
        // for itself.
        return m_cci.getCameraComponentIndex();
    }
    
    /**
     * Registers for IDialerComponent events.
     * @see IDialerComponent
     */
    final public void addDialerComponentListener(IDialerComponentListener l) {
        // Dialer listeners go to m_dialci only. A listener added here does not receive events from
        // the audio or video dialers registered through m_vcci, unless those are wired elsewhere.
        m_dialci.addDialerComponentListener(l);
    }

    /**
     * Gets the Dialer Component index.
     * @return the Dialer Component Index
     */
    protected int getDialerComponentIndex() {
        // Index reported by m_dialci; it is separate from the indexes used by addAudioDialer and
        // addVideoDialerComponent.
        return m_dialci.getDialerComponentIndex();
    }
    
    /**
     * Cycles the audible ring state.
     */
    public void cycleAudibleRing() {
        // Toggle with no argument; the current ring state is not read here first.
        m_dialci.cycleAudibleRing();
    }
    
    /**
     * Cycles the auto answer state.
     */
    public void cycleAutoAnswer() {
        // Toggle forwarded without reading isAutoAnswerOn() here.
        m_dialci.cycleAutoAnswer();
    }
    
    /**
     * Cycles the hook state.
     */
    public void cycleOffHook() {
        // Hook toggle; setOffHook is the explicit-state alternative.
        m_dialci.cycleOffHook();
    }

    /**
     * Invoked to dial the phone number identified by the specified id.
     * 
     * @see PhonebookRecord
     * @see IPhonebookComponent
     * @param id the id of the record to dial
     */
    public void dial(int id) {
        // Dials by record id. This class does no lookup in m_pbci itself; the id goes straight to
        // the dialer implementation.
        m_dialci.dial(id);
    }
    
    /**
     * Invoked to dial the specified PhonebookRecord.
     * @param record the PhonebookRecord to be dialed
     * @see PhonebookRecord
     */
    public void dial(PhonebookRecord record) {
        // A literal null passed to dial is ambiguous between this overload and dial(String) and
        // will not compile without a cast.
        m_dialci.dial(record);
    }
    
    /**
     * Attempts to dial the specified phone number.
     * @param phoneNumber the phone number to be dialed.
     */
    public void dial(String phoneNumber) {
        // Two String entry points exist, dial(String) and dialNumber(String). They reach different
        // methods on m_dialci, and this class does not route one through the other.
        m_dialci.dial(phoneNumber);
    }
    
    /**
     * Invoked to dial by number the specified phone number.
     * @param number the phone number to be dialed
     * @see IDialerComponent
     */
    public void dialNumber(String number) {
        // Forwarded as is; the number string is not trimmed or checked here.
        m_dialci.dialNumber(number);
    }
    
    /**
     * Cycles the hook flash.
     */
    public void flashHook() {
        // Flash is a separate command from the hook toggle and setter; no hook state is changed in
        // this class.
        m_dialci.flashHook();
    }
    
    /**
     * Gets the IDialerComponent with the given index.
     * @param index the index of the component
     * @return the dialer component with the given index
     */
    public IDialerComponent getDialerComponent(int index) {
        // Index passed through with no bounds check; bound it by getDialerComponentCount().
        return m_dialci.getDialerComponent(index);
    }
    
    /**
     * Gets the IDialerComponent count.
     * @return the number of dialer components
     */
    public int getDialerComponentCount() {
        // Counts only what m_dialci holds, not the audio or video dialers held by m_vcci.
        return m_dialci.getDialerComponentCount();
    }
    
    /**
     * Gets the current status of the main phone dialer component.
     * @return the current phone dialer status
     */
    public DialerStatus getDialerStatus() {
        // Status comes from m_dialci as the object it returns.
        return m_dialci.getDialerStatus();
    }
    
    /**
     * Gets the last telephone number dialed.
     * @return the last telephone number dialed
     */
    public String getLastNumberDialed() {
        // Value read from m_dialci; updateLastNumberDialed writes the same place.
        return m_dialci.getLastNumberDialed();
    }
    
    /**
     * Returns an indicator as to if the audible ring is on.
     * @return true if the audible ring is on, otherwise false 
     */
    public boolean isAudibleRingOn() {
        // Read from m_dialci, matching updateAudibleRing and setAudibleRingOn.
        return m_dialci.isAudibleRingOn();
    }
    
    /**
     * Returns an indicator as to if the auto answer is on.
     * @return true if the auto answer is on, otherwise false
     */
    public boolean isAutoAnswerOn() {
        // Read from m_dialci, matching updateAutoAnswer and setAutoAnswerOn.
        return m_dialci.isAutoAnswerOn();
    }
    
    /**
     * Returns an indicator as to if the hook state is off.
     * @return true if the hook state is off; otherwise false
     */
    public boolean isOffHook() {
        // True means off hook, the inverse of an on-hook reading.
        return m_dialci.isOffHook();
    }
    
    /**
     * Processes DialerComponentEvents for the audible ring received from device.
     * @param ev the new DialerComponentEvent
     */
    final public void processAudibleRingOnEvent(DialerComponentEvent ev) {
        // Gated like the camera handlers: a ring-state event before isDataInitialized() is true is
        // discarded, not deferred.
        if (isDataInitialized()) {
            m_dialci.processAudibleRingOnEvent(ev);
        }
    }
    
    /**
     * Processes DialerComponentEvents for the auto answer received from device.
     * @param ev the new DialerComponentEvent
     */
    final public void processAutoAnswerOnEvent(DialerComponentEvent ev) {
        // Auto-answer events follow the same drop-until-initialized rule.
        if (isDataInitialized()) {
            m_dialci.processAutoAnswerOnEvent(ev);
        }
    }
    
    /**
     * Processes incoming call events.
     * @param ev the new DialerComponentEvent
     */
    final public void processIncomingCallEvent(DialerComponentEvent ev) {
        // An incoming-call event received before initialization is dropped here, so nothing
        // downstream of m_dialci sees that call.
        if (isDataInitialized()) {
            m_dialci.processIncomingCallEvent(ev);
        }
    }
    
    /**
     * Processes DialerComponentEvents for the dialer status received from device.
     * @param ev the new DialerComponentEvent
     */
    final public void processDialerStatusEvent(DialerComponentEvent ev) {
        // Gated status event; the status update* method below bypasses this gate.
        if (isDataInitialized()) {
            m_dialci.processDialerStatusEvent(ev);
        }
    }
    
    /**
     * Processes DialerComponentEvents for the hook state received from device.
     * @param ev the new DialerComponentEvent
     */
    final public void processOffHookEvent(DialerComponentEvent ev) {
        // Gated hook event.
        if (isDataInitialized()) {
            m_dialci.processOffHookEvent(ev);
        }
    } 

    /**
     * Invoked to dial the last telephone number dialed.
     */
    public void redial() {
        // Takes no number. The value that getLastNumberDialed reports and updateLastNumberDialed
        // sets lives in m_dialci, not in this class.
        m_dialci.redial();
    }

    /**
     * De-registers for IDialerComponent events.
     * @see IDialerComponent
     */
    final public void removeDialerComponentListener(IDialerComponentListener l){
        // Final, so removal always reaches the same m_dialci that registration used.
        m_dialci.removeDialerComponentListener(l);
    }

    /**
     * Turns on/off audible ring.
     * @param audibleRingOn the new state of audible ring
     */
    public void setAudibleRingOn(boolean audibleRingOn) {
        // Explicit setter; cycleAudibleRing is the toggle form.
        m_dialci.setAudibleRingOn(audibleRingOn);
    }

    /**
     * Turns on/off auto answer.
     * @param autoAnswerOn the new state of auto answer
     */
    public void setAutoAnswerOn(boolean autoAnswerOn) {
        // Explicit auto-answer setter.
        m_dialci.setAutoAnswerOn(autoAnswerOn);
    }
    
    /**
     * Sets the hook state.
     * @param offHook the new hook state
     */
    public void setOffHook(boolean offHook) {
        // Explicit hook setter; true requests off hook.
        m_dialci.setOffHook(offHook);
    }

    /**
     * Updates the audible ring state of the main phone dialer.
     * @param audibleRingOn the new audible ring state
     */
    protected void updateAudibleRing(boolean audibleRingOn) {
        // Subclass-side push of the ring state, with no initialization check.
        m_dialci.updateAudibleRing(audibleRingOn);
    }
    
    /**
     * Updates the auto-answer state of the main phone dialer.
     * @param autoAnswerOn the new auto-answer state
     */
    protected void updateAutoAnswer(boolean autoAnswerOn) {
        // Subclass-side push of the auto-answer state.
        m_dialci.updateAutoAnswer(autoAnswerOn);
    }
    
    /**
     * Updates the status state of the main phone dialer.
     * @param newdstat the new dialer status
     */
    protected void updateDialerStatus(DialerStatus newdstat) {
        // The status object is passed by reference.
        m_dialci.updateDialerStatus(newdstat);
    }
    
    /**
     * Updates the last number dialed of the main phone dialer.
     * @param number the last number dialed
     */
    protected void updateLastNumberDialed(String number) {
        // The number string is forwarded unchanged, including null or empty values.
        m_dialci.updateLastNumberDialed(number);
    }
    
    /**
     * Updates the off hook flag of the main phone dialer.
     * @param offHook the new off hook flag state
     */
    protected void updateOffHook(boolean offHook) {
        // Subclass-side push of the hook flag.
        m_dialci.updateOffHook(offHook);
    }
    
    /**
     * Dial the DTMF digit.
     * @param c the character of digit to send (0..9, #, *)
     */
    public void dialDTMF(char c) {
        // The char is forwarded as given; this class does not check it against the digit set named
        // in the doc comment.
        m_dialci.dialDTMF(c);
    }
    
    /**
     * Registers for IMenuComponent events.
     * @see IMenuComponent
     */
    final public void addMenuComponentListener(IMenuComponentListener l) {
        // Menu listeners are held through m_mci only.
        m_mci.addMenuComponentListener(l);
    }
    
    /**
     * Gets the IMenuComponent with the given index.
     * @param index the index of the component
     */
    public IMenuComponent getMenuComponent(int index) {
        // Index passed through; bound it by getMenuComponentCount().
        return m_mci.getMenuComponent(index);
    }

    /**
     * Gets the IMenuComponent count.
     */
    public int getMenuComponentCount() {
        // Count read from m_mci.
        return m_mci.getMenuComponentCount();
    }

    /**
     * Moves the cursor to the specified navigation.      
     */
    public void moveMenuCursor(Navigation navigation) {
        // The Navigation value is forwarded unchanged; this class adds no repeat or ramp
        // behaviour.
        m_mci.moveMenuCursor(navigation);
    }
    
    /**
     * Invoked to "click" a menu button.
     * @param button  the menu button to click
     */
    public void pressMenuButton(Button button) {
        // Button value forwarded unchanged.
        m_mci.pressMenuButton(button);
    }
    
    /**
     * De-registers for IMenuComponent events.
     * @see IMenuComponent
     */
    final public void removeMenuComponentListener(IMenuComponentListener l) {
        // Final removal paired with addMenuComponentListener.
        m_mci.removeMenuComponentListener(l);
    }
    
    /**
     * Invoked to "select" the currently highlighted menu item.      
     */
    public void selectMenuItem() {
        // Takes no argument; which item is highlighted is known only to m_mci.
        m_mci.selectMenuItem();
    }
    
    /**
     * Gets the component index.
     * @return the component index
     */
    protected int getMenuComponentIndex() {
        // Protected index accessor for the menu implementation.
        return m_mci.getMenuComponentIndex();
    }
    
    /**
     * Gets the component index.
     * @return the component index
     */
    protected int getPhonebookComponentIndex() {
        // Protected index accessor for the phonebook implementation.
        return m_pbci.getPhonebookComponentIndex();
    }  

    /**
     * Registers for IPhonebookComponent events.
     * @see IPhonebookComponent
     */
    final public void addPhonebookComponentListener(IPhonebookComponentListener l) {
        // Phonebook listeners are held through m_pbci only.
        m_pbci.addPhonebookComponentListener(l);
    }
    
    /**
     * Closes the active IP Control Search Database.
     * @param handle the handle of the previously opened Search Database
     * @see IPhonebookComponent
     */
    public void closeSearchDB(String handle) {
        // The handle string is passed back unchanged, and this class does not track which handles
        // are open.
        m_pbci.closeSearchDB(handle);
    }

    /**
     * Invoked to delete a phonebook record from the current User Phonebook set.
     * @param record The PhonebookRecord to be deleted
     * @see IPhonebookComponent
     */
    public void deleteRecord(PhonebookRecord record) {
        // A literal null passed to deleteRecord is ambiguous between this overload and
        // deleteRecord(String) and needs a cast.
        m_pbci.deleteRecord(record);
    }
    
    /**
     * Invoked to delete a phonebook record from the current User Phonebook set identified by specified id.
     * @param id the id of the PhonebookRecord to be deleted
     * @see IPhonebookComponent
     */
    public void deleteRecord(String id) {
        // Deletes by id string instead of by record object; both overloads go to m_pbci.
        m_pbci.deleteRecord(id);
    }
    
    /*
     * Returns the maximum number of phone entries that can be stored in 
     * the phone book. 
     */
    public int getPhonebookCapacity() {
        // Read from m_pbci; updatePhonebookCapacity sets the same value.
        return m_pbci.getPhonebookCapacity();
    }
    
    /**
     * Returns the PhonebookComponent with the given index.
     * @param index the index of the component
     * @return the IPhonebookComponent
     * @see IPhonebookComponent
     */
    public IPhonebookComponent getPhonebookComponent(int index) {
        // Index passed through; bound it by getPhonebookComponentCount().
        return m_pbci.getPhonebookComponent(index);
    }
    
    /**
     * Gets the PhonebookComponent count.
     * @return the number of PhonebookComponents
     */
    public int getPhonebookComponentCount() {
        // Count read from m_pbci.
        return m_pbci.getPhonebookComponentCount();
    }

    /**
     * Processes the delete record event if data is initialized.
     * @param pbEvt the PhonebookComponentEvent
     */
    final public void processDeleteRecordEvent(PhonebookComponentEvent pbEvt) {
        // Gated: a delete notice that arrives before initialization is lost.
        if (isDataInitialized()) {
            m_pbci.processDeleteRecordEvent(pbEvt);
        }
    }
    
    /**
     * Processes the end of set event if data is initialized.
     * @param pbEvt the PhonebookComponentEvent
     */
    final public void processEndOfSetEvent(PhonebookComponentEvent pbEvt) {
        // End-of-set uses the same gate as start-of-set. If isDataInitialized() turns true between
        // the two, m_pbci receives this end without its matching start.
        if (isDataInitialized()) {
            m_pbci.processEndOfSetEvent(pbEvt);
        }
    }
    
    /**
     * Processes the query DB response event if data is initialized.
     * @param pbEvt the PhonebookComponentEvent
     */
    final public void processQueryDBEvent(PhonebookComponentEvent pbEvt) {
        // Gated query response.
        if (isDataInitialized()) {
            m_pbci.processQueryDBEvent(pbEvt);
        }
    }
    
    /**
     * Processes the search DB response event if data is initialized.
     * @param pbEvt the PhonebookComponentEvent
     */
    final public void processSearchDBEvent(PhonebookComponentEvent pbEvt) {
        // Gated search response.
        if (isDataInitialized()) {
            m_pbci.processSearchDBEvent(pbEvt);
        }
    }
    
    /**
     * Processes the search db response start of set event if data is initialized.
     * @param pbEvt the PhonebookComponentEvent
     */
    final public void processStartOfSetEvent(PhonebookComponentEvent pbEvt) {
        if (isDataInitialized()) {
            // Start-of-set is gated, so a set that begins before initialization is never announced
            // to m_pbci.
            m_pbci.processStartOfSetEvent(pbEvt);
        }
    }
    
    /**
     * Processes the update record event if data is initialized.
     * @param pbEvt the PhonebookComponentEvent
     */
    final public void processUpdateRecordEvent(PhonebookComponentEvent pbEvt) {
        if (isDataInitialized()) {
            // Gated update notice.
            m_pbci.processUpdateRecordEvent(pbEvt);
        }
    }
    
    /**
     * De-registers for IPhonebookComponent events.
     * @param l the registering IPhonebookComponentListener
     * @see IPhonebookComponent
     */
    final public void removePhonebookComponentListener(IPhonebookComponentListener l) {
        // Final removal paired with addPhonebookComponentListener.
        m_pbci.removePhonebookComponentListener(l);
    }
    
    /**
     * Invoked to request IP control database to search its contents on a specified search key.
     * @param request the PhonebookSearchRequest
     * @return the response of the phonebook component
     * @see IPhonebookComponent
     */
    public String searchDB(PhonebookSearchRequest request) {
        // Returns m_pbci's string result unchanged; this class does not interpret it.
        return m_pbci.searchDB(request);
    }
    
    /**
     * Invoked to update the selected phonebook record from the current User Phonebook set.
     * @param record the new PhonebookRecord
     */
    public void updateRecord(PhonebookRecord record) {
        // Unlike the protected update* state setters, updateRecord is public and is a phonebook
        // command forwarded to m_pbci.
        m_pbci.updateRecord(record);
    }
    
    /**
     * Processes the close connection indication event if data is initialized.
     * @param pbEvt the PhonebookComponentEvent
     */
    final public void processCloseEvent(PhonebookComponentEvent pbEvt) {
        // Close indications pass the same initialization gate as the other phonebook events.
        if (isDataInitialized()) {
            m_pbci.processCloseEvent(pbEvt);
        }
    }
            
    /**
     * Invoked to query the phonebook set identified by the passed phonebook set parameter.
     * @param phonebookSet the PhonebookSearchSet
     * @return the response of the phonebook component
     */
    public boolean queryDB(PhonebookSearchSet phonebookSet) {
        // Returns m_pbci's boolean as is; this class attaches no meaning to it.
        return m_pbci.queryDB(phonebookSet);
    }
    
    /**
     * Updates the Phonebook capacity.
     * @param capacity the new phonebook capacity
     */
    protected void updatePhonebookCapacity(int capacity) {
        // Subclass-side push of the capacity that getPhonebookCapacity reports.
        m_pbci.updatePhonebookCapacity(capacity);
    }

    /**
     * Cycles the internal power state.
     */
    public void cyclePowerInternal() {
        // Internal cycle, kept apart from cyclePower; each goes to its own method on m_pci.
        m_pci.cyclePowerInternal();
    }
    
    /**
     * Sets the internal power state.
     * 
     * @param state the new internal power state
     */
    public void setPowerInternal(PowerState state) {
        // Internal setter, kept apart from setPower.
        m_pci.setPowerInternal(state);
    }
    
    /**
     * Registers a power sensor with the power component.
     * 
     * @see ISensorComponent
     * @param sensor object reference to the power sensor input.
     */
    public void setPowerSensor(ISensorComponent sensor) {
        // Sensor given as a component object; the other overload takes a device and port instead.
        m_pci.setPowerSensor(sensor);
    }
    
    /**
     * Registers a power sensor with the power component.
     * 
     * @see ISensorComponent
     * @param device NetLinx device
     * @param port int value of port input to process feedback.
     */
    public void setPowerSensor(NetLinxDevice device, int port) {
        // Device and port are passed through; no port range is checked here.
        m_pci.setPowerSensor(device, port);
    }
    
    /**
     * Updates the local Power state
     * 
     * @param newpower the new Power state
     */
    protected void updatePowerState(PowerState newpower) {
        // Subclass-side push of the power state, with no initialization check.
        m_pci.updatePowerState(newpower);
    }
    
    /**
     * Returns the internal Power Component index.
     * 
     * @return index PowerComponent index
     */
    protected int getPowerComponentIndex() {
        // Protected index accessor for the power implementation.
        return m_pci.getPowerComponentIndex();
    }
    
    /**
     * Registers for IPowerComponent events.
     * @see IPowerComponent
     */
    final public void addPowerComponentListener(IPowerComponentListener l) {
        // Power listeners are held through m_pci only.
        m_pci.addPowerComponentListener(l);
    }
    
    /**
     * Cycles the power state.
     */
    public void cyclePower() {
        // Toggle with no argument; the current state is not read here first.
        m_pci.cyclePower();
    }
    
    /**
     * Returns the current power state.
     * 
     * @return power state
     * @see PowerState
     */
    public PowerState getPower() {
        // State object read from m_pci.
        return m_pci.getPower();
    }
    
    /**
     * Returns the PowerComponent with the corresponding index.
     * 
     * @param index the component index
     */
    public IPowerComponent getPowerComponent(int index) {
        // Index passed through; bound it by getPowerComponentCount().
        return m_pci.getPowerComponent(index);
    }
    
    /**
     * Returns the PowerComponent count.
     * 
     * @return PowerComponent count
     */
    public int getPowerComponentCount() {
        // Count read from m_pci.
        return m_pci.getPowerComponentCount();
    }
    
    /**
     * Processes PowerComponentEvents.
     * 
     * @param pci the new PowerComponentEvent
     */
    final public void processPowerEvent(PowerComponentEvent pci) {
        // Gated: a power event before isDataInitialized() is true is discarded.
        if (isDataInitialized()) {
            m_pci.processPowerEvent(pci);
        }
    }
    
    /**
     * De-registers for IPowerComponent events.
     * 
     * @see IPowerComponent
     */
    final public void removePowerComponentListener(IPowerComponentListener l) {
        // Final removal paired with addPowerComponentListener.
        m_pci.removePowerComponentListener(l);
    }
    
    /**
     * Sets the Power state.
     * 
     * @param power the new power state
     * @see IPowerComponent
     */
    public void setPower(PowerState power) {
        // Explicit setter; compare setPowerInternal for the internal path.
        m_pci.setPower(power);
    }
    
    /**
     * Registers for ISourceSelectComponent events.
     * @see ISourceSelectComponent
     */
    final public void addSourceSelectComponentListener(ISourceSelectComponentListener l) {
        // Source-select listeners are held through m_ssci only, not through the preview component
        // kept by m_vcci.
        m_ssci.addSourceSelectComponentListener(l);
    }
    
    /**
     * Cycles the input source setting within the device.
     */
    public void cycleInputSource() {
        // Cycles the InputSourceSelect-based source; cycleInputSelect cycles the int-based input
        // select instead.
        m_ssci.cycleInputSource();
    }
    
    /**
     * This method returns the SourceSelectInfo for the currently selected 
     * input source of the device. 
     *
     * @return the currently selected input source
     */
    public InputSourceSelectInfo getInputSource() {
        // Info object read from m_ssci.
        return m_ssci.getInputSource();
    }
    
    /**
     * Returns the source select component with the specified index.
     * @param index the source component index to return
     */
    public ISourceSelectComponent getSourceSelectComponent(int index) {
        // Index passed through; bound it by getSourceSelectComponentCount().
        return m_ssci.getSourceSelectComponent(index);
    }
    
    /**
     * Returns the count of source select components.
     * @return  the count of source select components
     */
    public int getSourceSelectComponentCount() {
        // Count read from m_ssci.
        return m_ssci.getSourceSelectComponentCount();
    }
    
    /**
     * This method returns a list of String objects that represent the name(s) of displayed 
     * on the UI button(s) for the specified input source.
     * @see #setInputSource(InputSourceSelect, int)
     * @param input the input source to return the display text
     * @return the list of DisplayText
     */
    public String[] getSourceSelectDisplayText(InputSourceSelect input) {
        // Array form; the two overloads below return one string for an index or an info object.
        return m_ssci.getSourceSelectDisplayText(input);
    }
    
    /**
     * This method returns a String object that represent the name(s) of displayed 
     * on the UI button(s) for the specified input source.
     * @see #setInputSource(InputSourceSelect, int)
     * @param input the input source to return the display text
     * @param index the input source index to return the display text
     * @return the DisplayText
     */
    public String getSourceSelectDisplayText(InputSourceSelect input, int index) {
        // Index selects one entry for the given input; no bounds check here.
        return m_ssci.getSourceSelectDisplayText(input, index);
    }
    
    /**
     * This method returns the String that represents the name displayed 
     * on the UI button for the specified input source.
     * @see #setInputSource(InputSourceSelect, int)
     * @param info the input source info to return the display text
     * @return the DisplayText
     */
    public String getSourceSelectDisplayText(InputSourceSelectInfo info) {
        // Info-keyed form of the display text lookup.
        return m_ssci.getSourceSelectDisplayText(info);
    }
    
    /**
     * This method returns a list of InputSourceSelectInfo objects that represent the valid input 
     * source select values that can be used to control the source select component.
     * @see #setInputSource(InputSourceSelectInfo)
     * @return the source select values
     */
    public List getSourceSelectValues() {
        // A raw List is returned; this class neither fixes its element type nor copies it.
        return m_ssci.getSourceSelectValues();
    }
    
    /**
     * Processes the InputSourceSelectEvent from a user implementation and handle the
     * requested input change if data is initialized.
     * @param ev the new input source event
     */
    final public void processInputSourceEvent(SourceSelectComponentEvent ev) {
        // Gated and final: an input change reported before initialization is dropped.
        if (isDataInitialized()) {
            m_ssci.processInputSourceEvent(ev);
        }
    }
    
    /**
     * De-registers for ISourceSelectComponent events.
     * @see ISourceSelectComponent
     */
    final public void removeSourceSelectComponentListener(ISourceSelectComponentListener l) {
        // Final removal paired with addSourceSelectComponentListener.
        m_ssci.removeSourceSelectComponentListener(l);
    }
    
    /**
     * Sets the specified input source select value and index.
     * @see #getSourceSelectValues()
     * @param input the input source select value
     * @param index the index for the source select value
     */
    public void setInputSource(InputSourceSelect input, int index) {
        // Input and index go to m_ssci as a pair; the info overload below bundles them.
        m_ssci.setInputSource(input, index);
    }
    
    /**
     * This method sets the specified input source select info object.
     * @see #getSourceSelectValues()
     * @param info the info to set
     */
    public void setInputSource(InputSourceSelectInfo info) {
        // Info-object form of setInputSource.
        m_ssci.setInputSource(info);
    }
    
    /**
     * Gets the component index.
     * @return the component index
     */
    protected int getSourceSelectComponentIndex() {
        // Protected index accessor for the source-select implementation.
        return m_ssci.getSourceSelectComponentIndex();
    }
    
    /**
     * Adds an input that can be selected.
     * @param i the new input source select
     * @param n the new index
     * @param t the new display text
     */
    protected void addInputSourceSelectInfo(InputSourceSelect i, int n, String t) {
        // Adds one selectable entry from its parts; the overload below takes a ready info object
        // plus text.
        m_ssci.addInputSourceSelectInfo(i, n, t);
    }

    /**
     * Adds an input that can be selected.
     * @param info the new input source select info
     * @param text the new display text
     */
    protected void addInputSourceSelectInfo(InputSourceSelectInfo info, String text) {
        // Info-object form of the entry addition.
        m_ssci.addInputSourceSelectInfo(info, text);
    }

    /**
     * Updates the specified input source select and index.
     * @param input the input source select to update
     * @param index the index for the input source select to update
     */
    protected void updateInputSource(InputSourceSelect input, int index) {
        // Subclass-side push of the current source as a value plus index.
        m_ssci.updateInputSource(input, index);
    }
    
    /**
     * Updates the specified input source select info object.
     * @param info the info of the input source
     */
    protected void updateInputSource(InputSourceSelectInfo info) {
        // Info-object form of the current-source push.
        m_ssci.updateInputSource(info);
    }
    
    /**
     * Removes all input select info.
     */
    protected void removeAll() {
        // Despite the general name, only m_ssci is cleared; the other seven components keep their
        // state.
        m_ssci.removeAll();
    }
    
    /**
     * Removes an input that can be selected.
     * @param i the input source select
     * @param n the index
     * @param t the display text
     */
    protected void removeInputSourceSelectInfo(InputSourceSelect i, int n, String t) {
        // Removes by the same three parts the matching add method takes.
        m_ssci.removeInputSourceSelectInfo(i, n, t);
    }
    
    /**
     * Removes an input that can be selected.
     * @param info the input source select info
     * @param t the display text
     */
    protected void removeInputSourceSelectInfo(InputSourceSelectInfo info, String t) {
        // Info-object form of the entry removal.
        m_ssci.removeInputSourceSelectInfo(info, t);
    }
    
    /**
     * Gets the count of implemented input sources.
     * @return the count of implemented input sources
     */
    public int getInputCount() {
        // Count read from m_ssci; updateInputCount and processInputCountEvent both feed it.
        return m_ssci.getInputCount();
    }
    
    /**
     * Gets the array of input properties.
     * @return the array of input properties
     */
    public String[] getInputProperties() {
        // Array reference returned without a copy in this class.
        return m_ssci.getInputProperties();
    }

    /**
     * Gets the input property for the specified input.
     * @param input the input
     * @return the input property
     */
    public String getInputProperty(int input) {
        // The input number is passed through with no bounds check here.
        return m_ssci.getInputProperty(input);
    }

    /**
     * Gets the value of the selected input.
     * @return the value of the current input
     */
    public int getInputSelect() {
        // Int-based selection, distinct from getInputSource's info object.
        return m_ssci.getInputSelect();
    }

    /**
     * Processes the input count event from implementing applications.
     * @param ev the new input count event
     */
    public void processInputCountEvent(SourceSelectComponentEvent ev) {
        // Neither final nor gated, so an input count reaches m_ssci before initialization and
        // subclasses may override this handler.
        m_ssci.processInputCountEvent(ev);
    }
    
    /**
     * Processes the SourceSelectComponentEvent from implementing applications.
     * @param ev the new SourceSelectComponentEvent
     */
    public void processInputPropertiesEvent(SourceSelectComponentEvent ev) {
        // Ungated, like the count handler.
        m_ssci.processInputPropertiesEvent(ev);
    }
    
    /**
     * Processes the SourceSelectComponentEvent from implementing applications.
     * @param ev the new SourceSelectComponentEvent
     */
    public void processInputPropertyEvent(SourceSelectComponentEvent ev) {
        // Ungated single-property counterpart.
        m_ssci.processInputPropertyEvent(ev);
    }
    
    /**
     * Processes the InputSourceSelectEvent if data is initialized.
     * @param ev the InputSourceSelectEvent
     */
    public void processInputSelectEvent(SourceSelectComponentEvent ev) {
        // Gated like the final process methods but not final itself, so a subclass override can
        // drop the check.
        if (isDataInitialized()) {
            m_ssci.processInputSelectEvent(ev);
        }
    }
    
    /**
     * Processes the SourceSelectComponentEvent.
     * @param ev the SourceSelectComponentEvent
     */
    public void processInputGroupSelectEvent(SourceSelectComponentEvent ev) {
        // Ungated and not final: group selection events always reach m_ssci.
        m_ssci.processInputGroupSelectEvent(ev);
    }
    
    /**
     * Returns the input group.
     * @return the input group
     */
    public int getInputGroupSelect() {
        // Group value read from m_ssci.
        return m_ssci.getInputGroupSelect();
    }
    
    /**
     * Sets the input group.
     * @param group the new input group
     */
    public void setInputGroupSelect(int group) {
        // Group number forwarded unchanged.
        m_ssci.setInputGroupSelect(group);
    }
    
    /**
     * Cycles the input setting within the device.
     */
    public void cycleInputSelect() {
        // Int-based cycle; see cycleInputSource for the InputSourceSelect-based one.
        m_ssci.cycleInputSelect();
    }
    
    /**
     * Sets the selected input.
     * @param input the new input
     */
    public void setInputSelect(int input) {
        // Input number forwarded unchanged.
        m_ssci.setInputSelect(input);
    }
    
    /**
     * Updates the Input Count.
     * @param count the new Input Count
     */
    protected void updateInputCount(int count) {
        // Subclass-side push of the input count.
        m_ssci.updateInputCount(count);
    }
    
    /**
     * Updates the Input Properties.
     * @param properties the new Input Properties
     */
    protected void updateInputProperties(String[] properties) {
        // Array reference forwarded without a copy.
        m_ssci.updateInputProperties(properties);
    }
    
    /**
     * Updates the Input Property if it has changed and notifies any listeners.
     * @param property the new input property
     */
    protected void updateInputProperty(String property) {
        // Single-string form of the property push.
        m_ssci.updateInputProperty(property);
    }
    
    /**
     * Updates the Input Select if it has changed and notifies any listeners.
     * @param input the new input select
     */
    protected void updateInputSelect(int input) {
        // Subclass-side push of the selected input number, with no initialization check.
        m_ssci.updateInputSelect(input);
    }
    
    /**
     * Registers for IVideoConferencerComponent events.
     * @see IVideoConferencerComponent
     */
    final public void addVideoConferencerComponentListener(IVideoConferencerComponentListener l) {
        // Conferencing listeners are held through m_vcci only.
        m_vcci.addVideoConferencerComponentListener(l);
    }
    
    /**
     * Cycles the PIP setting within the device.
     */
    public void cyclePIP() {
        // PIP toggle; setPIPOn is the explicit form.
        m_vcci.cyclePIP();
    }
    
    /**
     * Cycles the PIP position.
     */
    public void cyclePIPPosition() {
        // Position cycling is separate from the PIP on/off state.
        m_vcci.cyclePIPPosition();
    }
    
    /**
     * Invoked to cycle (toggle) the privacy state in video call.
     *
     * @see IVideoConferencerComponent
     */
    public void cyclePrivacy() {
        // Privacy toggle; setPrivacyOn is the explicit form.
        m_vcci.cyclePrivacy();
    }

    /**
     * Returns the audio Dialer component with the specified index.
     * @param index the call index of the dialer call to get
     * @return the audio dialer component 
     */
    public IDialerComponent getAudioDialerComponent(int index) {
        // Looked up in m_vcci, not in m_dialci, so it finds only dialers registered through
        // addAudioDialer or updateAudioDialer.
        return m_vcci.getAudioDialerComponent(index);
    }
    
    /**
     * Returns the count of audio Dialer components.
     * @return the count of audio dialer components
     */
    public int getAudioDialerComponentCount() {
        // Counts the m_vcci audio dialers only.
        return m_vcci.getAudioDialerComponentCount();
    }
    
    /**
     * Returns the Camera component associated with the far end camera at the given index.
     * @see #addFarEndCamera(int, ICameraComponent)
     * @param index the index to the component
     * @return the ICameraComponent  for the far end camera at the given index
     */
    public ICameraComponent getFarEndCameraComponent(int index) {
        // Far-end lookups go to m_vcci. A camera added through addFarEndCamera is not copied into
        // m_cci by this class, so getCameraComponent will not return it.
        return m_vcci.getFarEndCameraComponent(index);
    }
    
    /**
     * Returns the number of camera components associated with the far end cameras.
     * @see #addFarEndCamera(int, ICameraComponent)
     * @return the count of camera components associated with the far end cameras
     */
    public int getFarEndCameraComponentCount() {
        // Counts the m_vcci far-end cameras only.
        return m_vcci.getFarEndCameraComponentCount();
    }
    
    /**
     * Returns the Camera component associated with the near end camera at the given index.
     * @see #addNearEndCamera(int, ICameraComponent)
     * @param index the index to the component
     * @return the ICameraComponent for the near end camera at the given index
     */
    public ICameraComponent getNearEndCameraComponent(int index) {
        // Near-end lookups also go to m_vcci and stay separate from m_cci's camera list in this
        // class.
        return m_vcci.getNearEndCameraComponent(index);
    }
    
    /**
     * Returns the number of camera components associated with the near end cameras.
     * @see #addNearEndCamera(int, ICameraComponent)
     * @return the count of the camera components associated with the near end cameras
     */
    public int getNearEndCameraComponentCount() {
        // Counts the m_vcci near-end cameras only.
        return m_vcci.getNearEndCameraComponentCount();
    }

    /**
     * This method returns the preview source select component.
     *
     * @return the preview source select component
     */
    public ISourceSelectComponent getPreviewSourceSelectComponent() {
        // The preview component is whichever object the last updatePreviewSourceSelectComponent
        // call gave m_vcci; it is not m_ssci unless a subclass passes that object.
        return m_vcci.getPreviewSourceSelectComponent();
    }
    
    /**
     * Returns the VideoConferencerComponent with the given index.
     * @param index the index of the component
     * @return the video conferencer component at the given index
     */
    public IVideoConferencerComponent getVideoConferencerComponent(int index) {
        // Index passed through; bound it by getVideoConferencerComponentCount().
        return m_vcci.getVideoConferencerComponent(index);
    }
    
    /**
     * Gets the VideoConferencerComponent count.
     * @return the component count
     */
    public int getVideoConferencerComponentCount() {
        // Count read from m_vcci.
        return m_vcci.getVideoConferencerComponentCount();
    }
    
    /**
     * Returns the IDialerComponent associated with the video dialer identified by the specified component index.
     * @param index the index to the component
     * @return the component associated with the video dialer at the given index
     */
    public IDialerComponent getVideoDialerComponent(int index) {
        // Video dialers come from m_vcci, kept apart from the audio dialers and from m_dialci.
        return m_vcci.getVideoDialerComponent(index);
    }
    
    /**
     * Returns the number of IDialerComponent associated with the video dialers
     * @return the count of the IDialerComponent associated with the video dialers
     */
    public int getVideoDialerComponentCount() {
        // Counts the m_vcci video dialers only.
        return m_vcci.getVideoDialerComponentCount();
    }
    
    /**
     * Returns the picture-in-picture state.
     * 
     * @return PIP on off state
     * @see IVideoConferencerComponent
     */
    public boolean isPIPOn() {
        // PIP flag read from m_vcci.
        return m_vcci.isPIPOn();
    }
    
    /**
     * Returns an indicator as to if the privacy state is on.
     * @return true if the privacy is on; otherwise, false
     */
    public boolean isPrivacyOn() {
        // Privacy flag read from m_vcci.
        return m_vcci.isPrivacyOn();
    }
    
    /**
     * Processes the VideoConferencerComponentEvent sent by a user implementation with the
     * PIP state if data is initialized.
     * @param pci the new PIP Event
     */
  final public void processPIPEvent(VideoConferencerComponentEvent pci) {
        // Gated: a PIP event before isDataInitialized() is true is dropped.
        if (isDataInitialized()) {
            m_vcci.processPIPEvent(pci);
        }
    }
    
    /**
     * Processes the VideoConferencerComponentEvent sent by a user implementation with the
     * privacy state if data is initialized.
     * @param pci The new Privacy Event
     */
        final public void processPrivacyEvent(VideoConferencerComponentEvent pci) {
        if (isDataInitialized()) {
            // Privacy events use the same gate.
            m_vcci.processPrivacyEvent(pci);
        }
    }  
    
    /**
     * De-registers for IVideoConferencerComponent events.
     * @see IVideoConferencerComponent
     */
    final public void removeVideoConferencerComponentListener(IVideoConferencerComponentListener l) {
        // Final removal paired with addVideoConferencerComponentListener.
        m_vcci.removeVideoConferencerComponentListener(l);
    }
    
    /**
     * Sets the PIP state.
     * @param pip on off state of PIP
     * @see IVideoConferencerComponent
     */
    public void setPIPOn(boolean pip) {
        // Explicit PIP setter.
        m_vcci.setPIPOn(pip);
    }
    
    /**
     * Invoked to turn the camera privacy function on and off.
     *
     * @param privacyOn the state of the privacy setting
     * @see IVideoConferencerComponent
     */
    public void setPrivacyOn(boolean privacyOn) {
        // Explicit privacy setter.
        m_vcci.setPrivacyOn(privacyOn);
    }
    
    /**
     * Swaps the main and PIP video.
     */
    public void swapPIP() {
        // Swap is a separate command from the PIP on/off and position controls.
        m_vcci.swapPIP();
    }
    
    /**
     * Invoked to start auto training.
     */
    public void train() {
        // Takes no argument; training is started entirely by m_vcci.
        m_vcci.train();
    }
    
    /**
     * Adds the audio dialer for the component at the given index.
     * @see #removeAudioDialer(int)
     * @param index the index of the audio dialer to add
     * @param dialerComp the dialer component to add
     */
    protected void addAudioDialer(int index, IDialerComponent dialerComp) {
        // Registers an audio dialer under a caller-chosen index; removeAudioDialer takes the same
        // index.
        m_vcci.addAudioDialer(index, dialerComp);
    }
    
    /**
     * Adds the far end camera to the video conferencer.
     * @see #removeFarEndCamera(int)
     * @param index the far end camera index to add
     * @param cameraComp the camera component associated with the far end camera
     */
    protected void addFarEndCamera(int index, ICameraComponent cameraComp) {
        // Registers a far-end camera; the index here is the one getFarEndCameraComponent later
        // uses.
        m_vcci.addFarEndCamera(index, cameraComp);
    }
    
    /**
     * Adds a near end camera to the video conferencer.
     * @see #removeNearEndCamera(int)
     * @param index the near end camera index to add
     * @param cameraComp the camera component associated with the near end camera
     */
    protected void addNearEndCamera(int index, ICameraComponent cameraComp) {
        // Registers a near-end camera under its index.
        m_vcci.addNearEndCamera(index, cameraComp);
    }
    
    /**
     * Adds the dialer component for the indexed video dialer.
     * @see #removeVideoDialerComponent(int)
     * @param index the index of the video dialer to add
     * @param dialerComp the dialer component to add
     */
    protected void addVideoDialerComponent(int index, IDialerComponent dialerComp ) {
        // Registers a video dialer under its index.
        m_vcci.addVideoDialerComponent(index, dialerComp);
    }
    
    /**
     * Returns the list of Integers that represent the audio dialers index.
     * @return an integer list of audio dialer indexes 
     */
    protected List getAudioDialerIndexList() {
        // Raw List from m_vcci, returned without a copy.
        return m_vcci.getAudioDialerIndexList();
    }
    
    /**
     * Gets the index list for far end cameras.
     * @return a List of the index for far end cameras
     */
    protected List getFarEndCameraIndexList() {
        // Raw List of far-end indexes, as m_vcci returns it.
        return m_vcci.getFarEndCameraIndexList();
    }
    
    /**
     * Gets the index list for near end cameras.
     * @return a List of the index for near end cameras
     */
    protected List getNearEndCameraIndexList() {
        // Raw List of near-end indexes, as m_vcci returns it.
        return m_vcci.getNearEndCameraIndexList();
    }
    
    /**
     * Returns the list of Integers that represent the video dialers index.
     * @return an integer list of video dialer indexes
     */
    protected List getVideoDialerComponentIndexList() {
        // Raw List of video dialer indexes, as m_vcci returns it.
        return m_vcci.getVideoDialerComponentIndexList();
    }
    
    /**
     * Removes the audio dialer for the given index.
     * @see #addAudioDialer(int, IDialerComponent)
     * @param audioIndex the audio dialer index to remove
     */
    protected void removeAudioDialer(int audioIndex) {
        // Removes by index only; the component object is not needed.
        m_vcci.removeAudioDialer(audioIndex);
    }
    
    /**
     * Removes the far end camera for the given index.
     * @see #addFarEndCamera(int, ICameraComponent)
     * @param farEndIndex the far end camera index for the component to remove
     */
    protected void removeFarEndCamera(int farEndIndex) {
        // Far-end removal by index.
        m_vcci.removeFarEndCamera(farEndIndex);
    }
    
    /**
     * Removes the near end camera for the given index.
     * @see #addNearEndCamera(int, ICameraComponent)
     * @param nearEndIndex the near end camera index for the component to remove
     */
    protected void removeNearEndCamera(int nearEndIndex) {
        // Near-end removal by index.
        m_vcci.removeNearEndCamera(nearEndIndex);
    }
    
    /**
     * Removes the video dialer component for the given index.
     * @see #addVideoDialerComponent(int, IDialerComponent)
     * @param dialerIndex the video dialer index of the dialer component to remove
     */
    protected void removeVideoDialerComponent(int dialerIndex) {
        // Video dialer removal by index.
        m_vcci.removeVideoDialerComponent(dialerIndex);
    }

    /**
     * Updates the Audio Dialer.
     * @param index the audio dialer index
     * @param dialerComp the dialer component associated with the audio dialer
     */
    protected void updateAudioDialer(int index, IDialerComponent dialerComp) {
        // Update form alongside addAudioDialer; both take the index and the component, and which
        // one to call is up to the subclass.
        m_vcci.updateAudioDialer(index, dialerComp);
    }
    
    /**
     * Updates the Far End Camera.
     * @param index the camera component index
     * @param cameraComp the camera component associated with the far end camera
     */
    protected void updateFarEndCamera(int index, ICameraComponent cameraComp) {
        // Update form for a far-end camera.
        m_vcci.updateFarEndCamera(index, cameraComp);
    }
    
    /**
     * Updates the Near End Camera.
     * @param index the camera component index
     * @param cameraComp the camera component associated with the near end camera 
     */
    protected void updateNearEndCamera(int index, ICameraComponent cameraComp) {
        // Update form for a near-end camera.
        m_vcci.updateNearEndCamera(index, cameraComp);
    }
    
    /**
     * Updates the PIP state.
     * @param pip on off state of PIP
     * @see IVideoConferencerComponent
     */
    protected void updatePIPOn(boolean pip) {
        // Subclass-side push of the PIP state, with no initialization check.
        m_vcci.updatePIPOn(pip);
    }
    
    /**
     * Updates the Preview Source Select component of the Video Conferencer.
     * @param sourceSelect source select component for preview
     */
    protected void updatePreviewSourceSelectComponent(SourceSelectComponentImpl sourceSelect) {
        // Protected overload taking the concrete implementation; a call whose argument has static
        // type SourceSelectComponentImpl binds here, not to the public interface overload.
        m_vcci.updatePreviewSourceSelectComponent(sourceSelect);
    }

    /**
     * Updates the privacy state of the video conferencer.
     * @param priOn the new privacy state
     * @see IVideoConferencerComponent
     */
    protected void updatePrivacy(boolean priOn) {
        // Subclass-side push of the privacy state.
        m_vcci.updatePrivacy(priOn);
    }

    /**
     * Updates the video dialer component for the indexed video dialer.
     * @param index the video dialer index of the component to update
     * @param dialerComp the new dialer component
     */
    protected void updateVideoDialerComponent(int index, IDialerComponent dialerComp) {
        // Update form for a video dialer.
        m_vcci.updateVideoDialerComponent(index, dialerComp);
    }

    /**
     * Gets the component index.
     * @return the component index
     */
    protected int getVideoConferencerComponentIndex() {
        // Protected index accessor for the conferencing implementation.
        return m_vcci.getVideoConferencerComponentIndex();
    }
    
    /**
     * Updates the Preview Source Select component of the Video Conferencer.
     * @param sourceSelect source select component for preview
     */
    public void updatePreviewSourceSelectComponent(ISourceSelectComponent sourceSelect) {
        // Public overload taking any ISourceSelectComponent, so code outside the subclass can also
        // replace the preview component.
        m_vcci.updatePreviewSourceSelectComponent(sourceSelect);
    }
    
    /**
     * Registers for IVolumeComponent events.
     * @see IVolumeComponent
     */
    final public void addVolumeComponentListener(IVolumeComponentListener l) {
        // Volume listeners are held through m_vci only.
        m_vci.addVolumeComponentListener(l);
    }

    /**
     * Adjusts the sound level by a relative amount, increment or decrement the volume level.
     * 
     * @see IVolumeComponent
     * @param adjustment the amount to adjust the volume by
     */
    public void adjustVolume(int adjustment) {
        // The adjustment is relative and may be negative. This class adds nothing and does no
        // clamping, so any limit on the resulting level belongs to m_vci.
        m_vci.adjustVolume(adjustment);
    }
    
    /**
     * Cycles the volume mute setting within the device.
     */
    public void cycleVolumeMute() {
        // Mute toggle; setVolumeMuteOn is the explicit form.
        m_vci.cycleVolumeMute();
    }

    /**
     * Returns the current level.
     */
    public int getVolume() {
        // Level read from m_vci with no scaling here.
        return m_vci.getVolume();
    }

    /**
     * Returns the VolumeComponent with the corresponding index.
     * 
     * @param index component index  
     */
    public IVolumeComponent getVolumeComponent(int index) {
        // Index passed through; bound it by getVolumeComponentCount().
        return m_vci.getVolumeComponent(index);
    }
    
    /**
     * Returns the VolumeComponent list count.
     * 
     * @return VolumeComponent count
     */
    public int getVolumeComponentCount() {
        // Count read from m_vci.
        return m_vci.getVolumeComponentCount();
    }
    
    /**
     * Returns the current volume preset.
     */
    public int getVolumePreset() {
        // Preset number read from m_vci.
        return m_vci.getVolumePreset();
    }

    /**
     * Gets the current ramp information.
     */
    public LevelRamp getVolumeRamp() {
        // Ramp object returned as m_vci gives it.
        return m_vci.getVolumeRamp();
    }

    /**
     * Returns an indicator as to if the mute is on.
     */
    public boolean isVolumeMuteOn() {
        // Mute flag read from m_vci.
        return m_vci.isVolumeMuteOn();
    }

    /**
     * Processes VolumeComponentEvent events.                
     * @param vcEv the new volume event
     */
    final public void processVolumeEvent(VolumeComponentEvent vcEv) {
        // Gated: a volume event before isDataInitialized() is true is dropped.
        if (isDataInitialized()) {
            m_vci.processVolumeEvent(vcEv);
        }
    }
    
    /**
     * Processes VolumeComponentEvent events.                
     * @param vcEv the new volume mute event
     */
    final public void processVolumeMuteEvent(VolumeComponentEvent vcEv) {
        // Mute events use the same gate.
        if (isDataInitialized()) {
            m_vci.processVolumeMuteEvent(vcEv);
        }
    }
    
    /**
     * Processes VolumeComponentEvent events.                
     * @param vcEv the new volume preset event
     */
    final public void processVolumePresetEvent(VolumeComponentEvent vcEv) {
        // Preset events use the same gate.
        if (isDataInitialized()) {
            m_vci.processVolumePresetEvent(vcEv);
        }
    }
    
    /**
     * Processes VolumeComponentEvent events.                
     * @param vcEv the new volume ramp event
     */
    final public void processVolumeRampEvent(VolumeComponentEvent vcEv) {
        // Ramp events use the same gate; it is the last gated handler in the class.
        if (isDataInitialized()) {
            m_vci.processVolumeRampEvent(vcEv);
        }
    }
    
    /**
     * De-registers for IVolumeComponent events.
     * @see IVolumeComponent
     */
    final public void removeVolumeComponentListener(IVolumeComponentListener l) {
        // Final removal paired with addVolumeComponentListener.
        m_vci.removeVolumeComponentListener(l);
    }
    
    /**
     * Sets the volume. 
     * 
     * @see IVolumeComponent
     * @param level the new volume level
     */
    public void setVolume(int level) {
        // Absolute level, unlike adjustVolume; it is forwarded unclamped.
        m_vci.setVolume(level);
    }

    /**
     * Mutes/unmutes the volume. 
     * 
     * @see IVolumeComponent
     * @param mute the new mute state
     */
    public void setVolumeMuteOn(boolean mute) {
        // Explicit mute setter.
        m_vci.setVolumeMuteOn(mute);
    }

    /**
     * Sets the volume preset.
     */
    public void setVolumePreset(int volumePreset) {
        // Selects a preset; saveVolumePreset stores one.
        m_vci.setVolumePreset(volumePreset);
    }
    
    /**
     * Sets the ramp level. 
     * 
     * @see IVolumeComponent
     * @param ramp the new ramp level
     */
    public void setVolumeRamp(LevelRamp ramp) {
        // Ramp object forwarded by reference.
        m_vci.setVolumeRamp(ramp);
    }
    
    /**
     * Gets the volume preset count.
     */
    public int getVolumePresetCount() {
        // Count read from m_vci; updateVolumePresetCount sets it.
        return m_vci.getVolumePresetCount();
    }
    
    /**
     * Saves to the volume preset with the specified value.
     */
    public void saveVolumePreset(int volumePreset) {
        // Preset number forwarded unchanged.
        m_vci.saveVolumePreset(volumePreset);
    }
    
    /**
     * Cycles the volume preset setting within the device.
     */
    public void cycleVolumePreset() {
        // Preset toggle with no argument.
        m_vci.cycleVolumePreset();
    }

    /**
     * Updates the current level
     */
    protected void updateVolume(int level) {
        // Subclass-side push of the level, with no initialization check.
        m_vci.updateVolume(level);
    }
    
    /**
     * Updates the value of the volume mute and notify any listeners if the value has changed.
     * 
     * @see IVolumeComponent
     * @param mute the new mute state
     */
    protected void updateVolumeMute(boolean mute) {
        // Subclass-side push of the mute flag.
        m_vci.updateVolumeMute(mute);
    }
    
    /**
     * Updates the value of the volume preset and notify any listeners if the value has changed.
     */
    protected void updateVolumePreset(int volumePreset) {
        // Subclass-side push of the preset number.
        m_vci.updateVolumePreset(volumePreset);
    }
    
    /**
     * Updates the volume preset count.
     */
    protected void updateVolumePresetCount(int volumePreset) {
        // The parameter named volumePreset carries the preset count here, not a preset number.
        m_vci.updateVolumePresetCount(volumePreset);
    }

    /**
     * Updates the current ramp information and notify any registered listeners.
     */
    protected void updateVolumeRamp(LevelRamp volRamp) {
        // Ramp pushed by reference.
        m_vci.updateVolumeRamp(volRamp);
    }
    
    /**
     * Gets the component Index.
     * 
     * @return the component Index
     */
    protected int getVolumeComponentIndex() {
        // Protected index accessor for the volume implementation.
        return m_vci.getVolumeComponentIndex();
    }
    
    /**
     * Refreshes all component implementations.
     */
    public void refresh() {
    	// Refreshes all eight components in the field order, camera first and volume last. No
    	// isDataInitialized() check is made, and an exception from one call stops every call after
    	// it.
    	m_cci.refresh();
        m_dialci.refresh();
        m_mci.refresh();
        m_pbci.refresh();
        m_pci.refresh();
        m_ssci.refresh();
        m_vcci.refresh();
        m_vci.refresh();
    }

    /**
     * Reinitializes all component implementations.
     */
    public void reinitialize() {
        // Same fixed order as refresh, also ungated; if one call throws, the components later in
        // the list are not reinitialized.
        m_cci.reinitialize();
        m_dialci.reinitialize();
        m_mci.reinitialize();
        m_pbci.reinitialize();
        m_pci.reinitialize();
        m_ssci.reinitialize();
        m_vcci.reinitialize();
        m_vci.reinitialize();
    }
    
}
