/*
 * Event type for gain components, built like DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

/**
 * Carries a gain value and index to gain listeners; beyond ComponentEvent, it adds only the
 * diagnostic disp method.
 */
public class GainComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected GainComponentEvent()
	{
		super();
	}
	
	public GainComponentEvent(Object source)
	{
		super(source);
	}
	
	public GainComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public GainComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public GainComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public GainComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public GainComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Looked up lazily on the first disp call; a concurrent first call only repeats the lookup,
	 * since both calls get the same class.
	 */
	private static Class cachedGainComponentEventClass;
    protected void disp(String dstr)
    {
    	// The message is the class name, then ": ", then dstr; because the class is looked up by a
    	// literal name, it stays this class's name even for subclasses.
    	DiagnosticString.send(7,
    			2,
    			(cachedGainComponentEventClass == null ? (cachedGainComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.GainComponentEvent")) : cachedGainComponentEventClass).getName() + ": " + dstr);
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so the lazy lookup in disp needs no
     * checked-exception handling.
     */
    static Class loadClass(String name)
	{
		try
		{
			// Class.forName with one argument resolves through the loader that defined this class.
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
