/*
 * Creates and recycles keypad component events for an object pool. The constructor gives the base
 * factory the event class. Each make or activate call lets the base fill in the source, value and
 * index, then writes the button address onto the returned event.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;

import java.lang.reflect.InvocationTargetException;

public class KeypadComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory
{

	public KeypadComponentEventPoolableObjectFactory()
	{
		// The class is resolved by name only on the first construction and then kept in the static
		// field, so later factories pass the same Class object.
		super(keypadComponentEventClass == null ? (keypadComponentEventClass = classForName("com.evvato.duet.devicesdk.component.KeypadComponentEvent")) : keypadComponentEventClass);
	}

	/**
	 * The button address never reaches the base make; it is set afterwards, so the base can build
	 * the event without knowing about it.
	 */
	public ComponentEvent make(Object source, Object value, int btnAddr, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException
	{
		KeypadComponentEvent keypadcomponentevent = (KeypadComponentEvent) super.make(source, value, index);
		keypadcomponentevent.setBtnAddr(btnAddr);
		return keypadcomponentevent;
	}

	/**
	 * Recycling counterpart of make: the base activate supplies the event, and the cast assumes it
	 * is a keypad event, so the pooled object must have come from this factory.
	 */
	public ComponentEvent activate(ComponentEvent baseEvent, Object oSource, int nBtnAddr, int index)
	{
		KeypadComponentEvent kpd = (KeypadComponentEvent) super.activate(baseEvent, oSource, index);
		kpd.setBtnAddr(nBtnAddr);
		return kpd;
	}

	static Class keypadComponentEventClass;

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
