/*
 * State of one MediaDB component behind a device class. The update methods store what the module reports and hand each change to the owning component's process method (which the device class passes on once its data is initialized) or to the registered listeners, as a MediaDBComponentEvent carrying this component's index. Commands change no state and report nothing here: a module overrides them to drive the device, and reports its replies through the update methods.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.MediaDBSearchSet;
import com.evvato.duet.devicesdk.type.MediaRecord;
import com.evvato.duet.devicesdk.type.MediaSearchElement;
import com.evvato.duet.devicesdk.type.MediaSearchRequest;
import com.evvato.duet.devicesdk.type.RecordType;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaDBComponentImpl implements IMediaDBComponent
{
	/** The component that owns this one; events go through its process methods. */
	protected IMediaDBComponent m_caller;
	/** This component's index, carried by its events. */
	protected int m_index;
	/** Registered listeners; a copy-on-write list, so a listener may unregister while an event is handed out. */
	private final List m_listeners = new CopyOnWriteArrayList();
	private RecordType[] m_recordTypes;

	public MediaDBComponentImpl(IMediaDBComponent caller)
	{
		this(caller, 1);
	}

	public MediaDBComponentImpl(IMediaDBComponent caller, int index)
	{
		m_caller = caller;
		m_index = index;
	}

	public void addMediaDBComponentListener(IMediaDBComponentListener listener)
	{
		if (listener != null)
			((CopyOnWriteArrayList) m_listeners).addIfAbsent(listener);
	}

	public void closeSearchDB(String searchId)
	{
	}

	public void deleteRecord(MediaRecord recordToDelete)
	{
	}

	public void deleteRecord(String recordId)
	{
	}

	public IMediaDBComponent getMediaDBComponent(int index)
	{
		return m_caller;
	}

	public int getMediaDBComponentCount()
	{
		return 1;
	}

	public int getMediaDBComponentIndex()
	{
		return m_index;
	}

	public String[] getMediaDBPropertyKeys(String dbId)
	{
		return null;
	}

	public String[] getMediaDBPropertyKeys(MediaRecord mr)
	{
		return null;
	}

	public MediaSearchElement[] getRecordTypeSearchElements(RecordType rt)
	{
		return null;
	}

	public RecordType[] getRecordTypes()
	{
		return m_recordTypes;
	}

	public void processCloseEvent(MediaDBComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMediaDBComponentListener)
				((IMediaDBComponentListener) l).processCloseEvent(event);
		}
	}

	public void processDeleteRecordEvent(MediaDBComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMediaDBComponentListener)
				((IMediaDBComponentListener) l).processDeleteRecordEvent(event);
		}
	}

	public void processEndOfSetEvent(MediaDBComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMediaDBComponentListener)
				((IMediaDBComponentListener) l).processEndOfSetEvent(event);
		}
	}

	public void processMediaDBPropertiesEvent(MediaDBComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMediaDBComponentListener)
				((IMediaDBComponentListener) l).processMediaDBPropertiesEvent(event);
		}
	}

	public void processQueryDBEvent(MediaDBComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMediaDBComponentListener)
				((IMediaDBComponentListener) l).processQueryDBEvent(event);
		}
	}

	public void processSearchDBEvent(MediaDBComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMediaDBComponentListener)
				((IMediaDBComponentListener) l).processSearchDBEvent(event);
		}
	}

	public void processStartOfSetEvent(MediaDBComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMediaDBComponentListener)
				((IMediaDBComponentListener) l).processStartOfSetEvent(event);
		}
	}

	public void processUpdateRecordEvent(MediaDBComponentEvent event)
	{
		for (Iterator it = m_listeners.iterator(); it.hasNext();)
		{
			Object l = it.next();
			if (l instanceof IMediaDBComponentListener)
				((IMediaDBComponentListener) l).processUpdateRecordEvent(event);
		}
	}

	public boolean queryDB(MediaDBSearchSet mediaDBSearchSet)
	{
		return false;
	}

	public boolean queryDB(MediaDBSearchSet mediaDBSearchSet, int max)
	{
		return false;
	}

	public boolean queryMediaDBProperties(String dbId)
	{
		return false;
	}

	public boolean queryMediaDBProperties(MediaRecord recordSource)
	{
		return false;
	}

	public boolean queryMediaDBProperty(String dbId, String newProperty)
	{
		return false;
	}

	public boolean queryMediaDBProperty(MediaRecord recordSource, String mediaDbProperty)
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

	public void removeMediaDBComponentListener(IMediaDBComponentListener listener)
	{
		m_listeners.remove(listener);
	}

	public String searchDB(MediaSearchRequest mediaSearchRequest)
	{
		return null;
	}

	public boolean setMediaDBProperty(String dbId, String key, String value)
	{
		return false;
	}

	public boolean setMediaDBProperty(MediaRecord recordToUpdate, String property, String value)
	{
		return false;
	}

	public void updateRecord(MediaRecord recordToUpdate)
	{
	}

	/** Forgets all reported state. */
	private void resetState()
	{
		m_recordTypes = null;
	}
}
