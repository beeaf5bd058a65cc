/*
 * State of one Keypad component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a KeypadComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.ButtonState;
import com.evvato.duet.devicesdk.type.ButtonStatus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class KeypadComponentImpl implements IKeypadComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IKeypadComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/** Addresses of the added components; component n has entry n - 1. */
	private final List m_addresses = new ArrayList();
	/** ButtonState, by int. */
	private final Map m_buttonState = new HashMap();
	/** ButtonStatus, by int. */
	private final Map m_buttonStatus = new HashMap();

	public KeypadComponentImpl(IKeypadComponent caller)
	{
		this(caller, 1);
	}

	public KeypadComponentImpl(IKeypadComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public boolean addKeypadComponent(int index, String feedbackPort)
	{
		if (feedbackPort == null || m_addresses.contains(feedbackPort))
			return false;
		m_addresses.add(feedbackPort);
		fireKeypadComponentAdd(m_addresses.size(), feedbackPort);
		return true;
	}

	public void addKeypadComponentListener(IKeypadComponentListener l)
	{
		if (l != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(l);
	}

	public ButtonState getButtonState(int button)
	{
		return (ButtonState) m_buttonState.get(button);
	}

	public ButtonStatus getButtonStatus(int button)
	{
		return (ButtonStatus) m_buttonStatus.get(button);
	}

	public String getKeypadAddress()
	{
		return getKeypadComponentAddress(m_index);
	}

	public IKeypadComponent getKeypadComponent(int index)
	{
		return m_caller;
	}

	public String getKeypadComponentAddress(int index)
	{
		return index > 0 && index <= m_addresses.size() ? (String) m_addresses.get(index - 1) : null;
	}

	public int getKeypadComponentCount()
	{
		return m_addresses.size();
	}

	public int getKeypadComponentIndex()
	{
		return m_index;
	}

	public int getKeypadComponentIndex(String addressInfo)
	{
		return m_addresses.indexOf(addressInfo) + 1;
	}

	public void processButtonStateEvent(KeypadComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IKeypadComponentListener)
				((IKeypadComponentListener) l).processButtonStateEvent(event);
		}
	}

	public void processButtonStatusEvent(KeypadComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IKeypadComponentListener)
				((IKeypadComponentListener) l).processButtonStatusEvent(event);
		}
	}

	public void processKeypadComponentAddEvent(KeypadComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IKeypadComponentListener)
				((IKeypadComponentListener) l).processKeypadComponentAddEvent(event);
		}
	}

	public void processKeypadComponentRemoveEvent(KeypadComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IKeypadComponentListener)
				((IKeypadComponentListener) l).processKeypadComponentRemoveEvent(event);
		}
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
		resetState();
	}

	public boolean removeKeypadComponent(int index)
	{
		return index > 0 && index <= m_addresses.size() && removeKeypadComponent((String) m_addresses.get(index - 1));
	}

	public boolean removeKeypadComponent(String deviceComponent)
	{
		int i = m_addresses.indexOf(deviceComponent);
		if (i < 0)
			return false;
		m_addresses.remove(i);
		fireKeypadComponentRemove(i + 1, deviceComponent);
		return true;
	}

	public void removeKeypadComponentListener(IKeypadComponentListener c)
	{
		m_listeners.remove(c);
	}

	public void setButtonState(int button, ButtonState data)
	{
	}

	public void setButtonStatus(int button, ButtonStatus data)
	{
	}

	public void updateButtonState(int button, ButtonState data)
	{
		m_buttonState.put(button, data);
		fireButtonState(button, data);
	}

	public void updateButtonStatus(int button, ButtonStatus data)
	{
		m_buttonStatus.put(button, data);
		fireButtonStatus(button, data);
	}

	/** Hands a ButtonState change to the owning component, which passes it on to the listeners. */
	private void fireButtonState(int index, Object value)
	{
		KeypadComponentEvent evt = new KeypadComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		evt.setBtnAddr(index);
		m_caller.processButtonStateEvent(evt);
	}

	/** Hands a ButtonStatus change to the owning component, which passes it on to the listeners. */
	private void fireButtonStatus(int index, Object value)
	{
		KeypadComponentEvent evt = new KeypadComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		evt.setBtnAddr(index);
		m_caller.processButtonStatusEvent(evt);
	}

	/** Hands a KeypadComponentAdd change to the owning component, which passes it on to the listeners. */
	private void fireKeypadComponentAdd(int index, Object value)
	{
		KeypadComponentEvent evt = new KeypadComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		evt.setBtnAddr(index);
		m_caller.processKeypadComponentAddEvent(evt);
	}

	/** Hands a KeypadComponentRemove change to the owning component, which passes it on to the listeners. */
	private void fireKeypadComponentRemove(int index, Object value)
	{
		KeypadComponentEvent evt = new KeypadComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		evt.setBtnAddr(index);
		m_caller.processKeypadComponentRemoveEvent(evt);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_buttonState.clear();
		m_buttonStatus.clear();
	}
}
