package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.IReceiver4;
import com.evvato.duet.devicesdk.component.IDiscTransportComponent;
import com.evvato.duet.devicesdk.component.IMenuComponent;
import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.component.IPreAmpComponent;
import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.type.Button;
import com.evvato.duet.devicesdk.type.DiscTransport;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.Navigation;
import com.evvato.duet.devicesdk.type.PowerState;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.List;
import java.util.Properties;

/**
 * Single device-level facade over the tuner, preamp, volume, power, menu, source select and disc
 * components, each reachable by index.
 */
public interface IMatrixAudioS8 extends IReceiver4 {


	/**
	 * Sets a module property.
	 * 
	 * @param type
	 *            The type to set
	 * @param key
	 *            a parameter to add to a type
	 */
	void setProperty(String type, String key);

	/**
	 * @return true if the device is online, false otherwise.
	 */
	boolean isDeviceOnLine();


	/**
	 * @return true if the device data is initialized, false otherwise.
	 */
	boolean isDataInitialized();

	/*
	 * Band Select command
	 */
	void cycleBand();

	/*
	 * Decrement Station command
	 */
	void decrementStation();


	/**
	 * Reports the current band mode of the radio.
	 * 
	 * @return The current band mode of the radio as a member of TunerBand
	 *         enumeration.
	 */
	TunerBand getBand();

	/**
	 * Gets the current station, where station is an arbitrary string.
	 * 
	 * @return Returns the currently selected station.
	 */
	String getStation();

	


	/*
	 * Report number of station presets
	 */

	int getStationPresetCount();

	/**
	 * Returns the label to show for the given band; the band should be one of getTunerBandValues.
	 */
	String getTunerBandDisplayText(TunerBand b);


	/*
	 * Report List TunerBandValues
	 */
	List getTunerBandValues();

	/**
	 * Gets a Tuner component, by index, from the device.
	 * 
	 * @param index
	 *            The index of the Tuner component
	 * @return The respective tuner station component
	 */
	ITunerStationComponent getTunerStationComponent(int index);

	/**
	 * Upper bound for the index passed to getTunerStationComponent.
	 */
	int getTunerStationComponentCount();

	Properties getTunerProperties();

	/**
	 * Looks up one tuner property by name; the parameter is a property key, not a numeric index.
	 */
	String getTunerProperty(String index);

	/* Increment Station Command */
	void incrementStation();
	
	


	/*
	 * Recall Next Preset command
	 */
	void nextStationPreset();
	
	/*
	 * Recall Previous Preset command
	 */
	void previousStationPreset();
	
	
	/*
	 * Next Sirius Category command
	 */
	void nextSiriusCategory();
	
	/*
	 * Previous Sirius Category command
	 */
	void previousSiriusCategory();
	
	

	
	
	/**
	 * Refreshes device data.
	 */
	void refresh();


	/**
	 * Reinitializes the device.
	 */
	void reinitialize();

	/**
	 * Station is a free-form string, matching what getStation reports.
	 */
	void setStation(String station);

	/**
	 * Releases the device; no other call should be made afterwards.
	 */
	void dispose();


	/**reports Firmware Version */
	String getFWVersion();


	/**reports Product ID */
	String getProducId();


	/**Passthru command */
	void passThru(byte[] bytes);
	
	
	/**baudRate command */
	void setBaudRate(String baudRate);

	
	/**
	 * 
	 * IPreAmpComponent
	 */

	void adjustBalance(int amount);
	
	/**
	 * Relative change to bass, unlike setBass which sets an absolute level.
	 */
	void adjustBass(int value);

	/**
	 * Relative change to treble, unlike setTreble which sets an absolute level.
	 */
	void adjustTreble(int value);

	/**
	 * Relative change to volume, unlike setVolume which sets an absolute level.
	 */
	void adjustVolume(int amount);

	/*
	 * Cycle Source Select command
	 */
	void cycleInputSource();


	
	/**
	 * Toggles mute; isVolumeMuteOn reports the resulting state.
	 */
	void cycleVolumeMute();

	/**
	 * Gets the balance level.
	 * 
	 * @return The current balance level.
	 */
	int getBalance();


	/**
	 * Gets the bass equalization level of the audio output source.
	 * 
	 * @return The current bass equalization level.
	 */
	int getBass();


	/**
	 * Gets the input source select in a more compact form, as a
	 * InputSourceSelectInfo.
	 * 
	 * @return The input source select.
	 */
	InputSourceSelectInfo getInputSource();


	/**
	 * 
	 * IMenuComponent
	 * 
	 */
	IMenuComponent getMenuComponent(int index);


	/**
	 * Upper bound for the index passed to getMenuComponent.
	 */
	int getMenuComponentCount();


	/**
	 * IPreAmpComponent
	 */
	IPreAmpComponent getPreAmpComponent(int index);


	/**
	 * Upper bound for the index passed to getPreAmpComponent.
	 */
	int getPreAmpComponentCount();

	/**
	 * IPower
	 * 
	 */
	IPowerComponent getPowerComponent(int index);


	/**
	 * Upper bound for the index passed to getPowerComponent.
	 */
	int getPowerComponentCount();


	/**
	 * Turns the Device's power on or off.
	 * 
	 * @param power
	 *            the power state to set - on, off.
	 */
	void setPower(PowerState power);

	/*
	 * Cycle Power On/Off command
	 */
	void cyclePower();


	/**
	 * Gets the device's current power state.
	 * 
	 * @return the current power state of the device.
	 */
	PowerState getPower();


	/**
	 * 
	 * Source Select command
	 * 
	 */
	ISourceSelectComponent getSourceSelectComponent(int index);


	/**
	 * Upper bound for the index passed to getSourceSelectComponent.
	 */
	int getSourceSelectComponentCount();


	/**
	 * Label for a source kind plus its input number, the same pair setInputSource takes.
	 */
	String getSourceSelectDisplayText(InputSourceSelect v, int input);


	/**
	 * Same label as the two-argument form, taken from the compact info object.
	 */
	String getSourceSelectDisplayText(InputSourceSelectInfo info);


	/**
	 * Selectable sources, expected to contain S8InputSourceSelect values.
	 */
	List getSourceSelectValues();


	/**
	 * Gets the treble level.
	 * 
	 * @return The current treble level.
	 */
	int getTreble();

	
	/**
	 * Gets the volume level.
	 * 
	 * @return The current volume level.
	 */
	int getVolume();


	/**
	 * Index must be below getVolumeComponentCount.
	 */
	IVolumeComponent getVolumeComponent(int index);


	/**
	 * Upper bound for the index passed to getVolumeComponent.
	 */
	int getVolumeComponentCount();


	/**
	 * Gets the volume ramp, which may be either on, off, or reversing.
	 * 
	 * @return The current volume ramp.
	 */
	LevelRamp getVolumeRamp();


	/**
	 * Gets mute state of the volume.
	 * 
	 * @return true if volume mute is on, false if off.
	 */
	boolean isVolumeMuteOn();

	
	/**
	 * menucommands
	 */
	void moveMenuCursor(Navigation direction);

	/**
	 * Sends any button to the menu; moveMenuCursor and selectMenuItem cover the common cases.
	 */
	void pressMenuButton(Button buttonCode);

	void selectMenuItem();

	/**
	 * Set Balance Level Value
	 * @param newBalanceLevel
	 */
	void setBalance(int newBalanceLevel);

	/**
	 * Set Bass Equalization Level Value
	 * @param newBassLevel
	 */
	void setBass(int newBassLevel);

	/*
	 * Recall Preset command
	 */
	void setStationPreset(int nPreset);




	/**
	 * Number of inputs, and so the range for setInputSelect and getInputProperty.
	 */
	int getInputCount();

	/**
	 * Selects an input by number; getInputSelect reads it back.
	 */
	void setInputSelect(int selectedInput);

	int getInputSelect();

	String getInputProperty(int selectedInput);

	/**
	 * All input properties at once; getInputProperty returns one of them by input number.
	 */
	String[] getInputProperties();

	

	/**
	 * Pairs a source kind with an input number; the info overload carries the same pair.
	 */
	void setInputSource(InputSourceSelect inputPropertyEnum,
			int propertyValue);


	void setInputSource(InputSourceSelectInfo inputInfo);


	/**
	 * Absolute treble level, unlike adjustTreble which changes it relatively.
	 */
	void setTreble(int nTreble);

	/**
	 * Sets an absolute volume level.
	 * 
	 * @param newVolumeLevel
	 *            The new volume level value.
	 */
	void setVolume(int newVolumeLevel);

	/**
	 * Set Volume Mute ON/OFF
	 */
	void setVolumeMuteOn(boolean newState);

	/**
	 * Set Volume Ramp State
	 */
	void setVolumeRamp(LevelRamp newState);

	/**
	 * Turns Polling On/Off
	 */
	void setPollingOn(boolean newState);

	/**
	 * Disc components
	 */
	IDiscTransportComponent getDiscTransportComponent(int index);

	/**
	 * Upper bound for the index passed to getDiscTransportComponent.
	 */
	int getDiscTransportComponentCount();

	/**
	 * Control disc transport
	 */
	void setDiscTransport(DiscTransport newState);

}
