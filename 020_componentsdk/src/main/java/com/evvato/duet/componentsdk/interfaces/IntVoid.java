/*
 * One-method callback with no arguments that supplies an int value.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface IntVoid
{
	public int invoke();
}
