/*
 * Event type for keypad components, built like DisplayComponentEvent and carrying btnAddr.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

public class KeypadComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected KeypadComponentEvent()
	{
		super();
	}
	
	/**
	 * These constructors leave the button address at its default 0; KeypadComponentImpl sets it
	 * through setBtnAddr after building each event.
	 */
	public KeypadComponentEvent(Object source)
	{
		super(source);
	}
	
	public KeypadComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public KeypadComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public KeypadComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public KeypadComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public KeypadComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

	/**
	 * KeypadComponentImpl stores the same number here as the event's index, so for its events
	 * getButtonAddress equals the index, e.g. an update of button 5 gives 5.
	 */
	private int m_btnAddr;

	public int getButtonAddress()
	{
		return m_btnAddr;
	}

	public void setBtnAddr(int btnAddr)
	{
		m_btnAddr = btnAddr;
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	/**
	 * Filled on the first disp call and reused afterwards; if two threads race, each loads the
	 * class by the same name and both get the same Class.
	 */
	private static Class cachedKeypadComponentEventClass;
    protected void disp(String dstr)
    {
    	// The message is prefixed with the class's full name, e.g. disp("x") sends
    	// "com.evvato.duet.devicesdk.component.KeypadComponentEvent: x".
    	DiagnosticString.send(7,
    			2,
    			(cachedKeypadComponentEventClass == null ? (cachedKeypadComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.KeypadComponentEvent")) : cachedKeypadComponentEventClass).getName() + ": " + dstr);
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
