/*
 * One-method handler that receives a float value and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidFloat
{
	public void invoke(float value);
}
