/*
 * One-method callback that, given a component name and index, returns a ComponentInstance.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.componentsdk.base.ComponentInstance;

public interface ComponentInstanceStringInt
{
	public ComponentInstance invoke(String componentName, int componentIndex);
}
