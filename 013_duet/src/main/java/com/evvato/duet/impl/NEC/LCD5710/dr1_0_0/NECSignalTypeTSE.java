package com.evvato.duet.impl.NEC.LCD5710.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/*
 * Vendor specific extensions to the SignalType type safe enumeration
 * class.
 */

public class NECSignalTypeTSE extends SignalType
{
	/**
	 * Protected, so new values come only from the constants here or from subclasses.
	 */
	protected NECSignalTypeTSE(String name)
	{
		super(name);
	}

	// extended value space is supported by availability of new type safe values
	public static final NECSignalTypeTSE INVALID = new NECSignalTypeTSE("INVALID");
	/**
	 * LINE_SGNL is the one NEC addition; VALUES lists it with the inherited types and the base
	 * INVALID, not the INVALID declared here.
	 */
	public static final NECSignalTypeTSE LINE_SGNL = new NECSignalTypeTSE("LINE_SGNL");

	@SuppressWarnings("unchecked")
	public static final List VALUES =
		Collections.unmodifiableList(
		Arrays.asList(new TypeSafeEnumBase[] {
				LINE_SGNL, SignalType.INVALID, RGB, SVIDEO, COMPOSITE, DVI, VGA
			}));
}
