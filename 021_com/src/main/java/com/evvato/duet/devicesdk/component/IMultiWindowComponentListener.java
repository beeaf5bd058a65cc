/*
 * Listener of MultiWindow components: each method receives one kind of MultiWindowComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IMultiWindowComponentListener
{
	void processMultiWindowPresetEvent(MultiWindowComponentEvent evt);
}
