/*
 * Adapts the SDK lamp component to the display behind the shared SamsungMonitor module. Power
 * requests go out through the module's Command object, while warm-up and cool-down are tracked
 * locally as timed states. updateWarmingUpCoolingDown and onTimerExpired move the reported power
 * state through WARMING_UP or COOLING_DOWN to ON or OFF, using the times and counters held by the
 * base class. Warm-up and cool-down times are set to 5 seconds on reinitialize and can be changed
 * within 0 to 300 seconds.
 */
package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.LampComponentImpl;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;

public class SamsungLampComponentImpl extends LampComponentImpl
{
    /**
     * The same object passed in as the abstraction, cast so its logging, debug level, IP-control
     * flag and command sender can be used.
     */
    private final SamsungMonitor module;
    /**
     * Command sender shared with the module; when it is null at construction, reinitialize is not
     * run.
     */
    public final Command command;

    public SamsungLampComponentImpl(ILampComponent abstraction)
    {
        super(abstraction);
        // The abstraction must be a SamsungMonitor at run time, otherwise the cast throws
        // ClassCastException.
        module = (SamsungMonitor)abstraction;

        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "SamsungLampComponentImpl(" + abstraction + ") called");

        this.command = module.command;
        // Without a command sender the component is not reinitialized, so the 5-second warm-up and
        // cool-down values are not applied by this constructor.
        if (command == null)
            return;

        reinitialize();
    }

    /**
     * Indexed variant with the same cast, null-command check and reinitialize call as the
     * single-argument constructor.
     */
    public SamsungLampComponentImpl(ILampComponent caller, int idx)
    {
        super(caller, idx);
        module = (SamsungMonitor)caller;

        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "SamsungLampComponentImpl(" + caller + "," + idx + ") called");

        this.command = module.command;
        if (command == null)
            return;

        reinitialize();
    }

    @Override
    public void reinitialize()
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "Lamp reinitialize() called");
        super.reinitialize();
        this.updateWarmUpTime(5);     // Initialize warmup time for 5 seconds
        this.updateCoolDownTime(5);   // Initialize cool down time for 5 seconds
    }

    @Override
    public void setCoolDownTime(int timeInSec)
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "setCoolDownTime(" + timeInSec + ") called");

        // Accepted range is 0 to 300 inclusive: 300 is stored, while 301 or -1 is logged as an
        // error and the previous time stays. A time of 0 makes updateWarmingUpCoolingDown switch
        // straight to OFF without a cool-down.
        if (timeInSec < 0 || timeInSec > 300)
        {
            module.log(SamsungMonitor.ERROR, "Invalid time, " + timeInSec + ", for setCoolDownTime");
            return;
        }
        this.updateCoolDownTime(timeInSec);  // Update the SDK property with the new time
    }

    @Override
    public void setCounterNotificationOn(boolean state)
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "setCounterNotificationOn(" + state + ") called");
        // Only the SDK property is updated; nothing is sent to the device.
        this.updateCounterNotification(state);
    }

    @Override
    public void setLampPower(PowerState ps)
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "setLampPower(" + ps + ") called");
        try
        {
            // The current state gates the request: while warming up or cooling down the request is
            // dropped silently, without a log entry.
            PowerState cps = getLampPower();

            if (cps.equals(LampPowerStatus.COOLING_DOWN) || cps.equals(LampPowerStatus.WARMING_UP))
                return;         // Ignore requests to set the power while the lamp is warming up or cooling down

            // Under IP control the panel command carries both on and off, and an ON request also
            // sends the power command. For example, OFF sends only SET_PANEL(OFF), while ON sends
            // SET_PANEL(ON) then SET_POWER(ON). Otherwise only the power command is sent.
            if (module.isIPControlled())
            {
                command.SET_PANEL(ps);
                if( ps.equals(PowerState.ON))
                    command.SET_POWER(ps);
            }
            else {
                command.SET_POWER(ps);
            }
        } catch(Exception e) {
            // Failures are logged and swallowed, so the caller gets no sign that the command was
            // not sent; the stack trace is printed only at DEBUG level.
            if (module != null)
                module.log(SamsungMonitor.ERROR, "Exception in setLampPower: " + e.toString());
            if (module != null && module.getDebugState() >= SamsungMonitor.DEBUG)
                e.printStackTrace();
        }
    }

    @Override
    public void setWarmUpTime(int timeInSec)
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "setWarmUpTime(" + timeInSec + ") called");

        // Same 0 to 300 second bound as the cool-down time; a warm-up time of 0 makes a warm-up
        // request go straight to ON.
        if (timeInSec < 0 || timeInSec > 300)
        {
            module.log(SamsungMonitor.ERROR, "Invalid time, " + timeInSec + ", for setWarmUpTime");
            return;
        }
        this.updateWarmUpTime(timeInSec);    // Update the SDK property with the new time
    }

    /**
     * Only logs; it releases nothing.
     */
    public void dispose()
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "dispose() called");
    }

    /**
     * Completes a pending transition when the timer ends: WARMING_UP becomes ON, COOLING_DOWN
     * becomes OFF, and any other state is left unchanged.
     */
    public void onTimerExpired()
    {
        if (getLampPower().equals(LampPowerStatus.WARMING_UP))
            updatePowerState(PowerState.ON);

        else if (getLampPower().equals(LampPowerStatus.COOLING_DOWN))
            updatePowerState(PowerState.OFF);
    }

    // Moves the lamp power state towards on (warmingUp) or off, starting the warm up or cool down
    // counter when needed.
    public void updateWarmingUpCoolingDown(boolean warmingUp)
    {
        if (module != null && module.getDebugState() >= SamsungMonitor.INFO)
            module.log(SamsungMonitor.INFO, "updateWarmingUpCoolingDown(" + warmingUp + ") called");

        // The current state picks the branch below; these comparisons are by reference, unlike the
        // equals checks in setLampPower and onTimerExpired.
        PowerState ps = getLampPower();

        if (warmingUp)
        {
            module.log(SamsungMonitor.DEBUG, "Local WarmUp Time:" + getWarmUpTime());
            module.log(SamsungMonitor.DEBUG, "Local power State:" + ps);
            // A zero warm-up time skips the timed state entirely and reports ON whatever the
            // current state is.
            if (getWarmUpTime() == 0)
              updatePowerState(PowerState.ON);
            else if (ps == PowerState.OFF || ps == PowerState.INVALID)
            {
                // From OFF or INVALID with the default 5-second warm-up, the counter is started
                // (false selects warm-up) and the state becomes WARMING_UP. A later call with an
                // expired counter, or onTimerExpired, finishes it as ON.
                this.startWarmingUpOrCoolingDown(false);
                updatePowerState(LampPowerStatus.WARMING_UP);
            }
            else if (ps == LampPowerStatus.WARMING_UP)       // If we are already warming up, issuing another
            {                                              // warm up request is ignored.
                if (getWarmUpCounter() <= 0)              // If the counter has expired, finish the warm up.
                {
                    this.cancelWarmingUpOrCoolingDown();
                    updatePowerState(PowerState.ON);
                }
            }
            else if (ps == LampPowerStatus.COOLING_DOWN) // If we are cooling down, finish the cool down
            {                                              // once its counter has expired.
                if (getCoolDownCounter() <= 0)
                {
                    this.cancelWarmingUpOrCoolingDown();
                    updatePowerState(PowerState.OFF);
                }
            }
            else                                            // On
            {
              updatePowerState(PowerState.ON);
            }
        }
        else {       // Cooling down
            // Mirror of the warm-up path: a zero cool-down time reports OFF at once.
            if (getCoolDownTime() == 0)
                updatePowerState(PowerState.OFF);
            else if (ps == PowerState.ON || ps == PowerState.INVALID)
            {
                // Passing true starts the cool-down counter; from ON or INVALID the state stays
                // COOLING_DOWN until the counter runs out or the timer expires.
                this.startWarmingUpOrCoolingDown(true);
                updatePowerState(LampPowerStatus.COOLING_DOWN);
            }
            else if (ps == LampPowerStatus.COOLING_DOWN)     // If we are already cooling down, issuing another
            {                                              // cool down request is ignored.
                if (getCoolDownCounter() <= 0)            // If the counter has expired, finish the cool down.
                {
                    this.cancelWarmingUpOrCoolingDown();
                    updatePowerState(PowerState.OFF);
                }
            }
            else if (ps == LampPowerStatus.WARMING_UP)   // If we are warming up, finish the warm up
            {                                              // once its counter has expired.
                if (getWarmUpCounter() <= 0)
                {
                    this.cancelWarmingUpOrCoolingDown();
                    updatePowerState(PowerState.ON);
                }
            }
            else                                            // Off or hard off
            {
              updatePowerState(PowerState.OFF);
            }
        }
    }
}
