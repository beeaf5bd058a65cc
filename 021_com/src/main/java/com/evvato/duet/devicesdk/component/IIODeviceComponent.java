/*
 * Component interface of the device SDK's IODevice family: the calls that the device classes forward to IODeviceComponentImpl and that the routers make on a IODevice component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.IODirection;
import com.evvato.duet.devicesdk.type.IOSense;
import com.evvato.duet.devicesdk.type.IOState;

public interface IIODeviceComponent extends IIODeviceComponentListener
{
	void addIODeviceComponentListener(IIODeviceComponentListener l);
	int getIOChannelCount();
	IODirection getIOChannelDirection(int channel);
	IOSense getIOChannelInputSense(int channel);
	IOState getIOChannelState(int channel);
	IIODeviceComponent getIODeviceComponent(int compIndex);
	int getIODeviceComponentCount();
	int getIODeviceComponentIndex();
	void removeIOChannel(int channelCode);
	void removeIODeviceComponentListener(IIODeviceComponentListener l);
	void setIOChannelDirection(int channel, IODirection direction);
	void setIOChannelInputSense(int channel, IOSense sense);
	void setIOChannelState(int channel, IOState state);
	void updateIOChannelDirection(int channel, IODirection channelDirection);
	void updateIOChannelInputSense(int channel, IOSense channelInputSense);
	void updateIOChannelState(int channel, IOState stateData);
}
