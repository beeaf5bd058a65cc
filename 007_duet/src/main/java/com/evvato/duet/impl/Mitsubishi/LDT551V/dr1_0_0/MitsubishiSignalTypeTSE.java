/*
 * Extends SignalType with three monitor-specific values and collects them in VALUES, together with
 * eight of SignalType's own constants.
 */
package com.evvato.duet.impl.Mitsubishi.LDT551V.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MitsubishiSignalTypeTSE extends SignalType
{
   /**
    * The constructor is protected, so new values can come only from this package or from
    * subclasses.
    */
   protected MitsubishiSignalTypeTSE(String value)
   {
      super(value);
   }

   public static final MitsubishiSignalTypeTSE LINE_SGNL = new MitsubishiSignalTypeTSE("LINE_SGNL");
   public static final MitsubishiSignalTypeTSE DISPLAYPORT = new MitsubishiSignalTypeTSE("DISPLAYPORT");
   public static final MitsubishiSignalTypeTSE OPTION = new MitsubishiSignalTypeTSE("OPTION");

   /**
    * The list holds eleven entries in fixed order: the three new constants first, then INVALID and
    * seven base signal types. It cannot be changed, and any call that tries to modify it throws
    * UnsupportedOperationException.
    */
   public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {
         LINE_SGNL,
         DISPLAYPORT,
         OPTION,
         SignalType.INVALID,
         SignalType.RGB,
         SignalType.COMPONENT,
         SignalType.COMPOSITE,
         SignalType.DVI,
         SignalType.HDMI,
         SignalType.VGA,
         SignalType.SVIDEO
   }));

}
