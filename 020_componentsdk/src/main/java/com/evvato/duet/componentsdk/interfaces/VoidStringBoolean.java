/*
 * One-method handler receiving a String followed by a boolean flag.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidStringBoolean
{
	public void invoke(String s, boolean flag);
}
