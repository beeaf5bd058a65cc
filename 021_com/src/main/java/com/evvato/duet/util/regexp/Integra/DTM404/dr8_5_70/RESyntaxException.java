/*
 * Unchecked exception for a regular-expression syntax error; the constructor puts "Syntax error: "
 * in front of the message, so getMessage never returns the bare text.
 */
package com.evvato.duet.util.regexp.Integra.DTM404.dr8_5_70;

/**
 * This exception is thrown in response to some
 * syntax error detected by the regular expression
 * compiler.
 */

public class RESyntaxException extends RuntimeException
{
  /** Constructs a new syntax exception with the provided
   *  message describing the error.
   *
   *  @param msg The error message for a thrown exception.
   */

  public RESyntaxException(String msg)
  {
    super("Syntax error: "+msg);
  }
}
