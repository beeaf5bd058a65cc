/*
 * Models a gain control with mute and ramp settings, dispatching most operations by a string id.
 * Handlers registered through spicore and spisupport go into the shared configuration map under
 * ids "1" to "15". Each API method, and the outer getDebugLevel, setDebugLevel, refresh and
 * reinitialize, first asks Executors to run the handler for its id. When Executors.success()
 * reports false, it calls the Library method of the same name, which keeps local gain, mute, ramp
 * and debug-level state and raises Gain events through ComponentEventHandler. The constructor
 * resets that state through reinitialize, and setPropertyList attaches an observer that reports
 * ramp changes.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.duet.componentsdk.utilities.Range;

import java.util.HashMap;
import java.util.Map;

public final class GainComponentInstance extends ComponentInstance {

  public static final String shortName = "Gain";

  /**
   * Tells which operation an id string names, using the same keys that API and the SPI classes use
   * in configuration; for example isSETGAIN("3") is true. A null id gives false because equals is
   * called on the literal.
   */
  public static final class APIProxy {
    public static final boolean isSETGAINMUTEON(String api) {
      return "1".equals(api);
    }

    public static final boolean isSETGAINRAMP(String api) {
      return "2".equals(api);
    }

    public static final boolean isSETGAIN(String api) {
      return "3".equals(api);
    }

    public static final boolean isGETGAIN(String api) {
      return "4".equals(api);
    }

    public static final boolean isGETGAINRAMP(String api) {
      return "5".equals(api);
    }

    public static final boolean isCYCLEGAINMUTE(String api) {
      return "6".equals(api);
    }

    public static final boolean isISGAINMUTEON(String api) {
      return "7".equals(api);
    }

    public final static boolean isADJUSTGAIN(final String api) {
      return "8".equals(api);
    }

    public final static boolean isUPDATEGAIN(final String api) {
      return "9".equals(api);
    }

    public final static boolean isUPDATEGAINRAMP(final String api) {
      return "10".equals(api);
    }

    public final static boolean isUPDATEGAINMUTE(final String api) {
      return "11".equals(api);
    }

    public final static boolean isREINITIALIZE(final String api) {
      return "12".equals(api);
    }

    public final static boolean isREFRESH(final String api) {
      return "13".equals(api);
    }

    public final static boolean isGETDEBUGLEVEL(final String api) {
      return "14".equals(api);
    }

    public final static boolean isSETDEBUGLEVEL(final String api) {
      return "15".equals(api);
    }
  }

  /**
   * Default behaviour used when no handler answers for an id. The three setters only log, so
   * setting gain, ramp or mute has no effect until spicore registers handlers. The getters read
   * local state that only the update methods and reinitialize change.
   */
  public final class Library {
    public void setGainMuteOn(boolean on) {
      // The message array is built only when the debug extension answers TRUE to CANLOG.
      if (Boolean.TRUE == GainComponentInstance.this.invoke("debug", Logs.Log.CANLOG)) { GainComponentInstance.this.invoke("debug", new Object[] {"not found: ", "set", "Gain", "Mute", "On", "(", on, ")"}); }
    }

    public void setGainRamp(String ramp) {
      if (Boolean.TRUE == GainComponentInstance.this.invoke("debug", Logs.Log.CANLOG)) { GainComponentInstance.this.invoke("debug", new Object[] {"not found: ", "set", "Gain", "Ramp", "(", ramp, ")"}); }
    }

    public void setGain(int level) {
      if (Boolean.TRUE == GainComponentInstance.this.invoke("debug", Logs.Log.CANLOG)) { GainComponentInstance.this.invoke("debug", new Object[] {"not found: ", "set", "Gain", "(", level, ")"}); }
    }

    public int getGain() {
      return GainComponentInstance.this.gain;
    }

    public String getGainRamp() {
      // Returns the selected key of the GainRamp list, which reinitialize sets to STOP and
      // updateGainRamp changes.
      return getPropertyList("GainRamp").getSelectedKey();
    }

    public void cycleGainMute() {
      // Goes through api for both the read and the write, so registered handlers for ids 7 and 1
      // take part. With neither registered, the mute state is read locally and the write only
      // logs.
      api.setGainMuteOn(!api.isGainMuteOn());
    }

    public boolean isGainMuteOn() {
      return mute;
    }

    public void adjustGain(final int delta) {
      final int current = api.getGain();
      // The returned offset is what gets applied: for current 100, delta 5 and an offset of 5,
      // setGain(105) is sent through api. Zero means nothing to do, so no set call is made.
      final int offset = Range.offsetRangeCheck(0, 255, current, delta);

      if (0 == offset) { return; }

      api.setGain(current + offset);
    }

    public void updateGain(final int gain) {
      // The assignment inside the call both stores the new value and passes it to the event, which
      // fires only on a change. With gain 10, updateGain(10) does nothing, while updateGain(12)
      // stores 12 and raises Gain.GainEvent with 12.
      if (GainComponentInstance.this.gain != gain) { ComponentEventHandler.handle("Gain.GainEvent", index, eventHandlers, GainComponentInstance.this.gain = gain);}
    }

    public void updateGainRamp(final String ramp) {
      // No event is raised here; Gain.GainRampEvent comes from the key observer that
      // setPropertyList attaches to this list.
      GainComponentInstance.this.getPropertyList("GainRamp").selectKey(ramp);
    }

    public void updateGainMute(final boolean mute) {
      if (GainComponentInstance.this.mute != mute) { ComponentEventHandler.handle("Gain.GainMuteEvent", index, eventHandlers, GainComponentInstance.this.mute = mute);}
    }

    public void reinitialize() {
      getPropertyList("GainRamp").selectKey("STOP");
            // Integer.MIN_VALUE marks the gain as unknown, so the next updateGain with any other
            // value counts as a change and raises an event.
            GainComponentInstance.this.gain = Integer.MIN_VALUE;
      // Mute resets to false without an event, so a following updateGainMute(false) raises none.
      GainComponentInstance.this.mute = false;
      debuglevel = Logs.ERROR;
    }

    public void refresh() {
      // Raises all three events with current values even when nothing changed, reading them
      // through api so that registered getters are used.
      ComponentEventHandler.handle("Gain.GainMuteEvent", index, eventHandlers, api.isGainMuteOn());
      ComponentEventHandler.handle("Gain.GainRampEvent", index, eventHandlers, api.getGainRamp());
      ComponentEventHandler.handle("Gain.GainEvent", index, eventHandlers, api.getGain());
    }

    public int getDebugLevel() {
      return debuglevel;
    }

    public void setDebugLevel(final int debuglevel) {
      GainComponentInstance.this.debuglevel = debuglevel;
    }
  }

  public final Library library = new Library();

  /**
   * Entry points for callers. Each method runs the handler stored under its id via Executors and,
   * when Executors.success() is false, falls back to the Library method of the same name with the
   * same argument. Getters return the handler's result or else the local value.
   */
  public final class API {
    public void setGainMuteOn(boolean on) {
      Executors.VoidBoolean(configuration, "1", on);
      if (!Executors.success()) {
        library.setGainMuteOn(on);
      }
    }

    public void setGainRamp(String ramp) {
      Executors.VoidString(configuration, "2", ramp);
      if (!Executors.success()) {
        library.setGainRamp(ramp);
      }
    }

    public void setGain(int level) {
      Executors.VoidInt(configuration, "3", level);
      if (!Executors.success()) {
        library.setGain(level);
      }
    }

    public int getGain() {
      int result = Executors.IntVoid(configuration, "4");
      if (!Executors.success()) {
        result = library.getGain();
      }

      return result;
    }

    public String getGainRamp() {
      String result = Executors.StringVoid(configuration, "5");
      if (!Executors.success()) {
        result = library.getGainRamp();
      }

      return result;
    }

    public void cycleGainMute() {
      Executors.VoidVoid(configuration, "6");
      if (!Executors.success()) {
        library.cycleGainMute();
      }
    }

    public boolean isGainMuteOn() {
      boolean result = Executors.BooleanVoid(configuration, "7");
      if (!Executors.success()) {
        result = library.isGainMuteOn();
      }

      return result;
    }

    public void adjustGain(final int delta) {
      Executors.VoidInt(configuration, "8", delta);
      if (!Executors.success()) {
        library.adjustGain(delta);
      }
    }

    public void updateGain(final int gain) {
      Executors.VoidInt(configuration, "9", gain);
      if (!Executors.success()) {
        library.updateGain(gain);
      }
    }

    public void updateGainRamp(final String ramp) {
      Executors.VoidString(configuration, "10", ramp);
      if (!Executors.success()) {
        library.updateGainRamp(ramp);
      }
    }

    public void updateGainMute(final boolean mute) {
      Executors.VoidBoolean(configuration, "11", mute);
      if (!Executors.success()) {
        library.updateGainMute(mute);
      }
    }
  }

  public final API api = new API();

  /**
   * Registers handlers for the three setters, the operations whose Library fallback only logs.
   * Each typed overload and its ApiProxy overload write the same key, so the later registration
   * replaces the earlier one.
   */
  public final class SPICore {
    public void setGainMuteOn(VoidBoolean api) {
      configuration.put("1", api);
    }

    public void setGainRamp(VoidString api) {
      configuration.put("2", api);
    }

    public void setGain(VoidInt api) {
      configuration.put("3", api);
    }

    public void setGainMuteOn(ApiProxy api) {
      configuration.put("1", api);
    }

    public void setGainRamp(ApiProxy api) {
      configuration.put("2", api);
    }

    public void setGain(ApiProxy api) {
      configuration.put("3", api);
    }
  }

  public final SPICore spicore = new SPICore();

  /**
   * Registers handlers for ids 4 to 15, which all have a working Library fallback. As in SPICore,
   * a later registration for a key replaces the earlier one.
   */
  public final class SPISupport {
    public void getGain(IntVoid api) {
      configuration.put("4", api);
    }

    public void getGainRamp(StringVoid api) {
      configuration.put("5", api);
    }

    public void cycleGainMute(VoidVoid api) {
      configuration.put("6", api);
    }

    public void isGainMuteOn(BooleanVoid api) {
      configuration.put("7", api);
    }

    public void adjustGain(final VoidInt api) {
      configuration.put("8", api);
    }

    public void updateGain(final VoidInt api) {
      configuration.put("9", api);
    }

    public void updateGainRamp(final VoidString api) {
      configuration.put("10", api);
    }

    public void updateGainMute(final VoidBoolean api) {
      configuration.put("11", api);
    }

    public void reinitialize(final VoidVoid api) {
      configuration.put("12", api);
    }

    public void refresh(final VoidVoid api) {
      configuration.put("13", api);
    }

    public void getDebugLevel(final IntVoid api) {
      configuration.put("14", api);
    }

    public void setDebugLevel(final VoidInt api) {
      configuration.put("15", api);
    }

    public void getGain(ApiProxy api) {
      configuration.put("4", api);
    }

    public void getGainRamp(ApiProxy api) {
      configuration.put("5", api);
    }

    public void cycleGainMute(ApiProxy api) {
      configuration.put("6", api);
    }

    public void isGainMuteOn(ApiProxy api) {
      configuration.put("7", api);
    }

    public void adjustGain(final ApiProxy api) {
      configuration.put("8", api);
    }

    public void updateGain(final ApiProxy api) {
      configuration.put("9", api);
    }

    public void updateGainRamp(final ApiProxy api) {
      configuration.put("10", api);
    }

    public void updateGainMute(final ApiProxy api) {
      configuration.put("11", api);
    }

    public void reinitialize(final ApiProxy api) {
      configuration.put("12", api);
    }

    public void refresh(final ApiProxy api) {
      configuration.put("13", api);
    }

    public void getDebugLevel(final ApiProxy api) {
      configuration.put("14", api);
    }

    public void setDebugLevel(final ApiProxy api) {
      configuration.put("15", api);
    }
  }

  public final SPISupport spisupport = new SPISupport();

  public GainComponentInstance(final Integer index) {
    super();
    // Field initializers run after super() and before these lines, so level and configuration
    // already exist here. Each log extension reads its level through getDebugLevel, so a handler
    // registered for id 14 controls logging.
    extend("debug", new Logs.Debug(level));
    extend("info", new Logs.Info(level));
    extend("warning", new Logs.Warning(level));
    extend("error", new Logs.Error(level));

    // index is unboxed here, so a null index throws NullPointerException.
    this.index = index;
    // configuration is still empty at this point, so this call falls back to library.reinitialize
    // and sets the initial state.
    reinitialize();
  }

    /**
     * Dispatches id 14; the level supplier calls this on every log-level check.
     */
    public int getDebugLevel() {
    int result = Executors.IntVoid(configuration, "14");
    if (!Executors.success()) {
      result = library.getDebugLevel();
    }

    return result;
  }

  public void setDebugLevel(final int debuglevel) {
    Executors.VoidInt(configuration, "15", debuglevel);
    if (!Executors.success()) {
      library.setDebugLevel(debuglevel);
    }
  }

  /**
   * Dispatches id 13; the fallback re-raises all three state events.
   */
  public final void refresh() {
    Executors.VoidVoid(configuration, "13");
    if (!Executors.success()) {
      library.refresh();
    }
  }

  /**
   * Dispatches id 12; the fallback resets ramp, gain, mute and debug level.
   */
  public final void reinitialize() {
    Executors.VoidVoid(configuration, "12");
    if (!Executors.success()) {
      library.reinitialize();
    }
  }

  public String getType() {
    return shortName;
  }
  public int getIndex() {
    return index;
  }

  public void setPropertyList(String name, PropertiesLinkedMap.Property []properties) {
    super.setPropertyList(name, properties);
    // name.equals makes a null name throw. Only the GainRamp list gets the observer, and the
    // factory hands out one shared observer object for every list set under that name.
    if (name.equals("GainRamp")) {
      getPropertyList(name).addKeyObserver(gainrampObserverFactory());
    } 
  }

  /**
   * Supplies the current debug level to the log extensions on each call, rather than a fixed
   * number.
   */
  private final IntVoid level = new IntVoid() { 
    public int invoke() {
      return GainComponentInstance.this.getDebugLevel();
    }
  };

  private final int index;
  /**
   * Local debug level used only by the Library fallback for ids 14 and 15; reinitialize resets it
   * to Logs.ERROR.
   */
  private int debuglevel = Logs.ERROR;

  /**
   * Maps id strings to handler objects of mixed types, so the map is raw. It is shared by API,
   * both SPI classes and the outer dispatch methods.
   */
  private final Map configuration = new HashMap(5);
  /**
   * Local state read by the Library getters and changed only by its update methods and
   * reinitialize.
   */
  private boolean mute;
  private int gain;

  // Creates the ramp key observer once and reuses it afterwards.
  private final PropertiesLinkedMap.KeyObserver gainrampObserverFactory() {
    if (gainrampObserver == null) {
      return(gainrampObserver = new PropertiesLinkedMap.KeyObserver() {
        public void update(final String name, String key) {
          // The event carries the newly selected key; the list name passed in is ignored.
          ComponentEventHandler.handle("Gain.GainRampEvent", index, eventHandlers, key);
        }
      });
    }
      
    return gainrampObserver;
  }
  private PropertiesLinkedMap.KeyObserver gainrampObserver;
}
