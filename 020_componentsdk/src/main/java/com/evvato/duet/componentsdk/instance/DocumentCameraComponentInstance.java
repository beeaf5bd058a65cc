/*
 * Represents one indexed document camera with an upper and a lower light. Every public call first
 * tries a handler stored in the configuration map under a string key, which the APIProxy
 * predicates name, through Executors. When Executors.success() is false afterwards, the call runs
 * the matching Library method instead. SPICore registers handlers for the two light setters and
 * SPISupport for every other key, each taking either a typed callback or an ApiProxy. Library
 * keeps the light states and the debug level in fields of the outer instance, and it sends a
 * LowerLightEvent or UpperLightEvent to eventHandlers when a state changes or is refreshed.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Map;

public final class DocumentCameraComponentInstance extends ComponentInstance {

    /**
     * Asks getDebugLevel again on each log call, so a registered level handler ("10") also decides
     * what the loggers emit.
     */
    private final IntVoid level = new IntVoid() { public int invoke() { return getDebugLevel();}};

    /**
     * Maps a key to either a typed callback or an ApiProxy; a later put under the same key
     * replaces the earlier entry, whichever SPI class made it.
     */
    private final Map configuration = new HashMap(3);

    public DocumentCameraComponentInstance(Integer index) {
        extend("debug", new Logs.Debug(level));
        extend("info", new Logs.Info(level));
        extend("warning", new Logs.Warning(level));
        extend("error", new Logs.Error(level));
        this.index = index;
        // Runs after index is set and after all field initializers, so the fallback Library exists
        // if no handler for "8" answers.
        reinitialize();
    }

    public int getDebugLevel() {
        int debuglevel = Executors.IntVoid(configuration, "10");
        // The value Executors returned is discarded whenever success() is false, and the stored
        // level is used instead.
        if (!Executors.success()) debuglevel = library.getDebugLevel();
        return debuglevel;
    }

    public void setDebugLevel(int level) {
        Executors.VoidInt(configuration, "11", level);
        if (!Executors.success()) library.setDebugLevel(level);
    }

    public final void refresh() {
        Executors.VoidVoid(configuration, "9");
        if (!Executors.success()) library.refresh();
    }

    public final void reinitialize() {
        Executors.VoidVoid(configuration, "8");
        if (!Executors.success()) library.reinitialize();
    }

    public String getType() {
        return shortName;
    }

    public int getIndex() {
        return index;
    }
    
    /**
     * Static predicates that tell which operation a fingerprint key names, matching the keys used
     * in the configuration map, e.g. "4" is isISLOWERLIGHTON.
     */
    public static final class APIProxy {

        // SPI evaluation methods

        public static final boolean isSETLOWERLIGHTON(String fingerprint) {
            return "1".equals(fingerprint);
        }

        public static final boolean isSETUPPERLIGHTON(String fingerprint) {
            return "2".equals(fingerprint);
        }

        public static final boolean isCYCLELIGHT(String fingerprint) {
            return "3".equals(fingerprint);
        }

        public static final boolean isISLOWERLIGHTON(String fingerprint) {
            return "4".equals(fingerprint);
        }

        public static final boolean isISUPPERLIGHTON(String fingerprint) {
            return "5".equals(fingerprint);
        }

        public static final boolean isUPDATEUPPERLIGHT(String fingerprint) {
            return "6".equals(fingerprint);
        }

        public static final boolean isUPDATELOWERLIGHT(String fingerprint) {
            return "7".equals(fingerprint);
        }

        public static final boolean isREINITIALIZE(String fingerprint) {
            return "8".equals(fingerprint);
        }

        public static final boolean isREFRESH(String fingerprint) {
            return "9".equals(fingerprint);
        }

        public static final boolean isGETDEBUGLEVEL(String fingerprint) {
            return "10".equals(fingerprint);
        }

        public static final boolean isSETDEBUGLEVEL(String fingerprint) {
            return "11".equals(fingerprint);
        }
    }

    /**
     * Public operations; each passes its argument to the handler under its key and falls back to
     * the Library method of the same name.
     */
    public final class API {
        public void setLowerLightOn(boolean on ) {
            Executors.VoidBoolean(configuration, "1", on);
            if (!Executors.success()) library.setLowerLightOn(on);
        }

        public void setUpperLightOn(boolean on ) {
            Executors.VoidBoolean(configuration, "2", on);
            if (!Executors.success()) library.setUpperLightOn(on);
        }

        public void cycleLight() {
            Executors.VoidVoid(configuration, "3");
            if (!Executors.success()) library.cycleLight();
        }

        public boolean isLowerLightOn() {
            // Both Executors and the Library fallback are reached through here, so cycleLight and
            // refresh also honour a handler registered under "4".
            boolean lowerlighton = Executors.BooleanVoid(configuration, "4");
            if (!Executors.success()) lowerlighton = library.isLowerLightOn();
            return lowerlighton;
        }

        public boolean isUpperLightOn() {
            boolean upperlighton = Executors.BooleanVoid(configuration, "5");
            if (!Executors.success()) upperlighton = library.isUpperLightOn();
            return upperlighton;
        }

        public void updateUpperLight(boolean on) {
            Executors.VoidBoolean(configuration, "6", on);
            if (!Executors.success()) library.updateUpperLight(on);
        }

        public void updateLowerLight(boolean on) {
            Executors.VoidBoolean(configuration, "7", on);
            if (!Executors.success()) library.updateLowerLight(on);
        }
    }

    public final API api = new API();

    /**
     * Registers handlers for keys "3" to "11"; each operation has one overload for a typed
     * callback and one for an ApiProxy, and both write the same key.
     */
    public final class SPISupport {
        public void cycleLight(VoidVoid method) {
            configuration.put("3", method);
        }

        public void isLowerLightOn(BooleanVoid method) {
            configuration.put("4", method);
        }

        public void isUpperLightOn(BooleanVoid method) {
            configuration.put("5", method);
        }

        public void updateUpperLight(VoidBoolean method) {
            configuration.put("6", method);
        }

        public void updateLowerLight(VoidBoolean method) {
            configuration.put("7", method);
        }

        public void reinitialize(VoidVoid method) {
            configuration.put("8", method);
        }

        public void refresh(VoidVoid method) {
            configuration.put("9", method);
        }

        public void getDebugLevel(IntVoid method) {
            configuration.put("10", method);
        }

        public void setDebugLevel(VoidInt method) {
            configuration.put("11", method);
        }

        public void cycleLight(ApiProxy proxy) {
            configuration.put("3", proxy);
        }

        public void isLowerLightOn(ApiProxy proxy) {
            configuration.put("4", proxy);
        }

        public void isUpperLightOn(ApiProxy proxy) {
            configuration.put("5", proxy);
        }

        public void updateUpperLight(ApiProxy proxy) {
            configuration.put("6", proxy);
        }

        public void updateLowerLight(ApiProxy proxy) {
            configuration.put("7", proxy);
        }

        public void reinitialize(ApiProxy proxy) {
            configuration.put("8", proxy);
        }

        public void refresh(ApiProxy proxy) {
            configuration.put("9", proxy);
        }

        public void getDebugLevel(ApiProxy proxy) {
            configuration.put("10", proxy);
        }

        public void setDebugLevel(ApiProxy proxy) {
            configuration.put("11", proxy);
        }
    }

    public final SPISupport spisupport = new SPISupport();

    /**
     * Registers handlers only for the two light setters, keys "1" and "2".
     */
    public final class SPICore {
        public void setLowerLightOn(VoidBoolean method) {
            configuration.put("1", method);
        }

        public void setUpperLightOn(VoidBoolean method) {
            configuration.put("2", method);
        }

        public void setLowerLightOn(ApiProxy proxy) {
            configuration.put("1", proxy);
        }

        public void setUpperLightOn(ApiProxy proxy) {
            configuration.put("2", proxy);
        }

    }

    public final SPICore spicore = new SPICore();

    public final class Library {
        public void setLowerLightOn(boolean on) {
            // The CANLOG query runs first, so the message array is only built when the debug
            // channel answers Boolean.TRUE.
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) invoke("debug", new Object[] {"not found: ", "set", "LowerLightOn", "(", new Boolean(on), ")"});
        }

        public void setUpperLightOn(boolean on) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) invoke("debug", new Object[] {"not found: ", "set", "UpperLightOn", "(", new Boolean(on), ")"});
        }

        /**
         * Reads each light through api and writes its inverse through api, so handlers under
         * "4"/"1" and "5"/"2" take part; with no handlers, true becomes a call to set false.
         */
        public void cycleLight() {
            api.setLowerLightOn(!api.isLowerLightOn());
            api.setUpperLightOn(!api.isUpperLightOn());
        }

        public boolean isLowerLightOn() {
            return lowerlight;
        }

        public boolean isUpperLightOn() {
            return upperlight;
        }

        public void updateUpperLight(boolean on) {
            // Fires only on a real change: with upperlight false, updateUpperLight(true) stores
            // true and fires once, and a second updateUpperLight(true) does nothing.
            if (upperlight != on) {
                upperlight = on;
                ComponentEventHandler.handle("DocumentCamera.UpperLightEvent", index, eventHandlers, on);
            }
        }

        public void updateLowerLight(boolean on) {
            if (lowerlight != on) {
                lowerlight = on;
                ComponentEventHandler.handle("DocumentCamera.LowerLightEvent", index, eventHandlers, on);
            }
        }

        public void reinitialize() {
            // Clears both lights without firing events, unlike updateUpperLight and
            // updateLowerLight.
            lowerlight = upperlight = false;
            debuglevel = Logs.ERROR;
        }

        public void refresh() {
            // Sends both current states even if nothing changed, reading them through api so
            // registered state handlers supply the values.
            ComponentEventHandler.handle("DocumentCamera.LowerLightEvent", index, eventHandlers, api.isLowerLightOn());
            ComponentEventHandler.handle("DocumentCamera.UpperLightEvent", index, eventHandlers, api.isUpperLightOn());
        }

        public int getDebugLevel() {
            return debuglevel;
        }

        public void setDebugLevel(int level) {
            debuglevel = level;
        }
    }

    public final Library library = new Library();

    private boolean upperlight;

    private boolean lowerlight;

    private int debuglevel = Logs.ERROR;

    private final int index;

    public static final String shortName = "DocumentCamera";
}
