/*
 * Event type for poolspa components, built like DisplayComponentEvent and carrying aux.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

/**
 * Adds one aux flag to the base event; no constructor sets it, so it reads false until setAux is
 * called.
 */
public class PoolSpaComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected PoolSpaComponentEvent()
	{
		super();
	}
	
	public PoolSpaComponentEvent(Object source)
	{
		super(source);
	}
	
	public PoolSpaComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public PoolSpaComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	/**
	 * The boolean here becomes the base event's value, not the aux flag, e.g. new
	 * PoolSpaComponentEvent(src, true, 1) still reports isAuxOn() false.
	 */
	public PoolSpaComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public PoolSpaComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public PoolSpaComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

	private boolean m_aux;

	public boolean isAuxOn()
	{
		return m_aux;
	}

	public void setAux(boolean aux)
	{
		m_aux = aux;
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Loaded once by name on the first disp call and reused by all instances after that.
	 */
	private static Class cachedPoolSpaComponentEventClass;
    protected void disp(String dstr)
    {
    	// Sends the fully qualified class name, ": " and the given text, e.g. disp("heater on")
    	// ends with "PoolSpaComponentEvent: heater on".
    	DiagnosticString.send(7,
    			2,
    			(cachedPoolSpaComponentEventClass == null ? (cachedPoolSpaComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.PoolSpaComponentEvent")) : cachedPoolSpaComponentEventClass).getName() + ": " + dstr);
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
			// The ClassNotFoundException is not attached as cause; only its message is kept.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
