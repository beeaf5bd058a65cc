/*
 * State of one Light component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a LightComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.LevelRamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LightComponentImpl implements ILightComponent2
{
	/** The component that owns this one; events go through its process methods. */
	protected ILightComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/** Addresses of the added components; component n has entry n - 1. */
	private final List m_addresses = new ArrayList();
	/** LightLevel, by int. */
	private final Map m_lightLevel = new HashMap();
	/** LightLevelRamp, by int. */
	private final Map m_lightLevelRamp = new HashMap();
	/** LightOn, by int. */
	private final Map m_lightOn = new HashMap();

	public LightComponentImpl(ILightComponent caller)
	{
		this(caller, 1);
	}

	public LightComponentImpl(ILightComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public boolean addLightComponent(int channel, String address)
	{
		if (address == null || m_addresses.contains(address))
			return false;
		m_addresses.add(address);
		fireLightComponentAdd(m_addresses.size(), address);
		return true;
	}

	public void addLightComponentListener(ILightComponentListener lcl)
	{
		if (lcl != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(lcl);
	}

	public void adjustLightLevel(int channel)
	{
		m_caller.setLightLevel((m_lightLevel.containsKey(m_index) ? ((Integer) m_lightLevel.get(m_index)).intValue() : 0) + channel);
	}

	public void adjustLightLevel(int level, int time)
	{
	}

	public void adjustLightLevel(int channel, int level, int time)
	{
	}

	public void cycleLight()
	{
		m_caller.setLightOn(!(m_lightOn.containsKey(m_index) ? ((Boolean) m_lightOn.get(m_index)).booleanValue() : false));
	}

	public void cycleLight(int channel)
	{
	}

	public String getLightAddress()
	{
		return getLightComponentAddress(m_index);
	}

	public ILightComponent getLightComponent(int channel)
	{
		return m_caller;
	}

	public String getLightComponentAddress(int channel)
	{
		return channel > 0 && channel <= m_addresses.size() ? (String) m_addresses.get(channel - 1) : null;
	}

	public int getLightComponentCount()
	{
		return m_addresses.size();
	}

	public int getLightComponentIndex()
	{
		return m_index;
	}

	public int getLightComponentIndex(String address)
	{
		return m_addresses.indexOf(address) + 1;
	}

	public int getLightLevel()
	{
		return (m_lightLevel.containsKey(m_index) ? ((Integer) m_lightLevel.get(m_index)).intValue() : 0);
	}

	public int getLightLevel(int channel)
	{
		return (m_lightLevel.containsKey(channel) ? ((Integer) m_lightLevel.get(channel)).intValue() : 0);
	}

	public LevelRamp getLightLevelRamp()
	{
		return (LevelRamp) m_lightLevelRamp.get(m_index);
	}

	public LevelRamp getLightLevelRamp(int channel)
	{
		return (LevelRamp) m_lightLevelRamp.get(channel);
	}

	public boolean isLightOn()
	{
		return (m_lightOn.containsKey(m_index) ? ((Boolean) m_lightOn.get(m_index)).booleanValue() : false);
	}

	public boolean isLightOn(int channel)
	{
		return (m_lightOn.containsKey(channel) ? ((Boolean) m_lightOn.get(channel)).booleanValue() : false);
	}

	public void processLightComponentAddEvent(LightComponentEvent lce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILightComponentListener)
				((ILightComponentListener) l).processLightComponentAddEvent(lce);
		}
	}

	public void processLightComponentRemoveEvent(LightComponentEvent lce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILightComponentListener)
				((ILightComponentListener) l).processLightComponentRemoveEvent(lce);
		}
	}

	public void processLightEvent(LightComponentEvent lce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILightComponentListener)
				((ILightComponentListener) l).processLightEvent(lce);
		}
	}

	public void processLightLevelEvent(LightComponentEvent lce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILightComponentListener)
				((ILightComponentListener) l).processLightLevelEvent(lce);
		}
	}

	public void processLightLevelRampEvent(LightComponentEvent lce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof ILightComponentListener)
				((ILightComponentListener) l).processLightLevelRampEvent(lce);
		}
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
		resetState();
	}

	public boolean removeLightComponent(int channel)
	{
		return channel > 0 && channel <= m_addresses.size() && removeLightComponent((String) m_addresses.get(channel - 1));
	}

	public boolean removeLightComponent(String address)
	{
		int i = m_addresses.indexOf(address);
		if (i < 0)
			return false;
		m_addresses.remove(i);
		fireLightComponentRemove(i + 1, address);
		return true;
	}

	public void removeLightComponentListener(ILightComponentListener lcl)
	{
		m_listeners.remove(lcl);
	}

	public void setLightLevel(int level)
	{
	}

	public void setLightLevel(int level, int time)
	{
	}

	public void setLightLevel(int channel, int level, int steps)
	{
	}

	public void setLightLevelRamp(LevelRamp lr)
	{
	}

	public void setLightLevelRamp(int channel, LevelRamp lr)
	{
	}

	public void setLightOn()
	{
	}

	public void setLightOn(boolean state)
	{
	}

	public void setLightOn(int channel)
	{
	}

	public void setLightOn(int channel, boolean state)
	{
	}

	public void updateLightLevel(int level)
	{
		m_lightLevel.put(m_index, level);
		fireLightLevel(m_index, level);
	}

	public void updateLightLevelRamp(LevelRamp lr)
	{
		m_lightLevelRamp.put(m_index, lr);
		fireLightLevelRamp(m_index, lr);
	}

	public void updateLightOn(boolean state)
	{
		m_lightOn.put(m_index, state);
		fireLight(m_index, state);
	}

	/** Hands a LightComponentAdd change to the owning component, which passes it on to the listeners. */
	private void fireLightComponentAdd(int index, Object value)
	{
		LightComponentEvent evt = new LightComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processLightComponentAddEvent(evt);
	}

	/** Hands a LightComponentRemove change to the owning component, which passes it on to the listeners. */
	private void fireLightComponentRemove(int index, Object value)
	{
		LightComponentEvent evt = new LightComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processLightComponentRemoveEvent(evt);
	}

	/** Hands a Light change to the owning component, which passes it on to the listeners. */
	private void fireLight(int index, boolean value)
	{
		LightComponentEvent evt = new LightComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processLightEvent(evt);
	}

	/** Hands a LightLevel change to the owning component, which passes it on to the listeners. */
	private void fireLightLevel(int index, int value)
	{
		LightComponentEvent evt = new LightComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processLightLevelEvent(evt);
	}

	/** Hands a LightLevelRamp change to the owning component, which passes it on to the listeners. */
	private void fireLightLevelRamp(int index, Object value)
	{
		LightComponentEvent evt = new LightComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processLightLevelRampEvent(evt);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_lightLevel.clear();
		m_lightLevelRamp.clear();
		m_lightOn.clear();
	}
}
