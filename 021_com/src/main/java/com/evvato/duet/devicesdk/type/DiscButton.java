/*
 * Type-safe enum of the device SDK: DiscButton. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Buttons for disc players, added to the generic Button set by subclassing.
 */
public class DiscButton extends Button {

    private static final long serialVersionUID = 0;

    /**
     * Protected, so only subclasses and this package can create further disc buttons.
     */
    protected DiscButton(String name) {
        super(name);
    }

    public static final DiscButton AB_REPEAT = new DiscButton("AB_REPEAT");
    public static final DiscButton ANGLE = new DiscButton("ANGLE");
    public static final DiscButton CONTINUE = new DiscButton("CONTINUE");
    public static final DiscButton PROGRAM = new DiscButton("PROGRAM");
    public static final DiscButton TITLE = new DiscButton("TITLE");
    public static final DiscButton TOP_MENU = new DiscButton("TOP_MENU");
    public static final DiscButton ZOOM = new DiscButton("ZOOM");

    /**
     * Seven disc-only entries. The inherited Button constants are not repeated here, since this
     * field hides Button.VALUES. The list is read-only.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {AB_REPEAT, ANGLE, CONTINUE, PROGRAM, TITLE, TOP_MENU, ZOOM}));
}
