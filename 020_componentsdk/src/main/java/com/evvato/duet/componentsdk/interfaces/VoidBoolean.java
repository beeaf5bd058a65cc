/*
 * One-method handler that consumes one boolean flag and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidBoolean
{
	public void invoke(boolean flag);
}
