/*
 * State of one Dialer component behind a device class. The update methods store what the module reports and hand each change to the registered listeners, through this component's process method, as a DialerComponentEvent carrying this component's index. Commands change no state and report nothing here (a module overrides them to drive the device, and reports its replies through the update methods); cycle and adjust ask the owner.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.DialerStatus;
import com.evvato.duet.devicesdk.type.PhonebookRecord;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DialerComponentImpl implements IDialerComponent
{
	/** The component that owns this one: the source of its events and the target of its commands. */
	protected IDialerComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	protected boolean m_audibleRing;
	protected boolean m_autoAnswer;
	protected DialerStatus m_dialerStatus;
	protected String m_lastNumberDialed;
	protected boolean m_offHook;

	public DialerComponentImpl(IDialerComponent caller)
	{
		this(caller, 1);
	}

	public DialerComponentImpl(IDialerComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	/** A new event from this component, its index set. */
	protected DialerComponentEvent newEvent()
	{
		DialerComponentEvent evt = new DialerComponentEvent(m_caller);
		evt.setIndex(m_index);
		return evt;
	}

	public void addDialerComponentListener(IDialerComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public int getDialerComponentIndex()
	{
		return m_index;
	}

	/** Asks the owner for the opposite of the present state. */
	public void cycleAudibleRing()
	{
		m_caller.setAudibleRingOn(!isAudibleRingOn());
	}

	/** Asks the owner for the opposite of the present state. */
	public void cycleAutoAnswer()
	{
		m_caller.setAutoAnswerOn(!isAutoAnswerOn());
	}

	/** Asks the owner for the opposite of the present state. */
	public void cycleOffHook()
	{
		m_caller.setOffHook(!isOffHook());
	}

	/** The device module carries this out; nothing is sent from here. */
	public void dial(int id)
	{
	}

	/** The device module carries this out; nothing is sent from here. */
	public void dial(PhonebookRecord record)
	{
	}

	/** The device module carries this out; nothing is sent from here. */
	public void dial(String phoneNumber)
	{
	}

	/** The device module carries this out; nothing is sent from here. */
	public void dialNumber(String number)
	{
	}

	/** The device module carries this out; nothing is sent from here. */
	public void flashHook()
	{
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IDialerComponent getDialerComponent(int index)
	{
		return m_caller;
	}

	public int getDialerComponentCount()
	{
		return 1;
	}

	public DialerStatus getDialerStatus()
	{
		return m_dialerStatus;
	}

	public String getLastNumberDialed()
	{
		return m_lastNumberDialed;
	}

	public boolean isAudibleRingOn()
	{
		return m_audibleRing;
	}

	public boolean isAutoAnswerOn()
	{
		return m_autoAnswer;
	}

	public boolean isOffHook()
	{
		return m_offHook;
	}

	public void processAudibleRingOnEvent(DialerComponentEvent evt)
	{
		m_audibleRing = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDialerComponentListener) it.next()).processAudibleRingOnEvent(evt);
	}

	public void processAutoAnswerOnEvent(DialerComponentEvent evt)
	{
		m_autoAnswer = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDialerComponentListener) it.next()).processAutoAnswerOnEvent(evt);
	}

	public void processIncomingCallEvent(DialerComponentEvent evt)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDialerComponentListener) it.next()).processIncomingCallEvent(evt);
	}

	public void processDialerStatusEvent(DialerComponentEvent evt)
	{
		m_dialerStatus = (DialerStatus) evt.getObjValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDialerComponentListener) it.next()).processDialerStatusEvent(evt);
	}

	public void processOffHookEvent(DialerComponentEvent evt)
	{
		m_offHook = evt.getBoolValue();
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IDialerComponentListener) it.next()).processOffHookEvent(evt);
	}

	/** The device module carries this out; nothing is sent from here. */
	public void redial()
	{
	}

	public void removeDialerComponentListener(IDialerComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public void setAudibleRingOn(boolean value)
	{
	}

	public void setAutoAnswerOn(boolean value)
	{
	}

	public void setOffHook(boolean value)
	{
	}

	public void updateAudibleRing(boolean value)
	{
		DialerComponentEvent evt = newEvent();
		evt.setValue(value);
		m_audibleRing = value;
		m_caller.processAudibleRingOnEvent(evt);
	}

	public void updateAutoAnswer(boolean value)
	{
		DialerComponentEvent evt = newEvent();
		evt.setValue(value);
		m_autoAnswer = value;
		m_caller.processAutoAnswerOnEvent(evt);
	}

	public void updateDialerStatus(DialerStatus value)
	{
		DialerComponentEvent evt = newEvent();
		evt.setValue(value);
		m_dialerStatus = value;
		m_caller.processDialerStatusEvent(evt);
	}

	public void updateLastNumberDialed(String value)
	{
		m_lastNumberDialed = value;
	}

	public void updateOffHook(boolean value)
	{
		DialerComponentEvent evt = newEvent();
		evt.setValue(value);
		m_offHook = value;
		m_caller.processOffHookEvent(evt);
	}

	/** The device module carries this out; nothing is sent from here. */
	public void dialDTMF(char c)
	{
	}

	/** Sends the current value of each reported state again. */
	public void refresh()
	{
		updateAudibleRing(m_audibleRing);
		updateAutoAnswer(m_autoAnswer);
		if (m_dialerStatus != null)
			updateDialerStatus(m_dialerStatus);
		updateOffHook(m_offHook);
	}

	/** Forgets all reported state. */
	public void reinitialize()
	{
		m_audibleRing = false;
		m_autoAnswer = false;
		m_dialerStatus = null;
		m_lastNumberDialed = null;
		m_offHook = false;
	}
}
