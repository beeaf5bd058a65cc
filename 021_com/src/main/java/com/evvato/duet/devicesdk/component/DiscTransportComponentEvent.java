/*
 * Event type for disc transport components: each constructor passes its arguments straight to the
 * matching ComponentEvent constructor.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

public class DiscTransportComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected DiscTransportComponentEvent()
	{
		super();
	}
	
	/**
	 * The bare form, used by DiscTransportComponentImpl.newEvent, which then sets the index and
	 * the value on the event.
	 */
	public DiscTransportComponentEvent(Object source)
	{
		super(source);
	}
	
	/**
	 * Each value form hands its value and the sending component's index to ComponentEvent; the
	 * overload is chosen only by the value's static type.
	 */
	public DiscTransportComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public DiscTransportComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public DiscTransportComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public DiscTransportComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public DiscTransportComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Stays null until the first disp call looks the class up by name; later calls reuse the
	 * stored class.
	 */
	private static Class cachedDiscTransportComponentEventClass;
    protected void disp(String dstr)
    {
    	// Prefixes the message with the class's full name, so "x" goes out as
    	// "com.evvato.duet.devicesdk.component.DiscTransportComponentEvent: x", sent under the
    	// fixed arguments 7 and 2.
    	DiagnosticString.send(7,
    			2,
    			(cachedDiscTransportComponentEventClass == null ? (cachedDiscTransportComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.DiscTransportComponentEvent")) : cachedDiscTransportComponentEventClass).getName() + ": " + dstr);
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so the lazy lookup in disp needs no
     * checked-exception handling.
     */
    static Class loadClass(String name)
	{
		try
		{
			// Class.forName also initializes the class if it has not been initialized yet.
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    
}
