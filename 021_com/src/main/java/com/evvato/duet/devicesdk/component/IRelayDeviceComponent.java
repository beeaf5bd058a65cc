/*
 * Component interface of the device SDK's RelayDevice family: the calls that the routers and the
 * device classes make on a RelayDevice component. It is also the component's own listener: its
 * process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.RelayState;

public interface IRelayDeviceComponent extends IRelayDeviceComponentListener
{
	void addRelayDeviceComponentListener(IRelayDeviceComponentListener listener);
	int getRelayChannelCount();
	RelayState getRelayChannelState(int channel);
	IRelayDeviceComponent getRelayDeviceComponent(int componentIndex);
	int getRelayDeviceComponentCount();
	void removeRelayChannel(int channel);
	void removeRelayDeviceComponentListener(IRelayDeviceComponentListener listener);
	void setRelayChannelState(int channel, RelayState state);
	void updateRelayChannelState(int channel, RelayState state);
}
