/*
 * Listener of IODevice components: each method receives one kind of IODeviceComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IIODeviceComponentListener
{
	void processIOChannelCountEvent(IODeviceComponentEvent evt);
	void processIOChannelDirectionEvent(IODeviceComponentEvent evt);
	void processIOChannelInputSenseEvent(IODeviceComponentEvent evt);
	void processIOChannelStateEvent(IODeviceComponentEvent evt);
}
