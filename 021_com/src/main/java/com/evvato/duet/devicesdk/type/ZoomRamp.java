/*
 * Type-safe enum of the device SDK: ZoomRamp. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Five zoom ramp states, each a single shared instance, listed in VALUES, with INVALID and UNKNOWN
 * kept as separate constants.
 */
public class ZoomRamp extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected ZoomRamp(String name) {
        super(name);
    }

    public static final ZoomRamp IN = new ZoomRamp("IN");
    public static final ZoomRamp INVALID = new ZoomRamp("INVALID");
    public static final ZoomRamp OUT = new ZoomRamp("OUT");
    public static final ZoomRamp STOP = new ZoomRamp("STOP");
    public static final ZoomRamp UNKNOWN = new ZoomRamp("UNKNOWN");

    /**
     * Declaration order is kept: IN is 0, STOP 3 and UNKNOWN 4. Since static fields initialize top
     * to bottom, VALUES has to stay after the constants it lists.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {IN, INVALID, OUT, STOP, UNKNOWN}));
}
