/*
 * Event type for mediadb components, built like DisplayComponentEvent and carrying mediaRecord, recordID, operation.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.type.MediaRecord;

public class MediaDBComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected MediaDBComponentEvent()
	{
		super();
	}
	
	/**
	 * Takes only the source; the record, record ID and operation stay null until
	 * updateModulePrivateValues fills them.
	 */
	public MediaDBComponentEvent(Object source)
	{
		super(source);
	}
	
	public MediaDBComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public MediaDBComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public MediaDBComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public MediaDBComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public MediaDBComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

	private MediaRecord m_mediaRecord;

	public MediaRecord getMediaRecord()
	{
		return m_mediaRecord;
	}

	/**
	 * Overwrites all three fields, nulls included, so a later single-argument call changes only
	 * its own field and leaves the others as set here.
	 */
	public void updateModulePrivateValues(MediaRecord mediaRecord, String recordID, String operation)
	{
		m_mediaRecord = mediaRecord;
		m_recordID = recordID;
		m_operation = operation;
	}

	/**
	 * Leaves record ID and operation as they were. A bare null argument matches both this overload
	 * and the String one, so such a call needs a cast to compile.
	 */
	public void updateModulePrivateValues(MediaRecord mediaRecord)
	{
		m_mediaRecord = mediaRecord;
	}

	public void updateModulePrivateValues(String operation)
	{
		m_operation = operation;
	}

	/**
	 * Set only by the three-argument updateModulePrivateValues, so it stays null on events updated
	 * only through the single-argument overloads.
	 */
	private String m_recordID;

	public String getRecordID()
	{
		return m_recordID;
	}

	/**
	 * Written by both the three-argument and the single-String updateModulePrivateValues
	 * overloads.
	 */
	private String m_operation;

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedMediaDBComponentEventClass;
    protected void disp(String dstr)
    {
    	// The class name is looked up once by literal name through loadClass and cached in the
    	// static field; the message sent is that name, ": " and dstr.
    	DiagnosticString.send(7,
    			2,
    			(cachedMediaDBComponentEventClass == null ? (cachedMediaDBComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.MediaDBComponentEvent")) : cachedMediaDBComponentEventClass).getName() + ": " + dstr);
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so the lazy lookup in disp needs no
     * checked-exception handling.
     */
    static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
