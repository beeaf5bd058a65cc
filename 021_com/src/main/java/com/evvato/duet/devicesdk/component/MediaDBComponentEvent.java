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
	
	public MediaDBComponentEvent(Object source)
	{
		super(source);
	}
	
	public MediaDBComponentEvent(Object source, Object newValue, int qc)
	{
		super(source, newValue, qc);
	}
	
	public MediaDBComponentEvent(Object source, int code, int qc)
	{
		super(source, code, qc);
	}
	
	public MediaDBComponentEvent(Object source, boolean value, int qc)
	{
		super(source, value, qc);
	}
	
	public MediaDBComponentEvent(Object source, String port, int qc)
	{
		super(source, port, qc);
	}
	
	public MediaDBComponentEvent(Object source, String[] list, int qc)
	{
		super(source, list, qc);
	}

	private MediaRecord m_mediaRecord;

	public MediaRecord getMediaRecord()
	{
		return m_mediaRecord;
	}

	public void updateModulePrivateValues(MediaRecord mediaRecord, String recordID, String operation)
	{
		m_mediaRecord = mediaRecord;
		m_recordID = recordID;
		m_operation = operation;
	}

	public void updateModulePrivateValues(MediaRecord mediaRecord)
	{
		m_mediaRecord = mediaRecord;
	}

	public void updateModulePrivateValues(String operation)
	{
		m_operation = operation;
	}

	private String m_recordID;

	public String getRecordID()
	{
		return m_recordID;
	}

	private String m_operation;

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedMediaDBComponentEventClass;
    protected void disp(String dstr)
    {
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
