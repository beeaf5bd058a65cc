package com.evvato.duet.impl.Onkyo.TXNR616.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.NamedInput;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Custom typesafe enum (TSE) for module.
 * Clients should extend {@link com.evvato.duet.devicesdk.type.NamedInput}
 */
public class OnkyoTXNR616NamedInputTSE extends NamedInput
{
   
    /**
     * Protected so that only this class and subclasses can create constants; callers use the
     * shared instances below.
     */
    protected OnkyoTXNR616NamedInputTSE ( String name )
    {
        super( name );
    }
    
    
    
/** 
* We make our device-specific NamedInputs public static final and provide a public list
*/ 

public static final OnkyoTXNR616NamedInputTSE SERVER = new OnkyoTXNR616NamedInputTSE( "SERVER" );
/**
 * Each constant is one shared instance, so code can compare inputs by reference.
 */
public static final OnkyoTXNR616NamedInputTSE IRADIO = new OnkyoTXNR616NamedInputTSE( "IRADIO" );
public static final OnkyoTXNR616NamedInputTSE USB = new OnkyoTXNR616NamedInputTSE( "USB" );
public static final OnkyoTXNR616NamedInputTSE GAME = new OnkyoTXNR616NamedInputTSE( "GAME" );
public static final OnkyoTXNR616NamedInputTSE SOURCE = new OnkyoTXNR616NamedInputTSE( "SOURCE" );
public static final OnkyoTXNR616NamedInputTSE PC = new OnkyoTXNR616NamedInputTSE( "PC" );
public static final OnkyoTXNR616NamedInputTSE EXTRA = new OnkyoTXNR616NamedInputTSE( "EXTRA" );
public static final OnkyoTXNR616NamedInputTSE NETWORK = new OnkyoTXNR616NamedInputTSE( "NETWORK" );
public static final OnkyoTXNR616NamedInputTSE AIRPLAY = new OnkyoTXNR616NamedInputTSE( "AIRPLAY" );
public static final OnkyoTXNR616NamedInputTSE DVR = new OnkyoTXNR616NamedInputTSE( "DVR" );


/**
 * The list is read-only, so callers cannot add or remove inputs. Its order is not the order the
 * constants are declared in, so anything that goes by list position follows this list.
 */
public static final List VALUES = Collections.unmodifiableList( Arrays.asList(new TypeSafeEnumBase[] {
SERVER,
IRADIO,
USB,
NETWORK,
GAME,
SOURCE,
PC,
EXTRA,
AIRPLAY,
DVR,

/** Predefined inputs of the base NamedInput class that this device also supports.
*/
INVALID,
AUXILIARY,
CD,
DVD,
PHONO,
SATELLITE,
TAPE,
VCR,

}));

}
