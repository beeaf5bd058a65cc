/*
 * One-method callback turning any Object into a String result value.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface StringObject
{
	public String invoke(Object o);
}
