/*
 * Object pool of keypad system component events: a ComponentEventObjectPool with a
 * KeypadSystemComponentEventPoolableObjectFactory, whose events also carry the keypad address.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.base.ComponentEvent;
import com.evvato.duet.devicesdk.base.ComponentEventObjectPool;

public class KeypadSystemComponentEventObjectPool extends ComponentEventObjectPool
{
	public KeypadSystemComponentEventObjectPool()
	{
		super(new KeypadSystemComponentEventPoolableObjectFactory());
	}

	/**
	 * Reuses an idle event of this source, or makes one, with the given keypad address, value and
	 * index.
	 */
	public ComponentEvent borrowObject(Object source, String keypadAddress, Object value, int index) throws Exception
	{
		KeypadSystemComponentEventPoolableObjectFactory factory = (KeypadSystemComponentEventPoolableObjectFactory) _factory;
		ComponentEvent evt = getFromPool(source);
		if (evt == null)
			return factory.make(source, keypadAddress, value, index);
		return factory.activate(evt, keypadAddress, value, index);
	}
}
