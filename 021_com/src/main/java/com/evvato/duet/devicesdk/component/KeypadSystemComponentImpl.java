/*
 * State of one KeypadSystem component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a KeypadSystemComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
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

public class KeypadSystemComponentImpl implements IKeypadSystemComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IKeypadSystemComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/** Addresses of the added components; component n has entry n - 1. */
	private final List m_addresses = new ArrayList();
	/** KeypadSystemButtonState, by String. */
	private final Map m_keypadSystemButtonState = new HashMap();
	/** KeypadSystemButtonStatus, by String. */
	private final Map m_keypadSystemButtonStatus = new HashMap();

	public KeypadSystemComponentImpl(IKeypadSystemComponent caller)
	{
		this(caller, 1);
	}

	public KeypadSystemComponentImpl(IKeypadSystemComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public boolean addKeypadSystemComponent(int buttonCount, String address)
	{
		if (address == null || m_addresses.contains(address))
			return false;
		m_addresses.add(address);
		fireKeypadSystemComponentAdd(m_addresses.size(), address);
		return true;
	}

	public void addKeypadSystemComponentListener(IKeypadSystemComponentListener atl)
	{
		if (atl != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(atl);
	}

	public String getKeypadSystemAddress()
	{
		return getKeypadSystemComponentAddress(m_index);
	}

	public ButtonState getKeypadSystemButtonState(String address)
	{
		ButtonState bs = (ButtonState) m_keypadSystemButtonState.get(address);
		return bs != null ? bs : ButtonState.INVALID;
	}

	public ButtonStatus getKeypadSystemButtonStatus(String address)
	{
		ButtonStatus bs = (ButtonStatus) m_keypadSystemButtonStatus.get(address);
		return bs != null ? bs : ButtonStatus.INVALID;
	}

	public IKeypadSystemComponent getKeypadSystemComponent(int index)
	{
		return m_caller;
	}

	public String getKeypadSystemComponentAddress(int index)
	{
		return index > 0 && index <= m_addresses.size() ? (String) m_addresses.get(index - 1) : null;
	}

	public int getKeypadSystemComponentCount()
	{
		return m_addresses.size();
	}

	public int getKeypadSystemComponentIndex()
	{
		return m_index;
	}

	public int getKeypadSystemComponentIndex(String address)
	{
		return m_addresses.indexOf(address) + 1;
	}

	public void processKeypadSystemButtonStateEvent(KeypadSystemComponentEvent be)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IKeypadSystemComponentListener)
				((IKeypadSystemComponentListener) l).processKeypadSystemButtonStateEvent(be);
		}
	}

	public void processKeypadSystemButtonStatusEvent(KeypadSystemComponentEvent be)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IKeypadSystemComponentListener)
				((IKeypadSystemComponentListener) l).processKeypadSystemButtonStatusEvent(be);
		}
	}

	public void processKeypadSystemComponentAddEvent(KeypadSystemComponentEvent asce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IKeypadSystemComponentListener)
				((IKeypadSystemComponentListener) l).processKeypadSystemComponentAddEvent(asce);
		}
	}

	public void processKeypadSystemComponentRemoveEvent(KeypadSystemComponentEvent asce)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IKeypadSystemComponentListener)
				((IKeypadSystemComponentListener) l).processKeypadSystemComponentRemoveEvent(asce);
		}
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
		resetState();
	}

	public boolean removeKeypadSystemComponent(int index)
	{
		return index > 0 && index <= m_addresses.size() && removeKeypadSystemComponent((String) m_addresses.get(index - 1));
	}

	public boolean removeKeypadSystemComponent(String address)
	{
		int i = m_addresses.indexOf(address);
		if (i < 0)
			return false;
		m_addresses.remove(i);
		fireKeypadSystemComponentRemove(i + 1, address);
		return true;
	}

	public void removeKeypadSystemComponentListener(IKeypadSystemComponentListener atl)
	{
		m_listeners.remove(atl);
	}

	public void setKeypadSystemButtonState(String address, ButtonState bs)
	{
	}

	public void setKeypadSystemButtonStatus(String address, ButtonStatus bs)
	{
	}

	public void updateKeypadSystemButtonState(String address, ButtonState bs)
	{
		m_keypadSystemButtonState.put(address, bs);
		fireKeypadSystemButtonState(address, bs);
	}

	public void updateKeypadSystemButtonStatus(String address, ButtonStatus bs)
	{
		m_keypadSystemButtonStatus.put(address, bs);
		fireKeypadSystemButtonStatus(address, bs);
	}

	/** Hands a KeypadSystemButtonState change to the owning component, which passes it on to the listeners. */
	private void fireKeypadSystemButtonState(String address, Object value)
	{
		KeypadSystemComponentEvent evt = new KeypadSystemComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		evt.setKeypadAddress(address);
		m_caller.processKeypadSystemButtonStateEvent(evt);
	}

	/** Hands a KeypadSystemButtonStatus change to the owning component, which passes it on to the listeners. */
	private void fireKeypadSystemButtonStatus(String address, Object value)
	{
		KeypadSystemComponentEvent evt = new KeypadSystemComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		evt.setKeypadAddress(address);
		m_caller.processKeypadSystemButtonStatusEvent(evt);
	}

	/** Hands a KeypadSystemComponentAdd change to the owning component, which passes it on to the listeners. */
	private void fireKeypadSystemComponentAdd(int index, Object value)
	{
		KeypadSystemComponentEvent evt = new KeypadSystemComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processKeypadSystemComponentAddEvent(evt);
	}

	/** Hands a KeypadSystemComponentRemove change to the owning component, which passes it on to the listeners. */
	private void fireKeypadSystemComponentRemove(int index, Object value)
	{
		KeypadSystemComponentEvent evt = new KeypadSystemComponentEvent(m_caller);
		evt.setIndex(index);
		evt.setValue(value);
		m_caller.processKeypadSystemComponentRemoveEvent(evt);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_keypadSystemButtonState.clear();
		m_keypadSystemButtonStatus.clear();
	}
}
