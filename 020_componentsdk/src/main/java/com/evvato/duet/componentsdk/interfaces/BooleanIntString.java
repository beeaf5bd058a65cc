/*
 * One-method callback that takes an int plus a String, returning a boolean.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface BooleanIntString
{
	public boolean invoke(int value, String s);
}
