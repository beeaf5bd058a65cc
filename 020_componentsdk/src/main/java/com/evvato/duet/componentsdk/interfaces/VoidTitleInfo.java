/*
 * One-method handler that receives a TitleInfo value and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.TitleInfo;

public interface VoidTitleInfo
{
	public void invoke(TitleInfo t);
}
