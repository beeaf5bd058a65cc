package com.evvato.duet.impl.Cisco.SX80CE.dr1_0_0;

import com.evvato.common.logger.ITGLogger;
import com.evvato.duet.devicesdk.base.AdvancedEvent;
import com.evvato.duet.devicesdk.component.CameraComponentImpl;
import com.evvato.duet.devicesdk.component.ICameraComponent;
import com.evvato.duet.devicesdk.type.FocusRamp;
import com.evvato.duet.devicesdk.type.PanRamp;
import com.evvato.duet.devicesdk.type.TiltRamp;
import com.evvato.duet.devicesdk.type.ZoomRamp;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;
import com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0.SuperVideoConferencer;

/**
 * Camera component functionality.
 * 
 */
public class CiscoCameraComponentImpl extends CameraComponentImpl 
  implements TimerListener
{
  // Sends the commands to the codec
  public CiscoSX80Command     command                   = null;
    
  private CiscoVideoConferencer module                  = null;
    
  // Common Camera Presets    
  private int MAX_PRESETS = 15;
      
  /**
   * Stays Integer.MIN_VALUE for local cameras; it is only read after the index has been checked
   * against FAR_CAMERA_OFFSET.
   */
  private int      m_nFarIndex             = Integer.MIN_VALUE;                   // Far-end camera index
    
  /**
   * Indexes up to MAX_LOCAL_CAMERAS drive local commands, and indexes from FAR_CAMERA_OFFSET drive
   * far-end commands. An index between the two, such as 8 if the limits were changed, falls
   * through every branch and sends nothing.
   */
  private int      m_nIndex                = 1;                                   // Camera index
  
  /**
   * These limits are public and not final, so changing them at runtime changes the local and
   * far-end routing for every instance.
   */
  public static int MAX_LOCAL_CAMERAS = 7;
  public static int MAX_FAR_CAMERAS   = 4;
  public static int FAR_CAMERA_OFFSET = 8;
  
  // Default pan, tilt, zoom and focus ranges
  public static int PAN_MAX           = 65535; 
  public static int PAN_MIN           = -65535;
    
  public static int TILT_MAX          = 65535;
  public static int TILT_MIN          = -65535;
    
  public static int ZOOM_MAX          = 65535;
  public static int ZOOM_MIN          = 0;
    
  public static int FOCUS_MAX         = 65535;
  public static int FOCUS_MIN         = 0;

  // A timer to update the status
  private Timer tCameraStatusTimer    = null;

  boolean bSpeakerTrack               = false;        
  boolean bSpeakerTrackAvail          = false;
  boolean bSpeakerTrackTracking       = false;
  boolean bSpeakerTrackWhiteBoard     = false;    
    
  private ITGLogger _logger = null;
  private ITGLogger logger() {
    if(_logger == null) {
      _logger = new ITGLogger(SuperVideoConferencer.getLogger(), this);
    }
    return _logger;
  }

  // Constructor 
  public CiscoCameraComponentImpl(ICameraComponent abstraction) {
    super(abstraction);
    module = (CiscoVideoConferencer)abstraction;
    if(module != null && logger().doInfo()) {
      logger().itgLog(3, 
        "CiscoCameraComponentImpl(" + abstraction + ") called");
    }
    // module is dereferenced here without a null check, although the logging above guards against
    // null. A null abstraction therefore throws at this point.
    command            = module.command;
    // This constructor never calls reinitialize, so presets and default speeds are only set if the
    // superclass or the caller does it.
    if(command == null) return;    
  }
    
  // Constructor 
  public CiscoCameraComponentImpl(ICameraComponent caller, int index) {
    super(caller, index);
    m_nIndex = index;
    // Indexes from FAR_CAMERA_OFFSET up map to far-end slots starting at 1, so index 8 gives far
    // index 1 and index 11 gives far index 4. Local indexes leave m_nFarIndex at
    // Integer.MIN_VALUE.
    if(m_nIndex >= FAR_CAMERA_OFFSET)
      m_nFarIndex = (m_nIndex - FAR_CAMERA_OFFSET + 1);
    
    module = (CiscoVideoConferencer)caller;
    if(module != null && logger().doInfo()) {
      logger().itgLog(3, 
        "CiscoCameraComponentImpl(" + caller + "," + index + ") called");
    }
    // Same dereference as in the first constructor: a null caller throws here, before reinitialize
    // runs.
    command            = module.command;
    if(command == null) return;

    // Runs only once command is available, because reinitialize may use it indirectly through the
    // speed setters.
    reinitialize();    
  }
  
  /**
   * Sets up the presets and the default speeds.
   */
  public void reinitialize() {
    // The base state is reset first, so the preset count and speeds set below are not overwritten.
    super.reinitialize();
    
    if(module != null && logger().doInfo()) {
      logger().itgLog(3, 
        "CiscoCameraComponentImpl reinitialize() called");
    }
    
    try {
      // SETUP ALL PRESETS
      updateCameraPresetCount(MAX_PRESETS);
      // Default levels
      setTiltSpeed(60);
      setZoomSpeed(200);
      setPanSpeed(60);        
    }
    catch(Exception e) {
      // The trace is printed unconditionally and printed again when debug logging is on.
      e.printStackTrace();
      if(module != null)
        logger().itgLog(1, 
          "Exception in reinitialize: " + e.toString());
      if(module != null && logger().doDebug()) {
        e.printStackTrace();
      }
    }
  }    

  /**
   * Pan.
   * 
   * @param rp is a value from the PanRamp enumeration,
   * either PanRamp.LEFT, PanRamp.RIGHT, or PanRamp.STOP
   */
  public void setPanRamp(PanRamp rp) {
   if(logger().doInfo()) {
      logger().itgLog(3, 
        "setPanRamp("+rp.getName()+")");
    }
    this.updatePanRamp(rp);          // Update component state
    // Local cameras get a ramp command carrying the current pan speed. Stop also sends the speed
    // value.
    if(m_nIndex <= MAX_LOCAL_CAMERAS) {
      if(rp.equals(PanRamp.LEFT)) {
        command.CAMERA_RAMP_PAN(m_nIndex, "Left", getPanSpeed());
      }
      else if(rp.equals(PanRamp.RIGHT)) {
        command.CAMERA_RAMP_PAN(m_nIndex, "Right", getPanSpeed());
      }
      else if(rp.equals(PanRamp.STOP)) {
        command.CAMERA_RAMP_PAN(m_nIndex, "Stop", getPanSpeed());
      }
    }
    else if(m_nIndex >= FAR_CAMERA_OFFSET) {
      // Far-end camera
      int callID = module.getCallID(m_nFarIndex);
      // A call ID of 0 or less means there is no active call for this far slot, so no command is
      // sent. The component ramp state has already been updated above.
      if(callID <= 0) return;
      if(rp.equals(PanRamp.LEFT)) {
        command.FAREND_CAMERA_MOVE(callID, "Left");
      }
      else if(rp.equals(PanRamp.RIGHT)) {
        command.FAREND_CAMERA_MOVE(callID, "Right");
      }
      else if(rp.equals(PanRamp.STOP)) {
        command.FAREND_CAMERA_STOP(callID);
      }
    }
  }

  /**
   * Tilt.
   * 
   * @param rt is a value from the TiltRamp enumeration,
   * either TiltRamp.UP, TiltRamp.DOWN, or TiltRamp.STOP
   */
  public void setTiltRamp(TiltRamp rt)
  {
    if(logger().doInfo()) {
      logger().itgLog(3, 
        "setTiltRamp("+rt.getName()+")");
    }
    updateTiltRamp(rt);
    if(m_nIndex <= MAX_LOCAL_CAMERAS) {
      if(rt.equals(TiltRamp.UP)) {
        command.CAMERA_RAMP_TILT(m_nIndex, "Up", getTiltSpeed());
      }
      else if(rt.equals(TiltRamp.DOWN)) {
        command.CAMERA_RAMP_TILT(m_nIndex, "Down", getTiltSpeed());
      }
      else if(rt.equals(TiltRamp.STOP)) {
        command.CAMERA_RAMP_TILT(m_nIndex, "Stop", getTiltSpeed());
      }
    }
    else if(m_nIndex >= FAR_CAMERA_OFFSET) {
      // Far-end camera
      int callID = module.getCallID(m_nFarIndex);
      // Same rule as pan: with no active call the local ramp state is updated, but no far-end
      // command is sent.
      if(callID <= 0) return;
      if(rt.equals(TiltRamp.UP)) {
        command.FAREND_CAMERA_MOVE(callID, "Up");
      }
      else if(rt.equals(TiltRamp.DOWN)) {
        command.FAREND_CAMERA_MOVE(callID, "Down");
      }
      else if(rt.equals(TiltRamp.STOP)) {
        command.FAREND_CAMERA_STOP(callID);
      }
    }
  }

  /**
   * Zoom.
   * 
   * @param rz is a value from the ZoomRamp enumeration,
   * either ZoomRamp.IN, ZoomRamp.OUT, or ZoomRamp.STOP
   */
  public void setZoomRamp(ZoomRamp rz)
  {
    if(logger().doInfo()) {
      logger().itgLog(3, 
        "setZoomRamp("+rz.getName()+")");
    }
    updateZoomRamp(rz);
    if(m_nIndex <= MAX_LOCAL_CAMERAS) {
      if(rz.equals(ZoomRamp.IN)) {
        command.CAMERA_RAMP_ZOOM(m_nIndex, "In", getZoomSpeed());
      }
      else if(rz.equals(ZoomRamp.OUT)) {
        command.CAMERA_RAMP_ZOOM(m_nIndex, "Out", getZoomSpeed());
      }
      else if(rz.equals(ZoomRamp.STOP)) {
        command.CAMERA_RAMP_ZOOM(m_nIndex, "Stop", getZoomSpeed());
      }
    }
    else if(m_nIndex >= FAR_CAMERA_OFFSET) {
      // Far-end camera
      int callID = module.getCallID(m_nFarIndex);
      // Same rule as pan: with no active call the local ramp state is updated, but no far-end
      // command is sent.
      if(callID <= 0) return;
      if(rz.equals(ZoomRamp.IN)) {
        command.FAREND_CAMERA_MOVE(callID, "ZoomIn");
      }
      else if(rz.equals(ZoomRamp.OUT)) {
        command.FAREND_CAMERA_MOVE(callID, "ZoomOut");
      }
      else if(rz.equals(ZoomRamp.STOP)) {
        command.FAREND_CAMERA_STOP(callID);
      }
    }
  }

  /**
   * Focus.
   * 
   * @param rf is a value from the FocusRamp enumeration,
   * either FocusRamp.FAR, FocusRamp.NEAR, or FocusRamp.STOP
   */
  public void setFocusRamp(FocusRamp rf)
  {
    if(logger().doInfo()) {
      logger().itgLog(3, 
        "setFocusRamp("+rf.getName()+")");
    }
    updateFocusRamp(rf);
    if(m_nIndex <= MAX_LOCAL_CAMERAS) {
      // When setting the Focus it's important to turn off auto focus
      if(rf.equals(FocusRamp.FAR)) {
        // Auto focus is switched off before a manual ramp, otherwise the camera would keep
        // refocusing. Stop leaves the auto-focus setting unchanged.
        setAutoFocusOn(false);
        command.CAMERA_RAMP_FOCUS(m_nIndex, "Far");
      }
      else if(rf.equals(FocusRamp.NEAR)) {
        setAutoFocusOn(false);
        command.CAMERA_RAMP_FOCUS(m_nIndex, "Near");
      }
      else if(rf.equals(FocusRamp.STOP)) {
        command.CAMERA_RAMP_FOCUS(m_nIndex, "Stop");
      }
    }
    else if(m_nIndex >= FAR_CAMERA_OFFSET) {
      // Far-end camera - ignored (no need to log)
      return;
    }
  }

  /**
   * Save camera preset.
   * 
   * @param iPos is preset number as a number between 1 and (the camera
   * preset count).  Other values are ignored.
   */
  public void saveCameraPreset(int iPos) {
    if(logger().doInfo()) {
      logger().itgLog(3, 
        "saveCameraPreset(" + iPos + ")");
    }
    // The range is checked against MAX_PRESETS, not the count held by the component; valid presets
    // are 1 to 15.
    if(iPos < 1 || iPos > MAX_PRESETS) return;    
    if(m_nIndex <= MAX_LOCAL_CAMERAS) {
      // The store command carries only the preset number, not m_nIndex.
      command.STORE_CAMERA_PRESET(iPos);
    }
    else if(m_nIndex >= FAR_CAMERA_OFFSET) {
      // Far-end camera - no support for saving Far presets on CE firmware
      if(logger().doInfo()) {
        logger().itgLog(3, 
          "saveCameraPreset not supported for FarEnd Cameras on CE firmware");
      }
    }
    else return;
    // Far-end saves still reach this line and record the preset locally, even though no command
    // was sent. Indexes between the local and far ranges return early instead.
    updateCameraPreset(iPos);
  }
    
  /**
   * Set camera preset.
   * 
   * @param iPos is preset number as a number between 1 and (the camera
   * preset count).  Other values are ignored.
   */
  public void setCameraPreset(int iPos) {
    if(logger().doInfo()) {
      logger().itgLog(3, 
        "setCameraPreset(" + iPos + ")");
    }
    if(iPos < 1 || iPos > MAX_PRESETS) return;
    if(m_nIndex <= MAX_LOCAL_CAMERAS) {
      // The recall command carries only the preset number, not m_nIndex.
      command.SET_CAMERA_PRESET(iPos);
    }
    else if(m_nIndex >= FAR_CAMERA_OFFSET) {
      int callID = module.getCallID(m_nFarIndex);
      // With no active call, the method returns before the preset is recorded.
      if(callID <= 0) return;
      command.SET_FARCAMERA_PRESET(callID, iPos);
    }
    else return;
    updateCameraPreset(iPos);    
  }
    
  /**
   * Turn auto-focus on/off.
   * 
   * @param onOff if true then turns auto-focus on.  If false
   * then turns auto-focus off.
   */
  public void setAutoFocusOn(boolean onOff) {
    if(logger().doInfo()) {
      logger().itgLog(3, 
        "setAutoFocusOn(" + onOff + ")");
    }
    // Far-end cameras and any index above the local limit ignore auto focus.
    if(m_nIndex > MAX_LOCAL_CAMERAS) return;
    command.SET_CAMERA_AUTO_FOCUS(m_nIndex, onOff);
  }
    
  /**
   * Set pan speed.  Ignored for far-end cameras.
   * 
   * @param speed is the new pan speed
   */
  public void setPanSpeed(int speed)
  {
    if(m_nIndex > MAX_LOCAL_CAMERAS) return;
    // This only stores the speed; it takes effect on the next ramp command.
    super.updatePanSpeed(speed);
  }

  /**
   * Set tilt speed.  Ignored for far-end cameras.
   * 
   * @param speed is the new tilt speed
   */
  public void setTiltSpeed(int speed)
  {
    if(m_nIndex > MAX_LOCAL_CAMERAS) return;
    super.updateTiltSpeed(speed);
  }

  /**
   * Set zoom speed.  Ignored for far-end cameras.
   * 
   * @param speed is the new zoom speed
   */  
  public void setZoomSpeed(int speed)
  {
    if(m_nIndex > MAX_LOCAL_CAMERAS) return;
    super.updateZoomSpeed(speed);
  }
  
  /**
   * Handle timer.
   * 
   * @param t is the timer that fired
   */
  public void handleTimerEvent(Timer t) {
    // Only the matching timer is cleared, so a stale timer firing late does not clear a newer one.
    if(t == tCameraStatusTimer) {
      tCameraStatusTimer = null;
    }
  }

  /**
   * Turn SpeakerTrack on/off.
   */
  public void cycleSpeakerTrack() {
    if(module != null && logger().doInfo()) {
      logger().itgLog(3, 
        "cycleSpeakerTrack() called");
    }
    
    try {
      // When turning this on, make sure that Speaker Tracking is "available"
      if(!bSpeakerTrack && !bSpeakerTrackAvail) {
        setSpeakerTrackAvailable(true);
      }
             
      // The toggle is based on the last feedback received, not on the command just sent; two quick
      // calls can both send the same value.
      command.SET_SPEAKERTRACK(!bSpeakerTrack);    // toggle previous state      
    }
    catch(Exception e) {
      if(module != null)
        logger().itgLog(1, 
          "Exception in cycleSpeakerTrack: " + e.toString());
      if(module != null && logger().doDebug()) {
        e.printStackTrace();
      }
    }
  }
  
  /* Stores the state and sends the feedback */
  public void updateSpeakerTrack(boolean bState) {
    // is this a state change
    if(bSpeakerTrack != bState) {
      bSpeakerTrack = bState;
    }
    // Feedback is sent on every call, even when the state is unchanged, so duplicate reports
    // refresh the channel.
    AdvancedEvent advEv = new AdvancedEvent(new Boolean(bState),
                                            CiscoSX80AdvancedEventType.SPEAKERTRACK);
    // module is not null-checked here, unlike in the logging calls.
    module.sendChannelFeedback(CiscoVideoConferencer.SPEAKERTRACK, 
      bState, advEv, 1);
  }
  
  public void setSpeakerTrackOn(boolean onoff) {
    if(module != null && logger().doInfo()) {
      logger().itgLog(3, 
        "setSpeakerTrackOn(" + onoff + ") called");
    }
    
    try {
      command.SET_SPEAKERTRACK(onoff);
    }
    catch(Exception e) {
      if(module != null)
        logger().itgLog(1, 
          "Exception in setSpeakerTrackOn: " + e.toString());
      if(module != null && logger().doDebug()) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Turn SpeakerTrack Available on/off.
   */
  public void cycleSpeakerTrackAvailable() {
    if(module != null && logger().doInfo()) {
      logger().itgLog(3, 
        "cycleSpeakerTrackAvailable() called");
    }
    
    try {
      // Toggles from the cached flag, which changes only when updateSpeakerTrackAvailable runs.
      command.SET_SPEAKERTRACK_AVAILABLE(!bSpeakerTrackAvail);    // toggle previous state
    }
    catch(Exception e) {
      if(module != null)
        logger().itgLog(1, 
          "Exception in cycleSpeakerTrackAvailable: " + e.toString());
      if(module != null && logger().doDebug()) {
        e.printStackTrace();
      }
    }
  }
  
  /* Stores the state and sends the feedback */
  public void updateSpeakerTrackAvailable(boolean bState) {
    // is this a state change
    if(bSpeakerTrackAvail != bState) {
      bSpeakerTrackAvail = bState;
    }
    // Feedback is sent even when the state is unchanged.
    AdvancedEvent advEv = new AdvancedEvent(new Boolean(bState),
                                            CiscoSX80AdvancedEventType.SPEAKERTRACKAVAILABLE);
    module.sendChannelFeedback(CiscoVideoConferencer.SPEAKERTRACKAVAILABLE, 
      bState, advEv, 1);
  }
  
  public void setSpeakerTrackAvailable(boolean onoff) {
    if(module != null && logger().doInfo()) {
      logger().itgLog(3, 
        "setSpeakerTrackAvailable(" + onoff + ") called");
    }
    try {
      command.SET_SPEAKERTRACK_AVAILABLE(onoff);
    }
    catch(Exception e) {
      if(module != null)
        logger().itgLog(1, 
          "Exception in setSpeakerTrackAvailable: " + e.toString());
      if(module != null && logger().doDebug()) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Turn SpeakerTrack Tracking on/off.
   */
  public void cycleSpeakerTrackTracking() {
    if(module != null && logger().doInfo()) {
      logger().itgLog(3, 
        "cycleSpeakerTrackTracking() called");
    }
    try {
      // Toggles from the cached flag, which changes only when updateSpeakerTrackTracking runs.
      command.SET_SPEAKERTRACK_TRACKING(!bSpeakerTrackTracking);    // toggle previous state
    }
    catch(Exception e) {
      if(module != null)
        logger().itgLog(1, 
          "Exception in cycleSpeakerTrackTracking: " + e.toString());
      if(module != null && logger().doDebug()) {
        e.printStackTrace();
      }
    }
  }
  
  /* Stores the state and sends the feedback */
  public void updateSpeakerTrackTracking(boolean bState) {
    // is this a state change
    if(bSpeakerTrackTracking != bState) {
      bSpeakerTrackTracking = bState;
    }
    // Feedback is sent even when the state is unchanged.
    AdvancedEvent advEv = new AdvancedEvent(new Boolean(bState),
                                            CiscoSX80AdvancedEventType.SPEAKERTRACKTRACKING);
    module.sendChannelFeedback(CiscoVideoConferencer.SPEAKERTRACKTRACKING, 
      bState, advEv, 1);
    
  }
  
  public void setSpeakerTrackTracking(boolean onoff) {
    if(module != null && logger().doInfo()) {
      logger().itgLog(3, 
        "setSpeakerTrackTracking(" + onoff + ") called");
    }
    try {
      command.SET_SPEAKERTRACK_TRACKING(onoff);
    }
    catch(Exception e) {
      if(module != null)
        logger().itgLog(1, 
          "Exception in setSpeakerTrackTracking: " + e.toString());
      if(module != null && logger().doDebug()) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Turn SpeakerTrack WhiteBoard on/off.
   */
  public void cycleSpeakerTrackWhiteBoard() {
    if(module != null && logger().doInfo()) {
      logger().itgLog(3, 
        "cycleSpeakerTrackWhiteboard() called");
    }
    try {
      // Toggles from the cached flag, which changes only when updateSpeakerTrackWhiteBoard runs.
      command.SET_SPEAKERTRACK_WHITEBOARD(!bSpeakerTrackWhiteBoard);    // toggle previous state
    }
    catch(Exception e) {
      if(module != null)
        logger().itgLog(1, 
          "Exception in cycleSpeakerTrackWhiteboard: " + e.toString());
      if(module != null && logger().doDebug()) {
        e.printStackTrace();
      }
    }
  }
  
  /* Stores the state and sends the feedback */
  public void updateSpeakerTrackWhiteBoard(boolean bState) {
    // is this a state change
    if(bSpeakerTrackWhiteBoard != bState) {
      bSpeakerTrackWhiteBoard = bState;
    }
    // Feedback is sent even when the state is unchanged.
    AdvancedEvent advEv = new AdvancedEvent(new Boolean(bState),
                                            CiscoSX80AdvancedEventType.SPEAKERTRACKWHITEBOARD);
    module.sendChannelFeedback(CiscoVideoConferencer.SPEAKERTRACKWHITEBOARD, 
      bState, advEv, 1);
  }
  
  public void setSpeakerTrackWhiteBoard(boolean onoff) {
    if(module != null && logger().doInfo()) {
      logger().itgLog(3, 
        "setSpeakerTrackWhiteBoard(" + onoff + ") called");
    }
    try {
      command.SET_SPEAKERTRACK_WHITEBOARD(onoff);
    }
    catch(Exception e) {
      if(module != null)
        logger().itgLog(1, 
          "Exception in setSpeakerTrackWhiteBoard: " + e.toString());
      if(module != null && logger().doDebug()) {
        e.printStackTrace();
      }
    }
  }  
    
  // Cancels the status timer
  public void dispose() {
    if(module != null && logger().doInfo()) {
      logger().itgLog(3, 
        "dispose() called");
    }
    if(tCameraStatusTimer != null) {
      // The timer is cancelled before the reference is dropped, so a pending status event cannot
      // fire after disposal.
      tCameraStatusTimer.cancel();        
      tCameraStatusTimer = null;            
    }
  }
}
