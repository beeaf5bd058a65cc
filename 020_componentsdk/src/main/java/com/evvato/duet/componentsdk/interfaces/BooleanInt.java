/*
 * A one-method callback that turns a single int into a boolean result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface BooleanInt
{
	public boolean invoke(int value);
}
