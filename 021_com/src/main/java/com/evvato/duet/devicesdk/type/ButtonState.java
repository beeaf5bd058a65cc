/*
 * Type-safe enum of the device SDK: ButtonState. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Kind of button event, CLICK, DOUBLE_CLICK, PUSH or RELEASE, with INVALID as a fifth value.
 */
public class ButtonState extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected ButtonState(String name) {
        super(name);
    }

    public static final ButtonState CLICK = new ButtonState("CLICK");
    public static final ButtonState DOUBLE_CLICK = new ButtonState("DOUBLE_CLICK");
    public static final ButtonState INVALID = new ButtonState("INVALID");
    public static final ButtonState PUSH = new ButtonState("PUSH");
    public static final ButtonState RELEASE = new ButtonState("RELEASE");

    /**
     * Five entries in alphabetical order. This is a read-only view, so writes throw
     * UnsupportedOperationException, and elements come back as Object from the raw List.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {CLICK, DOUBLE_CLICK, INVALID, PUSH, RELEASE}));
}
