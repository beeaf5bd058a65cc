/*
 * Component interface of the device SDK's Volume family: the calls that the routers and the device
 * classes make on a Volume component. It is also the component's own listener: its process methods
 * take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.LevelRamp;

public interface IVolumeComponent extends IVolumeComponentListener
{
	void addVolumeComponentListener(IVolumeComponentListener observer);
	void adjustVolume(int delta);
	void cycleVolumeMute();
	void cycleVolumePreset();
	int getVolume();
	IVolumeComponent getVolumeComponent(int index);
	int getVolumeComponentCount();
	int getVolumePreset();
	int getVolumePresetCount();
	LevelRamp getVolumeRamp();
	boolean isVolumeMuteOn();
	void removeVolumeComponentListener(IVolumeComponentListener observer);
	void saveVolumePreset(int index);
	void setVolume(int volume);
	void setVolumeMuteOn(boolean mute);
	void setVolumePreset(int index);
	void setVolumeRamp(LevelRamp ramp);
}
