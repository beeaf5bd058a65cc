/*
 * Defines one type-safe enum constant, PB, used to tag phonebook advanced events; VALUES exposes
 * it as the complete set.
 */
package com.evvato.duet.rpm_phonebook.impl;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PBAdvancedEventType extends TypeSafeEnumBase {
    public static final PBAdvancedEventType PB = new PBAdvancedEventType("PB");

    protected PBAdvancedEventType(String name) {
        super(name);
    }

    public static final List VALUES = // type safe enum containers must be immutable
    Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] { PB }));

}
