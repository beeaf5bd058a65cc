package com.evvato.duet.impl.polycom.eagleeye.dr1_0_0;

import com.evvato.duet.devicesdk.base.TypeSafeEnumBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * <code>PolycomEagleEyeAE</code> defines the Polycom Eagle Eye
 * AE enumeration.
 *
 *
 */
public class PolycomEagleEyeAE extends TypeSafeEnumBase
{
   /**
    * Package-private constructor, so new constants can only be added in this package; each one
    * must also be listed in PRIVATE_VALUES to appear in VALUES.
    */
   PolycomEagleEyeAE(String name)
   {
      super(name);
   }
   
   /**
    * The PTZ event.
    */
   public static final PolycomEagleEyeAE PTZ = new PolycomEagleEyeAE("PTZ");

   /**
    * <code>PRIVATE_VALUES</code> defines the values for the enum.
    */
   private static final PolycomEagleEyeAE[] PRIVATE_VALUES = { PTZ };

   /**
    * <code>VALUES</code> defines an ordered list of values of the
    * enumeration.
    */
   public static final List VALUES = Collections.unmodifiableList(Arrays.asList(PRIVATE_VALUES));
   
   /**
    * override toString
    * @return the String representation of the class.
    */
   @Override
   public String toString()
   {
      // toString wraps the name in a bracketed class tag, so PTZ prints as "[PolycomEagleEyeAE -
      // PTZ]" rather than the bare name.
      StringBuffer buffer = new StringBuffer("[PolycomEagleEyeAE - ");
      buffer.append(getName()).append("]");
      return buffer.toString();
   }
   
}
