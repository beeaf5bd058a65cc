/*
 * One Receiver component behind a device class: it holds the registered listeners and this
 * component's index; the Receiver family reports no state through it, and it answers sub-component
 * lookups with the owning module.
 */
package com.evvato.duet.devicesdk.component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReceiverComponentImpl implements IReceiverComponent2
{
	/** The component that owns this one; events go through its process methods. */
	protected IReceiverComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();

	public ReceiverComponentImpl(IReceiverComponent caller)
	{
		this(caller, 1);
	}

	public ReceiverComponentImpl(IReceiverComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addReceiverComponentListener(IReceiverComponentListener l)
	{
		if (l != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(l);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IReceiverComponent2 getReceiverComponent(int componentIndex)
	{
		return (IReceiverComponent2) m_caller;
	}

	public int getReceiverComponentCount()
	{
		return 1;
	}

	public int getReceiverComponentIndex()
	{
		return m_index;
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
	}

	public void removeReceiverComponentListener(IReceiverComponentListener l)
	{
		m_listeners.remove(l);
	}

}
