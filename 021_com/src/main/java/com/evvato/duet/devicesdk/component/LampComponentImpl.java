/*
 * State of one Lamp component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a LampComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.util.Timer;
import com.evvato.duet.util.TimerListener;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LampComponentImpl implements ILampComponent2, TimerListener
{
	/** The component that owns this one; events go through its process methods. */
	protected ILampComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private int m_coolDownCounter;
	private int m_coolDownTime;
	private boolean m_counterNotificationOn;
	private PowerState m_lampPower = PowerState.INVALID;
	private int m_lampTime;
	private List m_powerStateList;
	private int m_warmUpCounter;
	private int m_warmUpTime;
	private boolean m_warmingUpCoolingDown;
	/** Counts down a warm-up or cool-down, once a second; null when none runs. */
	private Timer m_timer;
	private boolean m_warmingUp;

	public LampComponentImpl(ILampComponent caller)
	{
		this(caller, 1);
	}

	public LampComponentImpl(ILampComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addLampComponentListener(ILampComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void cancelWarmingUpOrCoolingDown()
	{
		if (m_timer != null)
			m_timer.cancel();
		m_timer = null;
		m_warmUpCounter = 0;
		m_coolDownCounter = 0;
	}

	public void cycleLampPower()
	{
		m_caller.setLampPower(PowerState.ON.equals(m_lampPower) ? PowerState.OFF : PowerState.ON);
	}

	public void dispose()
	{
		cancelWarmingUpOrCoolingDown();
		m_listeners.clear();
	}

	public int getCoolDownCounter()
	{
		return m_coolDownCounter;
	}

	public int getCoolDownTime()
	{
		return m_coolDownTime;
	}

	public ILampComponent getLampComponent(int index)
	{
		return m_caller;
	}

	public int getLampComponentCount()
	{
		return 1;
	}

	public int getLampComponentIndex()
	{
		return m_index;
	}

	public PowerState getLampPower()
	{
		return m_lampPower;
	}

	public int getLampTime()
	{
		return m_lampTime;
	}

	public List getPowerStateList()
	{
		return m_powerStateList;
	}

	public int getWarmUpCounter()
	{
		return m_warmUpCounter;
	}

	public int getWarmUpTime()
	{
		return m_warmUpTime;
	}

	public void handleTimerEvent(Timer timer)
	{
		int left = m_warmingUp ? --m_warmUpCounter : --m_coolDownCounter;
		if (m_counterNotificationOn)
		{
			if (m_warmingUp)
				fireWarmUpCounter(m_index, left);
			else
				fireCoolDownCounter(m_index, left);
		}
		if (left <= 0)
		{
			// The count ends through this component, whose countdown ran (a module's own lamp
			// component resolves the lamp state, then ends its transition), then the module's own.
			onTimerExpired();
			cancelWarmingUpOrCoolingDown();
			if (m_caller != this)
				m_caller.onTimerExpired();
		}
	}

	/**
	 * The power a device reports, for a module whose own lamp counts: a change from off or on
	 * starts the warm-up or cool-down count where one is set and gives null while it counts (the
	 * module's onTimerExpired reports its end); otherwise it gives the power to report.
	 */
	public PowerState reportedPower(boolean on)
	{
		PowerState now = getLampPower();
		if (LampPowerStatus.WARMING_UP.equals(now) || LampPowerStatus.COOLING_DOWN.equals(now))
			return null;
		if ((on ? m_warmUpTime : m_coolDownTime) > 0 && (on ? PowerState.OFF : PowerState.ON).equals(now))
		{
			startWarmingUpOrCoolingDown(!on);
			updatePowerState(on ? LampPowerStatus.WARMING_UP : LampPowerStatus.COOLING_DOWN);
			return null;
		}
		return on ? PowerState.ON : PowerState.OFF;
	}

	public boolean isCounterNotificationOn()
	{
		return m_counterNotificationOn;
	}

	public void onTimerExpired()
	{
		// The end of a warm-up or cool-down; a module's component resolves the lamp state here.
	}

	public void processCoolDownCounterEvent(LampComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILampComponentListener)
				((ILampComponentListener) l).processCoolDownCounterEvent(event);
		}
	}

	public void processLampPowerEvent(LampComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILampComponentListener)
				((ILampComponentListener) l).processLampPowerEvent(event);
		}
	}

	public void processLampTimeEvent(LampComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILampComponentListener)
				((ILampComponentListener) l).processLampTimeEvent(event);
		}
	}

	public void processWarmUpCounterEvent(LampComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILampComponentListener)
				((ILampComponentListener) l).processWarmUpCounterEvent(event);
		}
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeLampComponentListener(ILampComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setCoolDownTime(int minutes)
	{
		updateCoolDownTime(minutes);
	}

	public void setCounterNotificationOn(boolean enabled)
	{
		updateCounterNotification(enabled);
	}

	public void setLampPower(PowerState value)
	{
	}

	public void setLampTime(int minutes)
	{
	}

	public void setPowerStateList(List list)
	{
		m_powerStateList = list;
	}

	public void setWarmUpTime(int minutes)
	{
		updateWarmUpTime(minutes);
	}

	/** Starts the warm-up countdown, or the cool-down one when cooldown is true (as the modules call it). */
	public void startWarmingUpOrCoolingDown(boolean cooldown)
	{
		if (m_timer != null)
			m_timer.cancel();
		m_warmingUp = !cooldown;
		if (m_warmingUp)
			m_warmUpCounter = m_warmUpTime;
		else
			m_coolDownCounter = m_coolDownTime;
		m_timer = new Timer(this, 1000, -1, m_warmingUp ? "WarmUp" : "CoolDown");
		m_timer.start();
	}

	public void updateCoolDownTime(int value)
	{
		m_coolDownTime = value;
	}

	public void updateCounterNotification(boolean enabled)
	{
		m_counterNotificationOn = enabled;
	}

	public void updateLampTime(int value)
	{
		m_lampTime = value;
		fireLampTime(m_index, value);
	}

	public void updatePowerState(PowerState value)
	{
		m_lampPower = value;
		fireLampPower(m_index, value);
	}

	public void updateWarmUpTime(int value)
	{
		m_warmUpTime = value;
	}

	public void updateWarmingUpCoolingDown(boolean isWarming)
	{
		startWarmingUpOrCoolingDown(!isWarming);
	}

	/** Hands a CoolDownCounter change to the owning component, which passes it on to the listeners. */
	private void fireCoolDownCounter(int index, int value)
	{
		LampComponentEvent evt = new LampComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processCoolDownCounterEvent(evt);
	}

	/** Hands a LampPower change to the owning component, which passes it on to the listeners. */
	private void fireLampPower(int index, Object value)
	{
		LampComponentEvent evt = new LampComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processLampPowerEvent(evt);
	}

	/** Hands a LampTime change to the owning component, which passes it on to the listeners. */
	private void fireLampTime(int index, int value)
	{
		LampComponentEvent evt = new LampComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processLampTimeEvent(evt);
	}

	/** Hands a WarmUpCounter change to the owning component, which passes it on to the listeners. */
	private void fireWarmUpCounter(int index, int value)
	{
		LampComponentEvent evt = new LampComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processWarmUpCounterEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireLampPower(m_index, m_lampPower);
		fireLampTime(m_index, m_lampTime);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		if (m_timer != null)
			cancelWarmingUpOrCoolingDown();
		m_coolDownCounter = 0;
		m_coolDownTime = 0;
		m_counterNotificationOn = false;
		m_lampPower = PowerState.INVALID;
		m_lampTime = 0;
		m_powerStateList = null;
		m_warmUpCounter = 0;
		m_warmUpTime = 0;
		m_warmingUpCoolingDown = false;
	}
}
