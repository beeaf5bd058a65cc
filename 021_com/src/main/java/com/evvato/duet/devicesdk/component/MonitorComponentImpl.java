/*
 * State of one Monitor component behind a device class. It reports no events; its commands do nothing here until a module overrides them.
 */
package com.evvato.duet.devicesdk.component;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MonitorComponentImpl implements IMonitorComponent2
{
	/** The component that owns this one; events go through its process methods. */
	protected IMonitorComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();

	public MonitorComponentImpl(IMonitorComponent caller)
	{
		this(caller, 1);
	}

	public MonitorComponentImpl(IMonitorComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addMonitorComponentListener(IMonitorComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public IMonitorComponent2 getMonitorComponent(int i)
	{
		return (IMonitorComponent2) m_caller;
	}

	public int getMonitorComponentCount()
	{
		return 1;
	}

	public int getMonitorComponentIndex()
	{
		return m_index;
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
	}

	public void removeMonitorComponentListener(IMonitorComponentListener listener)
	{
		m_listeners.remove(listener);
	}
}
