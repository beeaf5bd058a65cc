/*
 * Listener of TunerStation components (version 2): each method receives one kind of
 * TunerStationComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * Every ITunerStationComponent2 extends this interface, so a version-2 component must implement
 * these nine methods besides the three it inherits.
 */
public interface ITunerStationComponentListener2 extends ITunerStationComponentListener
{
	void processStationPresetCountEvent(TunerStationComponentEvent evt);
	/**
	 * The station preset property events pair with getStationPresetProperties and
	 * getStationPresetProperty(int) of ITunerStationComponent2.
	 */
	void processStationPresetPropertiesEvent(TunerStationComponentEvent evt);
	void processStationPresetPropertyEvent(TunerStationComponentEvent evt);
	void processTunerBandPropertiesEvent(TunerStationComponentEvent evt);
	/**
	 * The tuner band events pair with getTunerBandProperties, getTunerBandProperty(int) and
	 * getTunerBandPropertyCount.
	 */
	void processTunerBandPropertyCountEvent(TunerStationComponentEvent evt);
	void processTunerBandPropertyEvent(TunerStationComponentEvent evt);
	void processTunerComponenentPropertiesEvent(TunerStationComponentEvent evt);
	void processTunerComponenentPropertyCountEvent(TunerStationComponentEvent evt);
	void processTunerComponenentPropertyEvent(TunerStationComponentEvent evt);
}
