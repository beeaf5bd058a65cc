/*
 * Version 2 of the Camera component interface: the members that the router's CameraComponent2 adds.
 */
package com.evvato.duet.devicesdk.component;

public interface ICameraComponent2 extends ICameraComponent, ICameraComponentListener2
{
	int getCameraPresetCount();
	String[] getCameraPresetProperties();
	String getCameraPresetProperty(int p);
}
