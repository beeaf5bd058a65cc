package com.evvato.itgCommon.moduleCommon.netlinxUtils.netlinxStruct;

/**
 *
 *
 * <ul>
 * <li>Domain: Development Frameworks</li>
 * <li>Type: Class</li>
 * <li>Super class: Exception</li>
 * <li>Interfaces: N/A</li>
 * <li>Annotation: N/A</li>
 * </ul>
 *
 *          A NetLinxStructException class defines the custom exception thrown
 *          while processing NetLinx structure parameters.
 *
 * @see Exception
 */
public class NetLinxStructException extends Exception {
  /**
   * Checked, unlike the encoding exceptions, so callers of INetLinxStruct.getParameterValue must
   * handle it.
   */
  private static final long serialVersionUID = 7528676683826759689L;

  /**
   * Instantiates a new NetLinx structure exception.
   */
  public NetLinxStructException() {

  }

  /**
   * Instantiates a new NetLinx structure exception with the message provided.
   *
   * @param message
   *          A String containing the message associated with the exception.
   */
  public NetLinxStructException(final String message) {
    super(message);
  }

}
