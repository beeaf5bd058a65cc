/*
 * Implements a keypad-system component in which each operation can be replaced by a handler stored
 * under a numeric code string, with built-in behavior used otherwise. Callers go through api and
 * the top-level refresh, reinitialize and debug-level methods. Each of these runs the handler that
 * configuration holds for its code through Executors, and calls the matching Library method when
 * Executors.success() reports false. spicore and spisupport store handlers in that same map under
 * the codes the callers look up. The built-in Library gives each added address a slot in the
 * parallel states and statuses arrays, turns those ints into text through the ButtonState and
 * ButtonStatus property lists, and passes event names and eventHandlers on when values change or
 * are refreshed.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.GenericData;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanString;
import com.evvato.duet.componentsdk.interfaces.BooleanStringStringString;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidStringString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * COMMAND PACKET NAMING CONVENTIONS: 
 * 
 * Structure as follows:
 *     / SET  KEYPAD BUTTON STATE     [ Address ] [ State ]
 *     / SET  KEYPAD BUTTON STATUS    [ Address ] [ State ]
 *     / ADD  KEYPAD ADDRESS          [ Address ]
 *     / GET  KEYPAD BUTTON STATE     [ Address ]        
 *     / GET  KEYPAD BUTTON STATUS    [ Address ]
 *     / UPDATE KEYPAD BUTTON STATE   [ Address ] [ State ]
 *     / UPDATE KEYPAD BUTTON STATUS  [ Address ] [ State ]
 *     / REFRESH  
 *     / REINITIALIZE  
 *     / GETDEBUGLEVEL  
 *     / SETDEBUGLEVEL  
 * 
 * EVENTS:
 * 
 * 	   / KEYPAD SYSTEM BUTTON[State/Status] [ AddressAsText, ButtonState ]
 * 
 */

public final class KeypadSystemComponentInstance extends ComponentInstance {

	/*
	 * ----------------------------------
	 * API Proxy and supporting constants 
	 * ----------------------------------
	 */
	
	public static final class APIProxy {
		/**
		 * Each test compares a packet name with the code string that API and the SPI classes use
		 * as the configuration key for the same operation, for example "1" for setting a button
		 * state.
		 */
		public static final boolean isSETKEYPADBUTTONSTATE(final String packetName) { return "1".equals(packetName);};
		public static final boolean isSETKEYPADBUTTONSTATUS(final String packetName) { return "2".equals(packetName);};		
		public static final boolean isADDKEYPADADDRESS(final String packetName) { return "3".equals(packetName);};
		public static final boolean isGETKEYPADBUTTONSTATE(final String packetName) { return "4".equals(packetName);};
		public static final boolean isGETKEYPADBUTTONSTATUS(final String packetName) { return "5".equals(packetName);};
		public static final boolean isUPDATEKEYPADBUTTONSTATE(final String packetName) { return "6".equals(packetName);};
		public static final boolean isUPDATEKEYPADBUTTONSTATUS(final String packetName) { return "7".equals(packetName);};
		public static final boolean isREFRESH(final String packetName) { return "9".equals(packetName);};
		public static final boolean isREINITIALIZE(final String packetName) { return "10".equals(packetName);};
		public static final boolean isGETDEBUGLEVEL(final String packetName) { return "11".equals(packetName);};
		public static final boolean isSETDEBUGLEVEL(final String packetName) { return "12".equals(packetName);};
	}

	/**
	 * Each method first runs whatever handler configuration holds under its code. When
	 * Executors.success() then reports false, it calls the Library method of the same name with
	 * the same arguments. For methods that return a value, the Library result replaces the
	 * executor's result.
	 */
	public final class API {
		
		public void setKeypadButtonState(final String address, final String state) {
			com.evvato.duet.componentsdk.base.Executors.VoidStringString(configuration,"1",address,state);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				library.setKeypadButtonState(address,state);
		};
		
		public void setKeypadButtonStatus(final String address, final String status) {
			com.evvato.duet.componentsdk.base.Executors.VoidStringString(configuration,"2",address,status);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				library.setKeypadButtonStatus(address,status);
		};
		
		/**
		 * Code "3" keys this single-argument form, while "8" keys the overload that also sets
		 * state and status.
		 */
		public boolean addKeypadAddress(final String address) {
			boolean res = com.evvato.duet.componentsdk.base.Executors.BooleanString(configuration,"3",address);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				res = library.addKeypadAddress(address);
			return res;
		};
		
		public String getKeypadButtonState(final String address) {
			String res = com.evvato.duet.componentsdk.base.Executors.StringString(configuration,"4",address);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				res = library.getKeypadButtonState(address);
			return res;
		};
		
		public String getKeypadButtonStatus(final String address) {
			String res = com.evvato.duet.componentsdk.base.Executors.StringString(configuration,"5",address);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				res = library.getKeypadButtonStatus(address);
			return res;
		};
		
		public void updateKeypadButtonState(final String address, final String state) {
			com.evvato.duet.componentsdk.base.Executors.VoidStringString(configuration,"6",address,state);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				library.updateKeypadButtonState(address,state);
		};
		
		public void updateKeypadButtonStatus(final String address, final String status) {
			com.evvato.duet.componentsdk.base.Executors.VoidStringString(configuration,"7",address,status);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				library.updateKeypadButtonStatus(address,status);
		};
		
		/**
		 * Without a handler under "8", the Library version adds the address and then sets its
		 * state and status through api. Handlers under "3", "6" and "7" therefore still apply to
		 * each step.
		 */
		public boolean addKeypadAddress(final String address,final String state,final String status) {
			boolean res = com.evvato.duet.componentsdk.base.Executors.BooleanStringStringString(configuration,"8",address,state,status);
			if (!com.evvato.duet.componentsdk.base.Executors.success())
				res = library.addKeypadAddress(address,state,status);
			return res;
		};
	}
	
	/**
	 * Inner-class instance, so it works on this component's configuration map and library, as
	 * spicore and spisupport do.
	 */
	public final API api = new API();

	/**
	 * Registers handlers for the set operations, codes "1" and "2". A later registration under the
	 * same code replaces the earlier one, whether the earlier one was a typed interface or an
	 * ApiProxy.
	 */
	public final class SPICore {
		
		public void setKeypadButtonState(VoidStringString mtd) {configuration.put("1",mtd);}
		public void setKeypadButtonStatus(VoidStringString mtd) {configuration.put("2",mtd);}

		public void setKeypadButtonState(ApiProxy mtd) {configuration.put("1",mtd);}	
		public void setKeypadButtonStatus(ApiProxy mtd) {configuration.put("2",mtd);}
	}

	public final SPICore spicore = new SPICore();

	/**
	 * Registers handlers for codes "3" to "12". The typed and ApiProxy overloads of an operation
	 * write the same key, so only the one registered last is used.
	 */
	public final class SPISupport {
		public void addKeypadAddress(BooleanString mtd) {configuration.put("3",mtd);}
		public void getKeypadButtonState(StringString mtd) {configuration.put("4",mtd);}
		public void getKeypadButtonStatus(StringString mtd) {configuration.put("5",mtd);}
		public void updateKeypadButtonState(VoidStringString mtd) {configuration.put("6",mtd);}
		public void updateKeypadButtonStatus(VoidStringString mtd) {configuration.put("7",mtd);}
		
		public void addKeypadAddress(BooleanStringStringString mtd) {configuration.put("8",mtd);}
		
		public void refresh(VoidVoid mtd) {configuration.put("9",mtd);}
		public void reinitialize(VoidVoid mtd) {configuration.put("10",mtd);}
		public void getDebugLevel(IntVoid mtd) {configuration.put("11",mtd);};
		public void setDebugLevel(VoidInt mtd) {configuration.put("12",mtd);}

		public void addKeypadAddress(ApiProxy mtd) {configuration.put("3",mtd);};
		public void getKeypadButtonState(ApiProxy mtd) {configuration.put("4",mtd);};
		public void getKeypadButtonStatus(ApiProxy mtd) {configuration.put("5",mtd);};
		public void updateKeypadButtonState(ApiProxy mtd) {configuration.put("6",mtd);};
		public void updateKeypadButtonStatus(ApiProxy mtd) {configuration.put("7",mtd);};
		
		/**
		 * A distinct name is needed because an ApiProxy overload of addKeypadAddress already
		 * exists for code "3"; this one fills code "8".
		 */
		public void addKeypadAddressStateStatus(ApiProxy mtd) {configuration.put("8",mtd);};
		
		public void refresh(ApiProxy mtd) {configuration.put("9",mtd);};
		public void reinitialize(ApiProxy mtd) {configuration.put("10",mtd);};
		public void getDebugLevel(ApiProxy mtd) {configuration.put("11",mtd);};
		public void setDebugLevel(ApiProxy mtd) {configuration.put("12",mtd);};
	}

	public final SPISupport spisupport = new SPISupport();
	
	/*
	 * -------------------
	 * Library definition 
	 * -------------------
	 */
	
	public final Library library = new Library();
	
	/**
	 * Default behavior, used when no handler answers. It reads and writes the outer addrMap,
	 * states, statuses, capacity and debuglevel.
	 */
	public final class Library {
		public void setKeypadButtonState(final String address, final String state){	
			// There is no built-in set behavior. The call only writes a "not found" debug entry,
			// and only when the debug extension answers Boolean.TRUE to Logs.Log.CANLOG.
			if(Boolean.TRUE == invoke("debug",Logs.Log.CANLOG))
				invoke("debug",new Object[]{"not found: ","set","KeypadButton","State","(",address,",",state,",",")"});	
		};
		
		public void setKeypadButtonStatus(final String address, final String status){	
			if(Boolean.TRUE == invoke("debug",Logs.Log.CANLOG))
				invoke("debug",new Object[]{"not found: ","set","KeypadButton","Status","(",address,",",status,",",")"});	
		};
		
		public boolean addKeypadAddress(final String address) {
			try{
				// A duplicate address keeps its slot and values and still reports success.
				if(addrMap.containsKey(address))
					return true;
				// Indices come from the map size, so they run densely from 0 to n-1. Entries leave
				// only when reinitialize clears the whole map.
				int ndx = addrMap.size();
				// grow both arrays together when full
				if (ndx >= capacity){					
					// Capacity doubles. Starting from 1, the second address (ndx 1) grows it to 2,
					// the third (ndx 2) to 4 and the fifth (ndx 4) to 8; only the first ndx
					// entries are copied.
					capacity *= 2;
					int[] tmp = new int[capacity];	
					System.arraycopy(states, 0, tmp, 0, ndx);
					states = tmp;
					tmp = new int[capacity];
					System.arraycopy(statuses, 0, tmp, 0, ndx);
					statuses = tmp;
					tmp = null;
				}
				addrMap.put(address, new Integer(ndx));
				// -1 marks a slot that has no state or status set yet.
				states[ndx] = -1;
				statuses[ndx] = -1;
				return true;
			}
			catch(Exception e) {
				// Any exception is reported as false instead of being propagated.
				return false;
			}
		};
		
		public String getKeypadButtonState(final String address) {
			Integer ndx = (Integer)addrMap.get(address);
			// An unregistered address gives an empty string. A registered one has its stored int
			// converted through the ButtonState property list.
			if(ndx != null)
				return GenericData.getPropertyMapSelected(states[ndx.intValue()],getPropertyList("ButtonState"));
			else
				return "";
		};
		
		public String getKeypadButtonStatus(final String address) {
			Integer ndx = (Integer)addrMap.get(address);
			if(ndx != null)
				return GenericData.getPropertyMapSelected(statuses[ndx.intValue()],getPropertyList("ButtonStatus"));
			else
				return "";
		};
		
		public void updateKeypadButtonState(final String address, final String buttonstate) {
			Integer ndx = (Integer)addrMap.get(address);
			// Unknown addresses are ignored, so an address must be added first. GenericData
			// receives the current int, the new text, the property list, the event name,
			// eventHandlers and the address, and its returned int becomes the stored state.
			if(ndx != null)  
				states[ndx.intValue()] = GenericData.managePropertyMapChange(states[ndx.intValue()],buttonstate,getPropertyList("ButtonState"),"KeypadSystem.KeypadSystemButtonStateEvent",eventHandlers,address);
		};
		
		public void updateKeypadButtonStatus(final String address, final String buttonstatus) {
			Integer ndx = (Integer)addrMap.get(address);
			// Works like the state update, but against statuses, the ButtonStatus list and the
			// status event.
			if(ndx != null)  
				statuses[ndx.intValue()] = GenericData.managePropertyMapChange(statuses[ndx.intValue()],buttonstatus,getPropertyList("ButtonStatus"),"KeypadSystem.KeypadSystemButtonStatusEvent",eventHandlers,address);
		};
		
		public boolean addKeypadAddress(final String address,final String state,final String status) {
			try{
				// Calls go through api instead of the Library methods, so registered handlers are
				// used for each step. An exception at any step returns false and leaves the
				// earlier steps applied.
				api.addKeypadAddress(address);
				api.updateKeypadButtonState(address,state);
				api.updateKeypadButtonStatus(address,status);
				return true;
			}
			catch(Exception e) {
				return false;	
			}
		}
		
		/**
		 * Sends the stored state and status of every address as events. Each event carries the
		 * address and the property key for the stored int, with the address's slot index passed as
		 * the index.
		 */
		public void refresh() {
			PropertiesLinkedMap buttonstates = getPropertyList("ButtonState");
			PropertiesLinkedMap buttonstatus = getPropertyList("ButtonStatus");
			// One array serves every event, and params[1] is rewritten before each call, so a
			// handler that keeps the array will see it change.
			String[] params = new String[2];
			for(Iterator i = addrMap.entrySet().iterator();i.hasNext();){
				Map.Entry entry = (Map.Entry)i.next();
				params[0] = (String)entry.getKey();
				final int ndx = ((Integer)entry.getValue()).intValue();
				params[1] = buttonstates.getKey(states[ndx]);
				ComponentEventHandler.handle("KeypadSystem.KeypadSystemButtonStateEvent",ndx,eventHandlers,params);
				params[1] = buttonstatus.getKey(statuses[ndx]);
				ComponentEventHandler.handle("KeypadSystem.KeypadSystemButtonStatusEvent",ndx,eventHandlers,params);
			}
		};
		
		public void reinitialize() {
			// Drops every address and shrinks both arrays back to one slot. unselect is called on
			// both property lists, and the debug level returns to Logs.ERROR.
			addrMap.clear();
			getPropertyList("ButtonState").unselect();
			getPropertyList("ButtonStatus").unselect();
			capacity = 1;
			states = new int[capacity];
			statuses = new int[capacity];
			debuglevel = Logs.ERROR;
		}
		
		public int getDebugLevel() {
			return debuglevel;
		}
		
		public void setDebugLevel(final int newlevel) {
			debuglevel = newlevel;
		}
	}

	/*
	 * -----------------
	 * Auxiliar Methods
	 * -----------------
	 */
		
	public final void refresh() {
		// Runs the handler under code "9" and falls back to Library.refresh only when Executors
		// reports no success; the three methods below follow the same pattern with codes "10" to
		// "12".
		com.evvato.duet.componentsdk.base.Executors.VoidVoid(configuration,"9");
		if (!com.evvato.duet.componentsdk.base.Executors.success())
			library.refresh();
	}
	
	public final void reinitialize() {
		com.evvato.duet.componentsdk.base.Executors.VoidVoid(configuration,"10");
		if (!com.evvato.duet.componentsdk.base.Executors.success())
			library.reinitialize();
	}
	
	public int getDebugLevel() {
		// The log extensions read their level through this method, so a handler under "11" also
		// sets the level used for logging.
		int res = com.evvato.duet.componentsdk.base.Executors.IntVoid(configuration,"11");
		if (!com.evvato.duet.componentsdk.base.Executors.success())
			res = library.getDebugLevel();
		return res;
	}
	
	public void setDebugLevel(final int newlevel) {
		com.evvato.duet.componentsdk.base.Executors.VoidInt(configuration,"12",newlevel);
		if (!com.evvato.duet.componentsdk.base.Executors.success())
			library.setDebugLevel(newlevel);
	}
	
	/*
	 * ------
	 * Fields
	 * ------
	 */
	
	private final IntVoid level = new IntVoid() {
		// Passed to every log extension so each check reads the current level through
		// getDebugLevel, not a value captured at construction.
		public final int invoke(){
			return getDebugLevel();
		}
	};

	/**
	 * Maps the code strings "1" to "12" to handler objects of several interface types, and each
	 * Executors call looks up its code here. The 3 is only the initial capacity.
	 */
	private final Map configuration = new HashMap(3);
	private final int index;	
	/**
	 * Read and written only by Library methods, so it takes effect only when no handler answers
	 * codes "11" and "12".
	 */
	private int debuglevel = Logs.ERROR;
	public static final String shortName = "KeypadSystem";

	/**
	 * Maps each address to its slot index in states and statuses.
	 */
	Map addrMap = new HashMap();
	/**
	 * Length of both arrays. reinitialize resets it to 1 and addKeypadAddress doubles it.
	 */
	private int capacity = 1;
	/**
	 * Parallel arrays indexed by the addrMap values. They stay null until Library.reinitialize
	 * allocates them.
	 */
	int states[];
	int statuses[];

	/*
	 * ------------
	 * Constructor
	 * ------------
	 */
		
	public KeypadSystemComponentInstance(Integer index) {
		
		// All four log extensions share the same level object, so they all follow getDebugLevel.
		extend("debug",new Logs.Debug(level));
		extend("info",new Logs.Info(level));
		extend("warning",new Logs.Warning(level));
		extend("error",new Logs.Error(level));

		this.index = index.intValue();
		
		// Called while configuration is still empty, before any handler can be registered. states
		// and statuses stay null unless this call reaches Library.reinitialize.
		reinitialize();
	}

    public String getType() 
    { 
        return "KeypadSystem"; 
    }

    public int getIndex() 
    { 
        return index; 
    }
	
}
