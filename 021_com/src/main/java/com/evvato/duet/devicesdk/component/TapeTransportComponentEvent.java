/*
 * Event type for TapeTransport components: each constructor passes its arguments straight to the
 * matching
 * ComponentEvent constructor, index included. disp sends a diagnostic line prefixed with this class's
 * name.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

public class TapeTransportComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected TapeTransportComponentEvent()
	{
		super();
	}
	
	public TapeTransportComponentEvent(Object source)
	{
		super(source);
	}
	
	public TapeTransportComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public TapeTransportComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public TapeTransportComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public TapeTransportComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public TapeTransportComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedTapeTransportComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedTapeTransportComponentEventClass == null ? (cachedTapeTransportComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.TapeTransportComponentEvent")) : cachedTapeTransportComponentEventClass).getName() + ": " + dstr);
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
