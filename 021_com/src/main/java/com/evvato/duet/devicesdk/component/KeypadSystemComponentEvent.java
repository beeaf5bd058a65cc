/*
 * Event type for keypadsystem components, built like DisplayComponentEvent and carrying keypadAddress.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

/**
 * Carries one keypad system component change. The constructors only pass source, value and index
 * to ComponentEvent. The keypad address is an extra field set after construction, as
 * KeypadSystemComponentImpl does for button state and status events before handing them on. disp
 * prefixes a diagnostic message with this class's name, which is looked up by name once and then
 * cached in a static field.
 */
public class KeypadSystemComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected KeypadSystemComponentEvent()
	{
		super();
	}
	
	public KeypadSystemComponentEvent(Object source)
	{
		super(source);
	}
	
	public KeypadSystemComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public KeypadSystemComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public KeypadSystemComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public KeypadSystemComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public KeypadSystemComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

	/**
	 * Stays null until setKeypadAddress is called. KeypadSystemComponentImpl's add and remove
	 * events never set it, since they carry the address as their value, so getKeypadSystemAddress
	 * returns null for them.
	 */
	private String m_keypadAddress;

	public String getKeypadSystemAddress()
	{
		return m_keypadAddress;
	}

	public void setKeypadAddress(String keypadAddress)
	{
		m_keypadAddress = keypadAddress;
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Null until the first disp call fills it; later calls reuse it instead of looking the class
	 * up again.
	 */
	private static Class cachedKeypadSystemComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedKeypadSystemComponentEventClass == null ? (cachedKeypadSystemComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.KeypadSystemComponentEvent")) : cachedKeypadSystemComponentEventClass).getName() + ": " + dstr);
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
