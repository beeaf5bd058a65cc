package com.evvato.duet.routers.snapi2;

import jregex.Matcher;

/**
 * Extend ParamatizedCmdHandler so that parameters will be processed
 * by UserDefinedStringConstantParameterNormalizer.
 */
public abstract class UserDefinedStringConstantParamatizedCmdHandler extends ParamatizedCmdHandler
{
  /**
   * Parses the incoming text with the thread's matcher and passes on only the part after the first
   * dash, normalized.
   */
  public void cmd(String cmdWithParam)
  {
    Matcher m = SnapiProfile.getSnapiCmdMatcher();

    // Commands without a "-arg" part are silently ignored.
    if (m.matches(cmdWithParam) && m.isCaptured(SnapiProfile.argGroup))
      param(UserDefinedStringConstantParameterNormalizer.normalize(m.group(SnapiProfile.argGroup)));
  }

   /**
    * Override to provide implementation
    * @param param String
    */
   public void param(String param)
   {
   }
}
