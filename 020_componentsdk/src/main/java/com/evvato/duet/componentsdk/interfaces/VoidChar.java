/*
 * One-method handler that consumes a single char and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidChar
{
	public void invoke(char c);
}
