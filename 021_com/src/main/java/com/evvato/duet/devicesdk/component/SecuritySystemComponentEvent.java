/*
 * Event type for SecuritySystem components, with the extra values that its factory sets and its
 * router reads
 * (setters of the values that the router reads as getObjValue also set the value). Each constructor
 * passes its arguments straight to the matching
 * ComponentEvent constructor, index included. disp sends a diagnostic line prefixed with this class's
 * name.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.type.SecurityPointState;
import com.evvato.duet.devicesdk.type.SecurityPointStatus;

public class SecuritySystemComponentEvent extends ComponentEvent
{
    private SecurityPointStatus m_status;
    private SecurityPointState m_state;
    private int m_point;

	/**
     * Constructor for serialization
     */
	protected SecuritySystemComponentEvent()
	{
		super();
	}
	
	public SecuritySystemComponentEvent(Object source)
	{
		super(source);
	}
	
	public SecuritySystemComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public SecuritySystemComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public SecuritySystemComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public SecuritySystemComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public SecuritySystemComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    public SecurityPointStatus getSecurityPointStatus()
    {
        return m_status;
    }

    public void setStatus(SecurityPointStatus value)
    {
        m_status = value;
        setValue(value);
    }

    public SecurityPointState getSecurityPointState()
    {
        return m_state;
    }

    public void setState(SecurityPointState value)
    {
        m_state = value;
        setValue(value);
    }

    public int getPoint()
    {
        return m_point;
    }

    public void setPoint(int value)
    {
        m_point = value;
    }

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedSecuritySystemComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedSecuritySystemComponentEventClass == null ? (cachedSecuritySystemComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.SecuritySystemComponentEvent")) : cachedSecuritySystemComponentEventClass).getName() + ": " + dstr);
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
