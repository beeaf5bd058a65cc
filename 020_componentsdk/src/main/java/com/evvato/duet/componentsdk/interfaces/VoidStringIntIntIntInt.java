/*
 * One-method handler receiving a String followed by four int values.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidStringIntIntIntInt
{
	public void invoke(String s, int first, int second, int third, int fourth);
}
