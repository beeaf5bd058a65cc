/*
 * State of one RelayDevice component behind a device class. The update methods store what the
 * module reports and hand each change to the owning component's process method (which the device
 * class passes on once its data is initialized) and so to the registered listeners, as a
 * RelayDeviceComponentEvent carrying this component's index. Commands (set, cycle, adjust) change
 * no state and report nothing here: a module overrides them to drive the device, and its device's
 * replies come back through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.RelayState;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RelayDeviceComponentImpl implements IRelayDeviceComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IRelayDeviceComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/** The configured relay channels and the state of each, by channel number. */
	private final Map m_relayChannelState = new TreeMap();

	public RelayDeviceComponentImpl(IRelayDeviceComponent caller)
	{
		this(caller, 1);
	}

	public RelayDeviceComponentImpl(IRelayDeviceComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	/** Adds a channel in state INVALID; false when it is already configured. */
	public boolean addRelayChannel(int channel)
	{
		Integer key = Integer.valueOf(channel);
		if (m_relayChannelState.containsKey(key))
			return false;
		m_relayChannelState.put(key, RelayState.INVALID);
		fireRelayChannelCount();
		return true;
	}

	/** Adds each channel; false when any of them was already configured. */
	public boolean addRelayChannels(int[] channels)
	{
		boolean added = true;
		for (int i = 0; i < channels.length; i++)
			added &= addRelayChannel(channels[i]);
		return added;
	}

	public void addRelayDeviceComponentListener(IRelayDeviceComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public int getRelayChannelCount()
	{
		return m_relayChannelState.size();
	}

	/** The state of a configured channel, INVALID for any other. */
	public RelayState getRelayChannelState(int channel)
	{
		RelayState state = (RelayState) m_relayChannelState.get(Integer.valueOf(channel));
		return state == null ? RelayState.INVALID : state;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IRelayDeviceComponent getRelayDeviceComponent(int componentIndex)
	{
		return m_caller;
	}

	public int getRelayDeviceComponentCount()
	{
		return 1;
	}

	public int getRelayDeviceComponentIndex()
	{
		return m_index;
	}

	public void processRelayChannelCountEvent(RelayDeviceComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IRelayDeviceComponentListener) it.next()).processRelayChannelCountEvent(event);
	}

	public void processRelayChannelStateEvent(RelayDeviceComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IRelayDeviceComponentListener) it.next()).processRelayChannelStateEvent(event);
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeRelayChannel(int channel)
	{
		if (m_relayChannelState.remove(Integer.valueOf(channel)) != null)
			fireRelayChannelCount();
	}

	public void removeRelayDeviceComponentListener(IRelayDeviceComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	/** Configures channels 1 to count, keeping the state of those already there. */
	public void setRelayChannelCount(int count)
	{
		Map channels = new TreeMap();
		for (int channel = 1; channel <= count; channel++)
		{
			Object state = m_relayChannelState.get(Integer.valueOf(channel));
			channels.put(Integer.valueOf(channel), state == null ? RelayState.INVALID : state);
		}
		m_relayChannelState.clear();
		m_relayChannelState.putAll(channels);
		fireRelayChannelCount();
	}

	public void setRelayChannelState(int channel, RelayState state)
	{
	}

	/** Stores the state of a configured channel and hands it on as an event. */
	public void updateRelayChannelState(int channel, RelayState state)
	{
		Integer key = Integer.valueOf(channel);
		if (m_relayChannelState.containsKey(key))
		{
			m_relayChannelState.put(key, state);
			fireRelayChannelState(channel, state);
		}
	}

	/** Hands the channel count to the owning component, which passes it on to the listeners. */
	private void fireRelayChannelCount()
	{
		RelayDeviceComponentEvent evt = new RelayDeviceComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(getRelayChannelCount());
		evt.setCount(getRelayChannelCount());
		m_caller.processRelayChannelCountEvent(evt);
	}

	/** Hands a channel's state to the owning component, which passes it on to the listeners. */
	private void fireRelayChannelState(int channel, RelayState state)
	{
		RelayDeviceComponentEvent evt = new RelayDeviceComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setState(state);
		evt.setChannel(channel);
		m_caller.processRelayChannelStateEvent(evt);
	}

	/** Sends the channel count and the state of each channel again. */
	private void refreshState()
	{
		fireRelayChannelCount();
		for (Iterator it = new TreeMap(m_relayChannelState).entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			fireRelayChannelState(((Integer) entry.getKey()).intValue(), (RelayState) entry.getValue());
		}
	}

	/** Keeps the configured channels, with their states back to INVALID. */
	private void resetState()
	{
		for (Iterator it = m_relayChannelState.entrySet().iterator(); it.hasNext();)
			((Map.Entry) it.next()).setValue(RelayState.INVALID);
	}
}
