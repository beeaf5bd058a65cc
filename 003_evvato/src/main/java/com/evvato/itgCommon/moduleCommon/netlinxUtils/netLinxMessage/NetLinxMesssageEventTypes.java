package com.evvato.itgCommon.moduleCommon.netlinxUtils.netLinxMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The NetLinxMesssageEventTypes class.
 *
 * <ul>
 * <li>Domain: Development Frameworks</li>
 * <li>Type: Class</li>
 * <li>Super class: Enum</li>
 * <li>Annotation: N/A</li>
 * </ul>
 *
 *          An enumeration of the NetLinx event types that can originate a
 *          NetLinx message, built on the custom Enum utility.
 */
public class NetLinxMesssageEventTypes extends com.evvato.itgCommon.lang.enums.Enum {
  private static final long serialVersionUID = -8062212182085325476L;

  /** Predefined enums of possible NetLinx event types. */
  public final static NetLinxMesssageEventTypes EVENT_CHANNEL = new NetLinxMesssageEventTypes("channel");
  public final static NetLinxMesssageEventTypes EVENT_COMMAND = new NetLinxMesssageEventTypes("command");
  public final static NetLinxMesssageEventTypes EVENT_LEVEL = new NetLinxMesssageEventTypes("level");

  /**
   * Gets the enumerated entry from the enumeration.
   *
   * @param eventtype
   *          A String containing the event type.
   * @return A NetLinxMesssageEventTypes object corresponding to the provided
   *         event type.
   */
  public static NetLinxMesssageEventTypes getEnum(final String eventtype) {
    // Lookup is done by the name passed to the constructor, such as "command".
    return (NetLinxMesssageEventTypes) getEnum(NetLinxMesssageEventTypes.class, eventtype);
  }

  /**
   * Gets the enumeration list.
   *
   * @return A List containing the list of set values of the enumeration.
   */
  public static List getEnumList() {
    return getEnumList(NetLinxMesssageEventTypes.class);
  }

  /**
   * Gets the enumeration map of an Enum class type.
   *
   * @return A Map containing the Enum associated with this class type.
   * @see Enum#getEnumMap(Class)
   */
  public static Map getEnumMap() {
    return getEnumMap(NetLinxMesssageEventTypes.class);
  }

  /**
   * The iterator method.
   *
   * @return An Iterator object containing the iterated enumeration.
   */
  public static Iterator iterator() {
    return iterator(NetLinxMesssageEventTypes.class);
  }

  /**
   * Instantiates a new NetLinx message event types. This constructor is private
   * due to the fact that this type of class should not be directly
   * instantiated.
   *
   * @param eventtype
   *          A String containing the type of NetLinx event.
   */
  private NetLinxMesssageEventTypes(final String eventtype) {
    super(eventtype);
  }
}
