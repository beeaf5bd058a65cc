/*
 * State of one VideoWall component behind a device class. The update methods store what the module
 * reports and hand each change to the owning component's process method (which the device class
 * passes on once its data is initialized) and so to the registered listeners, as a
 * VideoWallComponentEvent carrying this component's index. Set commands change no state and report
 * nothing here: a module overrides them to drive the device, and reports its replies through the
 * update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.Size;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoWallComponentImpl implements IVideoWallComponent2
{
	/** The component that owns this one; events go through its process methods. */
	protected IVideoWallComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private boolean m_snapToGrid;
	private String m_videoWallConfiguration;
	private Size m_videoWallGrid;
	private Size m_videoWallSize;

	public VideoWallComponentImpl(IVideoWallComponent caller)
	{
		this(caller, 1);
	}

	public VideoWallComponentImpl(IVideoWallComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addVideoWallComponentListener(IVideoWallComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IVideoWallComponent2 getVideoWallComponent(int index)
	{
		return (IVideoWallComponent2) m_caller;
	}

	public int getVideoWallComponentCount()
	{
		return 1;
	}

	public int getVideoWallComponentIndex()
	{
		return m_index;
	}

	public String getVideoWallConfiguration()
	{
		return m_videoWallConfiguration;
	}

	public Size getVideoWallGrid()
	{
		return m_videoWallGrid;
	}

	public Size getVideoWallSize()
	{
		return m_videoWallSize;
	}

	public boolean isSnapToGrid()
	{
		return m_snapToGrid;
	}

	public void processVideoWallConfigurationEvent(VideoWallComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IVideoWallComponentListener) it.next()).processVideoWallConfigurationEvent(event);
	}

	public void processVideoWallConfigurationListEvent(VideoWallComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IVideoWallComponentListener) it.next()).processVideoWallConfigurationListEvent(event);
	}

	public String[] queryVideoWallConfigurationList()
	{
		return null;
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeVideoWallComponentListener(IVideoWallComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void saveVideoWallConfiguration(String config)
	{
	}

	public void setVideoWallConfiguration(String config)
	{
	}

	public void updateSnapToGrid(boolean go)
	{
		m_snapToGrid = go;
	}

	public void updateVideoWallConfiguration(String config)
	{
		m_videoWallConfiguration = config;
		fireVideoWallConfiguration(config);
	}

	public void updateWallGrid(Size size)
	{
		m_videoWallGrid = size;
	}

	public void updateWallSize(Size size)
	{
		m_videoWallSize = size;
	}

	/** Hands a VideoWallConfiguration change to the owning component, which passes it on to the listeners. */
	private void fireVideoWallConfiguration(Object value)
	{
		VideoWallComponentEvent evt = new VideoWallComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processVideoWallConfigurationEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		if (m_videoWallConfiguration != null)
			fireVideoWallConfiguration(m_videoWallConfiguration);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_snapToGrid = false;
		m_videoWallConfiguration = null;
		m_videoWallGrid = null;
		m_videoWallSize = null;
	}
}
