/*
 * Keeps two HashMaps: one maps a command name to a CommandProtocol, the other maps a String key to
 * a String value. A subclass fills the protocol map by passing a class to loadCommandProtocolMap,
 * which reflectively invokes matching "cp" methods and stores each non-null result under the
 * method's name. Lookups then run getCommand, which checks isValidCommand first. The
 * isValidListItem overloads hand the item to the found protocol's hasListKey and answer false for
 * an unregistered command. Neither map is synchronized, so concurrent callers share unguarded
 * state.
 */
package com.evvato.itgCommon.moduleCommon.commandProtocol;

import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.lang.text.StringUtils;
import com.evvato.itgCommon.moduleCommon.byteArrayWrapper.ByteArrayWrapper;
import com.evvato.itgCommon.moduleCommon.logger.IITGLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ITG_BuildProtocolBase implements IITG_BuildProtocolBase {
             
  /**
   * Keys are method names from loadCommandProtocolMap or keys passed to addCommandProtocol; a
   * repeated key replaces the earlier protocol.
   */
  private final Map _commandProtocolMap = new HashMap();
  private final Map _valueMap = new HashMap();
  private final IITGLogger _logger;
  
  public ITG_BuildProtocolBase(final IITGLogger logger) {
    _logger = logger;
  }
  
  private IITGLogger logger() {
    return _logger;
  }
  
  public void addKeyValue(String key, String value) {
    _valueMap.put(key, value);
  }
  
  public Map getValueMap() {
    // Returns the field itself, so changes a caller makes through it are seen by getValueMapValue
    // and clearKeyValue.
    return _valueMap;
  }
  
  public String getValueMapValue(String key) {
     // Null when the key is absent; the cast relies on values being Strings, as addKeyValue stores
     // them.
     return (String) getValueMap().get(key);
  }

  public void clearKeyValue() {
    _valueMap.clear();
  }
  
  public void clearCommandProtocol() {
    _commandProtocolMap.clear();
  }
  
  public CommandProtocol getCommand(final String command) {
    // An unknown command gives null; because addCommandProtocol never stores null, every key that
    // passes isValidCommand yields a non-null protocol.
    return isValidCommand(command) ? (CommandProtocol)_commandProtocolMap.get(command) : null;
  }
  
  public boolean isValidCommand(final String command) {
    return getCommandProtocolMap().containsKey(command);
  }
  
  public boolean isValidListItem(String commandProto, ByteArrayWrapper item) {
    // A null protocol means the command was never registered, which is answered as false rather
    // than throwing.
    CommandProtocol cp = getCommand(commandProto);
    if (cp != null) {
      return cp.hasListKey(item);
    } else {
      return false;
    }
  }

  public boolean isValidListItem(String commandProto, ITGByteBuffer item) {
    CommandProtocol cp = getCommand(commandProto);
    if (cp != null) {
      return cp.hasListKey(item);
    } else {
      return false;
    }
  }

  public boolean isValidListItem(String commandProto, Object item) {
    // This Object overload is chosen at compile time only when the item's static type is neither
    // ByteArrayWrapper nor ITGByteBuffer; each overload calls the matching hasListKey.
    CommandProtocol cp = getCommand(commandProto);
    if (cp != null) {
      return cp.hasListKey(item);
    } else {
      return false;
    }
  }

  public Map getCommandProtocolMap() {
    return _commandProtocolMap;
  }
  
  /**
   * Only methods declared directly on myObject are examined, not inherited ones. Each one named
   * with the prefix "cp" and returning CommandProtocol or a subtype is invoked with no arguments,
   * with the Class object as receiver, and its result is stored under the method name. For
   * example, a static cpPower returning a protocol is stored under "cpPower". Methods needing
   * arguments or an instance fail inside invoke and are skipped.
   */
  protected void loadCommandProtocolMap(Class myObject) {
      try {
      // get an array of our objects methods
      Method methods[] = myObject.getDeclaredMethods();
      
      // query each method for the name and the return type
      for (int i=0; i<methods.length; ++i) {
        // Prints every declared method name to standard output, whether or not it matches.
        System.out.println("============loadCommandProtocolMap: method: " + methods[i].getName());
        // we are interested in any method that begins with cp
        if (StringUtils.startsWith(methods[i].getName(), "cp")) {
          // In this case the name requirement narrows the list of methods
          Class returnType = methods[i].getReturnType();
          // Is the class returned of the CommandProtocol type?
          if ((commandProtocolClass != null ? commandProtocolClass : (commandProtocolClass = Class.forName("com.evvato.itgCommon.moduleCommon.commandProtocol.CommandProtocol"))).isAssignableFrom(returnType)) { 
            // For any such method we may call the invoke method
            try {
              // Reached only for matching methods; the CommandProtocol class is resolved by name
              // once and then cached in the static commandProtocolClass field.
              System.out.println("============loadCommandProtocolMap: calling method: " + methods[i].getName());
              // The invoke will return the CommandProtocol associated with the given method or NULL
              addCommandProtocol(methods[i].getName(), (CommandProtocol)methods[i].invoke(myObject, null));
            } catch (IllegalArgumentException iae) {
              // Each invoke failure is printed and, at info level, logged, and then the loop moves
              // on, so one bad method does not stop the rest from registering.
              iae.printStackTrace();
              if (logger().doInfo()) logger().itgLog(3, methods[i].getName() + " invoke failed. " + iae.getMessage());
            } catch (IllegalAccessException iax) {
              iax.printStackTrace();
              if (logger().doInfo()) logger().itgLog(3, methods[i].getName() + " invoke failed. " + iax.getMessage());
            } catch (InvocationTargetException ite) {
              ite.printStackTrace();
              if (logger().doInfo()) logger().itgLog(3, methods[i].getName() + " invoke failed. " + ite.getMessage());
            }
          }
        }
        // else - this isn't a method that we are interested in
      }
    } catch (ClassNotFoundException cnfe) {
      // Raised only if the CommandProtocol class cannot be found by name; it turns the checked
      // exception into an Error for callers.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  
  public boolean addCommandProtocol(String key, CommandProtocol cmdProto) {
    try {
      // A null protocol is skipped yet the method still returns true; false comes only from an
      // exception thrown by put.
      if (cmdProto != null) _commandProtocolMap.put(key, cmdProto);
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }
  
  // cache class instances
  static Class commandProtocolClass;
}
