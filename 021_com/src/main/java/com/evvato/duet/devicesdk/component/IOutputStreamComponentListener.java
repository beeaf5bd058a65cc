/*
 * Listener of OutputStream components: each method receives one kind of OutputStreamComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IOutputStreamComponentListener
{
	void processOutputStreamPropertiesEvent(OutputStreamComponentEvent evt);
	void processOutputStreamSinkAddEvent(OutputStreamComponentEvent evt);
	void processOutputStreamSinkRemoveEvent(OutputStreamComponentEvent evt);
	void processOutputStreamSourceEvent(OutputStreamComponentEvent evt);
}
