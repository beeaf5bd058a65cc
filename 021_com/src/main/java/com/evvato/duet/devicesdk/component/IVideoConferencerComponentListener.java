/*
 * Listener of VideoConferencer components: each method receives one kind of
 * VideoConferencerComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IVideoConferencerComponentListener
{
	void processPIPEvent(VideoConferencerComponentEvent evt);
	void processPrivacyEvent(VideoConferencerComponentEvent evt);
}
