/*
 * Type-safe enum of the device SDK: NamedInput. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Extends InputSourceSelect, so a NamedInput can be passed wherever an InputSourceSelect is taken,
 * for example into an InputSourceSelectInfo.
 */
public class NamedInput extends InputSourceSelect {

    private static final long serialVersionUID = 0;

    protected NamedInput(String name) {
        super(name);
    }

    public static final NamedInput AUXILIARY = new NamedInput("AUXILIARY");
    public static final NamedInput CAMERA = new NamedInput("CAMERA");
    public static final NamedInput CD = new NamedInput("CD");
    public static final NamedInput DVD = new NamedInput("DVD");
    /**
     * Hides InputSourceSelect.INVALID and is a separate object. Because
     * InputSourceSelectInfo.equals compares with ==, an info built with NamedInput.INVALID does
     * not equal InputSourceSelectInfo.INVALID.
     */
    public static final NamedInput INVALID = new NamedInput("INVALID");
    public static final NamedInput PHONO = new NamedInput("PHONO");
    public static final NamedInput SATELLITE = new NamedInput("SATELLITE");
    public static final NamedInput TAPE = new NamedInput("TAPE");
    public static final NamedInput TUNER = new NamedInput("TUNER");
    public static final NamedInput TV = new NamedInput("TV");
    public static final NamedInput VCR = new NamedInput("VCR");
    public static final NamedInput VIDEO = new NamedInput("VIDEO");

    /**
     * Hides the parent's VALUES: NamedInput.VALUES reads this list, while InputSourceSelect.VALUES
     * still holds only the parent's INVALID and NONE.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {AUXILIARY, CD, DVD, INVALID, PHONO, SATELLITE, TAPE, TUNER, TV, VCR, VIDEO}));
}
