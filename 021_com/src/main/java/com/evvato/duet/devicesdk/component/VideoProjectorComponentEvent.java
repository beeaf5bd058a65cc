/*
 * Event type for VideoProjector components: each constructor passes its arguments straight to the
 * matching
 * ComponentEvent constructor, qc included. disp sends a diagnostic line prefixed with this class's
 * name.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

public class VideoProjectorComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected VideoProjectorComponentEvent()
	{
		super();
	}
	
	public VideoProjectorComponentEvent(Object source)
	{
		super(source);
	}
	
	public VideoProjectorComponentEvent(Object source, Object newValue, int qc)
	{
		super(source, newValue, qc);
	}
	
	public VideoProjectorComponentEvent(Object source, int code, int qc)
	{
		super(source, code, qc);
	}
	
	public VideoProjectorComponentEvent(Object source, boolean value, int qc)
	{
		super(source, value, qc);
	}
	
	public VideoProjectorComponentEvent(Object source, String port, int qc)
	{
		super(source, port, qc);
	}
	
	public VideoProjectorComponentEvent(Object source, String[] list, int qc)
	{
		super(source, list, qc);
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedVideoProjectorComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedVideoProjectorComponentEventClass == null ? (cachedVideoProjectorComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.VideoProjectorComponentEvent")) : cachedVideoProjectorComponentEventClass).getName() + ": " + dstr);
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
