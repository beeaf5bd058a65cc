/*
 * Type-safe enum of the device SDK: StationSearchCommand. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Three commands and, unlike most types here, no INVALID constant, so code that needs a fallback
 * value cannot take one from this class.
 */
public class StationSearchCommand extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected StationSearchCommand(String name) {
        super(name);
    }

    public static final StationSearchCommand BACKWARD = new StationSearchCommand("BACKWARD");
    public static final StationSearchCommand FORWARD = new StationSearchCommand("FORWARD");
    public static final StationSearchCommand STOP = new StationSearchCommand("STOP");

    /**
     * Order is BACKWARD, FORWARD, STOP; the list is read-only and includes only these three
     * instances.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {BACKWARD, FORWARD, STOP}));
}
