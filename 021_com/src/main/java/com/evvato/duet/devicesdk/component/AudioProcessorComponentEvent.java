/*
 * Event type for audio processor components: each constructor passes its arguments straight to the
 * matching ComponentEvent constructor. A crosspoint or switch event also
 * carries its input, its output (or outputs) and either a level or an on state.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;

public class AudioProcessorComponentEvent extends ComponentEvent
{
	/**
     * Constructor for serialization
     */
	protected AudioProcessorComponentEvent()
	{
		super();
	}
	
	public AudioProcessorComponentEvent(Object source)
	{
		super(source);
	}
	
	public AudioProcessorComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public AudioProcessorComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public AudioProcessorComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public AudioProcessorComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public AudioProcessorComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

	private int m_input;
	private int m_output;
	private int[] m_outputArray;
	private int m_level;
	private boolean m_on;

	public int getInput()
	{
		return m_input;
	}

	public void setInput(int input)
	{
		m_input = input;
	}

	public int getOutput()
	{
		return m_output;
	}

	public void setOutput(int output)
	{
		m_output = output;
	}

	public int[] getOutputArray()
	{
		return m_outputArray;
	}

	public void setOutput(int[] outputArray)
	{
		m_outputArray = outputArray;
	}

	public int getLevel()
	{
		return m_level;
	}

	public void setLevel(int level)
	{
		m_level = level;
	}

	public boolean isOn()
	{
		return m_on;
	}

	public void setOn(boolean on)
	{
		m_on = on;
	}

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedAudioProcessorComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedAudioProcessorComponentEventClass == null ? (cachedAudioProcessorComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.AudioProcessorComponentEvent")) : cachedAudioProcessorComponentEventClass).getName() + ": " + dstr);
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
