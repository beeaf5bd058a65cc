/*
 * One-method handler receiving an int followed by a MediaTime value.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.MediaTime;

public interface VoidIntMediaTime
{
	public void invoke(int value, MediaTime time);
}
