/*
 * Creates and recycles pool and spa events. Each event carries an int named name as its value and
 * an aux flag set afterwards. Both make and activate pass the source or name and the index to
 * the base factory, then write the aux flag onto the result. The event class is looked up once and
 * cached statically.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventPoolableObjectFactory;

import java.lang.reflect.InvocationTargetException;

public class PoolSpaComponentEventPoolableObjectFactory extends ComponentEventPoolableObjectFactory
{

	public PoolSpaComponentEventPoolableObjectFactory()
	{
		// Resolved on first use and reused after that.
		super(poolSpaComponentEventClass == null ? (poolSpaComponentEventClass = classForName("com.evvato.duet.devicesdk.component.PoolSpaComponentEvent")) : poolSpaComponentEventClass);
	}

	public ComponentEvent make(Object source, int name, boolean aux, int index) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException,
			NoSuchMethodException
	{
		// The int name becomes the event value; the aux boolean never goes to the base and is set
		// afterwards.
		PoolSpaComponentEvent poolspacomponentevent = (PoolSpaComponentEvent) super.make(source, name, index);
		poolspacomponentevent.setAux(aux);
		return poolspacomponentevent;
	}

	/**
	 * In activate the aux flag arrives in the parameter named args.
	 */
	public ComponentEvent activate(ComponentEvent baseEvent, int nName, boolean args, int index)
	{
		PoolSpaComponentEvent ps = (PoolSpaComponentEvent) super.activate(baseEvent, nName, index);
		ps.setAux(args);
		return ps;
	}

	static Class poolSpaComponentEventClass;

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
