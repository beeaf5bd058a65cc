/*
 * State of one MultiWindow component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a MultiWindowComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiWindowComponentImpl implements IMultiWindowComponent3
{
	/** The component that owns this one; events go through its process methods. */
	protected IMultiWindowComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private int m_multiWindowPreset;
	private int m_multiWindowPresetCount;

	public MultiWindowComponentImpl(IMultiWindowComponent caller)
	{
		this(caller, 1);
	}

	public MultiWindowComponentImpl(IMultiWindowComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addMultiWindowComponentListener(IMultiWindowComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void cycleMultiWindowPreset()
	{
	}

	public IMultiWindowComponent3 getMultiWindowComponent(int index)
	{
		return (IMultiWindowComponent3) m_caller;
	}

	public int getMultiWindowComponentCount()
	{
		return 1;
	}

	public int getMultiWindowComponentIndex()
	{
		return m_index;
	}

	public int getMultiWindowPreset()
	{
		return m_multiWindowPreset;
	}

	public int getMultiWindowPresetCount()
	{
		return m_multiWindowPresetCount;
	}

	public void processMultiWindowPresetEvent(MultiWindowComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMultiWindowComponentListener)
				((IMultiWindowComponentListener) l).processMultiWindowPresetEvent(event);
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

	public void removeMultiWindowComponentListener(IMultiWindowComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void saveMultiWindowPreset(int preset)
	{
	}

	public void setMultiWindowPreset(int preset)
	{
	}

	public void updateMultiWindowPreset(int index)
	{
		m_multiWindowPreset = index;
		fireMultiWindowPreset(m_index, index);
	}

	public void updatePresetCount(int count)
	{
		m_multiWindowPresetCount = count;
	}

	/** Hands a MultiWindowPreset change to the owning component, which passes it on to the listeners. */
	private void fireMultiWindowPreset(int index, int value)
	{
		MultiWindowComponentEvent evt = new MultiWindowComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processMultiWindowPresetEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireMultiWindowPreset(m_index, m_multiWindowPreset);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_multiWindowPreset = 0;
		m_multiWindowPresetCount = 0;
	}
}
