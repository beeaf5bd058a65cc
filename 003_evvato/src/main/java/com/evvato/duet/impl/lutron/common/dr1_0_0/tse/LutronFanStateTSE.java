/*
 * Adds the fan speeds LOW, MEDIUM, HIGH and TOP, a CYCLE state and an OFF constant to the
 * inherited fan states, and lists them all in a read-only VALUES list.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.tse;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.FanState;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LutronFanStateTSE extends FanState {

	protected LutronFanStateTSE(String name) {
		super(name);
	}

	public static final LutronFanStateTSE LOW = new LutronFanStateTSE("LOW");
	public static final LutronFanStateTSE HIGH = new LutronFanStateTSE("HIGH");
	public static final LutronFanStateTSE MEDIUM = new LutronFanStateTSE("MEDIUM");
	public static final LutronFanStateTSE TOP = new LutronFanStateTSE("TOP");

	public static final LutronFanStateTSE CYCLE = new LutronFanStateTSE("CYCLE");

	/**
	 * OFF declared here hides any inherited field of the same name, so unqualified OFF in this
	 * class, VALUES included, means this instance.
	 */
	public static final LutronFanStateTSE OFF = new LutronFanStateTSE("OFF");

	/**
	 * Every constant of this class is declared above, so each is set before this list is built;
	 * AUTO, ON and INVALID come from the parent type.
	 */
	public static final List VALUES = 
			Collections.unmodifiableList(
					Arrays.asList(
							new TypeSafeEnumBase[] { 
									AUTO, 
									ON, 
									OFF, 
									LOW, 
									HIGH, 
									MEDIUM, 
									TOP, 
									CYCLE, 
									INVALID 
									}));
}
