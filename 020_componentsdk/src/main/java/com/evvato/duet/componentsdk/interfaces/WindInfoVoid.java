/*
 * One-method callback with no arguments that supplies a WindInfo value.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.WindInfo;

public interface WindInfoVoid
{
	public WindInfo invoke();
}
