/*
 * Adds two signal-type constants for this TV to the framework's SignalType enum. It lists them,
 * followed by five inherited types and INVALID, in a read-only list.
 */
package com.evvato.duet.impl.Sony.KDL46HX729.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SonySignalTypeTSE extends SignalType{
    protected SonySignalTypeTSE(String name) {
        super(name);
    }
    
    public static final SonySignalTypeTSE LINE_SGNL= new SonySignalTypeTSE("LINE_SGNL");
    public static final SonySignalTypeTSE RF_COAX= new SonySignalTypeTSE("RF_COAX");

    /**
     * RF_COAX is listed before LINE_SGNL, the reverse of declaration order.
     */
    public static final List VALUES = Collections.unmodifiableList(
            Arrays.asList(new TypeSafeEnumBase[] {RF_COAX, LINE_SGNL, SignalType.RGB, SignalType.COMPOSITE, SignalType.COMPONENT, SignalType.VGA, SignalType.HDMI, TypeSafeEnumBase.INVALID}));
}
