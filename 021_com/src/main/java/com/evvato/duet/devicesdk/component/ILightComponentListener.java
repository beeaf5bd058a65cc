/*
 * Listener of Light components: each method receives one kind of LightComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ILightComponentListener
{
	void processLightComponentAddEvent(LightComponentEvent evt);
	void processLightComponentRemoveEvent(LightComponentEvent evt);
	void processLightEvent(LightComponentEvent evt);
	void processLightLevelEvent(LightComponentEvent evt);
	void processLightLevelRampEvent(LightComponentEvent evt);
}
