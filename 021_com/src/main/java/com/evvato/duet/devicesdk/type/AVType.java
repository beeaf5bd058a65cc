/*
 * Type-safe enum of the device SDK: AVType. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A closed set of AVType instances, each built once from its name through the base class
 * constructor, so callers pick one of these constants rather than making new values.
 */
public class AVType extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected AVType(String name) {
        super(name);
    }

    public static final AVType AUDIO_ONLY = new AVType("AUDIO_ONLY");
    public static final AVType AUDIO_VIDEO = new AVType("AUDIO_VIDEO");
    public static final AVType DATA = new AVType("DATA");
    public static final AVType INVALID = new AVType("INVALID");
    public static final AVType UNKNOWN = new AVType("UNKNOWN");

    /**
     * Static fields initialize in text order, so this list is built after the five constants
     * exist; moved above them, the array would hold nulls.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {AUDIO_ONLY, AUDIO_VIDEO, DATA, INVALID, UNKNOWN}));
}
