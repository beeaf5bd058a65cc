/*
 * One-method handler receiving two Strings in order and returning nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidStringString
{
	public void invoke(String first, String second);
}
