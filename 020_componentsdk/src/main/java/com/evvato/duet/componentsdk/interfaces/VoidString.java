/*
 * One-method handler that receives a single String and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidString
{
	public void invoke(String s);
}
