/*
 * State of one Motor component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a MotorComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.MotorDirection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MotorComponentImpl implements IMotorComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IMotorComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private MotorDirection m_motorDirection;
	private int m_motorPosition;
	private int m_motorPreset;
	private int m_motorPresetCount;

	public MotorComponentImpl(IMotorComponent caller)
	{
		this(caller, 1);
	}

	public MotorComponentImpl(IMotorComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addMotorComponentListener(IMotorComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void cycleMotorPreset()
	{
	}

	public IMotorComponent getMotorComponent(int index)
	{
		return m_caller;
	}

	public int getMotorComponentCount()
	{
		return 1;
	}

	public int getMotorComponentIndex()
	{
		return m_index;
	}

	public MotorDirection getMotorDirection()
	{
		return m_motorDirection;
	}

	public int getMotorPosition()
	{
		return m_motorPosition;
	}

	public int getMotorPreset()
	{
		return m_motorPreset;
	}

	public int getMotorPresetCount()
	{
		return m_motorPresetCount;
	}

	public void processMotorDirectionEvent(MotorComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMotorComponentListener)
				((IMotorComponentListener) l).processMotorDirectionEvent(event);
		}
	}

	public void processMotorPositionEvent(MotorComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMotorComponentListener)
				((IMotorComponentListener) l).processMotorPositionEvent(event);
		}
	}

	public void processMotorPresetEvent(MotorComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMotorComponentListener)
				((IMotorComponentListener) l).processMotorPresetEvent(event);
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

	public void removeMotorComponentListener(IMotorComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setMotorDirection(MotorDirection direction)
	{
	}

	public void setMotorPosition(int position)
	{
	}

	public void setMotorPreset(int preset)
	{
	}

	public void updateMotorDirection(MotorDirection direction)
	{
		m_motorDirection = direction;
		fireMotorDirection(m_index, direction);
	}

	public void updateMotorPosition(int position)
	{
		m_motorPosition = position;
		fireMotorPosition(m_index, position);
	}

	public void updateMotorPreset(int index)
	{
		m_motorPreset = index;
		fireMotorPreset(m_index, index);
	}

	public void updateMotorPresetCount(int count)
	{
		m_motorPresetCount = count;
	}

	/** Hands a MotorDirection change to the owning component, which passes it on to the listeners. */
	private void fireMotorDirection(int index, Object value)
	{
		MotorComponentEvent evt = new MotorComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processMotorDirectionEvent(evt);
	}

	/** Hands a MotorPosition change to the owning component, which passes it on to the listeners. */
	private void fireMotorPosition(int index, int value)
	{
		MotorComponentEvent evt = new MotorComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processMotorPositionEvent(evt);
	}

	/** Hands a MotorPreset change to the owning component, which passes it on to the listeners. */
	private void fireMotorPreset(int index, int value)
	{
		MotorComponentEvent evt = new MotorComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processMotorPresetEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireMotorDirection(m_index, m_motorDirection);
		fireMotorPosition(m_index, m_motorPosition);
		fireMotorPreset(m_index, m_motorPreset);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_motorDirection = null;
		m_motorPosition = 0;
		m_motorPreset = 0;
		m_motorPresetCount = 0;
	}
}
