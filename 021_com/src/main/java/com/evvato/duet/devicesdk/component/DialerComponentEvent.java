/*
 * Event type for dialer components: each constructor passes its arguments straight to the
 * matching ComponentEvent constructor.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

public class DialerComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected DialerComponentEvent()
	{
		super();
	}
	
	public DialerComponentEvent(Object source)
	{
		super(source);
	}
	
	public DialerComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public DialerComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public DialerComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public DialerComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public DialerComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedDialerComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedDialerComponentEventClass == null ? (cachedDialerComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.DialerComponentEvent")) : cachedDialerComponentEventClass).getName() + ": " + dstr);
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
