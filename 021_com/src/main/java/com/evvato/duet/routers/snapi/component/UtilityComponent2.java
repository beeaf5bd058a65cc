/*
 * Builds a UtilityComponent under the UtilityComponent2 component name and the IUtilityComponent2
 * interface name, with all behaviour inherited unchanged.
 */
package com.evvato.duet.routers.snapi.component;

import com.evvato.duet.devicesdk.base.Module;

/**
 * UtilityComponent registered under the UtilityComponent2 component name
 * and the IUtilityComponent2 interface name.
 */
public class UtilityComponent2 extends UtilityComponent
{
	public UtilityComponent2(Module mod)
	{
		super(mod, "UtilityComponent2", "IUtilityComponent2");
	}
}
