/*
 * One-method handler that receives an int array and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidIntArray
{
	public void invoke(int[] values);
}
