/*
 * Listener of SourceSelect components: each method receives one kind of SourceSelectComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ISourceSelectComponentListener
{
	void processInputSourceEvent(SourceSelectComponentEvent evt);
}
