/*
 * State of one PoolSpa component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a PoolSpaComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.PoolSpaHeatState;
import com.evvato.duet.devicesdk.type.PoolSpaHeatStatus;
import com.evvato.duet.devicesdk.type.PoolSpaJetLevel;
import com.evvato.duet.devicesdk.type.TemperatureScale;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class PoolSpaComponentImpl implements IPoolSpaComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IPoolSpaComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private PoolSpaHeatState m_poolHeatState;
	private List m_poolHeatStateList;
	private PoolSpaHeatStatus m_poolHeatStatus;
	private boolean m_poolLightOn;
	private boolean m_poolPumpOn;
	private int m_poolRangeHigh;
	private int m_poolRangeLow;
	private int m_poolSetpoint;
	private int m_poolSetpointRangeHigh;
	private int m_poolSetpointRangeLow;
	/** PoolSpaAux, by int. */
	private final Map m_poolSpaAux = new HashMap();
	/** PoolSpaAuxOn, by int. */
	private final Map m_poolSpaAuxOn = new HashMap();
	private List m_poolSpaJetLevelList;
	private float m_poolSpaOutdoorTemperature;
	private TemperatureScale m_poolSpaTemperatureScale;
	private float m_poolTemperature;
	private boolean m_spaBlowerOn;
	private PoolSpaHeatState m_spaHeatState;
	private List m_spaHeatStateList;
	private PoolSpaHeatStatus m_spaHeatStatus;
	private PoolSpaJetLevel m_spaJets;
	private boolean m_spaLightOn;
	private boolean m_spaPumpOn;
	private int m_spaRangeHigh;
	private int m_spaRangeLow;
	private int m_spaSetpoint;
	private int m_spaSetpointRangeHigh;
	private int m_spaSetpointRangeLow;
	private float m_spaTemperature;
	/** On/off state of each aux output, by number. */
	private final auxMap m_aux = new auxMap();

	public PoolSpaComponentImpl(IPoolSpaComponent caller)
	{
		this(caller, 1);
	}

	public PoolSpaComponentImpl(IPoolSpaComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addPoolSpaAux(int auxNum, boolean updateAux)
	{
		m_aux.addAux(auxNum, updateAux);
	}

	public void addPoolSpaComponentListener(IPoolSpaComponentListener l)
	{
		if (l != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(l);
	}

	public void cyclePoolHeatState()
	{
		m_caller.setPoolHeatState((PoolSpaHeatState) step(m_poolHeatStateList, m_poolHeatState, 1));
	}

	public void cycleSpaHeatState()
	{
		m_caller.setSpaHeatState((PoolSpaHeatState) step(m_spaHeatStateList, m_spaHeatState, 1));
	}

	public void cycleSpaJets()
	{
		m_caller.setSpaJets((PoolSpaJetLevel) step(m_poolSpaJetLevelList, m_spaJets, 1));
	}

	public void decrementPoolSetpoint()
	{
		m_caller.setPoolSetpoint(m_poolSetpoint + -1);
	}

	public void decrementSpaSetpoint()
	{
		m_caller.setSpaSetpoint(m_spaSetpoint + -1);
	}

	public PoolSpaHeatState getPoolHeatState()
	{
		return m_poolHeatState;
	}

	public PoolSpaHeatStatus getPoolHeatStatus()
	{
		return m_poolHeatStatus;
	}

	public int getPoolSetpoint()
	{
		return m_poolSetpoint;
	}

	public int getPoolSetpointRangeHigh()
	{
		return m_poolSetpointRangeHigh;
	}

	public int getPoolSetpointRangeLow()
	{
		return m_poolSetpointRangeLow;
	}

	public IPoolSpaComponent getPoolSpaComponent(int componentNum)
	{
		return m_caller;
	}

	public int getPoolSpaComponentCount()
	{
		return 1;
	}

	public int getPoolSpaComponentIndex()
	{
		return m_index;
	}

	public float getPoolSpaOutdoorTemperature()
	{
		return m_poolSpaOutdoorTemperature;
	}

	public TemperatureScale getPoolSpaTemperatureScale()
	{
		return m_poolSpaTemperatureScale;
	}

	public float getPoolTemperature()
	{
		return m_poolTemperature;
	}

	public PoolSpaHeatState getSpaHeatState()
	{
		return m_spaHeatState;
	}

	public PoolSpaHeatStatus getSpaHeatStatus()
	{
		return m_spaHeatStatus;
	}

	public PoolSpaJetLevel getSpaJets()
	{
		return m_spaJets;
	}

	public int getSpaSetpoint()
	{
		return m_spaSetpoint;
	}

	public int getSpaSetpointRangeHigh()
	{
		return m_spaSetpointRangeHigh;
	}

	public int getSpaSetpointRangeLow()
	{
		return m_spaSetpointRangeLow;
	}

	public float getSpaTemperature()
	{
		return m_spaTemperature;
	}

	public void incrementPoolSetpoint()
	{
		m_caller.setPoolSetpoint(m_poolSetpoint + 1);
	}

	public void incrementSpaSetpoint()
	{
		m_caller.setSpaSetpoint(m_spaSetpoint + 1);
	}

	public boolean isPoolLightOn()
	{
		return m_poolLightOn;
	}

	public boolean isPoolPumpOn()
	{
		return m_poolPumpOn;
	}

	public boolean isPoolSpaAuxOn(int auxNum)
	{
		return m_aux.getAuxState(auxNum);
	}

	public boolean isSpaBlowerOn()
	{
		return m_spaBlowerOn;
	}

	public boolean isSpaLightOn()
	{
		return m_spaLightOn;
	}

	public boolean isSpaPumpOn()
	{
		return m_spaPumpOn;
	}

	public void processPoolHeatStateEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processPoolHeatStateEvent(e);
		}
	}

	public void processPoolHeatStatusEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processPoolHeatStatusEvent(e);
		}
	}

	public void processPoolLightOnEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processPoolLightOnEvent(e);
		}
	}

	public void processPoolPumpOnEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processPoolPumpOnEvent(e);
		}
	}

	public void processPoolSetpointEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processPoolSetpointEvent(e);
		}
	}

	public void processPoolSpaAuxOnEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processPoolSpaAuxOnEvent(e);
		}
	}

	public void processPoolSpaOutdoorTemperatureEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processPoolSpaOutdoorTemperatureEvent(e);
		}
	}

	public void processPoolSpaTemperatureScaleEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processPoolSpaTemperatureScaleEvent(e);
		}
	}

	public void processPoolTemperatureEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processPoolTemperatureEvent(e);
		}
	}

	public void processSpaBlowerOnEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processSpaBlowerOnEvent(e);
		}
	}

	public void processSpaHeatStateEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processSpaHeatStateEvent(e);
		}
	}

	public void processSpaHeatStatusEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processSpaHeatStatusEvent(e);
		}
	}

	public void processSpaJetsEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processSpaJetsEvent(e);
		}
	}

	public void processSpaLightOnEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processSpaLightOnEvent(e);
		}
	}

	public void processSpaPumpOnEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processSpaPumpOnEvent(e);
		}
	}

	public void processSpaSetpointEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processSpaSetpointEvent(e);
		}
	}

	public void processSpaTemperatureEvent(PoolSpaComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPoolSpaComponentListener)
				((IPoolSpaComponentListener) l).processSpaTemperatureEvent(e);
		}
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removePoolSpaAux(int auxNum)
	{
		m_aux.removeAux(auxNum);
	}

	public void removePoolSpaComponentListener(IPoolSpaComponentListener l)
	{
		m_listeners.remove(l);
	}

	public void setPoolHeatState(PoolSpaHeatState v)
	{
	}

	public void setPoolHeatStateList(List v)
	{
		m_poolHeatStateList = v;
	}

	public void setPoolLightOn(boolean v)
	{
	}

	public void setPoolPumpOn(boolean v)
	{
	}

	public void setPoolSetpoint(int v)
	{
	}

	public void setPoolSpaAuxOn(int auxNum, boolean v)
	{
	}

	public void setPoolSpaJetLevelList(List v)
	{
		m_poolSpaJetLevelList = v;
	}

	public void setPoolSpaTemperatureScale(TemperatureScale v)
	{
	}

	public void setSpaBlowerOn(boolean v)
	{
	}

	public void setSpaHeatState(PoolSpaHeatState v)
	{
	}

	public void setSpaHeatStateList(List v)
	{
		m_spaHeatStateList = v;
	}

	public void setSpaJets(PoolSpaJetLevel v)
	{
	}

	public void setSpaLightOn(boolean v)
	{
	}

	public void setSpaPumpOn(boolean v)
	{
	}

	public void setSpaSetpoint(int v)
	{
	}

	public void updatePoolHeatState(PoolSpaHeatState v)
	{
		m_poolHeatState = v;
		firePoolHeatState(m_index, v);
	}

	public void updatePoolHeatStatus(PoolSpaHeatStatus v)
	{
		m_poolHeatStatus = v;
		firePoolHeatStatus(m_index, v);
	}

	public void updatePoolLightOn(boolean v)
	{
		m_poolLightOn = v;
		firePoolLightOn(m_index, v);
	}

	public void updatePoolPumpOn(boolean v)
	{
		m_poolPumpOn = v;
		firePoolPumpOn(m_index, v);
	}

	public void updatePoolSetpoint(int v)
	{
		m_poolSetpoint = v;
		firePoolSetpoint(m_index, v);
	}

	public void updatePoolSetpointRange(int low, int high)
	{
		m_poolSetpointRangeLow = low;
		m_poolSetpointRangeHigh = high;
	}

	public void updatePoolSpaAux(int auxNum, boolean v)
	{
		m_aux.addAux(auxNum, v);
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(auxNum);
		evt.setAux(v);
		m_caller.processPoolSpaAuxOnEvent(evt);
	}

	public void updatePoolSpaJetLevel(PoolSpaJetLevel v)
	{
		m_spaJets = v;
		fireSpaJets(m_index, v);
	}

	public void updatePoolSpaOutdoorTemperature(float v)
	{
		m_poolSpaOutdoorTemperature = v;
		firePoolSpaOutdoorTemperature(m_index, v);
	}

	public void updatePoolSpaTemperatureScale(TemperatureScale v)
	{
		m_poolSpaTemperatureScale = v;
		firePoolSpaTemperatureScale(m_index, v);
	}

	public void updatePoolSpaTemperatureScale(TemperatureScale v, int poolRangeLow, int poolRangeHigh, int spaRangeLow, int spaRangeHigh)
	{
		m_poolSpaTemperatureScale = v;
		m_poolRangeLow = poolRangeLow;
		m_poolRangeHigh = poolRangeHigh;
		m_spaRangeLow = spaRangeLow;
		m_spaRangeHigh = spaRangeHigh;
		firePoolSpaTemperatureScale(m_index, v);
	}

	public void updatePoolTemperature(float v)
	{
		m_poolTemperature = v;
		firePoolTemperature(m_index, v);
	}

	public void updateSpaBlowerOn(boolean v)
	{
		m_spaBlowerOn = v;
		fireSpaBlowerOn(m_index, v);
	}

	public void updateSpaHeatState(PoolSpaHeatState v)
	{
		m_spaHeatState = v;
		fireSpaHeatState(m_index, v);
	}

	public void updateSpaHeatStatus(PoolSpaHeatStatus v)
	{
		m_spaHeatStatus = v;
		fireSpaHeatStatus(m_index, v);
	}

	public void updateSpaLightOn(boolean v)
	{
		m_spaLightOn = v;
		fireSpaLightOn(m_index, v);
	}

	public void updateSpaPumpOn(boolean v)
	{
		m_spaPumpOn = v;
		fireSpaPumpOn(m_index, v);
	}

	public void updateSpaSetpoint(int v)
	{
		m_spaSetpoint = v;
		fireSpaSetpoint(m_index, v);
	}

	public void updateSpaSetpointRange(int low, int high)
	{
		m_spaSetpointRangeLow = low;
		m_spaSetpointRangeHigh = high;
	}

	public void updateSpaTemperature(float v)
	{
		m_spaTemperature = v;
		fireSpaTemperature(m_index, v);
	}

	/** Hands a PoolHeatState change to the owning component, which passes it on to the listeners. */
	private void firePoolHeatState(int index, Object value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processPoolHeatStateEvent(evt);
	}

	/** Hands a PoolHeatStatus change to the owning component, which passes it on to the listeners. */
	private void firePoolHeatStatus(int index, Object value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processPoolHeatStatusEvent(evt);
	}

	/** Hands a PoolLightOn change to the owning component, which passes it on to the listeners. */
	private void firePoolLightOn(int index, boolean value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processPoolLightOnEvent(evt);
	}

	/** Hands a PoolPumpOn change to the owning component, which passes it on to the listeners. */
	private void firePoolPumpOn(int index, boolean value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processPoolPumpOnEvent(evt);
	}

	/** Hands a PoolSetpoint change to the owning component, which passes it on to the listeners. */
	private void firePoolSetpoint(int index, int value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processPoolSetpointEvent(evt);
	}

	/** Hands a PoolSpaAuxOn change to the owning component, which passes it on to the listeners. */
	private void firePoolSpaAuxOn(int index, boolean value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processPoolSpaAuxOnEvent(evt);
	}

	/** Hands a PoolSpaOutdoorTemperature change to the owning component, which passes it on to the listeners. */
	private void firePoolSpaOutdoorTemperature(int index, float value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processPoolSpaOutdoorTemperatureEvent(evt);
	}

	/** Hands a PoolSpaTemperatureScale change to the owning component, which passes it on to the listeners. */
	private void firePoolSpaTemperatureScale(int index, Object value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processPoolSpaTemperatureScaleEvent(evt);
	}

	/** Hands a PoolTemperature change to the owning component, which passes it on to the listeners. */
	private void firePoolTemperature(int index, float value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processPoolTemperatureEvent(evt);
	}

	/** Hands a SpaBlowerOn change to the owning component, which passes it on to the listeners. */
	private void fireSpaBlowerOn(int index, boolean value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processSpaBlowerOnEvent(evt);
	}

	/** Hands a SpaHeatState change to the owning component, which passes it on to the listeners. */
	private void fireSpaHeatState(int index, Object value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processSpaHeatStateEvent(evt);
	}

	/** Hands a SpaHeatStatus change to the owning component, which passes it on to the listeners. */
	private void fireSpaHeatStatus(int index, Object value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processSpaHeatStatusEvent(evt);
	}

	/** Hands a SpaJets change to the owning component, which passes it on to the listeners. */
	private void fireSpaJets(int index, Object value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processSpaJetsEvent(evt);
	}

	/** Hands a SpaLightOn change to the owning component, which passes it on to the listeners. */
	private void fireSpaLightOn(int index, boolean value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processSpaLightOnEvent(evt);
	}

	/** Hands a SpaPumpOn change to the owning component, which passes it on to the listeners. */
	private void fireSpaPumpOn(int index, boolean value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processSpaPumpOnEvent(evt);
	}

	/** Hands a SpaSetpoint change to the owning component, which passes it on to the listeners. */
	private void fireSpaSetpoint(int index, int value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processSpaSetpointEvent(evt);
	}

	/** Hands a SpaTemperature change to the owning component, which passes it on to the listeners. */
	private void fireSpaTemperature(int index, float value)
	{
		PoolSpaComponentEvent evt = new PoolSpaComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processSpaTemperatureEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		firePoolHeatState(m_index, m_poolHeatState);
		firePoolHeatStatus(m_index, m_poolHeatStatus);
		firePoolLightOn(m_index, m_poolLightOn);
		firePoolPumpOn(m_index, m_poolPumpOn);
		firePoolSetpoint(m_index, m_poolSetpoint);
		firePoolSpaOutdoorTemperature(m_index, m_poolSpaOutdoorTemperature);
		firePoolSpaTemperatureScale(m_index, m_poolSpaTemperatureScale);
		firePoolTemperature(m_index, m_poolTemperature);
		fireSpaBlowerOn(m_index, m_spaBlowerOn);
		fireSpaHeatState(m_index, m_spaHeatState);
		fireSpaHeatStatus(m_index, m_spaHeatStatus);
		fireSpaJets(m_index, m_spaJets);
		fireSpaLightOn(m_index, m_spaLightOn);
		fireSpaPumpOn(m_index, m_spaPumpOn);
		fireSpaSetpoint(m_index, m_spaSetpoint);
		fireSpaTemperature(m_index, m_spaTemperature);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_poolHeatState = null;
		m_poolHeatStatus = null;
		m_poolLightOn = false;
		m_poolPumpOn = false;
		m_poolRangeHigh = 0;
		m_poolRangeLow = 0;
		m_poolSetpoint = 0;
		m_poolSetpointRangeHigh = 0;
		m_poolSetpointRangeLow = 0;
		m_poolSpaAux.clear();
		m_poolSpaAuxOn.clear();
		m_aux.AUXDataMap.clear();
		m_poolSpaOutdoorTemperature = 0f;
		m_poolSpaTemperatureScale = null;
		m_poolTemperature = 0f;
		m_spaBlowerOn = false;
		m_spaHeatState = null;
		m_spaHeatStatus = null;
		m_spaJets = null;
		m_spaLightOn = false;
		m_spaPumpOn = false;
		m_spaRangeHigh = 0;
		m_spaRangeLow = 0;
		m_spaSetpoint = 0;
		m_spaSetpointRangeHigh = 0;
		m_spaSetpointRangeLow = 0;
		m_spaTemperature = 0f;
	}

	/** The value after (by 1) or before (by -1) current in list, wrapping around; the first one when current is not in it. */
	private static Object step(List list, Object current, int by)
	{
		if (list == null || list.isEmpty())
			return current;
		int i = list.indexOf(current);
		return list.get(i < 0 ? 0 : (i + by + list.size()) % list.size());
	}

	/*
	 * Keeps an on/off state for each aux number in a HashMap. The key is the number's decimal string,
	 * so aux 3 is stored under "3". Callers add, look up, remove and list entries by number; keyExist
	 * is the only method that takes the string key directly.
	 */
	class auxMap
	{
	  public auxMap() {
	    AUXDataMap = new HashMap();
	  }

	  public boolean keyExist(String key) {
	    boolean ky = false;
	    ky = AUXDataMap.containsKey(key);
	    return ky;
	  }

	  public boolean indexExist(int aux) {
	    String key = Integer.toString(aux);
	    return keyExist(key);
	  }

	  /**
	   * Adding an aux that already exists replaces its state; addAux(3, true) followed by addAux(3,
	   * false) leaves "3" mapped to false.
	   */
	  public void addAux(int aux, boolean state) {
	    String key = Integer.toString(aux);
	    if (keyExist(key))
	      AUXDataMap.remove(key);
	    auxState auxst = new auxState(state);
	    AUXDataMap.put(key, auxst);
	  }

	  /**
	   * An unknown aux returns false, the same as an aux stored as off. Use indexExist to tell the two
	   * cases apart.
	   */
	  public boolean getAuxState(int aux) {
	    String key = Integer.toString(aux);
	    boolean st = false;

	    if (keyExist(key)) {
	      auxState auxs = (auxState)AUXDataMap.get(key);
	      st = auxs.isState();
	    }
	    return st;
	  }

	  /**
	   * Returns true only when an entry was present and removed; removing an unknown aux changes
	   * nothing and returns false.
	   */
	  public boolean removeAux(int aux) {
	    boolean res = false;
	    String key = Integer.toString(aux);
	    if (keyExist(key)) {
	      AUXDataMap.remove(key);
	      res = true;
	    }
	    return res;
	  }

	  /**
	   * Returns the keys as Strings such as "3", not as numbers. The order is whatever the HashMap
	   * iterates, so it is neither insertion order nor numeric order.
	   */
	  public ArrayList getIndexList() {
	    ArrayList ky = new ArrayList();
	    Set set = AUXDataMap.entrySet();
	    Iterator i = set.iterator();
	    while (i.hasNext()) {
	      Map.Entry me = (Map.Entry)i.next();
	      ky.add((String)me.getKey());
	    }
	    return ky;
	  }

	  private Map AUXDataMap = null;

	  private class auxState
	  {
	    public auxState(boolean xstate)
	    {
	      m_state = xstate;
	    }

	    public boolean isState() {
	      return m_state;
	    }

	    private boolean m_state = false;
	  }
	}
}
