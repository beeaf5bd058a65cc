/*
 * Event type for Switcher components, with the extra values that its factory sets and its router
 * reads
 * (setters of the values that the router reads as getObjValue also set the value). Each constructor
 * passes its arguments straight to the matching
 * ComponentEvent constructor, index included. disp sends a diagnostic line prefixed with this class's
 * name.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.type.SwitchLevel;

public class SwitcherComponentEvent extends ComponentEvent
{
    private SwitchLevel m_switchLevel;
    private int m_input;
    private int[] m_output;

	/**
     * Constructor for serialization
     */
	protected SwitcherComponentEvent()
	{
		super();
	}
	
	public SwitcherComponentEvent(Object source)
	{
		super(source);
	}
	
	public SwitcherComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public SwitcherComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public SwitcherComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public SwitcherComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public SwitcherComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

	/** A switch of the input to the outputs at the switch level. */
	public SwitcherComponentEvent(Object source, SwitchLevel switchLevel, int input, int[] output, int index)
	{
		super(source);
		setIndex(index);
		m_switchLevel = switchLevel;
		m_input = input;
		m_output = output;
	}

    public SwitchLevel getSwitchLevel()
    {
        return m_switchLevel;
    }

    public void setSwitchLevel(SwitchLevel value)
    {
        m_switchLevel = value;
    }

    public int getInput()
    {
        return m_input;
    }

    public void setInput(int value)
    {
        m_input = value;
    }

    public int[] getOutput()
    {
        return m_output;
    }

    public void setOutput(int[] value)
    {
        m_output = value;
    }

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedSwitcherComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedSwitcherComponentEventClass == null ? (cachedSwitcherComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.SwitcherComponentEvent")) : cachedSwitcherComponentEventClass).getName() + ": " + dstr);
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
