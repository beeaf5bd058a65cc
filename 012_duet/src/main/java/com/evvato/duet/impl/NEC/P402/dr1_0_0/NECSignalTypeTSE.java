/*
 * Extends the SignalType type-safe enum with three device-specific signal kinds and its own
 * INVALID, listed with inherited kinds in VALUES.
 */
package com.evvato.duet.impl.NEC.P402.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NECSignalTypeTSE extends SignalType {

	protected NECSignalTypeTSE(final String name) {
		super(name);
	}

	public static final NECSignalTypeTSE INVALID = new NECSignalTypeTSE("INVALID");
	public static final NECSignalTypeTSE LINE_SGNL = new NECSignalTypeTSE("LINE_SGNL");
	public static final NECSignalTypeTSE OPTION_CARD = new NECSignalTypeTSE("OPTION_CARD");
	public static final NECSignalTypeTSE DISPLAYPORT = new NECSignalTypeTSE("DISPLAYPORT");

	/**
	 * The three new kinds come first, then SignalType.INVALID and the inherited RGB, SVIDEO,
	 * COMPOSITE, DVI, VGA and HDMI, and unmodifiableList makes the list read-only.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {
			OPTION_CARD,DISPLAYPORT, LINE_SGNL, SignalType.INVALID, RGB, SVIDEO, COMPOSITE, DVI, VGA, HDMI
	}));

}
