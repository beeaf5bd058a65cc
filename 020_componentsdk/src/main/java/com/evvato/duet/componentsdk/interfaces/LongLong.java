/*
 * One-method callback mapping one long value to a long result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface LongLong
{
	public long invoke(long value);
}
