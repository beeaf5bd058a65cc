/*
 * Listener of Lamp components: each method receives one kind of LampComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ILampComponentListener
{
	void processCoolDownCounterEvent(LampComponentEvent evt);
	void processLampPowerEvent(LampComponentEvent evt);
	void processLampTimeEvent(LampComponentEvent evt);
	void processWarmUpCounterEvent(LampComponentEvent evt);
}
