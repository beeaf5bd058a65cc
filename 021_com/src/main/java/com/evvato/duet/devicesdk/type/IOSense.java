/*
 * Type-safe enum of the device SDK: IOSense. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IOSense extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected IOSense(String name) {
        super(name);
    }

    public static final IOSense INVALID = new IOSense("INVALID");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID}));
}
