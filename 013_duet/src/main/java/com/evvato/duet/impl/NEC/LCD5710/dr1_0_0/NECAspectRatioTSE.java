package com.evvato.duet.impl.NEC.LCD5710.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/*
 * Vendor specific extensions to the AspectRatio type safe enumeration
 * class.
 */

public class NECAspectRatioTSE extends AspectRatio
{
	/**
	 * Protected, so new values come only from the constants here or from subclasses.
	 */
	protected NECAspectRatioTSE(String name)
	{
		super(name);
	}

	// extended value space is supported by availability of new type safe values
	public static final NECAspectRatioTSE INVALID = new NECAspectRatioTSE("INVALID");
	/**
	 * These add NEC aspect ratios to those already defined in AspectRatio.
	 */
	public static final NECAspectRatioTSE FULL = new NECAspectRatioTSE("FULL");
	public static final NECAspectRatioTSE ZOOM = new NECAspectRatioTSE("ZOOM");
	public static final NECAspectRatioTSE WIDE = new NECAspectRatioTSE("WIDE");

	/**
	 * VALUES mixes these constants with inherited NORMAL and the base INVALID, not the INVALID
	 * declared here; the list cannot be modified.
	 */
	@SuppressWarnings("unchecked")
	public static final List VALUES =
		Collections.unmodifiableList(
		Arrays.asList(new TypeSafeEnumBase[] {
				FULL, ZOOM, WIDE, NORMAL, TypeSafeEnumBase.INVALID,
			}));
}
