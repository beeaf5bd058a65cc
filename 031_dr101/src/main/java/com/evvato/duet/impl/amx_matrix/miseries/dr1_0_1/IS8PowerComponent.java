package com.evvato.duet.impl.amx_matrix.miseries.dr1_0_1;

import com.evvato.duet.devicesdk.component.IPowerComponent;
import com.evvato.duet.devicesdk.type.PowerState;

/**
 * Power control per component; refresh reloads only the power value from the device.
 */
public interface IS8PowerComponent extends IPowerComponent {

	/**
	 * Turns the Device's power on or off.
	 * 
	 * @param value
	 *            the power state to turn the power to - on or off.
	 */
	void setPower(PowerState value);

	/**
	 * Gets the device's current power state.
	 * 
	 * @return the current power state.
	 */
	PowerState getPower();


	/**
	 * Power button <br/>
	 * 
	 */
	void cyclePower();

	/**
	 * Refreshes device current power value.
	 * 
	 */
	void refresh();
}
