/*
 * Component interface of the device SDK's AudioTape family: the calls that the device classes forward to AudioTapeComponentImpl and that the routers make on a AudioTape component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.MediaSide;

public interface IAudioTapeComponent extends IAudioTapeComponentListener
{
	void addAudioTapeComponentListener(IAudioTapeComponentListener l);
	void cycleAudioTapeRecordMute();
	void cycleAudioTapeSide();
	IAudioTapeComponent getAudioTapeComponent(int index);
	int getAudioTapeComponentCount();
	MediaSide getAudioTapeSide();
	boolean isAudioTapeRecordMuteOn();
	void removeAudioTapeComponentListener(IAudioTapeComponentListener l);
	void setAudioTapeRecordMuteOn(boolean on);
	void setAudioTapeSide(MediaSide ms);
}
