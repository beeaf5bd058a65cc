/*
 * Component interface of the device SDK's LightSystem family: the calls that the device classes forward to LightSystemComponentImpl and that the routers make on a LightSystem component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.LightState;

public interface ILightSystemComponent extends ILightSystemComponentListener
{
	boolean addLightSystemComponent(int channel, String address);
	void addLightSystemComponentListener(ILightSystemComponentListener lce);
	void cycleLight(String address);
	int getLightLevel(String address);
	ILightSystemComponent getLightSystemComponent(int index);
	String getLightSystemComponentAddress(int channel);
	int getLightSystemComponentCount();
	int getLightSystemComponentIndex(String address);
	boolean isLightOn(String address);
	boolean removeLightSystemComponent(int channel);
	boolean removeLightSystemComponent(String address);
	void removeLightSystemComponentListener(ILightSystemComponentListener lce);
	void setLight(String address, LightState ls);
	void setLightLevel(String address, int level);
	void setLightLevel(String address, int level, int time);
	void setLightLevelRamp(String address, LevelRamp lr);
	void setLightOff(String address);
	void setLightOn(String address);
}
