/*
 * Listener of AudioProcessor components: each method receives one kind of AudioProcessorComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * IAudioProcessorComponent extends this interface, so every component implementation must also
 * implement all six handlers.
 */
public interface IAudioProcessorComponentListener
{
	/**
	 * Crosspoint values are kept per input and output pair, the same pair that
	 * getAudioProcessorCrosspoint(input, output) reads.
	 */
	void processAudioProcessorCrosspointEvent(AudioProcessorComponentEvent evt);
	void processAudioProcessorCrosspointMuteOnEvent(AudioProcessorComponentEvent evt);
	void processAudioProcessorLevelEvent(AudioProcessorComponentEvent evt);
	void processAudioProcessorPresetEvent(AudioProcessorComponentEvent evt);
	void processAudioProcessorStateOnEvent(AudioProcessorComponentEvent evt);
	/**
	 * Pairs by name with the three switchAudioProcessorInputToOutput overloads on the component.
	 */
	void processAudioProcessorSwitchEvent(AudioProcessorComponentEvent evt);
}
