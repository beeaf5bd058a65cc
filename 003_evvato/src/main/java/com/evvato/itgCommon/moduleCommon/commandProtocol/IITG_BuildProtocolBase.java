/*
 * Declares the contract for a per-command registry: protocols are stored and looked up by command
 * name, a separate string key/value store sits alongside them, and list items can be checked
 * against a named command's protocol in three item forms.
 */
package com.evvato.itgCommon.moduleCommon.commandProtocol;

import com.evvato.itgCommon.lang.text.ITGByteBuffer;
import com.evvato.itgCommon.moduleCommon.byteArrayWrapper.ByteArrayWrapper;

import java.util.Map;

public interface IITG_BuildProtocolBase {
	public abstract boolean addCommandProtocol ( String commandName, CommandProtocol cmdProto );
	public abstract void addKeyValue ( String key, String value );
	public abstract void clearCommandProtocol ( );
	public abstract void clearKeyValue ( );
	public abstract CommandProtocol getCommand ( String commandName );
	public abstract Map getCommandProtocolMap ( );
	public abstract Map getValueMap ( );
	public abstract String getValueMapValue ( String key );
	public abstract boolean isValidCommand ( String commandName );
	/**
	 * The three overloads are chosen at compile time by the static type of the item argument.
	 */
	public abstract boolean isValidListItem ( String commandName, ByteArrayWrapper item );
	public abstract boolean isValidListItem ( String commandName, ITGByteBuffer item );
	public abstract boolean isValidListItem ( String commandName, Object item );	
} // end interface
