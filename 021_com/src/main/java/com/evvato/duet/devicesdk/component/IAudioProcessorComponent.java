/*
 * Component interface of the device SDK's AudioProcessor family: the calls that the device classes forward to AudioProcessorComponentImpl and that the routers make on a AudioProcessor component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface IAudioProcessorComponent extends IAudioProcessorComponentListener
{
	boolean addAudioProcessorComponent(int index, String address);
	void addAudioProcessorComponentListener(IAudioProcessorComponentListener l);
	void adjustAudioProcessorLevel(int lvl);
	void cycleAudioProcessorCrosspointMute(int input, int output);
	void cycleAudioProcessorPreset();
	void cycleAudioProcessorState();
	String getAudioProcessorAddress();
	IAudioProcessorComponent getAudioProcessorComponent(int index);
	String getAudioProcessorComponentAddress(int index);
	int getAudioProcessorComponentCount();
	int getAudioProcessorComponentIndex(String address);
	int getAudioProcessorCrosspoint(int input, int output);
	int getAudioProcessorInput(int opt);
	int getAudioProcessorInputCount();
	int getAudioProcessorLevel();
	int[] getAudioProcessorOutput(int ipt);
	int getAudioProcessorOutputCount();
	int getAudioProcessorPreset();
	int getAudioProcessorPresetCount();
	boolean isAudioProcessorCrosspointMuteOn(int input, int output);
	boolean isAudioProcessorStateOn();
	boolean removeAudioProcessorComponent(String address);
	boolean removeAudioProcessorComponent(int index);
	void removeAudioProcessorComponentListener(IAudioProcessorComponentListener l);
	void saveAudioProcessorPreset(int pst);
	void setAudioProcessorCrosspoint(int ipt, int opt, int xpt);
	void setAudioProcessorCrosspoint(int ipt, int[] opts, int xpt);
	void setAudioProcessorCrosspointMuteOn(int input, int output, boolean on);
	void setAudioProcessorLevel(int lvl);
	void setAudioProcessorPreset(int pst);
	void setAudioProcessorStateOn(boolean state);
	void switchAudioProcessorInputToOutput(int ipt, int opt);
	void switchAudioProcessorInputToOutput(int ipt, int[] opts);
	void switchAudioProcessorInputToOutput(int[] ipts, int[] opts);
}
