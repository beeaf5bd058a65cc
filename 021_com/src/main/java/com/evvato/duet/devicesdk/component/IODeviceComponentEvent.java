/*
 * Event type for IO device components, built like DisplayComponentEvent and carrying count, dir, channel, sense, state.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.type.IODirection;
import com.evvato.duet.devicesdk.type.IOSense;
import com.evvato.duet.devicesdk.type.IOState;

/**
 * Carries one IO device change from IODeviceComponentImpl to the owning component and its
 * listeners. The impl fills the base event's index and value, then calls setCount for a
 * channel-count change or setChannel for a direction, input-sense or state change. The
 * constructors only pass their arguments to ComponentEvent. Direction, sense and state have
 * setters but no getters in this class. disp sends diagnostic text tagged with the class name.
 */
public class IODeviceComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected IODeviceComponentEvent()
	{
		super();
	}
	
	public IODeviceComponentEvent(Object source)
	{
		super(source);
	}
	
	public IODeviceComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public IODeviceComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public IODeviceComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public IODeviceComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public IODeviceComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

	/**
	 * Set by IODeviceComponentImpl.setIOChannelCount to the same number it stores as the value.
	 * For example, it becomes 3 when a third distinct channel code is added.
	 */
	private int m_count;

	public int getCount()
	{
		return m_count;
	}

	public void setCount(int count)
	{
		m_count = count;
	}

	private IODirection m_dir;

	public void setDir(IODirection dir)
	{
		m_dir = dir;
	}

	/**
	 * The channel that a direction, input-sense or state event concerns; count events leave it at
	 * 0.
	 */
	private int m_channel;

	public int getChannel()
	{
		return m_channel;
	}

	public void setChannel(int channel)
	{
		m_channel = channel;
	}

	private IOSense m_sense;

	public void setSense(IOSense sense)
	{
		m_sense = sense;
	}

	private IOState m_state;

	public void setState(IOState state)
	{
		m_state = state;
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedIODeviceComponentEventClass;
    /**
     * Prefixes dstr with this class's name, which loadClass resolves on the first call and the
     * static field keeps for later calls.
     */
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedIODeviceComponentEventClass == null ? (cachedIODeviceComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.IODeviceComponentEvent")) : cachedIODeviceComponentEventClass).getName() + ": " + dstr);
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
