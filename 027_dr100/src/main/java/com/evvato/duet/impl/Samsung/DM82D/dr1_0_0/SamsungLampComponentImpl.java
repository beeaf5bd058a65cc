package com.evvato.duet.impl.Samsung.DM82D.dr1_0_0;

import com.evvato.duet.impl.Samsung.MD55C.dr1_0_0.Command;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.LampComponentImpl;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;

/**
 * Public class that is the instantiation of the LampComponent
 *
 */
public class SamsungLampComponentImpl extends LampComponentImpl
{
    /**
     * Set true while a warm-up or cool-down timer runs and cleared when it expires; while true,
     * setLampPower refuses to send a power command.
     */
    private boolean b_isWarmingUpOrCoolingDown = false;
    private final SamsungTV module;
    public final Command command;

    /**
     * Constructor for the class
     * 
     * @param  abstraction
     * @post SamsungLampComponentImpl is instantiated
     */    
	public SamsungLampComponentImpl(ILampComponent abstraction)
	{
		super(abstraction);

		// The abstraction is cast to SamsungTV, so any caller that is not a SamsungTV throws
		// ClassCastException here.
		module = (SamsungTV)abstraction;
		if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
		{
			module.log(SamsungTV.LOG_INFO, "SamsungLampComponentImpl("+abstraction+") called");
		}
		
		// Without the command object nothing can be sent, so reinitialize is skipped and the
		// base-class defaults stay in place.
		command = ((SamsungTV)abstraction).command;
		if(command == null)
			return;

		reinitialize();
	}

	public SamsungLampComponentImpl(ILampComponent caller, int index)
	{
		super(caller, index);

		module = (SamsungTV)caller;
		if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
		{
			module.log(SamsungTV.LOG_INFO, "SamsungLampComponentImpl("+caller+","+index+") called");
		}
		command = ((SamsungTV)caller).command;
		if(command == null)
			return;

		reinitialize();
	}

	/**
	 * Sets the local variables and resets the timers and power state to that defined in the base class
	 * 
     * @pre  SamsungLampComponentImpl instantiated and configured
     * @post Defaults are set to default value
	 */
   public void reinitialize()
	{
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
        	module.log(SamsungTV.LOG_INFO, "Lamp reinitialize() called");
        }
    	super.reinitialize();

    	// Defaults in seconds: 30 to warm up and 10 to cool down; setWarmUpTime and
    	// setCoolDownTime can change them later.
    	updateWarmUpTime(30);
		updateCoolDownTime(10);
	}

   /**
    * Sets the cool down time, accepted from 0 to 300
    */
	public void setCoolDownTime(int time)
	{
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
        	module.log(SamsungTV.LOG_INFO, "setCoolDownTime("+time+") called");
        }
        // Both ends are inclusive, so 0 and 300 are accepted and 301 or -1 is only logged, leaving
        // the old time.
        if((time >= 0) && (time <= 300))
            {
            updateCoolDownTime(time);
            }
        else
            {
            module.log(SamsungTV.LOG_ERROR, "Invalid time, "+time+", for setCoolDownTime");
            }
	}
	
	/**
	 * Maps to the counter notifications
	 */
	public void setCounterNotificationOn(boolean state) 
	{
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
        	module.log(SamsungTV.LOG_INFO, "setCounterNotificationOn("+state+") called");
        }
        updateCounterNotification(state);
	}

	/**
	 * Sends the power command for the lamp, unless it is warming up or cooling down
	 * 
	 * @param ps new state of the lamp
	 * @pre  SamsungLampComponent instantiated and configured
	 */
	public void setLampPower(PowerState ps)
	{
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
        	module.log(SamsungTV.LOG_INFO, "setLampPower("+ps+") called");
        }

        try
		{
			// A power request that arrives during a transition is dropped, not queued; the caller
			// must send it again once the timer expires.
			if(isWarmingUpOrCoolingDown())
            {
				module.log(SamsungTV.LOG_ERROR, "Cannot change power state. Device is Warming/Cooling");
            }
			else // ready to send command
            {
				// An IP-controlled display gets the panel command rather than the power command
				// for the same requested state.
				if(module.isIPControlled())
					command.SET_PANEL(ps);
				else
					command.SET_POWER(ps);
            }
		}
		catch(Exception e)
		{
			if(module != null)
            {
                module.log(SamsungTV.LOG_ERROR, "Exception in setLampPower: "+e.toString());
            }
            if((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG))
            {
                e.printStackTrace();
            }
		}
    }

	/**
	 * Sets the warm up time, accepted from 0 to 300
	 */
	public void setWarmUpTime(int time)
	{
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
        	module.log(SamsungTV.LOG_INFO, "setWarmUpTime("+time+") called");
        }
        if((time >= 0) && (time <= 300))
            {
            updateWarmUpTime(time);
            }
        else
            {
            module.log(SamsungTV.LOG_ERROR, "Invalid time, "+time+", for setWarmUpTime");
            }
	}
	
	public void dispose()
	{
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
        	module.log(SamsungTV.LOG_INFO, "dispose() called");
        }
    }

	public boolean isWarmingUpOrCoolingDown()
	{
		return b_isWarmingUpOrCoolingDown;
	}

	public void setWarmingUpOrCoolingDown(boolean state)
	{
		b_isWarmingUpOrCoolingDown = state;
	}

	/**
	 * Fired when the warmup/cooldown timer has expired.
	 * Calls a reset response to enable commands from being suppressed
	 * Based on the current state sets warming up or cooling down feedback
	 */
	public void onTimerExpired()
	{
		// tell the module that a response has been received
		module.resetResponse();

		// Passing true from WARMING_UP and false from COOLING_DOWN lets updateWarmingUpCoolingDown
		// finish the transition, moving to ON or OFF once its counter is zero or below.
		if(getLampPower().equals(LampPowerStatus.WARMING_UP))
			updateWarmingUpCoolingDown(true);	
        else if(getLampPower().equals(LampPowerStatus.COOLING_DOWN))
        	updateWarmingUpCoolingDown(false);

		setWarmingUpOrCoolingDown(false);

		// Sending is re-enabled last, after the transition flag is cleared, so queued commands see
		// the final state.
		module.setSendState(true);
	}
	
	/**
	 * Starts the warming/cooling down timer and suppresses sending while it runs
	 * 
	 * @param isWarming passed on to the base class
	 */
    public void startWarmingUpOrCoolingDown(boolean isWarming)
	{
    	// The base timer starts first; the flag and send suppression follow, so the module never
    	// sends while a timer runs.
    	super.startWarmingUpOrCoolingDown(isWarming);

        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
        	module.log(SamsungTV.LOG_INFO, "startWarmingUpOrCoolingDown("+isWarming+") called");
        }

        if(module == null)
            {
            return;
            }

        try
    		{
    		setWarmingUpOrCoolingDown(true);
    		module.setSendState(false);
    		}
        catch(Exception e)
	        {
            if(module != null)
                {
                module.log(SamsungTV.LOG_ERROR, "Exception in startWarmingUpOrCoolingDown: "+e.toString());
                }
            if((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG))
                {
                e.printStackTrace();
                }
	        }
	}
	
    public void cancelWarmingUpOrCoolingDown()
    {
    	super.cancelWarmingUpOrCoolingDown();
    	
    	// Keep polling while powered on; stop it in any other state.
    	if(getLampPower().equals(PowerState.ON))
    	{
        	if(!module.isPolling())
        		module.startPolling();
    	}
        else
        {
            if(module.isPolling())
            	module.stopPolling();
        }
    }
    
	/**
	 * 
	 * @param isWarming
	 * @pre if isWarming is true then we are trying to start a system warmup
	 * @pre if isWarming is false then we are trying to build a system cool down
	 */
	public void updateWarmingUpCoolingDown(boolean isWarming)
	{
        if((module != null) && (module.getDebugState() >= SamsungTV.LOG_INFO))
        {
        	module.log(SamsungTV.LOG_INFO, "updateWarmingUpCoolingDown("+isWarming+") called");
        }
        
        PowerState ps = getLampPower();

		if(isWarming) 
		{			
			if(ps == PowerState.OFF || ps == PowerState.INVALID) 
			{
                if((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG))
                {
                	module.log(SamsungTV.LOG_DEBUG,"updateWarmingUpCoolingDown ps is OFF");
                }

				// The argument here is false, yet the state becomes WARMING_UP; the boolean is
				// only passed on to the base class.
				startWarmingUpOrCoolingDown(false);
				updatePowerState(LampPowerStatus.WARMING_UP);			
			} 
			else if(ps == LampPowerStatus.WARMING_UP) //already warming up
			{ 
                if((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG))
                {
                	module.log(SamsungTV.LOG_DEBUG,"updateWarmingUpCoolingDown ps is WARMING UP");
                }

    			// The state moves to ON only once the counter reaches zero or below; otherwise the
    			// call leaves the state unchanged.
    			if(getWarmUpCounter() <= 0) 
    			{
    				updatePowerState(PowerState.ON);
                    cancelWarmingUpOrCoolingDown();
    			}
			}
			else if(ps == LampPowerStatus.COOLING_DOWN) //interruption of cooling down
			{
                if((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG))
                {
                	module.log(SamsungTV.LOG_DEBUG,"updateWarmingUpCoolingDown ps is COOLING DOWN");
                }
                if(getCoolDownCounter() <= 0) 
				{
                    cancelWarmingUpOrCoolingDown();
					updatePowerState(PowerState.OFF);
				}				
			}
			else {				
                if((module != null) && (module.getDebugState() >= SamsungTV.LOG_DEBUG))
                {
                	module.log(SamsungTV.LOG_DEBUG,"updateWarmingUpCoolingDown Last Else");
                }

                // Any other state, such as ON, is reported as ON at once with no timer.
                updatePowerState(PowerState.ON);
			}
		} 
	   else if(!isWarming) 
		{
			if(ps == PowerState.ON) 
			{
				// Starts the timer with true, then marks the state COOLING_DOWN; a later call with
				// false and a counter of zero or below sets OFF.
				startWarmingUpOrCoolingDown(true);
				updatePowerState(LampPowerStatus.COOLING_DOWN);
			} 
			else if(ps == LampPowerStatus.COOLING_DOWN) //already in cooling down
			{
    			if(getCoolDownCounter() <= 0) 
				{	
                    cancelWarmingUpOrCoolingDown();
                	updatePowerState(PowerState.OFF);
				}
			} 
			else if(ps == LampPowerStatus.WARMING_UP) {				
    			if(getWarmUpCounter() <= 0) 
				{		
                    updatePowerState(PowerState.ON);
                    cancelWarmingUpOrCoolingDown();
				}
			} else {								
				// Any state not matched above, including OFF or INVALID, goes straight to OFF.
				updatePowerState(PowerState.OFF);
			}
		}	
	}	
}
