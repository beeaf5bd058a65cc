/*
 * Version 2 of the DiscTransport component interface: the members that the router's DiscTransportComponent2 adds.
 */
package com.evvato.duet.devicesdk.component;

public interface IDiscTransportComponent2 extends IDiscTransportComponent
{
	boolean queryTrackProperty(String key);
}
