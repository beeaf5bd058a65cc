/*
 * Listener of Display components: each method receives one kind of DisplayComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * IDisplayComponentListener2 extends this with four aspect-ratio events, and IDisplayComponent2
 * extends both.
 */
public interface IDisplayComponentListener
{
	void processActiveWindowEvent(DisplayComponentEvent evt);
	void processAspectRatioEvent(DisplayComponentEvent evt);
	/**
	 * The component changes brightness, color, contrast, sharpness and tint through both adjustX
	 * and setX calls, yet each of these settings has only one event here.
	 */
	void processBrightnessEvent(DisplayComponentEvent evt);
	void processColorEvent(DisplayComponentEvent evt);
	void processContrastEvent(DisplayComponentEvent evt);
	void processFreezeEvent(DisplayComponentEvent evt);
	void processPIPEvent(DisplayComponentEvent evt);
	void processPictureMuteEvent(DisplayComponentEvent evt);
	void processSharpnessEvent(DisplayComponentEvent evt);
	void processTintEvent(DisplayComponentEvent evt);
	void processVideoTypeEvent(DisplayComponentEvent evt);
}
