package com.evvato.duet.impl.brivo.acs5000.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Type-safe enumeration wrapper for list types supported by a Brivo ACS device.
 */
public class BrivoListType
    extends TypeSafeEnumBase
{
    /**
     * Protected, so instances come only from the constants below or a subclass; callers compare
     * list types by these fixed instances.
     */
    protected BrivoListType(String name)
    {
        // The name passed here is each constant's own field name, such as "USERS".
        super(name);
    }

    /**
     * User list.
     */
    public static final BrivoListType USERS = new BrivoListType("USERS");

    /**
     * Custom Fields List
     */
    public static final BrivoListType CUSTOM_FIELDS = new BrivoListType("CUSTOM_FIELDS");

    /**
     * Credential Types List
     */
    public static final BrivoListType CREDENTIALS = new BrivoListType("CREDENTIALS");

    /**
     * Card Format List
     */
    public static final BrivoListType CARD_FORMATS = new BrivoListType("CARD_FORMATS");

    /**
     * Account List
     */
    public static final BrivoListType ACCOUNTS = new BrivoListType("ACCOUNTS");

    /**
     * Group List
     */
    public static final BrivoListType GROUPS = new BrivoListType("GROUPS");

    /**
     * Device List
     */
    public static final BrivoListType DEVICES = new BrivoListType("DEVICES");

    /**
     * Device Set List
     */
    public static final BrivoListType DEVICE_SETS = new BrivoListType("DEVICE_SETS");

    /**
     * User Set List
     */
    public static final BrivoListType USER_SETS = new BrivoListType("USER_SETS");

    /**
     * Event List
     */
    public static final BrivoListType EVENTS = new BrivoListType("EVENTS");

    /**
     * Declared after every constant because static initializers run in text order; placed earlier,
     * the entries would still be null. A new list type must be added here as well, or VALUES will
     * not include it.
     */
    private static final BrivoListType[] PRIVATE_VALUES = {
        USERS,
        CUSTOM_FIELDS,
        CREDENTIALS,
        CARD_FORMATS,
        ACCOUNTS,
        GROUPS,
        DEVICES,
        DEVICE_SETS,
        USER_SETS,
        EVENTS
    };

    /**
     * List of all possible list types.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));
}
