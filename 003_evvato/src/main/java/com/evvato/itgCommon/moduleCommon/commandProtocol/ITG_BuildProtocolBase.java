/*
 * Keeps a registry from command name to CommandProtocol plus an independent string key/value map,
 * and answers whether a command exists or accepts a given list item. A subclass fills the registry
 * by calling loadCommandProtocolMap with a class whose cp-prefixed methods build the protocols.
 * Every later lookup goes through getCommand, which consults isValidCommand first. Both maps are
 * created once per instance and handed out live by their getters, so outside edits change what the
 * lookups see.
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
	
	public ITG_BuildProtocolBase(IITGLogger logger) {
		_logger = logger;
	} // end constructor ITG_BuildProtocolBase

	// final values
	private final IITGLogger _logger;
	
	/**
	 * Raw map from command name to CommandProtocol; addCommandProtocol never puts a null value
	 * into it.
	 */
	private final Map _commandProtocolMap = new HashMap();
	private final Map _valueMap = new HashMap();
 	
	// ================================================================================
	// registers every declared "cp*" method returning a CommandProtocol under its method name
	protected void loadCommandProtocolMap ( Class myObject ) {
		
		// getDeclaredMethods lists only methods declared on the given class itself, of any access
		// level, and not inherited ones, so cp methods of a superclass are not registered.
		Method[] methods = myObject.getDeclaredMethods();
		
		for ( int i = 0; i < methods.length; i++ ) {
			if ( StringUtils.startsWith ( methods[i].getName(), "cp" ) ) {
				  
				// Return type must be CommandProtocol or a subtype; a cp-named method returning
				// anything else is skipped silently.
				if ( CommandProtocol.class.isAssignableFrom ( methods[i].getReturnType() ) ) {
					try {
						// The Class object is passed as receiver and null as the argument array,
						// which reflection treats as no arguments and which, for a static method,
						// ignores the receiver; a method named cpPower is registered under the key
						// cpPower.
						addCommandProtocol ( methods[i].getName(),
								(CommandProtocol) methods[i].invoke ( myObject, null ) );
					} catch ( IllegalArgumentException e ) {
						// Each failure prints a stack trace, is logged at level 3 only when info
						// logging is on, and the loop goes on to the next method.
						e.printStackTrace();
						if ( logger().doInfo() ) {
							logger().itgLog ( 3,
									methods[i].getName() + " invoke failed. " +
											e.getMessage() );
						} // end if
					} catch ( IllegalAccessException e ) {
						e.printStackTrace();
						if ( logger().doInfo() ) {
							logger().itgLog ( 3,
									methods[i].getName() + " invoke failed. " +
											e.getMessage() );
						} // end if
					} catch ( InvocationTargetException e ) {
						e.printStackTrace();
						if ( logger().doInfo() ) {
							logger().itgLog ( 3,
									methods[i].getName() + " invoke failed. " +
											e.getMessage() );
						} // end if
					} // end catch
				} // end if
			} // end if
		} // end for
	} // end method loadCommandProtocolMap
	
	// --------------------------------------------------------------------------------
	private IITGLogger logger ( ) {
		return _logger;
	} // end method logger

	// ================================================================================
	public boolean addCommandProtocol ( String commandName, CommandProtocol cmdProto ) {
		
		// A null protocol is not stored, yet the call still returns true; a repeated name replaces
		// the earlier protocol.
		if ( cmdProto != null ) {
			try {
				_commandProtocolMap.put ( commandName, cmdProto );
			} catch ( Exception e ) {
				e.printStackTrace();
				return false;
			} //end try/catch
		} // end if
		
		return true;
	} // end method addCommandProtocol

	// --------------------------------------------------------------------------------
	public void addKeyValue ( String key, String value ) {
		// A repeated key overwrites the earlier value.
		_valueMap.put ( key, value );
	} // end method addKeyValue
	
	// --------------------------------------------------------------------------------
	public void clearCommandProtocol ( ) {
		_commandProtocolMap.clear();
	} // end method clearCommandProtocol
	
	// --------------------------------------------------------------------------------
	public void clearKeyValue ( ) {
		_valueMap.clear();		
	} // end method clearKeyValue
	
	// --------------------------------------------------------------------------------
	public CommandProtocol getCommand ( String commandName ) {
		// Null for an unknown name, so callers must test the result before use.
		return ( isValidCommand ( commandName ) ) ?
				(CommandProtocol) _commandProtocolMap.get ( commandName ) : null;
	} // end method getCommand

	// --------------------------------------------------------------------------------
	public Map getCommandProtocolMap ( ) {
		return _commandProtocolMap;
	} // end method getCommandProtocolMap

	// --------------------------------------------------------------------------------
	public Map getValueMap ( ) {
		return _valueMap;
	} // end method getValueMap
	
	// --------------------------------------------------------------------------------
	public String getValueMapValue ( String key ) {
		// Null when the key is absent; the cast assumes values were stored as Strings, as
		// addKeyValue does.
		return (String) getValueMap().get ( key );
	} // end method getValueMapValue
		
	// --------------------------------------------------------------------------------
	public boolean isValidCommand ( String commandName ) {
		return ( getCommandProtocolMap().containsKey ( commandName ) );
	} // end method isValidCommand
	
	// --------------------------------------------------------------------------------
	public boolean isValidListItem ( String commandName, ByteArrayWrapper item ) {
		
		// An unknown command answers false without asking any protocol; otherwise the protocol's
		// hasListKey decides.
		CommandProtocol cp = getCommand ( commandName );
		
		if ( cp != null ) {
			return cp.hasListKey ( item );
		} else {
			return false;
		} // end if
	} // end method isValidListItem
	
	// --------------------------------------------------------------------------------
	public boolean isValidListItem ( String commandName, ITGByteBuffer item ) {

		CommandProtocol cp = getCommand ( commandName );
		
		if ( cp != null ) {
			return cp.hasListKey ( item );
		} else {
			return false;
		} // end if
	} // end method isValidListItem
				
	// --------------------------------------------------------------------------------
	public boolean isValidListItem ( String commandName, Object item ) {

		CommandProtocol cp = getCommand ( commandName );
		
		if ( cp != null ) {
			return cp.hasListKey ( item );
		} else {
			return false;
		} // end if
	} // end method isValidListItem
				
} // end class ITG_BuildProtocolBase
