/*
 * One-method handler receiving two ints followed by a MediaTime value.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.MediaTime;

public interface VoidIntIntMediaTime
{
	public void invoke(int first, int second, MediaTime time);
}
