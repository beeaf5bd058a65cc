/*
 * Listener of HVAC components: each method receives one kind of HVACComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

/**
 * IHVACComponent extends this, so each implementation handles all nineteen events.
 */
public interface IHVACComponentListener
{
	void processCoolSetpointEvent(HVACComponentEvent evt);
	void processDehumidifySetpointEvent(HVACComponentEvent evt);
	/**
	 * Fan state and fan status have separate events because the component keeps them as separate
	 * types, FanState and PowerState.
	 */
	void processFanStateEvent(HVACComponentEvent evt);
	void processFanStatusEvent(HVACComponentEvent evt);
	/**
	 * The add and remove events pair with addHVACComponent and the two removeHVACComponent
	 * overloads.
	 */
	void processHVACComponentAddEvent(HVACComponentEvent evt);
	void processHVACComponentRemoveEvent(HVACComponentEvent evt);
	void processHVACStateEvent(HVACComponentEvent evt);
	void processHVACStatusEvent(HVACComponentEvent evt);
	void processHeatSetpointEvent(HVACComponentEvent evt);
	/**
	 * Hold and lock events pair with isHoldOn and isLockOn; no event here covers the setpoint
	 * ranges.
	 */
	void processHoldEvent(HVACComponentEvent evt);
	void processHumidifySetpointEvent(HVACComponentEvent evt);
	void processHumidifyStateEvent(HVACComponentEvent evt);
	void processHumidifyStatusEvent(HVACComponentEvent evt);
	/**
	 * Indoor and outdoor temperature and humidity each have an event here, though the component
	 * offers no setter for them.
	 */
	void processIndoorHumidityEvent(HVACComponentEvent evt);
	void processIndoorTemperatureEvent(HVACComponentEvent evt);
	void processLockEvent(HVACComponentEvent evt);
	void processOutdoorHumidityEvent(HVACComponentEvent evt);
	void processOutdoorTemperatureEvent(HVACComponentEvent evt);
	void processTemperatureScaleEvent(HVACComponentEvent evt);
}
