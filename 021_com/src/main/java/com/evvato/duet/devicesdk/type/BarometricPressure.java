/*
 * Type-safe enum of the device SDK: BarometricPressure. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Pressure trend as one of three directions, FALLING, RISING or STEADY, plus INVALID.
 */
public class BarometricPressure extends TypeSafeEnumBase {

    /**
     * Java serialization compares this value on read, so changing it makes streams written under
     * the old value unreadable.
     */
    private static final long serialVersionUID = 0;

    protected BarometricPressure(String name) {
        super(name);
    }

    public static final BarometricPressure FALLING = new BarometricPressure("FALLING");
    public static final BarometricPressure INVALID = new BarometricPressure("INVALID");
    public static final BarometricPressure RISING = new BarometricPressure("RISING");
    public static final BarometricPressure STEADY = new BarometricPressure("STEADY");

    /**
     * Unmodifiable list of the four constants in alphabetical order of their names.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {FALLING, INVALID, RISING, STEADY}));
}
