/*
 * State of one AudioConferencer component behind a device class. The update methods store what the module reports and hand each change to the registered listeners, through this component's process method, as an AudioConferencerComponentEvent carrying this component's index. Commands change no state and report nothing here (a module overrides them to drive the device, and reports its replies through the update methods); cycle and adjust ask the owner.
 */
package com.evvato.duet.devicesdk.component;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioConferencerComponentImpl implements IAudioConferencerComponent
{
	/** The component that owns this one: the source of its events and the target of its commands. */
	protected IAudioConferencerComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	protected boolean m_privacyOn;

	public AudioConferencerComponentImpl(IAudioConferencerComponent caller)
	{
		this(caller, 1);
	}

	public AudioConferencerComponentImpl(IAudioConferencerComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	/** A new event from this component, its index set. */
	protected AudioConferencerComponentEvent newEvent()
	{
		AudioConferencerComponentEvent evt = new AudioConferencerComponentEvent(m_caller);
		evt.setIndex(m_index);
		return evt;
	}

	public void addAudioConferencerComponentListener(IAudioConferencerComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** Asks the owner for the opposite of the present state. */
	public void cyclePrivacy()
	{
		m_caller.setPrivacyOn(!isPrivacyOn());
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IAudioConferencerComponent getAudioConferencerComponent(int index)
	{
		return m_caller;
	}

	public int getAudioConferencerComponentCount()
	{
		return 1;
	}

	public boolean isPrivacyOn()
	{
		return m_privacyOn;
	}

	public void processPrivacyEvent(AudioConferencerComponentEvent evt)
	{
		m_privacyOn = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IAudioConferencerComponentListener) it.next()).processPrivacyEvent(evt);
	}

	public void removeAudioConferencerComponentListener(IAudioConferencerComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setPrivacyOn(boolean value)
	{
	}

	/** The device module carries this out; nothing is sent from here. */
	public void train()
	{
	}

	public void updatePrivacyOn(boolean value)
	{
		AudioConferencerComponentEvent evt = newEvent();
		evt.setValue(value);
		processPrivacyEvent(evt);
	}

	public int getAudioConferencerComponentIndex()
	{
		return m_index;
	}

	/** Sends the current value of each reported state again. */
	public void refresh()
	{
		updatePrivacyOn(m_privacyOn);
	}

	/** Forgets all reported state. */
	public void reinitialize()
	{
		m_privacyOn = false;
	}
}
