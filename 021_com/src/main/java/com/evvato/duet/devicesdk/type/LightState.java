/*
 * Type-safe enum of the device SDK: LightState. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LightState extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected LightState(String name) {
        super(name);
    }

    public static final LightState INVALID = new LightState("INVALID");
    public static final LightState OFF = new LightState("OFF");
    public static final LightState ON = new LightState("ON");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID, OFF, ON}));
}
