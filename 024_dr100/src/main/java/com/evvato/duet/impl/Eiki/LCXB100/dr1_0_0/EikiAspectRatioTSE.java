package com.evvato.duet.impl.Eiki.LCXB100.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Type safe enum for representing the aspect ratios supported by the Eiki Projector.
 */
public class EikiAspectRatioTSE extends AspectRatio
{
    /**
     * Ctor passes the name on to our base class.
     * @param name name of the enum value.
     */
    protected EikiAspectRatioTSE(String name)
    {
        super(name);
    }

    //----------------------------------------------------------------------
    public static final EikiAspectRatioTSE INVALID = new EikiAspectRatioTSE("INVALID");
    /**
     * Each constant is a distinct instance, so equals() in setAspectRatio matches these exact
     * objects and not other instances that happen to share the name.
     */
    public static final EikiAspectRatioTSE TRUE = new EikiAspectRatioTSE("TRUE");
    public static final EikiAspectRatioTSE WIDE = new EikiAspectRatioTSE("WIDE");
    /**
     * The leading space sits inside the call's parentheses, not in the name, so the name is
     * exactly "FULL".
     */
    public static final EikiAspectRatioTSE FULL = new EikiAspectRatioTSE( "FULL");
    /**
     * CUSTOM is registered and sent like the others; nothing else shown here gives it special
     * handling.
     */
    public static final EikiAspectRatioTSE CUSTOM = new EikiAspectRatioTSE("CUSTOM");

    /**
     * Populate with the enums for which you would like to support the getValue() method for this class.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(
            new TypeSafeEnumBase[] {
                    com.evvato.duet.devicesdk.type.AspectRatio.INVALID,
                    com.evvato.duet.devicesdk.type.AspectRatio.NORMAL,
                    EikiAspectRatioTSE.TRUE,
                    EikiAspectRatioTSE.WIDE,
                    EikiAspectRatioTSE.FULL,
                    EikiAspectRatioTSE.CUSTOM,
                    TypeSafeEnumBase.INVALID
            }));

}
