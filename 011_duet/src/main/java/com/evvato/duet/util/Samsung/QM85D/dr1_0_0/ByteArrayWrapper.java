package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

import java.util.Arrays;

/**
 * Holds a byte array so that it can be a map key: two wrappers are equal when their bytes are.
 */
public class ByteArrayWrapper
{
	private final byte[] bytes;

	public ByteArrayWrapper(byte[] bytes)
	{
		this.bytes = bytes;
	}

	public byte[] getBytes()
	{
		return bytes;
	}

	public boolean equals(Object o)
	{
		return (o instanceof ByteArrayWrapper) && Arrays.equals(bytes, ((ByteArrayWrapper) o).bytes);
	}

	public int hashCode()
	{
		return Arrays.hashCode(bytes);
	}
}
