/*
 * Type-safe enum of the device SDK: IrisRamp. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IrisRamp extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected IrisRamp(String name) {
        super(name);
    }

    /**
     * Constructed once at class initialization and shared, like the other four constants.
     */
    public static final IrisRamp CLOSE = new IrisRamp("CLOSE");
    public static final IrisRamp INVALID = new IrisRamp("INVALID");
    public static final IrisRamp OPEN = new IrisRamp("OPEN");
    public static final IrisRamp STOP = new IrisRamp("STOP");
    public static final IrisRamp UNKNOWN = new IrisRamp("UNKNOWN");

    /**
     * Holds the five constants in the order written. The array is read after they are assigned, so
     * no entry is null, and the list throws on any change.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {CLOSE, INVALID, OPEN, STOP, UNKNOWN}));
}
