/*
 * Component interface of the device SDK's Lamp family: the calls that the device classes forward to LampComponentImpl and that the routers make on a Lamp component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.PowerState;

public interface ILampComponent extends ILampComponentListener
{
	void addLampComponentListener(ILampComponentListener listener);
	void cycleLampPower();
	int getCoolDownCounter();
	int getCoolDownTime();
	ILampComponent getLampComponent(int index);
	int getLampComponentCount();
	PowerState getLampPower();
	int getLampTime();
	int getWarmUpCounter();
	int getWarmUpTime();
	boolean isCounterNotificationOn();
	void onTimerExpired();
	void removeLampComponentListener(ILampComponentListener listener);
	void setCoolDownTime(int minutes);
	void setCounterNotificationOn(boolean enabled);
	void setLampPower(PowerState value);
	void setLampTime(int minutes);
	void setWarmUpTime(int minutes);
}
