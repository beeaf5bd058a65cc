/*
 * One-method callback that turns one String into an int result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface IntString
{
	public int invoke(String s);
}
