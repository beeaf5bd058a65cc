/*
 * One-method callback mapping one double value to a double result value.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface DoubleDouble
{
	public double invoke(double value);
}
