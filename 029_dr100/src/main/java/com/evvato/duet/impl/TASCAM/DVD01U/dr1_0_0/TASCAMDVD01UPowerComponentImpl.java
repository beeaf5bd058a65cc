package com.evvato.duet.impl.TASCAM.DVD01U.dr1_0_0;

import com.evvato.duet.devicesdk.component.PowerComponentImpl;
import com.evvato.duet.devicesdk.type.PowerState;

/**
 * Power component: sends power on or standby, then asks for the status, whose reply reports the
 * power state (the player's power acknowledgements carry none).
 */
public class TASCAMDVD01UPowerComponentImpl extends PowerComponentImpl
{
	private TASCAMDVD01UDiscDevice module = null;

	public TASCAMDVD01UPowerComponentImpl(TASCAMDVD01UDiscDevice module, int index)
	{
		super(module, index);
		this.module = module;
	}

	public void setPower(PowerState ps)
	{
		if(!ps.equals(PowerState.ON) && !ps.equals(PowerState.OFF))
		{
			module.log(TASCAMDVD01UDiscDevice.ERROR, "setPower: Unexpected value [" + ps + "] in ps.");
			return;
		}
		module.command.send("POW", ps.equals(PowerState.ON) ? "ON" : "OF");
		module.command.STATUS_REQUEST();
	}
}
