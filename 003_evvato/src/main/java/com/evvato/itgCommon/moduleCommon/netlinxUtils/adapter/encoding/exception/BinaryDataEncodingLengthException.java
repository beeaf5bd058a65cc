/*
 * Unchecked exception for input bytes whose count differs from the fixed length the target data
 * type expects.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding.exception;

/**
 * The Class BinaryDataEncodingLengthException.
 * 
 */
public class BinaryDataEncodingLengthException extends RuntimeException {
  private static final long serialVersionUID = -4450206430400305757L;

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.RuntimeException#RuntimeException()
   */
  public BinaryDataEncodingLengthException() {
    // The single constructor fixes this message, so no byte counts are reported.
    super("The data bytes provided do not match the expected data legth of the data type to be encoded.");
  }
}
