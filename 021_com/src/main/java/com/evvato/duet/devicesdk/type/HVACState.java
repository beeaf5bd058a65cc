/*
 * Type-safe enum of the device SDK: HVACState. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HVACState extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    /**
     * Protected, so subclasses in device modules can add states; code outside this package and its
     * subclasses cannot create instances.
     */
    protected HVACState(String name) {
        super(name);
    }

    public static final HVACState AUTO = new HVACState("AUTO");
    public static final HVACState COOL = new HVACState("COOL");
    public static final HVACState EMERGENCY_HEAT = new HVACState("EMERGENCY_HEAT");
    public static final HVACState HEAT = new HVACState("HEAT");
    public static final HVACState INVALID = new HVACState("INVALID");
    public static final HVACState OFF = new HVACState("OFF");

    /**
     * Lists the six states in the order written. The unmodifiable wrapper makes add, remove and
     * set throw UnsupportedOperationException.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {AUTO, COOL, EMERGENCY_HEAT, HEAT, INVALID, OFF}));
}
