/*
 * State of one Gain component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a GainComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.LevelRamp;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GainComponentImpl implements IGainComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IGainComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private int m_gain;
	private boolean m_gainMuteOn;
	private LevelRamp m_gainRamp;

	public GainComponentImpl(IGainComponent caller)
	{
		this(caller, 1);
	}

	public GainComponentImpl(IGainComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addGainComponentListener(IGainComponentListener componentListener)
	{
		if (componentListener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(componentListener);
	}

	public void adjustGain(int offset)
	{
		m_caller.setGain(m_gain + offset);
	}

	public void cycleGainMute()
	{
		m_caller.setGainMuteOn(!m_gainMuteOn);
	}

	public int getGain()
	{
		return m_gain;
	}

	public IGainComponent getGainComponent(int gainComponentIndex)
	{
		return m_caller;
	}

	public int getGainComponentCount()
	{
		return 1;
	}

	public int getGainComponentIndex()
	{
		return m_index;
	}

	public LevelRamp getGainRamp()
	{
		return m_gainRamp;
	}

	public boolean isGainMuteOn()
	{
		return m_gainMuteOn;
	}

	public void processGainEvent(GainComponentEvent ge)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IGainComponentListener)
				((IGainComponentListener) l).processGainEvent(ge);
		}
	}

	public void processGainMuteEvent(GainComponentEvent ge)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IGainComponentListener)
				((IGainComponentListener) l).processGainMuteEvent(ge);
		}
	}

	public void processGainRampEvent(GainComponentEvent ge)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IGainComponentListener)
				((IGainComponentListener) l).processGainRampEvent(ge);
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

	public void removeGainComponentListener(IGainComponentListener componentListener)
	{
		m_listeners.remove(componentListener);
	}

	public void setGain(int level)
	{
	}

	public void setGainMuteOn(boolean muteOn)
	{
	}

	public void setGainRamp(LevelRamp ramp)
	{
	}

	public void updateGain(int gain)
	{
		m_gain = gain;
		fireGain(m_index, gain);
	}

	public void updateGainMute(boolean muteOn)
	{
		m_gainMuteOn = muteOn;
		fireGainMute(m_index, muteOn);
	}

	public void updateLevelRamp(LevelRamp ramp)
	{
		m_gainRamp = ramp;
		fireGainRamp(m_index, ramp);
	}

	/** Hands a Gain change to the owning component, which passes it on to the listeners. */
	private void fireGain(int index, int value)
	{
		GainComponentEvent evt = new GainComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processGainEvent(evt);
	}

	/** Hands a GainMute change to the owning component, which passes it on to the listeners. */
	private void fireGainMute(int index, boolean value)
	{
		GainComponentEvent evt = new GainComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processGainMuteEvent(evt);
	}

	/** Hands a GainRamp change to the owning component, which passes it on to the listeners. */
	private void fireGainRamp(int index, Object value)
	{
		GainComponentEvent evt = new GainComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processGainRampEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireGain(m_index, m_gain);
		fireGainMute(m_index, m_gainMuteOn);
		fireGainRamp(m_index, m_gainRamp);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_gain = 0;
		m_gainMuteOn = false;
		m_gainRamp = null;
	}
}
