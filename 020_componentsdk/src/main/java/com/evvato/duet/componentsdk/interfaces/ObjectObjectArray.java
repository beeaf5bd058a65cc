/*
 * One-method callback that reduces an Object array to one Object result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface ObjectObjectArray
{
	public Object invoke(Object[] o);
}
