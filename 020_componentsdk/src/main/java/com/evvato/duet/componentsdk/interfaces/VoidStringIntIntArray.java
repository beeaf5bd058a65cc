/*
 * One-method handler receiving a String, an int and an int array.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidStringIntIntArray
{
	public void invoke(String s, int value, int[] values);
}
