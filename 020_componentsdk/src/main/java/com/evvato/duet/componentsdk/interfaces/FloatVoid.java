/*
 * One-method callback with no arguments that supplies a float when invoked.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface FloatVoid
{
	public float invoke();
}
