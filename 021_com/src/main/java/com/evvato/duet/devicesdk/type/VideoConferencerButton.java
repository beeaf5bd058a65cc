/*
 * Type-safe enum of the device SDK: VideoConferencerButton. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Declares three video-conferencer button constants on top of Button, each created once by this
 * class, and lists them in VALUES.
 */
public class VideoConferencerButton extends Button {

    private static final long serialVersionUID = 0;

    protected VideoConferencerButton(String name) {
        super(name);
    }

    public static final VideoConferencerButton PREVIEW_INPUT = new VideoConferencerButton("PREVIEW_INPUT");
    public static final VideoConferencerButton SEND_GRAPHICS = new VideoConferencerButton("SEND_GRAPHICS");
    public static final VideoConferencerButton SEND_INPUT = new VideoConferencerButton("SEND_INPUT");

    /**
     * Declared after the constants because static fields initialize in textual order; placed
     * earlier, it would hold nulls. It lists only the three constants declared here and cannot be
     * modified.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {PREVIEW_INPUT, SEND_GRAPHICS, SEND_INPUT}));
}
