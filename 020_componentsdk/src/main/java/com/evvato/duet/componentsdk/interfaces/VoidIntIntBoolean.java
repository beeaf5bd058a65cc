/*
 * One-method handler receiving two ints followed by a boolean flag.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidIntIntBoolean
{
	public void invoke(int first, int second, boolean flag);
}
