/*
 * One-method callback with no arguments that returns an int array.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface IntArrayVoid
{
	public int[] invoke();
}
