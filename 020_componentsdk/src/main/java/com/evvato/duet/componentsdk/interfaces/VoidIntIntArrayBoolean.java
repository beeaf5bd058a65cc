/*
 * One-method handler receiving an int, an int array and a boolean flag.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidIntIntArrayBoolean
{
	public void invoke(int value, int[] values, boolean flag);
}
