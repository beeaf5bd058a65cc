/*
 * Event type for poolspa components, built like DisplayComponentEvent and carrying aux.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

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
	
	public PoolSpaComponentEvent(Object source, Object newValue, int qc)
	{
		super(source, newValue, qc);
	}
	
	public PoolSpaComponentEvent(Object source, int code, int qc)
	{
		super(source, code, qc);
	}
	
	public PoolSpaComponentEvent(Object source, boolean value, int qc)
	{
		super(source, value, qc);
	}
	
	public PoolSpaComponentEvent(Object source, String port, int qc)
	{
		super(source, port, qc);
	}
	
	public PoolSpaComponentEvent(Object source, String[] list, int qc)
	{
		super(source, list, qc);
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
	private static Class cachedPoolSpaComponentEventClass;
    protected void disp(String dstr)
    {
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
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
