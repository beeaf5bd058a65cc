/*
 * Tracks lamp power for the module, adding timed warm-up and cool-down on top of the base lamp
 * component. setLampPower sends the power command. For IP-controlled modules it then starts a
 * transition through the module's updateWarmingUpCoolingDown when a warm-up or cool-down time is
 * set, or goes straight to ON or OFF. Starting a transition clears the module's queue and stops
 * sending. Cancelling it turns sending back on and restarts polling if stopped, so the two calls
 * must pair. onTimerExpired ends a transition by moving WARMING_UP to ON and COOLING_DOWN to OFF.
 */
package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.LampComponentImpl;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;

/**
* The NEC implementation of a LampComponent.
*/
public class NECLampComponentImpl extends LampComponentImpl 
{

	/**
	 * Taken from the module at construction; if null, reinitialize is skipped and later command
	 * calls fail inside their try blocks.
	 */
	public Command command = null;

	private NECVideoProjector module = null;



	/**
	* Constructor.
	*/
	public NECLampComponentImpl(ILampComponent abstraction) 
	{
		super(abstraction);

		// The abstraction is cast to the module type; every later check and call goes through this
		// reference.
		module = (NECVideoProjector) abstraction;

		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"NECLampComponentImpl("+abstraction+") called");
			}
		}

		this.command = module.command;

		if(this.command == null) {
			return;
		}

		reinitialize();
	}

	public NECLampComponentImpl(ILampComponent caller,int componentNumber)
	{
		super(caller,componentNumber);

		module = (NECVideoProjector) caller;

		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"NECLampComponentImpl("+caller+","+componentNumber+") called");
			}
		}

		this.command = module.command;

		if(this.command == null) {
			return;
		}

		reinitialize();
	}


	/**
	 * Acts only in the two transition states; any other lamp state is left as it is.
	 */
	public void onTimerExpired()
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"onTimerExpired() called");
			}
		}

		if(module == null) {
			return;
		}
		
		try
		{
			if(getLampPower().equals(LampPowerStatus.WARMING_UP)) {
				updatePowerState(PowerState.ON);
			}
			else if(getLampPower().equals(LampPowerStatus.COOLING_DOWN)) {
				updatePowerState(PowerState.OFF);
			}
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in onTimerExpired: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	* {@inheritDoc}
	*/
	public void reinitialize() 
	{
		super.reinitialize();

		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) 
				module.log(NECVideoProjector.INFO,"reinitialize() called");
		}

		try
		{
			// Default warm-up of 100 and cool-down of 50, both inside the 0..300 range the setters
			// accept.
			updateWarmUpTime(100);
			updateCoolDownTime(50);

		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in reinitialize: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	* {@inheritDoc}
	*/
	public void setCoolDownTime(int newValue) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"setCoolDownTime("+newValue+") called");
			}
		}

		// Out-of-range values are logged and ignored, so the previous time stays. For example, 301
		// is rejected and 300 is accepted.
		if(newValue < 0 || newValue > 300) {
			module.log(NECVideoProjector.ERROR,"Invalid time, "+newValue+", for setCoolDownTime");
		} 
		else {
			updateCoolDownTime(newValue);
		}
	}

	/**
	* {@inheritDoc}
	*/
	public void setCounterNotificationOn(boolean enabled)
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"setCounterNotificationOn("+enabled+") called");
			}
		}


		try
		{
			updateCounterNotification(enabled);

		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in setCounterNotificationOn: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	* {@inheritDoc}
	*/
	public void setLampPower(PowerState newValue) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"setLampPower("+newValue+") called");
			}
		}

		try
		{
			if(newValue.equals(PowerState.ON)) {
				this.command.SET_POWER_ON();
				// Without IP control only the command is sent, and no state change is made here.
				if(module.isIPControlled()){
					// A warm-up time of 0 skips the transition and reports ON at once.
					if(module.getWarmUpTime() > 0) {
						module.updateWarmingUpCoolingDown(true);
					} else {
						module.updatePowerState(PowerState.ON);
					}
				}
			}
			else if(newValue.equals(PowerState.OFF)) {
				this.command.SET_POWER_OFF();
				if(module.isIPControlled()){
					// Mirrors the power-on case: a cool-down time of 0 reports OFF at once.
					if(module.getCoolDownTime() > 0) {
						module.updateWarmingUpCoolingDown(false);
					} else {
						module.updatePowerState(PowerState.OFF);
					}
				}
			}
		}
		catch(Exception ex)
		{
			if(module != null) {
				module.log(NECVideoProjector.ERROR,"Exception in setLampPower: "+ex.toString());
			}

			if(module != null) {
				if(module.getDebugState() >= NECVideoProjector.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	* {@inheritDoc}
	*/
	public void setWarmUpTime(int newValue)
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"setWarmUpTime("+newValue+") called");
			}
		}
	
		if(newValue < 0 || newValue > 300) {
			module.log(NECVideoProjector.ERROR,"Invalid time, "+newValue+", for setWarmUpTime");
		}
		else {
			updateWarmUpTime(newValue);
		}
	}

	/**
	 * From OFF or INVALID, a warm request starts the warm-up timer and enters WARMING_UP. While
	 * either transition runs, a request only finishes it once that transition's counter is at or
	 * below zero: with COOLING_DOWN and a counter of 12 nothing happens, and at 0 the timer is
	 * cancelled and OFF is reported. In any other state it just reasserts ON. The cool request
	 * mirrors this.
	 */
	public void updateWarmingUpCoolingDown(boolean isWarming) 
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"updateWarmingUpCoolingDown("+isWarming+") called");
			}
		}
		
		PowerState ps = getLampPower();
		if(isWarming) 
		{
			if(ps == PowerState.OFF || ps == PowerState.INVALID) {

				startWarmingUpOrCoolingDown(false);
				updatePowerState(LampPowerStatus.WARMING_UP);
			}
			else if(ps == LampPowerStatus.WARMING_UP) {
				if(getWarmUpCounter() <= 0) {
					cancelWarmingUpOrCoolingDown();
					updatePowerState(PowerState.ON);
				}
			}
			else if(ps == LampPowerStatus.COOLING_DOWN) {
				if(getCoolDownCounter() <= 0) {
					cancelWarmingUpOrCoolingDown();
					updatePowerState(PowerState.OFF);
				}
			}
			else {
				updatePowerState(PowerState.ON);
			}
		}
		else if(!isWarming) 
		{
			if(ps == PowerState.ON || ps == PowerState.INVALID) {
				startWarmingUpOrCoolingDown(true);
				updatePowerState(LampPowerStatus.COOLING_DOWN);
			}
			else if(ps == LampPowerStatus.COOLING_DOWN) {
				if(getCoolDownCounter() <= 0) {
					cancelWarmingUpOrCoolingDown();
					updatePowerState(PowerState.OFF);
				}
			}
			else if(ps == LampPowerStatus.WARMING_UP) {
				if(getWarmUpCounter() <= 0) {
					cancelWarmingUpOrCoolingDown();
					updatePowerState(PowerState.ON);
				}
			}
			else {
				updatePowerState(PowerState.OFF);
			}
		}

	}

	/**
	 * The queue is cleared before the base timer starts and sending is then turned off, so pending
	 * commands are dropped instead of going out during the transition.
	 */
	public void startWarmingUpOrCoolingDown(boolean isCoolingDown)
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.DEBUG) {
				module.log(NECVideoProjector.DEBUG,"Clearing the Queue.");
			}
		}

		module.clearQueue();
		super.startWarmingUpOrCoolingDown(isCoolingDown);
		module.setSendState(false);
	}

	/**
	 * Undoes startWarmingUpOrCoolingDown: sending is re-enabled and polling restarts if it is not
	 * running.
	 */
	public void cancelWarmingUpOrCoolingDown()
	{
		super.cancelWarmingUpOrCoolingDown();
		module.setSendState(true);
		
		if(!module.isPolling()) {
			module.startPolling();
		}
	}

	/**
	 * Only logs; nothing is cancelled or released.
	 */
	public void dispose()
	{
		if(module != null) {
			if(module.getDebugState() >= NECVideoProjector.INFO) {
				module.log(NECVideoProjector.INFO,"dispose() called");
			}
		} 
	}

}
