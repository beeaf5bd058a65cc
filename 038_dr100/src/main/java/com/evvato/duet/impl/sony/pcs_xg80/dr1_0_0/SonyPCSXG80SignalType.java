/*
 * Extends SignalType with two device-specific constants and publishes them, together with
 * inherited constants, as one read-only list.
 */
package com.evvato.duet.impl.sony.pcs_xg80.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SonyPCSXG80SignalType extends SignalType
{
    // Type-safe enum pattern
    protected SonyPCSXG80SignalType(final String name)
    {
        super(name);

    }

    public static final SonyPCSXG80SignalType CAMERA = new SonyPCSXG80SignalType(
            "CAMERA");
    public static final SonyPCSXG80SignalType LINE_SGNL = new SonyPCSXG80SignalType(
            "LINE_SGNL");

    /**
     * Declared after CAMERA and LINE_SGNL, so both are already assigned when the list is built;
     * placed above them, it would hold nulls.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {
            CAMERA, LINE_SGNL, INVALID, NONE, RGB, SVIDEO, COMPOSITE,
            COMPONENT, DVI, SDI, VGA, HDMI }));

}
