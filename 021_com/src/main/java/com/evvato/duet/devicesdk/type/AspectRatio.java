/*
 * Type-safe enum of the device SDK: AspectRatio. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Aspect ratio as one of three named shapes, with INVALID as a fourth, separate value.
 */
public class AspectRatio extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    /**
     * Protected, so new ratios come only from subclasses or this package, each passing its name to
     * the base constructor.
     */
    protected AspectRatio(String name) {
        super(name);
    }

    public static final AspectRatio ANAMORPHIC = new AspectRatio("ANAMORPHIC");
    public static final AspectRatio INVALID = new AspectRatio("INVALID");
    public static final AspectRatio NORMAL = new AspectRatio("NORMAL");
    public static final AspectRatio WIDESCREEN = new AspectRatio("WIDESCREEN");

    /**
     * Read-only, raw-typed list in alphabetical order, so callers must cast each element back to
     * AspectRatio.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {ANAMORPHIC, INVALID, NORMAL, WIDESCREEN}));
}
