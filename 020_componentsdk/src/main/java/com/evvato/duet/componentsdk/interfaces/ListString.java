/*
 * One-method callback that takes a String and returns a raw List.
 */
package com.evvato.duet.componentsdk.interfaces;

import java.util.List;

public interface ListString
{
	@SuppressWarnings("rawtypes")
	public List invoke(String s);
}
