/*
 * Listener of Motor components: each method receives one kind of MotorComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IMotorComponentListener
{
	void processMotorDirectionEvent(MotorComponentEvent evt);
	void processMotorPositionEvent(MotorComponentEvent evt);
	void processMotorPresetEvent(MotorComponentEvent evt);
}
