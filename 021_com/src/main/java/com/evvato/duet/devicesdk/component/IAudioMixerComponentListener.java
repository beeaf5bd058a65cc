/*
 * Listener of AudioMixer components: each method receives one kind of AudioMixerComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IAudioMixerComponentListener
{
	void processAudioMixerCrosspointEvent(AudioMixerComponentEvent evt);
	void processAudioMixerCrosspointMuteOnEvent(AudioMixerComponentEvent evt);
	void processAudioMixerPresetEvent(AudioMixerComponentEvent evt);
}
