/*
 * Listener of Power components: each method receives one kind of PowerComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IPowerComponentListener
{
	void processPowerEvent(PowerComponentEvent evt);
}
