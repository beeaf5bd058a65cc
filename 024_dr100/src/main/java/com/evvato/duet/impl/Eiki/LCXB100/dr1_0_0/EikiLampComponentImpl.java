package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.LampComponentImpl;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.util.Timer;

/**
 * Lamp component for the projector module; lamp power commands go out through the module's shared
 * command object, and warm-up and cool-down are tracked through the base lamp component's counters
 * and timer.
 */
public class EikiLampComponentImpl extends LampComponentImpl
{
	public EikiLCXB100Command command = null;
	// Reference to the EikiVideoProjector interface class.
	private EikiVideoProjector module = null;
	// Indicates the lamp is warming up or cooling down
	private boolean b_isWarmingUpOrCoolingDown = false;

	public EikiLampComponentImpl(ILampComponent abstraction)
	{
		super (abstraction);
		// The abstraction is cast straight to EikiVideoProjector, so passing any other
		// ILampComponent throws ClassCastException here.
		module = (EikiVideoProjector)abstraction;

		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "SharpLampComponentImpl(" + abstraction + ") called" );

		// The null check above covers only logging; a null abstraction throws NullPointerException
		// on this line.
		command = module.command;

		if (command == null)
			return;
	}

	public EikiLampComponentImpl(ILampComponent caller, int index)
	{
		super (caller, index);
		module = (EikiVideoProjector)caller;

		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "SharpLampComponentImpl(" + caller +","+ index + ") called" );

		command = module.command;

		if (command == null)
			return;
	}

	/**
	 * Turn the lamp power on or off.
	 * @param ps Lamp power setting.
	 */
	public void setLampPower(PowerState ps)
	{
		// Requests made while the lamp is warming up or cooling down are dropped, so a power
		// change cannot interrupt a transition in progress.
		if (getLampPower() == LampPowerStatus.WARMING_UP || getLampPower() == LampPowerStatus.COOLING_DOWN)
		{
			if( module != null )
				if( module.getDebugState() >= EikiVideoProjector.DEBUG )
					module.log( EikiVideoProjector.DEBUG, "setLampPower() failed, cannot set while warming/cooling." );
			return;
		}

		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "setLampPower(" + ps + ") called" );

		try
		{
			// A command is sent only when the lamp is not already in the requested state;
			// otherwise only a level-4 log entry is written.
			if (ps.equals(PowerState.OFF) && !getLampPower().equals(PowerState.OFF))
			{
                command.SET_POWER("OFF");
			}
			else if (ps.equals(PowerState.ON) && !getLampPower().equals(PowerState.ON))
			{
                command.SET_POWER("ON");
			}
			else
			{
				module.log(EikiVideoProjector.DEBUG, "setLampPower() failed, already set to requested state.");
			}
		}
		catch (Exception e)
		{
			if( module != null )
				module.log( EikiVideoProjector.ERROR, "Exception in setLampPower: " + e.toString() );

			if( module != null )
				if( module.getDebugState() >= EikiVideoProjector.DEBUG )
					e.printStackTrace();
		}
	}

	public void dispose()
	{
		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "dispose() called" );
	}

	/**
	 * Set the number of seconds the device takes to cool down.
	 * This value should reflect the value that the device uses
	 * internally.
	 * @param time Number of seconds the monitor remains in cooling down power state.
	 */
	public void setCoolDownTime(int time)
	{
		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "setCoolDownTime(" + time + ") called" );

		// Values outside 0 to 300 are logged at level 1 and ignored, so the previous cool-down
		// time stays in effect.
		if( time >= 0 && time <= 300 ) // valid range: 0 - 300
		{
			try
			{
				updateCoolDownTime(time);
			}
			catch (Exception e)
			{
				if( module != null )
					module.log( EikiVideoProjector.ERROR, "Exception in setCoolDownTime: " + e.toString() );

				if( module != null )
					if( module.getDebugState() >= EikiVideoProjector.DEBUG )
						e.printStackTrace();
			}
		}
		else
		{
			if( module != null )
				module.log( EikiVideoProjector.ERROR, "setCoolDownTime: time value [" + time + "] out of range." );
		}
	}

	/*
	 * This method is called when timer is expired.
	 */
    public void onTimerExpired()
    {
       if( module != null )
             if( module.getDebugState() >= EikiVideoProjector.INFO )
                   module.log( EikiVideoProjector.INFO, "LampComponent.onTimerExpired() called" );

       // Clears the transition flag and re-enables sending before the lamp state is finalised, so
       // commands queued during the transition can go out again.
       setWarmingUpOrCoolingDown( false );
       module.setSendState(true);
       module.resetResponse();
       // The lamp state is tested after the flag is cleared, but updatePowerState has not run yet,
       // so WARMING_UP and COOLING_DOWN are still visible here.
       if (getLampPower().equals(LampPowerStatus.WARMING_UP))
       {
    	  // Update lamp state to ON.
    	  updatePowerState(PowerState.ON);

    	  if (module.isPolling() == false)
    		 module.startPolling();
       }
       else if (getLampPower().equals(LampPowerStatus.COOLING_DOWN))
       {
    	  // Update lamp state to OFF.
    	  updatePowerState(PowerState.OFF);

    	  if (module.isPolling() == true)
    		 module.stopPolling();

       }
    }

	/**
	 * Set the number of seconds the monitor takes to warm up.
	 * This value should reflect the value that the device uses
	 * internally.
	 * @param time Number of seconds the monitor remains in warming up power state.
	 */
	public void setWarmUpTime(int time)
	{
		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "setWarmUpTime(" + time + ") called" );

		// Same 0 to 300 limit as the cool-down time; out-of-range values are logged and ignored.
		if( time >= 0 && time <= 300 ) // valid range: 0 - 300
		{
			try
			{
				updateWarmUpTime(time);
			}
			catch (Exception e)
			{
				if( module != null )
					module.log( EikiVideoProjector.ERROR, "Exception in setWarmUpTime: " + e.toString() );

				if (module != null )
					if( module.getDebugState() >= EikiVideoProjector.DEBUG )
						e.printStackTrace();
			}
		}
		else
		{
			if( module != null )
				module.log( EikiVideoProjector.ERROR, "setWarmUpTime: time value [" + time + "] out of range." );
		}
	}

	/**
	 * Request notification of lamp hours updates from the proxy device.
	 * @param state State update (true for notifications, false otherwise).
	 */
	public void setCounterNotificationOn(boolean state)
	{
		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "setCounterNotificationOn(" + state + ") called" );

		try
		{
			updateCounterNotification(state);
		}
		catch (Exception e)
		{
			if( module != null )
				module.log( EikiVideoProjector.ERROR, "Exception in setCounterNotificationOn: " + e.toString() );

			if( module != null )
				if( module.getDebugState() >= EikiVideoProjector.DEBUG )
					e.printStackTrace();
		}
	}

	/**
	 * Is the lamp warming up or cooling down
	 */
	public boolean isWarmingUpOrCoolingDown()
	{
		return b_isWarmingUpOrCoolingDown;
	}

	public void setWarmingUpOrCoolingDown(boolean state)
	{
		b_isWarmingUpOrCoolingDown = state;
	}

	public void cancelWarmingUpOrCoolingDown()
	{
		super.cancelWarmingUpOrCoolingDown();

		// After a cancel the lamp is either on, in which case input and source are re-queried and
		// polling resumes, or anything else, in which case polling stops.
		if (getLampPower().equals(PowerState.ON))
		{
			command.GET_INPUT();
			command.GET_SOURCE();

			if (module.isPolling() == false)
			   module.startPolling();
		}
		else
		{
			if (module.isPolling() == true)
			   module.stopPolling();
		}
	}

	/**
	 * Sets the lamp power state to either warming up or cooling down,
	 * and notifies. Should be called when notified by the lamp that
	 * it is either powering on or off.
	 * @param isWarming True if the device has been powered on, false if
	 * the device has been powered off.
	 */
	public void updateWarmingUpCoolingDown(boolean isWarming)
	{
		if( module != null )
			if( module.getDebugState() >= EikiVideoProjector.INFO )
				module.log( EikiVideoProjector.INFO, "updateWarmingUpCoolingDown(" + isWarming + ") called in Lamp Component" );

		PowerState ps = getLampPower();
        if( module != null )
             if( module.getDebugState() >= EikiVideoProjector.DEBUG )
                   module.log( EikiVideoProjector.DEBUG, "updateWarmingUpCoolingDown ps (" + ps + ")" );

		if (isWarming == true)
		{
			// A warm-up starts only from OFF or INVALID; being told again while already warming up
			// or cooling down just checks whether the counter has run out.
			if ((ps == PowerState.OFF) || (ps == PowerState.INVALID))
			{
				if( module != null )
					if( module.getDebugState() >= EikiVideoProjector.DEBUG )
						module.log( EikiVideoProjector.DEBUG, "updateWarmingUpCoolingDown ps is OFF" );

				// The flag passed selects the counter: false starts warm-up and true starts
				// cool-down, matching the call in the cooling branch below.
				startWarmingUpOrCoolingDown(false);
				setWarmingUpOrCoolingDown(true);

				updatePowerState(LampPowerStatus.WARMING_UP);
			}
			else if (ps == LampPowerStatus.WARMING_UP)
			{
				if( module != null )
					if( module.getDebugState() >= EikiVideoProjector.DEBUG )
						module.log( EikiVideoProjector.DEBUG, "updateWarmingUpCoolingDown ps is WARMING UP" );

				// A counter at zero or below means the timer expired without finishing the
				// transition, so the state is forced to its end value here.
				if (getWarmUpCounter() <= 0)
				{
					setWarmingUpOrCoolingDown(false);
					updatePowerState(PowerState.ON);

					cancelWarmingUpOrCoolingDown();
				}
			}
			else if (ps == LampPowerStatus.COOLING_DOWN)
			{
				if( module != null )
					if( module.getDebugState() >= EikiVideoProjector.DEBUG )
						module.log( EikiVideoProjector.DEBUG, "updateWarmingUpCoolingDown ps is COOLING DOWN" );

				if (getCoolDownCounter() <= 0)
				{
					setWarmingUpOrCoolingDown(false);
					cancelWarmingUpOrCoolingDown();

					updatePowerState(PowerState.OFF);
				}
			}
			else
			{
				if( module != null )
					if( module.getDebugState() >= EikiVideoProjector.DEBUG )
						module.log( EikiVideoProjector.DEBUG, "updateWarmingUpCoolingDown Last Else" );


				// Any other state, such as ON, is reported as ON without starting a warm-up.
				updatePowerState(PowerState.ON);
			}
		}
		else if (isWarming == false)
		{
			// A cool-down starts only from ON; an unrecognised state falls to the last branch and
			// is set straight to OFF.
			if (ps == PowerState.ON)
			{
				startWarmingUpOrCoolingDown(true);
				setWarmingUpOrCoolingDown(true);

				updatePowerState(LampPowerStatus.COOLING_DOWN);
			}
			else if (ps == LampPowerStatus.COOLING_DOWN)
			{
				if (getCoolDownCounter() <= 0)
				{
					setWarmingUpOrCoolingDown(false);
					cancelWarmingUpOrCoolingDown();

					updatePowerState(PowerState.OFF);
				}
			}
			else if (ps == LampPowerStatus.WARMING_UP)
			{
				if (getWarmUpCounter() <= 0)
				{
					setWarmingUpOrCoolingDown(false);
					updatePowerState(PowerState.ON);

					cancelWarmingUpOrCoolingDown();
				}
			}
			else
			{
				//Last Else.
				updatePowerState(PowerState.OFF);
			}
		}
	}

	public void cycleLampPower()
	{
		try
		{
			PowerState currLP = getLampPower();
			// Any state other than INVALID or OFF, including warming up and cooling down, counts
			// as on; those two states are then refused by setLampPower.
			if (currLP != PowerState.INVALID && currLP != PowerState.OFF)
				setLampPower(PowerState.OFF);
			else
				setLampPower(PowerState.ON);
		}
		catch (RuntimeException e)
		{
			module.log(EikiVideoProjector.ERROR, "cycleLampPower() exception caught " + e.getMessage());
		}
	}

	//Handle Timer Event
   	public void handleTimerEvent (Timer timer)
   	{
   		String tmp = (String) timer.getArgument();

      	if( module != null )
      		if( module.getDebugState() >= EikiVideoProjector.DEBUG )
      			module.log( EikiVideoProjector.DEBUG,"handleTimerEvent(" + tmp + ") called" );

      	// Only logs the timer argument; all timer handling is left to the base class.
      	super.handleTimerEvent(timer);
   	}
}
