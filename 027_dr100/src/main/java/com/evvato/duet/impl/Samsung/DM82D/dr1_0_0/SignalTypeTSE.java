package com.evvato.duet.impl.Samsung.DM82D.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Signal types of this display: those of the MD55C display, plus its DisplayPort and MagicInfo
 * Lite inputs. VALUES names the inputs of its source-select list (TV 1 is the analog tuner, TV 2
 * the digital one).
 */
public class SignalTypeTSE extends com.evvato.duet.impl.Samsung.MD55C.dr1_0_0.SignalTypeTSE
{
    protected SignalTypeTSE(final String name)
    {
        super(name);
    }
    public static final SignalTypeTSE DISPLAY_PORT   = new SignalTypeTSE("DISPLAY_PORT");
    public static final SignalTypeTSE MAGICINFO_LITE = new SignalTypeTSE("MAGICINFO_LITE");

    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[]
    {
        MAGIC_INFO, DISPLAY_PORT, MAGICINFO_LITE, NamedInput.TV,
        SignalType.VGA, SignalType.HDMI, SignalType.DVI, SignalType.COMPONENT,
        SignalType.COMPOSITE, SignalType.NONE, TypeSafeEnumBase.INVALID
    }));
}
