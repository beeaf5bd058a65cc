/*
 * Adds two monitor-specific named inputs to the NamedInput type-safe enum and collects them in
 * VALUES.
 */
package com.evvato.duet.impl.Mitsubishi.LDT551V.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;
import com.evvato.duet.devicesdk.type.NamedInput;
import com.evvato.duet.devicesdk.type.SignalType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MitsubishiNamedInputTSE extends NamedInput
{
   protected MitsubishiNamedInputTSE(String value)
   {
      super(value);
   }

   public static final MitsubishiNamedInputTSE DISPLAYPORT = new MitsubishiNamedInputTSE("DISPLAYPORT");
   public static final MitsubishiNamedInputTSE OPTION = new MitsubishiNamedInputTSE("OPTION");

   /**
    * The list is read-only and fixed-size, holding the two constants above followed by
    * SignalType.INVALID; any call that tries to change it throws UnsupportedOperationException.
    */
   public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new TypeSafeEnumBase[] {
         DISPLAYPORT,
         OPTION,
         SignalType.INVALID
   }));

}
