package com.evvato.duet.impl.Cisco.SX10CE.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.NamedInput;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * CiscoNamedInputTSE contains Cisco-specific options for NamedInput.
 * 
 */
public class CiscoNamedInputTSE extends NamedInput {
    /**
     * CiscoNamedInputTSE constructor.
     * 
     * @param name
     *            String
     */
    protected CiscoNamedInputTSE(String name) {
        super(name);
    }

    /**
     * Far-end source, added as a Cisco-specific NamedInput value.
     */
    public static final CiscoNamedInputTSE FAREND = new CiscoNamedInputTSE("FAREND");

    /**
     * The list holds only FAREND, not the inherited NamedInput values.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] { FAREND }));

}// EOF public class CiscoNamedInputTSE extends NamedInput
