/*
 * Component interface of the device SDK's VideoWall family: the calls that the routers and the
 * device classes make on a VideoWall component. It is also the component's own listener: its
 * process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.Size;

public interface IVideoWallComponent extends IVideoWallComponentListener
{
	void addVideoWallComponentListener(IVideoWallComponentListener listener);
	IVideoWallComponent2 getVideoWallComponent(int index);
	int getVideoWallComponentCount();
	String getVideoWallConfiguration();
	Size getVideoWallGrid();
	Size getVideoWallSize();
	boolean isSnapToGrid();
	String[] queryVideoWallConfigurationList();
	void removeVideoWallComponentListener(IVideoWallComponentListener listener);
	void saveVideoWallConfiguration(String config);
	void setVideoWallConfiguration(String config);
}
