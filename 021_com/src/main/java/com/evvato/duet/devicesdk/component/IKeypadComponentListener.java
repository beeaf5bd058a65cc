/*
 * Listener of Keypad components: each method receives one kind of KeypadComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IKeypadComponentListener
{
	void processButtonStateEvent(KeypadComponentEvent evt);
	void processButtonStatusEvent(KeypadComponentEvent evt);
	void processKeypadComponentAddEvent(KeypadComponentEvent evt);
	void processKeypadComponentRemoveEvent(KeypadComponentEvent evt);
}
