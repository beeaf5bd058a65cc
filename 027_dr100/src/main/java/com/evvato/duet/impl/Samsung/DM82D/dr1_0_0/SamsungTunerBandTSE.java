package com.evvato.duet.impl.Samsung.DM82D.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Class SamsungTunerBandTSE.
 */
public class SamsungTunerBandTSE extends TunerBand {

	/** The invalid. */
	public static final SamsungTunerBandTSE INVALID      = new SamsungTunerBandTSE("INVALID");
	
	/** The analog air. */
	public static final SamsungTunerBandTSE ANALOG_AIR   = new SamsungTunerBandTSE("ANALOG_AIR");
	
	/** The analog cable. */
	public static final SamsungTunerBandTSE ANALOG_CABLE = new SamsungTunerBandTSE("ANALOG_CABLE");
	
	/** The digital air. */
	public static final SamsungTunerBandTSE DIGITAL_AIR  = new SamsungTunerBandTSE("DIGITAL_AIR");
	
	/** The digital cable. */
	public static final SamsungTunerBandTSE DIGITAL_CABLE= new SamsungTunerBandTSE("DIGITAL_CABLE");
	
	/**
	 * The values list.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {
			ANALOG_AIR,
			ANALOG_CABLE,
			DIGITAL_AIR,
			DIGITAL_CABLE,
			INVALID
	}));
	
	/**
	 * Instantiates a new samsung tuner band tse.
	 *
	 * @param name the name
	 */
	protected SamsungTunerBandTSE(String name) {
		super(name);
	}

}
