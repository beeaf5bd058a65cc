/*
 * One-method callback taking two ints and returning a single boolean result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface BooleanIntInt
{
	public boolean invoke(int first, int second);
}
