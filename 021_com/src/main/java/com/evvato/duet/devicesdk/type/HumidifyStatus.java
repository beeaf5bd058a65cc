/*
 * Type-safe enum of the device SDK: HumidifyStatus. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Unlike HumidifyState, this type has no AUTO: only DEHUMIDIFY, HUMIDIFY, INVALID and OFF exist.
 */
public class HumidifyStatus extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected HumidifyStatus(String name) {
        super(name);
    }

    public static final HumidifyStatus DEHUMIDIFY = new HumidifyStatus("DEHUMIDIFY");
    public static final HumidifyStatus HUMIDIFY = new HumidifyStatus("HUMIDIFY");
    public static final HumidifyStatus INVALID = new HumidifyStatus("INVALID");
    public static final HumidifyStatus OFF = new HumidifyStatus("OFF");

    /**
     * The array literal reads the four constants above, which are already set because they are
     * declared first; the list rejects changes.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {DEHUMIDIFY, HUMIDIFY, INVALID, OFF}));
}
