/*
 * One Utility component behind a device class: it holds the registered listeners and this
 * component's index; the Utility family reports no state through it, and it answers sub-component
 * lookups with the owning module.
 */
package com.evvato.duet.devicesdk.component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UtilityComponentImpl implements IUtilityComponent2
{
	/** The component that owns this one; events go through its process methods. */
	protected IUtilityComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();

	public UtilityComponentImpl(IUtilityComponent caller)
	{
		this(caller, 1);
	}

	public UtilityComponentImpl(IUtilityComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addUtilityComponentListener(IUtilityComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IUtilityComponent2 getUtilityComponent(int index)
	{
		return (IUtilityComponent2) m_caller;
	}

	public int getUtilityComponentCount()
	{
		return 1;
	}

	public int getUtilityComponentIndex()
	{
		return m_index;
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
	}

	public void removeUtilityComponentListener(IUtilityComponentListener listener)
	{
		m_listeners.remove(listener);
	}

}
