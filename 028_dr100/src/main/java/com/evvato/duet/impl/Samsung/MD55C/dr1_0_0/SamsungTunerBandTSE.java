/*
 * Defines Samsung tuner band constants as TunerBand instances, each created once through a
 * name-taking constructor, and exposes a fixed read-only list of them.
 */
package com.evvato.duet.impl.Samsung.MD55C.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Enum that represents tuner bands.
 */	
public class SamsungTunerBandTSE
	extends TunerBand
{
	/**
	 * Protected, so new bands come only from this class, its subclasses or its package.
	 */
	protected SamsungTunerBandTSE(String name) { super(name); }

	/**
	 * represents INVALID tuner band
	 */
	public static final SamsungTunerBandTSE	INVALID = new SamsungTunerBandTSE("INVALID");

	public static final SamsungTunerBandTSE	ANALOG_AIR = new SamsungTunerBandTSE("ANALOG_AIR");

	public static final SamsungTunerBandTSE	ANALOG_CABLE = new SamsungTunerBandTSE("ANALOG_CABLE");

	public static final SamsungTunerBandTSE	DIGITAL_AIR = new SamsungTunerBandTSE("DIGITAL_AIR");

	public static final SamsungTunerBandTSE	DIGITAL_CABLE = new SamsungTunerBandTSE("DIGITAL_CABLE");

	/**
	 * The list holds the four band constants plus the inherited TunerBand.INVALID, in that order.
	 * It is unmodifiable, so adding to it throws UnsupportedOperationException.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[]
					{
						ANALOG_AIR, ANALOG_CABLE, DIGITAL_AIR, DIGITAL_CABLE, TunerBand.INVALID,	
					}
					)
					);

}
