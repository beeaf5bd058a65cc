/*
 * One-method callback turning one int into a String result value.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface StringInt
{
	public String invoke(int value);
}
