/*
 * Component interface of the device SDK's Light family: the calls that the device classes forward to LightComponentImpl and that the routers make on a Light component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.LevelRamp;

public interface ILightComponent extends ILightComponentListener
{
	boolean addLightComponent(int channel, String address);
	void addLightComponentListener(ILightComponentListener lcl);
	void adjustLightLevel(int channel);
	void adjustLightLevel(int level, int time);
	void adjustLightLevel(int channel, int level, int time);
	void cycleLight();
	void cycleLight(int channel);
	String getLightAddress();
	ILightComponent getLightComponent(int channel);
	String getLightComponentAddress(int channel);
	int getLightComponentCount();
	int getLightComponentIndex(String address);
	int getLightLevel();
	int getLightLevel(int channel);
	LevelRamp getLightLevelRamp();
	LevelRamp getLightLevelRamp(int channel);
	boolean isLightOn();
	boolean isLightOn(int channel);
	boolean removeLightComponent(int channel);
	boolean removeLightComponent(String address);
	void removeLightComponentListener(ILightComponentListener lcl);
	void setLightLevel(int level);
	void setLightLevel(int level, int time);
	void setLightLevel(int channel, int level, int steps);
	void setLightLevelRamp(LevelRamp lr);
	void setLightLevelRamp(int channel, LevelRamp lr);
	void setLightOn();
	void setLightOn(boolean state);
	void setLightOn(int channel);
	void setLightOn(int channel, boolean state);
}
