/*
 * State of one IODevice component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a IODeviceComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.IODirection;
import com.evvato.duet.devicesdk.type.IOSense;
import com.evvato.duet.devicesdk.type.IOState;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class IODeviceComponentImpl implements IIODeviceComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IIODeviceComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private int m_ioChannelCount;
	/** IOChannelDirection, by int. */
	private final Map m_ioChannelDirection = new HashMap();
	/** IOChannelInputSense, by int. */
	private final Map m_ioChannelInputSense = new HashMap();
	/** IOChannelState, by int. */
	private final Map m_ioChannelState = new HashMap();
	/** The channel codes added so far. */
	private final List m_ioChannels = new ArrayList();

	public IODeviceComponentImpl(IIODeviceComponent caller)
	{
		this(caller, 1);
	}

	public IODeviceComponentImpl(IIODeviceComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public boolean addIOChannel(int channelCode)
	{
		if (m_ioChannels.contains(channelCode))
			return false;
		m_ioChannels.add(channelCode);
		setIOChannelCount(m_ioChannels.size());
		return true;
	}

	public boolean addIOChannels(int[] channels)
	{
		boolean added = true;
		for (int i = 0; i < channels.length; i++)
			added &= addIOChannel(channels[i]);
		return added;
	}

	public void addIODeviceComponentListener(IIODeviceComponentListener l)
	{
		if (l != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(l);
	}

	public int getIOChannelCount()
	{
		return m_ioChannelCount;
	}

	public IODirection getIOChannelDirection(int channel)
	{
		return (IODirection) m_ioChannelDirection.get(channel);
	}

	public IOSense getIOChannelInputSense(int channel)
	{
		return (IOSense) m_ioChannelInputSense.get(channel);
	}

	public IOState getIOChannelState(int channel)
	{
		return (IOState) m_ioChannelState.get(channel);
	}

	public IIODeviceComponent getIODeviceComponent(int compIndex)
	{
		return m_caller;
	}

	public int getIODeviceComponentCount()
	{
		return 1;
	}

	public int getIODeviceComponentIndex()
	{
		return m_index;
	}

	public void processIOChannelCountEvent(IODeviceComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IIODeviceComponentListener)
				((IIODeviceComponentListener) l).processIOChannelCountEvent(event);
		}
	}

	public void processIOChannelDirectionEvent(IODeviceComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IIODeviceComponentListener)
				((IIODeviceComponentListener) l).processIOChannelDirectionEvent(event);
		}
	}

	public void processIOChannelInputSenseEvent(IODeviceComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IIODeviceComponentListener)
				((IIODeviceComponentListener) l).processIOChannelInputSenseEvent(event);
		}
	}

	public void processIOChannelStateEvent(IODeviceComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IIODeviceComponentListener)
				((IIODeviceComponentListener) l).processIOChannelStateEvent(event);
		}
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeIOChannel(int channelCode)
	{
		if (m_ioChannels.remove((Integer) channelCode))
			setIOChannelCount(m_ioChannels.size());
	}

	public void removeIODeviceComponentListener(IIODeviceComponentListener l)
	{
		m_listeners.remove(l);
	}

	public void setIOChannelCount(int count)
	{
		m_ioChannelCount = count;
		IODeviceComponentEvent evt = new IODeviceComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(count);
		evt.setCount(count);
		m_caller.processIOChannelCountEvent(evt);
	}

	public void setIOChannelDirection(int channel, IODirection direction)
	{
	}

	public void setIOChannelInputSense(int channel, IOSense sense)
	{
	}

	public void setIOChannelState(int channel, IOState state)
	{
	}

	public void updateIOChannelDirection(int channel, IODirection channelDirection)
	{
		m_ioChannelDirection.put(channel, channelDirection);
		fireIOChannelDirection(channel, channelDirection);
	}

	public void updateIOChannelInputSense(int channel, IOSense channelInputSense)
	{
		m_ioChannelInputSense.put(channel, channelInputSense);
		fireIOChannelInputSense(channel, channelInputSense);
	}

	public void updateIOChannelState(int channel, IOState stateData)
	{
		m_ioChannelState.put(channel, stateData);
		fireIOChannelState(channel, stateData);
	}

	/** Hands a IOChannelDirection change to the owning component, which passes it on to the listeners. */
	private void fireIOChannelDirection(int index, Object value)
	{
		IODeviceComponentEvent evt = new IODeviceComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		evt.setChannel(index);
		m_caller.processIOChannelDirectionEvent(evt);
	}

	/** Hands a IOChannelInputSense change to the owning component, which passes it on to the listeners. */
	private void fireIOChannelInputSense(int index, Object value)
	{
		IODeviceComponentEvent evt = new IODeviceComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		evt.setChannel(index);
		m_caller.processIOChannelInputSenseEvent(evt);
	}

	/** Hands a IOChannelState change to the owning component, which passes it on to the listeners. */
	private void fireIOChannelState(int index, Object value)
	{
		IODeviceComponentEvent evt = new IODeviceComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		evt.setChannel(index);
		m_caller.processIOChannelStateEvent(evt);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_ioChannelCount = 0;
		m_ioChannels.clear();
		m_ioChannelDirection.clear();
		m_ioChannelInputSense.clear();
		m_ioChannelState.clear();
	}
}
