/*
 * Defines the PowerLite 905 aspect ratios as fixed instances of the AspectRatio type-safe enum. It
 * gathers them, along with inherited values, into one read-only list, VALUES.
 */
package com.evvato.duet.impl.Epson.PowerLite905.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.AspectRatio;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The INVALID declared here hides the inherited AspectRatio.INVALID, so VALUES names both of them.
 * NORMAL is an inherited value that is reached without qualification.
 */
public class EpsonPowerLite905AspectRatioTSE extends AspectRatio {

    /**
     * The constructor is protected, so new values come only from the constants below or from
     * subclasses. The name is passed to AspectRatio unchanged.
     */
    protected EpsonPowerLite905AspectRatioTSE(String name)
    {
        super(name);
    }

    /** Used to represent an invalid AspectRatio **/
    public static final EpsonPowerLite905AspectRatioTSE INVALID = new EpsonPowerLite905AspectRatioTSE("INVALID");
    
    public static final EpsonPowerLite905AspectRatioTSE ASPECT4_3 = new EpsonPowerLite905AspectRatioTSE("ASPECT4_3");
    public static final EpsonPowerLite905AspectRatioTSE ASPECT16_9_DOWN = new EpsonPowerLite905AspectRatioTSE("ASPECT16_9_DOWN");
    public static final EpsonPowerLite905AspectRatioTSE ASPECT16_9_UP = new EpsonPowerLite905AspectRatioTSE("ASPECT16_9_UP");
    public static final EpsonPowerLite905AspectRatioTSE ASPECT16_9 = new EpsonPowerLite905AspectRatioTSE("ASPECT16_9");
    public static final EpsonPowerLite905AspectRatioTSE FULL = new EpsonPowerLite905AspectRatioTSE("FULL");
    public static final EpsonPowerLite905AspectRatioTSE ZOOM = new EpsonPowerLite905AspectRatioTSE("ZOOM");
    public static final EpsonPowerLite905AspectRatioTSE THROUGH = new EpsonPowerLite905AspectRatioTSE("THROUGH");
    public static final EpsonPowerLite905AspectRatioTSE AUTO = new EpsonPowerLite905AspectRatioTSE("AUTO");
    /**
     * The VALUES list must stay after these constants. Static fields initialise in textual order,
     * so moving the list above them would fill it with nulls.
     */
    public static final EpsonPowerLite905AspectRatioTSE NATIVE = new EpsonPowerLite905AspectRatioTSE("NATIVE");
    
    /** List of valid values for this TSE **/
    public static final List VALUES = 
        Collections.unmodifiableList( Arrays.asList( 
            new TypeSafeEnumBase[] {
                ASPECT16_9, AspectRatio.INVALID, ASPECT4_3,
            	ASPECT16_9_UP, ASPECT16_9_DOWN, FULL,
            	ZOOM, THROUGH, NORMAL,
            	AUTO, NATIVE, INVALID,
                TypeSafeEnumBase.INVALID
            } ) ) ;
}
