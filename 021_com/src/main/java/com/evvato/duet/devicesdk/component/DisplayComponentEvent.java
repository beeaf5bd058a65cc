/*
 * Event type for display components: each constructor passes its arguments straight to the
 * matching ComponentEvent constructor, index included. disp sends a diagnostic line prefixed with
 * this class's name through DiagnosticString, looking the Class up by name once and caching it.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

public class DisplayComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected DisplayComponentEvent()
	{
		super();
	}
	
	public DisplayComponentEvent(Object source)
	{
		super(source);
	}
	
	public DisplayComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public DisplayComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public DisplayComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public DisplayComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public DisplayComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedDisplayComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedDisplayComponentEventClass == null ? (cachedDisplayComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.DisplayComponentEvent")) : cachedDisplayComponentEventClass).getName() + ": " + dstr);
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
