/*
 * One-method callback taking an int and a String, returning a String.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface StringIntString
{
	public String invoke(int value, String s);
}
