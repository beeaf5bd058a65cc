/*
 * Event type for lightsystem components, built like DisplayComponentEvent and carrying address, interval.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

public class LightSystemComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected LightSystemComponentEvent()
	{
		super();
	}
	
	/**
	 * LightSystemComponentImpl builds each of its events through this constructor, with its owning
	 * component as source. It then fills in index, value, interval and address through setters.
	 */
	public LightSystemComponentEvent(Object source)
	{
		super(source);
	}
	
	public LightSystemComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public LightSystemComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public LightSystemComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public LightSystemComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public LightSystemComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

	/**
	 * Null until setAddress is called. LightSystemComponentImpl sets it for level, ramp and state
	 * events but not for add or remove events, which carry the address as their value instead.
	 */
	private String m_address;

	public String getAddress()
	{
		return m_address;
	}

	public void setAddress(String address)
	{
		m_address = address;
	}

	/**
	 * Defaults to 0. A level update without a time also fires with 0, so 0 cannot tell an omitted
	 * time from an explicit one, and ramp and state events leave it at 0.
	 */
	private int m_interval;

	public int getInterval()
	{
		return m_interval;
	}

	public void setInterval(int interval)
	{
		m_interval = interval;
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Static, so one lookup serves every instance; it stays null until the first disp call.
	 */
	private static Class cachedLightSystemComponentEventClass;
    protected void disp(String dstr)
    {
    	// The class name comes from a one-time lookup by literal name, so disp("x") sends the
    	// fully qualified class name followed by ": x".
    	DiagnosticString.send(7,
    			2,
    			(cachedLightSystemComponentEventClass == null ? (cachedLightSystemComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.LightSystemComponentEvent")) : cachedLightSystemComponentEventClass).getName() + ": " + dstr);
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
