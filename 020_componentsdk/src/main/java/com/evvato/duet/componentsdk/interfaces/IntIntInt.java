/*
 * One-method callback combining two int arguments into a single int result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface IntIntInt
{
	public int invoke(int first, int second);
}
