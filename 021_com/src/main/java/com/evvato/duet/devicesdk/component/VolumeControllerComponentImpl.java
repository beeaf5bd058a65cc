/*
 * One VolumeController component behind a device class: it holds the registered listeners and this
 * component's index; the VolumeController family reports no state through it, and it answers sub-
 * component lookups with the owning module.
 */
package com.evvato.duet.devicesdk.component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VolumeControllerComponentImpl implements IVolumeControllerComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IVolumeControllerComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();

	public VolumeControllerComponentImpl(IVolumeControllerComponent caller)
	{
		this(caller, 1);
	}

	public VolumeControllerComponentImpl(IVolumeControllerComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addVolumeControllerComponentListener(IVolumeControllerComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IVolumeControllerComponent getVolumeControllerComponent(int index)
	{
		return m_caller;
	}

	public int getVolumeControllerComponentCount()
	{
		return 1;
	}

	public int getVolumeControllerComponentIndex()
	{
		return m_index;
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
	}

	public void removeVolumeControllerComponentListener(IVolumeControllerComponentListener listener)
	{
		m_listeners.remove(listener);
	}

}
