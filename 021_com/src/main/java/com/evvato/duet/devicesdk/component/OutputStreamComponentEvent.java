/*
 * Event type for outputstream components, built like DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

/**
 * OutputStreamComponentImpl raises these for source changes and for each sink added or removed,
 * with a URL or MediaRecord as value; a refresh can send a null source URL.
 */
public class OutputStreamComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected OutputStreamComponentEvent()
	{
		super();
	}
	
	public OutputStreamComponentEvent(Object source)
	{
		super(source);
	}
	
	/**
	 * A URL or MediaRecord value resolves here, since neither matches the int, boolean, String or
	 * String[] forms.
	 */
	public OutputStreamComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public OutputStreamComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public OutputStreamComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public OutputStreamComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public OutputStreamComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Stays null until some instance calls disp; after that the lookup by name is skipped.
	 */
	private static Class cachedOutputStreamComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedOutputStreamComponentEventClass == null ? (cachedOutputStreamComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.OutputStreamComponentEvent")) : cachedOutputStreamComponentEventClass).getName() + ": " + dstr);
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so the lazy lookup in disp needs no
     * checked-exception handling.
     */
    static Class loadClass(String name)
	{
		try
		{
			// Class.forName loads the class through this class's own loader and runs its static
			// initialization if that has not happened yet.
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			// Only the exception's message text is kept in the error.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
