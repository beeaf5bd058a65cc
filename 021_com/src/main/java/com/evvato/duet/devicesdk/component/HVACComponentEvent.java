/*
 * Event type for hvac components, built like DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

/**
 * Event handed to HVAC listeners. Every constructor only forwards its arguments to ComponentEvent,
 * so the stored value and index are set by the base class.
 */
public class HVACComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected HVACComponentEvent()
	{
		super();
	}
	
	public HVACComponentEvent(Object source)
	{
		super(source);
	}
	
	/**
	 * The overloads differ only in the value type (Object, int code, boolean, String, String
	 * array), so callers choose by argument type.
	 */
	public HVACComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public HVACComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public HVACComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public HVACComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public HVACComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Stays null until the first disp call, which fills it through loadClass; later calls reuse
	 * it.
	 */
	private static Class cachedHVACComponentEventClass;
    protected void disp(String dstr)
    {
    	// The message is the class's full name, then ": ", then dstr, as in
    	// "com.evvato.duet.devicesdk.component.HVACComponentEvent: text".
    	DiagnosticString.send(7,
    			2,
    			(cachedHVACComponentEventClass == null ? (cachedHVACComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.HVACComponentEvent")) : cachedHVACComponentEventClass).getName() + ": " + dstr);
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
