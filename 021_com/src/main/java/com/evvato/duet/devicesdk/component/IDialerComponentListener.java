/*
 * Listener of Dialer components: each method receives one kind of DialerComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IDialerComponentListener
{
	void processAudibleRingOnEvent(DialerComponentEvent evt);
	void processAutoAnswerOnEvent(DialerComponentEvent evt);
	void processDialerStatusEvent(DialerComponentEvent evt);
	void processIncomingCallEvent(DialerComponentEvent evt);
	void processOffHookEvent(DialerComponentEvent evt);
}
