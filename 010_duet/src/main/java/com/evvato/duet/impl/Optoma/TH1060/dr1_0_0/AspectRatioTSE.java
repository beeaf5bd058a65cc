/*
 * Supplies four usable aspect ratio constants plus an INVALID one as instances of AspectRatio, and
 * gathers the four with the base invalid value in a read-only VALUES list.
 */
package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AspectRatioTSE extends AspectRatio {

    /**
     * Protected, so new values come only from the constants here or from subclasses; the name
     * string is handed to the base type unchanged.
     */
    protected AspectRatioTSE ( String name ) {
        super( name );
    }

    public static final AspectRatioTSE INVALID     = new AspectRatioTSE( "INVALID" );
    public static final AspectRatioTSE ASPECT4_3   = new AspectRatioTSE( "ASPECT4_3" );
    public static final AspectRatioTSE ASPECT16_9  = new AspectRatioTSE( "ASPECT16_9" );
    public static final AspectRatioTSE LBX         = new AspectRatioTSE( "LBX" );
    public static final AspectRatioTSE NATIVE      = new AspectRatioTSE( "NATIVE" );

    // The list ends with the base class INVALID value, not this class's own INVALID
    public static final List           VALUES      = Collections.unmodifiableList( Arrays.asList( new TypeSafeEnumBase[] { ASPECT4_3, ASPECT16_9, LBX, NATIVE, TypeSafeEnumBase.INVALID } ) );
}
