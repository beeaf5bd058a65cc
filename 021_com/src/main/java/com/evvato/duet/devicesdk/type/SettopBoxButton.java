/*
 * Type-safe enum of the device SDK: SettopBoxButton. Device modules extend it with constants of their own.
 */
package com.evvato.duet.devicesdk.type;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Extends Button rather than TypeSafeEnumBase directly, so each constant can be passed wherever a
 * Button is taken.
 */
public class SettopBoxButton extends Button {

    private static final long serialVersionUID = 0;

    /**
     * Protected, so new buttons come only from subclasses or this package; each call makes a new
     * instance distinct from every constant here.
     */
    protected SettopBoxButton(String name) {
        super(name);
    }

    public static final SettopBoxButton ADVANCE = new SettopBoxButton("ADVANCE");
    public static final SettopBoxButton FAVORITES = new SettopBoxButton("FAVORITES");
    public static final SettopBoxButton GUIDE = new SettopBoxButton("GUIDE");
    public static final SettopBoxButton INFO = new SettopBoxButton("INFO");
    public static final SettopBoxButton INSTANT_REPLAY = new SettopBoxButton("INSTANT_REPLAY");
    public static final SettopBoxButton LIST = new SettopBoxButton("LIST");
    public static final SettopBoxButton LIVE_TV = new SettopBoxButton("LIVE_TV");
    public static final SettopBoxButton PPV = new SettopBoxButton("PPV");
    public static final SettopBoxButton THUMBS_DOWN = new SettopBoxButton("THUMBS_DOWN");
    public static final SettopBoxButton THUMBS_UP = new SettopBoxButton("THUMBS_UP");

    /**
     * Lists just the ten buttons declared here, in alphabetical order; any constants Button itself
     * declares are not included, and the list cannot be changed.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {ADVANCE, FAVORITES, GUIDE, INFO, INSTANT_REPLAY, LIST, LIVE_TV, PPV, THUMBS_DOWN, THUMBS_UP}));
}
