/*
 * One-method callback that takes one String and returns a boolean result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface BooleanString
{
	public boolean invoke(String s);
}
