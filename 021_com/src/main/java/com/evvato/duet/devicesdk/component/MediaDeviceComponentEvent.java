/*
 * Event type for mediadevice components, built like DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

public class MediaDeviceComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected MediaDeviceComponentEvent()
	{
		super();
	}
	
	/**
	 * MediaDeviceComponentImpl builds its events with this constructor, passing its owning
	 * component as source, then sets index and value. On refresh, a state that was never reported
	 * goes out as a null value.
	 */
	public MediaDeviceComponentEvent(Object source)
	{
		super(source);
	}
	
	public MediaDeviceComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public MediaDeviceComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public MediaDeviceComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public MediaDeviceComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public MediaDeviceComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Static, so one lookup serves every instance; it stays null until the first disp call.
	 */
	private static Class cachedMediaDeviceComponentEventClass;
    protected void disp(String dstr)
    {
    	// Sends the fully qualified class name, ": " and dstr as one string.
    	DiagnosticString.send(7,
    			2,
    			(cachedMediaDeviceComponentEventClass == null ? (cachedMediaDeviceComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.MediaDeviceComponentEvent")) : cachedMediaDeviceComponentEventClass).getName() + ": " + dstr);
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
			// Only the message of the ClassNotFoundException is kept; the error gets no cause
			// attached.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
