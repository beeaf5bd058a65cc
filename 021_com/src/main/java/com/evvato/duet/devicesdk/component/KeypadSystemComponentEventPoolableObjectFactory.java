/*
 * Creates and recycles keypad system events, which carry a keypad address string in addition to
 * the source, value and index. Both make and activate forward the common fields to the base
 * factory and then set the address on the event it returns. The event class is looked up once and
 * cached in a static field shared by every instance.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;

import java.lang.reflect.InvocationTargetException;

public class KeypadSystemComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory
{

	public KeypadSystemComponentEventPoolableObjectFactory()
	{
		// On the first construction the class is resolved and stored; later calls skip the lookup.
		super(keypadSystemComponentEventClass == null ? (keypadSystemComponentEventClass = classForName("com.evvato.duet.devicesdk.component.KeypadSystemComponentEvent")) : keypadSystemComponentEventClass);
	}

	/**
	 * The address comes before the value here, but the base make takes only source, value and
	 * index, so the address is applied after the event exists.
	 */
	public ComponentEvent make(Object source, String keypadAddress, Object value, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException
	{
		KeypadSystemComponentEvent keypadsystemcomponentevent = (KeypadSystemComponentEvent) super.make(source, value, index);
		keypadsystemcomponentevent.setKeypadAddress(keypadAddress);
		return keypadsystemcomponentevent;
	}

	/**
	 * In activate the address comes before the source, whereas in make the source comes first.
	 * Callers must keep the two argument orders apart.
	 */
	public ComponentEvent activate(ComponentEvent baseEvent, String sKeypadAddress, Object oSource, int index)
	{
		KeypadSystemComponentEvent keypadAux = (KeypadSystemComponentEvent) super.activate(baseEvent, oSource, index);
		keypadAux.setKeypadAddress(sKeypadAddress);
		return keypadAux;
	}

	static Class keypadSystemComponentEventClass;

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
