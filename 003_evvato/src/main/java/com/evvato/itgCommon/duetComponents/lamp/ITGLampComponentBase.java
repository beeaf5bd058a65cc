/*
 * Keeps the power state, lamp hours and warm-up or cool-down countdown of one lamp, and reports
 * changes to registered lamp listeners through events borrowed from a pool. The update methods
 * change the stored values, and each one that reports sends its event to every listener in turn
 * through the process methods. A countdown starts only through startWarmingUpOrCoolingDown, which
 * builds one timer; each timer callback reaches invokeTimerEvent, which lowers the shared
 * remaining count, may report it, and cancels the timer at zero. reinitialize cancels any running
 * countdown and puts every value back to its unknown marker, Integer.MIN_VALUE or
 * PowerState.INVALID.
 */
package com.evvato.itgCommon.duetComponents.lamp;

import com.evvato.duet.devicesdk.base.ComponentEventObjectPool;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;
import com.evvato.duet.devicesdk.component.ILampComponent;
import com.evvato.duet.devicesdk.component.ILampComponent2;
import com.evvato.duet.devicesdk.component.ILampComponentListener;
import com.evvato.duet.devicesdk.component.LampComponentEvent;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.IITG_Module;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;
import com.evvato.itgCommon.moduleCommon.logger.ITGLogger;
import com.evvato.itgCommon.moduleCommon.timerUtils.ITGTimerImpl;
import com.evvato.itgCommon.moduleCommon.timerUtils.interfaces.IITGTimerImpl;

import java.util.List;
import java.util.Vector;

public class ITGLampComponentBase implements ILampComponent2
{
    final private IITGLogger logger;
    private IITG_Module _module;
    /**
     * Always this object; internal calls go through it for power, times and lamp hours.
     */
    private ILampComponent2 abstraction;
    private PowerState _powerState = PowerState.INVALID;
    /**
     * Order used by cycleLampPower; it starts as PowerState.VALUES and setPowerStateList replaces
     * it.
     */
    private List _powerStateList= PowerState.VALUES;
    private int _coolDownTime;
    private int _warmUpTime;
    /**
     * Integer.MIN_VALUE means unknown; invokeTimerEvent and reinitialize set it that way.
     */
    private int _timeCoolDownRemaining;
    private int _timeWarmUpRemaining;
    /**
     * Countdown value shared by setTimer and invokeTimerEvent; reinitialize does not reset it, but
     * setTimer reloads it on every start.
     */
    private int _timeRemaining;
    private boolean _counterNotification;
    private int _lampTime;
    /**
     * Null until the first countdown starts; a later start replaces it with a new timer.
     */
    private IITGTimerImpl _timer;
    /**
     * Stamped into every event this component sends; the one-argument constructor uses 1.
     */
    private int index = 1;
    private ComponentEventObjectPool _lampComponentEventObjectPool;

    /**
     * Listeners in the order they were added; duplicates are kept and each copy is called.
     */
    private Vector _statusListeners;
    private IITG_Module getModule() { return _module; }

    public ITGLampComponentBase(IITG_Module caller)
    {
        this(caller,1);
    }

    public ITGLampComponentBase(IITG_Module caller, int index)
    {
        logger = new ITGLogger(caller.rootlogger(), this);
        try
        {
            abstraction = this;
            _module = caller;
            _statusListeners = new Vector();
            _lampComponentEventObjectPool = new ComponentEventObjectPool(new ComponentEventPoolableObjectFactory(LampComponentEvent.class));
            // The calling module is cast to a listener and registered first, so it must implement
            // ILampComponentListener; if the cast fails, the catch below is reached and neither
            // the index nor reinitialize is applied.
            this.addLampComponentListener((ILampComponentListener)this.getModule());
            this.index = index;
            reinitialize();
        }
        catch(RuntimeException re)
        {
            // setup failures are ignored
        }
    }

    private IITGTimerImpl getTimer() { return _timer; }

    /**
     * False before any countdown has started, because _timer is still null then.
     */
    private boolean isTimerActive()
    {
        if (_timer != null  && _timer.isActive() )
            return true;
        return false;
    }

    private boolean notTimerActive()
    {
        return !isTimerActive();
    }

    private void setTimer(final boolean cooldown)
    {

        // Loads the full length for the chosen direction; startWarmingUpOrCoolingDown has already
        // checked that it is above zero.
        _timeRemaining = cooldown ? this.abstraction.getCoolDownTime() : this.abstraction.getWarmUpTime();
        this.logger.debug("settTimer " + (cooldown ? "cooling" : "warmup") + " for " + this._timeRemaining);
        // Each time this timer fires, the callback passes the direction captured here to
        // invokeTimerEvent, so one timer counts only one way.
        _timer = new ITGTimerImpl(getModule(),cooldown ? "cooling" : "warmup", new VoidVoid()
        {
            @Override
            public void invoke()
            {
                logger.debug("invoke " + (cooldown ? "cooling" : "warmup") + " TimeRemaining: " + _timeRemaining);
                invokeTimerEvent(cooldown);
            }
        }, 1000, true) ;
    }

    public final void addLampComponentListener(ILampComponentListener lstnr)
    {
        logger.debug("addLampComponentListener(lstnr) called...");
        _statusListeners.add(lstnr);
    }

    public void cancelWarmingUpOrCoolingDown()
    {
        logger.debug("cancelWarmingUpOrCoolingDown() called...");
        logger.debug("cancelWarmingUpOrCoolingDown() called...");
        // With no timer, or one that has already stopped, nothing happens.
        if (isTimerActive())
        {
            getTimer().cancel();
        }
    }

    /**
     * Moves to the state after the current one in _powerStateList and wraps at the end; for a list
     * A, B, C, a current B gives C and a current C gives A.
     */
    public void cycleLampPower()
    {
        logger.debug("cycleLampPower() called...");
        try
        {
            PowerState currLP = this.abstraction.getLampPower();
            // An unknown state starts the cycle at the first entry of the list.
            if (currLP!=(PowerState.INVALID))
            {
                int iSize = _powerStateList.size();
                for (int i=0; i < iSize; i++)
                {
                    PowerState ls = (PowerState) this._powerStateList.get(i);
                    // States are compared by identity; a current state missing from the list sets
                    // nothing.
                    if (currLP == ls)
                    {
                        ls = (i < (iSize -1)) ? (PowerState) this._powerStateList.get(i+1) : (PowerState) this._powerStateList.get(0);
                        this.abstraction.setLampPower(ls);
                        return;
                    }
                }
            }
            else
            {
                this.abstraction.setLampPower((PowerState) this._powerStateList.get(0));
            }
        }
        catch(RuntimeException re)
        {
            logger.error("cycleLampPower() exception caught " + re.getMessage());
        }
    }

    public int getCoolDownCounter()
    {
        logger.debug("getCoolDownCounter() called...");
        return _timeCoolDownRemaining;
    }

    public int getCoolDownTime()
    {
        logger.debug("getCoolDownTime() called...");
        return _coolDownTime;
    }

    public ILampComponent getLampComponent(int index)
    {
        logger.debug("getLampComponent(", String.valueOf(index), ") called...");
        ILampComponent2 abstraction =this.abstraction;
        // Only index 1 is served; any other index gives null, whatever index this component was
        // built with.
        if (index != 1)
        {
            logger.error("getLampComponent(), index out of range.");
            abstraction = null;
        }
        return (ILampComponent) abstraction;

    }

    public int getLampComponentCount()
    {
        logger.debug("getLampComponentCount() called...");
        return 1;
    }

    public int getLampComponentIndex()
    {
        logger.debug("getLampComponentIndex() called...");
        return index;
    }

    public PowerState getLampPower()
    {
        logger.debug("getLampPower() called...");
        return _powerState;
    }

    public int getLampTime()
    {
        logger.debug("getLampTime() called...");
        return _lampTime;
    }

    public List getPowerStateList()
    {
        logger.debug("getPowerStateList() called...");
        return _powerStateList;
    }

    public int getWarmUpCounter()
    {
        logger.debug("getWarmUpCounter() called...");
        return _timeWarmUpRemaining;
    }

    public int getWarmUpTime()
    {
        logger.debug("getWarmUpTime() called...");
        return _warmUpTime;
    }

    /**
     * Each call lowers the count by one and clamps it at zero; with a length of 3 the calls report
     * 2, 1, 0, and the third one cancels the timer.
     */
    public void invokeTimerEvent(boolean cooling)
    {
        this._timeRemaining--;
        // Both counters read Integer.MIN_VALUE while listeners are notified; only afterwards does
        // the counter for this direction take the new value, and the other one stays at
        // Integer.MIN_VALUE.
        this._timeCoolDownRemaining= Integer.MIN_VALUE;
        this._timeWarmUpRemaining= Integer.MIN_VALUE;

        logger.debug("------invokeTimerEvent(" + cooling + ") TimeRemaining : " + this._timeRemaining);
        if (this._timeRemaining <= 0)
        {
            this._timeRemaining = 0;
        }

        // Without counter notification the count still runs down, but no events are sent.
        if (_counterNotification)
        {
            try
            {
                // The event carries the new remaining count and this component's index.
                LampComponentEvent evt = (LampComponentEvent) this._lampComponentEventObjectPool.borrowObject(this.getModule(), this._timeRemaining,this.index);
                if (cooling)
                    this.processCoolDownCounterEvent(evt);
                else
                    this.processWarmUpCounterEvent(evt);
                // The event goes back to the pool once delivery ends, so a listener that keeps a
                // reference may later see it reused.
                this._lampComponentEventObjectPool.returnObject(evt);
            }
            catch(Exception ex)
            {
                logger.error("handleTimerEvent Exception: " + ex.getMessage());
            }
        }
        // Placed after delivery so that the zero value reaches listeners before the timer stops.
        if (_timeRemaining<=0)
        {
            this.cancelWarmingUpOrCoolingDown();
        }

        if (cooling)
            _timeCoolDownRemaining= _timeRemaining;
        else
            _timeWarmUpRemaining = _timeRemaining;
    }

    public boolean isCounterNotificationOn()
    {
        logger.debug("isCounterNotificationOn() called...");
        return _counterNotification;
    }

    public void onTimerExpired()
    {
        logger.error("onTimerExpired() in baee called...");
    }

    public final void processCoolDownCounterEvent(LampComponentEvent evt)
    {
        logger.debug("processCoolDownCounterEvent(evt) called...");
        // Listeners are counted once before the loop, and each call has its own catch, so one
        // failing listener does not stop the others.
        int size = _statusListeners.size();
        for(int index = 0; index < size; index++)
        {
            try
            {
                ((ILampComponentListener)_statusListeners.get(index)).processCoolDownCounterEvent(evt);
            }
            catch (RuntimeException ex)
            {
                logger.error("coolDownCounterEvent(LampComponentEvent) Exception: " + ex.getMessage());
            }
        }
    }

    public final void processLampPowerEvent(LampComponentEvent evt)
    {
        logger.debug("processLampPowerEvent(evt) called...");
        // Same delivery rules as the cool-down counter: size read once, and each listener's
        // failure is logged apart.
        int size = _statusListeners.size();
        for(int index = 0; index < size; index++)
        {
            try
            {
                ((ILampComponentListener)_statusListeners.get(index)).processLampPowerEvent(evt);
            }
            catch (RuntimeException ex)
            {
                logger.error("lampPowerEvent(LampComponentEvent) Exception: " + ex.getMessage());
            }
        }
    }

    public final void processLampTimeEvent(LampComponentEvent evt)
    {
        logger.debug("processLampTimeEvent(evt) called...");
        // Same per-listener delivery; the event carries the lamp hours.
        int size = _statusListeners.size();
        for(int index = 0; index < size; index++)
        {
            try
            {
            ((ILampComponentListener)_statusListeners.get(index)).processLampTimeEvent(evt);
            }
            catch (RuntimeException ex)
            {
                logger.error("lampTimeEvent(LampComponentEvent) Exception: " + ex.getMessage());
            }
        }
    }

    public final void processWarmUpCounterEvent(LampComponentEvent evt)
    {
        logger.debug("processWarmUpCounterEvent(evt) called...");
        // Same per-listener delivery; the event carries the remaining warm-up count.
        int size = _statusListeners.size();
        for(int index = 0; index < size; index++)
        {
            try
            {
            ((ILampComponentListener)_statusListeners.get(index)).processWarmUpCounterEvent(evt);
            }
            catch (RuntimeException ex)
            {
                logger.error("warmUpCounterEvent(LampComponentEvent) Exception: " + ex.getMessage());
            }
        }
    }

    /**
     * Sends the current power state and then the lamp hours as two separate events, each sent even
     * if unchanged; an exception stops the rest, so a failure in the first skips the second.
     */
    public void refresh()
    {
        logger.debug("refresh() called...");
        try
        {
            // The power state and lamp hours are read through abstraction, so they match what the
            // getters return.
            LampComponentEvent event = (LampComponentEvent) this._lampComponentEventObjectPool.borrowObject(this.getModule(), this.abstraction.getLampPower(),this.index);
            this.processLampPowerEvent(event);
            this._lampComponentEventObjectPool.returnObject(event);

            event = (LampComponentEvent) this._lampComponentEventObjectPool.borrowObject(this.getModule(), this.abstraction.getLampTime(),this.index);
            this.processLampTimeEvent(event);
            this._lampComponentEventObjectPool.returnObject(event);
        }
        catch(Exception ex)
        {
           logger.error("refresh Exception: " + ex.getMessage());
        }
    }

    public void reinitialize()
    {
        this.logger.debug("reinitialize() called...");
        // The timer is cancelled first, so a pending callback cannot write a counter after the
        // reset below.
        if (this.isTimerActive())
        {
            logger.debug("called reintialized, cancelling timer");
            this.getTimer().cancel();
        }
        this._powerState = PowerState.INVALID;

        // With these markers startWarmingUpOrCoolingDown refuses to start until updateCoolDownTime
        // or updateWarmUpTime gives a positive length.
        this._coolDownTime = Integer.MIN_VALUE;
        this._warmUpTime = Integer.MIN_VALUE;
        // Counter notification is switched off again, so after a reset countdown ticks send no
        // events until updateCounterNotification turns it back on.
        this._counterNotification = false;
        this._lampTime = Integer.MIN_VALUE;

        this._timeCoolDownRemaining = Integer.MIN_VALUE;
        this._timeWarmUpRemaining = Integer.MIN_VALUE;
    }

    public final void removeLampComponentListener(ILampComponentListener lstnr)
    {
        logger.debug("removeLampComponentListener(lstnr) called...");
        // Vector.remove takes out only the first matching entry, so a listener added twice stays
        // registered once.
        if (!_statusListeners.remove(lstnr))
        {
            logger.error("Unable to unregister LampComponent listener for Duet module");
        }
    }

    public void setCoolDownTime(int time)
    {
        logger.debug("setCoolDownTime(", String.valueOf(time), ") called...");
    }

    public void setCounterNotificationOn(boolean state)
    {
        logger.debug("setCounterNotificationOn(", String.valueOf(state), ") called...");
    }



    public void setLampPower(PowerState ps)
    {
        logger.debug("setLampPower(", ps.getName(), ") called...");
    }

    public void setLampTime(int hours)
    {
        logger.debug("setLampTime(", String.valueOf(hours), ") called...");
    }

    public void setPowerStateList(List PowerStateList)
    {
        logger.debug("setPowerStateList(", StringUtils.listToDelminatedString(PowerStateList), ") called...");
        // The list is stored as given, not copied; cycleLampPower reads it on each call.
        _powerStateList = PowerStateList;
    }

    public void setWarmUpTime(int time)
    {
        logger.debug("setWarmUpTime(", String.valueOf(time), ") called...");
    }

    /**
     * Only one countdown runs at a time: a start while the timer is active is logged and ignored,
     * not queued and not restarted.
     */
    public void startWarmingUpOrCoolingDown(boolean cooldown)
    {
        logger.debug("startWarmingUpOrCoolingDown(", String.valueOf(cooldown), ") called...");
        // A zero, negative or unknown length for the chosen direction is refused here before any
        // timer is made.
        if ((abstraction.getCoolDownTime()<=0) && cooldown)
        {
            logger.error("startWarmingUpOrCoolingDown failed since CoolDownTime is ", String.valueOf(abstraction.getCoolDownTime()), " is out of range.");
        }
        else if ((abstraction.getWarmUpTime()<=0) && !cooldown)
        {
            logger.error("startWarmingUpOrCoolingDown failed since WarmUpTime is ", String.valueOf(abstraction.getWarmUpTime()), " is out of range.");
        }
        else if (isTimerActive())
        {
            logger.error("startWarmingUpOrCoolingDown failed since timer is already active");
        }
        else
        {
            setTimer(cooldown);
        }
    }

    public void updateCoolDownTime(int seconds)
    {
        logger.debug("updateCoolDownTime(", String.valueOf(seconds), ") called...");
        // Stored without checks; a value of zero or less makes later starts of a cool-down fail.
        this._coolDownTime = seconds;
    }

    public void updateCounterNotification(boolean state)
    {
        logger.debug("updateCounterNotification(", String.valueOf(state), ") called...");
        // Read on each timer callback, so switching it during a countdown takes effect at the next
        // tick.
        _counterNotification = state;
    }

    public void updateLampTime(int LampHours)
    {
        logger.debug("updateLampTime(", String.valueOf(LampHours), ") called...");
        // Listeners hear only real changes; since the stored value starts at Integer.MIN_VALUE,
        // the first real hours value is always reported.
        if (_lampTime != LampHours)
        {
            _lampTime = LampHours;
            try
            {
                // The new lamp hours go out with this component's index.
                LampComponentEvent event = (LampComponentEvent) this._lampComponentEventObjectPool.borrowObject(this.getModule(), this._lampTime,this.index);
                this.processLampTimeEvent(event);
                this._lampComponentEventObjectPool.returnObject(event);
            }
            catch(Exception ex)
            {
                logger.error("refresh Exception: " + ex.getMessage());
            }
        }
    }

    /**
     * The log call reads ps.getName() before the lock, so a null state throws there and never
     * reaches the comparison.
     */
    public void updatePowerState(PowerState ps)
    {
        logger.debug("updatePowerState(", ps.getName(), ") called...");
        // Listeners hear of a power change only when the state really differs; repeating the same
        // state sends no event.
        // The check, the update and the event delivery run under this component's own lock, so
        // concurrent callers are handled one at a time.
        synchronized(this)
        {
            if (!_powerState.equals(ps))
            {
                _powerState = ps;
                try
                {
                    // The stored state is set before the event goes out, so a listener that calls
                    // getLampPower during delivery sees the new state.
                    LampComponentEvent event = (LampComponentEvent) this._lampComponentEventObjectPool.borrowObject(this.getModule(), this._powerState,this.index);
                    this.processLampPowerEvent(event);
                    this._lampComponentEventObjectPool.returnObject(event);
                }
                catch(Exception ex)
                {
                    logger.error("refresh Exception: " + ex.getMessage());
                }
            }
        }
    }

    public void updateWarmUpTime(int seconds)
    {
        logger.debug("updateWarmUpTime(", String.valueOf(seconds), ") called...");
        // Stored without checks; a value of zero or less makes later starts of a warm-up fail.
        _warmUpTime = seconds;
    }
}
