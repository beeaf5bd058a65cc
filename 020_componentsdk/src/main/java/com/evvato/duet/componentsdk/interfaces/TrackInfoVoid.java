/*
 * One-method callback with no arguments that supplies a TrackInfo value.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.TrackInfo;

public interface TrackInfoVoid
{
	public TrackInfo invoke();
}
