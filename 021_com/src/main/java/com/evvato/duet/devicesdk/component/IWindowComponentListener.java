/*
 * Listener of Window components: each method receives one kind of WindowComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * IWindowComponent extends this interface, so every window component implements all thirteen
 * methods.
 */
public interface IWindowComponentListener
{
	void processBrightnessEvent(WindowComponentEvent evt);
	void processColorEvent(WindowComponentEvent evt);
	void processContrastEvent(WindowComponentEvent evt);
	void processFreezeEvent(WindowComponentEvent evt);
	/**
	 * Image events pair with setImage, which sets source, position and size together, while image
	 * source events pair with setImageSource alone.
	 */
	void processImageEvent(WindowComponentEvent evt);
	void processImageSourceEvent(WindowComponentEvent evt);
	void processPictureMuteEvent(WindowComponentEvent evt);
	void processSharpnessEvent(WindowComponentEvent evt);
	void processTintEvent(WindowComponentEvent evt);
	void processWindowComponentAddEvent(WindowComponentEvent evt);
	void processWindowComponentRemoveEvent(WindowComponentEvent evt);
	/**
	 * Window events pair with setWindow(Position, Size); z-order events pair with both setZOrder
	 * forms and getZOrder.
	 */
	void processWindowEvent(WindowComponentEvent evt);
	void processZOrderEvent(WindowComponentEvent evt);
}
