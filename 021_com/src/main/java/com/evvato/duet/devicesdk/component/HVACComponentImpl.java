/*
 * State of one HVAC component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a HVACComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.FanState;
import com.evvato.duet.devicesdk.type.HVACState;
import com.evvato.duet.devicesdk.type.HVACStatus;
import com.evvato.duet.devicesdk.type.HumidifyState;
import com.evvato.duet.devicesdk.type.HumidifyStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TemperatureScale;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HVACComponentImpl implements IHVACComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IHVACComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/** Addresses of the added components; component n has entry n - 1. */
	private final List m_addresses = new ArrayList();
	private int m_coolSetpoint;
	private int m_coolSetpointRangeHigh;
	private int m_coolSetpointRangeLow;
	private int m_dehumidifySetpoint;
	private FanState m_fanState;
	private List m_fanStateList;
	private PowerState m_fanStatus;
	private int m_heatSetpoint;
	private int m_heatSetpointRangeHigh;
	private int m_heatSetpointRangeLow;
	private boolean m_holdOn;
	private int m_humidifySetpoint;
	private HumidifyState m_humidifyState;
	private List m_humidifyStateList;
	private HumidifyStatus m_humidifyStatus;
	private HVACState m_hvacState;
	private List m_hvacStateList;
	private HVACStatus m_hvacStatus;
	private float m_indoorHumidity;
	private float m_indoorTemperature;
	private boolean m_lockOn;
	private float m_outdoorHumidity;
	private float m_outdoorTemperature;
	private TemperatureScale m_temperatureScale;

	public HVACComponentImpl(IHVACComponent caller)
	{
		this(caller, 1);
	}

	public HVACComponentImpl(IHVACComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
		resetState();
	}

	public boolean addHVACComponent(int channelID, String feedbackPort)
	{
		if (feedbackPort == null || m_addresses.contains(feedbackPort))
			return false;
		m_addresses.add(feedbackPort);
		fireHVACComponentAdd(m_addresses.size(), feedbackPort);
		return true;
	}

	public void addHVACComponentListener(IHVACComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void cycleFanState()
	{
		m_caller.setFanState((FanState) step(m_fanStateList, m_fanState, 1));
	}

	public void cycleHVACState()
	{
		m_caller.setHVACState((HVACState) step(m_hvacStateList, m_hvacState, 1));
	}

	public void cycleHumidifyState()
	{
		m_caller.setHumidifyState((HumidifyState) step(m_humidifyStateList, m_humidifyState, 1));
	}

	public void decrementCoolSetpoint()
	{
		m_caller.setCoolSetpoint(m_coolSetpoint + -1);
	}

	public void decrementDehumidifySetpoint()
	{
		m_caller.setDehumidifySetpoint(m_dehumidifySetpoint + -1);
	}

	public void decrementHeatSetpoint()
	{
		m_caller.setHeatSetpoint(m_heatSetpoint + -1);
	}

	public void decrementHumidifySetpoint()
	{
		m_caller.setHumidifySetpoint(m_humidifySetpoint + -1);
	}

	public int getCoolSetpoint()
	{
		return m_coolSetpoint;
	}

	public int getCoolSetpointRangeHigh()
	{
		return m_coolSetpointRangeHigh;
	}

	public int getCoolSetpointRangeLow()
	{
		return m_coolSetpointRangeLow;
	}

	public int getDehumidifySetpoint()
	{
		return m_dehumidifySetpoint;
	}

	public FanState getFanState()
	{
		return m_fanState;
	}

	public PowerState getFanStatus()
	{
		return m_fanStatus;
	}

	public String getHVACAddress()
	{
		return getHVACComponentAddress(m_index);
	}

	public IHVACComponent getHVACComponent(int compIndex)
	{
		return m_caller;
	}

	public String getHVACComponentAddress(int compIndex)
	{
		return compIndex > 0 && compIndex <= m_addresses.size() ? (String) m_addresses.get(compIndex - 1) : null;
	}

	public int getHVACComponentCount()
	{
		return m_addresses.size();
	}

	public int getHVACComponentIndex()
	{
		return m_index;
	}

	public int getHVACComponentIndex(String addressInfo)
	{
		return m_addresses.indexOf(addressInfo) + 1;
	}

	public HVACState getHVACState()
	{
		return m_hvacState;
	}

	public HVACStatus getHVACStatus()
	{
		return m_hvacStatus;
	}

	public int getHeatSetpoint()
	{
		return m_heatSetpoint;
	}

	public int getHeatSetpointRangeHigh()
	{
		return m_heatSetpointRangeHigh;
	}

	public int getHeatSetpointRangeLow()
	{
		return m_heatSetpointRangeLow;
	}

	public int getHumidifySetpoint()
	{
		return m_humidifySetpoint;
	}

	public HumidifyState getHumidifyState()
	{
		return m_humidifyState;
	}

	public HumidifyStatus getHumidifyStatus()
	{
		return m_humidifyStatus;
	}

	public float getIndoorHumidity()
	{
		return m_indoorHumidity;
	}

	public float getIndoorTemperature()
	{
		return m_indoorTemperature;
	}

	public float getOutdoorHumidity()
	{
		return m_outdoorHumidity;
	}

	public float getOutdoorTemperature()
	{
		return m_outdoorTemperature;
	}

	public TemperatureScale getTemperatureScale()
	{
		return m_temperatureScale;
	}

	public void incrementCoolSetpoint()
	{
		m_caller.setCoolSetpoint(m_coolSetpoint + 1);
	}

	public void incrementDehumidifySetpoint()
	{
		m_caller.setDehumidifySetpoint(m_dehumidifySetpoint + 1);
	}

	public void incrementHeatSetpoint()
	{
		m_caller.setHeatSetpoint(m_heatSetpoint + 1);
	}

	public void incrementHumidifySetpoint()
	{
		m_caller.setHumidifySetpoint(m_humidifySetpoint + 1);
	}

	public boolean isHoldOn()
	{
		return m_holdOn;
	}

	public boolean isLockOn()
	{
		return m_lockOn;
	}

	public void processCoolSetpointEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processCoolSetpointEvent(event);
		}
	}

	public void processDehumidifySetpointEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processDehumidifySetpointEvent(event);
		}
	}

	public void processFanStateEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processFanStateEvent(event);
		}
	}

	public void processFanStatusEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processFanStatusEvent(event);
		}
	}

	public void processHVACComponentAddEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processHVACComponentAddEvent(event);
		}
	}

	public void processHVACComponentRemoveEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processHVACComponentRemoveEvent(event);
		}
	}

	public void processHVACStateEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processHVACStateEvent(event);
		}
	}

	public void processHVACStatusEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processHVACStatusEvent(event);
		}
	}

	public void processHeatSetpointEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processHeatSetpointEvent(event);
		}
	}

	public void processHoldEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processHoldEvent(event);
		}
	}

	public void processHumidifySetpointEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processHumidifySetpointEvent(event);
		}
	}

	public void processHumidifyStateEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processHumidifyStateEvent(event);
		}
	}

	public void processHumidifyStatusEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processHumidifyStatusEvent(event);
		}
	}

	public void processIndoorHumidityEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processIndoorHumidityEvent(event);
		}
	}

	public void processIndoorTemperatureEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processIndoorTemperatureEvent(event);
		}
	}

	public void processLockEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processLockEvent(event);
		}
	}

	public void processOutdoorHumidityEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processOutdoorHumidityEvent(event);
		}
	}

	public void processOutdoorTemperatureEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processOutdoorTemperatureEvent(event);
		}
	}

	public void processTemperatureScaleEvent(HVACComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IHVACComponentListener)
				((IHVACComponentListener) l).processTemperatureScaleEvent(event);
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

	public boolean removeHVACComponent(int compIndex)
	{
		return compIndex > 0 && compIndex <= m_addresses.size() && removeHVACComponent((String) m_addresses.get(compIndex - 1));
	}

	public boolean removeHVACComponent(String addressInfo)
	{
		int i = m_addresses.indexOf(addressInfo);
		if (i < 0)
			return false;
		m_addresses.remove(i);
		fireHVACComponentRemove(i + 1, addressInfo);
		return true;
	}

	public void removeHVACComponentListener(IHVACComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setCoolSetpoint(int setting)
	{
	}

	public void setDehumidifySetpoint(int setting)
	{
	}

	public void setFanState(FanState setting)
	{
	}

	public void setFanStateList(List stateList)
	{
		m_fanStateList = stateList;
	}

	public void setHVACState(HVACState setting)
	{
	}

	public void setHVACStateList(List stateList)
	{
		m_hvacStateList = stateList;
	}

	public void setHeatSetpoint(int setting)
	{
	}

	public void setHoldOn(boolean onOff)
	{
	}

	public void setHumidifySetpoint(int setting)
	{
	}

	public void setHumidifyState(HumidifyState setting)
	{
	}

	public void setHumidifyStateList(List stateList)
	{
		m_humidifyStateList = stateList;
	}

	public void setLockOn(boolean onOff)
	{
	}

	public void setTemperatureScale(TemperatureScale setting)
	{
	}

	public void updateCoolSetpoint(int setting)
	{
		m_coolSetpoint = setting;
		fireCoolSetpoint(m_index, setting);
	}

	public void updateCoolSetpointRange(int rangeLow, int rangeHigh)
	{
		m_coolSetpointRangeLow = rangeLow;
		m_coolSetpointRangeHigh = rangeHigh;
	}

	public void updateDehumidifySetpoint(int setting)
	{
		m_dehumidifySetpoint = setting;
		fireDehumidifySetpoint(m_index, setting);
	}

	public void updateFanState(FanState setting)
	{
		m_fanState = setting;
		fireFanState(m_index, setting);
	}

	public void updateFanStatus(PowerState setting)
	{
		m_fanStatus = setting;
		fireFanStatus(m_index, setting);
	}

	public void updateHVACState(HVACState setting)
	{
		m_hvacState = setting;
		fireHVACState(m_index, setting);
	}

	public void updateHVACStatus(HVACStatus setting)
	{
		m_hvacStatus = setting;
		fireHVACStatus(m_index, setting);
	}

	public void updateHeatSetpoint(int setting)
	{
		m_heatSetpoint = setting;
		fireHeatSetpoint(m_index, setting);
	}

	public void updateHeatSetpointRange(int rangeLow, int rangeHigh)
	{
		m_heatSetpointRangeLow = rangeLow;
		m_heatSetpointRangeHigh = rangeHigh;
	}

	public void updateHoldOn(boolean setting)
	{
		m_holdOn = setting;
		fireHold(m_index, setting);
	}

	public void updateHumidifySetpoint(int setting)
	{
		m_humidifySetpoint = setting;
		fireHumidifySetpoint(m_index, setting);
	}

	public void updateHumidifyState(HumidifyState setting)
	{
		m_humidifyState = setting;
		fireHumidifyState(m_index, setting);
	}

	public void updateHumidifyStatus(HumidifyStatus setting)
	{
		m_humidifyStatus = setting;
		fireHumidifyStatus(m_index, setting);
	}

	public void updateIndoorHumidity(float setting)
	{
		m_indoorHumidity = setting;
		fireIndoorHumidity(m_index, setting);
	}

	public void updateIndoorTemperature(float setting)
	{
		m_indoorTemperature = setting;
		fireIndoorTemperature(m_index, setting);
	}

	public void updateLockOn(boolean setting)
	{
		m_lockOn = setting;
		fireLock(m_index, setting);
	}

	public void updateOutdoorHumidity(float setting)
	{
		m_outdoorHumidity = setting;
		fireOutdoorHumidity(m_index, setting);
	}

	public void updateOutdoorTemperature(float setting)
	{
		m_outdoorTemperature = setting;
		fireOutdoorTemperature(m_index, setting);
	}

	public void updateTemperatureScale(TemperatureScale setting)
	{
		m_temperatureScale = setting;
		fireTemperatureScale(m_index, setting);
	}

	public void updateTemperatureScale(TemperatureScale tempScale, int coolSetpointRangeLow, int coolSetpointRangeHigh, int heatSetpointRangeLow, int heatSetpointRangeHigh)
	{
		m_temperatureScale = tempScale;
		m_coolSetpointRangeLow = coolSetpointRangeLow;
		m_coolSetpointRangeHigh = coolSetpointRangeHigh;
		m_heatSetpointRangeLow = heatSetpointRangeLow;
		m_heatSetpointRangeHigh = heatSetpointRangeHigh;
		fireTemperatureScale(m_index, tempScale);
	}

	/** Hands a CoolSetpoint change to the owning component, which passes it on to the listeners. */
	private void fireCoolSetpoint(int index, int value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processCoolSetpointEvent(evt);
	}

	/** Hands a DehumidifySetpoint change to the owning component, which passes it on to the listeners. */
	private void fireDehumidifySetpoint(int index, int value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processDehumidifySetpointEvent(evt);
	}

	/** Hands a FanState change to the owning component, which passes it on to the listeners. */
	private void fireFanState(int index, Object value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processFanStateEvent(evt);
	}

	/** Hands a FanStatus change to the owning component, which passes it on to the listeners. */
	private void fireFanStatus(int index, Object value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processFanStatusEvent(evt);
	}

	/** Hands a HVACComponentAdd change to the owning component, which passes it on to the listeners. */
	private void fireHVACComponentAdd(int index, Object value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processHVACComponentAddEvent(evt);
	}

	/** Hands a HVACComponentRemove change to the owning component, which passes it on to the listeners. */
	private void fireHVACComponentRemove(int index, Object value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processHVACComponentRemoveEvent(evt);
	}

	/** Hands a HVACState change to the owning component, which passes it on to the listeners. */
	private void fireHVACState(int index, Object value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processHVACStateEvent(evt);
	}

	/** Hands a HVACStatus change to the owning component, which passes it on to the listeners. */
	private void fireHVACStatus(int index, Object value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processHVACStatusEvent(evt);
	}

	/** Hands a HeatSetpoint change to the owning component, which passes it on to the listeners. */
	private void fireHeatSetpoint(int index, int value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processHeatSetpointEvent(evt);
	}

	/** Hands a Hold change to the owning component, which passes it on to the listeners. */
	private void fireHold(int index, boolean value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processHoldEvent(evt);
	}

	/** Hands a HumidifySetpoint change to the owning component, which passes it on to the listeners. */
	private void fireHumidifySetpoint(int index, int value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processHumidifySetpointEvent(evt);
	}

	/** Hands a HumidifyState change to the owning component, which passes it on to the listeners. */
	private void fireHumidifyState(int index, Object value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processHumidifyStateEvent(evt);
	}

	/** Hands a HumidifyStatus change to the owning component, which passes it on to the listeners. */
	private void fireHumidifyStatus(int index, Object value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processHumidifyStatusEvent(evt);
	}

	/** Hands a IndoorHumidity change to the owning component, which passes it on to the listeners. */
	private void fireIndoorHumidity(int index, float value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processIndoorHumidityEvent(evt);
	}

	/** Hands a IndoorTemperature change to the owning component, which passes it on to the listeners. */
	private void fireIndoorTemperature(int index, float value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processIndoorTemperatureEvent(evt);
	}

	/** Hands a Lock change to the owning component, which passes it on to the listeners. */
	private void fireLock(int index, boolean value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processLockEvent(evt);
	}

	/** Hands a OutdoorHumidity change to the owning component, which passes it on to the listeners. */
	private void fireOutdoorHumidity(int index, float value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processOutdoorHumidityEvent(evt);
	}

	/** Hands a OutdoorTemperature change to the owning component, which passes it on to the listeners. */
	private void fireOutdoorTemperature(int index, float value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processOutdoorTemperatureEvent(evt);
	}

	/** Hands a TemperatureScale change to the owning component, which passes it on to the listeners. */
	private void fireTemperatureScale(int index, Object value)
	{
		HVACComponentEvent evt = new HVACComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processTemperatureScaleEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireCoolSetpoint(m_index, m_coolSetpoint);
		fireDehumidifySetpoint(m_index, m_dehumidifySetpoint);
		fireFanState(m_index, m_fanState);
		fireFanStatus(m_index, m_fanStatus);
		fireHVACState(m_index, m_hvacState);
		fireHVACStatus(m_index, m_hvacStatus);
		fireHeatSetpoint(m_index, m_heatSetpoint);
		fireHold(m_index, m_holdOn);
		fireHumidifySetpoint(m_index, m_humidifySetpoint);
		fireHumidifyState(m_index, m_humidifyState);
		fireHumidifyStatus(m_index, m_humidifyStatus);
		fireIndoorHumidity(m_index, m_indoorHumidity);
		fireIndoorTemperature(m_index, m_indoorTemperature);
		fireLock(m_index, m_lockOn);
		fireOutdoorHumidity(m_index, m_outdoorHumidity);
		fireOutdoorTemperature(m_index, m_outdoorTemperature);
		fireTemperatureScale(m_index, m_temperatureScale);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_coolSetpoint = 0;
		m_coolSetpointRangeHigh = 0;
		m_coolSetpointRangeLow = 0;
		m_dehumidifySetpoint = 0;
		m_fanState = FanState.INVALID;
		m_fanStatus = PowerState.INVALID;
		m_heatSetpoint = 0;
		m_heatSetpointRangeHigh = 0;
		m_heatSetpointRangeLow = 0;
		m_holdOn = false;
		m_humidifySetpoint = 0;
		m_humidifyState = HumidifyState.INVALID;
		m_humidifyStatus = HumidifyStatus.INVALID;
		m_hvacState = HVACState.INVALID;
		m_hvacStatus = HVACStatus.INVALID;
		m_indoorHumidity = 0f;
		m_indoorTemperature = 0f;
		m_lockOn = false;
		m_outdoorHumidity = 0f;
		m_outdoorTemperature = 0f;
		m_temperatureScale = TemperatureScale.INVALID;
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
