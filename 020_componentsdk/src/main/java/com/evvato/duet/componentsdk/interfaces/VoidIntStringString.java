/*
 * One-method handler receiving an int followed by two String values.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidIntStringString
{
	public void invoke(int value, String first, String second);
}
