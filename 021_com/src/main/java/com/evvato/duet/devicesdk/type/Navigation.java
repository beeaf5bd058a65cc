/*
 * Type-safe enum of the device SDK: Navigation. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Eight directions: four straight (UP, DOWN, LEFT, RIGHT) and four diagonal. There is no INVALID
 * constant.
 */
public class Navigation extends TypeSafeEnumBase {

    private static final long serialVersionUID = 0;

    /**
     * Protected, so subclasses can add directions and other code outside this package cannot
     * create instances.
     */
    protected Navigation(String name) {
        super(name);
    }

    public static final Navigation DOWN = new Navigation("DOWN");
    public static final Navigation DOWN_LEFT = new Navigation("DOWN_LEFT");
    public static final Navigation DOWN_RIGHT = new Navigation("DOWN_RIGHT");
    public static final Navigation LEFT = new Navigation("LEFT");
    public static final Navigation RIGHT = new Navigation("RIGHT");
    public static final Navigation UP = new Navigation("UP");
    public static final Navigation UP_LEFT = new Navigation("UP_LEFT");
    public static final Navigation UP_RIGHT = new Navigation("UP_RIGHT");

    /**
     * The list holds the eight directions in alphabetical order, not by angle. It must stay below
     * the constants, or it would hold nulls.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {DOWN, DOWN_LEFT, DOWN_RIGHT, LEFT, RIGHT, UP, UP_LEFT, UP_RIGHT}));
}
