/*
 * One-method callback with no arguments that supplies a String value.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface StringVoid
{
	public String invoke();
}
