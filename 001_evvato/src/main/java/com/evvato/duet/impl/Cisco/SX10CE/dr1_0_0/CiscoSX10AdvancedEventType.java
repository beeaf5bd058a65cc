/*
 * Defines the named events that this driver raises as AdvancedEvent types, as typed constants
 * built on TypeSafeEnumBase with a fixed VALUES list.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CiscoSX10AdvancedEventType
                    extends TypeSafeEnumBase {

    //Constructor.
    protected CiscoSX10AdvancedEventType (String name) {
        super(name);
    }
    /**
     * Each constant's name string matches its field name.
     */
    public static final CiscoSX10AdvancedEventType IPNAME = new CiscoSX10AdvancedEventType("IPNAME");
    public static final CiscoSX10AdvancedEventType DONOTDISTURB = new CiscoSX10AdvancedEventType("DONOTDISTURB");
    public static final CiscoSX10AdvancedEventType PRESENTATION_MODE = new CiscoSX10AdvancedEventType("PRESENTATION_MODE");
    public static final CiscoSX10AdvancedEventType CALLINFO = new CiscoSX10AdvancedEventType("CALLINFO");
    public static final CiscoSX10AdvancedEventType SENDGRAPHICS = new CiscoSX10AdvancedEventType("SENDGRAPHICS");
    public static final CiscoSX10AdvancedEventType SENDINPUT = new CiscoSX10AdvancedEventType("SENDINPUT");
    public static final CiscoSX10AdvancedEventType PB_STATUS = new CiscoSX10AdvancedEventType("PB_STATUS");
    /**
     * Read-only list of all seven constants; its order differs from declaration order, because
     * CALLINFO comes before DONOTDISTURB.
     */
    public static final List VALUES = Collections.unmodifiableList(
        Arrays.asList(new TypeSafeEnumBase[] {IPNAME, CALLINFO, DONOTDISTURB, PRESENTATION_MODE, SENDGRAPHICS, SENDINPUT, PB_STATUS}));
}
