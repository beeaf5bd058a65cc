package com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage;

import com.evvato.itgCommon.moduleCommon.commandUtils.CommandParser;

import java.util.List;
import java.util.Map;

/**
 * The Interface INetLinxMessage.
 *
 * <ul>
 * <li>Domain: Development Frameworks</li>
 * <li>Type: Interface</li>
 * <li>Super class: N/A</li>
 * <li>Interfaces: N/A</li>
 * <li>Annotation: N/A</li>
 * </ul>
 *
 *          A INetLinxMessage interface defines the required methods for a
 *          NetLinx Message. It is those methods that will be used to parse
 *          NetLinx messages.
 */
public interface INetLinxMessage {
  /**
   * Get the CommandParser instance.
   *
   * @return A CommandParser object.
   */
  CommandParser getParsedCommand();

  /**
   * Returns status of command type message.
   *
   * @return true, based upon status of message type.
   *         <p>
   *         Note: If the command contains structure type parameters, then the
   *         message is considered a structure, versus a command/parameter type
   *         message.
   */
  boolean isStructMessage();

  /**
   * Returns status of command type message.
   *
   * @return true, based upon status of message type.
   *         <p>
   *         Note: If the command contains structure type parameters, then the
   *         message is considered a structure, versus a command/parameter type
   *         message.
   */
  boolean notStructMessage();

  /**
   * Provides access to the original command string as received/passed within
   * the header.
   *
   * @return A String containing the original command string.
   */
  String getOriginalCommand();

  /**
   * Gets the command.
   *
   * @return A String representing the command.
   */
  String getCommand();

  /**
   * Gets the parameters.
   *
   * @return A List containing the command parameters.
   */
  List getParameters();

  /**
   * Gets the parameter key-value pairings.
   *
   * @return A Map containing the parameter key-value pairings
   */
  Map getParameterKVP();

  /**
   * Provides the parameter key-value paring string.
   *
   * @return A String containing the parameter key-value paring string.
   */
  String getParameterKvpToString();

  /**
   * Provides the parameter payload.
   *
   * @return A String containing the parameter payload as provided in the 'Send
   *         String' statement.
   */
  String getParameterPayload();

  /**
   * Gets the parameter keys.
   *
   * @return A List containing the list of parameter keys.
   */
  List getParameterKeys();

  /**
   * Gets the parameter values.
   *
   * @return A List containing the list of parameter values.
   */
  List getParameterValues();

  /**
   * Gets the type of NetLinx Event originating the message. There are currently
   * three types: <br>
   * CHANNEL, COMMAND, LEVEL
   *
   * @return A NetLinxMesssageEventTypes containing the type of NetLinx Event
   *         Object.
   * @see NetLinxMesssageEventTypes
   */
  NetLinxMesssageEventTypes getEventType();

  /*
   * (non-Javadoc)
   *
   * @see Object.toString()
   */
  @Override
  String toString();
}
