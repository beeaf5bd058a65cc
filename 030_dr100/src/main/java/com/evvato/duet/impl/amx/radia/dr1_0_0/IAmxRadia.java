/*
 * Declares the contract for one lighting-system driver on top of ILightSystem. Callers can check
 * connection and data-initialization status, request a refresh or reinitialization, and read or
 * change individual lights by string id. It also covers presets, labels, named properties, raw
 * byte output and firmware and reboot operations.
 */
package com.evvato.duet.impl.amx.radia.dr1_0_0;

import com.evvato.duet.devicesdk.ILightSystem;
import com.evvato.duet.devicesdk.component.ILightSystemComponent;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.LightState;

public interface IAmxRadia extends ILightSystem {

	public boolean isDeviceOnLine();

	public boolean isDataInitialized();

	public void refresh();

	public void reinitialize();

	public boolean isLightOn(String lightId);

	public int getLightLevel(String lightId);

	public void setLight(String lightId, LightState action);

	public String getProperty(String propName);

	public void setProperty(String propName, String propValue);

	public void setPreset(String preset, String loadName, String buttonLabel);

	/**
	 * Unlike the three-argument overload, this one also takes an area name and a gray percentage
	 * instead of a button label.
	 */
	public void setPreset(String preset, String areaName, String loadName, int grayPercent);

	public void setLabel(RadiaAddress address, String label);

	public void undefineAllLoads(int nLoadButtons);

	public void cycleLight(String lightId);

	public void setLightOn(String lightId);

	public void setLightOff(String lightId);

	public void setLightLevel(String lightId, int level);

	/**
	 * Adds a duration in seconds to the plain level setter.
	 */
	public void setLightLevel(String lightId, int level, int seconds);

	public void setLightLevelRamp(String lightId, LevelRamp lightState);

	/**
	 * Sends caller-supplied bytes as they are, without the id-based commands above.
	 */
	public void passThru(byte[] bytes);

	String getFWVersion();

	void rebootRadia(int minutes);

	/**
	 * Pairs with getLightSystemComponentCount for walking the components by index.
	 */
	ILightSystemComponent getLightSystemComponent(int index);

	int getLightSystemComponentCount();
}
