/*
 * One-method callback with no arguments that returns an array of Strings.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface StringArrayVoid
{
	public String[] invoke();
}
