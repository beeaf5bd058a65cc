/*
 * Defines a type-safe enumeration that adds its own INVALID, ON and OFF constants to the lamp
 * power status type. It also publishes VALUES, a read-only list that joins those three with the
 * inherited lamp power, power state and base INVALID constants.
 */
package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.LampPowerStatus;
import com.evvato.duet.devicesdk.type.PowerState;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EikiLampPowerStatusTSE extends LampPowerStatus
{
	/**
	 * Protected, so new values come only from the static constants below, subclasses or this
	 * package.
	 */
	protected EikiLampPowerStatusTSE(String name)
	{
		super(name);
	}

	/**
	 * These are new objects, distinct from the same-named LampPowerStatus and PowerState
	 * constants, so == comparisons against those constants fail.
	 */
	public static final EikiLampPowerStatusTSE INVALID = new EikiLampPowerStatusTSE("INVALID");
	public static final EikiLampPowerStatusTSE ON = new EikiLampPowerStatusTSE("ON");
	public static final EikiLampPowerStatusTSE OFF = new EikiLampPowerStatusTSE("OFF");

	// List of values
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[]
	{
		INVALID, ON, OFF, LampPowerStatus.INVALID, LampPowerStatus.WARMING_UP, LampPowerStatus.COOLING_DOWN, 
		PowerState.INVALID, PowerState.OFF, PowerState.ON, TypeSafeEnumBase.INVALID
	}));
}
