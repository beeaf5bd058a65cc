/*
 * One-method handler receiving three ints in order and returning nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidIntIntInt
{
	public void invoke(int first, int second, int third);
}
