/*
 * Type-safe enum of the device SDK: PoolSpaHeatStatus. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Separate from PoolSpaHeatState: PoolSpaHeatStatus.SOLAR and PoolSpaHeatState.SOLAR are distinct
 * objects of unrelated classes.
 */
public class PoolSpaHeatStatus extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected PoolSpaHeatStatus(String name) {
        super(name);
    }

    public static final PoolSpaHeatStatus HEATER = new PoolSpaHeatStatus("HEATER");
    public static final PoolSpaHeatStatus INVALID = new PoolSpaHeatStatus("INVALID");
    public static final PoolSpaHeatStatus OFF = new PoolSpaHeatStatus("OFF");
    public static final PoolSpaHeatStatus SOLAR = new PoolSpaHeatStatus("SOLAR");

    /**
     * Holds the four statuses HEATER, INVALID, OFF and SOLAR; the wrapper rejects changes.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {HEATER, INVALID, OFF, SOLAR}));
}
