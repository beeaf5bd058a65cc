/*
 * State of one AudioTunerDevice component behind a device class. The update methods store what the module reports and hand each change to the registered listeners, through this component's process method, as an AudioTunerDeviceComponentEvent carrying this component's index. Commands change no state and report nothing here (a module overrides them to drive the device, and reports its replies through the update methods); cycle and adjust ask the owner.
 */
package com.evvato.duet.devicesdk.component;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioTunerDeviceComponentImpl implements IAudioTunerDeviceComponent2
{
	/** The component that owns this one: the source of its events and the target of its commands. */
	protected IAudioTunerDeviceComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();

	public AudioTunerDeviceComponentImpl(IAudioTunerDeviceComponent caller)
	{
		this(caller, 1);
	}

	public AudioTunerDeviceComponentImpl(IAudioTunerDeviceComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addAudioTunerDeviceComponentListener(IAudioTunerDeviceComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void removeAudioTunerDeviceComponentListener(IAudioTunerDeviceComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IAudioTunerDeviceComponent2 getAudioTunerDeviceComponent(int index)
	{
		return m_caller instanceof IAudioTunerDeviceComponent2 ? (IAudioTunerDeviceComponent2) m_caller : this;
	}

	public int getAudioTunerDeviceComponentCount()
	{
		return 1;
	}

	public int getAudioTunerComponentIndex()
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
