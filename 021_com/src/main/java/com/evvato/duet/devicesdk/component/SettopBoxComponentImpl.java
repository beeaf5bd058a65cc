/*
 * State of one SettopBox component behind a device class. The update methods store what the module
 * reports and hand each change to the owning component's process method (which the device class
 * passes on once its data is initialized) and so to the registered listeners, as a
 * SettopBoxComponentEvent carrying this component's index. Set commands change no state and report
 * nothing here: a module overrides them to drive the device, and reports its replies through the
 * update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SettopBoxComponentImpl implements ISettopBoxComponent2
{
	/** The component that owns this one; events go through its process methods. */
	protected ISettopBoxComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private boolean m_bSwitchOn;

	public SettopBoxComponentImpl(ISettopBoxComponent caller)
	{
		this(caller, 1);
	}

	public SettopBoxComponentImpl(ISettopBoxComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addSettopBoxComponentListener(ISettopBoxComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void cycleABSwitch()
	{
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public ISettopBoxComponent2 getSettopBoxComponent(int mcNum)
	{
		return (ISettopBoxComponent2) m_caller;
	}

	public int getSettopBoxComponentCount()
	{
		return 1;
	}

	public int getSettopBoxComponentIndex()
	{
		return m_index;
	}

	public boolean isBSwitchOn()
	{
		return m_bSwitchOn;
	}

	public void processBSwitchEvent(SettopBoxComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ISettopBoxComponentListener) it.next()).processBSwitchEvent(event);
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeSettopBoxComponentListener(ISettopBoxComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setBSwitchOn(boolean state)
	{
	}

	public void updateBSwitch(boolean on)
	{
		m_bSwitchOn = on;
		fireBSwitch(on);
	}

	/** Hands a BSwitch change to the owning component, which passes it on to the listeners. */
	private void fireBSwitch(boolean value)
	{
		SettopBoxComponentEvent evt = new SettopBoxComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processBSwitchEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireBSwitch(m_bSwitchOn);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_bSwitchOn = false;
	}
}
