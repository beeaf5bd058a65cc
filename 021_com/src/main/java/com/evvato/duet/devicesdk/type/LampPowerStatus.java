/*
 * Type-safe enum of the device SDK: LampPowerStatus, a PowerState with the lamp's warming and
 * cooling states. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LampPowerStatus extends PowerState {

    private static final long serialVersionUID = 0;

    protected LampPowerStatus(String name) {
        super(name);
    }

    public static final LampPowerStatus COOLING_DOWN = new LampPowerStatus("COOLING_DOWN");
    public static final LampPowerStatus INVALID = new LampPowerStatus("INVALID");
    public static final LampPowerStatus OFF = new LampPowerStatus("OFF");
    public static final LampPowerStatus ON = new LampPowerStatus("ON");
    public static final LampPowerStatus WARMING_UP = new LampPowerStatus("WARMING_UP");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {COOLING_DOWN, INVALID, OFF, ON, WARMING_UP}));
}
