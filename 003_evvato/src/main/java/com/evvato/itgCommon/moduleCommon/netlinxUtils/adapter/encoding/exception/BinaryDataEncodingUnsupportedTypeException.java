/*
 * Unchecked exception for a request to encode into a NetLinx data type that has no supported
 * encoding.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils.adapter.encoding.exception;

/**
 * The Class BinaryDataEncodingUnsupportedTypeException.
 * 
 */
public class BinaryDataEncodingUnsupportedTypeException extends RuntimeException {
  private static final long serialVersionUID = -8672472106860042632L;

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.RuntimeException#RuntimeException()
   */
  public BinaryDataEncodingUnsupportedTypeException() {
    // Every instance shares this fixed message and carries no cause.
    super("The target NetLinx data type is unsupported.");
  }
}
