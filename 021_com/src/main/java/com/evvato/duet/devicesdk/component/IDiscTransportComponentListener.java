/*
 * Listener of DiscTransport components: each method receives one kind of DiscTransportComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IDiscTransportComponentListener
{
	void processDiscTransportEvent(DiscTransportComponentEvent evt);
	void processScanSpeedEvent(DiscTransportComponentEvent evt);
	void processTrackCounterEvent(DiscTransportComponentEvent evt);
	void processTrackInfoEvent(DiscTransportComponentEvent evt);
	void processTrackPropertiesEvent(DiscTransportComponentEvent evt);
}
