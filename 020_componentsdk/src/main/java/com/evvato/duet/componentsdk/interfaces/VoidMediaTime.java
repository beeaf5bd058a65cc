/*
 * One-method handler that receives a MediaTime value and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.MediaTime;

public interface VoidMediaTime
{
	public void invoke(MediaTime m);
}
