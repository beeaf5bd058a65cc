/*
 * Type-safe enum of the device SDK: PoolSpaJetLevel. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The constants are created once at class initialization; subclasses may add more levels through
 * the protected constructor.
 */
public class PoolSpaJetLevel extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected PoolSpaJetLevel(String name) {
        super(name);
    }

    public static final PoolSpaJetLevel HIGH = new PoolSpaJetLevel("HIGH");
    public static final PoolSpaJetLevel INVALID = new PoolSpaJetLevel("INVALID");
    public static final PoolSpaJetLevel LOW = new PoolSpaJetLevel("LOW");
    public static final PoolSpaJetLevel MEDIUM = new PoolSpaJetLevel("MEDIUM");
    public static final PoolSpaJetLevel OFF = new PoolSpaJetLevel("OFF");

    /**
     * The order is alphabetical, not by strength: HIGH is at index 0, LOW at 2 and MEDIUM at 3, so
     * list positions do not rank the levels.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {HIGH, INVALID, LOW, MEDIUM, OFF}));
}
