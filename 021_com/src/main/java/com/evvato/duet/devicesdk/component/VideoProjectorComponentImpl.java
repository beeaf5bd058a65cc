/*
 * State of one VideoProjector component behind a device class. The update methods store what the
 * module reports and hand each change to the owning component's process method (which the device
 * class passes on once its data is initialized) and so to the registered listeners, as a
 * VideoProjectorComponentEvent carrying this component's index. Set commands change no state and
 * report nothing here: a module overrides them to drive the device, and reports its replies through
 * the update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoProjectorComponentImpl implements IVideoProjectorComponent2
{
	/** The component that owns this one; events go through its process methods. */
	protected IVideoProjectorComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private int m_projectorPreset;
	private int m_projectorPresetCount;

	public VideoProjectorComponentImpl(IVideoProjectorComponent caller)
	{
		this(caller, 1);
	}

	public VideoProjectorComponentImpl(IVideoProjectorComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addVideoProjectorComponentListener(IVideoProjectorComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public int getProjectorPreset()
	{
		return m_projectorPreset;
	}

	public int getProjectorPresetCount()
	{
		return m_projectorPresetCount;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IVideoProjectorComponent2 getVideoProjectorComponent(int i)
	{
		return (IVideoProjectorComponent2) m_caller;
	}

	public int getVideoProjectorComponentIndex()
	{
		return m_index;
	}

	public void nextProjectorPreset()
	{
	}

	public void previousProjectorPreset()
	{
	}

	public void processProjectorPresetEvent(VideoProjectorComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IVideoProjectorComponentListener) it.next()).processProjectorPresetEvent(event);
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeVideoProjectorComponentListener(IVideoProjectorComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setProjectorPreset(int newValue)
	{
	}

	public void updateProjectorPreset(int newValue)
	{
		m_projectorPreset = newValue;
		fireProjectorPreset(newValue);
	}

	public void updateProjectorPresetCount(int newValue)
	{
		m_projectorPresetCount = newValue;
	}

	/** Hands a ProjectorPreset change to the owning component, which passes it on to the listeners. */
	private void fireProjectorPreset(int value)
	{
		VideoProjectorComponentEvent evt = new VideoProjectorComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processProjectorPresetEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireProjectorPreset(m_projectorPreset);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_projectorPreset = 0;
		m_projectorPresetCount = 0;
	}
}
