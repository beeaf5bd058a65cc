/*
 * One-method handler receiving two ints followed by a String value.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidIntIntString
{
	public void invoke(int first, int second, String s);
}
