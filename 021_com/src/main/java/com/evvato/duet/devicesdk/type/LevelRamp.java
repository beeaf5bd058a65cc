/*
 * Type-safe enum of the device SDK: LevelRamp. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LevelRamp extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected LevelRamp(String name) {
        super(name);
    }

    public static final LevelRamp DOWN = new LevelRamp("DOWN");
    public static final LevelRamp INVALID = new LevelRamp("INVALID");
    public static final LevelRamp STOP = new LevelRamp("STOP");
    public static final LevelRamp UP = new LevelRamp("UP");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {DOWN, INVALID, STOP, UP}));
}
