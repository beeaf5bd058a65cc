/*
 * Event type for power components, built like DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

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
	
	public PowerComponentEvent(Object source, Object newValue, int qc)
	{
		super(source, newValue, qc);
	}
	
	public PowerComponentEvent(Object source, int code, int qc)
	{
		super(source, code, qc);
	}
	
	public PowerComponentEvent(Object source, boolean value, int qc)
	{
		super(source, value, qc);
	}
	
	public PowerComponentEvent(Object source, String port, int qc)
	{
		super(source, port, qc);
	}
	
	public PowerComponentEvent(Object source, String[] list, int qc)
	{
		super(source, list, qc);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedPowerComponentEventClass;
    protected void disp(String dstr)
    {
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
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
