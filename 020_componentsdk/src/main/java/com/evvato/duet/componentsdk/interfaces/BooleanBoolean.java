/*
 * A one-method callback that maps one boolean value to a boolean result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface BooleanBoolean
{
	public boolean invoke(boolean b);
}
