/*
 * One-method handler that receives a single int and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidInt
{
	public void invoke(int value);
}
