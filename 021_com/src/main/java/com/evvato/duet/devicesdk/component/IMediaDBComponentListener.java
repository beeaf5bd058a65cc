/*
 * Listener of MediaDB components: each method receives one kind of MediaDBComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * IMediaDBComponent extends this interface, so a component implementation is itself a listener
 * that can take the events its implementation reports and pass them on. Any class implementing it
 * must supply all eight methods.
 */
public interface IMediaDBComponentListener
{
	void processCloseEvent(MediaDBComponentEvent evt);
	void processDeleteRecordEvent(MediaDBComponentEvent evt);
	void processEndOfSetEvent(MediaDBComponentEvent evt);
	void processMediaDBPropertiesEvent(MediaDBComponentEvent evt);
	void processQueryDBEvent(MediaDBComponentEvent evt);
	void processSearchDBEvent(MediaDBComponentEvent evt);
	void processStartOfSetEvent(MediaDBComponentEvent evt);
	void processUpdateRecordEvent(MediaDBComponentEvent evt);
}
