/*
 * Component interface of the device SDK's Sensor family: the calls that the routers and the device
 * classes make on a Sensor component. It is also the component's own listener: its process methods
 * take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.PowerState;

public interface ISensorComponent extends ISensorComponentListener
{
	void addSensorComponentListener(ISensorComponentListener listener);
	ISensorComponent getSensorComponent(int componentIndex);
	int getSensorComponentCount();
	PowerState getSensorState();
	int getSensorValue();
	boolean isSensorAnalog();
	void removeSensorComponentListener(ISensorComponentListener listener);
}
