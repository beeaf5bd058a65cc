/*
 * Extends SignalType with the values INVALID and LINE_SGNL; the source-select component uses
 * LINE_SGNL to mark audio line inputs. VALUES is an unmodifiable list holding LINE_SGNL, four
 * SignalType values and the base INVALID.
 */
package com.evvato.duet.impl.Optoma.TH1060.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SignalTypeTSE extends SignalType
{
	  protected SignalTypeTSE(String type)
    {
       super(type);
    }
	/**
	 * A separate object from TypeSafeEnumBase.INVALID; VALUES holds the base one, not this one.
	 */
	public static final SignalTypeTSE INVALID = new SignalTypeTSE("INVALID");
   public static final SignalTypeTSE LINE_SGNL = new SignalTypeTSE("LINE_SGNL");
    
    // List of SignalType values
    public static final List VALUES = Collections.unmodifiableList(
       Arrays.asList(new TypeSafeEnumBase[]
          {
        	 LINE_SGNL,
             SignalType.VGA,
             SignalType.HDMI,
             SignalType.COMPONENT,
             SignalType.COMPOSITE,
             TypeSafeEnumBase.INVALID
          }));

}
