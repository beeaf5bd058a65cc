/*
 * Type-safe enum of the device SDK: MotorDirection. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Has the same constant names as IrisRamp, but the two are separate classes, so
 * MotorDirection.OPEN and IrisRamp.OPEN are different objects.
 */
public class MotorDirection extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    /**
     * Protected constructor: device-module subclasses add their own directions, and outside code
     * cannot create instances.
     */
    protected MotorDirection(String name) {
        super(name);
    }

    public static final MotorDirection CLOSE = new MotorDirection("CLOSE");
    public static final MotorDirection INVALID = new MotorDirection("INVALID");
    public static final MotorDirection OPEN = new MotorDirection("OPEN");
    public static final MotorDirection STOP = new MotorDirection("STOP");
    public static final MotorDirection UNKNOWN = new MotorDirection("UNKNOWN");

    /**
     * Five entries, CLOSE, INVALID, OPEN, STOP and UNKNOWN, fixed at class initialization.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {CLOSE, INVALID, OPEN, STOP, UNKNOWN}));
}
