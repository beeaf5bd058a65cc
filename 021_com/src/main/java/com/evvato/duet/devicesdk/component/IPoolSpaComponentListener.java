/*
 * Listener of PoolSpa components: each method receives one kind of PoolSpaComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * Each PoolSpa property that can change has its own method here, and all of them take the same
 * PoolSpaComponentEvent type.
 */
public interface IPoolSpaComponentListener
{
	void processPoolHeatStateEvent(PoolSpaComponentEvent evt);
	/**
	 * Heat status has its own event, separate from the heat state event above.
	 */
	void processPoolHeatStatusEvent(PoolSpaComponentEvent evt);
	void processPoolLightOnEvent(PoolSpaComponentEvent evt);
	void processPoolPumpOnEvent(PoolSpaComponentEvent evt);
	void processPoolSetpointEvent(PoolSpaComponentEvent evt);
	/**
	 * Auxiliary circuits share this one method instead of having one per circuit, matching
	 * isPoolSpaAuxOn and setPoolSpaAuxOn.
	 */
	void processPoolSpaAuxOnEvent(PoolSpaComponentEvent evt);
	/**
	 * Outdoor temperature is shared by pool and spa, so it has a single event.
	 */
	void processPoolSpaOutdoorTemperatureEvent(PoolSpaComponentEvent evt);
	void processPoolSpaTemperatureScaleEvent(PoolSpaComponentEvent evt);
	void processPoolTemperatureEvent(PoolSpaComponentEvent evt);
	void processSpaBlowerOnEvent(PoolSpaComponentEvent evt);
	void processSpaHeatStateEvent(PoolSpaComponentEvent evt);
	void processSpaHeatStatusEvent(PoolSpaComponentEvent evt);
	void processSpaJetsEvent(PoolSpaComponentEvent evt);
	void processSpaLightOnEvent(PoolSpaComponentEvent evt);
	void processSpaPumpOnEvent(PoolSpaComponentEvent evt);
	void processSpaSetpointEvent(PoolSpaComponentEvent evt);
	void processSpaTemperatureEvent(PoolSpaComponentEvent evt);
}
