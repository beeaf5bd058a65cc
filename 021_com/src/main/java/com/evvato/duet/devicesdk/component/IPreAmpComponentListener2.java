/*
 * Second version of the PreAmp component listener, for the events that the second component interface adds.
 */
package com.evvato.duet.devicesdk.component;

public interface IPreAmpComponentListener2 extends IPreAmpComponentListener
{
	void processEqualizerEvent(PreAmpComponentEvent evt);
}
