/*
 * One-method action taking no arguments and returning nothing when invoked.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidVoid
{
	public void invoke();
}
