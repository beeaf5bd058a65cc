/*
 * Listener of LightSystem components: each method receives one kind of LightSystemComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface ILightSystemComponentListener
{
	void processAddLightSystemComponentEvent(LightSystemComponentEvent evt);
	void processLightLevelEvent(LightSystemComponentEvent evt);
	void processLightLevelRampEvent(LightSystemComponentEvent evt);
	void processLightStateEvent(LightSystemComponentEvent evt);
	void processRemoveLightSystemComponentEvent(LightSystemComponentEvent evt);
}
