/*
 * One-method handler receiving an int, an int array, then another int.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidIntIntArrayInt
{
	public void invoke(int first, int[] values, int second);
}
