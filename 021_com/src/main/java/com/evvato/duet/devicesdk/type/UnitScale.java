/*
 * Type-safe enum of the device SDK: UnitScale. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UnitScale extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected UnitScale(String name) {
        super(name);
    }

    public static final UnitScale INVALID = new UnitScale("INVALID");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID}));
}
