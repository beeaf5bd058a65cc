/*
 * Type-safe enum of the device SDK: TunerButton. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TunerButton extends Button {

    private static final long serialVersionUID = 0;

    protected TunerButton(String name) {
        super(name);
    }

    public static final TunerButton AM = new TunerButton("AM");
    public static final TunerButton FM = new TunerButton("FM");
    public static final TunerButton XM = new TunerButton("XM");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {AM, FM, XM}));
}
