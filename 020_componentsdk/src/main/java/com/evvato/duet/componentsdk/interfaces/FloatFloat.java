/*
 * One-method callback mapping a single float value to a float result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface FloatFloat
{
	public float invoke(float f);
}
