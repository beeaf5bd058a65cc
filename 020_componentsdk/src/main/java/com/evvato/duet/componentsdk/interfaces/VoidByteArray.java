/*
 * One-method handler that consumes a byte array and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface VoidByteArray
{
	public void invoke(byte[] b);
}
