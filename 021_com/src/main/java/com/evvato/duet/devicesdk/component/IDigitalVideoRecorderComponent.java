/*
 * Component interface of the device SDK's DigitalVideoRecorder family: the calls that the device classes forward to DigitalVideoRecorderComponentImpl and that the routers make on a DigitalVideoRecorder component.
 */
package com.evvato.duet.devicesdk.component;

public interface IDigitalVideoRecorderComponent
{
	void addDigitalVideoRecorderComponentListener(IDigitalVideoRecorderComponentListener listener);
	IDigitalVideoRecorderComponent2 getDigitalVideoRecorderComponent(int index);
	int getDigitalVideoRecorderComponentCount();
	void removeDigitalVideoRecorderComponentListener(IDigitalVideoRecorderComponentListener listener);
}
