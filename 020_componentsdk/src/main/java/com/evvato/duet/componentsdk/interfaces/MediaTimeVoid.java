/*
 * One-method callback with no arguments that supplies a MediaTime value.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.MediaTime;

public interface MediaTimeVoid
{
	public MediaTime invoke();
}
