/*
 * Type-safe enum of the device SDK: RelayState. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RelayState extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected RelayState(String name) {
        super(name);
    }

    public static final RelayState INVALID = new RelayState("INVALID");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID}));
}
