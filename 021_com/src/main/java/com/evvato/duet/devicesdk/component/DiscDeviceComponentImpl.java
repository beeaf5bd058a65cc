/*
 * State of one DiscDevice component behind a device class. The update methods store what the module reports and hand each change to the registered listeners, through this component's process method, as a DiscDeviceComponentEvent carrying this component's index. Commands change no state and report nothing here (a module overrides them to drive the device, and reports its replies through the update methods); cycle and adjust ask the owner.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;
import com.evvato.duet.devicesdk.type.TitleInfo;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscDeviceComponentImpl implements IDiscDeviceComponent2
{
	/** The component that owns this one: the source of its events and the target of its commands. */
	protected IDiscDeviceComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	protected int m_discCapacity;
	protected List m_randomStateList;
	protected List m_repeatStateList;
	protected DiscInfo m_discInfo;
	protected RandomState m_randomState;
	protected RepeatState m_repeatState;
	protected MediaTime m_titleCounter;
	protected boolean m_titleCounterNotification;
	protected TitleInfo m_titleInfo = TitleInfo.INVALID;
	protected Properties m_discProperties;
	protected Properties m_titleProperties;

	public DiscDeviceComponentImpl(IDiscDeviceComponent caller)
	{
		this(caller, 1);
	}

	public DiscDeviceComponentImpl(IDiscDeviceComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	/** A new event from this component, its index set. */
	protected DiscDeviceComponentEvent newEvent()
	{
		DiscDeviceComponentEvent evt = new DiscDeviceComponentEvent(m_caller);
		evt.setIndex(m_index);
		return evt;
	}

	public void addDiscDeviceComponentListener(IDiscDeviceComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void removeDiscDeviceComponentListener(IDiscDeviceComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	/** Asks the owner for the value after the present one in the supported list, from the start again after the last. */
	public void cycleRandom()
	{
		List values = m_randomStateList;
		if (values != null && !values.isEmpty())
			m_caller.setRandomState((RandomState) values.get((values.indexOf(m_randomState) + 1) % values.size()));
	}

	/** Asks the owner for the value after the present one in the supported list, from the start again after the last. */
	public void cycleRepeat()
	{
		List values = m_repeatStateList;
		if (values != null && !values.isEmpty())
			m_caller.setRepeatState((RepeatState) values.get((values.indexOf(m_repeatState) + 1) % values.size()));
	}

	public int getDiscCapacity()
	{
		return m_discCapacity;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IDiscDeviceComponent getDiscDeviceComponent(int index)
	{
		return m_caller;
	}

	public int getDiscDeviceComponentCount()
	{
		return 1;
	}

	public DiscInfo getDiscInfo()
	{
		return m_discInfo;
	}

	public RandomState getRandomState()
	{
		return m_randomState;
	}

	public RepeatState getRepeatState()
	{
		return m_repeatState;
	}

	public TitleInfo getTitleInfo()
	{
		return m_titleInfo;
	}

	public MediaTime getTitleCounter()
	{
		return m_titleCounter;
	}

	public boolean isTitleCounterNotificationOn()
	{
		return m_titleCounterNotification;
	}

	/** The device module carries this out; nothing is sent from here. */
	public void nextDisc()
	{
	}

	/** The device module carries this out; nothing is sent from here. */
	public void previousDisc()
	{
	}

	public void processDiscInfoEvent(DiscDeviceComponentEvent evt)
	{
		m_discInfo = (DiscInfo) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDiscDeviceComponentListener) it.next()).processDiscInfoEvent(evt);
	}

	public void processDiscPropertiesEvent(DiscDeviceComponentEvent evt)
	{
		m_discProperties = (Properties) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDiscDeviceComponentListener) it.next()).processDiscPropertiesEvent(evt);
	}

	public void processRandomStateEvent(DiscDeviceComponentEvent evt)
	{
		m_randomState = (RandomState) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDiscDeviceComponentListener) it.next()).processRandomStateEvent(evt);
	}

	public void processRepeatStateEvent(DiscDeviceComponentEvent evt)
	{
		m_repeatState = (RepeatState) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDiscDeviceComponentListener) it.next()).processRepeatStateEvent(evt);
	}

	public void processTitleCounterEvent(DiscDeviceComponentEvent evt)
	{
		m_titleCounter = (MediaTime) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDiscDeviceComponentListener) it.next()).processTitleCounterEvent(evt);
	}

	public void processTitleInfoEvent(DiscDeviceComponentEvent evt)
	{
		m_titleInfo = (TitleInfo) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDiscDeviceComponentListener) it.next()).processTitleInfoEvent(evt);
	}

	public void processTitlePropertiesEvent(DiscDeviceComponentEvent evt)
	{
		m_titleProperties = (Properties) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDiscDeviceComponentListener) it.next()).processTitlePropertiesEvent(evt);
	}

	/** The device module carries this out; nothing is sent from here. */
	public boolean queryDiscProperties()
	{
		return false;
	}

	/** The device module carries this out; nothing is sent from here. */
	public boolean queryTitleProperties()
	{
		return false;
	}

	/** The device module carries this out; nothing is sent from here. */
	public void setDisc(int discIndex)
	{
	}

	/** The device module carries this out; nothing is sent from here. */
	public void setPlayPosition(int discIndex, MediaTime position)
	{
	}

	/** The device module carries this out; nothing is sent from here. */
	public void setPlayPosition(int discIndex, int titleIndex, MediaTime position)
	{
	}

	/** The device module carries this out; nothing is sent from here. */
	public void setPlayPosition(int discIndex, int titleIndex)
	{
	}

	/** The device module carries this out; nothing is sent from here. */
	public void setPlayPosition(int discIndex)
	{
	}

	public void setRandomState(RandomState value)
	{
	}

	public void setRepeatState(RepeatState value)
	{
	}

	public void setTitleCounterNotificationOn(boolean value)
	{
		updateTitleCounterNotification(value);
	}

	/** The device module carries this out; nothing is sent from here. */
	public void cycleDiscTray()
	{
	}

	public void setRandomStateList(List list)
	{
		m_randomStateList = list;
	}

	public void setRepeatStateList(List list)
	{
		m_repeatStateList = list;
	}

	public void updateDiscCapacity(int value)
	{
		m_discCapacity = value;
	}

	public void updateDiscInfo(DiscInfo value)
	{
		DiscDeviceComponentEvent evt = newEvent();
		evt.setValue(value);
		m_discInfo = value;
		m_caller.processDiscInfoEvent(evt);
	}

	public void updateRandomState(RandomState value)
	{
		DiscDeviceComponentEvent evt = newEvent();
		evt.setValue(value);
		m_randomState = value;
		m_caller.processRandomStateEvent(evt);
	}

	public void updateRepeatState(RepeatState value)
	{
		DiscDeviceComponentEvent evt = newEvent();
		evt.setValue(value);
		m_repeatState = value;
		m_caller.processRepeatStateEvent(evt);
	}

	public void updateTitleCounter(MediaTime value)
	{
		DiscDeviceComponentEvent evt = newEvent();
		evt.setValue(value);
		m_titleCounter = value;
		m_caller.processTitleCounterEvent(evt);
	}

	public void updateTitleCounterNotification(boolean value)
	{
		m_titleCounterNotification = value;
	}

	public void updateTitleInfo(TitleInfo value)
	{
		DiscDeviceComponentEvent evt = newEvent();
		evt.setValue(value);
		m_titleInfo = value;
		m_caller.processTitleInfoEvent(evt);
	}

	public int getDiscDeviceComponentIndex()
	{
		return m_index;
	}

	/** The keys of the last reported properties. */
	public String[] getDiscPropertyKeys()
	{
		return m_discProperties == null ? new String[0] : (String[]) m_discProperties.keySet().toArray(new String[0]);
	}

	/** The keys of the last reported properties. */
	public String[] getTitlePropertyKeys()
	{
		return m_titleProperties == null ? new String[0] : (String[]) m_titleProperties.keySet().toArray(new String[0]);
	}

	/** The device module carries this out; nothing is sent from here. */
	public boolean queryDiscProperty(String key)
	{
		return false;
	}

	/** The device module carries this out; nothing is sent from here. */
	public boolean queryTitleProperty(String key)
	{
		return false;
	}

	/** Sends the current value of each reported state again. */
	public void refresh()
	{
		if (m_discInfo != null)
			updateDiscInfo(m_discInfo);
		if (m_randomState != null)
			updateRandomState(m_randomState);
		if (m_repeatState != null)
			updateRepeatState(m_repeatState);
		if (m_titleCounter != null)
			updateTitleCounter(m_titleCounter);
		if (m_titleInfo != null)
			updateTitleInfo(m_titleInfo);
	}

	/** Forgets all reported state. */
	public void reinitialize()
	{
		m_discCapacity = 0;
		m_discInfo = null;
		m_randomState = null;
		m_repeatState = null;
		m_titleCounter = null;
		m_titleCounterNotification = false;
		m_titleInfo = TitleInfo.INVALID;
		m_discProperties = null;
		m_titleProperties = null;
	}
}
