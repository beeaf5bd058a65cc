/*
 * Listener of RelayDevice components: each method receives one kind of RelayDeviceComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IRelayDeviceComponentListener
{
	void processRelayChannelCountEvent(RelayDeviceComponentEvent evt);
	void processRelayChannelStateEvent(RelayDeviceComponentEvent evt);
}
