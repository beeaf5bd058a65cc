/*
 * Component interface of the device SDK's VideoProjector family: the calls that the routers and the
 * device classes make on a VideoProjector component. It is also the component's own listener: its
 * process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

public interface IVideoProjectorComponent extends IVideoProjectorComponentListener
{
	void addVideoProjectorComponentListener(IVideoProjectorComponentListener listener);
	int getProjectorPreset();
	int getProjectorPresetCount();
	IVideoProjectorComponent2 getVideoProjectorComponent(int i);
	void nextProjectorPreset();
	void previousProjectorPreset();
	void removeVideoProjectorComponentListener(IVideoProjectorComponentListener listener);
	void setProjectorPreset(int newValue);
}
