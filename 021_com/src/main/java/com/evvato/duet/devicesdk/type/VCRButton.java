/*
 * Type-safe enum of the device SDK: VCRButton. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VCRButton extends Button {

    private static final long serialVersionUID = 0;

    protected VCRButton(String name) {
        super(name);
    }

    public static final VCRButton RECORD_SPEED = new VCRButton("RECORD_SPEED");
    public static final VCRButton TV_VCR = new VCRButton("TV_VCR");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {RECORD_SPEED, TV_VCR}));
}
