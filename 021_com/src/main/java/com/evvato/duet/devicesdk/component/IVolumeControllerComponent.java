/*
 * Component interface of the device SDK's VolumeController family: the calls that the routers and
 * the device classes make on a VolumeController component. It is also the component's own listener:
 * its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface IVolumeControllerComponent extends IVolumeControllerComponentListener
{
	void addVolumeControllerComponentListener(IVolumeControllerComponentListener listener);
	void removeVolumeControllerComponentListener(IVolumeControllerComponentListener listener);
}
