/*
 * Type-safe enum of the device SDK: TiltRamp. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Five values; STOP, UNKNOWN and INVALID are three separate instances, so checking for one does
 * not cover the others.
 */
public class TiltRamp extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected TiltRamp(String name) {
        super(name);
    }

    public static final TiltRamp DOWN = new TiltRamp("DOWN");
    public static final TiltRamp INVALID = new TiltRamp("INVALID");
    public static final TiltRamp STOP = new TiltRamp("STOP");
    public static final TiltRamp UNKNOWN = new TiltRamp("UNKNOWN");
    public static final TiltRamp UP = new TiltRamp("UP");

    /**
     * Alphabetical, DOWN through UP; the list rejects changes and holds nothing a subclass
     * defines.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {DOWN, INVALID, STOP, UNKNOWN, UP}));
}
