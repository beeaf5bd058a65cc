/*
 * One-method callback mapping one String to a String result value.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface StringString
{
	public String invoke(String s);
}
