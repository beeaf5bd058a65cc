/*
 * State of one AudioTape component behind a device class. The update methods store what the module reports and hand each change to the registered listeners, through this component's process method, as an AudioTapeComponentEvent carrying this component's index. Commands change no state and report nothing here (a module overrides them to drive the device, and reports its replies through the update methods); cycle and adjust ask the owner.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.MediaSide;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioTapeComponentImpl implements IAudioTapeComponent2
{
	/** The component that owns this one: the source of its events and the target of its commands. */
	protected IAudioTapeComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	protected boolean m_audioTapeRecordMute;
	protected MediaSide m_mediaSide;

	public AudioTapeComponentImpl(IAudioTapeComponent caller)
	{
		this(caller, 1);
	}

	public AudioTapeComponentImpl(IAudioTapeComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	/** A new event from this component, its index set. */
	protected AudioTapeComponentEvent newEvent()
	{
		AudioTapeComponentEvent evt = new AudioTapeComponentEvent(m_caller);
		evt.setIndex(m_index);
		return evt;
	}

	public void addAudioTapeComponentListener(IAudioTapeComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** Asks the owner for the opposite of the present state. */
	public void cycleAudioTapeRecordMute()
	{
		m_caller.setAudioTapeRecordMuteOn(!isAudioTapeRecordMuteOn());
	}

	/** Asks the owner for the other side of the tape. */
	public void cycleAudioTapeSide()
	{
		m_caller.setAudioTapeSide(MediaSide.A.equals(m_mediaSide) ? MediaSide.B : MediaSide.A);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IAudioTapeComponent getAudioTapeComponent(int index)
	{
		return m_caller;
	}

	public int getAudioTapeComponentCount()
	{
		return 1;
	}

	public MediaSide getAudioTapeSide()
	{
		return m_mediaSide;
	}

	public boolean isAudioTapeRecordMuteOn()
	{
		return m_audioTapeRecordMute;
	}

	public void processAudioTapeRecordMuteOnEvent(AudioTapeComponentEvent evt)
	{
		m_audioTapeRecordMute = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IAudioTapeComponentListener) it.next()).processAudioTapeRecordMuteOnEvent(evt);
	}

	public void processAudioTapeSideEvent(AudioTapeComponentEvent evt)
	{
		m_mediaSide = (MediaSide) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IAudioTapeComponentListener) it.next()).processAudioTapeSideEvent(evt);
	}

	public void removeAudioTapeComponentListener(IAudioTapeComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setAudioTapeRecordMuteOn(boolean value)
	{
	}

	public void setAudioTapeSide(MediaSide value)
	{
	}

	public void updateAudioTapeRecordMute(boolean value)
	{
		AudioTapeComponentEvent evt = newEvent();
		evt.setValue(value);
		processAudioTapeRecordMuteOnEvent(evt);
	}

	public void updateMediaSide(MediaSide value)
	{
		AudioTapeComponentEvent evt = newEvent();
		evt.setValue(value);
		processAudioTapeSideEvent(evt);
	}

	public int getAudioTapeComponentIndex()
	{
		return m_index;
	}

	/** The device module carries this out; nothing is sent from here. */
	public void reversePlay()
	{
	}

	/** Sends the current value of each reported state again. */
	public void refresh()
	{
		updateAudioTapeRecordMute(m_audioTapeRecordMute);
		if (m_mediaSide != null)
			updateMediaSide(m_mediaSide);
	}

	/** Forgets all reported state. */
	public void reinitialize()
	{
		m_audioTapeRecordMute = false;
		m_mediaSide = null;
	}
}
