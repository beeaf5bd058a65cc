/*
 * Component interface of the device SDK's AudioMixer family: the calls that the device classes forward to AudioMixerComponentImpl and that the routers make on a AudioMixer component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface IAudioMixerComponent extends IAudioMixerComponentListener
{
	void addAudioMixerComponentListener(IAudioMixerComponentListener componentListener);
	void cycleAudioMixerCrosspointMute(int input, int output);
	IAudioMixerComponent getAudioMixerComponent(int index);
	int getAudioMixerComponentCount();
	int getAudioMixerCrosspoint(int input, int output);
	int getAudioMixerInputCount();
	int getAudioMixerOutputCount();
	int getAudioMixerPreset();
	int getAudioMixerPresetCount();
	int getCrosspointDataMapSize();
	boolean isAudioMixerCrosspointMuteOn(int input, int output);
	void nextAudioMixerPreset();
	void previousAudioMixerPreset();
	void removeAudioMixerComponentListener(IAudioMixerComponentListener componentListener);
	void saveAudioMixerPreset(int presetNumber);
	void setAudioMixerCrosspoint(int input, int output, int level);
	void setAudioMixerCrosspoint(int input, int[] outputs, int level);
	void setAudioMixerCrosspointMuteOn(int input, int output, boolean muteOn);
	void setAudioMixerPreset(int presetNumber);
}
