/*
 * One-method callback with no arguments that supplies an InputSourceInfo on demand.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.InputSourceInfo;

public interface InputSourceInfoVoid
{
	public InputSourceInfo invoke();
}
