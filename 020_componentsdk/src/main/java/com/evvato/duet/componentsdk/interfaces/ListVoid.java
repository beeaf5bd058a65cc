/*
 * One-method callback with no arguments that returns a raw List.
 */
package com.evvato.duet.componentsdk.interfaces;

import java.util.List;

public interface ListVoid
{
	@SuppressWarnings("rawtypes")
	public List invoke();
}
