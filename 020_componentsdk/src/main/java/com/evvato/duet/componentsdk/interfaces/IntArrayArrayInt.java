/*
 * One-method callback that takes one int and returns a two-dimensional int array.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface IntArrayArrayInt
{
	public int[][] invoke(int size);
}
