/*
 * Type-safe enum of the device SDK: DialerStatus. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Status of a dialer as one of seven fixed instances, six named states plus INVALID, each created
 * once when the class initializes.
 */
public class DialerStatus extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    /**
     * Protected, so a subclass can add further states with their own names through this
     * constructor.
     */
    protected DialerStatus(String name) {
        super(name);
    }

    public static final DialerStatus BUSY = new DialerStatus("BUSY");
    public static final DialerStatus CONNECTED = new DialerStatus("CONNECTED");
    public static final DialerStatus DIALING = new DialerStatus("DIALING");
    public static final DialerStatus DISCONNECTED = new DialerStatus("DISCONNECTED");
    public static final DialerStatus INVALID = new DialerStatus("INVALID");
    public static final DialerStatus NEGOTIATING = new DialerStatus("NEGOTIATING");
    public static final DialerStatus RINGING = new DialerStatus("RINGING");

    /**
     * Alphabetical, so INVALID falls at index 4, between DISCONNECTED and NEGOTIATING. The list
     * cannot be changed and is built only after all seven constants exist.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {BUSY, CONNECTED, DIALING, DISCONNECTED, INVALID, NEGOTIATING, RINGING}));
}
