/*
 * Type-safe enum of the device SDK: UPSBackupProperties. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UPSBackupProperties extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected UPSBackupProperties(String name) {
        super(name);
    }

    public static final UPSBackupProperties INVALID = new UPSBackupProperties("INVALID");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {INVALID}));
}
