/*
 * One-method callback computing a long from a byte array, an offset and a length.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface Checksum
{
	public long invoke(byte[] b, int off, int len);
}
