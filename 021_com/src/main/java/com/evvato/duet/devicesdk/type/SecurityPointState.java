/*
 * Type-safe enum of the device SDK: SecurityPointState. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Four values with NONE distinct from INVALID, so a switch over them needs a separate branch for
 * each.
 */
public class SecurityPointState extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected SecurityPointState(String name) {
        super(name);
    }

    public static final SecurityPointState INVALID = new SecurityPointState("INVALID");
    public static final SecurityPointState NONE = new SecurityPointState("NONE");
    public static final SecurityPointState ARMED = new SecurityPointState("ARMED");
    public static final SecurityPointState DISARMED = new SecurityPointState("DISARMED");

    /**
     * Order is INVALID, NONE, ARMED, DISARMED, as declared rather than alphabetical; code that
     * indexes into the list depends on that order.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID, NONE, ARMED, DISARMED}));
}
