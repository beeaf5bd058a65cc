package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.ITunerStationComponent;
import com.evvato.duet.devicesdk.type.StationSearchCommand;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.List;
import java.util.Properties;

/**
 * Tuner control covering stations, presets, bands, seek, sound mode and Sirius categories.
 */
public interface IS8TunerStationComponent extends ITunerStationComponent
{
		/**
		 * Steps the station relative to the current one.
		 */
		void incrementStation();
		void decrementStation();
		/**
		 * Station is a free-form string, read back by getStation.
		 */
		void setStation(String str);
		String getStation();

		/**
		 * Reports if current band mode is stereo.
		 * 
		 * @return Returns <code>true</code> if the current band is stereo mode,
		 *         <code>false</code> if mono mode.
		 */
		boolean isSoundModeStereo();


	/**
	 * 
	 * Tuner properties.
	 * 
	 * @return the tuner properties
	 */
	Properties getTunerProperties();


	/**
	 * Looks up one tuner property by name from getTunerProperties.
	 */
	String getTunerProperty(String name);

	
	/**Next Preset command */
	void nextStationPreset();
	
	/** recall preset command*/
	void setStationPreset(int nPreset);
	
	/**Previous Preset command */
	void previousStationPreset();
	
	/**Sirius Category Previous command */
	void previousSiriusCategory();
	
	/**Sirius Category Next command */
	void nextSiriusCategory();
	
	
	/**Save Preset command */
	void saveStationPreset(int presetnum,
			String presetFreq);
	
	/**Preset frequency query */
	void queryTunerPresetFrequency(int nPreset);
	/**
	 * Frequency for a preset; queryTunerPresetFrequency asks the device for it, so this may not
	 * hold a value until that reply arrives.
	 */
	String getTunerPresetFrequency(int nPreset);
	
	
	/**
	 * Number of presets, and so the range for preset numbers.
	 */
	int getStationPresetCount();
	
	/**Band Select  command */
	void cycleBand();
	
	/**
	 * Reports the current band mode of the radio.
	 * 
	 * @return The current band mode of the radio as a member of TunerBand
	 *         enumeration.
	 */
	public TunerBand getBand();

	/**
	 * Bands the tuner supports; getBand returns one of them.
	 */
	List getTunerBandValues();

	/**
	 * Display label for a band from getTunerBandValues.
	 */
	String getTunerBandDisplayText(TunerBand b);
	
	/**Seek Mode  command */
	void cycleSeekMode();
	
	/**
	 * Reports if Seek mode is on .
	 * 
	 * @return Returns <code>true</code> if the Seek is on,
	 *         <code>false</code> if off.
	 */
	boolean isSeekModeOn();

	/**
	 * Refreshes device data.
	 */
	void refresh();
	

	/*
	 * Sound Mode Select command
	 */
	void cycleSoundMode();
	
	/**
	 * Seek Station Command.
	 */
	void seekStation(StationSearchCommand command);
	
	
}
