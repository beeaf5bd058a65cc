/*
 * Listener of Camera components: each method receives one kind of CameraComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * ICameraComponent and ICameraComponentListener2 both extend this; the second adds count and
 * preset-property events on top of these eighteen.
 */
public interface ICameraComponentListener
{
	/**
	 * The auto focus and auto iris events match the boolean getters isAutoFocusOn and
	 * isAutoIrisOn.
	 */
	void processAutoFocusEvent(CameraComponentEvent evt);
	void processAutoIrisEvent(CameraComponentEvent evt);
	void processCameraPresetEvent(CameraComponentEvent evt);
	/**
	 * Focus, iris, pan, tilt and zoom each have three events, for position, ramp and speed,
	 * mirroring the getX, getXRamp and getXSpeed triples of ICameraComponent.
	 */
	void processFocusEvent(CameraComponentEvent evt);
	void processFocusRampEvent(CameraComponentEvent evt);
	void processFocusSpeedEvent(CameraComponentEvent evt);
	void processIrisEvent(CameraComponentEvent evt);
	void processIrisRampEvent(CameraComponentEvent evt);
	void processIrisSpeedEvent(CameraComponentEvent evt);
	void processPanEvent(CameraComponentEvent evt);
	void processPanRampEvent(CameraComponentEvent evt);
	void processPanSpeedEvent(CameraComponentEvent evt);
	void processTiltEvent(CameraComponentEvent evt);
	void processTiltRampEvent(CameraComponentEvent evt);
	void processTiltSpeedEvent(CameraComponentEvent evt);
	void processZoomEvent(CameraComponentEvent evt);
	void processZoomRampEvent(CameraComponentEvent evt);
	void processZoomSpeedEvent(CameraComponentEvent evt);
}
