/*
 * Component interface of the device SDK's VideoProcessor family: the calls that the routers and the
 * device classes make on a VideoProcessor component. It is also the component's own listener: its
 * process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface IVideoProcessorComponent extends IVideoProcessorComponentListener
{
	void addVideoProcessorComponentListener(IVideoProcessorComponentListener vpcl);
	void cycleVideoProcessorPreset();
	IVideoProcessorComponent3 getVideoProcessorComponent(int index);
	int getVideoProcessorComponentCount();
	int getVideoProcessorPreset();
	int getVideoProcessorPresetCount();
	void removeVideoProcessorComponentListener(IVideoProcessorComponentListener vpcl);
	void saveVideoProcessorPreset(int videoProcessorPreset);
	void setVideoProcessorPreset(int videoProcessorPreset);
	void updateVideoProcessorPresetCount(int videoProcessorPresetCount);
}
