/*
 * Manages lamp power with timed warm-up and cool-down phases. A power request sends SET_POWER
 * through the command object, starts the base class countdown, and arms a watchdog timer sized
 * from the same seconds. When the watchdog expires it sets the final ON or OFF state. Whether the
 * lamp counts as warming or cooling is read only from that watchdog, and while it runs new power
 * requests are dropped. Device feedback arriving through updateWarmingUpCoolingDown can also move
 * the state. Leaving a phase reopens the module's comm queue, which is blocked while a phase runs.
 */
package com.evvato.itgCommon.duetComponents.lamp;

import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.itgCommon.duetComponents.command.IITGCommand;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.timerUtils.ITGTimerImpl;
import com.evvato.itgCommon.moduleCommon.timerUtils.interfaces.IITGTimerImpl;

public class ITGLampComponentImpl extends ITGLampComponentBase implements IITGLampComponent {
    private final IITGCommand _command;
    /**
     * Seconds, used only when no Cooldown_Time property exists; the watchdog multiplies it by
     * 1000.
     */
    private static int DEFAULT_COOLDOWN_TIME = 3;
    /**
     * Seconds, used only when no Warmup_Time property exists.
     */
    private static int DEFAULT_WARMUP_TIME = 30;
    private final IITGLogger logger;
    private final IITG_Module _module;
    /**
     * Null until the first phase starts; isWarmingUpOrCoolingDown depends on this timer alone.
     */
    private IITGTimerImpl _countDownWatchDogTimer = null;

    public ITGLampComponentImpl(IITG_Module caller, final IITGCommand command) {
        // Port 1 is used when none is given.
        this(caller, command, 1);
    }

    public ITGLampComponentImpl(IITG_Module caller, final IITGCommand command, final int port) {
        super(caller, port);
        _module = caller;
        _command = command;
        this.logger = new ITGLogger(caller.rootlogger(), this);
    }

    private void cancelCountDownWatchDogTimer() {
        // A timer that exists but is no longer active is left in place; only an active one is
        // cancelled and dropped.
        if (_countDownWatchDogTimer == null || _countDownWatchDogTimer.notActive()) {
            return;
        }
        _countDownWatchDogTimer.cancel();
        _countDownWatchDogTimer = null;
    }

    private void createCountDownWatchDogTimer(final boolean cooldown, final int secondsToRun) {
        // Cancelling first keeps at most one watchdog running, so a new phase replaces any earlier
        // countdown.
        cancelCountDownWatchDogTimer();
        logger.debug("createCountDownWatchDogTimer(" + secondsToRun + ")");
        // The delay in ms is the phase length plus half a second, so a 30 s warm-up arms it for
        // 30*1000+500 = 30500 ms. On expiry it passes the same cooldown flag to onTimerExpired.
        _countDownWatchDogTimer = new ITGTimerImpl(getModule(), "Countdown Watch Dog Timer", new VoidVoid() {
            public void invoke() {
                onTimerExpired(cooldown);
            }
        }, secondsToRun * 1000 + 500, 0, true);
    }

    private IITGCommand getCommand() {
        return _command;
    }

    private IITG_Module getModule() {
        return _module;
    }

    private boolean isWatchDogTimerActive() {
        if (_countDownWatchDogTimer == null || !_countDownWatchDogTimer.isActive()) {
            return false;
        }
        return true;
    }

    private boolean notCounterNotification() {
        return !isCounterNotificationOn();
    }

    private boolean notWatchDogTimerActive() {
        return !isWatchDogTimerActive();
    }

    private void startWarmingUpOrCoolingDownImpl(final boolean cooldown) {
        logger.info("startWarmingUpOrCoolingDown(): cooldown == ", NumericUtil.btoa(cooldown), " warmingCooling == ",
                NumericUtil.btoa(isWarmingUpOrCoolingDown()), " called...");
        logger.debug("startWarmingUpOrCoolingDown(): cooldown == " + NumericUtil.btoa(cooldown) + " warmingCooling == "
                + NumericUtil.btoa(isWarmingUpOrCoolingDown()) + " called...");
        if (cooldown) {
            // The getters resolve a still-unset time from module properties, so the base class
            // receives a real number of seconds before its countdown starts.
            super.updateCoolDownTime(getCoolDownTime());
        } else {
            super.updateWarmUpTime(getWarmUpTime());
        }
        super.startWarmingUpOrCoolingDown(cooldown);
        updatePowerState(cooldown ? LampPowerStatus.COOLING_DOWN : LampPowerStatus.WARMING_UP);
        // The watchdog runs for the same seconds as the base countdown, e.g. 3 s for a default
        // cool-down.
        this.createCountDownWatchDogTimer(cooldown, cooldown ? getCoolDownTime() : getWarmUpTime());
    }

    private void updateWarmingCoolingNotifications(final boolean warmingcooling) {
        // Acts only on a change of state. Because the current state comes from the watchdog, a
        // call with false does nothing once the timer has stopped.
        if (isWarmingUpOrCoolingDown() == warmingcooling)
            return;
        logger.debug("updateWarmingCoolingNotifications(", NumericUtil.btoa(warmingcooling), ") called...");
        try {
            if (warmingcooling) {
                getModule().getCommManager().getQueue().setAllowSend(false);
            } else {
                // Leaving a phase reopens sending and clears the response timer, timeout count and
                // queue lock left from the blocked period.
                getModule().getCommManager().getQueue().setAllowSend(true);
                getModule().getCommManager().killResponseTimer();
                getModule().getCommManager().setTimeoutCount(0);
                getModule().getCommManager().lockQueue(false);
            }
        } catch (final Exception e) {
            logger.error("Exception in updateWarmingCoolingNotifications: ", e.toString());
            if (logger.doDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancelWarmingUpOrCoolingDown() {
        logger.debug("cancelWarmingUpOrCoolingDown() called...");
        super.cancelWarmingUpOrCoolingDown();
        // The watchdog is not cancelled here, so the queue is reopened only while it is still
        // active. Callers that also drop the watchdog do so after this call.
        this.updateWarmingCoolingNotifications(false);
    }

    @Override
    public int getCoolDownTime() {
        // Integer.MIN_VALUE marks an unset time. The first read loads Cooldown_Time from module
        // properties, or 3 when it is absent, and stores it in the base.
        if (super.getCoolDownTime() == Integer.MIN_VALUE) {
            this.updateCoolDownTime(getModule().getPropertyManager().getProperty("Cooldown_Time",
                    ITGLampComponentImpl.DEFAULT_COOLDOWN_TIME));
        }
        return super.getCoolDownTime();
    }

    @Override
    public int getWarmUpTime() {
        // Same lazy load for Warmup_Time, with 30 when it is absent.
        if (super.getWarmUpTime() == Integer.MIN_VALUE) {
            this.updateWarmUpTime(getModule().getPropertyManager().getProperty("Warmup_Time",
                    ITGLampComponentImpl.DEFAULT_WARMUP_TIME));
        }
        return super.getWarmUpTime();
    }

    @Override
    public void initComponent() {
        // Calls the base reinitialize directly, because this class's reinitialize calls
        // initComponent and would recurse.
        super.reinitialize();
    }

    @Override
    public boolean isWarmingUpOrCoolingDown() {
        // Backed by the watchdog only, not by the base class counters.
        return isWatchDogTimerActive();
    }

    @Override
    public boolean notWarmingUpOrCoolingDown() {
        return !isWarmingUpOrCoolingDown();
    }

    public void onTimerExpired(final boolean cooldown) {
        logger.info("onTimerExpired: current: ", getLampPower().getName(), " isWarmingUpOrCoolingDown() == ",
                NumericUtil.btoa(isWarmingUpOrCoolingDown()), " called...");
        // Clearing the watchdog first makes isWarmingUpOrCoolingDown report false, so setLampPower
        // accepts requests again.
        this.cancelCountDownWatchDogTimer();
        if (cooldown) {
            updatePowerState(PowerState.OFF);
        } else {
            updatePowerState(PowerState.ON);
            // Only after a warm-up are the module's poll and heartbeat events fired.
            this.getModule().pollEvent();
            this.getModule().heartbeatEvent();
        }
    }

    @Override
    public void reinitialize() {
        logger.debug("reinitialize called...");
        this.initComponent();
        // Reopens the comm queue only if a watchdog is still running.
        this.updateWarmingCoolingNotifications(false);
    }

    @Override
    public void setCoolDownTime(final int time) {
        // The getter may load the property first, so an equal request is a no-op even on first
        // use.
        if (getCoolDownTime() == time) {
            return;
        }
        logger.debug("setCoolDownTime(", NumericUtil.itoa(time), ") called...");
        // The accepted range is 0 to 300 seconds inclusive. For example, 301 is logged and
        // ignored, and the old time is kept.
        if (time < 0 || time > 300) {
            logger.error("setCoolDownTime: time value [", NumericUtil.itoa(time), "] out of range.");
            return;
        }
        try {
            updateCoolDownTime(time);
        } catch (final Exception e) {
            logger.error("Exception in setCoolDownTime: ", e.toString());
            if (logger.doDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setCounterNotificationOn(final boolean state) {
        // A request for the current state is ignored.
        if (isCounterNotificationOn() == state) {
            return;
        }
        logger.debug("setCounterNotificationOn(", NumericUtil.btoa(state), ") called...");
        try {
            updateCounterNotification(state);
        } catch (final Exception e) {
            logger.error("Exception in setCounterNotificationOn: ", e.toString());
            if (logger.doDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setLampPower(final PowerState ps) {
        logger.debug("setLampPower(", ps, ") called...");
        // Requests made during a running phase are dropped, not queued.
        if (this.isWarmingUpOrCoolingDown()) {
            logger.debug("setLampPower(" + ps.getName() + ") exiting since warming or cooling");
            return;
        }
        if (ps.equals(getLampPower())) {
            logger.debug("setLampPower(" + ps.getName() + ") exiting since powerstate equal");
            return;
        }
        // Turning off first stops polling and the heartbeat and empties the queue, before the
        // power command is sent.
        if (ps.equals(PowerState.OFF)) {
            this.getModule().getCommManager().stopPolling();
            this.getModule().getCommManager().killHeartbeatTimeline();
            this.getModule().getCommManager().getQueue().clearQueue();
        }
        getCommand().SET_POWER(ps);
        // OFF starts a cool-down; any other requested state starts a warm-up.
        startWarmingUpOrCoolingDownImpl(ps.equals(PowerState.OFF));
    }

    @Override
    public void setWarmUpTime(final int time) {
        if (getWarmUpTime() == time) {
            return;
        }
        logger.debug("setWarmUpTime(", NumericUtil.itoa(time), ") called...");
        // Same 0 to 300 second limit as the cool-down time.
        if (time < 0 || time > 300) {
            logger.error("setWarmUpTime: time value [", NumericUtil.itoa(time), "] out of range.");
            return;
        }
        try {
            updateWarmUpTime(time);
        } catch (final Exception e) {
            logger.error("Exception in setWarmUpTime: ", e.toString());
            if (logger.doDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateWarmingUpCoolingDown(final boolean isWarming) {
        logger.debug("updateWarmingUpCoolingDown(", NumericUtil.btoa(isWarming), ") called...");
        // Reconciles device feedback with the current state. isWarming true means the device
        // reports turning on or being on.
        final PowerState ps = getLampPower();
        if (isWarming) {
            if (ps == PowerState.OFF) {
                // A zero warm-up skips WARMING_UP and goes straight to ON. This calls the
                // inherited startWarmingUpOrCoolingDown, not startWarmingUpOrCoolingDownImpl, so
                // this path arms no watchdog.
                if (getWarmUpTime() > 0) {
                    this.startWarmingUpOrCoolingDown(false);
                    updatePowerState(LampPowerStatus.WARMING_UP);
                } else {
                    updatePowerState(PowerState.ON);
                }
            } else if (ps == LampPowerStatus.WARMING_UP) {
                if (this.getWarmUpCounter() <= 0) {
                    // A counter at or below zero ends the phase. The base cancel runs while any
                    // watchdog is still active, so the queue reopens, and only then is the
                    // watchdog dropped.
                    this.cancelWarmingUpOrCoolingDown();
                    this.cancelCountDownWatchDogTimer();
                    updatePowerState(PowerState.ON);
                }
            } else if (ps == LampPowerStatus.COOLING_DOWN) {
                if (this.getCoolDownCounter() <= 0) {
                    this.cancelWarmingUpOrCoolingDown();
                    this.cancelCountDownWatchDogTimer();
                    updatePowerState(PowerState.OFF);
                }
            } else {
                // Any other state settles on ON.
                updatePowerState(PowerState.ON);
            }
        } else {
            if (ps == PowerState.ON) {
                // This mirrors the warm-up branch. ON with a positive cool-down enters
                // COOLING_DOWN without a watchdog, and zero goes straight to OFF.
                if (getCoolDownTime() > 0) {
                    this.startWarmingUpOrCoolingDown(true);
                    updatePowerState(LampPowerStatus.COOLING_DOWN);
                } else {
                    updatePowerState(PowerState.OFF);
                }
            } else if (ps == LampPowerStatus.COOLING_DOWN) {
                if (this.getCoolDownCounter() <= 0) {
                    this.cancelWarmingUpOrCoolingDown();
                    this.cancelCountDownWatchDogTimer();
                    updatePowerState(PowerState.OFF);
                }
            } else if (ps == LampPowerStatus.WARMING_UP) {
                if (this.getWarmUpCounter() <= 0) {
                    this.cancelWarmingUpOrCoolingDown();
                    this.cancelCountDownWatchDogTimer();
                    updatePowerState(PowerState.ON);
                }
            } else {
                // Any other state settles on OFF.
                updatePowerState(PowerState.OFF);
            }
        }
    }
}
