/*
 * Defines eleven named event-type constants as a closed type-safe enumeration built on
 * TypeSafeEnumBase, each created once from a name string equal to its field name. VALUES gathers
 * all eleven into an unmodifiable list for iteration, so callers cannot add or remove entries
 * through it.
 */
package com.evvato.duet.impl.Cisco.SX80CE.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 *  This file contains the Value classes used by the property functionality in the component interfaces.
 */

public class CiscoSX80AdvancedEventType extends TypeSafeEnumBase {

    /**
     * Protected, so outside code cannot create more instances; only this class, its subclasses and
     * its package can.
     */
    protected CiscoSX80AdvancedEventType( String name )
    {
        super( name );
    }

    /**
     * Each constant is a single shared instance, so event types can be compared by reference as
     * well as by equals.
     */
    public static final CiscoSX80AdvancedEventType IPNAME = new CiscoSX80AdvancedEventType( "IPNAME" );
    public static final CiscoSX80AdvancedEventType DONOTDISTURB = new CiscoSX80AdvancedEventType( "DONOTDISTURB" );
    public static final CiscoSX80AdvancedEventType SPEAKERTRACK = new CiscoSX80AdvancedEventType( "SPEAKERTRACK" );
    public static final CiscoSX80AdvancedEventType SPEAKERTRACKAVAILABLE = new CiscoSX80AdvancedEventType( "SPEAKERTRACKAVAILABLE" );
    public static final CiscoSX80AdvancedEventType SPEAKERTRACKTRACKING = new CiscoSX80AdvancedEventType( "SPEAKERTRACKTRACKING" );
    public static final CiscoSX80AdvancedEventType SPEAKERTRACKWHITEBOARD = new CiscoSX80AdvancedEventType( "SPEAKERTRACKWHITEBOARD" );
    public static final CiscoSX80AdvancedEventType PRESENTATION_MODE = new CiscoSX80AdvancedEventType( "PRESENTATION_MODE" );
    public static final CiscoSX80AdvancedEventType CALLINFO = new CiscoSX80AdvancedEventType( "CALLINFO" );
    public static final CiscoSX80AdvancedEventType SENDGRAPHICS = new CiscoSX80AdvancedEventType( "SENDGRAPHICS" );
    public static final CiscoSX80AdvancedEventType SENDINPUT = new CiscoSX80AdvancedEventType( "SENDINPUT" );
    public static final CiscoSX80AdvancedEventType PB_STATUS = new CiscoSX80AdvancedEventType( "PB_STATUS" );

    /**
     * SPEAKERTRACK entries follow PB_STATUS, so the list is not in declaration order.
     */
    public final static List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {IPNAME,CALLINFO,DONOTDISTURB,PRESENTATION_MODE,SENDGRAPHICS,SENDINPUT,PB_STATUS,SPEAKERTRACK,SPEAKERTRACKAVAILABLE,SPEAKERTRACKTRACKING,SPEAKERTRACKWHITEBOARD}));

}
