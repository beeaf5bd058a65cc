/*
 * Version 2 of the DiscDevice component interface: the members that the router's DiscDeviceComponent2 adds.
 */
package com.evvato.duet.devicesdk.component;

public interface IDiscDeviceComponent2 extends IDiscDeviceComponent
{
	boolean queryDiscProperty(String key);
	boolean queryTitleProperty(String key);
}
