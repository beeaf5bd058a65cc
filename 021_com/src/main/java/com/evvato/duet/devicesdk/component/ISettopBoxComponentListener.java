/*
 * Listener of SettopBox components: each method receives one kind of SettopBoxComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ISettopBoxComponentListener
{
	void processBSwitchEvent(SettopBoxComponentEvent evt);
}
