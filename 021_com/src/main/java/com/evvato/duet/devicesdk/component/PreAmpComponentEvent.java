/*
 * Event type for preamp components, built like DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

/**
 * Event for preamp components: each constructor passes its arguments, index included, straight to
 * the matching ComponentEvent constructor, and disp sends a diagnostic line prefixed with this
 * class's name.
 */
public class PreAmpComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected PreAmpComponentEvent()
	{
		super();
	}
	
	public PreAmpComponentEvent(Object source)
	{
		super(source);
	}
	
	public PreAmpComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public PreAmpComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public PreAmpComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public PreAmpComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public PreAmpComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Null until the first disp call, which looks the class up by name and keeps it for later
	 * calls.
	 */
	private static Class cachedPreAmpComponentEventClass;
    protected void disp(String dstr)
    {
    	// For dstr "ready" the message is
    	// "com.evvato.duet.devicesdk.component.PreAmpComponentEvent: ready"; 7 and 2 go to send
    	// unchanged.
    	DiagnosticString.send(7,
    			2,
    			(cachedPreAmpComponentEventClass == null ? (cachedPreAmpComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.PreAmpComponentEvent")) : cachedPreAmpComponentEventClass).getName() + ": " + dstr);
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so the lazy lookup in disp needs no
     * checked-exception handling.
     */
    static Class loadClass(String name)
	{
		try
		{
			// Class.forName resolves the name through this class's loader and initializes the
			// class if it is not yet initialized.
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
