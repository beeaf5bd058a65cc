/*
 * Listener of AudioTape components: each method receives one kind of AudioTapeComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IAudioTapeComponentListener
{
	void processAudioTapeRecordMuteOnEvent(AudioTapeComponentEvent evt);
	void processAudioTapeSideEvent(AudioTapeComponentEvent evt);
}
