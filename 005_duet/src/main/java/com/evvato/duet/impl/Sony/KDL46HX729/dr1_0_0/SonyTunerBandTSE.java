/*
 * Adds three tuner-band constants and its own INVALID to the framework's TunerBand enum. It
 * publishes them with inherited TV in a read-only list.
 */
package com.evvato.duet.impl.Sony.KDL46HX729.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.TunerBand;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SonyTunerBandTSE extends TunerBand{
    protected SonyTunerBandTSE(String name) {
        super(name);
    }
    
    /**
     * This static field hides any inherited INVALID, so SonyTunerBandTSE.INVALID names this
     * separate instance.
     */
    public static final SonyTunerBandTSE INVALID = new SonyTunerBandTSE("INVALID");
    public static final SonyTunerBandTSE ANALOG_AIR = new SonyTunerBandTSE("ANALOG_AIR");
    public static final SonyTunerBandTSE DIGITAL_AIR = new SonyTunerBandTSE("DIGITAL_AIR");
    public static final SonyTunerBandTSE CABLE = new SonyTunerBandTSE("CABLE");

    /**
     * The list ends with TypeSafeEnumBase.INVALID rather than the INVALID field declared in this
     * class.
     */
    public static final List VALUES = Collections.unmodifiableList(
            Arrays.asList(new TypeSafeEnumBase[] {ANALOG_AIR, DIGITAL_AIR, CABLE, TunerBand.TV, TypeSafeEnumBase.INVALID}));
}
