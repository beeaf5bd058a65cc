/*
 * One-method callback with no arguments that supplies a TitleInfo value.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.TitleInfo;

public interface TitleInfoVoid
{
	public TitleInfo invoke();
}
