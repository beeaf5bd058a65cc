/*
 * Component interface of the device SDK's Motor family: the calls that the device classes forward to MotorComponentImpl and that the routers make on a Motor component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.MotorDirection;

public interface IMotorComponent extends IMotorComponentListener
{
	void addMotorComponentListener(IMotorComponentListener listener);
	void cycleMotorPreset();
	IMotorComponent getMotorComponent(int index);
	int getMotorComponentCount();
	MotorDirection getMotorDirection();
	int getMotorPosition();
	int getMotorPreset();
	int getMotorPresetCount();
	void removeMotorComponentListener(IMotorComponentListener listener);
	void setMotorDirection(MotorDirection direction);
	void setMotorPosition(int position);
	void setMotorPreset(int preset);
}
