/*
 * Extends the signal types with three driver-specific values, LINE_SGNL, SCART and ETHERNET, each
 * identified by its name string. VALUES is a read-only list of these together with the base
 * SignalType constants and TypeSafeEnumBase.INVALID.
 */
package com.evvato.duet.impl.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EikiSignalTypeTSE
    extends SignalType {


    /**
     * Protected, so instances are created only by this class, its package or subclasses.
     */
    protected EikiSignalTypeTSE(
        String id
    ) {
        
        super( id );
        
    }


    public static final EikiSignalTypeTSE LINE_SGNL = new EikiSignalTypeTSE( "LINE_SGNL"  );
    public static final EikiSignalTypeTSE SCART     = new EikiSignalTypeTSE( "SCART"  );
    public static final EikiSignalTypeTSE ETHERNET  = new EikiSignalTypeTSE( "ETHERNET"  );


    /**
     * group Object instances
     */
    public static final List VALUES =
        Collections.unmodifiableList( Arrays.asList( new TypeSafeEnumBase[]{
            SignalType.INVALID
            ,SignalType.NONE
            ,SignalType.SVIDEO
            ,SignalType.COMPOSITE
            ,SignalType.COMPONENT
            ,SignalType.DVI
            ,SignalType.VGA
            ,SignalType.HDMI
            ,SignalType.RGB
            ,LINE_SGNL
            ,SCART
            ,ETHERNET
            ,TypeSafeEnumBase.INVALID
        } ) );

} // end class
