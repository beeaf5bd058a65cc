/*
 * Event type for Sensor components: each constructor passes its arguments straight to the matching
 * ComponentEvent constructor, qc included. disp sends a diagnostic line prefixed with this class's
 * name.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

public class SensorComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected SensorComponentEvent()
	{
		super();
	}
	
	public SensorComponentEvent(Object source)
	{
		super(source);
	}
	
	public SensorComponentEvent(Object source, Object newValue, int qc)
	{
		super(source, newValue, qc);
	}
	
	public SensorComponentEvent(Object source, int code, int qc)
	{
		super(source, code, qc);
	}
	
	public SensorComponentEvent(Object source, boolean value, int qc)
	{
		super(source, value, qc);
	}
	
	public SensorComponentEvent(Object source, String port, int qc)
	{
		super(source, port, qc);
	}
	
	public SensorComponentEvent(Object source, String[] list, int qc)
	{
		super(source, list, qc);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedSensorComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedSensorComponentEventClass == null ? (cachedSensorComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.SensorComponentEvent")) : cachedSensorComponentEventClass).getName() + ": " + dstr);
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
