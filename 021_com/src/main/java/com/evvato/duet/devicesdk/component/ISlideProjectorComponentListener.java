/*
 * Listener of SlideProjector components: each method receives one kind of
 * SlideProjectorComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ISlideProjectorComponentListener
{
	void processFocusRampEvent(SlideProjectorComponentEvent evt);
	void processSlideEvent(SlideProjectorComponentEvent evt);
}
