/*
 * One-method handler that receives two ints in order, returning nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidIntInt
{
	public void invoke(int first, int second);
}
