/*
 * Component interface of the device SDK's Gain family: the calls that the device classes forward to GainComponentImpl and that the routers make on a Gain component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.LevelRamp;

public interface IGainComponent extends IGainComponentListener
{
	void addGainComponentListener(IGainComponentListener componentListener);
	void adjustGain(int offset);
	void cycleGainMute();
	int getGain();
	IGainComponent getGainComponent(int gainComponentIndex);
	int getGainComponentCount();
	LevelRamp getGainRamp();
	boolean isGainMuteOn();
	void removeGainComponentListener(IGainComponentListener componentListener);
	void setGain(int level);
	void setGainMuteOn(boolean muteOn);
	void setGainRamp(LevelRamp ramp);
}
