/*
 * One TV component behind a device class: it holds the registered listeners and this component's
 * index; the TV family reports no state through it, and it answers sub-component lookups with the
 * owning module.
 */
package com.evvato.duet.devicesdk.component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TVComponentImpl implements ITVComponent2
{
	/** The component that owns this one; events go through its process methods. */
	protected ITVComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();

	public TVComponentImpl(ITVComponent caller)
	{
		this(caller, 1);
	}

	public TVComponentImpl(ITVComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addTVComponentListener(ITVComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public ITVComponent2 getTVComponent(int i)
	{
		return (ITVComponent2) m_caller;
	}

	public int getTVComponentCount()
	{
		return 1;
	}

	public int getTVComponentIndex()
	{
		return m_index;
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
	}

	public void removeTVComponentListener(ITVComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	/** Lets go of the registered listeners once the component is no longer used. */
	public void dispose()
	{
		m_listeners.clear();
	}
}
