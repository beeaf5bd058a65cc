/*
 * Adds device-specific aspect-ratio constants to the AspectRatio type-safe enum and gathers them
 * with inherited ones in a read-only VALUES list.
 */
package com.evvato.duet.impl.NEC.P402.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NECAspectRatioTSE extends AspectRatio {
	/**
	 * Protected, so only this package and subclasses can create further constants.
	 */
	protected NECAspectRatioTSE(final String name) {
		super(name);
	}

	public static final NECAspectRatioTSE INVALID = new NECAspectRatioTSE(
			"INVALID");
	public static final NECAspectRatioTSE DOT_BY_DOT = new NECAspectRatioTSE(
			"DOT_BY_DOT");
	public static final NECAspectRatioTSE FULL = new NECAspectRatioTSE("FULL");
	public static final NECAspectRatioTSE WIDE = new NECAspectRatioTSE("WIDE");
	public static final NECAspectRatioTSE ZOOM = new NECAspectRatioTSE("ZOOM");
	public static final NECAspectRatioTSE DYNAMIC = new NECAspectRatioTSE(
			"DYNAMIC");

	/**
	 * Holds the inherited NORMAL and TypeSafeEnumBase.INVALID, not this class's own INVALID, and
	 * starts with FULL.
	 */
	public static final List VALUES = Collections.unmodifiableList(
			Arrays.asList(new TypeSafeEnumBase[] { FULL, ZOOM, WIDE, DYNAMIC,
					DOT_BY_DOT, NORMAL, TypeSafeEnumBase.INVALID }));

}
