package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanInt;
import com.evvato.duet.componentsdk.interfaces.IntString;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringInt;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntArray;
import com.evvato.duet.componentsdk.interfaces.VoidIntString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Map;

public final class RelayDeviceComponentInstance extends ComponentInstance {

  /**
   * Recognizes the command codes of this component.
   */
  public static final class APIProxy {
    
    // Command codes handled by this component.
    private final static String GETRELAYCHANNELCOUNT = "5";
    private final static String GETRELAYCHANNELSTATE = "6";
    private final static String ADDRELAYCHANNEL = "7";
    private final static String REMOVERELAYCHANNEL = "8";
    private final static String ADDRELAYCHANNELS = "9";
    private final static String SETRELAYCHANNELCOUNT = "10";
    private final static String SETRELAYCHANNELSTATE = "11";
    private final static String UPDATERELAYCHANNELSTATE = "12";
    

    // Tests whether a command code names the given operation.
    public final static boolean isGETRELAYCHANNELCOUNT(String command) { return GETRELAYCHANNELCOUNT.equals(command); }
    public final static boolean isGETRELAYCHANNELSTATE(String command) { return GETRELAYCHANNELSTATE.equals(command); }
    public final static boolean isADDRELAYCHANNEL(String command) { return ADDRELAYCHANNEL.equals(command); }
    public final static boolean isREMOVERELAYCHANNEL(String command) { return REMOVERELAYCHANNEL.equals(command); }
    public final static boolean isADDRELAYCHANNELS(String command) { return ADDRELAYCHANNELS.equals(command); }
    public final static boolean isSETRELAYCHANNELCOUNT(String command) { return SETRELAYCHANNELCOUNT.equals(command); }
    public final static boolean isSETRELAYCHANNELSTATE(String command) { return SETRELAYCHANNELSTATE.equals(command); }
    public final static boolean isUPDATERELAYCHANNELSTATE(String command) { return UPDATERELAYCHANNELSTATE.equals(command); }
    
    
  } // END OF APIProxy
  
  /**
   * Composite runtime implementation of the RELAYDEVICE library.
   *
   */
  // TODO Team discussion regarding category of Library
  // TODO Team discussion regarding RELAYCHANNELCOUNT
  public final class Library {
    public Library() {};
    

    // TEMPLATE: always present
    public void refresh() {
      //
      // Important: do not get/set properties or subproperties.
      //            these have their own state models and observers.
      //
    }

    // TEMPLATE: always present
    public void reinitialize() {
      debuglevel = Logs.ERROR;
      generatecountevent = true;
      channels.clear();
      
    }

    //
    // OBJECT MODEL: DEBUG LEVEL
    //
    
    // TEMPLATE: always present
    public int getDebugLevel() {
      return debuglevel;
    }
    
    // TEMPLATE: always present
    public void setDebugLevel(int level) {
      debuglevel = level;
    }

    //
    // OBJECT MODEL: LIBRARY-RELAYCHANNELCOUNT
    //

    public int getRelayChannelCount() {
      return channels.size();
    }
    
    public String getRelayChannelState(int channel) {
      // Keys are boxed Integer objects, so lookups must box the channel the same way the inserts
      // do.
      Object value = channels.get(new Integer(channel));
      // A channel that was never added reads as the unselected key of the RelayState list, the
      // same value a newly added channel starts with.
      if (value == null) {
        return getPropertyList("RelayState").attributes.unselectedKey();
      }
      else {
        return (String)value;
      }
    }
    
    public void addRelayChannel(int channel) {
      // Adding an existing channel resets its state to the unselected key, but the count event
      // fires only when put returned null, meaning the channel is new.
      final Object result = channels.put(new Integer(channel), getPropertyList("RelayState").attributes.unselectedKey());
      if (generatecountevent && result == null) {
        ComponentEventHandler.handle("RelayDevice.RelayChannelCountEvent", index, eventHandlers, api.getRelayChannelCount());
      }
    }
    
    public boolean removeRelayChannel(int channel) {
      final Object result = channels.remove(new Integer(channel));
      // The count event fires only if a channel was actually removed, so removing an absent
      // channel raises nothing and returns false.
      if (generatecountevent && result != null) {
        ComponentEventHandler.handle("RelayDevice.RelayChannelCountEvent", index, eventHandlers, api.getRelayChannelCount());
      }
      return result != null;      
    }
    
    public void addRelayChannels(int[] list) {
      // Count events are held back while the loop runs, so a list of N new channels raises one
      // event rather than N.
      generatecountevent = false;
      // The count before the loop lets a list that only repeats existing channels, or an empty
      // list, raise no event at all.
      final int pre = api.getRelayChannelCount();
      for (int x = 0; x < list.length; x++) {
        // TODO this could be optimized to avoid method call and cross-call synch
        api.addRelayChannel(list[x]);
      }
      generatecountevent = true;
      // For example, three channels and a list {2, 4, 5} leave five channels, so one event with
      // count five is raised.
      if (pre != api.getRelayChannelCount()) {
        ComponentEventHandler.handle("RelayDevice.RelayChannelCountEvent", index, eventHandlers, api.getRelayChannelCount());      
      }
    }

    public void setRelayChannelCount(int count) {
      // Old channels are dropped first, so the result is exactly the channels 1 to count, each in
      // the unselected state.
      channels.clear();
      generatecountevent = false;
      // A count of zero or less adds nothing and leaves the map empty, yet the count event below
      // still fires.
      for (int x = 0; x < count; x++) {
        // TODO this could be optimized to avoid method call and cross-call synch
        api.addRelayChannel(x + 1);
      }
      // The flag is restored before the final event so later single adds raise their own events
      // again.
      generatecountevent = true;
      // TODO potential data synch event timing problems (vs. add direct)
      ComponentEventHandler.handle("RelayDevice.RelayChannelCountEvent", index, eventHandlers, api.getRelayChannelCount());
    }
        
    public void setRelayChannelState(int channel, String state) {
      // The library keeps no behaviour for setting a state, so it only writes a debug message when
      // debug logging is enabled.
      if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
        invoke("debug", new Object[]{"not found: ", "set", "RelayChannelState", "(", new Integer(channel), ",", state, ")"});
      }
    }
    
    public void updateRelayChannelState(int channel, String state) {
      try {
        // unknown states are rejected with an IndexOutOfBoundsException
        getPropertyList("RelayState").getKeyIndex(state);
        final Object previous = channels.get(new Integer(channel));
        // Updates to channels that were never added are ignored, so this never creates a channel.
        if (previous == null) {
          return;
        }
        else if (state.equals(previous)) {
          return;
        }
        else {
          channels.put(new Integer(channel), state);
        }
        ComponentEventHandler.handle("RelayDevice.RelayChannelStateEvent", index, eventHandlers, state, channel);
      }
      catch (IndexOutOfBoundsException x) {}
    }
    
  } // END OF Library
  
  /**
   * The one and only runtime instance of a composite Library implementation.
   * 
   */
  public final Library library = new Library();
  
  /**
   * Composite runtime implementation of the Library/Control X Y API.
   *
   */
  public final class API {
    //Default constructor
    public API() {}
    
    //
    // API: LIBRARY
    //

    // API_LIBRARY: public int getRelayChannelCount()
    public int getRelayChannelCount() {
      // Lookup single entry in the executor.
      // If result is success then use the result from the executor,
      // Otherwise call the equivalent library function.
      int r = Executors.IntVoid(configuration, "5");
      // Each API method asks the executor registered under its code first, and uses the library
      // only when no executor succeeded.
      if (! Executors.success()) {
        r = library.getRelayChannelCount();
      }
      return r;
    }
    
    // API_LIBRARY: public String getRelayChannelState(int)
    public String getRelayChannelState(int channel) {
      // Lookup single entry in the executor.
      // If result is success then use the result from the executor,
      // Otherwise call the equivalent library function.
      String r = Executors.StringInt(configuration, "6", channel);
      if (! Executors.success()) {
        r = library.getRelayChannelState(channel);
      }
      return r;
    }
    
    // API_LIBRARY: public void addRelayChannel(int)
    public void addRelayChannel(int channel) {
      // Lookup single entry in the executor.
      // If result is success then use the result from the executor,
      // Otherwise call the equivalent library function.
      Executors.VoidInt(configuration, "7", channel);
      if (! Executors.success()) {
        library.addRelayChannel(channel);
      }
    }
    
    // API_LIBRARY: public boolean removeRelayChannel(int)
    public boolean removeRelayChannel(int channel) {
      // Lookup single entry in the executor.
      // If result is success then use the result from the executor,
      // Otherwise call the equivalent library function.
      boolean r = Executors.BooleanInt(configuration, "8", channel);
      if (! Executors.success()) {
        r = library.removeRelayChannel(channel);
      }
      return r;
    }
    
    // API_LIBRARY: public void addRelayChannels(int[])
    public void addRelayChannels(int[] list) {
      // Lookup single entry in the executor.
      // If result is success then use the result from the executor,
      // Otherwise call the equivalent library function.
      Executors.VoidIntArray(configuration, "9", list);
      if (! Executors.success()) {
        library.addRelayChannels(list);
      }
    }
    
    // API_LIBRARY: public void setRelayChannelCount(int)
    public void setRelayChannelCount(int count) {
      // Count and state setters follow the same order: registered executor first, library as
      // fallback.
      Executors.VoidInt(configuration, "10", count);
      if (! Executors.success()) {
        library.setRelayChannelCount(count);
      }
      
    }
    
    // API_LIBRARY: public void setRelayChannelState(int, String)
    public void setRelayChannelState(int channel, String state) {
      Executors.VoidIntString(configuration, "11", channel, state);
      if (! Executors.success()) {
        library.setRelayChannelState(channel, state);
      }
    }
    
    // API_LIBRARY: public void updateRelayChannelState(int, String)
    public void updateRelayChannelState(int channel, String state) {
      Executors.VoidIntString(configuration, "12", channel, state);
      if (! Executors.success()) {
        library.updateRelayChannelState(channel, state);
      } 
    }
    
    
  } // END OF API

  /**
   * The one and only runtime instance of a composite API implementation.
   *
   */
  public final API api = new API();

  public final class SPICore {
    
    public void setRelayChannelState(VoidIntString method) {
      // Code "11" can be set only here and not through SPISupport, unlike the other codes.
      configuration.put("11", method);
    }
    
    public void setRelayChannelState(ApiProxy method) {
      configuration.put("11", method);
    }

  } // END OF SPICore
  
  public final SPICore spicore = new SPICore();
  
  
  public final class SPISupport {
    // Registers replacements for the library implementations.
    
    public void refresh(VoidVoid method) {
      configuration.put("1", method);
    }

    public void reinitialize(VoidVoid method) {
      configuration.put("2", method);
    }

    public void getDebugLevel(IntVoid method) {
      configuration.put("3", method);
    }

    public void setDebugLevel(VoidInt method) {
      configuration.put("4", method);
    }
    
    public void getRelayChannelCount(IntVoid method) {
      configuration.put("5", method);
    }
    
    public void getRelayChannelState(StringInt method) {
      configuration.put("6", method);
    }
    
    public void addRelayChannel(VoidInt method) {
      configuration.put("7", method);
    }
    
    public void removeRelayChannel(BooleanInt method) {
      configuration.put("8", method);
    }
    
    public void addRelayChannels(VoidIntArray method) {
      configuration.put("9", method);
    }
    
    public void setRelayChannelCount(VoidInt method) {
      configuration.put("10", method);
    }

    public void updateRelayChannelState(VoidIntString method) {
      configuration.put("12", method);
    }
    
    public void refresh(ApiProxy method) {
      configuration.put("1", method);
    }

    public void reinitialize(ApiProxy method) {
      configuration.put("2", method);
    }

    public void getDebugLevel(ApiProxy method) {
      configuration.put("3", method);
    }

    public void setDebugLevel(ApiProxy method) {
      configuration.put("4", method);
    }
    
    public void getRelayChannelCount(ApiProxy method) {
      configuration.put("5", method);
    }
    
    public void getRelayChannelState(ApiProxy method) {
      configuration.put("6", method);
    }
    
    public void addRelayChannel(ApiProxy method) {
      configuration.put("7", method);
    }
    
    public void removeRelayChannel(ApiProxy method) {
      configuration.put("8", method);
    }
    
    public void addRelayChannels(ApiProxy method) {
      configuration.put("9", method);
    }
    
    public void setRelayChannelCount(ApiProxy method) {
      configuration.put("10", method);
    }

    public void updateRelayChannelState(ApiProxy method) {
      configuration.put("12", method);
    }
        
    
  } // END OF SPISupport
  
  public final SPISupport spisupport = new SPISupport();
  
  /**
   * Constructs a RelayDeviceComponentInstance
   * 
   * @param index unique identifier provided at runtime.
   */
  public RelayDeviceComponentInstance(Integer index) {
    super();
    // The loggers read the level through the level callback on each use, so changing the debug
    // level takes effect without re-registering them.
    extend("debug", new Logs.Debug(level));
    extend("info", new Logs.Info(level));
    extend("warning", new Logs.Warning(level));
    extend("error", new Logs.Error(level));
    // index must be set before reinitialize, because a replacement under code "2" or the library
    // may raise events that carry it.
    this.index = index;
    // Starts the instance in the same state as a later reinitialize call: debug level 1, counting
    // events enabled, no channels.
    reinitialize();
  }

  private final IntVoid level = new IntVoid() {
    public int invoke() {
      return getDebugLevel();
    }
  };
  
  public final void refresh() {
    Executors.VoidVoid(configuration, "1");
    if (! Executors.success()) {
      library.refresh();
    }
  }

  public final void reinitialize() {
    Executors.VoidVoid(configuration, "2");
    if (! Executors.success()) {
      library.reinitialize();
    }
  }

  public int getDebugLevel() {
    int r = Executors.IntVoid(configuration, "3");
    if (! Executors.success()) {
      r = library.getDebugLevel();
    }
    return r;
  }

  public void setDebugLevel(int level) {
    Executors.VoidInt(configuration, "4", level);
    if (! Executors.success()) {
      library.setDebugLevel(level);
    }
  }

  public String getType() {
    return RelayDeviceComponentInstance.shortName;
  }
  
  public int getIndex() {
    return index;
  }

  //Fields
  private final Map configuration = new HashMap(2);
  private int debuglevel = Logs.ERROR;
  private final int index;
  /**
   * Maps boxed Integer channel numbers to RelayState key strings.
   */
  private final Map channels = new HashMap();
  /**
   * Turned off only while the bulk add methods run, so their inner single adds raise no count
   * events.
   */
  private boolean generatecountevent = true;
 
  public static final String shortName = "RelayDevice";
  
}
