/*
 * Listener of TunerStation components: each method receives one kind of TunerStationComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ITunerStationComponentListener
{
	void processBandEvent(TunerStationComponentEvent evt);
	void processStationEvent(TunerStationComponentEvent evt);
	void processStationPresetEvent(TunerStationComponentEvent evt);
}
