/*
 * Type-safe enum of the device SDK: ButtonStatus. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ButtonStatus extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    protected ButtonStatus(String name) {
        super(name);
    }

    public static final ButtonStatus BLINK = new ButtonStatus("BLINK");
    public static final ButtonStatus INVALID = new ButtonStatus("INVALID");
    public static final ButtonStatus OFF = new ButtonStatus("OFF");
    public static final ButtonStatus ON = new ButtonStatus("ON");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {BLINK, INVALID, OFF, ON}));
}
