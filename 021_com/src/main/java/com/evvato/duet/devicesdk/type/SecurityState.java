/*
 * Type-safe enum of the device SDK: SecurityState. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SecurityState extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected SecurityState(String name) {
        super(name);
    }

    public static final SecurityState INVALID = new SecurityState("INVALID");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID}));
}
