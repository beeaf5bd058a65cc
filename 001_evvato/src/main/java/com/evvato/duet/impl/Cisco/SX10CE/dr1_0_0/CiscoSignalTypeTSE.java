/*
 * Adds ETHERNET and CAMERA signal types to the SDK's SignalType for the SX10 input lists.
 */
package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CiscoSignalTypeTSE
                    extends SignalType {

    //Constructor.
    protected CiscoSignalTypeTSE (String name) {
        super(name);
    }
    public static final CiscoSignalTypeTSE ETHERNET = new CiscoSignalTypeTSE("ETHERNET");
    public static final CiscoSignalTypeTSE CAMERA = new CiscoSignalTypeTSE("CAMERA");

    /**
     * Read-only list that also holds INVALID, inherited from SignalType, so it has three entries.
     */
    public static final List VALUES = Collections.unmodifiableList(
        Arrays.asList(new TypeSafeEnumBase[] {ETHERNET, CAMERA, INVALID}));
}
