/*
 * Component interface of the device SDK's PoolSpa family: the calls that the device classes forward to PoolSpaComponentImpl and that the routers make on a PoolSpa component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.PoolSpaHeatState;
import com.evvato.duet.devicesdk.type.PoolSpaHeatStatus;
import com.evvato.duet.devicesdk.type.PoolSpaJetLevel;
import com.evvato.duet.devicesdk.type.TemperatureScale;

/**
 * Extending the listener means every PoolSpa component can also take PoolSpaComponentEvents
 * through the inherited process methods.
 */
public interface IPoolSpaComponent extends IPoolSpaComponentListener
{
	void addPoolSpaComponentListener(IPoolSpaComponentListener l);
	/**
	 * The cycle methods take no argument and step the heat state or jet level from its current
	 * value, while the matching setters choose a value directly.
	 */
	void cyclePoolHeatState();
	void cycleSpaHeatState();
	void cycleSpaJets();
	void decrementPoolSetpoint();
	void decrementSpaSetpoint();
	PoolSpaHeatState getPoolHeatState();
	/**
	 * The heat state the component is set to and the heat status it reports are separate types,
	 * each with its own getter.
	 */
	PoolSpaHeatStatus getPoolHeatStatus();
	int getPoolSetpoint();
	int getPoolSetpointRangeHigh();
	int getPoolSetpointRangeLow();
	/**
	 * Pairs with getPoolSpaComponentCount, which gives how many components can be fetched by
	 * number.
	 */
	IPoolSpaComponent getPoolSpaComponent(int componentNum);
	int getPoolSpaComponentCount();
	/**
	 * Temperatures are read as float, whereas setpoints and their range bounds are int.
	 */
	float getPoolSpaOutdoorTemperature();
	TemperatureScale getPoolSpaTemperatureScale();
	float getPoolTemperature();
	PoolSpaHeatState getSpaHeatState();
	PoolSpaHeatStatus getSpaHeatStatus();
	PoolSpaJetLevel getSpaJets();
	int getSpaSetpoint();
	int getSpaSetpointRangeHigh();
	int getSpaSetpointRangeLow();
	float getSpaTemperature();
	void incrementPoolSetpoint();
	void incrementSpaSetpoint();
	boolean isPoolLightOn();
	boolean isPoolPumpOn();
	/**
	 * A single getter and setter pair, keyed by auxNum, covers all auxiliary circuits.
	 */
	boolean isPoolSpaAuxOn(int auxNum);
	boolean isSpaBlowerOn();
	boolean isSpaLightOn();
	boolean isSpaPumpOn();
	void removePoolSpaComponentListener(IPoolSpaComponentListener l);
	void setPoolHeatState(PoolSpaHeatState v);
	void setPoolLightOn(boolean v);
	void setPoolPumpOn(boolean v);
	void setPoolSetpoint(int v);
	void setPoolSpaAuxOn(int auxNum, boolean v);
	void setPoolSpaTemperatureScale(TemperatureScale v);
	void setSpaBlowerOn(boolean v);
	void setSpaHeatState(PoolSpaHeatState v);
	void setSpaJets(PoolSpaJetLevel v);
	void setSpaLightOn(boolean v);
	void setSpaPumpOn(boolean v);
	void setSpaSetpoint(int v);
	void updatePoolSetpointRange(int low, int high);
	/**
	 * Takes the new scale together with the pool and spa setpoint ranges, so all five values
	 * arrive in one call.
	 */
	void updatePoolSpaTemperatureScale(TemperatureScale v, int poolRangeLow, int poolRangeHigh, int spaRangeLow, int spaRangeHigh);
	void updateSpaSetpointRange(int low, int high);
}
