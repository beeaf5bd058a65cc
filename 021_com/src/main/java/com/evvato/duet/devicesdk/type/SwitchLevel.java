/*
 * Type-safe enum of the device SDK: SwitchLevel. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SwitchLevel extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected SwitchLevel(String name) {
        super(name);
    }

    public static final SwitchLevel ALL = new SwitchLevel("ALL");
    public static final SwitchLevel AUDIO = new SwitchLevel("AUDIO");
    public static final SwitchLevel INVALID = new SwitchLevel("INVALID");
    public static final SwitchLevel VIDEO = new SwitchLevel("VIDEO");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {ALL, AUDIO, INVALID, VIDEO}));
}
