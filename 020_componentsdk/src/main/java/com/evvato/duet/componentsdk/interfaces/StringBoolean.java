/*
 * One-method callback turning a boolean flag into a String result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface StringBoolean
{
	public String invoke(boolean flag);
}
