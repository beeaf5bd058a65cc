/*
 * Adds signal types for this model to the SignalType set and gathers them, together with inherited
 * SignalType constants, in one read-only list.
 */
package com.evvato.duet.impl.Samsung.MD55C.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SignalTypeTSE extends SignalType
{
    protected SignalTypeTSE(final String name)
    {
        super(name);
    }
    /**
     * This INVALID is a separate instance from TypeSafeEnumBase.INVALID; VALUES lists the latter.
     */
    public static final SignalTypeTSE INVALID    = new SignalTypeTSE("INVALID");
    public static final SignalTypeTSE LINE_SGNL  = new SignalTypeTSE("LINE_SGNL");
    public static final SignalTypeTSE ETHERNET   = new SignalTypeTSE("ETHERNET");
    public static final SignalTypeTSE MAGIC_INFO = new SignalTypeTSE("MAGIC_INFO");
    public static final SignalTypeTSE TV         = new SignalTypeTSE("TV");
    public static final SignalTypeTSE RF_COAX    = new SignalTypeTSE("RF_COAX");

    /**
     * Arrays.asList wrapped in unmodifiableList, so add or remove calls throw
     * UnsupportedOperationException; the raw List keeps the entries in the order given.
     */
    public static final List          VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[]
    {
        LINE_SGNL, ETHERNET, MAGIC_INFO, TV, RF_COAX,
        SignalType.VGA, SignalType.RGB, SignalType.HDMI, SignalType.DVI, SignalType.COMPONENT,
        SignalType.COMPOSITE, SignalType.NONE, TypeSafeEnumBase.INVALID
    }));
}
