/*
 * Turns one channel of a NetLinx device into a digital power sensor. The object registers itself
 * as a button listener when constructed. A push or release on its channel updates the stored power
 * state, which is then published as a pooled SensorComponentEvent. A SensorComponentImpl holds the
 * listener list and dispatch logic, and every sensor and listener method forwards to it. The pool
 * and the error reporting are reached through PowerComponentImpl.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.netlinx.Event;
import com.evvato.duet.core.master.netlinx.IButtonListener;
import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.type.PowerState;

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
      SensorComponentEvent sce = (SensorComponentEvent)PowerComponentImpl._access$000(PowerComponentImpl.this)
          .borrowObject(this, m_ps, 1);
      processSensorStateEvent(sce);
      PowerComponentImpl._access$000(PowerComponentImpl.this).returnObject(sce);
    }
    catch (Exception e) {
      PowerComponentImpl._access$100(PowerComponentImpl.this,
        "handleButtonEvent exception caught " + e.getMessage());
    }
  }

  private NetLinxDevice m_nld = null;
  private int m_IOChan = -1;
  private PowerState m_ps;
  private SensorComponentImpl m_sci = null; }
