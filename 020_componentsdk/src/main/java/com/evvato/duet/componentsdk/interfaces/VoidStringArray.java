/*
 * One-method handler that receives an array of Strings, returning nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidStringArray
{
	public void invoke(String[] values);
}
