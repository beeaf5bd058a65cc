/*
 * Type-safe enum of the device SDK: HumidifyState. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HumidifyState extends TypeSafeEnumBase {

    /**
     * Kept fixed so serialized states still deserialize; any change makes older streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 0;

    /**
     * Only this class, its package and its subclasses can create states, so new values come from
     * subclass constants.
     */
    protected HumidifyState(String name) {
        super(name);
    }

    public static final HumidifyState AUTO = new HumidifyState("AUTO");
    public static final HumidifyState DEHUMIDIFY = new HumidifyState("DEHUMIDIFY");
    public static final HumidifyState HUMIDIFY = new HumidifyState("HUMIDIFY");
    public static final HumidifyState INVALID = new HumidifyState("INVALID");
    public static final HumidifyState OFF = new HumidifyState("OFF");

    /**
     * Five entries in the order written; built after the constants so none of them is null.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {AUTO, DEHUMIDIFY, HUMIDIFY, INVALID, OFF}));
}
