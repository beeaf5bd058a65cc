/*
 * Unchecked exception for a value outside the range the target NetLinx data type can encode, so
 * callers need not declare it.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding.exception;

/**
 * The Class BinaryDataEncodingBoundsException.
 * 
 */
public class BinaryDataEncodingBoundsException extends RuntimeException {
  private static final long serialVersionUID = 7582003579563766256L;

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.RuntimeException#RuntimeException()
   */
  public BinaryDataEncodingBoundsException() {
    // As the only constructor, it gives every instance this fixed text and no cause.
    super("The data value provided is outside the bounds of the target NetLinx data type to be encoded.");
  }
}
