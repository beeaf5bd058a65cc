/*
 * One-method handler receiving a String followed by an int value.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidStringInt
{
	public void invoke(String s, int value);
}
