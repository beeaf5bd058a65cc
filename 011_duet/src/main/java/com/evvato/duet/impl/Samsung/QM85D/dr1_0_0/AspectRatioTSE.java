/*
 * Defines a fixed set of aspect-ratio constants as named AspectRatio instances and collects them
 * into one read-only list. Each constant is built once, at class load, through the protected
 * constructor. The list holds fifteen of this class's constants plus the base INVALID.
 */
package com.evvato.duet.impl.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The AspectRatioTSE class extends AspectRatio to include vendor specific ratios.
 */
public class AspectRatioTSE extends AspectRatio
{
    /**
     * Protected, so new values come only from these static fields, from subclasses or from code in
     * the same package. The label is passed unchanged to AspectRatio's constructor.
     */
    protected AspectRatioTSE(String s)
    {
        super(s);
    }
    
    /**
     * Not included in VALUES. That list ends with TypeSafeEnumBase.INVALID instead.
     */
    public static final AspectRatioTSE INVALID          = new AspectRatioTSE("INVALID");
    public static final AspectRatioTSE ASPECT_16_9_PC   = new AspectRatioTSE("ASPECT_16_9_PC");
    public static final AspectRatioTSE ASPECT_4_3_PC    = new AspectRatioTSE("ASPECT_4_3_PC");
    public static final AspectRatioTSE ORIGINAL_PC      = new AspectRatioTSE("ORIGINAL_PC");
    public static final AspectRatioTSE AUTO_WIDE        = new AspectRatioTSE("AUTO_WIDE");
    public static final AspectRatioTSE ASPECT_16_9      = new AspectRatioTSE("ASPECT_16_9");
    public static final AspectRatioTSE ZOOM             = new AspectRatioTSE("ZOOM");
    public static final AspectRatioTSE ZOOM_1           = new AspectRatioTSE("ZOOM_1");
    public static final AspectRatioTSE ZOOM_2           = new AspectRatioTSE("ZOOM_2");
    public static final AspectRatioTSE JUST_SCAN        = new AspectRatioTSE("JUST_SCAN");
    public static final AspectRatioTSE WIDE_ZOOM        = new AspectRatioTSE("WIDE_ZOOM");
    public static final AspectRatioTSE CUSTOM           = new AspectRatioTSE("CUSTOM");
    public static final AspectRatioTSE SMART_VIEW_1     = new AspectRatioTSE("SMART_VIEW_1");
    public static final AspectRatioTSE SMART_VIEW_2     = new AspectRatioTSE("SMART_VIEW_2");
    public static final AspectRatioTSE ASPECT_4_3       = new AspectRatioTSE("ASPECT_4_3");
    public static final AspectRatioTSE WIDE_FIT         = new AspectRatioTSE("WIDE_FIT");
        
    /**
     * Declared after every constant, so static initialization has already built them when this
     * array is made. Moved above them, it would hold nulls. The unmodifiable wrapper throws
     * UnsupportedOperationException on add or set. The order follows the array: index 0 is
     * ASPECT_16_9_PC and index 15 is the base INVALID.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(
            new TypeSafeEnumBase[] {
                ASPECT_16_9_PC,
                ASPECT_4_3_PC,
                ORIGINAL_PC,
                AUTO_WIDE,
                ASPECT_16_9,
                ZOOM,
                ZOOM_1,
                ZOOM_2,
                JUST_SCAN,
                WIDE_ZOOM,
                CUSTOM,
                SMART_VIEW_1,
                SMART_VIEW_2,
                ASPECT_4_3,
                WIDE_FIT,
                TypeSafeEnumBase.INVALID
    }));
}
