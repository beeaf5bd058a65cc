/*
 * Adds an ETHERNET signal type to SignalType and publishes VALUES, an unmodifiable list holding
 * ETHERNET and the INVALID constant inherited from SignalType.
 */
package com.evvato.duet.impl.Cisco.SX80CE.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CiscoSignalTypeTSE extends SignalType {

    protected CiscoSignalTypeTSE(String name)
    {
        super(name);
    }

    /**
     * Far-end inputs are registered with this type.
     */
    public final static CiscoSignalTypeTSE ETHERNET = new CiscoSignalTypeTSE("ETHERNET");

    public final static List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[]{ETHERNET,INVALID}));

}
