/*
 * Version 2 of the listener of Display components: the events that the router's DisplayComponent2 adds.
 */
package com.evvato.duet.devicesdk.component;

public interface IDisplayComponentListener2 extends IDisplayComponentListener
{
	void processAspectRatioCountEvent(DisplayComponentEvent evt);
	void processAspectRatioPropertiesEvent(DisplayComponentEvent evt);
	void processAspectRatioPropertyEvent(DisplayComponentEvent evt);
	void processAspectRatioSelectEvent(DisplayComponentEvent evt);
}
