/*
 * Adds a RAPIDBLINK button status to the inherited ones and gathers RAPIDBLINK, BLINK, ON and OFF
 * into one read-only VALUES list.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0.tse;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.ButtonStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LutronButtonStatusTSE extends ButtonStatus {

	protected LutronButtonStatusTSE(String name) {
		super(name);
	}

	public static final LutronButtonStatusTSE RAPIDBLINK = new LutronButtonStatusTSE("RAPIDBLINK");

	/**
	 * Static fields are set in source order, so RAPIDBLINK must stay declared above this list or
	 * the list gets null for it.
	 */
	public static final List VALUES = 
			Collections.unmodifiableList(Arrays.asList(
					new TypeSafeEnumBase[] { 
							RAPIDBLINK, 
							BLINK, 
							ON, 
							OFF
							}));

}
