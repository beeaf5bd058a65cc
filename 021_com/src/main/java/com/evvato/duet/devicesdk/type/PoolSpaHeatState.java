/*
 * Type-safe enum of the device SDK: PoolSpaHeatState. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The state type has five constants. SOLAR_PREFERRED exists only here, not in PoolSpaHeatStatus.
 */
public class PoolSpaHeatState extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected PoolSpaHeatState(String name) {
        super(name);
    }

    public static final PoolSpaHeatState HEATER = new PoolSpaHeatState("HEATER");
    public static final PoolSpaHeatState INVALID = new PoolSpaHeatState("INVALID");
    public static final PoolSpaHeatState OFF = new PoolSpaHeatState("OFF");
    public static final PoolSpaHeatState SOLAR = new PoolSpaHeatState("SOLAR");
    /**
     * Only the state has this constant, so code that maps a state onto a PoolSpaHeatStatus by name
     * finds no match for it.
     */
    public static final PoolSpaHeatState SOLAR_PREFERRED = new PoolSpaHeatState("SOLAR_PREFERRED");

    /**
     * Lists the five states in the order written, read after each constant is assigned.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {HEATER, INVALID, OFF, SOLAR, SOLAR_PREFERRED}));
}
