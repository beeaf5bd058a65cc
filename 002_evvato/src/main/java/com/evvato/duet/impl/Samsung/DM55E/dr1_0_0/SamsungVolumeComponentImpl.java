package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.component.VolumeComponentImpl;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.itgCommon.duetComponents.ramp.IRamp;
import com.evvato.itgCommon.duetComponents.ramp.Ramp;
import com.evvato.itgCommon.duetComponents.ramp.RampListener;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/**
 * Volume control for the DM55E display that also listens for ticks from its own volume ramp, so a
 * held UP or DOWN turns into repeated level adjustments.
 */
public class SamsungVolumeComponentImpl extends VolumeComponentImpl implements RampListener {
  private IRamp volumeRamp = null;
  /**
   * Step used for each ramp tick, set by createVolumeRamp(rampOffset, rampSpeed); it stays 1 until
   * that method accepts a value.
   */
  private int VolumeLevelOffset = 1;
  private final SamsungTV  module;
  private ITGLogger _logger = null;
  private IITGLogger logger() {return _logger;}

    /**
   * Constructor
   * @param caller   The module parent object
   */
  public SamsungVolumeComponentImpl(IVolumeComponent caller)  {
    super(caller);
    // The cast throws ClassCastException if the caller is not a SamsungTV, so this component only
    // works under that module.
    module = (SamsungTV)caller;
    _logger = new ITGLogger(module, this);

    if(module != null && logger().doInfo())
      logger().itgLog(3 ,new StringBuffer().append("MakeVolumeComponentImpl(").append(caller).append(") called").toString());
    reinitialize();
  }

  /**
   * Constructor
   * @param caller   The module parent object
   * @param componentID   The number for this IVolumeComponent object.
   */
  public SamsungVolumeComponentImpl(IVolumeComponent caller,int componentID)  {
    super(caller, componentID);
    module = (SamsungTV)caller;
    _logger = new ITGLogger(module, this);
    if(module != null && logger().doInfo())
      logger().itgLog(3 ,new StringBuffer().append("MakeVolumeComponentImpl(").append(caller).append(",").append(componentID).append(") called").toString());
    reinitialize();
  }

  /**
   * Adjusts the device volume level by the given amount
   * @param adjustByValue
   */
  public void adjustVolume(int adjustByValue) {
    if(module != null && logger().doInfo())
      logger().itgLog(3 ,new StringBuffer().append("adjustVolume(").append(adjustByValue).append(") called").toString());

    if(adjustByValue < -255 || adjustByValue > 255) {
      if(module != null ) {
        logger().itgLog(1 ,new StringBuffer().append("adjustVolume: offset value [").append(adjustByValue).append("] out of range.").toString());
      }
      return;
    }

    try {
      int newValue;
      // The new level is asked of the module with bounds 0 to 100 and step 1, while setVolume
      // accepts up to 255; e.g. a current level of 20 adjusted by 5 asks for 25.
      newValue = (int)module.adjustLevel(getVolume(), 0.0, 100.0, 1.0, adjustByValue);
      setVolume(newValue);
    }
    catch (Exception e) {
      if(module != null) {
        logger().itgLog(1 ,new StringBuffer().append("Exception in adjustVolume: ").append (e.toString()).toString());
      }
      if(module != null && logger().doDebug()) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Creates the volume ramp to be run, allows one to set the offset and the ramp speed
   * @param rampOffset How much to change the volume level per step
   * @param rampSpeed How fast to change the volume level.
   */
  protected final void createVolumeRamp(int rampOffset, int rampSpeed) {
    if(module != null && logger().doInfo())
      logger().itgLog(3 ,new StringBuffer().append("createVolumeRamp(").append(rampOffset).append(",").append(rampSpeed).append(") called").toString());

    if(rampOffset < -255 || rampOffset > 255) {
      if(module != null) {
        logger().itgLog(1 ,new StringBuffer().append("createVolumeRamp: offset value [").append(rampOffset).append("] out of range.").toString());
      }
      return;
    }
    if(rampSpeed < 200 || rampSpeed > 12000) {
      if(module != null) {
        logger().itgLog(1 ,new StringBuffer().append("createVolumeRamp: rampSpeed value [").append(rampSpeed).append("] out of range.").toString());
      }

      return;
    }

    VolumeLevelOffset = rampOffset;
    // An existing ramp is kept, so a later call changes only the offset and never the speed given
    // when the ramp was first built.
    if(volumeRamp == null) {
      volumeRamp = new Ramp (this, rampSpeed, logger());
   }
  }

  /**
   * Creates the volume ramp to be run, allows one to set the ramp speed only
   * @param rampSpeed How fast to change the volume level.
   */
  protected final void createVolumeRamp(int rampSpeed) {
    if(module != null && logger().doInfo())
      logger().itgLog(3 ,new StringBuffer().append("createVolumeRamp(").append(rampSpeed).append(") called").toString());

    if(rampSpeed < 200 || rampSpeed > 12000) {
      if(module != null) {
        logger().itgLog(1 ,new StringBuffer().append("createVolumeRamp: rampSpeed value [").append(rampSpeed).append("] out of range.").toString());
      }
      return;
    }

    // Like the two-argument form, this builds a ramp only once and leaves the offset as it is.
    if(volumeRamp == null) {
      volumeRamp = new Ramp (this, rampSpeed, logger());
    }
  }

  /**
   * Sets the device volume level to a specific value
   * @param level
   */
  public void setVolume(int level) {
    if(module != null && logger().doInfo())
      logger().itgLog(3 ,new StringBuffer().append("setVolume(").append(level).append(") called").toString());

    int volumeCurrent = getVolume();
    Integer valObj = new Integer(level);

    //verify input
    if( (level < 0 && volumeCurrent == 0) || (level > 255 && volumeCurrent == 255)) {
      if(module != null) {
        logger().itgLog(2 ,new StringBuffer().append("setVolume: level value [").append(level).append("] out of range.").toString());
      }
      return;
    }
    else if(!(level >= 0 && level <= 255) ) {
      // Out-of-range levels are only let through while ramping; they are then clamped to LevelMax
      // or LevelMin below.
      if(getVolumeRamp().equals(LevelRamp.DOWN) || getVolumeRamp().equals(LevelRamp.UP)) {
      }
      else {
        if(module != null) {
          logger().itgLog(2 ,new StringBuffer().append("setVolume: level value [").append(level).append("] out of range.").toString());
        }
        return;
      }
    }

    try {
      // Volume is sent unmuted, so any set or ramp step also clears mute first.
      if(isVolumeMuteOn()) {
        setVolumeMuteOn(false);
      } 
      if(level > 255)    {
        module.getCommand().SET_VOLUME( module.LevelMax);
      }
      else if (level <0) {
        module.getCommand().SET_VOLUME( module.LevelMin);
      }else {
        module.getCommand().SET_VOLUME( valObj);
      }
    }
    catch (Exception e) {
      if(module != null) {
        logger().itgLog(1 ,new StringBuffer().append("Exception in setVolume: ").append (e.toString()).toString());
      }
      if(module != null && logger().doDebug()) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Sets the device to mute or not
   * @param bMuteOn (true) mutes the device
   *                (false) unmutes the device.
   */
  public void setVolumeMuteOn(boolean bMuteOn)  {
    if(module != null && logger().doInfo())
      logger().itgLog(3 ,new StringBuffer().append("setVolumeMuteOn(").append(bMuteOn).append(") called").toString());
    try {
      module.getCommand().SET_MUTE(bMuteOn);
    }
    catch (Exception e) {
      if(module != null) {
        logger().itgLog(1 ,new StringBuffer().append("Exception in setVolumeMuteOn: ").append (e.toString()).toString());
      }
      if(module != null && logger().doDebug()) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Sets the ramp to up, down, or stop and updates the volume up or down.
   * @param ramp Ramp direction UP, DOWN or STOP
   */
  public void setVolumeRamp(LevelRamp ramp) {
    if(module != null && logger().doInfo())
      logger().itgLog(3 ,new StringBuffer().append("setVolumeRamp(").append(ramp).append(") called").toString());

//   make ramp as +5 -5.
    createVolumeRamp(5, 500);

    if(volumeRamp != null) {
      // Stops any ramp still running before a new direction is started, so two directions never
      // run at once.
      volumeRamp.rampStop();
    }
    updateVolumeRamp(ramp);
    if( ramp.equals(LevelRamp.UP)) {
      if(volumeRamp != null) {
        // Makes one step of 1 straight away, so the volume moves before the ramp's first tick.
        adjustVolume(1);  // prime the ramp
        volumeRamp.rampUp();
      }
    }
    else if (ramp.equals(LevelRamp.DOWN)) {
      if(volumeRamp != null) {
        adjustVolume(-1);
        volumeRamp.rampDown();
      }
    }
    else if(ramp.equals(LevelRamp.STOP)) {
    // nothing to do on STOP
    }
    else {
    
    // For any value other than UP, DOWN or STOP the ramp is dropped; the next call builds a new
    // one.
    if(volumeRamp != null) {
    	volumeRamp = null;
    }
    }
//	Updating the Ramp here, we are not waiting for the RESPONSE!!!
    updateVolumeRamp(ramp);
  }

  /**
   * Handles ramp events.
   * @param ramp The ramp that fired the event.
   */
  public void handleRampEvent(IRamp ramp) {
    if(module != null && logger().doInfo())
      logger().itgLog(3 ,new StringBuffer().append("handleRampEvent(").append(ramp).append(") called").toString());
    // Events from any ramp other than the current one are ignored.
    if (ramp.equals(volumeRamp)) {
      if ((ramp.getRampStatus() == LevelRamp.UP) && (getVolume() < 255)) {
        adjustVolume(VolumeLevelOffset);
      }
      else if ((ramp.getRampStatus() == LevelRamp.DOWN) && (getVolume() > 0)) {
        adjustVolume(-VolumeLevelOffset);
      }
      else {
        // At 255 going up, at 0 going down, or with no direction set, the ramp stops itself and
        // STOP is reported.
        ramp.rampStop();
        updateVolumeRamp(LevelRamp.STOP);
      }
    }
  }

  /**
   * Dispose method called by the module abstraction at the end of execution.
   * Should clean up any objects created to guarantee correct termination
   */
  public void dispose() {
    if(module != null && logger().doInfo())
      logger().itgLog(3 ,"dispose() called");

    if (volumeRamp != null) {
      // Dropping the reference does not call rampStop, so a ramp still running is not stopped
      // here.
      volumeRamp = null;
    }
  }
}
