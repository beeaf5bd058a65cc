package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.IVolumeComponent2;
import com.evvato.duet.devicesdk.type.LevelRamp;

/**
 * Interface customized for the S8 implementation of the IVolumeComponent2 interface, providing additional functionality.
 * <br/>
 * S8 Shared Volume <br/>
 * Add Page Mode and its related functions to the interface.
 *
 */
public interface IS8VolumeComponent extends IVolumeComponent2 {

	
	/**
	 * Adjust Volume Command
	 *
	 * @param newVolumeLevel
	 */
	void adjustVolume(int newVolumeLevel);
	
	
	/**
	 * Amx Mute Command
	 *
	 */
	void cycleVolumeMute() ;
	
	/**
	 * Amx Page Mute Command
	 *
	 */
	void cyclePageVolumeMute();
	
	/**
	 * Amx Page Command
	 *
	 */
	void cyclePage();
	/**
	 * Gets the volume level.
	 *
	 * @return The current volume level.
	 */
	int getVolume();

	/**
	 * Gets the page volume level.
	 *
	 * @return The current page volume level.
	 */
	int getPageVolume();

	/**
	 * Gets mute state of the volume.
	 *
	 * @return true if volume mute is on, false if off.
	 */
	boolean isVolumeMuteOn();

	/**
	 * Gets mute state of the page volume.
	 *
	 * @return true if volume mute is on, false if off.
	 */
	boolean isPageVolumeMuteOn();

	/**
	 * Sets an absolute volume level.
	 *
	 * @param newVolumeLevel
	 *            The new volume level value.
	 */
	void setVolume(int newVolumeLevel) ;
	
	/**
	 * 
	 *@param newVal True turns on the page mode, false turns it off.
	 */
	void setPageOn(boolean newVal);

	/**
	 * 
	 * @return True if page mode is on, false if off.
	 */
	boolean isPageOn();
	
	/**
	 * Sets an absolute page volume level.
	 *
	 * @param newVolumeLevel
	 *            The new page volume level value.
	 */
	void setPageVolume(int newVolumeLevel) ;

	/**
	 * Set Volume Mute ON/OFF
	 */
	void setVolumeMuteOn(boolean newState);
	
	/**
	 * Set Volume Mute ON/OFF for page mode
	 */
	void setPageVolumeMuteOn(boolean newState);

	/**
	 * Set Volume Ramp State
	 */
	void setVolumeRamp(LevelRamp newState);

	
	/**
	 * Current ramp state, as last set by setVolumeRamp.
	 */
	LevelRamp getVolumeRamp();
	
	/**
	 * Refreshes device data.
	 */
	void refresh();
	
}
