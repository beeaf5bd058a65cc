/*
 * Extends the SDK's aspect-ratio type with seven projector-specific modes. It publishes, through
 * VALUES, an ordered read-only list that starts with the inherited NORMAL constant. fromString
 * searches that list, so lookups cover NORMAL plus the seven added modes.
 */
package com.evvato.duet.impl.sharp.genericVP.dr1_0_0;

import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SharpGenericVPAspectRatio
    extends AspectRatio
{
    /**
     * Protected, so subclasses may add further modes. The name is passed to the AspectRatio base.
     */
    protected SharpGenericVPAspectRatio(final String name)
    {
        super(name);
    }

    public static final SharpGenericVPAspectRatio FULL = new SharpGenericVPAspectRatio("FULL");

    public static final SharpGenericVPAspectRatio DOT_BY_DOT = new SharpGenericVPAspectRatio("DOT_BY_DOT");

    public static final SharpGenericVPAspectRatio STRETCH = new SharpGenericVPAspectRatio("STRETCH");

    public static final SharpGenericVPAspectRatio SMART_STRETCH = new SharpGenericVPAspectRatio("SMART_STRETCH");

    public static final SharpGenericVPAspectRatio BORDER = new SharpGenericVPAspectRatio("BORDER");

    public static final SharpGenericVPAspectRatio A_ZOOM = new SharpGenericVPAspectRatio("A_ZOOM");

    public static final SharpGenericVPAspectRatio V_STRETCH = new SharpGenericVPAspectRatio("V_STRETCH");

    /**
     * Typed as the base AspectRatio so the inherited NORMAL can sit alongside the new constants.
     * It must follow them, since static fields initialize in textual order.
     */
    private static final AspectRatio[] PRIVATE_VALUES = new AspectRatio[]
    {
        NORMAL,
        FULL,
        DOT_BY_DOT,
        STRETCH,
        SMART_STRETCH,
        BORDER,
        A_ZOOM,
        V_STRETCH,
    };

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

    @Override
    public String toString()
    {
        return new StringBuffer("[SharpXGAspectRatio - ").append(getName()).append( "]").toString();
    }

    /**
     * Returns the base type rather than this class because the searched list includes the base
     * class's NORMAL constant.
     */
    public AspectRatio fromString(String pText)
    {
        return (AspectRatio)fromString(pText, VALUES);
    }
}
