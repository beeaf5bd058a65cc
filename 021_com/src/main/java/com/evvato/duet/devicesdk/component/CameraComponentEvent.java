/*
 * Event type for camera components: each constructor passes its arguments straight to the
 * matching ComponentEvent constructor.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

public class CameraComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected CameraComponentEvent()
	{
		super();
	}
	
	public CameraComponentEvent(Object source)
	{
		super(source);
	}
	
	public CameraComponentEvent(Object source, Object newValue, int qc)
	{
		super(source, newValue, qc);
	}
	
	public CameraComponentEvent(Object source, int code, int qc)
	{
		super(source, code, qc);
	}
	
	public CameraComponentEvent(Object source, boolean value, int qc)
	{
		super(source, value, qc);
	}
	
	public CameraComponentEvent(Object source, String port, int qc)
	{
		super(source, port, qc);
	}
	
	public CameraComponentEvent(Object source, String[] list, int qc)
	{
		super(source, list, qc);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedCameraComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedCameraComponentEventClass == null ? (cachedCameraComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.CameraComponentEvent")) : cachedCameraComponentEventClass).getName() + ": " + dstr);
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
