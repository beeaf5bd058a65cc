/*
 * Defines a closed set of three advanced-event constants as type-safe enum values, each showing
 * its own name as its string form.
 */
package com.evvato.duet.impl.Denon.DBP2012.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdvancedEventTSE extends TypeSafeEnumBase {
	protected AdvancedEventTSE(String name) {
		super(name);
	}

	public static final AdvancedEventTSE SCANSPEED = new AdvancedEventTSE(
			"SCANSPEED");
	public static final AdvancedEventTSE TRACKCOUNTER = new AdvancedEventTSE(
			"TRACKCOUNTER");
	public static final AdvancedEventTSE TITLECOUNTER = new AdvancedEventTSE(
			"TITLECOUNTER");

	/**
	 * VALUES wraps this array in an unmodifiable list, so it holds the three constants in this
	 * order and rejects changes made through the list.
	 */
	private static final AdvancedEventTSE[] PRIVATE_VALUES = {
			AdvancedEventTSE.SCANSPEED, AdvancedEventTSE.TRACKCOUNTER,
			AdvancedEventTSE.TITLECOUNTER };
	public static final List VALUES = Collections
			.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

	public String toString() {
		return getName();
	}
}
