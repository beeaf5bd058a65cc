/*
 * Extends the SDK signal-type enumeration with one extra value, LINE_SGNL, and publishes an
 * unmodifiable list of it together with the base VGA, HDMI, COMPOSITE, SVIDEO and NONE values,
 * which fromString searches by name.
 */
package com.evvato.duet.impl.NEC.NPV260W.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.InputSourceSelect;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NECSignalTypeTSE extends SignalType
{
	/**
	 * This class is used to describe the audio inputs available on the NEC NP-V260W device.
	 */

	// Constructor	
	NECSignalTypeTSE(String name) { super(name); } 
	
	// Types
	public static final NECSignalTypeTSE LINE_SGNL = new NECSignalTypeTSE("LINE_SGNL");
	    
	// Values
	public static final List VALUES =
	Collections.unmodifiableList(
				Arrays.asList
				(
					new TypeSafeEnumBase[] 
					{ 
						VGA, 
						HDMI,
						COMPOSITE,
						SVIDEO,
						LINE_SGNL,
						NONE
					} 
                                )
                        );

	
	/**
	 * Delegates to the base two-argument lookup over VALUES, so only the six listed names resolve.
	 */
	public InputSourceSelect fromString(String in)
	{
		return (com.evvato.duet.devicesdk.type.SignalType)fromString(in, VALUES);
	}
	
    public String toString() {
        // For example, LINE_SGNL prints as "[NECSignalTypeTSE - LINE_SGNL]".
        return new StringBuffer("[NECSignalTypeTSE - ").append(getName()).append("]").toString();
    }
	
}
