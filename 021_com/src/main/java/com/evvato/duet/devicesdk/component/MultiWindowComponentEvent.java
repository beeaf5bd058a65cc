/*
 * Event type for multiwindow components, built like DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

/**
 * MultiWindowComponentImpl builds one per preset change, with the owning component as source and
 * the preset number set as an int value after construction.
 */
public class MultiWindowComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected MultiWindowComponentEvent()
	{
		super();
	}
	
	public MultiWindowComponentEvent(Object source)
	{
		super(source);
	}
	
	/**
	 * Reached when the second argument's static type is none of int, boolean, String or String[];
	 * a boxed Integer lands here, an int literal goes to the code form.
	 */
	public MultiWindowComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public MultiWindowComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public MultiWindowComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public MultiWindowComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public MultiWindowComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Filled on the first disp call and reused after; Class.forName of this class's own name gives
	 * the same Class as MultiWindowComponentEvent.class.
	 */
	private static Class cachedMultiWindowComponentEventClass;
    protected void disp(String dstr)
    {
    	// The class is looked up by its name as a string, so renaming or moving it without editing
    	// the literal makes the first disp call throw NoClassDefFoundError.
    	DiagnosticString.send(7,
    			2,
    			(cachedMultiWindowComponentEventClass == null ? (cachedMultiWindowComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.MultiWindowComponentEvent")) : cachedMultiWindowComponentEventClass).getName() + ": " + dstr);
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
