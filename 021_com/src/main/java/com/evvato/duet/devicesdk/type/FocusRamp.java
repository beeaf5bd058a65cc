/*
 * Type-safe enum of the device SDK: FocusRamp. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each constant is built once, when the class initializes, and the same instance is shared by
 * every caller.
 */
public class FocusRamp extends TypeSafeEnumBase {

    /**
     * Fixed value, so serialized instances stay readable; changing it makes older streams fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 0;

    protected FocusRamp(String name) {
        super(name);
    }

    public static final FocusRamp FAR = new FocusRamp("FAR");
    public static final FocusRamp INVALID = new FocusRamp("INVALID");
    public static final FocusRamp NEAR = new FocusRamp("NEAR");
    public static final FocusRamp STOP = new FocusRamp("STOP");
    public static final FocusRamp UNKNOWN = new FocusRamp("UNKNOWN");

    /**
     * Must stay below the constants: static fields initialize top to bottom, so moving it up would
     * fill the list with nulls.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {FAR, INVALID, NEAR, STOP, UNKNOWN}));
}
