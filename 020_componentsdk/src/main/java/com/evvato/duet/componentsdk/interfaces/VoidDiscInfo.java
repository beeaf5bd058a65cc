/*
 * One-method handler that receives a DiscInfo value and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.DiscInfo;

public interface VoidDiscInfo
{
	public void invoke(DiscInfo d);
}
