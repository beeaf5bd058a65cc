/*
 * Type-safe enum of the device SDK: RepeatState. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Six fixed values; the protected constructor keeps outside code from making more, though a
 * subclass or a class in this package can.
 */
public class RepeatState extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected RepeatState(String name) {
        super(name);
    }

    public static final RepeatState INVALID = new RepeatState("INVALID");
    public static final RepeatState REPEAT_ALL = new RepeatState("REPEAT_ALL");
    public static final RepeatState REPEAT_DISC = new RepeatState("REPEAT_DISC");
    public static final RepeatState REPEAT_OFF = new RepeatState("REPEAT_OFF");
    public static final RepeatState REPEAT_TRACK = new RepeatState("REPEAT_TRACK");
    public static final RepeatState UNKNOWN = new RepeatState("UNKNOWN");

    /**
     * Lists the six constants in declaration order, and they must be declared above this line so
     * none is still null; add or set on it throws UnsupportedOperationException.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID, REPEAT_ALL, REPEAT_DISC, REPEAT_OFF, REPEAT_TRACK, UNKNOWN}));
}
