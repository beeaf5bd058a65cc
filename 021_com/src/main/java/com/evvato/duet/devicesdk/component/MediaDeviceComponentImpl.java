/*
 * State of one MediaDevice component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a MediaDeviceComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.MediaDeviceSourceInfo;
import com.evvato.duet.devicesdk.type.MediaRecord;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaDeviceComponentImpl implements IMediaDeviceComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IMediaDeviceComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private boolean m_mediaDeviceCounterNotificationOn;
	private IDiscTransportComponent m_mediaDeviceDiscTransportComponent;
	private String[] m_mediaDevicePropertyKeys;
	private RandomState m_mediaDeviceRandomState;
	private RepeatState m_mediaDeviceRepeatState;
	private URL m_mediaDeviceSource;
	private MediaDeviceSourceInfo m_mediaDeviceSourceInfo;
	private List m_randomStateList;
	private List m_repeatStateList;
	private MediaTime m_titleCounter;

	public MediaDeviceComponentImpl(IMediaDeviceComponent caller)
	{
		this(caller, 1);
	}

	public MediaDeviceComponentImpl(IMediaDeviceComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addMediaDeviceComponentListener(IMediaDeviceComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void cycleMediaDeviceRandom()
	{
		m_caller.setMediaDeviceRandomState((RandomState) step(m_randomStateList, m_mediaDeviceRandomState, 1));
	}

	public void cycleMediaDeviceRepeat()
	{
		m_caller.setMediaDeviceRepeatState((RepeatState) step(m_repeatStateList, m_mediaDeviceRepeatState, 1));
	}

	public IMediaDeviceComponent getMediaDeviceComponent(int unique_id)
	{
		return m_caller;
	}

	public int getMediaDeviceComponentCount()
	{
		return 1;
	}

	public int getMediaDeviceComponentIndex()
	{
		return m_index;
	}

	public IDiscTransportComponent getMediaDeviceDiscTransportComponent()
	{
		return m_mediaDeviceDiscTransportComponent;
	}

	public String[] getMediaDevicePropertyKeys()
	{
		return m_mediaDevicePropertyKeys;
	}

	public RandomState getMediaDeviceRandomState()
	{
		return m_mediaDeviceRandomState;
	}

	public RepeatState getMediaDeviceRepeatState()
	{
		return m_mediaDeviceRepeatState;
	}

	public URL getMediaDeviceSource()
	{
		return m_mediaDeviceSource;
	}

	public MediaDeviceSourceInfo getMediaDeviceSourceInfo()
	{
		return m_mediaDeviceSourceInfo;
	}

	public boolean isMediaDeviceCounterNotificationOn()
	{
		return m_mediaDeviceCounterNotificationOn;
	}

	public void processMediaDeviceCounterEvent(MediaDeviceComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMediaDeviceComponentListener)
				((IMediaDeviceComponentListener) l).processMediaDeviceCounterEvent(event);
		}
	}

	public void processMediaDevicePropertiesEvent(MediaDeviceComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMediaDeviceComponentListener)
				((IMediaDeviceComponentListener) l).processMediaDevicePropertiesEvent(event);
		}
	}

	public void processMediaDeviceRandomStateEvent(MediaDeviceComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMediaDeviceComponentListener)
				((IMediaDeviceComponentListener) l).processMediaDeviceRandomStateEvent(event);
		}
	}

	public void processMediaDeviceRepeatStateEvent(MediaDeviceComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMediaDeviceComponentListener)
				((IMediaDeviceComponentListener) l).processMediaDeviceRepeatStateEvent(event);
		}
	}

	public void processMediaDeviceSourceInfoEvent(MediaDeviceComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMediaDeviceComponentListener)
				((IMediaDeviceComponentListener) l).processMediaDeviceSourceInfoEvent(event);
		}
	}

	public boolean queryMediaDeviceProperties()
	{
		return false;
	}

	public boolean queryMediaDeviceProperty(String media_device_property_key)
	{
		return false;
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeMediaDeviceComponentListener(IMediaDeviceComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setMediaDeviceCounterNotificationOn(boolean on_off)
	{
		updateMediaDeviceCounterNotification(on_off);
	}

	public void setMediaDeviceRandomState(RandomState random_state)
	{
	}

	public void setMediaDeviceRepeatState(RepeatState repeat_state)
	{
	}

	public void setMediaDeviceSource(MediaRecord media_record)
	{
	}

	public void setMediaDeviceSource(URL media_url)
	{
	}

	public void setPlayPosition(MediaRecord media_record)
	{
	}

	public void setRandomStateList(List random_state_list)
	{
		m_randomStateList = random_state_list;
	}

	public void setRepeatStateList(List repeat_state_list)
	{
		m_repeatStateList = repeat_state_list;
	}

	public void updateMediaDeviceCounterNotification(boolean counter_notification_on)
	{
		m_mediaDeviceCounterNotificationOn = counter_notification_on;
	}

	public void updateMediaDeviceDiscTransportComponent(IDiscTransportComponent disc_transport_component)
	{
		m_mediaDeviceDiscTransportComponent = disc_transport_component;
	}

	public void updateMediaDeviceSourceInfo(MediaDeviceSourceInfo source_info)
	{
		m_mediaDeviceSourceInfo = source_info;
		fireMediaDeviceSourceInfo(m_index, source_info);
	}

	public void updateRandomState(RandomState random_state)
	{
		m_mediaDeviceRandomState = random_state;
		fireMediaDeviceRandomState(m_index, random_state);
	}

	public void updateRepeatState(RepeatState repeat_state)
	{
		m_mediaDeviceRepeatState = repeat_state;
		fireMediaDeviceRepeatState(m_index, repeat_state);
	}

	public void updateTitleCounter(MediaTime media_time)
	{
		m_titleCounter = media_time;
		fireMediaDeviceCounter(m_index, media_time);
	}

	/** Hands a MediaDeviceCounter change to the owning component, which passes it on to the listeners. */
	private void fireMediaDeviceCounter(int index, Object value)
	{
		MediaDeviceComponentEvent evt = new MediaDeviceComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processMediaDeviceCounterEvent(evt);
	}

	/** Hands a MediaDeviceRandomState change to the owning component, which passes it on to the listeners. */
	private void fireMediaDeviceRandomState(int index, Object value)
	{
		MediaDeviceComponentEvent evt = new MediaDeviceComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processMediaDeviceRandomStateEvent(evt);
	}

	/** Hands a MediaDeviceRepeatState change to the owning component, which passes it on to the listeners. */
	private void fireMediaDeviceRepeatState(int index, Object value)
	{
		MediaDeviceComponentEvent evt = new MediaDeviceComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processMediaDeviceRepeatStateEvent(evt);
	}

	/** Hands a MediaDeviceSourceInfo change to the owning component, which passes it on to the listeners. */
	private void fireMediaDeviceSourceInfo(int index, Object value)
	{
		MediaDeviceComponentEvent evt = new MediaDeviceComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processMediaDeviceSourceInfoEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireMediaDeviceCounter(m_index, m_titleCounter);
		fireMediaDeviceRandomState(m_index, m_mediaDeviceRandomState);
		fireMediaDeviceRepeatState(m_index, m_mediaDeviceRepeatState);
		fireMediaDeviceSourceInfo(m_index, m_mediaDeviceSourceInfo);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_mediaDeviceCounterNotificationOn = false;
		m_mediaDeviceDiscTransportComponent = null;
		m_mediaDevicePropertyKeys = null;
		m_mediaDeviceRandomState = null;
		m_mediaDeviceRepeatState = null;
		m_mediaDeviceSource = null;
		m_mediaDeviceSourceInfo = null;
		m_titleCounter = null;
	}

	/** The value after (by 1) or before (by -1) current in list, wrapping around; the first one when current is not in it. */
	private static Object step(List list, Object current, int by)
	{
		if (list == null || list.isEmpty())
			return current;
		int i = list.indexOf(current);
		return list.get(i < 0 ? 0 : (i + by + list.size()) % list.size());
	}
}
