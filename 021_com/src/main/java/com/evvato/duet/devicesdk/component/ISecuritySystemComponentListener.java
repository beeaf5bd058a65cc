/*
 * Listener of SecuritySystem components: each method receives one kind of
 * SecuritySystemComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ISecuritySystemComponentListener
{
	void processOKToArmEvent(SecuritySystemComponentEvent evt);
	void processPointStateEvent(SecuritySystemComponentEvent evt);
	void processPointStatusEvent(SecuritySystemComponentEvent evt);
	void processSecurityStateEvent(SecuritySystemComponentEvent evt);
	void processSecurityStatusEvent(SecuritySystemComponentEvent evt);
}
