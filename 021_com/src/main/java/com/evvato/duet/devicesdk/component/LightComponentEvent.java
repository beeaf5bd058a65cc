/*
 * Event type for light components, built like DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

/**
 * Carries one light component change from LightComponentImpl: on/off, level, level ramp, or an
 * added or removed address. Its index is the component's index, or the 1-based position of the
 * added or removed address. Constructors pass their arguments unchanged to ComponentEvent. disp
 * prefixes diagnostics with this class's name, which is cached after its first lookup.
 */
public class LightComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected LightComponentEvent()
	{
		super();
	}
	
	public LightComponentEvent(Object source)
	{
		super(source);
	}
	
	public LightComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public LightComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public LightComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public LightComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public LightComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedLightComponentEventClass;
    protected void disp(String dstr)
    {
    	// The name comes from a lookup by fixed class name rather than getClass(), so a subclass
    	// instance still reports LightComponentEvent. The first call fills the static cache.
    	DiagnosticString.send(7,
    			2,
    			(cachedLightComponentEventClass == null ? (cachedLightComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.LightComponentEvent")) : cachedLightComponentEventClass).getName() + ": " + dstr);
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
