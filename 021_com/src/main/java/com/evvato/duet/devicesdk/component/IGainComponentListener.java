/*
 * Listener of Gain components: each method receives one kind of GainComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IGainComponentListener
{
	void processGainEvent(GainComponentEvent evt);
	void processGainMuteEvent(GainComponentEvent evt);
	void processGainRampEvent(GainComponentEvent evt);
}
