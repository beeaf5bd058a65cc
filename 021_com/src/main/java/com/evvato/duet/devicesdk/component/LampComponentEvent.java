/*
 * Event type for lamp components, built like DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

/**
 * Carries one lamp component change, such as power state, lamp time or a warm-up or cool-down
 * counter. LampComponentImpl builds it from the source alone and then sets index and value. Every
 * constructor passes its arguments unchanged to ComponentEvent. disp prefixes a diagnostic message
 * with this class's name, which is looked up once and then cached.
 */
public class LampComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected LampComponentEvent()
	{
		super();
	}
	
	public LampComponentEvent(Object source)
	{
		super(source);
	}
	
	public LampComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public LampComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public LampComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public LampComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public LampComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Null until the first disp call fills it; later calls reuse the cached Class.
	 */
	private static Class cachedLampComponentEventClass;
    protected void disp(String dstr)
    {
    	// The name comes from a lookup by fixed class name rather than getClass(), so a subclass
    	// instance still reports LampComponentEvent.
    	DiagnosticString.send(7,
    			2,
    			(cachedLampComponentEventClass == null ? (cachedLampComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.LampComponentEvent")) : cachedLampComponentEventClass).getName() + ": " + dstr);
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
