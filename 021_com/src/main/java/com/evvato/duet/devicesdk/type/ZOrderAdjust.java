/*
 * Type-safe enum of the device SDK: ZOrderAdjust. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Four stacking-order adjustments (BACK, BACKWARD, FORWARD, FRONT), each a single shared instance,
 * listed in VALUES; unlike VideoType and ZoomRamp, there is no INVALID constant.
 */
public class ZOrderAdjust extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected ZOrderAdjust(String name) {
        super(name);
    }

    public static final ZOrderAdjust BACK = new ZOrderAdjust("BACK");
    public static final ZOrderAdjust BACKWARD = new ZOrderAdjust("BACKWARD");
    public static final ZOrderAdjust FORWARD = new ZOrderAdjust("FORWARD");
    public static final ZOrderAdjust FRONT = new ZOrderAdjust("FRONT");

    /**
     * Holds exactly the four constants in declaration order, so FRONT is at index 3. It must
     * follow them, or static initialization would put nulls in it.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {BACK, BACKWARD, FORWARD, FRONT}));
}
