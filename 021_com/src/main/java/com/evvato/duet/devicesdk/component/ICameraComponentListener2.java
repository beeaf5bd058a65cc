/*
 * Version 2 of the listener of Camera components: the events that the router's CameraComponent2 adds.
 */
package com.evvato.duet.devicesdk.component;

public interface ICameraComponentListener2 extends ICameraComponentListener
{
	void processCameraComponentCountEvent(CameraComponentEvent evt);
	void processCameraPresetCountEvent(CameraComponentEvent evt);
	void processCameraPresetPropertiesEvent(CameraComponentEvent evt);
	void processCameraPresetPropertyEvent(CameraComponentEvent evt);
}
