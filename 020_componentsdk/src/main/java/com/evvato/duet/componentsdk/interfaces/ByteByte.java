/*
 * One-method callback mapping a single byte value to a byte result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface ByteByte
{
	public byte invoke(byte b);
}
