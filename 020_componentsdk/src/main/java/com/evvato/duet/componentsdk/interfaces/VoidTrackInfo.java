/*
 * One-method handler that receives a TrackInfo value and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.TrackInfo;

public interface VoidTrackInfo
{
	public void invoke(TrackInfo t);
}
