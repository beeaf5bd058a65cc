/*
 * Type-safe enum of the device SDK: SignalType. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A subclass of InputSourceSelect, so a SignalType constant is accepted wherever an
 * InputSourceSelect is expected.
 */
public class SignalType extends InputSourceSelect {

    private static final long serialVersionUID = 0;

    protected SignalType(String name) {
        super(name);
    }

    public static final SignalType COMPONENT = new SignalType("COMPONENT");
    public static final SignalType COMPOSITE = new SignalType("COMPOSITE");
    public static final SignalType DVI = new SignalType("DVI");
    public static final SignalType HDMI = new SignalType("HDMI");
    public static final SignalType INVALID = new SignalType("INVALID");
    /**
     * NONE and INVALID are separate instances, so a check for one does not match the other.
     */
    public static final SignalType NONE = new SignalType("NONE");
    public static final SignalType RGB = new SignalType("RGB");
    public static final SignalType SDI = new SignalType("SDI");
    public static final SignalType SVIDEO = new SignalType("SVIDEO");
    public static final SignalType VGA = new SignalType("VGA");

    /**
     * Ten entries, alphabetical, all declared in this class; values from InputSourceSelect or any
     * subclass are left out, and because the constants above are initialized first, no entry is
     * null.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {COMPONENT, COMPOSITE, DVI, HDMI, INVALID, NONE, RGB, SDI, SVIDEO, VGA}));
}
