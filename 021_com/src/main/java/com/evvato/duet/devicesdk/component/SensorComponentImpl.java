/*
 * State of one Sensor component behind a device class. The update methods store what the module
 * reports and hand each change to the owning component's process method (which the device class
 * passes on once its data is initialized) and so to the registered listeners, as a
 * SensorComponentEvent carrying this component's index. Set commands change no state and report
 * nothing here: a module overrides them to drive the device, and reports its replies through the
 * update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.PowerState;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SensorComponentImpl implements ISensorComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected ISensorComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private boolean m_sensorAnalog;
	private PowerState m_sensorState;
	private int m_sensorValue;

	public SensorComponentImpl(ISensorComponent caller)
	{
		this(caller, 1);
	}

	public SensorComponentImpl(ISensorComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addSensorComponentListener(ISensorComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public ISensorComponent getSensorComponent(int componentIndex)
	{
		return m_caller;
	}

	public int getSensorComponentCount()
	{
		return 1;
	}

	public int getSensorComponentIndex()
	{
		return m_index;
	}

	public PowerState getSensorState()
	{
		return m_sensorState;
	}

	public int getSensorValue()
	{
		return m_sensorValue;
	}

	public boolean isSensorAnalog()
	{
		return m_sensorAnalog;
	}

	public void processSensorStateEvent(SensorComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ISensorComponentListener) it.next()).processSensorStateEvent(event);
	}

	public void processSensorValueEvent(SensorComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ISensorComponentListener) it.next()).processSensorValueEvent(event);
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeSensorComponentListener(ISensorComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void updateSensorAnalog(boolean isAnalog)
	{
		m_sensorAnalog = isAnalog;
	}

	public void updateSensorState(PowerState state)
	{
		m_sensorState = state;
		fireSensorState(state);
	}

	public void updateSensorValue(int value)
	{
		m_sensorValue = value;
		fireSensorValue(value);
	}

	/** Hands a SensorState change to the owning component, which passes it on to the listeners. */
	private void fireSensorState(Object value)
	{
		SensorComponentEvent evt = new SensorComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processSensorStateEvent(evt);
	}

	/** Hands a SensorValue change to the owning component, which passes it on to the listeners. */
	private void fireSensorValue(int value)
	{
		SensorComponentEvent evt = new SensorComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processSensorValueEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		if (m_sensorState != null)
			fireSensorState(m_sensorState);
		fireSensorValue(m_sensorValue);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_sensorAnalog = false;
		m_sensorState = null;
		m_sensorValue = 0;
	}
}
