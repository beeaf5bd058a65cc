/*
 * State of one RFIDSystem component behind a device class. The update methods store what the module
 * reports and hand each change to the owning component's process method (which the device class
 * passes on once its data is initialized) and so to the registered listeners, as a
 * RFIDSystemComponentEvent carrying this component's index. Set commands change no state and report
 * nothing here: a module overrides them to drive the device, and reports its replies through the
 * update methods; cycle and adjust go through the owning component's set command.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.ReaderAutoPoll;
import com.evvato.duet.devicesdk.type.ReaderInfo;
import com.evvato.duet.devicesdk.type.ReadersByTagInfo;
import com.evvato.duet.devicesdk.type.TagInfo;
import com.evvato.duet.devicesdk.type.TagsByReaderInfo;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RFIDSystemComponentImpl implements IRFIDSystemComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IRFIDSystemComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	/** The addresses of the RFID system components, by tag. */
	private final Map m_componentAddress = new TreeMap();

	public RFIDSystemComponentImpl(IRFIDSystemComponent caller)
	{
		this(caller, 1);
	}

	public RFIDSystemComponentImpl(IRFIDSystemComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	/** Adds a component with a new tag and a new address, and reports it. */
	public boolean addRFIDSystemComponent(int componentTag, String componentAddress)
	{
		synchronized (m_componentAddress)
		{
			if (m_componentAddress.containsKey(Integer.valueOf(componentTag)) || m_componentAddress.containsValue(componentAddress))
				return false;
			m_componentAddress.put(Integer.valueOf(componentTag), componentAddress);
		}
		RFIDSystemComponentEvent evt = newEvent(componentAddress);
		m_caller.processAddRFIDSystemComponentEvent(evt);
		return true;
	}

	public void addRFIDSystemComponentListener(IRFIDSystemComponentListener rendererListener)
	{
		if (rendererListener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(rendererListener);
	}

	/** The owning module, so that the router's commands reach its overrides. */
	public IRFIDSystemComponent getRFIDSystemComponent(int componentIndex)
	{
		return m_caller;
	}

	public String getRFIDSystemComponentAddress(int index)
	{
		synchronized (m_componentAddress)
		{
			return (String) m_componentAddress.get(Integer.valueOf(index));
		}
	}

	public int getRFIDSystemComponentCount()
	{
		return 1;
	}

	/** The tag of the component with the address, 0 for none. */
	public int getRFIDSystemComponentIndex(String address)
	{
		synchronized (m_componentAddress)
		{
			for (Iterator it = m_componentAddress.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry) it.next();
				if (entry.getValue().equals(address))
					return ((Integer) entry.getKey()).intValue();
			}
		}
		return 0;
	}

	public ReaderInfo getReaderStatus(String readerAddress)
	{
		return null;
	}

	public String[] getReaders()
	{
		return null;
	}

	public ReadersByTagInfo getReadersByTag(String tagAddress)
	{
		return null;
	}

	public TagInfo getTagInfo(String tagAddress)
	{
		return null;
	}

	public TagsByReaderInfo getTagsByReader(String readerAddress)
	{
		return null;
	}

	public void processAddRFIDSystemComponentEvent(RFIDSystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IRFIDSystemComponentListener) it.next()).processAddRFIDSystemComponentEvent(event);
	}

	public void processReaderStatusEvent(RFIDSystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IRFIDSystemComponentListener) it.next()).processReaderStatusEvent(event);
	}

	public void processReadersByTagEvent(RFIDSystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IRFIDSystemComponentListener) it.next()).processReadersByTagEvent(event);
	}

	public void processReadersEvent(RFIDSystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IRFIDSystemComponentListener) it.next()).processReadersEvent(event);
	}

	public void processRemoveRFIDSystemComponentEvent(RFIDSystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IRFIDSystemComponentListener) it.next()).processRemoveRFIDSystemComponentEvent(event);
	}

	public void processTagAcquiredEvent(RFIDSystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IRFIDSystemComponentListener) it.next()).processTagAcquiredEvent(event);
	}

	public void processTagButtonEvent(RFIDSystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IRFIDSystemComponentListener) it.next()).processTagButtonEvent(event);
	}

	public void processTagInfoEvent(RFIDSystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IRFIDSystemComponentListener) it.next()).processTagInfoEvent(event);
	}

	public void processTagLostEvent(RFIDSystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IRFIDSystemComponentListener) it.next()).processTagLostEvent(event);
	}

	public void processTagSignalStrengthEvent(RFIDSystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IRFIDSystemComponentListener) it.next()).processTagSignalStrengthEvent(event);
	}

	public void processTagsByReaderEvent(RFIDSystemComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
			((IRFIDSystemComponentListener) it.next()).processTagsByReaderEvent(event);
	}

	public boolean removeRFIDSystemComponent(String address)
	{
		int tag = getRFIDSystemComponentIndex(address);
		return tag != 0 && removeRFIDSystemComponent(tag);
	}

	/** Removes the component with the tag, and reports it. */
	public boolean removeRFIDSystemComponent(int componentTag)
	{
		String address;
		synchronized (m_componentAddress)
		{
			address = (String) m_componentAddress.remove(Integer.valueOf(componentTag));
		}
		if (address == null)
			return false;
		RFIDSystemComponentEvent evt = newEvent(address);
		m_caller.processRemoveRFIDSystemComponentEvent(evt);
		return true;
	}

	public void removeRFIDSystemComponentListener(IRFIDSystemComponentListener rendererListener)
	{
		m_listeners.remove(rendererListener);
	}

	public void setReaderAutoPoll(String readerAddress, ReaderAutoPoll readerAutoPoll)
	{
	}

	public void setReaderAutoPoll(String readerAddress, ReaderAutoPoll readerAutoPoll, int index)
	{
	}

	private RFIDSystemComponentEvent newEvent(String address)
	{
		RFIDSystemComponentEvent evt = new RFIDSystemComponentEvent(m_caller);
		evt.setIndex(m_index);
		evt.setValue(address);
		evt.setStringParam(address);
		return evt;
	}
}
