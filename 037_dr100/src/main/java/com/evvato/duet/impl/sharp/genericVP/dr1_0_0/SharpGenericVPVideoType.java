/*
 * Extends the SDK's VideoType with four additional formats and publishes a read-only VALUES list
 * of eight entries that mixes inherited and new constants. toString renders each entry as
 * "[SharpXGMB70XVideoType - " plus the name plus "]".
 */
package com.evvato.duet.impl.sharp.genericVP.dr1_0_0;

import com.evvato.duet.devicesdk.type.VideoType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SharpGenericVPVideoType
    extends VideoType
{
    protected SharpGenericVPVideoType(final String name)
    {
        super(name);
    }

    public static final SharpGenericVPVideoType NTSC4_43 = new SharpGenericVPVideoType("NTSC4_43");

    public static final SharpGenericVPVideoType PAL_M = new SharpGenericVPVideoType("PAL_M");

    public static final SharpGenericVPVideoType PAL_N = new SharpGenericVPVideoType("PAL_N");

    public static final SharpGenericVPVideoType PAL_60 = new SharpGenericVPVideoType("PAL_60");

    /**
     * Interleaves the inherited AUTO, PAL, SECAM and NTSC with the new constants, so list position
     * does not separate base formats from added ones. For example, NTSC4_43 comes before NTSC.
     */
    private static final VideoType[] PRIVATE_VALUES = new VideoType[]
    {
        AUTO,
        PAL,
        SECAM,
        NTSC4_43,
        NTSC,
        PAL_M,
        PAL_N,
        PAL_60,
    };

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

    @Override
    public String toString()
    {
        return new StringBuffer("[SharpXGMB70XVideoType - ").append(getName()).append( "]").toString();
    }
}
