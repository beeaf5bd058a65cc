/*
 * One-method callback with no arguments that supplies a boolean value when called.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface BooleanVoid
{
	public boolean invoke();
}
