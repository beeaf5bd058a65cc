package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.LampComponentImpl;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;

/**
 * Lamp (power) component for the Samsung display. It tracks warm-up and cool-down on top of the
 * base lamp state and ties device polling and command sending to those transitions.
 */
public class SamsungLampComponentImpl extends LampComponentImpl
{
  /**
   * Default warm-up and cool-down times, restored by reinitialize. The value 10 lies inside the
   * 0..300 range that the setters accept.
   */
  private static int DEFAULT_COOLDOWN_TIME = 10;
  private static int DEFAULT_WARMUP_TIME = 10;

  final private SamsungTV module;
  
  private ITGLogger _logger = null;
  private IITGLogger logger() {return _logger; }

  /**
   * Set to true by startWarmingUpOrCoolingDown and cleared by onTimerExpired.
   * isWarmingUpOrCoolingDown reports it.
   */
  private boolean b_isWarmingUpOrCoolingDown = false;

  /**
   * This constructor is used when the component support a single instance.
   * @param abstraction an abstract module reference that describes the backing component.
   */
  public SamsungLampComponentImpl(ILampComponent abstraction)
  {
    super(abstraction);
    // The abstraction must be a SamsungTV, otherwise this cast throws ClassCastException.
    module = (SamsungTV)abstraction;

    _logger = new ITGLogger(module,this);

  }

  /**
   * Used to take the monitor off the warm up or cool down state.
   */
  public void cancelWarmingUpOrCoolingDown()
  {
    super.cancelWarmingUpOrCoolingDown();
    // After a cancel, polling follows the lamp state: it runs while ON and stops otherwise. The
    // isPolling checks avoid restarting or stopping it twice.
    if(this.getLampPower().equals(PowerState.ON))
    {
      if(!this.module.isPolling())
        this.module.startPolling();
    }
    else
    {
      if(this.module.isPolling())
        this.module.stopPolling();
    }
  }

  /**
   * Logs the dispose call.
   */
  @Override
  public void dispose() {
      if (logger().doInfo()) logger().itgLog(3,"dispose() called");    
  }

  private void initComponent()
  {
      if (logger().doInfo()) logger().itgLog(3,"EpsonLampComponentImpl initComponent() called");    
    try
    {
      // if variables in the database are not set to default, set them 
      //to default values
      if (getWarmUpTime() != DEFAULT_WARMUP_TIME)
        updateWarmUpTime(DEFAULT_WARMUP_TIME);
      if (getCoolDownTime() != DEFAULT_COOLDOWN_TIME)
        updateCoolDownTime(DEFAULT_COOLDOWN_TIME);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in EpsonLampComponentImpl initComponent: " +e.toString());
      if(logger().doDebug()) e.printStackTrace();
    }
  }
  
  /**
   * Used to determine whether the monitor is warming up or cooling down
   * @return <CODE>true</CODE> if the monitor is warming up or cooling down, <CODE>false</CODE> otherwise.
   */
  public boolean isWarmingUpOrCoolingDown()
  {
    return b_isWarmingUpOrCoolingDown;
  }

  /**
   * Should be called when a warmup or cooldown timer elapses.
   */
  public void onTimerExpired()
  {
    if(logger().doInfo()) logger().itgLog(3,"LampComponent.onTimerExpired() called");
    // The current transitional state decides which direction to finish. A state that is neither
    // warming up nor cooling down skips the update but still clears the flag.
    module.resetResponse();

    if(getLampPower().equals(LampPowerStatus.WARMING_UP))
      updateWarmingUpCoolingDown(true);
    else if(getLampPower().equals(LampPowerStatus.COOLING_DOWN))
      updateWarmingUpCoolingDown(false);

    setWarmingUpOrCoolingDown(false); 
    
    // Re-enables the sending that startWarmingUpOrCoolingDown switched off.
    module.setSendState(true);
 
  }

  /**
   * This constructor is used when the component supports multiple instances.
   * @param caller an abstract module reference that describes the backing component.
   * @param index an index of the supported component which are 0-based.
   */
  public  SamsungLampComponentImpl(ILampComponent caller, int index)
  {
    super(caller, index);
    module = (SamsungTV)caller;
      
    _logger = new ITGLogger(module,this);

  }

  @Override
  public void reinitialize()
  {
    super.reinitialize();  
    // Runs after the base reset so that the stored times end up at the defaults. A write is made
    // only when the value differs.
    if (getWarmUpTime() != DEFAULT_WARMUP_TIME)
      updateWarmUpTime(DEFAULT_WARMUP_TIME);
    if (getCoolDownTime() != DEFAULT_COOLDOWN_TIME)
      updateCoolDownTime(DEFAULT_COOLDOWN_TIME);
  }

  /**
   * This method sets the time it takes for the monitor to cool down.
   * @param time int. value from 0 to 300 (5 minutes)
   */
  public void setCoolDownTime(int time) 
  {
    if(logger().doInfo()) logger().itgLog(3,"setCoolDownTime(" + time + ") called");
    // Out-of-range values, for example 301 or -1, are logged and otherwise ignored.
    if ((time>=0) && (time<=300))
    {
      updateCoolDownTime(time);
    }
    else
    {
      if (module != null)
        logger().itgLog(1, "Invalid time, " + time + ", for setCoolDownTime");
    }
  }
  
  /**
   * This method turns counter notification on or off.
   * @param state boolean
   */
  public void setCounterNotificationOn(boolean state) 
  {
    if(logger().doInfo()) logger().itgLog(3,"setCounterNotificationOn(" + state + ") called");
      updateCounterNotification(state);
  }

  /**
   * This method turns the power on and off.
   */
  public void setLampPower(PowerState ps)
  {
    if(logger().doInfo()) logger().itgLog(3,"setLampPower(" + ps + ") called");
      try
      {
        PowerState cps = getLampPower();
        // While the lamp is in a transition, the request is dropped and no command is sent.
        if (cps.equals(LampPowerStatus.COOLING_DOWN)
            || cps.equals(LampPowerStatus.WARMING_UP)) return ;
          // Under IP control the panel command is used, otherwise the power command.
          if(this.module.isIPControlled())
              this.getCommand().SET_PANEL(ps);
          else
              this.getCommand().SET_POWER(ps);

        // Polling is started only for ON. Stopping it is left to cancelWarmingUpOrCoolingDown.
        if(ps.equals(LampPowerStatus.ON))
          module.startPolling();
      }
      catch (Exception e)
      {
        if (module != null)
          logger().itgLog(1, "Exception in setLampPower: " + e.toString());
        if (module != null && logger().doDebug())
            e.printStackTrace();

      }
  }

  public void setWarmingUpOrCoolingDown(boolean state)
  {
    b_isWarmingUpOrCoolingDown = state;
  }

  /**
   * This method sets the time it takes for the monitor to warm up.
   * @param time int. value from 0 to 300 (5 minutes)
   */
  public void setWarmUpTime(int time)
  {
    if(logger().doInfo()) logger().itgLog(3,"setWarmUpTime(" + time + ") called");
    if ((time>=0) && (time<=300))
    {
      updateWarmUpTime(time);
    }
    else
    {
      if (module != null)
        logger().itgLog(1, "Invalid time, " + time + ", for setWarmUpTime");
    }
  }

  public void startWarmingUpOrCoolingDown(boolean value)
  {
      super.startWarmingUpOrCoolingDown(value);
  
      if(logger().doInfo()) logger().itgLog(3,"startWarmingUpOrCoolingDown(" + value + ") called");
    if (module == null)  return;
    try
    {
       setWarmingUpOrCoolingDown(true);
       // Sending stays suspended until onTimerExpired turns it back on.
       module.setSendState(false);
    }
    catch (Exception e)
    {
      logger().itgLog(1, "Exception in startWarmingUpOrCoolingDown: " + e.toString());
      if(logger().doDebug()) e.printStackTrace();
    }
  }

  /**
   * Drives the lamp state machine. A time of 0 jumps straight to ON or OFF. A state that is
   * already transitional finishes only once its counter reaches 0 or less, otherwise it is left
   * unchanged.
   */
  public void updateWarmingUpCoolingDown(boolean isWarming)
  {
    if(logger().doInfo()) logger().itgLog(3,"updateWarmingUpCoolingDown(" + isWarming + ") called");
    PowerState ps = this.getLampPower();
    if (isWarming){
      if (getWarmUpTime() == 0)
      {
        updatePowerState(PowerState.ON);
      }
      else
      {
        if (ps == PowerState.OFF || ps == PowerState.INVALID)
        {
          // The argument is false for warm-up, and line 274 passes true for cool-down.
          startWarmingUpOrCoolingDown(false);
          updatePowerState(LampPowerStatus.WARMING_UP);
        }
        else if (ps == LampPowerStatus.WARMING_UP)
        {
          if (getWarmUpCounter() <= 0)
          {
            updatePowerState(PowerState.ON);
            cancelWarmingUpOrCoolingDown();
          }
        }
        else if (ps == LampPowerStatus.COOLING_DOWN)
        {
          if (getCoolDownCounter() <= 0)
          {
            cancelWarmingUpOrCoolingDown();
            updatePowerState(PowerState.OFF);
          }
        }
        else updatePowerState(PowerState.ON);
      }
    }else{
      if (getCoolDownTime() == 0)
      {
        updatePowerState(PowerState.OFF);
      }
      else
      {
        if (ps == PowerState.ON || ps == PowerState.INVALID)
        {
          startWarmingUpOrCoolingDown(true);
          updatePowerState(LampPowerStatus.COOLING_DOWN);
        }
        else if (ps == LampPowerStatus.COOLING_DOWN)
        {
          if (getCoolDownCounter() <= 0)
          {
            cancelWarmingUpOrCoolingDown();
            updatePowerState(PowerState.OFF);
          }
        }
        else if (ps == LampPowerStatus.WARMING_UP)
        {
          if (getWarmUpCounter() <= 0)
          {
            updatePowerState(PowerState.ON);
            cancelWarmingUpOrCoolingDown();
          }
        }
        else updatePowerState(PowerState.OFF);
      }
    }
  }

  public Command getCommand(){
  	return this.module.getCommand();
  }
}
