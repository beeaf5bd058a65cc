/*
 * One-method callback mapping any Object argument to an Object result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface ObjectObject
{
	public Object invoke(Object o);
}
