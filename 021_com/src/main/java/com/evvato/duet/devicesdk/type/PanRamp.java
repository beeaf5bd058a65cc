/*
 * Type-safe enum of the device SDK: PanRamp. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The constants are shared single instances, with the same names as the other ramp types apart
 * from LEFT and RIGHT.
 */
public class PanRamp extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected PanRamp(String name) {
        super(name);
    }

    public static final PanRamp INVALID = new PanRamp("INVALID");
    public static final PanRamp LEFT = new PanRamp("LEFT");
    public static final PanRamp RIGHT = new PanRamp("RIGHT");
    public static final PanRamp STOP = new PanRamp("STOP");
    public static final PanRamp UNKNOWN = new PanRamp("UNKNOWN");

    /**
     * Five entries, fixed when the class initializes; add, remove and set throw
     * UnsupportedOperationException.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID, LEFT, RIGHT, STOP, UNKNOWN}));
}
