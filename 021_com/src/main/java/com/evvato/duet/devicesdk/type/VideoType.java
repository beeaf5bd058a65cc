/*
 * Type-safe enum of the device SDK: VideoType. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Five video types, AUTO and INVALID among them, each a single shared instance, all listed in
 * VALUES.
 */
public class VideoType extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    /**
     * Protected, so only this class, its package or a subclass can create constants.
     */
    protected VideoType(String name) {
        super(name);
    }

    public static final VideoType AUTO = new VideoType("AUTO");
    public static final VideoType INVALID = new VideoType("INVALID");
    public static final VideoType NTSC = new VideoType("NTSC");
    public static final VideoType PAL = new VideoType("PAL");
    public static final VideoType SECAM = new VideoType("SECAM");

    /**
     * Kept in alphabetical order, so positions follow it: AUTO is 0, NTSC 2 and SECAM 4. The list
     * cannot be changed.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {AUTO, INVALID, NTSC, PAL, SECAM}));
}
