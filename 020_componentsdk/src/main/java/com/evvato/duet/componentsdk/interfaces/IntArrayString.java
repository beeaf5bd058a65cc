/*
 * One-method callback that takes a String and returns an int array.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface IntArrayString
{
	public int[] invoke(String s);
}
