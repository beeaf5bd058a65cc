/*
 * One-method handler that receives two int arrays and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidIntArrayIntArray
{
	public void invoke(int[] first, int[] second);
}
