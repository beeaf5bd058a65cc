/*
 * Component interface of the device SDK's MediaDevice family: the calls that the device classes forward to MediaDeviceComponentImpl and that the routers make on a MediaDevice component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.MediaDeviceSourceInfo;
import com.evvato.duet.devicesdk.type.MediaRecord;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;
import java.net.URL;

public interface IMediaDeviceComponent extends IMediaDeviceComponentListener
{
	void addMediaDeviceComponentListener(IMediaDeviceComponentListener listener);
	void cycleMediaDeviceRandom();
	void cycleMediaDeviceRepeat();
	IMediaDeviceComponent getMediaDeviceComponent(int unique_id);
	int getMediaDeviceComponentCount();
	IDiscTransportComponent getMediaDeviceDiscTransportComponent();
	String[] getMediaDevicePropertyKeys();
	RandomState getMediaDeviceRandomState();
	RepeatState getMediaDeviceRepeatState();
	URL getMediaDeviceSource();
	MediaDeviceSourceInfo getMediaDeviceSourceInfo();
	boolean isMediaDeviceCounterNotificationOn();
	boolean queryMediaDeviceProperties();
	boolean queryMediaDeviceProperty(String media_device_property_key);
	void removeMediaDeviceComponentListener(IMediaDeviceComponentListener listener);
	void setMediaDeviceCounterNotificationOn(boolean on_off);
	void setMediaDeviceRandomState(RandomState random_state);
	void setMediaDeviceRepeatState(RepeatState repeat_state);
	void setMediaDeviceSource(MediaRecord media_record);
	void setMediaDeviceSource(URL media_url);
	void setPlayPosition(MediaRecord media_record);
	void updateTitleCounter(MediaTime media_time);
}
