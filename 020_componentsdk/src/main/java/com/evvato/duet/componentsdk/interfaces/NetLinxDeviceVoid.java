/*
 * One-method callback with no arguments that supplies a NetLinxDevice instance.
 */
package com.evvato.duet.componentsdk.interfaces;

import com.evvato.duet.da.NetLinxDevice;

public interface NetLinxDeviceVoid
{
	public NetLinxDevice invoke();
}
