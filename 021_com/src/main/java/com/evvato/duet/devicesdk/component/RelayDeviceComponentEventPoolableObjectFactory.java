/*
 * Creates and recycles relay device events in two forms: a count, or a relay state tied to a
 * channel. Each make and activate lets the base factory fill the source, value and index. It
 * then copies the relevant arguments into the event's own fields, so the same number or state
 * appears both as the generic value and as a typed field. The event class is cached statically
 * after the first lookup.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;
import com.evvato.duet.devicesdk.type.RelayState;

import java.lang.reflect.InvocationTargetException;

public class RelayDeviceComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory
{

	public RelayDeviceComponentEventPoolableObjectFactory()
	{
		// Resolved once and reused from the static field afterwards.
		super(relayDeviceComponentEventClass == null ? (relayDeviceComponentEventClass = classForName("com.evvato.duet.devicesdk.component.RelayDeviceComponentEvent")) : relayDeviceComponentEventClass);
	}

	public ComponentEvent make(Object source, int count, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException,
			NoSuchMethodException
	{
		// The count is passed as the event value and also stored with setCount. A count of 4
		// leaves 4 in both the value and the count field.
		RelayDeviceComponentEvent relaydevicecomponentevent = (RelayDeviceComponentEvent) super.make(source, count, index);
		relaydevicecomponentevent.setCount(count);
		return relaydevicecomponentevent;
	}

	public ComponentEvent activate(ComponentEvent baseEvent, int nCount, int index)
	{
		// Recycling form of the count make; it writes the count into both places in the same way.
		RelayDeviceComponentEvent rdce = (RelayDeviceComponentEvent) super.activate(baseEvent, nCount, index);
		rdce.setCount(nCount);
		return rdce;
	}

	public ComponentEvent make(Object source, RelayState state, int channel, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException
	{
		// The state becomes the event value and is also stored with setState, next to the channel
		// number. The channel is never passed to the base.
		RelayDeviceComponentEvent ev = (RelayDeviceComponentEvent) super.make(source, state, index);
		ev.setState(state);
		ev.setChannel(channel);
		return ev;
	}

	public ComponentEvent activate(ComponentEvent baseEvent, RelayState state, int channel, int index)
	{
		// Takes the same arguments in the same order as the state make and sets the state and
		// channel on the recycled event.
		RelayDeviceComponentEvent ev = (RelayDeviceComponentEvent) super.activate(baseEvent, state, index);
		ev.setState(state);
		ev.setChannel(channel);
		return ev;
	}

	static Class relayDeviceComponentEventClass;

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
