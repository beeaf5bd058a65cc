/*
 * One-method handler that receives an InputSourceInfo and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.InputSourceInfo;

public interface VoidInputSourceInfo
{
	public void invoke(InputSourceInfo i);
}
