/*
 * Adds one named-input constant, INPUT, to the SDK's NamedInput type and lists it in a read-only
 * VALUES list. Unlike the other enum classes here, it defines no fromString lookup.
 */
package com.evvato.duet.impl.sharp.genericVP.dr1_0_0;

import com.evvato.duet.devicesdk.type.NamedInput;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SharpGenericVPNamedInput
    extends NamedInput
{
    protected SharpGenericVPNamedInput(final String name)
    {
        super(name);
    }

    public static final SharpGenericVPNamedInput INPUT = new SharpGenericVPNamedInput("INPUT");

    private static final NamedInput[] PRIVATE_VALUES = new NamedInput[]
    {
        INPUT,
    };

    /**
     * Holds exactly one element, so any iteration over VALUES sees only INPUT.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

    @Override
    public String toString()
    {
        return new StringBuffer("[SharpXGNamedInput - ").append(getName()).append( "]").toString();
    }

}
