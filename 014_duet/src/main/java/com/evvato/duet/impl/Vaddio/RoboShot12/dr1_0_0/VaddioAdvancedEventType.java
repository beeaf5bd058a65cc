/*
 * Defines a closed set of named event kinds, one constant for each of pan, tilt and zoom levels
 * and pan and tilt minimums and maximums, built on TypeSafeEnumBase, with a read-only list of all
 * of them.
 */
package com.evvato.duet.impl.Vaddio.RoboShot12.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VaddioAdvancedEventType extends TypeSafeEnumBase
{
    /**
     * Protected, so only this class and its subclasses can create further kinds; the name goes to
     * the base class.
     */
    protected VaddioAdvancedEventType( String name )
    {
        super( name );
    }
    
    public static final VaddioAdvancedEventType PAN_LEVEL = new VaddioAdvancedEventType("PAN_LEVEL");
    public static final VaddioAdvancedEventType TILT_LEVEL = new VaddioAdvancedEventType("TILT_LEVEL");
    public static final VaddioAdvancedEventType ZOOM_LEVEL = new VaddioAdvancedEventType("ZOOM_LEVEL");
    public static final VaddioAdvancedEventType MAXTILT = new VaddioAdvancedEventType("MAXTILT");
    public static final VaddioAdvancedEventType MINTILT = new VaddioAdvancedEventType("MINTILT");
    public static final VaddioAdvancedEventType MAXPAN = new VaddioAdvancedEventType("MAXPAN");
    public static final VaddioAdvancedEventType MINPAN = new VaddioAdvancedEventType("MINPAN");

    /**
     * Static fields initialise in source order, so this list must stay below the constants or it
     * would hold nulls. Any new constant must also be added here by hand. The unmodifiable wrapper
     * makes add or remove calls fail.
     */
    public static final List VALUES = Collections.unmodifiableList( Arrays.asList(
                                                                                   new TypeSafeEnumBase[] {
                                                                                           PAN_LEVEL ,TILT_LEVEL,ZOOM_LEVEL,MAXTILT,MINTILT,MAXPAN,MINPAN
                                                                                           } ) );
    
}
