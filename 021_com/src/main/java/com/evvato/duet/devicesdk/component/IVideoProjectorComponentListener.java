/*
 * Listener of VideoProjector components: each method receives one kind of
 * VideoProjectorComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IVideoProjectorComponentListener
{
	void processProjectorPresetEvent(VideoProjectorComponentEvent evt);
}
