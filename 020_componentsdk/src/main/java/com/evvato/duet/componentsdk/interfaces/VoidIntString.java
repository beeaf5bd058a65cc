/*
 * One-method handler receiving an int followed by a String value.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidIntString
{
	public void invoke(int value, String s);
}
