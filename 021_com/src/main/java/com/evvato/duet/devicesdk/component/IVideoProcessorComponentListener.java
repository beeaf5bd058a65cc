/*
 * Listener of VideoProcessor components: each method receives one kind of
 * VideoProcessorComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IVideoProcessorComponentListener
{
	void processVideoProcessorPresetEvent(VideoProcessorComponentEvent evt);
}
