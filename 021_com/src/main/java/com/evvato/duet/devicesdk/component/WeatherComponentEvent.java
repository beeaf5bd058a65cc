/*
 * Event type for Weather components, with the extra values that its factory sets and its router
 * reads
 * (setters of the values that the router reads as getObjValue also set the value). Each constructor
 * passes its arguments straight to the matching
 * ComponentEvent constructor, index included. disp sends a diagnostic line prefixed with this class's
 * name.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.core.master.DiagnosticString;
import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.type.Duration;
import com.evvato.duet.devicesdk.type.WeatherConditions;

public class WeatherComponentEvent extends ComponentEvent
{
    private Object[] m_forecastValues;
    private int[] m_intArray;
    private Duration m_duration;

	/**
     * Constructor for serialization
     */
	protected WeatherComponentEvent()
	{
		super();
	}
	
	public WeatherComponentEvent(Object source)
	{
		super(source);
	}
	
	public WeatherComponentEvent(Object source, Object newValue, int index)
	{
		super(source, newValue, index);
	}
	
	public WeatherComponentEvent(Object source, int code, int index)
	{
		super(source, code, index);
	}
	
	public WeatherComponentEvent(Object source, boolean value, int index)
	{
		super(source, value, index);
	}
	
	public WeatherComponentEvent(Object source, String value, int index)
	{
		super(source, value, index);
	}
	
	public WeatherComponentEvent(Object source, String[] list, int index)
	{
		super(source, list, index);
	}

    public void setForecastValues(Object[] value)
    {
        m_forecastValues = value;
        setValue(value);
    }

    public int[] getIntArray()
    {
        return m_intArray;
    }

    public void setForecastValues(int[] value)
    {
        m_intArray = value;
    }

    public Duration getDuration()
    {
        return m_duration;
    }

    public void setDuration(Duration value)
    {
        m_duration = value;
    }

    /** The forecast values as weather conditions, or null when the event carries none. */
    public WeatherConditions[] getWeatherConditionsArray()
    {
        if (m_forecastValues == null)
            return null;
        WeatherConditions[] conditions = new WeatherConditions[m_forecastValues.length];
        System.arraycopy(m_forecastValues, 0, conditions, 0, conditions.length);
        return conditions;
    }

    /**
     * diagnostic
     */
    private static final long serialVersionUID = 0;
	private static Class cachedWeatherComponentEventClass;
    protected void disp(String dstr)
    {
    	DiagnosticString.send(7,
    			2,
    			(cachedWeatherComponentEventClass == null ? (cachedWeatherComponentEventClass = loadClass("com.evvato.duet.devicesdk.component.WeatherComponentEvent")) : cachedWeatherComponentEventClass).getName() + ": " + dstr);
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
