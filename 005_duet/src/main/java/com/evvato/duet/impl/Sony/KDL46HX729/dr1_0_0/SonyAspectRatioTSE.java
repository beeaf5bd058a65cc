/*
 * Extends the framework's AspectRatio type-safe enum with six named constants for this TV. It also
 * publishes them in a fixed order, mixed with inherited values, as one read-only list.
 */
package com.evvato.duet.impl.Sony.KDL46HX729.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SonyAspectRatioTSE extends AspectRatio{
    /**
     * Protected, so instances come only from these constants, subclasses or this package.
     */
    protected SonyAspectRatioTSE(String name) {
        super(name);
    }
    
    public static final SonyAspectRatioTSE WIDE_ZOOM = new SonyAspectRatioTSE("WIDE_ZOOM");
    public static final SonyAspectRatioTSE FULL = new SonyAspectRatioTSE("FULL");
    public static final SonyAspectRatioTSE ZOOM = new SonyAspectRatioTSE("ZOOM");
    public static final SonyAspectRatioTSE PC_NORMAL = new SonyAspectRatioTSE("PC_NORMAL");
    public static final SonyAspectRatioTSE PC_FULL1 = new SonyAspectRatioTSE("PC_FULL1");
    public static final SonyAspectRatioTSE PC_FULL2 = new SonyAspectRatioTSE("PC_FULL2");
    /**
     * Inherited NORMAL sits between ZOOM and PC_NORMAL, and INVALID is last; the raw list rejects
     * changes and needs casts on read.
     */
    public static final List VALUES = Collections.unmodifiableList(
            Arrays.asList(new TypeSafeEnumBase[] {WIDE_ZOOM, FULL, ZOOM, AspectRatio.NORMAL, PC_NORMAL, PC_FULL1, PC_FULL2, TypeSafeEnumBase.INVALID}));

}
