/*
 * One-method callback turning an int array into a two-dimensional int array.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface IntArrayArrayIntArray
{
	public int[][] invoke(int[] values);
}
