/*
 * Defines a type-safe enumeration of tuner bands on top of TunerBand, with one static instance per
 * band built by name and an unmodifiable VALUES list of the bands.
 */
package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SamsungTunerBandTSE extends TunerBand
{
	/**
	 * Protected, so new bands come only from this package or a subclass; the name goes to the base
	 * type.
	 */
	protected SamsungTunerBandTSE(String name){
		super(name);
	}
	
	public static final SamsungTunerBandTSE INVALID = new SamsungTunerBandTSE("INVALID");
	public static final SamsungTunerBandTSE ANALOG_AIR = new SamsungTunerBandTSE("ANALOG_AIR");
	public static final SamsungTunerBandTSE ANALOG_CABLE = new SamsungTunerBandTSE("ANALOG_CABLE");
	public static final SamsungTunerBandTSE DIGITAL_AIR = new SamsungTunerBandTSE("DIGITAL_AIR");
	public static final SamsungTunerBandTSE DIGITAL_CABLE = new SamsungTunerBandTSE("DIGITAL_CABLE");

	
   /**
    * Any add, remove or set on VALUES throws UnsupportedOperationException; its order is the order
    * written.
    */
   public final static List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[]{
           ANALOG_AIR, ANALOG_CABLE, DIGITAL_AIR, DIGITAL_CABLE, TunerBand.INVALID
       }));

}
