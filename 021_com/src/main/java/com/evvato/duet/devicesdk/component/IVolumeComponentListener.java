/*
 * Listener of Volume components: each method receives one kind of VolumeComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IVolumeComponentListener
{
	void processVolumeEvent(VolumeComponentEvent evt);
	void processVolumeMuteEvent(VolumeComponentEvent evt);
	void processVolumePresetEvent(VolumeComponentEvent evt);
	void processVolumeRampEvent(VolumeComponentEvent evt);
}
