/*
 * Type-safe enum of the device SDK: MediaSide. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MediaSide extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected MediaSide(String name) {
        super(name);
    }

    public static final MediaSide A = new MediaSide("A");
    public static final MediaSide B = new MediaSide("B");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {A, B}));
}
