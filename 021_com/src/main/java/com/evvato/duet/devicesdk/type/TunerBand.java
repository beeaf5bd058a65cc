/*
 * Type-safe enum of the device SDK: TunerBand. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TunerBand extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    /**
     * Gives subclasses a constructor with no argument; it delegates to the named constructor with
     * an empty name.
     */
    protected TunerBand() {
        this("");
    }

    protected TunerBand(String name) {
        super(name);
    }

    public static final TunerBand AM = new TunerBand("AM");
    public static final TunerBand FM = new TunerBand("FM");
    public static final TunerBand INVALID = new TunerBand("INVALID");
    public static final TunerBand TV = new TunerBand("TV");

    /**
     * Four entries, AM, FM, INVALID and TV in that order; instances a subclass makes through
     * either constructor are not in it.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {AM, FM, INVALID, TV}));
}
