/*
 * State of one Power component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a PowerComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IButtonListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.base.ComponentEventObjectPool;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;
import com.evvato.duet.devicesdk.type.PowerState;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PowerComponentImpl implements IPowerComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IPowerComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private PowerState m_power = PowerState.INVALID;
	/** The sensor whose state events become this component's power state. */
	private ISensorComponent m_sensor;
	private final ISensorComponentListener m_sensorListener = new ISensorComponentListener()
	{
		public void processSensorStateEvent(SensorComponentEvent evt)
		{
			if (evt.getObjValue() instanceof PowerState)
				updatePowerState((PowerState) evt.getObjValue());
		}

		public void processSensorValueEvent(SensorComponentEvent evt)
		{
		}
	};
	/** Events of the sensors made by setPowerSensor(NetLinxDevice, int). */
	private final ComponentEventObjectPool m_sensorPool = new ComponentEventObjectPool(new ComponentEventPoolableObjectFactory(SensorComponentEvent.class));

	public PowerComponentImpl(IPowerComponent caller)
	{
		this(caller, 1);
	}

	public PowerComponentImpl(IPowerComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addPowerComponentListener(IPowerComponentListener observer)
	{
		if (observer != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(observer);
	}

	public void cyclePower()
	{
		m_caller.setPower(PowerState.ON.equals(m_power) ? PowerState.OFF : PowerState.ON);
	}

	public void cyclePowerInternal()
	{
		m_caller.setPowerInternal(PowerState.ON.equals(m_power) ? PowerState.OFF : PowerState.ON);
	}

	public void dispose()
	{
		setPowerSensor((ISensorComponent) null);
		m_listeners.clear();
	}

	public PowerState getPower()
	{
		return m_power;
	}

	public IPowerComponent getPowerComponent(int index)
	{
		return m_caller;
	}

	public int getPowerComponentCount()
	{
		return 1;
	}

	public int getPowerComponentIndex()
	{
		return m_index;
	}

	public void processPowerEvent(PowerComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPowerComponentListener)
				((IPowerComponentListener) l).processPowerEvent(event);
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

	public void removePowerComponentListener(IPowerComponentListener observer)
	{
		m_listeners.remove(observer);
	}

	public void setPower(PowerState state)
	{
	}

	public void setPowerInternal(PowerState state)
	{
	}

	public void setPowerSensor(ISensorComponent sensor)
	{
		if (m_sensor != null)
			m_sensor.removeSensorComponentListener(m_sensorListener);
		if (m_sensor instanceof NLSensor && m_sensor != sensor)
			((NLSensor) m_sensor).m_nld.removeButtonListener((NLSensor) m_sensor);
		m_sensor = sensor;
		if (m_sensor != null)
			m_sensor.addSensorComponentListener(m_sensorListener);
	}

	public void setPowerSensor(NetLinxDevice module, int sensorIndex)
	{
		setPowerSensor(new NLSensor(module, sensorIndex));
	}

	public void updatePowerState(PowerState state)
	{
		m_power = state;
		firePower(m_index, state);
	}

	/** Hands a Power change to the owning component, which passes it on to the listeners. */
	private void firePower(int index, Object value)
	{
		PowerComponentEvent evt = new PowerComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processPowerEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		firePower(m_index, m_power);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_power = PowerState.INVALID;
	}

	/** The sensor event pool, for NLSensor. */
	static ComponentEventObjectPool sensorPoolOf(PowerComponentImpl pci)
	{
		return pci.m_sensorPool;
	}

	/** Reports an error of an NLSensor. */
	static void reportSensorError(PowerComponentImpl pci, String msg)
	{
		DiagnosticString.send(7, 2, PowerComponentImpl.class.getName() + ": " + msg);
	}

	/*
	 * Turns one channel of a NetLinx device into a digital power sensor. The object registers itself
	 * as a button listener when constructed. A push or release on its channel updates the stored power
	 * state, which is then published as a pooled SensorComponentEvent. A SensorComponentImpl holds the
	 * listener list and dispatch logic, and every sensor and listener method forwards to it. The pool
	 * and the error reporting are reached through PowerComponentImpl.
	 */
	class NLSensor implements IButtonListener, ISensorComponent {
	  /**
	   * Registration happens last, once the channel and the initial INVALID state are set. The state
	   * stays INVALID until the first push or release arrives on the channel.
	   */
	  public NLSensor(NetLinxDevice d, int chan) {
	    m_sci = new SensorComponentImpl(this);
	    m_nld = d;
	    m_IOChan = chan;
	    m_ps = PowerState.INVALID;

	    m_nld.addButtonListener(this);
	  }

	  public ISensorComponent getSensorComponent(int index) {
	    return m_sci.getSensorComponent(index);
	  }

	  public int getSensorComponentCount() {
	    return m_sci.getSensorComponentCount();
	  }

	  public PowerState getSensorState() {
	    return m_ps;
	  }

	  /**
	   * The sensor is not analog, so it has no numeric reading and always reports Integer.MIN_VALUE.
	   */
	  public int getSensorValue() {
	    return Integer.MIN_VALUE;
	  }

	  public boolean isSensorAnalog() {
	    return false;
	  }

	  public void addSensorComponentListener(ISensorComponentListener listener) {
	    m_sci.addSensorComponentListener(listener);
	  }

	  public void processSensorStateEvent(SensorComponentEvent event) {
	    m_sci.processSensorStateEvent(event);
	  }

	  public void processSensorValueEvent(SensorComponentEvent event) {
	    m_sci.processSensorValueEvent(event);
	  }

	  public void removeSensorComponentListener(ISensorComponentListener listener) {
	    m_sci.removeSensorComponentListener(listener);
	  }

	  // Push (1) switches the sensed power state on, release (2) switches it off.
	  public void handleButtonEvent(Event buttonEvent) {
	    // Events from every other channel on the device are ignored.
	    if (buttonEvent.idx != m_IOChan)
	      return;
	    // An event type other than 1 or 2 leaves the state unchanged, but an event carrying the
	    // current state is still published below.
	    if (buttonEvent.type == 1) {
	      m_ps = PowerState.ON;
	    }
	    else if (buttonEvent.type == 2) {
	      m_ps = PowerState.OFF;
	    }

	    try
	    {
	      // The event is borrowed, handed to the listeners, and then returned to the pool. If
	      // processing throws, the return is skipped and only the message is reported.
	      SensorComponentEvent sce = (SensorComponentEvent)PowerComponentImpl.sensorPoolOf(PowerComponentImpl.this)
	          .borrowObject(this, m_ps, 1);
	      processSensorStateEvent(sce);
	      PowerComponentImpl.sensorPoolOf(PowerComponentImpl.this).returnObject(sce);
	    }
	    catch (Exception e) {
	      PowerComponentImpl.reportSensorError(PowerComponentImpl.this,
	        "handleButtonEvent exception caught " + e.getMessage());
	    }
	  }

	  private NetLinxDevice m_nld = null;
	  private int m_IOChan = -1;
	  private PowerState m_ps;
	  private SensorComponentImpl m_sci = null; }
}
