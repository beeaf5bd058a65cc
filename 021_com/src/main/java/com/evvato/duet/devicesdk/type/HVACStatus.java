/*
 * Type-safe enum of the device SDK: HVACStatus. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Unrelated to HVACState: HVACStatus.COOL and HVACState.COOL are different objects of different
 * classes. Only the status type has COOL_2.
 */
public class HVACStatus extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected HVACStatus(String name) {
        super(name);
    }

    public static final HVACStatus COOL = new HVACStatus("COOL");
    public static final HVACStatus COOL_2 = new HVACStatus("COOL_2");
    public static final HVACStatus EMERGENCY_HEAT = new HVACStatus("EMERGENCY_HEAT");
    public static final HVACStatus HEAT = new HVACStatus("HEAT");
    public static final HVACStatus INVALID = new HVACStatus("INVALID");
    public static final HVACStatus OFF = new HVACStatus("OFF");

    /**
     * Holds the six constants, COOL_2 among them. A subclass's extra constants never appear here,
     * because this list is fixed when the class initializes.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {COOL, COOL_2, EMERGENCY_HEAT, HEAT, INVALID, OFF}));
}
