/*
 * Type-safe enum of the device SDK: UPSOutletProperties. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UPSOutletProperties extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected UPSOutletProperties(String name) {
        super(name);
    }

    public static final UPSOutletProperties INVALID = new UPSOutletProperties("INVALID");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID}));
}
