/*
 * Type-safe enum of the device SDK: RandomState. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Instances come only from the protected constructor, here, in a subclass or in this package, so
 * the five constants below are the only RandomState values this class itself makes.
 */
public class RandomState extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected RandomState(String name) {
        super(name);
    }

    public static final RandomState INVALID = new RandomState("INVALID");
    public static final RandomState RANDOM_ALL = new RandomState("RANDOM_ALL");
    public static final RandomState RANDOM_DISC = new RandomState("RANDOM_DISC");
    public static final RandomState RANDOM_OFF = new RandomState("RANDOM_OFF");
    public static final RandomState UNKNOWN = new RandomState("UNKNOWN");

    /**
     * Built after the five constants because static fields initialize top to bottom; placed above
     * them, it would hold nulls.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID, RANDOM_ALL, RANDOM_DISC, RANDOM_OFF, UNKNOWN}));
}
