/*
 * Listener of PreAmp components: each method receives one kind of PreAmpComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IPreAmpComponentListener
{
	void processBalanceEvent(PreAmpComponentEvent evt);
	void processBassEvent(PreAmpComponentEvent evt);
	void processLoudnessEvent(PreAmpComponentEvent evt);
	void processSurroundModeEvent(PreAmpComponentEvent evt);
	void processTrebleEvent(PreAmpComponentEvent evt);
}
