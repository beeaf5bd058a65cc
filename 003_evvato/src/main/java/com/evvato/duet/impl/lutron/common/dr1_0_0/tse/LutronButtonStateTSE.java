/*
 * Adds a HOLD button state to the inherited button states and gathers HOLD and four inherited
 * states into one read-only VALUES list.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.tse;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.ButtonState;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LutronButtonStateTSE extends ButtonState {

	protected LutronButtonStateTSE(String name) {
		super(name);
	}

	public static final LutronButtonStateTSE HOLD = new LutronButtonStateTSE("HOLD");

	/**
	 * HOLD is declared above so it is already set when this list is built; moved below, the list
	 * would hold null in its place.
	 */
	public static final List VALUES = 
			Collections.unmodifiableList(
					Arrays.asList(
							new TypeSafeEnumBase[] { 
									HOLD, 
									PUSH, 
									RELEASE, 
									CLICK, 
									DOUBLE_CLICK
									}));

}
