package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.LampComponentImpl;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;

/**
 * The class is an implementation of the LampComponentImpl class. It is responsible for interconnected logic
 * and providing an interface and call back methods.
 * Module uses this classes functionality by calling methods on corresponding component class.
 */
public class OptomaLampComponentImpl extends LampComponentImpl {
    private final OptomaVideoProjector module;

    public final Command command;

    /**
     * OptimaLampComponentImpl(): Constructor for creating object instance.
     *
     * @param module the interface to the Module class, used for callbacks.
     */
    public OptomaLampComponentImpl(ILampComponent module) {
        super (module);
        this.module = (OptomaVideoProjector)module;

        if (module != null) {
            if (this.module.getDebugState() >= 3)
                this.module.log(3, "OptomaLampComponentImpl(" + module + ") called");
        }

        // The command object comes from the module; without it reinitialize is skipped and the
        // default times are not set.
        command = this.module.command;
        if (command == null) {
            return;
        }

        reinitialize();
    }

    /**
     * OptimaLampComponentImpl(): Constructor for creating object instance.
     *
     * @param module the interface to the Module class, used for callbacks.
     * @param index  an int value representing the index of the lamp component.
     */
    public OptomaLampComponentImpl(ILampComponent module, int index) {
        super (module, index);
        this.module = (OptomaVideoProjector)module;

        if (module != null) {
            if (this.module.getDebugState() >= 3)
                this.module.log(3, "OptomaLampComponentImpl(" + module + "," + index + ") called");
        }

        command = this.module.command;
        if (command == null) {
            return;
        }

        reinitialize();
    }

    /*
     * Performs internal re-initialization of class members.
     * This method should be called internally by the constructor and any implementation of reinitialize().
     * It is not to be called by extension drivers directly.
     */
    public void reinitialize() {
        super.reinitialize();

        // Default Warm up & Cool down times
        updateWarmUpTime(55);
        updateCoolDownTime(65);
    }

    /*
     * Sets the necessary cool down time after power off.
     * @param time The cool down time, expected value: 0 to 300
     */
    public void setCoolDownTime(int time) {
        if (module != null) {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "setCoolDownTime(" + time + ") called");
        }

        // Times outside 0 to 300 are logged and the current cool down time is kept.
        if (time >= 0 && time <= 300) {
            updateCoolDownTime(time);
        }
        else {
            module.log(OptomaVideoProjector.ERROR, "Invalid time, " + time + ", for setCoolDownTime");
        }
    }

    /*
     * Enable/disable sending counter notifications
     * @param counterNotificationState
     */
    public void setCounterNotificationOn(boolean counterNotificationState)  {
        if (module != null) {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "setCounterNotificationOn(" + counterNotificationState + ") called");
        }

        updateCounterNotification(counterNotificationState);
    }

    /*
     * Turns the lamp on or off.
     * @param state in the form of a PowerState.
     */
    public void setLampPower(PowerState state)  {

        if (module != null) {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "setLampPower(" + state + ") called");
        }

        try {
            // Lamp power is only requested here; the state changes through the warming-up and
            // cooling-down updates.
            command.SET_POWER(state);
        }
        catch (Exception e)
        {
            if (module != null) {
                module.log(OptomaVideoProjector.ERROR, "Exception in setLampPower: " + e.toString());}
            if (module != null && module.getDebugState() >= OptomaVideoProjector.DEBUG){
                e.printStackTrace();}
        }
    }

    /*
     * Sets the necessary warm up time after power on.
     * @param time The warm up time, expected value: 0 to 300
     */
    public void setWarmUpTime(int time) {
        if (module != null) {
            if (module.getDebugState() >= OptomaVideoProjector.INFO)
                module.log(OptomaVideoProjector.INFO, "setWarmUpTime(" + time + ") called");
        }

        // Times outside 0 to 300 are logged and the current warm up time is kept.
        if (time >= 0 && time <= 300) {
            updateWarmUpTime(time);
        }
        else {
            module.log(OptomaVideoProjector.ERROR, "Invalid time, " + time + ", for setWarmUpTime");
        }
    }

    /*
     * Dispose method for freeing resources.
     */
    public void dispose() {
        if (module != null) {
            if (module.getDebugState() >= OptomaVideoProjector.INFO) {
                module.log(OptomaVideoProjector.INFO, "dispose() called");}
        }
    }

    @Override
    public void onTimerExpired() {
        // On expiry the transitional state resolves to its end state; any other state is left
        // unchanged.
        if (getLampPower().equals(LampPowerStatus.WARMING_UP))
            updatePowerState(PowerState.ON);
        else if (getLampPower().equals(LampPowerStatus.COOLING_DOWN))
            updatePowerState(PowerState.OFF);
    }

    @Override
    public void updateWarmingUpCoolingDown(boolean wUp)
    {
        if (module != null) {
            if (module.getDebugState() >= OptomaVideoProjector.INFO) {
                module.log(OptomaVideoProjector.INFO, "updateWarmingUpCoolingDown(" + wUp + ") called");}
        }
        // The current lamp status is compared both against power states and lamp power statuses,
        // since it can hold either.
        PowerState curState = getLampPower();
        if (wUp == true) {
            // No warm up time: go straight to on
            if (getWarmUpTime() == 0)
                updatePowerState(PowerState.ON);
            else if(curState == PowerState.OFF || curState == PowerState.INVALID){
                startWarmingUpOrCoolingDown(false);
                updatePowerState(LampPowerStatus.WARMING_UP);
            } else {
                if (curState == LampPowerStatus.WARMING_UP) {
                    // When the counter has run out, the pending timer is cancelled and the final
                    // state is set directly, so it does not fire again.
                    if (getWarmUpCounter() <= 0) {
                        cancelWarmingUpOrCoolingDown();
                        updatePowerState(PowerState.ON);
                    }
                } else if (curState == LampPowerStatus.COOLING_DOWN) {
                    if (getCoolDownCounter() <= 0) {
                        cancelWarmingUpOrCoolingDown();
                        updatePowerState(PowerState.OFF);
                    }
                }else {
                    updatePowerState(PowerState.ON);
                }
            }
        } else {
            // No cool down time: go straight to off
            if (getCoolDownTime() == 0)
                updatePowerState(PowerState.OFF);
            else if (curState == PowerState.ON || curState == PowerState.INVALID) {
                startWarmingUpOrCoolingDown(true);
                updatePowerState(LampPowerStatus.COOLING_DOWN);
            } else {
                if (curState == LampPowerStatus.COOLING_DOWN) {
                    if (getCoolDownCounter() <= 0) {
                        cancelWarmingUpOrCoolingDown();
                        updatePowerState(PowerState.OFF);
                    }
                }else if (curState == LampPowerStatus.WARMING_UP) {
                    if (getWarmUpCounter() <= 0) {
                        cancelWarmingUpOrCoolingDown();
                        updatePowerState(PowerState.ON);
                    }
                } else {
                    updatePowerState(PowerState.OFF);
                }
            }
        }
    }
}
