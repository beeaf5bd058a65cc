/*
 * One-method handler receiving a String followed by two int values.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidStringIntInt
{
	public void invoke(String s, int first, int second);
}
