/*
 * Listener of Sensor components: each method receives one kind of SensorComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ISensorComponentListener
{
	void processSensorStateEvent(SensorComponentEvent evt);
	void processSensorValueEvent(SensorComponentEvent evt);
}
