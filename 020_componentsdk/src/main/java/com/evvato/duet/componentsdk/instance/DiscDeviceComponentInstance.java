/*
 * Models a disc player component whose operations can each be served by a handler registered under
 * a numeric string code or, failing that, by a local default. Handlers are stored in the shared
 * configuration map through the SPICore and SPISupport registrars. Each API method passes that map
 * and its code to an Executors call, and runs the matching Library method when Executors.success()
 * reports false afterwards. Library keeps a cache of disc, title, capacity, counter and
 * property-key state, and its update methods store a value and send a DiscDevice event only when
 * it differs from the cached one. Repeat and random states live in named property lists whose key
 * observers send their events, and APIProxy lets code test which operation a code string names.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.DiscInfo;
import com.evvato.duet.componentsdk.datatype.MediaTime;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.datatype.TitleInfo;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.DiscInfoVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.MediaTimeVoid;
import com.evvato.duet.componentsdk.interfaces.StringArrayVoid;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.TitleInfoVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidDiscInfo;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidMediaTime;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidStringArray;
import com.evvato.duet.componentsdk.interfaces.VoidTitleInfo;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class DiscDeviceComponentInstance extends ComponentInstance {
	
	/**
	 * Returned by getType as this component's type name.
	 */
	public static final String shortName = "DiscDevice";

        /**
         * Local fallback implementation: API methods call it whenever the executor path does not
         * succeed, and the constructor reaches it through reinitialize.
         */
        public final Library library = new Library();
	/**
	 * Getters read the cached fields, update methods change the cache and fire events on change,
	 * cycle and disc-step methods compute a new value and send it back through api, and command
	 * methods with no local meaning only write a debug message.
	 */
	public final class Library {
                /**
                 * There is no local tray control, so this only writes a debug message, and only
                 * when the debug extension reports that logging is enabled.
                 */
                public void cycleDiscTray() {
                        if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                                invoke("debug", new Object[]{"not found: ", "cycle", "Disc", "Tray", "(", ")"});
                        }
                }

                /**
                 * Moves the random state to the next key in the RandomState list, wrapping to the
                 * first, and starts at key 0 when nothing is selected. For three keys with index 2
                 * selected, (2 + 1) % 3 gives 0. An empty list returns early, which also keeps the
                 * modulo from dividing by zero. The new key goes through api.setRandomState so a
                 * registered handler can apply it.
                 */
                public void cycleRandom() {
                        final PropertiesLinkedMap m = getPropertyList("RandomState");
                        if (m.listSize() == 0) {
                                return;
                        }
                        api.setRandomState(m.isSelected() ? m.getKey((m.getSelectedIndex() + 1) % m.listSize()) : m.getKey(0));
                }

                /**
                 * Same stepping as cycleRandom over the RepeatState list: with two keys, index 0
                 * moves to index 1 and index 1 wraps to 0.
                 */
                public void cycleRepeat() {
                        final PropertiesLinkedMap m = getPropertyList("RepeatState");
                        if (m.listSize() == 0) {
                                return;
                        }
                        api.setRepeatState(m.isSelected() ? m.getKey((m.getSelectedIndex() + 1) % m.listSize()) : m.getKey(0));
                }

                /**
                 * Returns the locally stored level, set by setDebugLevel and reset to Logs.ERROR
                 * by reinitialize.
                 */
                public int getDebugLevel() {
                        return debuglevel;
                }

                /**
                 * INVALID is a shared marker compared by identity and returned as is. Any other
                 * value is returned as a clone so a caller changing it does not change the cache,
                 * and if cloning fails the cached object itself is returned.
                 */
                public DiscInfo getDiscInfo() {
                       if (discInfo == DiscInfo.INVALID) {
                                return DiscInfo.INVALID;
                        }
                        try {
                                return (DiscInfo) discInfo.clone();
                        } catch (CloneNotSupportedException error) {
                                return discInfo;
                        }
                }

                /**
                 * The stored array is returned as is and is shared with the cache, so writing into
                 * it also changes what later updateDiscProperties comparisons see.
                 */
                public String[] getDiscPropertyKeys() {
                        return discPropertyKeys;
                }

                /**
                 * Same marker and clone handling as getDiscInfo, for the cached title details.
                 */
                public TitleInfo getTitleInfo() {
                       if (titleInfo == TitleInfo.INVALID) {
                                return TitleInfo.INVALID;
                        }
                        try {
                                return (TitleInfo) titleInfo.clone();
                        } catch (CloneNotSupportedException error) {
                                return titleInfo;
                        }
                }

                /**
                 * Same marker and clone handling as getDiscInfo, for the cached title counter.
                 */
                public MediaTime getTitleCounter() {
                   if (titleCounter == MediaTime.INVALID) {
                                return MediaTime.INVALID;
                        }
                        try {
                                return (MediaTime) titleCounter.clone();
                        } catch (CloneNotSupportedException error) {
                                return titleCounter;
                        }
                }

                /**
                 * Returns the stored array itself, as getDiscPropertyKeys does.
                 */
                public String[] getTitlePropertyKeys() {
                  return titlePropertyKeys;
                }

                /**
                 * The random state has no field of its own; it is whatever key is selected in the
                 * RandomState property list.
                 */
                public String getRandomState() {
                  return getPropertyList("RandomState").getSelectedKey();
                }

                /**
                 * Integer.MIN_VALUE here means no capacity has been reported since reinitialize.
                 */
                public int getDiscCapacity() {
                                  return discCapacity;
                }

                /**
                 * Read from the RepeatState list's selected key, as getRandomState does.
                 */
                public String getRepeatState() {
                  return getPropertyList("RepeatState").getSelectedKey();
                }

                /**
                 * Returns the flag stored by updateTitleCounterNotification, false after
                 * reinitialize.
                 */
                public boolean isTitleCounterNotificationOn() {
                                  return titlecounterNotification;
                }

                /**
                 * Steps to the next slot through api, so registered handlers are asked for the
                 * capacity, the current slot and the final setDisc. Only a changer with more than
                 * one slot is stepped. The slot is incremented and kept if it lies in 1..capacity,
                 * otherwise it wraps to 1: with capacity 5, slot 3 becomes 4, and slot 5 becomes
                 * 6, out of range, so 1. Slot Integer.MAX_VALUE overflows to Integer.MIN_VALUE on
                 * increment, fails the > 0 test and also gives 1.
                 */
                public void nextDisc() {
                        final int capacity = api.getDiscCapacity();

                        if (capacity > 1) {
                                int current = api.getDiscInfo().getDiscSlotNumber();
                                current = (++current > 0 && current <= capacity) ? current : 1;

                                api.setDisc(current);
                        }
                }

                /**
                 * Steps back one slot through api, again only when capacity exceeds 1. With
                 * capacity 5, slot 3 gives 2, and slot 1 gives 0, which is not positive, so it
                 * wraps to 5. A slot above capacity also goes to capacity.
                 */
                public void previousDisc() {
                        final int capacity = api.getDiscCapacity();

                       if (capacity > 1) {
                                int current = api.getDiscInfo().getDiscSlotNumber();
                                // Integer.MIN_VALUE is tested first because decrementing it wraps
                                // to Integer.MAX_VALUE, which would pass the > 0 test and be sent
                                // as the disc number.
                                current = ((current == Integer.MIN_VALUE) || (current > capacity)) ? capacity : ((--current > 0) ? current : capacity);

                                api.setDisc(current);
                        }
                }

                /**
                 * Re-sends the six disc and title events with current values taken through api,
                 * whether or not they changed. Repeat and random state events are not sent here;
                 * they come from the property list observers.
                 */
                public void refresh() {
                        ComponentEventHandler.handle("DiscDevice.TitleCounterNotificationEvent", index, eventHandlers, api.getTitleCounter());
                        ComponentEventHandler.handle("DiscDevice.DiscInfoEvent", index, eventHandlers, api.getDiscInfo());
                        ComponentEventHandler.handle("DiscDevice.DiscPropertiesEvent", index, eventHandlers, api.getDiscPropertyKeys());
                        ComponentEventHandler.handle("DiscDevice.DiscCapacityEvent", index, eventHandlers, api.getDiscCapacity());
                        ComponentEventHandler.handle("DiscDevice.TitlePropertiesEvent", index, eventHandlers, api.getTitlePropertyKeys());
                        ComponentEventHandler.handle("DiscDevice.TitleInfoEvent", index, eventHandlers, api.getTitleInfo());
                }

                /**
                 * Resets the cache to its empty markers by direct assignment, so no disc or title
                 * events are sent; only the selectKey calls may notify the repeat and random
                 * observers. Because the markers become the cached values, a later update with the
                 * same marker, such as updateDiscCapacity(Integer.MIN_VALUE), sends nothing. The
                 * update methods call equals on discInfo, titleInfo and titleCounter, so this must
                 * run before any of them.
                 */
                public void reinitialize() {
                        discPropertyKeys = new String[0];

                        titlePropertyKeys = new String[0];

                        getPropertyList("RepeatState").selectKey("REPEAT_OFF");

                        getPropertyList("RandomState").selectKey("RANDOM_OFF");

                        debuglevel = Logs.ERROR;

                        discCapacity = Integer.MIN_VALUE;

                        discInfo = DiscInfo.INVALID;

                        titleInfo = TitleInfo.INVALID;

                        titlecounterNotification = false ;

                        titleCounter = MediaTime.INVALID;
                }

                /**
                 * Writes a debug message only; a handler registered under code 12 takes its place
                 * on the API path.
                 */
                public void queryDiscProperties() {
                        if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                                invoke("debug", new Object[]{"not found: ", "query", "Disc", "Properties", "(", ")"});
                        }
                }

                /**
                 * keyName is put among the message parts so the log shows which property was asked
                 * for.
                 */
                public void queryDiscProperty(final String keyName) {
                        if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                                invoke("debug", new Object[]{"not found: ", "query", "Disc", "Property", "(", keyName, ")"});
                        }
                }

                public void queryTitleProperties() {
                        if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                                invoke("debug", new Object[]{"not found: ", "query", "Title", "Properties", "(", ")"});
                        }
                }

                public void queryTitleProperty(final String keyName) {
                        if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                                invoke("debug", new Object[]{"not found: ", "query", "Title", "Property", "(", keyName, ")"});
                        }
                }

                /**
                 * Logging only; the disc number is boxed so it fits in the message array. nextDisc
                 * and previousDisc end up here when no handler answers code 7.
                 */
                public void setDisc(final int discNumber) {
                        if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                                invoke("debug", new Object[]{"not found: ", "set", "Disc", "(", new Integer(discNumber), ")"});
                        }
                }

                /**
                 * Stores the level that the level callback given to the log extensions returns
                 * when no handler answers code 38.
                 */
                public void setDebugLevel(final int debugLevel) {
                        debuglevel = debugLevel;
                }

                /**
                 * Logging only, so cycleRandom with no code 6 handler changes neither the device
                 * nor the list selection.
                 */
                public void setRandomState(final String rs) {
                        if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                                invoke("debug", new Object[]{"not found: ", "set", "Random", "State", "(", rs, ")"});
                        }
                }

                /**
                 * Logging only, so cycleRepeat with no code 8 handler leaves the RepeatState
                 * selection unchanged.
                 */
                public void setRepeatState(final String rs) {
                        if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                                invoke("debug", new Object[]{"not found: ", "set", "Repeat", "State", "(", rs, ")"});
                        }
                }

                /**
                 * Logging only; the stored flag changes only through
                 * updateTitleCounterNotification.
                 */
                public void setTitleCounterNotificationOn(final boolean state) {
                        if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                                invoke("debug", new Object[]{"not found: ", "set", "Title", "Counter", "NotificationOn", "(", new Boolean(state), ")"});
                        }
                }

                /**
                 * Stores and announces a new capacity only when it differs; the assignment inside
                 * the call stores the value before it is passed as the event payload.
                 */
                public void updateDiscCapacity(final int value) {
                        if (discCapacity != value) {
                                ComponentEventHandler.handle("DiscDevice.DiscCapacityEvent", index, eventHandlers, discCapacity = value);
                        }
                }

                /**
                 * null becomes the INVALID marker, INVALID stays the same object, and any other
                 * value is cloned so the caller can keep changing its own object. If clone throws,
                 * the assignment never happens and the caller's object itself is cached. The event
                 * fires only when equals reports a difference from the cached value.
                 */
                public void updateDiscInfo(DiscInfo di) {
                        try {
                                di = (di == null) ? DiscInfo.INVALID : (di == DiscInfo.INVALID) ? DiscInfo.INVALID : (DiscInfo) di.clone();
                        } catch (CloneNotSupportedException ignore) { }

                        if (!discInfo.equals(di)) {
                                ComponentEventHandler.handle("DiscDevice.DiscInfoEvent", index, eventHandlers, discInfo = di);
                        }
                }

                /**
                 * Arrays.equals treats two nulls as equal and compares element by element, so a
                 * cached {"A","B"} against a new {"A","B"} sends nothing, while an empty cache
                 * against null does send. The array is stored without copying.
                 */
                public void updateDiscProperties(final String[] props) {
                        if (!java.util.Arrays.equals(discPropertyKeys,props)) {
                                ComponentEventHandler.handle("DiscDevice.DiscPropertiesEvent", index, eventHandlers, discPropertyKeys = props);
                        }
                }

                /**
                 * Only selects the key; any RandomStateEvent comes from the observer attached in
                 * setPropertyList, not from this method.
                 */
                public void updateRandomState(final String value) {
                        getPropertyList("RandomState").selectKey(value);
                }

                /**
                 * Like updateRandomState, for the RepeatState list.
                 */
                public void updateRepeatState(final String value) {
                        getPropertyList("RepeatState").selectKey(value);
                }

                /**
                 * Same null, marker and clone handling as updateDiscInfo, then a
                 * TitleCounterNotificationEvent only on change.
                 */
                public void updateTitleCounter(MediaTime tc) {

                        try {
                                tc = (tc == null) ? MediaTime.INVALID : (tc == MediaTime.INVALID) ? MediaTime.INVALID : (MediaTime) tc.clone();
                        } catch (CloneNotSupportedException ignore) { }

                        if (!titleCounter.equals(tc)) {
                                ComponentEventHandler.handle("DiscDevice.TitleCounterNotificationEvent", index, eventHandlers, titleCounter = tc);
                        }
                }

                /**
                 * Stores the flag without sending an event.
                 */
                public void updateTitleCounterNotification(final boolean state) {
                                  titlecounterNotification = state;
                }

                /**
                 * Same handling as updateDiscInfo for title details, sending TitleInfoEvent on
                 * change.
                 */
                public void updateTitleInfo(TitleInfo ti) {
                        try {
                                ti = (ti == null) ? TitleInfo.INVALID : (ti == TitleInfo.INVALID) ? TitleInfo.INVALID : (TitleInfo) ti.clone();
                        } catch (CloneNotSupportedException ignore) { }

                        if (!titleInfo.equals(ti)) {
                                ComponentEventHandler.handle("DiscDevice.TitleInfoEvent", index, eventHandlers, titleInfo = ti);
                        }
                }

                /**
                 * Same comparison and storage as updateDiscProperties, for title keys.
                 */
                public void updateTitleProperties(final String[] props) {
                        if (!java.util.Arrays.equals(titlePropertyKeys,props)) {
                                ComponentEventHandler.handle("DiscDevice.TitlePropertiesEvent", index, eventHandlers, titlePropertyKeys = props);
                        }
                }


        }

	/**
	 * Entry point for callers; each method tries the executor first and the Library second.
	 */
	public final API api = new API();
	/**
	 * Each method calls the Executors variant matching its signature with the configuration map
	 * and its operation code, then checks Executors.success() and runs the same-named Library
	 * method when it is false. For getters the executor result is replaced by the Library value on
	 * failure. Each code is used by one calling method and matches the codes in SPICore,
	 * SPISupport and APIProxy.
	 */
	public final class API {
	  /**
	   * Code 14; on failure the selected key of the RepeatState list is returned.
	   */
	  public  String getRepeatState() {
                  String data = Executors.StringVoid(configuration, "14");
                  if(!Executors.success()) {
                    data = library.getRepeatState();
                  }
                  return data;
	  }
	  /**
	   * Code 20; the handler receives the caller's object unchanged, while the Library path clones
	   * it.
	   */
	  public  void updateTitleInfo(   TitleInfo ti) {
                  Executors.VoidTitleInfo(configuration, "20",ti);
                  if(!Executors.success()) {
                    library.updateTitleInfo(ti);
                  }
	  }
	  /**
	   * Code 7, also reached by nextDisc and previousDisc for the final disc selection.
	   */
	  public  void setDisc(   int discNumber) {
                  Executors.VoidInt(configuration, "7",discNumber);
                  if(!Executors.success()) {
                    library.setDisc(discNumber);
                  }
	  }
	  public  void updateTitleProperties(   String[] props) {
                  Executors.VoidStringArray(configuration, "32",props);
                  if(!Executors.success()) {
                    library.updateTitleProperties(props);
                  }
	  }
	  public  MediaTime getTitleCounter() {
                  MediaTime data = Executors.MediaTimeVoid(configuration, "31");
                  if(!Executors.success()) {
                    data = library.getTitleCounter();
                  }
                  return data;
	  }
	  public  TitleInfo getTitleInfo() {
                  TitleInfo data = Executors.TitleInfoVoid(configuration, "37");
                  if(!Executors.success()) {
                    data = library.getTitleInfo();
                  }
                  return data;
	  }
	  /**
	   * Code 13; with no handler this only logs.
	   */
	  public  void cycleDiscTray() {
                  Executors.VoidVoid(configuration, "13");
                  if(!Executors.success()) {
                    library.cycleDiscTray();
                  }
	  }
	  public  void updateTitleCounterNotification(   boolean state) {
                  Executors.VoidBoolean(configuration, "25",state);
                  if(!Executors.success()) {
                    library.updateTitleCounterNotification(state);
                  }
	  }
	  public  void queryTitleProperty(   String keyName) {
                  Executors.VoidString(configuration, "9",keyName);
                  if(!Executors.success()) {
                    library.queryTitleProperty(keyName);
                  }
	  }
	  /**
	   * Code 29; a handler here replaces the whole wrap-around computation of
	   * Library.previousDisc.
	   */
	  public  void previousDisc() {
                  Executors.VoidVoid(configuration, "29");
                  if(!Executors.success()) {
                    library.previousDisc();
                  }
	  }
	  public  void updateDiscInfo(   DiscInfo di) {
                  Executors.VoidDiscInfo(configuration, "22",di);
                  if(!Executors.success()) {
                    library.updateDiscInfo(di);
                  }
	  }
	  public  void updateRepeatState(   String rs) {
                  Executors.VoidString(configuration, "24",rs);
                  if(!Executors.success()) {
                    library.updateRepeatState(rs);
                  }
	  }
	  /**
	   * Code 17; the Library fallback calls back into setRepeatState, code 8.
	   */
	  public  void cycleRepeat() {
                  Executors.VoidVoid(configuration, "17");
                  if(!Executors.success()) {
                    library.cycleRepeat();
                  }
	  }
          /**
           * Code 5; the Library fallback only logs.
           */
          public void setTitleCounterNotificationOn(   boolean state) {
                  Executors.VoidBoolean(configuration, "5",state);
                  if(!Executors.success()) {
                    library.setTitleCounterNotificationOn(state);
                  }
	  
            }
	  public  void setRandomState(   String rs) {
                  Executors.VoidString(configuration, "6",rs);
                  if(!Executors.success()) {
                    library.setRandomState(rs);
                  }
	  }
	  public  void setRepeatState(   String rs) {
                  Executors.VoidString(configuration, "8",rs);
                  if(!Executors.success()) {
                    library.setRepeatState(rs);
                  }
	  }
	  public  boolean isTitleCounterNotificationOn() {
                  boolean data = Executors.BooleanVoid(configuration, "19");
                  if(!Executors.success()) {
                    data = library.isTitleCounterNotificationOn();
                  }
                  return data;
	  }
	  /**
	   * Code 36; nextDisc and previousDisc read the current slot here, and refresh reads its event
	   * payload here.
	   */
	  public  DiscInfo getDiscInfo() {
                  DiscInfo data = Executors.DiscInfoVoid(configuration, "36");
                  if(!Executors.success()) {
                    data = library.getDiscInfo();
                  }
                  return data;
	  }
	  public  void queryTitleProperties() {
                  Executors.VoidVoid(configuration, "11");
                  if(!Executors.success()) {
                    library.queryTitleProperties();
                  }
	  }
	  public  void queryDiscProperties() {
                  Executors.VoidVoid(configuration, "12");
                  if(!Executors.success()) {
                    library.queryDiscProperties();
                  }
	  }
	  public  void updateTitleCounter(   MediaTime tc) {
                  Executors.VoidMediaTime(configuration, "21",tc);
                  if(!Executors.success()) {
                    library.updateTitleCounter(tc);
                  }
	  }
	  public  void nextDisc() {
                  Executors.VoidVoid(configuration, "27");
                  if(!Executors.success()) {
                    library.nextDisc();
                  }
	  }
	  /**
	   * Code 15; nextDisc and previousDisc read capacity through here, so a handler answering it
	   * decides whether stepping happens.
	   */
	  public  int getDiscCapacity() {
                  int data = Executors.IntVoid(configuration, "15");
                  if(!Executors.success()) {
                    data = library.getDiscCapacity();
                  }
                  return data;
	  }
          public void updateDiscProperties(   String[] props) {
                  Executors.VoidStringArray(configuration, "33",props);
                  if(!Executors.success()) {
                    library.updateDiscProperties(props);
                  }
	  
            }
	  public  void updateDiscCapacity(   int value) {
                  Executors.VoidInt(configuration, "26",value);
                  if(!Executors.success()) {
                    library.updateDiscCapacity(value);
                  }
	  }
	  public  void queryDiscProperty(   String keyName) {
                  Executors.VoidString(configuration, "10",keyName);
                  if(!Executors.success()) {
                    library.queryDiscProperty(keyName);
                  }
	  }
	  /**
	   * Code 18; the Library fallback steps the RandomState list and sends the result through
	   * setRandomState, code 6.
	   */
	  public  void cycleRandom() {
                  Executors.VoidVoid(configuration, "18");
                  if(!Executors.success()) {
                    library.cycleRandom();
                  }
	  }
	  public  String getRandomState() {
                  String data = Executors.StringVoid(configuration, "16");
                  if(!Executors.success()) {
                    data = library.getRandomState();
                  }
                  return data;
	  }
	  public  String[] getDiscPropertyKeys() {
                  String[] data = Executors.StringArrayVoid(configuration, "34");
                  if(!Executors.success()) {
                    data = library.getDiscPropertyKeys();
                  }
                  return data;
	  }
	  public  String[] getTitlePropertyKeys() {
                  String[] data = Executors.StringArrayVoid(configuration, "35");
                  if(!Executors.success()) {
                    data = library.getTitlePropertyKeys();
                  }
                  return data;
	  }
	  public  void updateRandomState(   String rs) {
                  Executors.VoidString(configuration, "23",rs);
                  if(!Executors.success()) {
                    library.updateRandomState(rs);
                  }
	  }
	  
	}
	
  /**
   * Each predicate compares its code with equals, so a null value gives false. Codes run 5 to 39
   * and match those used in API, SPICore, SPISupport and the outer methods.
   */
  public final static class APIProxy {
  public final static boolean isSETTITLECOUNTERNOTIFICATIONON(final String value) {
          return "5".equals(value);
  }
  public final static boolean isSETRANDOMSTATE(final String value) {
          return "6".equals(value);
  }
  public final static boolean isSETDISC(final String value) {
          return "7".equals(value);
  }
  public final static boolean isSETREPEATSTATE(final String value) {
          return "8".equals(value);
  }
  public final static boolean isQUERYTITLEPROPERTY(final String value) {
          return "9".equals(value);
  }
  public final static boolean isQUERYDISCPROPERTY(final String value) {
          return "10".equals(value);
  }
  public final static boolean isQUERYTITLEPROPERTIES(final String value) {
          return "11".equals(value);
  }
  public final static boolean isQUERYDISCPROPERTIES(final String value) {
          return "12".equals(value);
  }
  public final static boolean isCYCLEDISCTRAY(final String value) {
          return "13".equals(value);
  }
  public final static boolean isGETREPEATSTATE(final String value) {
          return "14".equals(value);
  }
  public final static boolean isGETDISCCAPACITY(final String value) {
          return "15".equals(value);
  }
  public final static boolean isGETRANDOMSTATE(final String value) {
          return "16".equals(value);
  }
  public final static boolean isCYCLEREPEAT(final String value) {
          return "17".equals(value);
  }
  public final static boolean isCYCLERANDOM(final String value) {
          return "18".equals(value);
  }
  public final static boolean isISTITLECOUNTERNOTIFICATIONON(final String value) {
          return "19".equals(value);
  }
  public final static boolean isUPDATETITLEINFO(final String value) {
          return "20".equals(value);
  }
  public final static boolean isUPDATETITLECOUNTER(final String value) {
          return "21".equals(value);
  }
  public final static boolean isUPDATEDISCINFO(final String value) {
          return "22".equals(value);
  }
  public final static boolean isUPDATERANDOMSTATE(final String value) {
          return "23".equals(value);
  }
  public final static boolean isUPDATEREPEATSTATE(final String value) {
          return "24".equals(value);
  }
  public final static boolean isUPDATETITLECOUNTERNOTIFICATION(final String value) {
          return "25".equals(value);
  }
  public final static boolean isUPDATEDISCCAPACITY(final String value) {
          return "26".equals(value);
  }
  public final static boolean isNEXTDISC(final String value) {
          return "27".equals(value);
  }
  /**
   * Codes 28 and 30 have no API method; the outer reinitialize and refresh use them.
   */
  public final static boolean isREINITIALIZE(final String value) {
          return "28".equals(value);
  }
  public final static boolean isPREVIOUSDISC(final String value) {
          return "29".equals(value);
  }
  public final static boolean isREFRESH(final String value) {
          return "30".equals(value);
  }
  public final static boolean isGETTITLECOUNTER(final String value) {
          return "31".equals(value);
  }
  public final static boolean isUPDATETITLEPROPERTIES(final String value) {
          return "32".equals(value);
  }
  public final static boolean isUPDATEDISCPROPERTIES(final String value) {
          return "33".equals(value);
  }
  public final static boolean isGETDISCPROPERTYKEYS(final String value) {
          return "34".equals(value);
  }
  public final static boolean isGETTITLEPROPERTYKEYS(final String value) {
          return "35".equals(value);
  }
  public final static boolean isGETDISCINFO(final String value) {
          return "36".equals(value);
  }
  public final static boolean isGETTITLEINFO(final String value) {
          return "37".equals(value);
  }
  /**
   * Codes 38 and 39 belong to the outer getDebugLevel and setDebugLevel.
   */
  public final static boolean isGETDEBUGLEVEL(final String value) {
          return "38".equals(value);
  }
  public final static boolean isSETDEBUGLEVEL(final String value) {
          return "39".equals(value);
  }

  }

	
	public final SPICore spicore = new SPICore();
	/**
	 * Registers handlers for codes 5 through 13, the commands whose Library versions only log.
	 * Each operation has a typed-callback overload and an ApiProxy overload that write the same
	 * key, so a later registration replaces the earlier one in the map.
	 */
	public final class SPICore {

  public  void setTitleCounterNotificationOn(final VoidBoolean t) {
                  configuration.put("5",t);
  }
  public  void setRandomState(final VoidString t) {
                  configuration.put("6",t);
  }
  public  void setDisc(final VoidInt t) {
                  configuration.put("7",t);
  }
  public  void setRepeatState(final VoidString t) {
                  configuration.put("8",t);
  }
  public  void queryTitleProperty(final VoidString t) {
                  configuration.put("9",t);
  }
  public  void queryDiscProperty(final VoidString t) {
                  configuration.put("10",t);
  }
  public  void queryTitleProperties(final VoidVoid t) {
                  configuration.put("11",t);
  }
  public  void queryDiscProperties(final VoidVoid t) {
                  configuration.put("12",t);
  }
  public  void cycleDiscTray(final VoidVoid t) {
                  configuration.put("13",t);
  }

  /**
   * ApiProxy overloads for the same codes as above; storing one under a code that holds a typed
   * callback overwrites it, and the reverse also holds.
   */
  public  void setTitleCounterNotificationOn(final ApiProxy t) {
               configuration.put("5",t);
  }
  public  void setRandomState(final ApiProxy t) {
                  configuration.put("6",t);
  }
  public  void setDisc(final ApiProxy t) {
                  configuration.put("7",t);
  }
  public  void setRepeatState(final ApiProxy t) {
                  configuration.put("8",t);
  }
  public  void queryTitleProperty(final ApiProxy t) {
                  configuration.put("9",t);
  }
  public  void queryDiscProperty(final ApiProxy t) {
                  configuration.put("10",t);
  }
  public  void queryTitleProperties(final ApiProxy t) {
                  configuration.put("11",t);
  }
  public  void queryDiscProperties(final ApiProxy t) {
                  configuration.put("12",t);
  }
  public  void cycleDiscTray(final ApiProxy t) {
                  configuration.put("13",t);
  }

	}
	
	public final SPISupport spisupport = new SPISupport();
	/**
	 * Registers handlers for codes 14 through 39, the operations that have a working Library
	 * default, so a handler here takes the place of cached state, change detection or disc
	 * stepping. Typed and ApiProxy overloads share keys, as in SPICore.
	 */
	public final class SPISupport {

  public  void getRepeatState(final StringVoid t) {
                  configuration.put("14",t);
  }
  public  void getDiscCapacity(final IntVoid t) {
                  configuration.put("15",t);
  }
  public  void getRandomState(final StringVoid t) {
                  configuration.put("16",t);
  }
  public  void cycleRepeat(final VoidVoid t) {
                  configuration.put("17",t);
  }
  public  void cycleRandom(final VoidVoid t) {
                  configuration.put("18",t);
  }
  public  void isTitleCounterNotificationOn(final BooleanVoid t) {
                  configuration.put("19",t);
  }
  public  void updateTitleInfo(final VoidTitleInfo t) {
                  configuration.put("20",t);
  }
  public  void updateTitleCounter(final VoidMediaTime t) {
                  configuration.put("21",t);
  }
  public  void updateDiscInfo(final VoidDiscInfo t) {
                  configuration.put("22",t);
  }
  public  void updateRandomState(final VoidString t) {
                  configuration.put("23",t);
  }
  public  void updateRepeatState(final VoidString t) {
                  configuration.put("24",t);
  }
  public  void updateTitleCounterNotification(final VoidBoolean t) {
                  configuration.put("25",t);
  }
  public  void updateDiscCapacity(final VoidInt t) {
                  configuration.put("26",t);
  }
  public  void nextDisc(final VoidVoid t) {
                  configuration.put("27",t);
  }
  /**
   * Code 28 is also invoked by the constructor, when the map is still empty.
   */
  public  void reinitialize(final VoidVoid t) {
                  configuration.put("28",t);
  }
  public  void previousDisc(final VoidVoid t) {
                  configuration.put("29",t);
  }
  /**
   * Code 30 replaces the six-event resend of Library.refresh.
   */
  public  void refresh(final VoidVoid t) {
                  configuration.put("30",t);
  }
  public  void getTitleCounter(final MediaTimeVoid t) {
                  configuration.put("31",t);
  }
  public  void updateTitleProperties(final VoidStringArray t) {
                  configuration.put("32",t);
  }
  public  void updateDiscProperties(final VoidStringArray t) {
                  configuration.put("33",t);
  }
  public  void getDiscPropertyKeys(final StringArrayVoid t) {
                  configuration.put("34",t);
  }
  public  void getTitlePropertyKeys(final StringArrayVoid t) {
                  configuration.put("35",t);
  }
  public  void getDiscInfo(final DiscInfoVoid t) {
                  configuration.put("36",t);
  }
  public  void getTitleInfo(final TitleInfoVoid t) {
                  configuration.put("37",t);
  }
  /**
   * Code 38 also feeds the level callback given to the log extensions.
   */
  public  void getDebugLevel(final IntVoid t) {
                  configuration.put("38",t);
  }
  public  void setDebugLevel(final VoidInt t) {
                  configuration.put("39",t);
  }

  /**
   * ApiProxy overloads mirroring the typed ones above, key for key.
   */
  public  void getRepeatState(final ApiProxy t) {
                  configuration.put("14",t);
  }
  public  void getDiscCapacity(final ApiProxy t) {
                  configuration.put("15",t);
  }
  public  void getRandomState(final ApiProxy t) {
                  configuration.put("16",t);
  }
  public  void cycleRepeat(final ApiProxy t) {
                  configuration.put("17",t);
  }
  public  void cycleRandom(final ApiProxy t) {
                  configuration.put("18",t);
  }
  public  void isTitleCounterNotificationOn(final ApiProxy t) {
                  configuration.put("19",t);
  }
  public  void updateTitleInfo(final ApiProxy t) {
                  configuration.put("20",t);
  }
  public  void updateTitleCounter(final ApiProxy t) {
                  configuration.put("21",t);
  }
  public  void updateDiscInfo(final ApiProxy t) {
                  configuration.put("22",t);
  }
  public  void updateRandomState(final ApiProxy t) {
                  configuration.put("23",t);
  }
  public  void updateRepeatState(final ApiProxy t) {
                  configuration.put("24",t);
  }
  public  void updateTitleCounterNotification(final ApiProxy t) {
                  configuration.put("25",t);
  }
  public  void updateDiscCapacity(final ApiProxy t) {
                  configuration.put("26",t);
  }
  public  void nextDisc(final ApiProxy t) {
                  configuration.put("27",t);
  }
  public  void reinitialize(final ApiProxy t) {
                  configuration.put("28",t);
  }
  public  void previousDisc(final ApiProxy t) {
                  configuration.put("29",t);
  }
  public  void refresh(final ApiProxy t) {
                  configuration.put("30",t);
  }
  public  void getTitleCounter(final ApiProxy t) {
                  configuration.put("31",t);
  }
  public  void updateTitleProperties(final ApiProxy t) {
                  configuration.put("32",t);
  }
  public  void updateDiscProperties(final ApiProxy t) {
                  configuration.put("33",t);
  }
  public  void getDiscPropertyKeys(final ApiProxy t) {
                  configuration.put("34",t);
  }
  public  void getTitlePropertyKeys(final ApiProxy t) {
                  configuration.put("35",t);
  }
  public  void getDiscInfo(final ApiProxy t) {
                  configuration.put("36",t);
  }
  public  void getTitleInfo(final ApiProxy t) {
                  configuration.put("37",t);
  }
  public  void getDebugLevel(final ApiProxy t) {
                  configuration.put("38",t);
  }
  public  void setDebugLevel(final ApiProxy t) {
                  configuration.put("39",t);
  }
	}

	//
	//  Constructor
	//
	public DiscDeviceComponentInstance(final Integer Index) {
		// The level callback is passed instead of a number, so the log extensions can obtain the
		// current level through getDebugLevel. level is a field initializer, so it is already set
		// when these lines run.
		extend("debug", new Logs.Debug(level));
		extend("info", new Logs.Info(level));
		extend("warning", new Logs.Warning(level));
		extend("error", new Logs.Error(level));
		// index is assigned before reinitialize, whose selectKey calls may reach the key observers
		// that send events with it.
		index = Index;
		// Gives the cache its starting markers; the Library update methods depend on these fields
		// being non-null.
		reinitialize();
	}
	/**
	 * Code 38 first, then the Library value; the level callback below calls this.
	 */
	public int getDebugLevel() {
		int data = Executors.IntVoid(configuration, "38");
		if(!Executors.success()) {
		  data = library.getDebugLevel();
		}
		return data;
	}
	/**
	 * Wraps getDebugLevel for the log extensions.
	 */
	private final IntVoid level = new IntVoid() {
		public int invoke() {
			return getDebugLevel();
		}
	};
	/**
	 * Code 39 first; with no handler the Library stores the level.
	 */
	public void setDebugLevel(final int debugLevel) {
		Executors.VoidInt(configuration, "39",debugLevel);
		if(!Executors.success()) {
		  library.setDebugLevel(debugLevel);
		}
	}
	/**
	 * Code 30 first; otherwise the Library resends every disc and title event.
	 */
	public final void refresh() {
		Executors.VoidVoid(configuration, "30");
		if(!Executors.success()) {
		  library.refresh();
		}
	}
	/**
	 * Code 28 first; otherwise the Library resets the cache.
	 */
	public final void reinitialize() {
		Executors.VoidVoid(configuration, "28");
		if(!Executors.success()) {
		  library.reinitialize();
		}
	}
	public String getType() {
		return shortName;
	}
	/**
	 * The index given to the constructor, also passed with every event this class sends.
	 */
	public int getIndex() {
		return index;
	}
	/**
	 * After the base class stores the list, the RepeatState and RandomState lists get their
	 * observer and are set to the off key, so replacing one of these lists resets its state to
	 * REPEAT_OFF or RANDOM_OFF. Lists with other names get no extra step.
	 */
	public void setPropertyList(final String name, final PropertiesLinkedMap.Property[] list) {
		super.setPropertyList(name,list);
		if (name.equals("RepeatState")) {
			// The factory returns the same observer object on each call.
			getPropertyList(name).addKeyObserver(repeatObserverFactory());
			getPropertyList(name).selectKey("REPEAT_OFF");
		}
		if (name.equals("RandomState")) {
			getPropertyList(name).addKeyObserver(randomObserverFactory());
			getPropertyList(name).selectKey("RANDOM_OFF");
		}
	}
	
	private PropertiesLinkedMap.KeyObserver repeatObserver;
	/**
	 * Creates the observer on the first call and reuses it after. Its update sends a
	 * RepeatStateEvent with the newly selected key and ignores its first argument.
	 */
	private final PropertiesLinkedMap.KeyObserver repeatObserverFactory() {
		return (repeatObserver == null)
			? repeatObserver = new PropertiesLinkedMap.KeyObserver() {
					public void update(final String s, final String key) {
						ComponentEventHandler.handle("DiscDevice.RepeatStateEvent",index, eventHandlers, key);
					}
				}
			: repeatObserver ;
	}
	private PropertiesLinkedMap.KeyObserver randomObserver;
	/**
	 * Same lazy creation for the RandomState list, sending RandomStateEvent.
	 */
	private final PropertiesLinkedMap.KeyObserver randomObserverFactory() {
		return (randomObserver == null)
			? randomObserver = new PropertiesLinkedMap.KeyObserver() {
					public void update(final String s, final String key) {
						ComponentEventHandler.handle("DiscDevice.RandomStateEvent", index, eventHandlers, key);
					}
				}
			: randomObserver;
	}
	
	/**
	 * Maps operation code strings to registered handlers; SPICore and SPISupport write it and the
	 * Executors calls read it. It is a raw map, so any object can be stored under a code.
	 */
	private final Map configuration = new HashMap(18);
	
	/**
	 * Starts at Logs.ERROR and is set back to it by reinitialize.
	 */
	private int debuglevel = Logs.ERROR;
	private final int index;
	/**
	 * The fields from here down are the Library cache. After reinitialize the arrays are empty,
	 * capacity is Integer.MIN_VALUE and the info and counter fields hold their INVALID markers.
	 */
	private String[] discPropertyKeys;
	private String[] titlePropertyKeys;
	private int discCapacity;
	private DiscInfo discInfo;
	private TitleInfo titleInfo;
	private MediaTime titleCounter;
	/**
	 * Changed only by updateTitleCounterNotification and reinitialize;
	 * setTitleCounterNotificationOn does not touch it.
	 */
	private boolean titlecounterNotification;	
        
}
