/*
 * Component interface of the device SDK's Power family: the calls that the device classes forward to PowerComponentImpl and that the routers make on a Power component.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.da.NetLinxDevice;
import com.evvato.duet.devicesdk.type.PowerState;

public interface IPowerComponent extends IPowerComponentListener
{
	void addPowerComponentListener(IPowerComponentListener observer);
	void cyclePower();
	void cyclePowerInternal();
	PowerState getPower();
	IPowerComponent getPowerComponent(int index);
	int getPowerComponentCount();
	void removePowerComponentListener(IPowerComponentListener observer);
	void setPower(PowerState state);
	void setPowerInternal(PowerState state);
	void setPowerSensor(ISensorComponent sensor);
	void setPowerSensor(NetLinxDevice module, int sensorIndex);
}
