/*
 * Adds projector-specific aspect-ratio constants on top of the base AspectRatio type. Each
 * constant is a single shared instance created once, so the display component can test for a value
 * with equals against these fields. VALUES gathers the choices offered for this device into one
 * read-only list.
 */
package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EikiAspectRatioTSE extends AspectRatio {

    protected EikiAspectRatioTSE(String name) {
        super(name);
    }

    public static final EikiAspectRatioTSE INVALID = new EikiAspectRatioTSE("INVALID");
    public static final EikiAspectRatioTSE TRUE = new EikiAspectRatioTSE("TRUE");
    public static final EikiAspectRatioTSE ZOOM = new EikiAspectRatioTSE("ZOOM");
    public static final EikiAspectRatioTSE NATURAL = new EikiAspectRatioTSE("NATURAL");
    public static final EikiAspectRatioTSE WIDE = new EikiAspectRatioTSE("WIDE");
    public static final EikiAspectRatioTSE FULL = new EikiAspectRatioTSE("FULL");
    public static final EikiAspectRatioTSE CUSTOM = new EikiAspectRatioTSE("CUSTOM");

    /**
     * Holds the base AspectRatio.INVALID and AspectRatio.NORMAL, the six projector-specific
     * ratios, and TypeSafeEnumBase.INVALID. It lists the base NORMAL because no NORMAL is declared
     * in this class. The list is wrapped as unmodifiable, so calls such as add or remove throw.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[]{
    
    AspectRatio.INVALID,
    AspectRatio.NORMAL,

    EikiAspectRatioTSE.TRUE,
    EikiAspectRatioTSE.ZOOM,
    EikiAspectRatioTSE.NATURAL,
    EikiAspectRatioTSE.WIDE,
    EikiAspectRatioTSE.FULL,
    EikiAspectRatioTSE.CUSTOM,

    TypeSafeEnumBase.INVALID }));

}
