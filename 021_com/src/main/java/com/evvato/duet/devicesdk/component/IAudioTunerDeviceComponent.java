/*
 * Component interface of the device SDK's AudioTunerDevice family: the calls that the device classes forward to AudioTunerDeviceComponentImpl and that the routers make on a AudioTunerDevice component.
 */
package com.evvato.duet.devicesdk.component;

public interface IAudioTunerDeviceComponent
{
	void addAudioTunerDeviceComponentListener(IAudioTunerDeviceComponentListener l);
	IAudioTunerDeviceComponent2 getAudioTunerDeviceComponent(int index);
	int getAudioTunerDeviceComponentCount();
	void removeAudioTunerDeviceComponentListener(IAudioTunerDeviceComponentListener l);
}
