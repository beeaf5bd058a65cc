/*
 * One-method callback mapping one short value to a short result.
 */
package com.evvato.duet.componentsdk.interfaces;

public interface ShortShort
{
	public short invoke(short s);
}
