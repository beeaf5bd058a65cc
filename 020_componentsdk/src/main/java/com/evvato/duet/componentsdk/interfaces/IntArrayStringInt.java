/*
 * One-method callback taking a String and an int, returning an int array.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface IntArrayStringInt
{
	public int[] invoke(String s, int value);
}
