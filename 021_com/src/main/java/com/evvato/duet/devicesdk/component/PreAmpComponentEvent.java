/*
 * Event type for preamp components, built like DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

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
	
	public PreAmpComponentEvent(Object source, Object newValue, int qc)
	{
		super(source, newValue, qc);
	}
	
	public PreAmpComponentEvent(Object source, int code, int qc)
	{
		super(source, code, qc);
	}
	
	public PreAmpComponentEvent(Object source, boolean value, int qc)
	{
		super(source, value, qc);
	}
	
	public PreAmpComponentEvent(Object source, String port, int qc)
	{
		super(source, port, qc);
	}
	
	public PreAmpComponentEvent(Object source, String[] list, int qc)
	{
		super(source, list, qc);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedPreAmpComponentEventClass;
    protected void disp(String dstr)
    {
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
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
