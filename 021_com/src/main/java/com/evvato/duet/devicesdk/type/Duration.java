/*
 * Type-safe enum of the device SDK: Duration. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Duration extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected Duration(String name) {
        super(name);
    }

    public static final Duration INVALID = new Duration("INVALID");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID}));
}
