/*
 * Type-safe enum of the device SDK: DiscTransport. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Disc transport modes: play, pause, stop, record, next and previous, and scan, slow and frame
 * steps in both directions, plus INVALID and UNKNOWN as two separate non-transport values.
 */
public class DiscTransport extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    /**
     * Protected, so added modes come only from subclasses or this package, each passing its name
     * to the base constructor.
     */
    protected DiscTransport(String name) {
        super(name);
    }

    /**
     * The stepping modes come in FWD/REV pairs, for FRAME, SCAN and SLOW.
     */
    public static final DiscTransport FRAME_FWD = new DiscTransport("FRAME_FWD");
    public static final DiscTransport FRAME_REV = new DiscTransport("FRAME_REV");
    public static final DiscTransport INVALID = new DiscTransport("INVALID");
    public static final DiscTransport NEXT = new DiscTransport("NEXT");
    public static final DiscTransport PAUSE = new DiscTransport("PAUSE");
    public static final DiscTransport PLAY = new DiscTransport("PLAY");
    public static final DiscTransport PREVIOUS = new DiscTransport("PREVIOUS");
    public static final DiscTransport RECORD = new DiscTransport("RECORD");
    public static final DiscTransport SCAN_FWD = new DiscTransport("SCAN_FWD");
    public static final DiscTransport SCAN_REV = new DiscTransport("SCAN_REV");
    public static final DiscTransport SLOW_FWD = new DiscTransport("SLOW_FWD");
    public static final DiscTransport SLOW_REV = new DiscTransport("SLOW_REV");
    public static final DiscTransport STOP = new DiscTransport("STOP");
    /**
     * UNKNOWN is a different instance with a different name from INVALID, so a test for one never
     * matches the other.
     */
    public static final DiscTransport UNKNOWN = new DiscTransport("UNKNOWN");

    /**
     * Fourteen entries in alphabetical order of their names, from FRAME_FWD at index 0 to UNKNOWN
     * at index 13. The list is unmodifiable and is built after every constant above.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {FRAME_FWD, FRAME_REV, INVALID, NEXT, PAUSE, PLAY, PREVIOUS, RECORD, SCAN_FWD, SCAN_REV, SLOW_FWD, SLOW_REV, STOP, UNKNOWN}));
}
