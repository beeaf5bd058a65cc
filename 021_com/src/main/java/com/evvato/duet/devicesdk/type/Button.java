/*
 * Type-safe enum of the device SDK: Button. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Base button type. AlphaButton, DialerButton, DiscButton, ExtendedButton and AudioTapeButton
 * subclass it, so one Button reference can hold a constant from any of them.
 */
public class Button extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    /**
     * Protected, so the subclasses in this package can pass their own names up to the base
     * constructor.
     */
    protected Button(String name) {
        super(name);
    }

    public static final Button CANCEL = new Button("CANCEL");
    public static final Button CLEAR = new Button("CLEAR");
    public static final Button DIGIT_0 = new Button("DIGIT_0");
    public static final Button DIGIT_1 = new Button("DIGIT_1");
    public static final Button DIGIT_2 = new Button("DIGIT_2");
    public static final Button DIGIT_3 = new Button("DIGIT_3");
    public static final Button DIGIT_4 = new Button("DIGIT_4");
    public static final Button DIGIT_5 = new Button("DIGIT_5");
    public static final Button DIGIT_6 = new Button("DIGIT_6");
    public static final Button DIGIT_7 = new Button("DIGIT_7");
    public static final Button DIGIT_8 = new Button("DIGIT_8");
    public static final Button DIGIT_9 = new Button("DIGIT_9");
    public static final Button DOT = new Button("DOT");
    public static final Button ENTER = new Button("ENTER");
    public static final Button EXIT = new Button("EXIT");
    public static final Button RETURN = new Button("RETURN");

    /**
     * Lists only the 16 constants declared here. Each subclass declares its own VALUES that hides
     * this one, so iterating Button.VALUES never yields a subclass constant such as AlphaButton.A.
     * The list is unmodifiable, and any attempt to change it throws UnsupportedOperationException.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {CANCEL, CLEAR, DIGIT_0, DIGIT_1, DIGIT_2, DIGIT_3, DIGIT_4, DIGIT_5, DIGIT_6, DIGIT_7, DIGIT_8, DIGIT_9, DOT, ENTER, EXIT, RETURN}));
}
