/*
 * One-method callback with no arguments that supplies a DiscInfo value on demand.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.DiscInfo;

public interface DiscInfoVoid
{
	public DiscInfo invoke();
}
