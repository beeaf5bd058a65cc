/*
 * Event type for motor components, built like DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

/**
 * MotorComponentImpl creates these with its owning component as source, then sets its own index
 * and the new direction, position or preset value.
 */
public class MotorComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected MotorComponentEvent()
	{
		super();
	}
	
	public MotorComponentEvent(Object source)
	{
		super(source);
	}
	
	/**
	 * The overload is picked at compile time from the second argument's static type: an int picks
	 * the code form and a String the String form, while a bare null fits String and String[] alike
	 * and needs a cast.
	 */
	public MotorComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public MotorComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public MotorComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public MotorComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public MotorComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Null until the first disp call, then kept for every later instance.
	 */
	private static Class cachedMotorComponentEventClass;
    protected void disp(String dstr)
    {
    	// For disp("moved") the text sent is the full class name, a colon, a space and "moved".
    	DiagnosticString.send(7,
    			2,
    			(cachedMotorComponentEventClass == null ? (cachedMotorComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.MotorComponentEvent")) : cachedMotorComponentEventClass).getName() + ": " + dstr);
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
