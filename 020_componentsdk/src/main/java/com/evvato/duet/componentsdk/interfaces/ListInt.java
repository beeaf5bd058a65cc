/*
 * One-method callback that takes an int and returns a raw, untyped List.
 */
package com.evvato.duet.componentsdk.interfaces;

import java.util.List;

public interface ListInt
{
	@SuppressWarnings("rawtypes")
	public List invoke(int value);
}
