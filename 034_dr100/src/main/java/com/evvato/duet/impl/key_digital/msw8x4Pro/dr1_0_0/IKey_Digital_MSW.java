package com.evvato.duet.impl.key_digital.msw8x4Pro.dr1_0_0;

import com.evvato.duet.devicesdk.ISwitcher2;
import com.evvato.duet.devicesdk.component.IVolumeComponent;
import com.evvato.duet.devicesdk.type.LevelRamp;
import com.evvato.duet.devicesdk.type.SwitchLevel;

/**
 * This is the interface  of the Key_Digital_MSW 8x4 Switcher
 **/
public interface IKey_Digital_MSW extends ISwitcher2 {

	/**
	 * Dispose of the module
	 */
	public void dispose();

	/**
	 * Sends raw data to module
	 * 
	 * @param data
	 */
	public void passThru(byte[] data);

	/**
	 * Determines if the device is online or not
	 * 
	 * @return true if device is online
	 */
	public boolean isDeviceOnLine();

	/**
	 * Determined if module data is initialized
	 * 
	 * @return true if module data is initialized
	 */
	public boolean isDataInitialized();

	/**
	 * Performs the equivalent of a device soft reset
	 */
	public void reinitialize();

	/**
	 * Set a property on the module
	 * 
	 * @param propertyName
	 * @param propertyValue
	 */
	public void setProperty(String propertyName, String propertyValue);

	/** 
	 *	Call to perform a poll of the modules status
	 **/
	void refresh();

	void switchInputToOutput(SwitchLevel switchLevel, int inputNumber, int outputNumber);

	/**
	 * Overload that routes the one input to every output listed in the array.
	 */
	void switchInputToOutput(SwitchLevel switchLevel, int inputNumber, int[] outputNumbers);

	/**
	 * Overload that takes both the inputs and the outputs as arrays, all at the same switch level.
	 */
	void switchInputToOutput(SwitchLevel switchLevel, int[] inputNumbers, int[] outputNumbers);

	/**
	 * Returns an array because one input can feed several outputs, while getInput below returns a
	 * single input for each output.
	 */
	int[] getOutput(SwitchLevel switchLevel, int inputNumber);

	int getInput(SwitchLevel switchLevel, int outputNumber);

	void adjustVolume(int adjustSteps);

	IVolumeComponent getVolumeComponent(int index);

	/**
	 * Gives the number of volume components that getVolumeComponent can hand out by index.
	 */
	int getVolumeComponentCount();

	void setVolume(int level);

	void setVolumeMuteOn(boolean on);

	void setVolumeRamp(LevelRamp ramp);
}
