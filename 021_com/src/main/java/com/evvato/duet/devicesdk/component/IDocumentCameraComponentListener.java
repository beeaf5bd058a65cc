/*
 * Listener of DocumentCamera components: each method receives one kind of DocumentCameraComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * Handler names repeat those of ICameraComponentListener but take DocumentCameraComponentEvent, so
 * a class implementing both interfaces gets overloads chosen by the argument's static type.
 */
public interface IDocumentCameraComponentListener
{
	void processAutoFocusEvent(DocumentCameraComponentEvent evt);
	void processAutoIrisEvent(DocumentCameraComponentEvent evt);
	/**
	 * Focus, iris and zoom each have position, ramp and speed events; there are no pan or tilt
	 * events.
	 */
	void processFocusEvent(DocumentCameraComponentEvent evt);
	void processFocusRampEvent(DocumentCameraComponentEvent evt);
	void processFocusSpeedEvent(DocumentCameraComponentEvent evt);
	void processIrisEvent(DocumentCameraComponentEvent evt);
	void processIrisRampEvent(DocumentCameraComponentEvent evt);
	void processIrisSpeedEvent(DocumentCameraComponentEvent evt);
	/**
	 * Lower and upper lights have separate events, matching isLowerLightOn and isUpperLightOn,
	 * though the component has a single cycleLight call.
	 */
	void processLowerLightEvent(DocumentCameraComponentEvent evt);
	void processUpperLightEvent(DocumentCameraComponentEvent evt);
	void processZoomEvent(DocumentCameraComponentEvent evt);
	void processZoomRampEvent(DocumentCameraComponentEvent evt);
	void processZoomSpeedEvent(DocumentCameraComponentEvent evt);
}
