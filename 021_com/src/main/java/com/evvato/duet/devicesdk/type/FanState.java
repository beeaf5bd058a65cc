/*
 * Type-safe enum of the device SDK: FanState. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FanState extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected FanState(String name) {
        super(name);
    }

    public static final FanState AUTO = new FanState("AUTO");
    public static final FanState INVALID = new FanState("INVALID");
    public static final FanState OFF = new FanState("OFF");
    public static final FanState ON = new FanState("ON");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {AUTO, INVALID, OFF, ON}));
}
