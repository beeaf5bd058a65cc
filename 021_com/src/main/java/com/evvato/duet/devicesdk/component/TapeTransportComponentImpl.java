/*
 * State of one TapeTransport component behind a device class. The update methods store what the
 * module reports and hand each change to the owning component's process method (which the device
 * class passes on once its data is initialized) and so to the registered listeners, as a
 * TapeTransportComponentEvent carrying this component's index. Set commands change no state and
 * report nothing here: a module overrides them to drive the device, and reports its replies through
 * the update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.TapeTransport;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TapeTransportComponentImpl implements ITapeTransportComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected ITapeTransportComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private boolean m_recordLocked;
	private MediaTime m_tapeCounter;
	private boolean m_tapeCounterNotificationOn;
	private boolean m_tapeLoaded;
	private TapeTransport m_tapeTransport;

	public TapeTransportComponentImpl(ITapeTransportComponent caller)
	{
		this(caller, 1);
	}

	public TapeTransportComponentImpl(ITapeTransportComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addTapeTransportComponentListener(ITapeTransportComponentListener l)
	{
		if (l != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(l);
	}

	public void cycleSearchSpeed()
	{
	}

	public void ejectTape()
	{
	}

	public MediaTime getTapeCounter()
	{
		return m_tapeCounter;
	}

	public TapeTransport getTapeTransport()
	{
		return m_tapeTransport;
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public ITapeTransportComponent getTapeTransportComponent(int index)
	{
		return m_caller;
	}

	public int getTapeTransportComponentCount()
	{
		return 1;
	}

	public int getTapeTransportComponentIndex()
	{
		return m_index;
	}

	public boolean isRecordLocked()
	{
		return m_recordLocked;
	}

	public boolean isTapeCounterNotificationOn()
	{
		return m_tapeCounterNotificationOn;
	}

	public boolean isTapeLoaded()
	{
		return m_tapeLoaded;
	}

	public void processTapeCounterEvent(TapeTransportComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ITapeTransportComponentListener) it.next()).processTapeCounterEvent(e);
	}

	public void processTapeLoadedEvent(TapeTransportComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ITapeTransportComponentListener) it.next()).processTapeLoadedEvent(e);
	}

	public void processTapeRecordLockedEvent(TapeTransportComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ITapeTransportComponentListener) it.next()).processTapeRecordLockedEvent(e);
	}

	public void processTapeTransportEvent(TapeTransportComponentEvent e)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((ITapeTransportComponentListener) it.next()).processTapeTransportEvent(e);
	}

	public void refresh()
	{
		refreshState();
	}

	public void reinitialize()
	{
		resetState();
	}

	public void removeTapeTransportComponentListener(ITapeTransportComponentListener l)
	{
		m_listeners.remove(l);
	}

	public void resetTapeCounter()
	{
	}

	public void setTapeCounterNotificationOn(boolean on)
	{
		updateTapeCounterNotification(on);
	}

	public void setTapeTransport(TapeTransport tt)
	{
	}

	public void updateRecordLocked(boolean rl)
	{
		m_recordLocked = rl;
		fireRecordLocked(rl);
	}

	public void updateTapeCounter(MediaTime mt)
	{
		m_tapeCounter = mt;
		fireTapeCounter(mt);
	}

	public void updateTapeCounterNotification(boolean on)
	{
		m_tapeCounterNotificationOn = on;
	}

	public void updateTapeLoaded(boolean tl)
	{
		m_tapeLoaded = tl;
		fireTapeLoaded(tl);
	}

	public void updateTapeTransport(TapeTransport tt)
	{
		m_tapeTransport = tt;
		fireTapeTransport(tt);
	}

	/** Hands a RecordLocked change to the owning component, which passes it on to the listeners. */
	private void fireRecordLocked(boolean value)
	{
		TapeTransportComponentEvent evt = new TapeTransportComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processTapeRecordLockedEvent(evt);
	}

	/** Hands a TapeCounter change to the owning component, which passes it on to the listeners. */
	private void fireTapeCounter(Object value)
	{
		TapeTransportComponentEvent evt = new TapeTransportComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processTapeCounterEvent(evt);
	}

	/** Hands a TapeLoaded change to the owning component, which passes it on to the listeners. */
	private void fireTapeLoaded(boolean value)
	{
		TapeTransportComponentEvent evt = new TapeTransportComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processTapeLoadedEvent(evt);
	}

	/** Hands a TapeTransport change to the owning component, which passes it on to the listeners. */
	private void fireTapeTransport(Object value)
	{
		TapeTransportComponentEvent evt = new TapeTransportComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(value);
		m_caller.processTapeTransportEvent(evt);
	}

	/** Sends the current value of each reported state again. */
	private void refreshState()
	{
		fireRecordLocked(m_recordLocked);
		if (m_tapeCounter != null)
			fireTapeCounter(m_tapeCounter);
		fireTapeLoaded(m_tapeLoaded);
		if (m_tapeTransport != null)
			fireTapeTransport(m_tapeTransport);
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_recordLocked = false;
		m_tapeCounter = null;
		m_tapeCounterNotificationOn = false;
		m_tapeLoaded = false;
		m_tapeTransport = null;
	}
}
