/*
 * One-method handler receiving a String followed by a float value.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidStringFloat
{
	public void invoke(String s, float value);
}
