/*
 * One-method handler that receives a WindInfo value and returns nothing.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.datatype.WindInfo;

public interface VoidWindInfo
{
	public void invoke(WindInfo w);
}
