package com.evvato.duet.impl.Samsung.DM82D.dr1_0_0;

/**
 * Signal types of this display: those of the MD55C display, plus its DisplayPort and MagicInfo
 * Lite inputs.
 */
public class SignalTypeTSE extends com.evvato.duet.impl.Samsung.MD55C.dr1_0_0.SignalTypeTSE
{
    protected SignalTypeTSE(final String name)
    {
        super(name);
    }
    public static final SignalTypeTSE DISPLAY_PORT   = new SignalTypeTSE("DISPLAY_PORT");
    public static final SignalTypeTSE MAGICINFO_LITE = new SignalTypeTSE("MAGICINFO_LITE");
}
