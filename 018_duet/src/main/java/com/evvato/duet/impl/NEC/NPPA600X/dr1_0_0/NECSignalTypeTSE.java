package com.evvato.duet.impl.NEC.NPPA600X.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Type Safe Enumeration defining the valid Signal Type values for 
 * the video projector 
 */
public class NECSignalTypeTSE extends SignalType
{
    NECSignalTypeTSE(String name)
    {
        super(name);
    }

	/**
	 * The display name is mixed case, unlike the other constants, so string lookups must use
	 * "DisplayPort" as written.
	 */
	public static final NECSignalTypeTSE DISPLAYPORT = new NECSignalTypeTSE("DisplayPort");
	public static final NECSignalTypeTSE ETHERNET = new NECSignalTypeTSE("ETHERNET");
	public static final NECSignalTypeTSE LINE_SGNL = new NECSignalTypeTSE("LINE_SGNL");
	public static final NECSignalTypeTSE VIEWER = new NECSignalTypeTSE("VIEWER");

    /**
     * Mixes inherited SignalType constants with the NEC ones so one lookup covers both. NONE is
     * last, and a new signal type must be listed here before fromString can return it.
     */
    public static final List VALUES =
        Collections.unmodifiableList(
            Arrays.asList(
                new TypeSafeEnumBase[]
                {
                		SignalType.VGA,
                        SignalType.RGB,
                        SignalType.HDMI,
                        SignalType.COMPOSITE,
                        SignalType.SVIDEO,
                        DISPLAYPORT,
                        VIEWER,
                        ETHERNET,
                        LINE_SGNL,
                        SignalType.NONE
                }));

    /**
     * Gets <code>SignalType</code> object corresponding to string value
     * of the enumeration.
     * 
     * @param value the string value of the enumeration..
     * @return <code>SignalType</code> object looked up in <code>VALUES</code>.
     */
    public InputSourceSelect fromString(String value)
    {
        // The cast narrows the base lookup result to SignalType, and the return type widens it
        // again to InputSourceSelect.
        return (SignalType)fromString(value, VALUES);
    }

    /**
     * @see Object#toString()
     */
    public String toString()
    {
        // The output wraps the name, for example "[NECSignalTypeTSE - VIEWER]", so this string is
        // for logs and not for fromString.
        StringBuffer sb = new StringBuffer();
        sb.append("[NECSignalTypeTSE - ");
        sb.append(getName());
        sb.append("]");

        return sb.toString();
    }
}
