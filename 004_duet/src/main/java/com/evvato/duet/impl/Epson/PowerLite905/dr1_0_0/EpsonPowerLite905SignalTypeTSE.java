/*
 * Adds PowerLite 905 signal types to the SignalType type-safe enum. It lists them in the read-only
 * list VALUES, together with inherited values such as HDMI, VGA and both INVALID markers.
 */
package com.evvato.duet.impl.Epson.PowerLite905.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EpsonPowerLite905SignalTypeTSE extends SignalType
{
    /**
     * The constructor is protected, so instances come only from the constants below or from
     * subclasses. Each one passes its name to SignalType.
     */
    protected EpsonPowerLite905SignalTypeTSE(String name)
    {
        super(name);
    }

    public static final EpsonPowerLite905SignalTypeTSE LINE_SGNL = new EpsonPowerLite905SignalTypeTSE("LINE_SGNL");
    public static final EpsonPowerLite905SignalTypeTSE USB = new EpsonPowerLite905SignalTypeTSE("USB");
    public static final EpsonPowerLite905SignalTypeTSE USB_DISPLAY = new EpsonPowerLite905SignalTypeTSE("USB_DISPLAY");
    public static final EpsonPowerLite905SignalTypeTSE LAN = new EpsonPowerLite905SignalTypeTSE("LAN");
    /**
     * VALUES follows these constants because static fields initialise in order. Placed earlier, it
     * would hold nulls.
     */
    public static final EpsonPowerLite905SignalTypeTSE ETHERNET = new EpsonPowerLite905SignalTypeTSE("ETHERNET");

    /** List of valid values for this TSE **/
    public static final List VALUES = 
        Collections.unmodifiableList( Arrays.asList(
            new TypeSafeEnumBase[] {
                LINE_SGNL,
                USB,
                LAN,
                ETHERNET,
                USB_DISPLAY,
                HDMI,
                NONE,
                RGB,
                SVIDEO,
                COMPOSITE,
                COMPONENT,
                VGA,
                SignalType.INVALID, 
                TypeSafeEnumBase.INVALID
            } ) );
}
