/*
 * Type-safe enum of the device SDK: TapeTransport. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Thirteen values, INVALID and UNKNOWN among them; the protected constructor limits new instances
 * to subclasses and this package.
 */
public class TapeTransport extends TypeSafeEnumBase {

    /**
     * If instances are serialized, this fixed id stays the same as the class changes; altering it
     * would stop data written with the old id from reading back.
     */
    private static final long serialVersionUID = 0;

    protected TapeTransport(String name) {
        super(name);
    }

    public static final TapeTransport FF = new TapeTransport("FF");
    public static final TapeTransport INVALID = new TapeTransport("INVALID");
    public static final TapeTransport PAUSE = new TapeTransport("PAUSE");
    public static final TapeTransport PLAY = new TapeTransport("PLAY");
    public static final TapeTransport RECORD = new TapeTransport("RECORD");
    public static final TapeTransport RECORD_PAUSE = new TapeTransport("RECORD_PAUSE");
    public static final TapeTransport REW = new TapeTransport("REW");
    public static final TapeTransport SEARCH_FWD = new TapeTransport("SEARCH_FWD");
    public static final TapeTransport SEARCH_REV = new TapeTransport("SEARCH_REV");
    public static final TapeTransport SLOW_FWD = new TapeTransport("SLOW_FWD");
    public static final TapeTransport SLOW_REV = new TapeTransport("SLOW_REV");
    public static final TapeTransport STOP = new TapeTransport("STOP");
    public static final TapeTransport UNKNOWN = new TapeTransport("UNKNOWN");

    /**
     * Entries follow the alphabetical declaration order, FF first and UNKNOWN last; a constant
     * added above must also be added here, or the list leaves it out even though the field exists.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {FF, INVALID, PAUSE, PLAY, RECORD, RECORD_PAUSE, REW, SEARCH_FWD, SEARCH_REV, SLOW_FWD, SLOW_REV, STOP, UNKNOWN}));
}
