/*
 * State of one DiscTransport component behind a device class. The update methods store what the module reports and hand each change to the registered listeners, through this component's process method, as a DiscTransportComponentEvent carrying this component's index. Commands change no state and report nothing here (a module overrides them to drive the device, and reports its replies through the update methods); cycle and adjust ask the owner.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.TrackInfo;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscTransportComponentImpl implements IDiscTransportComponent2, IDiscTransportComponentListener
{
	/** The component that owns this one: the source of its events and the target of its commands. */
	protected IDiscTransportComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	protected DiscTransport m_discTransport = DiscTransport.INVALID;
	protected MediaTime m_trackCounter;
	protected boolean m_trackCounterNotification;
	protected TrackInfo m_trackInfo = TrackInfo.INVALID;
	protected Properties m_trackProperties;

	public DiscTransportComponentImpl(IDiscTransportComponent caller)
	{
		this(caller, 1);
	}

	public DiscTransportComponentImpl(IDiscTransportComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	/** The owning component, which passes this component's events on to the listeners (this one when the owner takes none). */
	private IDiscTransportComponentListener owner()
	{
		return m_caller instanceof IDiscTransportComponentListener ? (IDiscTransportComponentListener) m_caller : this;
	}

	/** A new event from this component, its index set. */
	protected DiscTransportComponentEvent newEvent()
	{
		DiscTransportComponentEvent evt = new DiscTransportComponentEvent(m_caller);
		evt.setIndex(m_index);
		return evt;
	}

	public MediaTime getTrackCounter()
	{
		return m_trackCounter;
	}

	public void addDiscTransportComponentListener(IDiscTransportComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void removeDiscTransportComponentListener(IDiscTransportComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	/** The device module carries this out; nothing is sent from here. */
	public void cycleScanSpeed()
	{
	}

	public DiscTransport getDiscTransport()
	{
		return m_discTransport;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IDiscTransportComponent getDiscTransportComponent(int index)
	{
		return m_caller;
	}

	public int getDiscTransportComponentCount()
	{
		return 1;
	}

	public TrackInfo getTrackInfo()
	{
		return m_trackInfo;
	}

	public boolean isTrackCounterNotificationOn()
	{
		return m_trackCounterNotification;
	}

	public void processDiscTransportEvent(DiscTransportComponentEvent evt)
	{
		m_discTransport = (DiscTransport) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDiscTransportComponentListener) it.next()).processDiscTransportEvent(evt);
	}

	public void processTrackCounterEvent(DiscTransportComponentEvent evt)
	{
		m_trackCounter = (MediaTime) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDiscTransportComponentListener) it.next()).processTrackCounterEvent(evt);
	}

	public void processTrackInfoEvent(DiscTransportComponentEvent evt)
	{
		m_trackInfo = (TrackInfo) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDiscTransportComponentListener) it.next()).processTrackInfoEvent(evt);
	}

	public void processTrackPropertiesEvent(DiscTransportComponentEvent evt)
	{
		m_trackProperties = (Properties) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDiscTransportComponentListener) it.next()).processTrackPropertiesEvent(evt);
	}

	/** The device module carries this out; nothing is sent from here. */
	public boolean queryTrackProperties()
	{
		return false;
	}

	public void setDiscTransport(DiscTransport value)
	{
	}

	/** The device module carries this out; nothing is sent from here. */
	public void setPlayPosition(MediaTime position)
	{
	}

	public void setTrackCounterNotificationOn(boolean value)
	{
		updateTrackCounterNotification(value);
	}

	public void updateDiscTransport(DiscTransport value)
	{
		DiscTransportComponentEvent evt = newEvent();
		evt.setValue(value);
		m_discTransport = value;
		owner().processDiscTransportEvent(evt);
	}

	public void updateTrackCounter(MediaTime value)
	{
		DiscTransportComponentEvent evt = newEvent();
		evt.setValue(value);
		m_trackCounter = value;
		owner().processTrackCounterEvent(evt);
	}

	public void updateTrackCounterNotification(boolean value)
	{
		m_trackCounterNotification = value;
	}

	public void updateTrackInfo(TrackInfo value)
	{
		DiscTransportComponentEvent evt = newEvent();
		evt.setValue(value);
		m_trackInfo = value;
		owner().processTrackInfoEvent(evt);
	}

	public int getDiscTransportComponentIndex()
	{
		return m_index;
	}

	/** The device module carries this out; nothing is sent from here. */
	public boolean queryTrackProperty(String key)
	{
		return false;
	}

	/** The keys of the last reported properties. */
	public String[] getTrackPropertyKeys()
	{
		return m_trackProperties == null ? new String[0] : (String[]) m_trackProperties.keySet().toArray(new String[0]);
	}

	/** Sends the current value of each reported state again. */
	public void refresh()
	{
		if (m_discTransport != null)
			updateDiscTransport(m_discTransport);
		if (m_trackCounter != null)
			updateTrackCounter(m_trackCounter);
		if (m_trackInfo != null)
			updateTrackInfo(m_trackInfo);
	}

	/** Forgets all reported state. */
	public void reinitialize()
	{
		m_discTransport = DiscTransport.INVALID;
		m_trackCounter = null;
		m_trackCounterNotification = false;
		m_trackInfo = TrackInfo.INVALID;
		m_trackProperties = null;
	}

	public void processScanSpeedEvent(DiscTransportComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDiscTransportComponentListener) it.next()).processScanSpeedEvent(evt);
	}
}
