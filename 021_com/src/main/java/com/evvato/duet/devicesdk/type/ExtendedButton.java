/*
 * Type-safe enum of the device SDK: ExtendedButton. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Buttons beyond those Button declares, such as MENU, SETUP and PAGE_UP. As a Button subclass,
 * they share one type with Button's digits, ENTER and EXIT.
 */
public class ExtendedButton extends Button {

    private static final long serialVersionUID = 0;

    /**
     * Protected, so only subclasses and this package create instances, each passing its own name
     * to the base constructor.
     */
    protected ExtendedButton(String name) {
        super(name);
    }

    public static final ExtendedButton AUDIO = new ExtendedButton("AUDIO");
    public static final ExtendedButton BACK = new ExtendedButton("BACK");
    public static final ExtendedButton DIMMER = new ExtendedButton("DIMMER");
    public static final ExtendedButton DISPLAY = new ExtendedButton("DISPLAY");
    public static final ExtendedButton FORWARD = new ExtendedButton("FORWARD");
    public static final ExtendedButton FUNCTION = new ExtendedButton("FUNCTION");
    public static final ExtendedButton HELP = new ExtendedButton("HELP");
    public static final ExtendedButton MENU = new ExtendedButton("MENU");
    public static final ExtendedButton PAGE_DOWN = new ExtendedButton("PAGE_DOWN");
    public static final ExtendedButton PAGE_UP = new ExtendedButton("PAGE_UP");
    /**
     * PLUS_10, PLUS_100 and PLUS_1000 are three separate constants, not one value carrying an
     * amount.
     */
    public static final ExtendedButton PLUS_10 = new ExtendedButton("PLUS_10");
    public static final ExtendedButton PLUS_100 = new ExtendedButton("PLUS_100");
    public static final ExtendedButton PLUS_1000 = new ExtendedButton("PLUS_1000");
    public static final ExtendedButton RESET = new ExtendedButton("RESET");
    public static final ExtendedButton SETUP = new ExtendedButton("SETUP");
    public static final ExtendedButton SLEEP = new ExtendedButton("SLEEP");
    public static final ExtendedButton SUBTITLE = new ExtendedButton("SUBTITLE");
    public static final ExtendedButton VIDEO = new ExtendedButton("VIDEO");

    /**
     * Eighteen entries in alphabetical order of their names, so PLUS_10, PLUS_100 and PLUS_1000
     * sort by string and land at indices 10, 11 and 12. Because this field hides Button.VALUES,
     * Button's sixteen constants are absent here. Any write to this unmodifiable list throws
     * UnsupportedOperationException.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {AUDIO, BACK, DIMMER, DISPLAY, FORWARD, FUNCTION, HELP, MENU, PAGE_DOWN, PAGE_UP, PLUS_10, PLUS_100, PLUS_1000, RESET, SETUP, SLEEP, SUBTITLE, VIDEO}));
}
