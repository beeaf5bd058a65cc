/*
 * Event type for power components, built like DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

/**
 * Each constructor passes its arguments unchanged to the ComponentEvent constructor with the same
 * parameter list, so value, code, flag, text and list events differ only in which superclass
 * constructor stores them.
 */
public class PowerComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected PowerComponentEvent()
	{
		super();
	}
	
	public PowerComponentEvent(Object source)
	{
		super(source);
	}
	
	public PowerComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public PowerComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public PowerComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public PowerComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public PowerComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Filled on the first disp call and reused afterwards, so the class is looked up by name only
	 * once.
	 */
	private static Class cachedPowerComponentEventClass;
    protected void disp(String dstr)
    {
    	// The text is prefixed with the class's full name and a colon: disp("x") sends
    	// "com.evvato.duet.devicesdk.component.PowerComponentEvent: x".
    	DiagnosticString.send(7,
    			2,
    			(cachedPowerComponentEventClass == null ? (cachedPowerComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.PowerComponentEvent")) : cachedPowerComponentEventClass).getName() + ": " + dstr);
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
			// Only the message carries over; the original exception is not attached as the cause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
