/*
 * Unchecked exception for a value whose Java type cannot be encoded as the target NetLinx data
 * type.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding.exception;

/**
 * The Class BinaryDataEncodingInvalidTypeException.
 * 
 */
public class BinaryDataEncodingInvalidTypeException extends RuntimeException {
  private static final long serialVersionUID = -8672472106860042632L;

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.RuntimeException#RuntimeException()
   */
  public BinaryDataEncodingInvalidTypeException() {
    // With no other constructor, the message and absent cause are the same for every throw.
    super("The data value provided is not a compatible data type for the target NetLinx data type to be encoded.");
  }
}
