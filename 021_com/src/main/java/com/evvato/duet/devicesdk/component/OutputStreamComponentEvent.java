/*
 * Event type for outputstream components, built like DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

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
	
	public OutputStreamComponentEvent(Object source, Object newValue, int qc)
	{
		super(source, newValue, qc);
	}
	
	public OutputStreamComponentEvent(Object source, int code, int qc)
	{
		super(source, code, qc);
	}
	
	public OutputStreamComponentEvent(Object source, boolean value, int qc)
	{
		super(source, value, qc);
	}
	
	public OutputStreamComponentEvent(Object source, String port, int qc)
	{
		super(source, port, qc);
	}
	
	public OutputStreamComponentEvent(Object source, String[] list, int qc)
	{
		super(source, list, qc);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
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
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
