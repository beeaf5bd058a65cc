/*
 * One-method callback that takes an int and returns a raw Map.
 */
package com.evvato.duet.componentsdk.interfaces;

import java.util.Map;

public interface MapInt
{
	@SuppressWarnings("rawtypes")
	public Map invoke(int value);
}
