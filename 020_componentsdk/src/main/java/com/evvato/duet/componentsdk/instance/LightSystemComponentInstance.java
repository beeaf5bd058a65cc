/*
 * Manages a registry of light-system addresses and their on/off state, level, interval and ramp,
 * and lets callers override each operation with pluggable handlers. Each public operation in API
 * first runs whatever handler SPICore or SPISupport stored in the shared configuration map under
 * that operation's string key. If Executors reports no success, the call falls back to the
 * matching Library method. Library keeps the per-address data in parallel int arrays indexed by
 * the slot that addrMap gives each address. Library also raises LightSystem events through
 * ComponentEventHandler when a stored value changes.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.GenericData;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanString;
import com.evvato.duet.componentsdk.interfaces.IntString;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidStringInt;
import com.evvato.duet.componentsdk.interfaces.VoidStringIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidStringString;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LightSystemComponentInstance
    extends ComponentInstance
{
    /**
     * Returned by getType and copied into shortName, so it serves as the type name of every
     * instance.
     */
    private static final String instanceName = "LightSystem";
    /**
     * Maps operation keys ("1" to "18") to registered handlers; API, SPICore, SPISupport and the
     * debug-level, refresh and reinitialize methods all share it.
     */
    private final Map configuration;
    private final int index;

    /**
     * Field initializers (level, library, api, addrMap, capacity) run before this body, so
     * reinitialize can already reset the address arrays here.
     */
    public LightSystemComponentInstance(Integer index) {
        this.configuration = new HashMap(6);
        this.debuglevel = Logs.ERROR;

        // Each log channel reads its threshold through the level callback, so later setDebugLevel
        // calls take effect without re-registering.
        this.extend("debug", new Logs.Debug(level));
        this.extend("info", new Logs.Info(level));
        this.extend("warning", new Logs.Warning(level));
        this.extend("error", new Logs.Error(level));

        this.index = index;
        // Goes through the key "16" lookup, so a registered reinitialize handler replaces the
        // built-in reset even during construction.
        reinitialize();
    }

    public String getType() {
        return instanceName;
    }

    /**
     * Key "18" overrides the setter; without a successful handler the value is stored in
     * debuglevel through Library.
     */
    public void setDebugLevel(int i) {
        Executors.VoidInt(configuration,"18",i);
        if(!Executors.success()){ library.setDebugLevel(i); }
    }

    /**
     * Key "17" overrides the getter; otherwise the value comes from debuglevel through Library.
     */
    public int getDebugLevel() {
    	int ret = Executors.IntVoid(configuration,"17");
    	if(!Executors.success()){ ret = library.getDebugLevel(); }
    	return ret;
    }

    /**
     * Backing value for the Library debug-level getter and setter; Library.reinitialize resets it
     * to Logs.ERROR.
     */
    private int debuglevel;
    /**
     * Passed to the log channels so they ask getDebugLevel, and with it any key "17" handler, on
     * each use instead of keeping a fixed level.
     */
    private final IntVoid level =
    		new IntVoid() {
    			@Override
    			public int invoke() {
    				return LightSystemComponentInstance.this.getDebugLevel();
    			}
    		};
    
    public int getIndex() {
        return index;
    }

    // Library
    public final class Library {
        public Library() {
        }
        /**
         * The four set methods here only log a "not found" debug message, and only when the debug
         * channel answers Boolean.TRUE to CANLOG; they change no stored state.
         */
        public void setLight(String address, String onOrOff) {
        	if(Boolean.TRUE == (LightSystemComponentInstance.this.invoke("debug", Logs.Log.CANLOG)))
        		LightSystemComponentInstance.this.invoke("debug",new Object[]{"not found: ","set","Light","(",address,", ",onOrOff,")"});
        }
        public void setLightLevel(String address, int lightLevel) {
        	if(Boolean.TRUE == (LightSystemComponentInstance.this.invoke("debug", Logs.Log.CANLOG)))
        		LightSystemComponentInstance.this.invoke("debug",new Object[]{"not found: ","set","Light","Level","(",address,", ",Integer.toString(lightLevel),")"});
        }
        public void setLightLevel(String address, int lightLevel, int intervalTime) {
        	if(Boolean.TRUE == (LightSystemComponentInstance.this.invoke("debug", Logs.Log.CANLOG)))
        		LightSystemComponentInstance.this.invoke("debug",new Object[]{"not found: ","set","Light","Level","(",address,", ",Integer.toString(lightLevel),", ",Integer.toString(intervalTime),")"});
        }
        public void setLightLevelRamp(String address, String levelRampState) {
        	if(Boolean.TRUE == (LightSystemComponentInstance.this.invoke("debug", Logs.Log.CANLOG)))
        		LightSystemComponentInstance.this.invoke("debug",new Object[]{"not found: ","set","Light","Level","Ramp","(",address,", ",levelRampState,")"});
        }
        /**
         * Assigns the next free slot to a new address, growing the parallel arrays when full;
         * returns false if any exception is thrown along the way.
         */
        public boolean addLightSystemAddress(String address) {
        	try {
        		// A duplicate address keeps its slot and values and still counts as success.
        		if(addrMap.containsKey(address)) { return true; }

        		// Slots are handed out in insertion order, so the new slot equals the current
        		// number of addresses.
        		int ndx = addrMap.size();

        		// Capacity doubles when full: starting from 1, adding the second address (ndx 1)
        		// grows the arrays to 2, and the third (ndx 2) grows them to 4. All four arrays
        		// are copied so they stay the same length.
        		if(ndx >= capacity) {
        			capacity = capacity * 2;
        			int[] t = new int[capacity];
        			System.arraycopy(levels, 0, t, 0, ndx);
        			levels = t;
        			t = new int[capacity];
        			System.arraycopy(intervals, 0, t, 0, ndx);
        			intervals = t;
        			t = new int[capacity];
        			System.arraycopy(ramps, 0, t, 0, ndx);
        			ramps = t;
        			t = new int[capacity];
        			System.arraycopy(states, 0, t, 0, ndx);
        			states = t;
        			t = null;
        		}
        		// The slot is recorded before the arrays are filled, and the arrays are always
        		// large enough here because of the growth step above.
        		addrMap.put(address, new Integer(ndx));
        		levels[ndx] = 0;
        		intervals[ndx] = 0;
        		// New addresses start at level 0 and interval 0, with the ramp and state set to
        		// the indexes of the "STOP" and "OFF" keys in their property lists.
        		ramps[ndx] = getPropertyList("LevelRamp").getKeyIndex("STOP");
        		states[ndx] = getPropertyList("LightState").getKeyIndex("OFF");

        		return true;
        	} catch (Exception e) {
        		return false;
        	}
        }
        /**
         * Unknown addresses and an empty LightState list make this a no-op.
         */
        public void cycleLight(String address) {
        	Integer ndx = (Integer) addrMap.get(address);
        	if (ndx == null) return;

        	PropertiesLinkedMap plm = getPropertyList("LightState");
        	if ( plm.listSize() == 0 ) return;
        	// This moves to the next LightState key after this address's stored state, wrapping to
        	// the first. With 2 keys and stored index 1, (1
        	// + 1) % 2 gives key 0. The request goes through api, so a registered handler gets the
        	// first chance to act on it.
        	api.setLight(address, plm.getKey((states[ndx] + 1) % plm.listSize()));
        }
        /**
         * Integer.MIN_VALUE marks an unregistered address, because every int value is a possible
         * stored level.
         */
        public int getLightLevel(String address) {
        	Integer ndx = (Integer) addrMap.get(address);
        	if (ndx != null) {
        		return levels[ndx];
        	} else { return Integer.MIN_VALUE; }
        }
        /**
         * Unregistered addresses report false rather than failing.
         */
        public boolean isLightOn(String address) {
        	Integer ndx = (Integer) addrMap.get(address);
        	if (ndx != null) {
        		// Turns the stored index back into its key and compares it with "ON", so the
        		// result depends on the LightState list's key order.
        		return getPropertyList("LightState").getKey( states[ndx]).equals("ON");
        	} else { return false; }
        }
        /**
         * Sets the state to "OFF" through managePropertyMapChange, which receives the event name
         * and handlers so the state change can be reported; its returned index is stored.
         */
        public void setLightOff(String address) {
        	Integer ndx = (Integer) addrMap.get(address);
        	if (ndx != null) {
        		states[ndx] = GenericData.managePropertyMapChange(
        			states[ndx],
        			"OFF",
        			getPropertyList("LightState"),
        			"LightSystem.LightStateEvent",
        			eventHandlers,
        			address);
        	}
        }
        /**
         * Same path as setLightOff with the "ON" key.
         */
        public void setLightOn(String address) {
        	Integer ndx = (Integer) addrMap.get(address);
        	if (ndx != null) {
        		states[ndx] = GenericData.managePropertyMapChange(
        			states[ndx],
        			"ON",
        			getPropertyList("LightState"),
        			"LightSystem.LightStateEvent",
        			eventHandlers,
        			address);
        	}
        }
        /**
         * An event is raised only when the level actually changes, so repeating the same level is
         * silent.
         */
        public void updateLightLevel(String address, int newLevel) {
        	Integer ndx = (Integer) addrMap.get(address);
        	if (ndx != null) {
        		int slot = ndx;
        		if (levels[slot] != newLevel) {
        			levels[slot] = newLevel;
        			ComponentEventHandler.handle("LightSystem.LightLevelEvent", index, eventHandlers, address, newLevel);
        		}
        	}
        }
        /**
         * Like the two-argument form, but it also records the interval and raises the event with
         * both values.
         */
        public void updateLightLevel(String address, int newLevel, int intervalTime) {
        	Integer ndx = (Integer) addrMap.get(address);
        	if (ndx != null) {
        		int slot = ndx;
        		if (levels[slot] != newLevel) {
        			levels[slot] = newLevel;
        			// Negative intervals are stored as 0, while the event array carries
        			// intervalTime as passed, e.g. level 50 with interval -3 stores 0 but sends
        			// {50, -3}.
        			intervals[slot] = intervalTime >= 0 ? intervalTime : 0;
        			ComponentEventHandler.handle(
        					"LightSystem.LightLevelEvent",
        					index,
        					eventHandlers,
        					address,
        					new int[]{newLevel, intervalTime});
        		}
        	}
        }
        /**
         * Converts the ramp key to its LevelRamp index through managePropertyMapChange and stores
         * the result, as the state setters do.
         */
        public void updateLightLevelRamp(String address, String newLevelRamp) {
        	Integer ndx = (Integer) addrMap.get(address);
        	if (ndx != null) {
        		ramps[ndx] = GenericData.managePropertyMapChange(
        				ramps[ndx],
        				newLevelRamp,
        				getPropertyList("LevelRamp"),
        				"LightSystem.LightLevelRampEvent",
        				eventHandlers,
        				address);
        	}
        }
        /**
         * Generic form of setLightOn and setLightOff that takes any LightState key from the
         * caller.
         */
        public void updateLightState(String address, String newOnOrOff) {
        	Integer ndx = (Integer) addrMap.get(address);
        	if (ndx != null) {
        		states[ndx] = GenericData.managePropertyMapChange(
        				states[ndx],
        				newOnOrOff,
        				getPropertyList("LightState"),
        				"LightSystem.LightStateEvent",
        				eventHandlers,
        				address);
        	}
        }
        /**
         * Re-sends the current ramp, state and level of every registered address, whether or not
         * they changed, so handlers can resynchronize.
         */
        public void refresh() {
        	PropertiesLinkedMap rampMap = getPropertyList("LevelRamp");
        	PropertiesLinkedMap stateMap = getPropertyList("LightState");
        	Iterator it = addrMap.entrySet().iterator();
        	// One two-element array, address then value, is refilled for each event rather than
        	// allocated per address.
        	String[] addrRamp = new String[2];
        	while (it.hasNext()) {
        		Map.Entry pair = (Map.Entry)it.next();
        		addrRamp[0] = (String)pair.getKey();
        		int ndx = (Integer)pair.getValue();
        		addrRamp[1] = rampMap.getKey(ramps[ndx]);
        		// Ramp and state events carry the key names, while the level event that follows
        		// carries the raw int level.
        		ComponentEventHandler.handle("LightSystem.LightLevelRampEvent", index, eventHandlers, addrRamp);
        		addrRamp[1] = stateMap.getKey(states[ndx]);
        		ComponentEventHandler.handle("LightSystem.LightStateEvent", index, eventHandlers, addrRamp);
        		ComponentEventHandler.handle("LightSystem.LightLevelEvent", index, eventHandlers, addrRamp[0],levels[ndx]);
        	}
        }
        /**
         * Drops every address and shrinks the arrays back to capacity 1, which is the same state
         * the constructor leaves them in.
         */
        public void reinitialize() {
        	addrMap.clear();
        	// Capacity must be reset together with the arrays, because addLightSystemAddress
        	// compares the address count to it before indexing.
        	capacity = 1;
        	levels = new int[capacity];
        	intervals = new int[capacity];
        	ramps = new int[capacity];
        	states = new int[capacity];

            // Reset debug logging level
            debuglevel = Logs.ERROR;
        }
        /**
         * Reached only through the outer class's fallback when no key "17" or "18" handler
         * succeeds.
         */
        public int getDebugLevel() {
            return debuglevel;
        }
        public void setDebugLevel(int i) {
            debuglevel = i;
        }
    };

    public final Library library = new Library();

    // API
    public final class API {
        /**
         * Each method below runs the handler stored under its key with the same arguments, and
         * calls Library only when Executors reports no success.
         */
        public API() {
        }
        public void setLight(String address, String onOrOff) {
        	Executors.VoidStringString(configuration,"1", address, onOrOff);
        	if(!Executors.success())
            		library.setLight(address, onOrOff);
        }
        public void setLightLevel(String address, int lightLevel) {
        	Executors.VoidStringInt(configuration,"2", address, lightLevel);
        	if(!Executors.success())
            		library.setLightLevel(address, lightLevel);
        }
        public void setLightLevel(String address, int lightLevel, int intervalTime) {
        	Executors.VoidStringIntInt(configuration,"3", address, lightLevel, intervalTime);
        	if(!Executors.success())
            		library.setLightLevel(address, lightLevel, intervalTime);
        }
        public void setLightLevelRamp(String address, String levelRampState) {
        	Executors.VoidStringString(configuration,"4", address, levelRampState);
        	if(!Executors.success())
            		library.setLightLevelRamp(address, levelRampState);
        }
        /**
         * The handler's result is kept only on success; otherwise Library's answer replaces it.
         */
        public boolean addLightSystemAddress(String address) {
        	boolean ret = Executors.BooleanString(configuration,"5", address);
        	if(!Executors.success())
        		ret = library.addLightSystemAddress(address);
        	return ret;
        }
        public void cycleLight(String address) {
        	Executors.VoidString(configuration,"6", address);
        	if(!Executors.success())
            		library.cycleLight(address);
        }
        /**
         * With no successful key "7" handler, an unregistered address yields Integer.MIN_VALUE
         * from Library.
         */
        public int getLightLevel(String address) {
        	int ret = Executors.IntString(configuration,"7", address);
        	if(!Executors.success())
        		ret = library.getLightLevel(address);
        	return ret;
        }
        public boolean isLightOn(String address) {
        	boolean ret = Executors.BooleanString(configuration,"8", address);
        	if(!Executors.success())
        		ret = library.isLightOn(address);
        	return ret;
        }
        public void setLightOff(String address) {
        	Executors.VoidString(configuration,"9", address);
        	if(!Executors.success())
            		library.setLightOff(address);
        }
        public void setLightOn(String address) {
        	Executors.VoidString(configuration,"10", address);
        	if(!Executors.success())
            		library.setLightOn(address);
        }
        public void updateLightLevel(String address, int newLevel) {
        	Executors.VoidStringInt(configuration,"11", address, newLevel);
        	if(!Executors.success())
            		library.updateLightLevel(address, newLevel);
        }
        public void updateLightLevel(String address, int newLevel, int intervalTime) {
        	Executors.VoidStringIntInt(configuration,"12", address, newLevel, intervalTime);
        	if(!Executors.success())
            		library.updateLightLevel(address, newLevel, intervalTime);
        }
        public void updateLightLevelRamp(String address, String newLevelRamp) {
        	Executors.VoidStringString(configuration,"13", address, newLevelRamp);
        	if(!Executors.success())
            		library.updateLightLevelRamp(address, newLevelRamp);
        }
        public void updateLightState(String address, String newOnOrOff) {
        	Executors.VoidStringString(configuration,"14", address, newOnOrOff);
        	if(!Executors.success())
            		library.updateLightState(address, newOnOrOff);
        }
    };

    public final API api = new API();

    // SPI Core
    public final class SPICore {
        /**
         * Registers handlers for keys "1" to "4". Each key has a typed overload and an ApiProxy
         * overload that write the same map entry, so the later registration replaces the earlier
         * one.
         */
        public SPICore() {
        }
        public void setLight(VoidStringString m) {
        	configuration.put("1", m);
        }
        public void setLightLevel(VoidStringInt m) {
        	configuration.put("2", m);
        }
        public void setLightLevel(VoidStringIntInt m) {
        	configuration.put("3", m);
        }
        public void setLightLevelRamp(VoidStringString m) {
        	configuration.put("4", m);
        }
        public void setLight(ApiProxy m) {
        	configuration.put("1", m);
        }
        public void setLightLevel(ApiProxy m) {
        	configuration.put("2", m);
        }
        /**
         * Stores under key "3", the entry that the three-argument API.setLightLevel looks up.
         */
        public void setLightLevelInterval(ApiProxy m) {
        	configuration.put("3", m);
        }
        public void setLightLevelRamp(ApiProxy m) {
        	configuration.put("4", m);
        }
    };

    public final SPICore spicore = new SPICore();

    // SPI Support
    public final class SPISupport {
        /**
         * Registers handlers for keys "5" to "14", again with typed and ApiProxy overloads that
         * share each key.
         */
        public SPISupport() {
        }
        public void addLightSystemAddress(BooleanString m) {
           	configuration.put("5", m);
        }
        public void cycleLight(VoidString m) {
        	configuration.put("6", m);
        }
        public void getLightLevel(IntString m) {
        	configuration.put("7", m);
        }
        public void isLightOn(BooleanString m) {
        	configuration.put("8", m);
        }
        public void setLightOff(VoidString m) {
        	configuration.put("9", m);
        }
        public void setLightOn(VoidString m) {
        	configuration.put("10", m);
        }
        public void updateLightLevel(VoidStringInt m) {
        	configuration.put("11", m);
        }
        public void updateLightLevel(VoidStringIntInt m) {
        	configuration.put("12", m);
        }
        public void updateLightLevelRamp(VoidStringString m) {
        	configuration.put("13", m);
        }
        public void updateLightState(VoidStringString m) {
        	configuration.put("14", m);
        }
        public void addLightSystemAddress(ApiProxy m) {
           	configuration.put("5", m);
        }
        public void cycleLight(ApiProxy m) {
        	configuration.put("6", m);
        }
        public void getLightLevel(ApiProxy m) {
        	configuration.put("7", m);
        }
        public void isLightOn(ApiProxy m) {
        	configuration.put("8", m);
        }
        public void setLightOff(ApiProxy m) {
        	configuration.put("9", m);
        }
        public void setLightOn(ApiProxy m) {
        	configuration.put("10", m);
        }
        public void updateLightLevel(ApiProxy m) {
        	configuration.put("11", m);
        }
        /**
         * Stores under key "12", the entry that the three-argument API.updateLightLevel looks up.
         */
        public void updateLightLevelInterval(ApiProxy m) {
        	configuration.put("12", m);
        }
        public void updateLightLevelRamp(ApiProxy m) {
        	configuration.put("13", m);
        }
        public void updateLightState(ApiProxy m) {
        	configuration.put("14", m);
        }
    };

    public final SPISupport spisupport = new SPISupport();

	/**
	 * Key "15" handler replaces the built-in event resend when it succeeds.
	 */
	public final void refresh() {
        Executors.VoidVoid(configuration,"15");
        if(!Executors.success()) { library.refresh(); } 
	};

	/**
	 * Key "16" handler replaces the built-in reset when it succeeds; the constructor also calls
	 * this method.
	 */
	public final void reinitialize() {
        Executors.VoidVoid(configuration,"16");
        if(!Executors.success()) { library.reinitialize(); } 
	};

    /**
     * Static string tests, each comparing its argument with one fixed key string.
     */
    public static final class APIProxy {

        public static final boolean isSETLIGHT(String i){ return "1".equals(i);}
        public static final boolean isSETLIGHTLEVEL(String i){ return "2".equals(i);}
        public static final boolean isSETLIGHTLEVELINTERVAL(String i){ return "3".equals(i);}
        public static final boolean isADDLIGHTSYSTEMADDRESS(String i){ return "4".equals(i);}
        public static final boolean isCYCLELIGHT(String i){ return "5".equals(i);}
        public static final boolean isGETLIGHTLEVEL(String i){ return "6".equals(i);}
        public static final boolean isISLIGHTON(String i){ return "7".equals(i);}
        public static final boolean isSETLIGHTOFF(String i){ return "8".equals(i);}
        public static final boolean isSETLIGHTON(String i){ return "9".equals(i);}
        public static final boolean isUPDATELIGHTLEVEL(String i){ return "10".equals(i);}
        public static final boolean isUPDATELIGHTLEVELINTERVAL(String i){ return "11".equals(i);}
        public static final boolean isUPDATELIGHTLEVELRAMP(String i){ return "12".equals(i);}
        public static final boolean isUPDATELIGHTSTATE(String i){ return "13".equals(i);}

   }

   /**
    * Public alias of the instance type name returned by getType.
    */
   public static final String shortName = instanceName;

   /* Declared Data */
    int[] levels;
    /**
     * The levels, intervals, ramps and states arrays are parallel: slot n in each belongs to the
     * address that addrMap maps to n, and ramps and states hold indexes into the LevelRamp and
     * LightState property lists.
     */
    int[] intervals;
    int[] ramps;
    int[] states;
    /**
     * Maps each registered address to its slot as an Integer; its size is also the next free slot.
     */
    Map addrMap = new HashMap();
    /**
     * Current length of all four arrays, kept equal to them by addLightSystemAddress and
     * reinitialize.
     */
    private int capacity = 1;

}
