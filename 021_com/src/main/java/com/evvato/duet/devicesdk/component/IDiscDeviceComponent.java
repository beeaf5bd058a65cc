/*
 * Component interface of the device SDK's DiscDevice family: the calls that the device classes forward to DiscDeviceComponentImpl and that the routers make on a DiscDevice component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.DiscInfo;
import com.evvato.duet.devicesdk.type.MediaTime;
import com.evvato.duet.devicesdk.type.RandomState;
import com.evvato.duet.devicesdk.type.RepeatState;
import com.evvato.duet.devicesdk.type.TitleInfo;

public interface IDiscDeviceComponent extends IDiscDeviceComponentListener
{
	void addDiscDeviceComponentListener(IDiscDeviceComponentListener l);
	void cycleDiscTray();
	void cycleRandom();
	void cycleRepeat();
	int getDiscCapacity();
	IDiscDeviceComponent getDiscDeviceComponent(int index);
	int getDiscDeviceComponentCount();
	DiscInfo getDiscInfo();
	String[] getDiscPropertyKeys();
	RandomState getRandomState();
	RepeatState getRepeatState();
	MediaTime getTitleCounter();
	TitleInfo getTitleInfo();
	String[] getTitlePropertyKeys();
	boolean isTitleCounterNotificationOn();
	void nextDisc();
	void previousDisc();
	boolean queryDiscProperties();
	boolean queryTitleProperties();
	void removeDiscDeviceComponentListener(IDiscDeviceComponentListener l);
	void setDisc(int discIndex);
	void setPlayPosition(int discIndex);
	void setPlayPosition(int discIndex, MediaTime position);
	void setPlayPosition(int discIndex, int titleIndex);
	void setPlayPosition(int discIndex, int titleIndex, MediaTime position);
	void setRandomState(RandomState randomState);
	void setRepeatState(RepeatState repeatState);
	void setTitleCounterNotificationOn(boolean on);
}
