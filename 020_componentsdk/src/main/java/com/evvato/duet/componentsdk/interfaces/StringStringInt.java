/*
 * One-method callback taking a String and an int, returning a String.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface StringStringInt
{
	public String invoke(String s, int value);
}
