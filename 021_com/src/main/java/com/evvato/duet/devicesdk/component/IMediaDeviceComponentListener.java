/*
 * Listener of MediaDevice components: each method receives one kind of MediaDeviceComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IMediaDeviceComponentListener
{
	void processMediaDeviceCounterEvent(MediaDeviceComponentEvent evt);
	void processMediaDevicePropertiesEvent(MediaDeviceComponentEvent evt);
	void processMediaDeviceRandomStateEvent(MediaDeviceComponentEvent evt);
	void processMediaDeviceRepeatStateEvent(MediaDeviceComponentEvent evt);
	void processMediaDeviceSourceInfoEvent(MediaDeviceComponentEvent evt);
}
