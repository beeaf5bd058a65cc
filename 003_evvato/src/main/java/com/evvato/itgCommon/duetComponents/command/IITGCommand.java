/*
 * Command contract with a single power-setting operation.
 */
package com.evvato.itgCommon.duetComponents.command;

import com.evvato.duet.devicesdk.type.PowerState;

public interface IITGCommand {

	void SET_POWER(final PowerState power);
	
}
