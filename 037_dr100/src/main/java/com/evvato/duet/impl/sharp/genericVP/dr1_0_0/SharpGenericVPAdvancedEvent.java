/*
 * Defines a closed set of named event constants, built on TypeSafeEnumBase, that match the
 * interface's input and aspect-ratio queries. Each constant is created once when the class loads.
 * VALUES exposes them as a read-only list, which fromString searches by name through the base
 * class.
 */
package com.evvato.duet.impl.sharp.genericVP.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SharpGenericVPAdvancedEvent
    extends TypeSafeEnumBase
{
    /**
     * Package-private, so only code in this package can add constants. The name is passed to the
     * base class and read back through getName in toString.
     */
    SharpGenericVPAdvancedEvent(final String name)
    {
        super(name);
    }

    public static final SharpGenericVPAdvancedEvent INPUTPROPERTIES = new SharpGenericVPAdvancedEvent("INPUTPROPERTIES");

    public static final SharpGenericVPAdvancedEvent INPUTPROPERTY = new SharpGenericVPAdvancedEvent("INPUTPROPERTY");

    public static final SharpGenericVPAdvancedEvent INPUTCOUNT = new SharpGenericVPAdvancedEvent("INPUTCOUNT");

    public static final SharpGenericVPAdvancedEvent INPUTSELECT = new SharpGenericVPAdvancedEvent("INPUTSELECT");

    public static final SharpGenericVPAdvancedEvent INPUTGROUPSELECT =
            new SharpGenericVPAdvancedEvent("INPUTGROUPSELECT");

    public static final SharpGenericVPAdvancedEvent ASPECTRATIOPROPERTIES =
            new SharpGenericVPAdvancedEvent("ASPECTRATIOPROPERTIES");

    public static final SharpGenericVPAdvancedEvent ASPECTRATIOPROPERTY =
            new SharpGenericVPAdvancedEvent("ASPECTRATIOPROPERTY");

    public static final SharpGenericVPAdvancedEvent ASPECTRATIOCOUNT =
            new SharpGenericVPAdvancedEvent("ASPECTRATIOCOUNT");

    public static final SharpGenericVPAdvancedEvent ASPECTRATIOSELECT =
            new SharpGenericVPAdvancedEvent("ASPECTRATIOSELECT");

    /**
     * Must stay below the constant declarations: static initializers run in textual order, so an
     * array declared earlier would hold nulls. VALUES lists the constants in this array's order,
     * not in declaration order.
     */
    private static final SharpGenericVPAdvancedEvent[] PRIVATE_VALUES = new SharpGenericVPAdvancedEvent[]
    {
            INPUTPROPERTIES,
            ASPECTRATIOPROPERTIES,
            INPUTCOUNT,
            INPUTPROPERTY,
            INPUTSELECT,
            ASPECTRATIOCOUNT,
            INPUTGROUPSELECT,
            ASPECTRATIOPROPERTY,
            ASPECTRATIOSELECT,
    };

    /**
     * Wraps the array in an unmodifiable view, so callers cannot add, remove or replace entries.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));

    @Override
    public String toString()
    {
        // Wraps getName() in a bracketed prefix, giving "[SharpXGAdvancedEvent - " plus the name
        // plus "]".
        return new StringBuffer("[SharpXGAdvancedEvent - ").append(getName()).append( "]").toString();
    }

    /**
     * Instance method, so it must be called on an existing constant. The cast holds because VALUES
     * contains only this type; the result for an unknown name is decided by the base class.
     */
    public SharpGenericVPAdvancedEvent fromString(String pText)
    {
        return (SharpGenericVPAdvancedEvent)fromString(pText, VALUES);
    }

}
