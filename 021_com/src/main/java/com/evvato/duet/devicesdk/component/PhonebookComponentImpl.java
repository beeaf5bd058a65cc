/*
 * State of one Phonebook component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a PhonebookComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.PhonebookRecord;
import com.evvato.duet.devicesdk.type.PhonebookSearchRequest;
import com.evvato.duet.devicesdk.type.PhonebookSearchSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhonebookComponentImpl implements IPhonebookComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IPhonebookComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private int m_phonebookCapacity;

	public PhonebookComponentImpl(IPhonebookComponent caller)
	{
		this(caller, 1);
	}

	public PhonebookComponentImpl(IPhonebookComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addPhonebookComponentListener(IPhonebookComponentListener l)
	{
		if (l != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(l);
	}

	public void closeSearchDB(String str)
	{
	}

	public void deleteRecord(PhonebookRecord phonebookRecord)
	{
	}

	public void deleteRecord(String recordId)
	{
	}

	public int getPhonebookCapacity()
	{
		return m_phonebookCapacity;
	}

	public IPhonebookComponent getPhonebookComponent(int i)
	{
		return m_caller;
	}

	public int getPhonebookComponentCount()
	{
		return 1;
	}

	public int getPhonebookComponentIndex()
	{
		return m_index;
	}

	public void processCloseEvent(PhonebookComponentEvent e)
	{
		if (isOwnEvent(e))
		{
			m_caller.processCloseEvent(e);
			return;
		}
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPhonebookComponentListener)
				((IPhonebookComponentListener) l).processCloseEvent(e);
		}
	}

	public void processDeleteRecordEvent(PhonebookComponentEvent e)
	{
		if (isOwnEvent(e))
		{
			m_caller.processDeleteRecordEvent(e);
			return;
		}
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPhonebookComponentListener)
				((IPhonebookComponentListener) l).processDeleteRecordEvent(e);
		}
	}

	public void processEndOfSetEvent(PhonebookComponentEvent e)
	{
		if (isOwnEvent(e))
		{
			m_caller.processEndOfSetEvent(e);
			return;
		}
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPhonebookComponentListener)
				((IPhonebookComponentListener) l).processEndOfSetEvent(e);
		}
	}

	public void processQueryDBEvent(PhonebookComponentEvent e)
	{
		if (isOwnEvent(e))
		{
			m_caller.processQueryDBEvent(e);
			return;
		}
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPhonebookComponentListener)
				((IPhonebookComponentListener) l).processQueryDBEvent(e);
		}
	}

	public void processSearchDBEvent(PhonebookComponentEvent e)
	{
		if (isOwnEvent(e))
		{
			m_caller.processSearchDBEvent(e);
			return;
		}
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPhonebookComponentListener)
				((IPhonebookComponentListener) l).processSearchDBEvent(e);
		}
	}

	public void processStartOfSetEvent(PhonebookComponentEvent e)
	{
		if (isOwnEvent(e))
		{
			m_caller.processStartOfSetEvent(e);
			return;
		}
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPhonebookComponentListener)
				((IPhonebookComponentListener) l).processStartOfSetEvent(e);
		}
	}

	public void processUpdateRecordEvent(PhonebookComponentEvent e)
	{
		if (isOwnEvent(e))
		{
			m_caller.processUpdateRecordEvent(e);
			return;
		}
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IPhonebookComponentListener)
				((IPhonebookComponentListener) l).processUpdateRecordEvent(e);
		}
	}

	public boolean queryDB(PhonebookSearchSet phonebookSearchSet)
	{
		return false;
	}

	public void refresh()
	{
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removePhonebookComponentListener(IPhonebookComponentListener l)
	{
		m_listeners.remove(l);
	}

	public String searchDB(PhonebookSearchRequest phonebookSearchRequest)
	{
		return null;
	}

	public void updatePhonebookCapacity(int n)
	{
		m_phonebookCapacity = n;
	}

	public void updateRecord(PhonebookRecord phonebookRecord)
	{
	}

	/**
	 * True for an event that this component raised itself while an owner holds it: the owner's
	 * process method (which the device class gates and hands to its own component's listeners)
	 * takes it. An event handed in by the owner has another source and goes to the listeners here.
	 */
	private boolean isOwnEvent(PhonebookComponentEvent e)
	{
		return e != null && e.getSource() == this && m_caller != null && m_caller != this;
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_phonebookCapacity = 0;
	}
}
