/*
 * One-method callback mapping one int value to an int result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface IntInt
{
	public int invoke(int value);
}
