/*
 * Listener of KeypadSystem components: each method receives one kind of KeypadSystemComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IKeypadSystemComponentListener
{
	void processKeypadSystemButtonStateEvent(KeypadSystemComponentEvent evt);
	void processKeypadSystemButtonStatusEvent(KeypadSystemComponentEvent evt);
	void processKeypadSystemComponentAddEvent(KeypadSystemComponentEvent evt);
	void processKeypadSystemComponentRemoveEvent(KeypadSystemComponentEvent evt);
}
