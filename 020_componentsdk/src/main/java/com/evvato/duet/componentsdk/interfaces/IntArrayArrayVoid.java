/*
 * One-method callback with no arguments returning a two-dimensional int array.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface IntArrayArrayVoid
{
	public int[][] invoke();
}
