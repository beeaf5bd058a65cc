/*
 * Event type for phonebook components, built like DisplayComponentEvent and carrying recordID.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

public class PhonebookComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected PhonebookComponentEvent()
	{
		super();
	}
	
	public PhonebookComponentEvent(Object source)
	{
		super(source);
	}
	
	public PhonebookComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public PhonebookComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public PhonebookComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public PhonebookComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public PhonebookComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

	/** An event about one record: its ID and whether the operation completed. */
	public PhonebookComponentEvent(Object source, String recordID, boolean value, int index)
	{
		super(source, value, index);
		m_recordID = recordID;
	}

	private String m_recordID;

	public String getRecordID()
	{
		return m_recordID;
	}

	public void setRecordID(String recordID)
	{
		m_recordID = recordID;
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedPhonebookComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedPhonebookComponentEventClass == null ? (cachedPhonebookComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.PhonebookComponentEvent")) : cachedPhonebookComponentEventClass).getName() + ": " + dstr);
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
