/*
 * Event type for Window components, with the extra values that its factory sets and its router
 * reads
 * (setters of the values that the router reads as getObjValue also set the value). Each constructor
 * passes its arguments straight to the matching
 * ComponentEvent constructor, index included. disp sends a diagnostic line prefixed with this class's
 * name.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.type.Position;
import com.evvato.duet.devicesdk.type.Size;

public class WindowComponentEvent extends ComponentEvent
{
    private Position m_position;
    private Size m_size;

	/**
     * Constructor for serialization
     */
	protected WindowComponentEvent()
	{
		super();
	}
	
	public WindowComponentEvent(Object source)
	{
		super(source);
	}
	
	public WindowComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public WindowComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public WindowComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public WindowComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public WindowComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    public Position getPosition()
    {
        return m_position;
    }

    public void setPos(Position value)
    {
        m_position = value;
    }

    public Size getSize()
    {
        return m_size;
    }

    public void setSize(Size value)
    {
        m_size = value;
    }

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedWindowComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedWindowComponentEventClass == null ? (cachedWindowComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.WindowComponentEvent")) : cachedWindowComponentEventClass).getName() + ": " + dstr);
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
