/*
 * One-method callback consuming a String, an int and an int array, returning nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface StringIntIntArray
{
	public void invoke(String s, int value, int[] values);
}
