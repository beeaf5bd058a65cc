/*
 * State of one VideoProcessor component behind a device class. The update methods store what the
 * module reports and hand each change to the owning component's process method (which the device
 * class passes on once its data is initialized) and so to the registered listeners, as a
 * VideoProcessorComponentEvent carrying this component's index. Set commands change no state and
 * report nothing here: a module overrides them to drive the device, and reports its replies through
 * the update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoProcessorComponentImpl implements IVideoProcessorComponent3
{
	/** The component that owns this one; events go through its process methods. */
	protected IVideoProcessorComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private int m_videoProcessorPreset;
	private int m_videoProcessorPresetCount;

	public VideoProcessorComponentImpl(IVideoProcessorComponent caller)
	{
		this(caller, 1);
	}

	public VideoProcessorComponentImpl(IVideoProcessorComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addVideoProcessorComponentListener(IVideoProcessorComponentListener vpcl)
	{
		if (vpcl != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(vpcl);
	}

	public void cycleVideoProcessorPreset()
	{
		if (getVideoProcessorPresetCount() > 0)
			m_caller.setVideoProcessorPreset(getVideoProcessorPreset() % getVideoProcessorPresetCount() + 1);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IVideoProcessorComponent3 getVideoProcessorComponent(int index)
	{
		return (IVideoProcessorComponent3) m_caller;
	}

	public int getVideoProcessorComponentCount()
	{
		return 1;
	}

	public int getVideoProcessorComponentIndex()
	{
		return m_index;
	}

	public int getVideoProcessorPreset()
	{
		return m_videoProcessorPreset;
	}

	public int getVideoProcessorPresetCount()
	{
		return m_videoProcessorPresetCount;
	}

	public void processVideoProcessorPresetEvent(VideoProcessorComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IVideoProcessorComponentListener) it.next()).processVideoProcessorPresetEvent(event);
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeVideoProcessorComponentListener(IVideoProcessorComponentListener vpcl)
	{
		m_listeners.remove(vpcl);
	}

	public void saveVideoProcessorPreset(int videoProcessorPreset)
	{
	}

	public void setVideoProcessorPreset(int videoProcessorPreset)
	{
	}

	public void updateVideoProcessorPreset(int preset)
	{
		m_videoProcessorPreset = preset;
		fireVideoProcessorPreset(preset);
	}

	public void updateVideoProcessorPresetCount(int videoProcessorPresetCount)
	{
		m_videoProcessorPresetCount = videoProcessorPresetCount;
	}

	/** Hands a VideoProcessorPreset change to the owning component, which passes it on to the listeners. */
	private void fireVideoProcessorPreset(int value)
	{
		VideoProcessorComponentEvent evt = new VideoProcessorComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processVideoProcessorPresetEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireVideoProcessorPreset(m_videoProcessorPreset);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_videoProcessorPreset = 0;
		m_videoProcessorPresetCount = 0;
	}
}
