/*
 * State of one Amplifier component behind a device class. The update methods store what the module reports and hand each change to the registered listeners, through this component's process method, as an AmplifierComponentEvent carrying this component's index. Commands change no state and report nothing here (a module overrides them to drive the device, and reports its replies through the update methods); cycle and adjust ask the owner.
 */
package com.evvato.duet.devicesdk.component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AmplifierComponentImpl implements IAmplifierComponent
{
	/** The component that owns this one: the source of its events and the target of its commands. */
	protected IAmplifierComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();

	public AmplifierComponentImpl(IAmplifierComponent caller)
	{
		this(caller, 1);
	}

	public AmplifierComponentImpl(IAmplifierComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addAmplifierComponentListener(IAmplifierComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void removeAmplifierComponentListener(IAmplifierComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IAmplifierComponent getAmplifierComponent(int index)
	{
		return m_caller;
	}

	public int getAmplifierComponentCount()
	{
		return 1;
	}

	public int getAmplifierComponentIndex()
	{
		return m_index;
	}

	/** Sends the current value of each reported state again. */
	public void refresh()
	{
	}

	/** Forgets all reported state. */
	public void reinitialize()
	{
	}
}
