/*
 * Listener of SourceSelect components (version 2): each method receives one kind of
 * SourceSelectComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ISourceSelectComponentListener2 extends ISourceSelectComponentListener
{
	void processInputCountEvent(SourceSelectComponentEvent evt);
	void processInputGroupSelectEvent(SourceSelectComponentEvent evt);
	void processInputPropertiesEvent(SourceSelectComponentEvent evt);
	void processInputPropertyEvent(SourceSelectComponentEvent evt);
	void processInputSelectEvent(SourceSelectComponentEvent evt);
}
