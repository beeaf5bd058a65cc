/*
 * Listener of DiscDevice components: each method receives one kind of DiscDeviceComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * IDiscDeviceComponent extends this, so each implementation handles all seven events.
 */
public interface IDiscDeviceComponentListener
{
	void processDiscInfoEvent(DiscDeviceComponentEvent evt);
	/**
	 * The component's queryDiscProperties and queryTitleProperties return only a boolean, while
	 * the disc and title properties each have their own event here.
	 */
	void processDiscPropertiesEvent(DiscDeviceComponentEvent evt);
	void processRandomStateEvent(DiscDeviceComponentEvent evt);
	void processRepeatStateEvent(DiscDeviceComponentEvent evt);
	void processTitleCounterEvent(DiscDeviceComponentEvent evt);
	void processTitleInfoEvent(DiscDeviceComponentEvent evt);
	void processTitlePropertiesEvent(DiscDeviceComponentEvent evt);
}
