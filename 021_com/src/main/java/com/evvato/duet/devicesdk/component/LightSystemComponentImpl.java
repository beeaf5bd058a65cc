/*
 * State of one LightSystem component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a LightSystemComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.LightState;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LightSystemComponentImpl implements ILightSystemComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected ILightSystemComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/** Addresses of the added components; component n has entry n - 1. */
	private final List m_addresses = new ArrayList();
	/** LightLevel, by String. */
	private final Map m_lightLevel = new HashMap();
	/** LightLevelRamp, by String. */
	private final Map m_lightLevelRamp = new HashMap();
	/** LightOn, by String. */
	private final Map m_lightOn = new HashMap();
	/** LightState, by String. */
	private final Map m_lightState = new HashMap();
	/** Time, by String. */
	private final Map m_time = new HashMap();

	public LightSystemComponentImpl(ILightSystemComponent caller)
	{
		this(caller, 1);
	}

	public LightSystemComponentImpl(ILightSystemComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public boolean addLightSystemComponent(int channel, String address)
	{
		if (address == null || m_addresses.contains(address))
			return false;
		m_addresses.add(address);
		fireAddLightSystemComponent(m_addresses.size(), address);
		return true;
	}

	public void addLightSystemComponentListener(ILightSystemComponentListener lce)
	{
		if (lce != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(lce);
	}

	public void cycleLight(String address)
	{
	}

	public int getLightLevel(String address)
	{
		return (m_lightLevel.containsKey(address) ? ((Integer) m_lightLevel.get(address)).intValue() : 0);
	}

	public ILightSystemComponent getLightSystemComponent(int index)
	{
		return m_caller;
	}

	public String getLightSystemComponentAddress(int channel)
	{
		return channel > 0 && channel <= m_addresses.size() ? (String) m_addresses.get(channel - 1) : null;
	}

	public int getLightSystemComponentCount()
	{
		return m_addresses.size();
	}

	public int getLightSystemComponentIndex(String address)
	{
		return m_addresses.indexOf(address) + 1;
	}

	public boolean isLightOn(String address)
	{
		return (m_lightOn.containsKey(address) ? ((Boolean) m_lightOn.get(address)).booleanValue() : false);
	}

	public void processAddLightSystemComponentEvent(LightSystemComponentEvent asce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILightSystemComponentListener)
				((ILightSystemComponentListener) l).processAddLightSystemComponentEvent(asce);
		}
	}

	public void processLightLevelEvent(LightSystemComponentEvent lce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILightSystemComponentListener)
				((ILightSystemComponentListener) l).processLightLevelEvent(lce);
		}
	}

	public void processLightLevelRampEvent(LightSystemComponentEvent lce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILightSystemComponentListener)
				((ILightSystemComponentListener) l).processLightLevelRampEvent(lce);
		}
	}

	public void processLightStateEvent(LightSystemComponentEvent lce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILightSystemComponentListener)
				((ILightSystemComponentListener) l).processLightStateEvent(lce);
		}
	}

	public void processRemoveLightSystemComponentEvent(LightSystemComponentEvent asce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILightSystemComponentListener)
				((ILightSystemComponentListener) l).processRemoveLightSystemComponentEvent(asce);
		}
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
		resetState();
	}

	public boolean removeLightSystemComponent(int channel)
	{
		return channel > 0 && channel <= m_addresses.size() && removeLightSystemComponent((String) m_addresses.get(channel - 1));
	}

	public boolean removeLightSystemComponent(String address)
	{
		int i = m_addresses.indexOf(address);
		if (i < 0)
			return false;
		m_addresses.remove(i);
		fireRemoveLightSystemComponent(i + 1, address);
		return true;
	}

	public void removeLightSystemComponentListener(ILightSystemComponentListener lce)
	{
		m_listeners.remove(lce);
	}

	public void setLight(String address, LightState ls)
	{
	}

	public void setLightLevel(String address, int level)
	{
	}

	public void setLightLevel(String address, int level, int time)
	{
	}

	public void setLightLevelRamp(String address, LevelRamp lr)
	{
	}

	public void setLightOff(String address)
	{
		m_caller.setLight(address, LightState.OFF);
	}

	public void setLightOn(String address)
	{
		m_caller.setLight(address, LightState.ON);
	}

	public void updateLightLevel(String address, int level)
	{
		m_lightLevel.put(address, level);
		fireLightLevel(address, level, 0);
	}

	public void updateLightLevel(String address, int level, int time)
	{
		m_lightLevel.put(address, level);
		m_time.put(address, time);
		fireLightLevel(address, level, time);
	}

	public void updateLightLevelRamp(String address, LevelRamp ramp)
	{
		m_lightLevelRamp.put(address, ramp);
		fireLightLevelRamp(address, ramp);
	}

	public void updateLightState(String address, LightState ls)
	{
		m_lightState.put(address, ls);
		m_lightOn.put(address, Boolean.valueOf(LightState.ON.equals(ls)));
		fireLightState(address, ls);
	}

	/** Hands a AddLightSystemComponent change to the owning component, which passes it on to the listeners. */
	private void fireAddLightSystemComponent(int index, Object value)
	{
		LightSystemComponentEvent evt = new LightSystemComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processAddLightSystemComponentEvent(evt);
	}

	/** Hands a LightLevel change to the owning component, which passes it on to the listeners. */
	private void fireLightLevel(String address, int value, int time)
	{
		LightSystemComponentEvent evt = new LightSystemComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		evt.setInterval(time);
		evt.setAddress(address);
		m_caller.processLightLevelEvent(evt);
	}

	/** Hands a LightLevelRamp change to the owning component, which passes it on to the listeners. */
	private void fireLightLevelRamp(String address, Object value)
	{
		LightSystemComponentEvent evt = new LightSystemComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		evt.setAddress(address);
		m_caller.processLightLevelRampEvent(evt);
	}

	/** Hands a LightState change to the owning component, which passes it on to the listeners. */
	private void fireLightState(String address, Object value)
	{
		LightSystemComponentEvent evt = new LightSystemComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		evt.setAddress(address);
		m_caller.processLightStateEvent(evt);
	}

	/** Hands a RemoveLightSystemComponent change to the owning component, which passes it on to the listeners. */
	private void fireRemoveLightSystemComponent(int index, Object value)
	{
		LightSystemComponentEvent evt = new LightSystemComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processRemoveLightSystemComponentEvent(evt);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_lightLevel.clear();
		m_lightLevelRamp.clear();
		m_lightOn.clear();
		m_lightState.clear();
		m_time.clear();
	}
}
