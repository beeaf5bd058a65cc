/*
 * Type-safe enum of the device SDK: AudioTapeButton. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AudioTapeButton extends Button {

    private static final long serialVersionUID = 0;

    protected AudioTapeButton(String name) {
        super(name);
    }

    public static final AudioTapeButton DECK_A_B = new AudioTapeButton("DECK_A_B");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {DECK_A_B}));
}
