/*
 * Listener of VideoWall components: each method receives one kind of VideoWallComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IVideoWallComponentListener
{
	void processVideoWallConfigurationEvent(VideoWallComponentEvent evt);
	void processVideoWallConfigurationListEvent(VideoWallComponentEvent evt);
}
