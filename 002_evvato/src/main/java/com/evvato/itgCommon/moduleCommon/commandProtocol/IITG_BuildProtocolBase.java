/*
 * Contract for a registry that maps command names to CommandProtocol objects and also keeps a
 * separate String key/value store. Callers look up a protocol by command name and ask whether an
 * item belongs to that protocol's list. Three overloads differ only in the item's type.
 */
package com.evvato.itgCommon.moduleCommon.commandProtocol;

import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.moduleCommon.byteArrayWrapper.ByteArrayWrapper;

import java.util.Map;

public interface IITG_BuildProtocolBase {

  public void addKeyValue(String key, String value);

  public Map getValueMap();
  public String getValueMapValue(String key);
  public void clearKeyValue();

  public void clearCommandProtocol();

  public CommandProtocol getCommand(String command);
  public boolean isValidCommand(String command);
  public boolean isValidListItem(String commandProto, ByteArrayWrapper item);
  public boolean isValidListItem(String commandProto, ITGByteBuffer item);
  public boolean isValidListItem(String commandProto, Object item);

  public Map getCommandProtocolMap();
  public boolean addCommandProtocol(String key, CommandProtocol cmdProto);

}
