package com.evvato.duet.routers.snapi2;

/**
 * Normalizes the argument of a command that takes a user-defined string constant, such as an
 * input or aspect ratio name: a value given in double quotes loses them, and a doubled quote
 * inside stands for one, as SNAPIUtility.DuetCSVValue writes it. Any other value passes as is.
 */
public class UserDefinedStringConstantParameterNormalizer
{
  public static String normalize(String param)
  {
    if (param.length() >= 2 && param.startsWith("\"") && param.endsWith("\""))
      return param.substring(1, param.length() - 1).replaceAll("\"\"", "\"");
    return param;
  }
}
