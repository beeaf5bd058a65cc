/*
 * Adds display-specific signal kinds on top of the shared SignalType constants, so callers can use
 * one type-safe set for both. Each constant is a single instance made when the class loads, and
 * VALUES gathers the legal values into one read-only list, mixing these new constants with
 * inherited SignalType ones.
 */
package com.evvato.duet.impl.Samsung.DM55E.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 *
 * Defines additional (private implementation) possible values for the SignalType enumerated type
 *
 */
public class SignalTypeTSE extends SignalType {

    /**
     * Being protected, the constructor limits creation to the static constants below, subclasses
     * and this package; the string is handed unchanged to SignalType as the value's name.
     */
    protected SignalTypeTSE(String str) {
        super(str);
    }

    /**
     * VALUES lists TypeSafeEnumBase.INVALID, not this INVALID constant, so this one is not among
     * the listed legal values.
     */
    public static final SignalTypeTSE INVALID    = new SignalTypeTSE("INVALID");
    public static final SignalTypeTSE LINE_SGNL  = new SignalTypeTSE("LINE_SGNL");
    public static final SignalTypeTSE ETHERNET   = new SignalTypeTSE( "ETHERNET");
    public static final SignalTypeTSE MAGIC_INFO = new SignalTypeTSE( "MAGIC_INFO");
    public static final SignalTypeTSE TV         = new SignalTypeTSE( "TV");
    public static final SignalTypeTSE RF_COAX    = new SignalTypeTSE( "RF_COAX");
    /**
     * DISPLAYPORT appears in VALUES after SignalType.NONE, so list order differs from declaration
     * order.
     */
    public static final SignalTypeTSE DISPLAYPORT = new SignalTypeTSE( "DISPLAYPORT");


    /**  A list of legal values for SignalType */
    public static final List VALUES = Collections.unmodifiableList(
            Arrays.asList(new TypeSafeEnumBase[] {LINE_SGNL,
                                                  ETHERNET,
                                                  MAGIC_INFO,
                                                  TV,
                                                  RF_COAX,
                                                  SignalType.VGA,
                                                  SignalType.RGB,
                                                  SignalType.HDMI,
                                                  SignalType.DVI,
                                                  SignalType.COMPONENT,
                                                  SignalType.COMPOSITE,
                                                  SignalType.NONE,
                                                  DISPLAYPORT,
                                                  TypeSafeEnumBase.INVALID
                                                  }));
}
