/*
 * Extends the SDK's SignalType with the connection kinds this receiver adds, each a single
 * instance created once when the class loads and named by the string passed to SignalType. VALUES
 * then gathers these together with the base types the device also uses into one read-only list
 * that callers can iterate.
 */
package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Custom typesafe enum (TSE) for module.
 * Clients should extend {@link com.evvato.duet.devicesdk.type.SignalType}
 */
public class OnkyoTXNR616SignalType extends SignalType
{
   
    /**
     * Protected, so new instances come only from this package or from subclasses; the name is
     * handed straight to SignalType.
     */
    protected OnkyoTXNR616SignalType ( String name )
    {
        super( name );
    }
    
    
    
// We make our new SignalTypes public static final and provide a public list of all constants
public static final OnkyoTXNR616SignalType SPDIF_OPT = new OnkyoTXNR616SignalType( "SPDIF_OPT" );
public static final OnkyoTXNR616SignalType ETHERNET = new OnkyoTXNR616SignalType( "ETHERNET" );
public static final OnkyoTXNR616SignalType PHONO_SGNL = new OnkyoTXNR616SignalType( "PHONO_SGNL" );

public static final OnkyoTXNR616SignalType LINE_SGNL = new OnkyoTXNR616SignalType( "LINE_SGNL" );
public static final OnkyoTXNR616SignalType RF_AM = new OnkyoTXNR616SignalType( "RF_AM" );
public static final OnkyoTXNR616SignalType USB = new OnkyoTXNR616SignalType( "USB" );
public static final OnkyoTXNR616SignalType RF_COAX = new OnkyoTXNR616SignalType( "RF_COAX" );
public static final OnkyoTXNR616SignalType SIRIUS_INTFC = new OnkyoTXNR616SignalType( "SIRIUS_INTFC" );
public static final OnkyoTXNR616SignalType SPDIF_COAX = new OnkyoTXNR616SignalType( "SPDIF_COAX" );
public static final OnkyoTXNR616SignalType INTERNAL = new OnkyoTXNR616SignalType("INTERNAL");
public static final OnkyoTXNR616SignalType CUSTOM = new OnkyoTXNR616SignalType( "CUSTOM" );


/**
 * Read-only, so add or remove on this list throws UnsupportedOperationException, and a new
 * constant must also be written into this array to appear here. The order differs from declaration
 * order, and the entries after CUSTOM are inherited from SignalType.
 */
public static final List VALUES = Collections.unmodifiableList( Arrays.asList(new TypeSafeEnumBase[] {
    
LINE_SGNL,
PHONO_SGNL,
SPDIF_COAX,
SPDIF_OPT,
RF_AM,
RF_COAX,
SIRIUS_INTFC,
ETHERNET,
USB,
INTERNAL,
CUSTOM,


INVALID,
NONE,
    
SVIDEO,
COMPOSITE,
COMPONENT,
VGA,

    
}));

}
