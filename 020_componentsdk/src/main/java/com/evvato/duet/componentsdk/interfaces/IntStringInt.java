/*
 * One-method callback taking a String and an int, returning an int.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface IntStringInt
{
	public int invoke(String s, int value);
}
