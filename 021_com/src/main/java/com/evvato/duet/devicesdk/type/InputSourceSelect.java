/*
 * Type-safe enum of the device SDK: InputSourceSelect. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InputSourceSelect extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected InputSourceSelect(String name) {
        super(name);
    }

    public static final InputSourceSelect INVALID = new InputSourceSelect("INVALID");
    public static final InputSourceSelect NONE = new InputSourceSelect("NONE");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID, NONE}));
}
