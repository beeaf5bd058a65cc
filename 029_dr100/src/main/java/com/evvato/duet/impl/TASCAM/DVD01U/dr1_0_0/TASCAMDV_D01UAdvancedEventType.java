/*
 * Defines a closed set of named event kinds as type-safe constants on TypeSafeEnumBase, plus an
 * unmodifiable list of them.
 */
package com.evvato.duet.impl.TASCAM.DVD01U.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TASCAMDV_D01UAdvancedEventType extends TypeSafeEnumBase
{
    /**
     * Protected, so new values come only from this class or subclasses.
     */
    protected TASCAMDV_D01UAdvancedEventType(String name)
    {
        super(name);
    }

    public static final TASCAMDV_D01UAdvancedEventType TRAY = new TASCAMDV_D01UAdvancedEventType("TRAY");
    public static final TASCAMDV_D01UAdvancedEventType QUERYTRACKINFO = new TASCAMDV_D01UAdvancedEventType("QUERYTRACKINFO");

    /**
     * A new constant must also be added to this array, or VALUES will not include it.
     */
    public static final List VALUES = Collections.unmodifiableList( Arrays.asList(
            new TypeSafeEnumBase[] {
                    TRAY,
                    QUERYTRACKINFO
            }));
}
