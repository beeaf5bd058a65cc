/*
 * Adds thirteen remote-control button constants as a subtype of Button, so each one can be passed
 * to ISony_PCS_XG80.pressMenuButton, which accepts any Button. VALUES lists the thirteen in
 * declaration order, and toString yields each constant's name.
 */
package com.evvato.duet.impl.sony.pcs_xg80.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.Button;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The constructor has package access, so new buttons can be added only from this package.
 */
public class Sony_PCS_XG80_RemoteButton extends Button
{
    // Type-safe enum pattern
    Sony_PCS_XG80_RemoteButton(final String name)
    {
        super(name);

    }

    public static final Sony_PCS_XG80_RemoteButton MIC = new Sony_PCS_XG80_RemoteButton(
            "MIC");
    public static final Sony_PCS_XG80_RemoteButton VOLUME_UP = new Sony_PCS_XG80_RemoteButton(
            "VOLUME_UP");
    public static final Sony_PCS_XG80_RemoteButton VOLUME_DOWN = new Sony_PCS_XG80_RemoteButton(
            "VOLUME_DOWN");
    public static final Sony_PCS_XG80_RemoteButton STOP = new Sony_PCS_XG80_RemoteButton(
            "STOP");
    public static final Sony_PCS_XG80_RemoteButton POWER = new Sony_PCS_XG80_RemoteButton(
            "POWER");
    public static final Sony_PCS_XG80_RemoteButton ZOOM_WIDE = new Sony_PCS_XG80_RemoteButton(
            "ZOOM_WIDE");
    public static final Sony_PCS_XG80_RemoteButton ZOOM_TELE = new Sony_PCS_XG80_RemoteButton(
            "ZOOM_TELE");
    public static final Sony_PCS_XG80_RemoteButton CONNECT = new Sony_PCS_XG80_RemoteButton(
            "CONNECT");
    public static final Sony_PCS_XG80_RemoteButton DISCONNECT = new Sony_PCS_XG80_RemoteButton(
            "DISCONNECT");
    public static final Sony_PCS_XG80_RemoteButton VIDEO_INPUT = new Sony_PCS_XG80_RemoteButton(
            "VIDEO_INPUT");
    public static final Sony_PCS_XG80_RemoteButton PHONEBOOK = new Sony_PCS_XG80_RemoteButton(
            "PHONEBOOK");
    public static final Sony_PCS_XG80_RemoteButton MENU_LONG = new Sony_PCS_XG80_RemoteButton(
            "MENU_LONG");
    public static final Sony_PCS_XG80_RemoteButton HELP_LONG = new Sony_PCS_XG80_RemoteButton(
            "HELP_LONG");

    /**
     * Holds only the thirteen constants declared here, nothing inherited from Button. It must
     * follow their declarations, or static initialization would store nulls.
     */
    private static final TypeSafeEnumBase[] PRIVATE_VALUES = new TypeSafeEnumBase[] {
            MIC, VOLUME_UP, VOLUME_DOWN, STOP, POWER, ZOOM_WIDE, ZOOM_TELE,
            CONNECT, DISCONNECT, VIDEO_INPUT, PHONEBOOK, MENU_LONG, HELP_LONG };

    /**
     * The list wraps the private array without copying, so only this class can change its
     * contents.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

    @Override
    public String toString() {
        // Returns the bare name, so ZOOM_TELE prints as "ZOOM_TELE".
        return getName();
    }
}
