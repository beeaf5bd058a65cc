/*
 * Listener of TunerStation components (version 3): each method receives one kind of
 * TunerStationComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * ITunerStationComponent3 extends this interface, so a version-3 component implements both the
 * processTunerComponenent methods from version 2 and the processTunerComponent methods here, as
 * separate methods.
 */
public interface ITunerStationComponentListener3 extends ITunerStationComponentListener2
{
	/**
	 * The select events pair with the select getters and setters of ITunerStationComponent3.
	 */
	void processStationPresetSelectEvent(TunerStationComponentEvent evt);
	void processTunerBandSelectEvent(TunerStationComponentEvent evt);
	void processTunerComponentPropertiesEvent(TunerStationComponentEvent evt);
	void processTunerComponentPropertyCountEvent(TunerStationComponentEvent evt);
	void processTunerComponentPropertyEvent(TunerStationComponentEvent evt);
	void processTunerComponentSelectEvent(TunerStationComponentEvent evt);
}
