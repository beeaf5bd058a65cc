package com.evvato.itgCommon.moduleCommon.netlinxUtils.netlinxStruct;

import java.util.Map;

/**
 * The Interface INetLinxStruct.
 *
 * <ul>
 * <li>Domain: Development Frameworks</li>
 * <li>Type: Interface</li>
 * <li>Super class: N/A</li>
 * <li>Interfaces: N/A</li>
 * <li>Annotation: N/A</li>
 * </ul>
 *
 *          A INetLinxStruct interface defines the required methods for a
 *          NetLinx Structure Message. It is those methods that will be used to
 *          parse/process NetLinx structure messages.
 */
public interface INetLinxStruct {

  /**
   * Adds the parameter to the parameter list of this NetLinx structure.
   *
   * @param parameter
   *          A String containing the parameter name.
   * @param value
   *          A String containing the parameter value.
   */
  public void addParameter(String parameter, String value);

  /**
   * Returns status indicating if the provided parameter represents a valid
   * parameter key contained within this NetLinx structure.
   *
   * @param key
   *          A String containing the key parameter.
   * @return True, If key parameter is a valid parameter key.
   */
  public boolean isParameterKey(String key);

  /**
   * Returns status indicating if the provided parameter does not represent a
   * valid parameter key contained within this NetLinx structure.
   *
   * @param key
   *          A String containing the key parameter.
   * @return True, If key parameter is not a valid parameter key.
   */
  public boolean notParameterKey(String key);

  /**
   * Provides the parameter value associated with the provided parameter key
   * within this NetLinx structure.
   *
   * @param key
   *          A String containing the key parameter.
   * @return A String containing the value associated with the provided key.
   * @throws NetLinxStructException
   */
  public String getParameterValue(String key) throws NetLinxStructException;

  /**
   * Gets the parameter map of all the parameters associated with this NetLinx
   * structure.
   *
   * @return A Map containing all value parameters associated with this NetLinx
   *         structure.
   */
  public Map getParameterMap();

  /**
   * Provides the XML version of the NetLinx structure.
   *
   * @return A String containing the XML version of the NetLinx Structure.
   */
  public String getXML();

  /**
   * Provides the NetlinxDataStructure version of the NetLinx structure.
   *
   * @return A NetlinxDataStructure object for this NetLinx structure.
   * @see NetlinxDataStructure
   */
  public NetlinxDataStructure getNetlinxDataStructure();

  /*
   * (non-Javadoc)
   *
   * @see Object.toString()
   */
  @Override
  public String toString();
}
