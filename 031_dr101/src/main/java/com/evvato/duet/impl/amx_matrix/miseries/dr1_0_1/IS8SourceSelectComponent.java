package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.ISourceSelectComponent;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.InputSourceSelectInfo;

/**
 * Source selection plus privacy and keypad lock, which sit on the source select component rather
 * than a separate one.
 */
public interface IS8SourceSelectComponent extends ISourceSelectComponent {

	/**
	 * Cycle Source Select Command
	 * 
	 */
	void cycleInputSource();


	/**
	 * Gets the currently selected input source in a more compact form,
	 * as a InputSourceSelectInfo object.
	 * 
	 * @return The input source select.
	 */
	InputSourceSelectInfo getInputSource();

	/**
	 * Sets the select and input values for the selected source.
	 * 
	 * @param source The source to select.
	 * 
	 * @param input The input number of the source.
	 * 
	 */
	void setInputSource(InputSourceSelect source, int input);


	/**
	 * Sets the input source using a more compact form, as a
	 * InputSourceSelectInfo object
	 * 
	 * @param info The input source info
	 */
	void setInputSource(InputSourceSelectInfo info);

	/**
	 * Sets the privacy status on or off.
	 */
	void setPrivacyOn(boolean on);
	
	/**
	 * 
	 * @return the privacy status
	 */
	boolean isPrivacyOn();

	/**
	 * Set encoder Keypad on lock / off unlock
	 * 
	 * @param on
	 */
	void setKeypadLockOn(boolean on);
	
	/**
	 * @return the keypad lock status
	 */
	boolean isKeypadLockOn();
	
	
	/**
	 * Refreshes device data.
	 */
	void refresh();
	
}
