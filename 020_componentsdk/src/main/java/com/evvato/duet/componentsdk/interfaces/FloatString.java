/*
 * One-method callback that turns a String into a float result value.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface FloatString
{
	public float invoke(String s);
}
