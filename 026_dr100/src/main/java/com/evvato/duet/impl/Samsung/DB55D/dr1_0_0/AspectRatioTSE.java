/*
 * Defines this model's aspect-ratio modes as fixed, named constants of a subclass of the QM85D
 * AspectRatioTSE type, each passing its name to the superclass constructor. VALUES gathers them
 * into one read-only list in a fixed order. Code that needs every mode iterates VALUES, and code
 * that needs a single mode references the constant directly.
 */
package com.evvato.duet.impl.Samsung.DB55D.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each aspect-ratio mode is one shared constant, so instances can be compared by reference. A kind
 * of the QM85D monitor's aspect ratio, so that its module reports these modes.
 */
public class AspectRatioTSE extends com.evvato.duet.impl.Samsung.QM85D.dr1_0_0.AspectRatioTSE
{

    /**
     * Being protected, only this package or subclasses can create instances, so the set of modes
     * is fixed by the constants below.
     */
    protected AspectRatioTSE(String name)
    {
        super(name);
    }

    /**
     * This INVALID is a separate object from TypeSafeEnumBase.INVALID, which is the one placed at
     * the end of VALUES.
     */
    public static final AspectRatioTSE INVALID = new AspectRatioTSE("INVALID");
    public static final AspectRatioTSE ASPECT16_9 = new AspectRatioTSE("ASPECT16_9");
    public static final AspectRatioTSE ZOOM = new AspectRatioTSE("ZOOM");
    public static final AspectRatioTSE ZOOM1 = new AspectRatioTSE("ZOOM1");
    public static final AspectRatioTSE ZOOM2 = new AspectRatioTSE("ZOOM2");
    public static final AspectRatioTSE JUST_SCAN = new AspectRatioTSE("JUST_SCAN");
    public static final AspectRatioTSE WIDE_ZOOM = new AspectRatioTSE("WIDE_ZOOM");
    public static final AspectRatioTSE ASPECT4_3 = new AspectRatioTSE("ASPECT4_3");
    public static final AspectRatioTSE WIDE_FIT = new AspectRatioTSE("WIDE_FIT");
    public static final AspectRatioTSE CUSTOM = new AspectRatioTSE("CUSTOM");
    public static final AspectRatioTSE SMART_VIEW_1 = new AspectRatioTSE("SMART_VIEW_1");
    public static final AspectRatioTSE SMART_VIEW_2 = new AspectRatioTSE("SMART_VIEW_2");


    /**
     * Holds 12 entries: the 11 modes in declaration order, then the base INVALID. The list is
     * unmodifiable, so calling add or remove throws UnsupportedOperationException, and a new mode
     * must be added to this array as well as declared above.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {
                                          ASPECT16_9,
                                          ZOOM,
                                          ZOOM1,
                                          ZOOM2,
                                          JUST_SCAN,
                                          WIDE_ZOOM,
                                          ASPECT4_3,
                                          WIDE_FIT,
                                          CUSTOM,
                                          SMART_VIEW_1,
                                          SMART_VIEW_2,
                                          TypeSafeEnumBase.INVALID
                                      }));
}
