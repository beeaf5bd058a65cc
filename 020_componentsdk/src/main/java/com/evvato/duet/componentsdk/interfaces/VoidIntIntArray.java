/*
 * One-method handler receiving an int followed by an int array.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidIntIntArray
{
	public void invoke(int value, int[] values);
}
