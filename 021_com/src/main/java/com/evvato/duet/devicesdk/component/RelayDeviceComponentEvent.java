/*
 * Event type for RelayDevice components, with the extra values that its factory sets and its router
 * reads
 * (setters of the values that the router reads as getObjValue also set the value). Each constructor
 * passes its arguments straight to the matching
 * ComponentEvent constructor, index included. disp sends a diagnostic line prefixed with this class's
 * name.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.type.RelayState;

public class RelayDeviceComponentEvent extends ComponentEvent
{
    private int m_count;
    private RelayState m_state;
    private int m_channel;

	/**
     * Constructor for serialization
     */
	protected RelayDeviceComponentEvent()
	{
		super();
	}
	
	public RelayDeviceComponentEvent(Object source)
	{
		super(source);
	}
	
	public RelayDeviceComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public RelayDeviceComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public RelayDeviceComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public RelayDeviceComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public RelayDeviceComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    public int getCount()
    {
        return m_count;
    }

    public void setCount(int value)
    {
        m_count = value;
    }

    public RelayState getState()
    {
        return m_state;
    }

    public void setState(RelayState value)
    {
        m_state = value;
        setValue(value);
    }

    public int getChannel()
    {
        return m_channel;
    }

    public void setChannel(int value)
    {
        m_channel = value;
    }

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedRelayDeviceComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedRelayDeviceComponentEventClass == null ? (cachedRelayDeviceComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.RelayDeviceComponentEvent")) : cachedRelayDeviceComponentEventClass).getName() + ": " + dstr);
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
