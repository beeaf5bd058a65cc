/*
 * One-method callback that takes one int and returns an int array.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface IntArrayInt
{
	public int[] invoke(int size);
}
