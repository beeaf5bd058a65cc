/*
 * Listener of AudioConferencer components: each method receives one kind of AudioConferencerComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IAudioConferencerComponentListener
{
	void processPrivacyEvent(AudioConferencerComponentEvent evt);
}
