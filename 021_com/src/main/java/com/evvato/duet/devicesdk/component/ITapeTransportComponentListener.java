/*
 * Listener of TapeTransport components: each method receives one kind of
 * TapeTransportComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ITapeTransportComponentListener
{
	void processTapeCounterEvent(TapeTransportComponentEvent evt);
	void processTapeLoadedEvent(TapeTransportComponentEvent evt);
	void processTapeRecordLockedEvent(TapeTransportComponentEvent evt);
	void processTapeTransportEvent(TapeTransportComponentEvent evt);
}
