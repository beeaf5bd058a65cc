/*
 * Event type for RFIDSystem components, with the extra values that its factory sets and its router
 * reads
 * (setters of the values that the router reads as getObjValue also set the value). Each constructor
 * passes its arguments straight to the matching
 * ComponentEvent constructor, index included. disp sends a diagnostic line prefixed with this class's
 * name.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

public class RFIDSystemComponentEvent extends ComponentEvent
{
    private String m_stringParam;

	/**
     * Constructor for serialization
     */
	protected RFIDSystemComponentEvent()
	{
		super();
	}
	
	public RFIDSystemComponentEvent(Object source)
	{
		super(source);
	}
	
	public RFIDSystemComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public RFIDSystemComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public RFIDSystemComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public RFIDSystemComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public RFIDSystemComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    public String getStringParam()
    {
        return m_stringParam;
    }

    public void setStringParam(String value)
    {
        m_stringParam = value;
    }

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedRFIDSystemComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedRFIDSystemComponentEventClass == null ? (cachedRFIDSystemComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.RFIDSystemComponentEvent")) : cachedRFIDSystemComponentEventClass).getName() + ": " + dstr);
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
