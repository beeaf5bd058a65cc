/*
 * Component interface of the device SDK's HVAC family: the calls that the device classes forward to HVACComponentImpl and that the routers make on a HVAC component. It is also the component's own listener: its process methods take the events that its implementation reports.
 */
package com.evvato.duet.devicesdk.component;

import com.evvato.duet.devicesdk.type.FanState;
import com.evvato.duet.devicesdk.type.HVACState;
import com.evvato.duet.devicesdk.type.HVACStatus;
import com.evvato.duet.devicesdk.type.HumidifyState;
import com.evvato.duet.devicesdk.type.HumidifyStatus;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TemperatureScale;

/**
 * Child HVAC components can be added, read and removed either by index or by an address string;
 * getHVACComponentIndex maps an address to its index.
 */
public interface IHVACComponent extends IHVACComponentListener
{
	/**
	 * Returns a boolean, as do both removeHVACComponent overloads; add and remove have matching
	 * events in IHVACComponentListener.
	 */
	boolean addHVACComponent(int channelID, String feedbackPort);
	void addHVACComponentListener(IHVACComponentListener listener);
	void cycleFanState();
	void cycleHVACState();
	void cycleHumidifyState();
	void decrementCoolSetpoint();
	void decrementDehumidifySetpoint();
	void decrementHeatSetpoint();
	void decrementHumidifySetpoint();
	int getCoolSetpoint();
	/**
	 * The cool and heat setpoints each have a low and a high range bound; the humidify and
	 * dehumidify setpoints have none.
	 */
	int getCoolSetpointRangeHigh();
	int getCoolSetpointRangeLow();
	int getDehumidifySetpoint();
	FanState getFanState();
	/**
	 * Fan status is a PowerState, a separate type from the FanState setting that setFanState and
	 * cycleFanState change.
	 */
	PowerState getFanStatus();
	String getHVACAddress();
	IHVACComponent getHVACComponent(int compIndex);
	String getHVACComponentAddress(int compIndex);
	int getHVACComponentCount();
	int getHVACComponentIndex(String addressInfo);
	HVACState getHVACState();
	HVACStatus getHVACStatus();
	int getHeatSetpoint();
	int getHeatSetpointRangeHigh();
	int getHeatSetpointRangeLow();
	int getHumidifySetpoint();
	HumidifyState getHumidifyState();
	HumidifyStatus getHumidifyStatus();
	/**
	 * Indoor and outdoor readings are float while setpoints are int, and the readings have getters
	 * only, no setters.
	 */
	float getIndoorHumidity();
	float getIndoorTemperature();
	float getOutdoorHumidity();
	float getOutdoorTemperature();
	TemperatureScale getTemperatureScale();
	void incrementCoolSetpoint();
	void incrementDehumidifySetpoint();
	void incrementHeatSetpoint();
	void incrementHumidifySetpoint();
	boolean isHoldOn();
	boolean isLockOn();
	boolean removeHVACComponent(int compIndex);
	boolean removeHVACComponent(String addressInfo);
	void removeHVACComponentListener(IHVACComponentListener listener);
	void setCoolSetpoint(int setting);
	void setDehumidifySetpoint(int setting);
	void setFanState(FanState setting);
	void setHVACState(HVACState setting);
	void setHeatSetpoint(int setting);
	void setHoldOn(boolean onOff);
	void setHumidifySetpoint(int setting);
	void setHumidifyState(HumidifyState setting);
	void setLockOn(boolean onOff);
	void setTemperatureScale(TemperatureScale setting);
	/**
	 * Sets both bounds of a range in one call; there is no separate setter for each bound.
	 */
	void updateCoolSetpointRange(int rangeLow, int rangeHigh);
	void updateHeatSetpointRange(int rangeLow, int rangeHigh);
	/**
	 * Takes a scale together with all four range bounds, so the scale and both ranges change in
	 * one call instead of through setTemperatureScale plus two range updates.
	 */
	void updateTemperatureScale(TemperatureScale tempScale, int coolSetpointRangeLow, int coolSetpointRangeHigh, int heatSetpointRangeLow, int heatSetpointRangeHigh);
}
