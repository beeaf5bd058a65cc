/*
 * Defines six named event constants, keeps them in a private array and exposes them as the
 * read-only VALUES list in declaration order; toString yields each constant's name.
 */
package com.evvato.duet.impl.sony.pcs_xg80.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The constructor has package access, so new events can be created only from this package; each
 * instance is one of the static fields below.
 */
public class Sony_PCS_XG80_AdvancedEvents extends TypeSafeEnumBase
{
    // Type-safe enum pattern
    Sony_PCS_XG80_AdvancedEvents(final String name)
    {
        super(name);

    }

    public static final Sony_PCS_XG80_AdvancedEvents MCU_DISCONNECT = new Sony_PCS_XG80_AdvancedEvents(
            "MCU_DISCONNECT");
    public static final Sony_PCS_XG80_AdvancedEvents DEFAULT_DIAL_CONFIG = new Sony_PCS_XG80_AdvancedEvents(
            "DEFAULT_DIAL_CONFIG");
    public static final Sony_PCS_XG80_AdvancedEvents PHONEBOOK_ENTRY_OPTIONS = new Sony_PCS_XG80_AdvancedEvents(
            "PHONEBOOK_ENTRY_OPTIONS");
    public static final Sony_PCS_XG80_AdvancedEvents CLOCK = new Sony_PCS_XG80_AdvancedEvents(
            "CLOCK");
    public static final Sony_PCS_XG80_AdvancedEvents INDEXING = new Sony_PCS_XG80_AdvancedEvents(
            "INDEXING");
    public static final Sony_PCS_XG80_AdvancedEvents LABEL = new Sony_PCS_XG80_AdvancedEvents(
            "LABEL");

    /**
     * The class-qualified references name the same fields as bare names would. The array must
     * follow the six declarations, or static initialization would store nulls.
     */
    private final static TypeSafeEnumBase[] PRIVATE_VALUES = new TypeSafeEnumBase[] {
            Sony_PCS_XG80_AdvancedEvents.MCU_DISCONNECT,
            Sony_PCS_XG80_AdvancedEvents.DEFAULT_DIAL_CONFIG,
            Sony_PCS_XG80_AdvancedEvents.PHONEBOOK_ENTRY_OPTIONS,
            Sony_PCS_XG80_AdvancedEvents.CLOCK,
            Sony_PCS_XG80_AdvancedEvents.INDEXING,
            Sony_PCS_XG80_AdvancedEvents.LABEL };

    /**
     * Arrays.asList does not copy, but PRIVATE_VALUES is private, so only this class can change
     * what VALUES shows.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

    @Override
    public String toString() {
        // Returns the bare name, so CLOCK prints as "CLOCK".
        return getName();
    }
}
