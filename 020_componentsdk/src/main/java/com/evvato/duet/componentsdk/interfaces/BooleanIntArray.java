/*
 * One-method callback that takes an int array and returns a boolean answer.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface BooleanIntArray
{
	public boolean invoke(int[] values);
}
