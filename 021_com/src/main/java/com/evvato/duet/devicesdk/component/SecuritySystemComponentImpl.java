/*
 * State of one SecuritySystem component behind a device class. The update methods store what the
 * module reports and hand each change to the owning component's process method (which the device
 * class passes on once its data is initialized) and so to the registered listeners, as a
 * SecuritySystemComponentEvent carrying this component's index. Set commands change no state and
 * report nothing here: a module overrides them to drive the device, and reports its replies through
 * the update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.SecurityPointState;
import com.evvato.duet.devicesdk.type.SecurityPointStatus;
import com.evvato.duet.devicesdk.type.SecurityState;
import com.evvato.duet.devicesdk.type.SecurityStatus;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SecuritySystemComponentImpl implements ISecuritySystemComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected ISecuritySystemComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private boolean m_oKToArm;
	/** The point that was updated last. */
	private int m_point;
	private int m_pointCount;
	/** The state and the status of each point, by point number. */
	private final Map m_pointState = new HashMap();
	private final Map m_pointStatus = new HashMap();
	private SecurityState m_securityState;
	private SecurityStatus m_securityStatus;

	public SecuritySystemComponentImpl(ISecuritySystemComponent caller)
	{
		this(caller, 1);
	}

	public SecuritySystemComponentImpl(ISecuritySystemComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	/** Registers a point's state without sending an event. */
	public void addPointSecurityState(int point, SecurityPointState state)
	{
		m_pointState.put(Integer.valueOf(point), state);
	}

	/** Registers a point's status without sending an event. */
	public void addPointSecurityStatus(int point, SecurityPointStatus status)
	{
		m_pointStatus.put(Integer.valueOf(point), status);
	}

	public void addPointSecurityStatusState(int point, SecurityPointState state, SecurityPointStatus status)
	{
		addPointSecurityState(point, state);
		addPointSecurityStatus(point, status);
	}

	public void addSecuritySystemComponentListener(ISecuritySystemComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	/** The point that was updated last. */
	public int getPoint()
	{
		return m_point;
	}

	public int getPointCount()
	{
		return m_pointCount;
	}

	public SecurityPointState getPointState(int point)
	{
		return (SecurityPointState) m_pointState.get(Integer.valueOf(point));
	}

	public SecurityPointStatus getPointStatus(int point)
	{
		return (SecurityPointStatus) m_pointStatus.get(Integer.valueOf(point));
	}

	public SecurityState getSecurityState()
	{
		return m_securityState;
	}

	public SecurityStatus getSecurityStatus()
	{
		return m_securityStatus;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public ISecuritySystemComponent getSecuritySystemComponent(int componentIndex)
	{
		return m_caller;
	}

	public int getSecuritySystemComponentCount()
	{
		return 1;
	}

	public int getSecuritySystemComponentIndex()
	{
		return m_index;
	}

	public boolean isOKToArm()
	{
		return m_oKToArm;
	}

	public void processOKToArmEvent(SecuritySystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ISecuritySystemComponentListener) it.next()).processOKToArmEvent(event);
	}

	public void processPointStateEvent(SecuritySystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ISecuritySystemComponentListener) it.next()).processPointStateEvent(event);
	}

	public void processPointStatusEvent(SecuritySystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ISecuritySystemComponentListener) it.next()).processPointStatusEvent(event);
	}

	public void processSecurityStateEvent(SecuritySystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ISecuritySystemComponentListener) it.next()).processSecurityStateEvent(event);
	}

	public void processSecurityStatusEvent(SecuritySystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ISecuritySystemComponentListener) it.next()).processSecurityStatusEvent(event);
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removePointSecurityStatusState(int point)
	{
		m_pointState.remove(Integer.valueOf(point));
		m_pointStatus.remove(Integer.valueOf(point));
	}

	public void removeSecuritySystemComponentListener(ISecuritySystemComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setPointState(int point, SecurityPointState state, String code)
	{
	}

	public void setSecurityState(SecurityState state, String secureCode)
	{
	}

	public void updateOKToArm(boolean okToArm)
	{
		m_oKToArm = okToArm;
		fireOKToArm(okToArm);
	}

	public void updatePointCount(int count)
	{
		m_pointCount = count;
	}

	public void updatePointSecurityState(int point, SecurityPointState state)
	{
		addPointSecurityState(point, state);
		m_point = point;
		SecuritySystemComponentEvent evt = newEvent();
		evt.setState(state);
		evt.setPoint(point);
		m_caller.processPointStateEvent(evt);
	}

	public void updatePointSecurityStatus(int point, SecurityPointStatus status)
	{
		addPointSecurityStatus(point, status);
		m_point = point;
		SecuritySystemComponentEvent evt = newEvent();
		evt.setStatus(status);
		evt.setPoint(point);
		m_caller.processPointStatusEvent(evt);
	}

	public void updatePointSecurityStatusState(int point, SecurityPointState state, SecurityPointStatus status)
	{
		updatePointSecurityState(point, state);
		updatePointSecurityStatus(point, status);
	}

	public void updateSecurityState(SecurityState state)
	{
		m_securityState = state;
		fireSecurityState(state);
	}

	public void updateSecurityStatus(SecurityStatus status)
	{
		m_securityStatus = status;
		fireSecurityStatus(status);
	}

	private SecuritySystemComponentEvent newEvent()
	{
		SecuritySystemComponentEvent evt = new SecuritySystemComponentEvent(m_caller);
		evt.setIndex(m_index);
		return evt;
	}

	/** Hands a OKToArm change to the owning component, which passes it on to the listeners. */
	private void fireOKToArm(boolean value)
	{
		SecuritySystemComponentEvent evt = new SecuritySystemComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processOKToArmEvent(evt);
	}

	/** Hands a SecurityState change to the owning component, which passes it on to the listeners. */
	private void fireSecurityState(Object value)
	{
		SecuritySystemComponentEvent evt = new SecuritySystemComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processSecurityStateEvent(evt);
	}

	/** Hands a SecurityStatus change to the owning component, which passes it on to the listeners. */
	private void fireSecurityStatus(Object value)
	{
		SecuritySystemComponentEvent evt = new SecuritySystemComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processSecurityStatusEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireOKToArm(m_oKToArm);
		if (m_securityState != null)
			fireSecurityState(m_securityState);
		if (m_securityStatus != null)
			fireSecurityStatus(m_securityStatus);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_oKToArm = false;
		m_pointCount = 0;
		m_point = 0;
		m_pointState.clear();
		m_pointStatus.clear();
		m_securityState = null;
		m_securityStatus = null;
	}
}
