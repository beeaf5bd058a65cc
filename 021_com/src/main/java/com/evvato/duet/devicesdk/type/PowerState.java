/*
 * Type-safe enum of the device SDK: PowerState. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PowerState extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected PowerState(String name) {
        super(name);
    }

    public static final PowerState INVALID = new PowerState("INVALID");
    public static final PowerState OFF = new PowerState("OFF");
    public static final PowerState ON = new PowerState("ON");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID, OFF, ON}));

    /** A LampPowerStatus is the PowerState of the same name: LampPowerStatus.ON equals PowerState.ON. */
    public boolean equals(Object o) {
        return o instanceof PowerState && getName().equals(((PowerState) o).getName());
    }

    public int hashCode() {
        return getName().hashCode();
    }
}
