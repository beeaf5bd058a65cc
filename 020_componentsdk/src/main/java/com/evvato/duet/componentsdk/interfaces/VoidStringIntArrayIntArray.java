/*
 * One-method handler receiving a String followed by two int arrays.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidStringIntArrayIntArray
{
	public void invoke(String s, int[] first, int[] second);
}
