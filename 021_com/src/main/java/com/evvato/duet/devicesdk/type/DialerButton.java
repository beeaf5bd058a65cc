/*
 * Type-safe enum of the device SDK: DialerButton. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Dialer keys added on top of Button. Since this is a Button subclass, these constants mix with
 * Button.DIGIT_0 to DIGIT_9 wherever a Button is accepted.
 */
public class DialerButton extends Button {

    private static final long serialVersionUID = 0;

    /**
     * Protected, so further dialer keys come only from subclasses or this package.
     */
    protected DialerButton(String name) {
        super(name);
    }

    public static final DialerButton ACCEPT = new DialerButton("ACCEPT");
    public static final DialerButton ASTERISK = new DialerButton("ASTERISK");
    public static final DialerButton COMMA = new DialerButton("COMMA");
    public static final DialerButton CONFERENCE = new DialerButton("CONFERENCE");
    public static final DialerButton DASH = new DialerButton("DASH");
    public static final DialerButton DIAL = new DialerButton("DIAL");
    public static final DialerButton FLASH = new DialerButton("FLASH");
    public static final DialerButton HOLD = new DialerButton("HOLD");
    public static final DialerButton LEFT_PAREN = new DialerButton("LEFT_PAREN");
    public static final DialerButton POUND = new DialerButton("POUND");
    public static final DialerButton REJECT = new DialerButton("REJECT");
    public static final DialerButton RIGHT_PAREN = new DialerButton("RIGHT_PAREN");
    public static final DialerButton UNDER_SCORE = new DialerButton("UNDER_SCORE");

    /**
     * Thirteen entries in alphabetical order. The digits and other inherited Button constants are
     * absent, because this field hides Button.VALUES instead of adding to it.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {ACCEPT, ASTERISK, COMMA, CONFERENCE, DASH, DIAL, FLASH, HOLD, LEFT_PAREN, POUND, REJECT, RIGHT_PAREN, UNDER_SCORE}));
}
