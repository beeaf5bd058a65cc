/*
 * Creates and recycles lighting system events in four shapes: a plain value, an interval number, a
 * level, and a LightState command. Each make has a matching activate. Each one sends the source,
 * value and index to the base factory and then sets the address on the result. The interval
 * and level forms also write a fixed number into the event's interval field.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;
import com.evvato.duet.devicesdk.type.LightState;

import java.lang.reflect.InvocationTargetException;

public class LightSystemComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory
{

	public LightSystemComponentEventPoolableObjectFactory()
	{
		// Resolved once, then reused from the static field by every later factory.
		super(lightSystemComponentEventClass == null ? (lightSystemComponentEventClass = classForName("com.evvato.duet.devicesdk.component.LightSystemComponentEvent")) : lightSystemComponentEventClass);
	}

	/**
	 * The interval field is not written here, so it keeps whatever value the base make or activate
	 * left.
	 */
	public ComponentEvent make(Object source, String address, Object value, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException
	{
		LightSystemComponentEvent lightEvent = (LightSystemComponentEvent) super.make(source, value, index);
		lightEvent.setAddress(address);
		return lightEvent;
	}

	public ComponentEvent activate(ComponentEvent baseEvent, String sAddress, Object oSource, int index)
	{
		LightSystemComponentEvent lightEvent = (LightSystemComponentEvent) super.activate(baseEvent, oSource, index);
		lightEvent.setAddress(sAddress);
		return lightEvent;
	}

	/**
	 * The int argument travels to the base as the event value, and the interval field gets -1;
	 * interval 30 gives value 30 and interval -1. An int argument selects this overload over the
	 * Object one, but an Integer object selects the plain-value form.
	 */
	public ComponentEvent make(Object source, String address, int interval, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException
	{
		LightSystemComponentEvent lightEvent = (LightSystemComponentEvent) super.make(source, interval, index);
		lightEvent.setAddress(address);
		lightEvent.setInterval(-1);
		return lightEvent;
	}

	/**
	 * Like the matching make, this puts the number in the value and -1 in the interval field. An
	 * event from this pair carries -1, while one from the level pair carries Integer.MIN_VALUE.
	 */
	public ComponentEvent activate(ComponentEvent baseEvent, String sAddress, int nInterval, int index)
	{
		LightSystemComponentEvent lightEvent = (LightSystemComponentEvent) super.activate(baseEvent, nInterval, index);
		lightEvent.setAddress(sAddress);
		lightEvent.setInterval(-1);
		return lightEvent;
	}

	/**
	 * The level becomes the event value and the interval field is set to Integer.MIN_VALUE. With
	 * five arguments, this overload cannot be confused with the four-argument interval form.
	 */
	public ComponentEvent make(Object source, String address, int level, int nMinLevel, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException
	{
		LightSystemComponentEvent lightEvent = (LightSystemComponentEvent) super.make(source, level, index);
		lightEvent.setAddress(address);
		lightEvent.setInterval(Integer.MIN_VALUE);
		return lightEvent;
	}

	/**
	 * Recycling form of the level make; it writes the same Integer.MIN_VALUE into the interval
	 * field.
	 */
	public ComponentEvent activate(ComponentEvent baseEvent, String sAddress, int nLevel, int nMinLevel, int index)
	{
		LightSystemComponentEvent lightEvent = (LightSystemComponentEvent) super.activate(baseEvent, nLevel, index);
		lightEvent.setAddress(sAddress);
		lightEvent.setInterval(Integer.MIN_VALUE);
		return lightEvent;
	}

	/**
	 * The LightState comes before the address, the reverse of the plain-value form; the state is
	 * the event value.
	 */
	public ComponentEvent make(Object source, LightState state, String address, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException
	{
		LightSystemComponentEvent ev = (LightSystemComponentEvent) super.make(source, state, index);
		ev.setAddress(address);
		return ev;
	}

	/**
	 * Uses the same argument order as the LightState make: state, then address, then index.
	 */
	public ComponentEvent activate(ComponentEvent baseEvent, LightState sCommand, String address, int index)
	{
		LightSystemComponentEvent lightEvent = (LightSystemComponentEvent) super.activate(baseEvent, sCommand, index);
		lightEvent.setAddress(address);
		return lightEvent;
	}

	static Class lightSystemComponentEventClass;

	// Resolves the event class by name; a missing class is reported as a linkage error.
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
