/*
 * Motor component that keeps a position and a selected direction and reports them as Motor events.
 * Every operation first goes through an id-keyed handler map and falls back to the built-in
 * Library. SPICore registers the two set operations under ids 1 and 2, and SPISupport registers
 * the getters, updates, reinitialize, refresh and debug level under 3 to 10. API, refresh,
 * reinitialize and the debug accessors call Executors with the id and use Library when
 * Executors.success() returns false. Position events come from Library.updateMotorPosition and
 * Library.refresh, and direction events come from a KeyObserver that setPropertyList attaches to
 * the MotorDirection property list, as well as from refresh.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Map;

public final class MotorComponentInstance extends ComponentInstance {

    public static final String shortName = "Motor";

    /**
     * Predicates for handler ids 1 to 10, matching the keys written by SPICore and SPISupport; a
     * null id returns false for every one.
     */
    public static final class APIProxy {

        public static final boolean isSETMOTORPOSITION(String id) {
            return "1".equals(id);
        }

        public static final boolean isSETMOTORDIRECTION(String id) {
            return "2".equals(id);
        }

        public static final boolean isGETMOTORPOSITION(String id) {
            return "3".equals(id);
        }

        public static final boolean isGETMOTORDIRECTION(String id) {
            return "4".equals(id);
        }

        public static final boolean isUPDATEMOTORPOSITION(String id) {
            return "5".equals(id);
        }

        public static final boolean isUPDATEMOTORDIRECTION(String id) {
            return "6".equals(id);
        }

        public static final boolean isREINITIALIZE(String id) {
            return "7".equals(id);
        }

        public static final boolean isREFRESH(String id) {
            return "8".equals(id);
        }

        public static final boolean isGETDEBUGLEVEL(String id) {
            return "9".equals(id);
        }

        public static final boolean isSETDEBUGLEVEL(String id) {
            return "10".equals(id);
        }

    }

    public final class Library {

        /**
         * With no handler the set operations have no local effect: they only log a not found
         * message with the requested value, and position and direction stay unchanged.
         */
        public void setMotorPosition(int value) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                // The int is boxed so that it can sit in the Object array passed to the debug
                // extension.
                invoke("debug", new Object[]{"not found: ", "set", "MotorPosition", "(", new Integer(value), ")"});
            }
        }

        public void setMotorDirection(String direction) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "set", "MotorDirection", "(", direction, ")"});
            }
        }

        public int getMotorPosition() {
            return position;
        }

        public String getMotorDirection() {
            // Direction is kept in no field of this class; it is whatever key the MotorDirection
            // property list currently has selected.
            return getPropertyList("MotorDirection").getSelectedKey();
        }

        public void updateMotorPosition(int value) {
            // Events fire only on a change. After reinitialize sets Integer.MIN_VALUE,
            // updateMotorPosition(0) stores 0 and raises the event with 0, and a second
            // updateMotorPosition(0) does nothing.
            if (position != value) {
                position = value;
                ComponentEventHandler.handle("Motor.MotorPositionEvent", index, eventHandlers, value);
            }
        }

        public void updateMotorDirection(String md) {
            // Unlike updateMotorPosition, this neither compares with the current key nor raises an
            // event itself; Motor.MotorDirectionEvent is raised by the observer attached in
            // setPropertyList and by refresh.
            getPropertyList("MotorDirection").selectKey(md);
        }

        public void reinitialize() {
            getPropertyList("MotorDirection").selectKey("STOP");
            // Integer.MIN_VALUE serves as a sentinel, so the next update with any other value
            // differs from it and raises a position event.
            position = Integer.MIN_VALUE;
            debuglevel = Logs.ERROR;
        }

        public void refresh() {
            // Values are read through the api getters rather than the fields, so handlers under
            // ids 4 and 3 supply what is reported. Direction is sent before position, and after a
            // library reinitialize the position sent is Integer.MIN_VALUE unless a handler
            // overrides it.
            ComponentEventHandler.handle("Motor.MotorDirectionEvent", index, eventHandlers, api.getMotorDirection());
            ComponentEventHandler.handle("Motor.MotorPositionEvent", index, eventHandlers, api.getMotorPosition());
        }

        public int getDebugLevel() {
            return debuglevel;
        }

        public void setDebugLevel(int debugLevel) {
            debuglevel = debugLevel;
        }

    }

    public final Library library = new Library();

    public final class API {

        public void setMotorPosition(int value) {
            // Id 1 must match SPICore.setMotorPosition and APIProxy.isSETMOTORPOSITION, or the
            // call would no longer reach the handler registered for it.
            Executors.VoidInt(configuration, "1", value);
            if (!Executors.success()) {
                library.setMotorPosition(value);
            }
        }

        public void setMotorDirection(String direction) {
            Executors.VoidString(configuration, "2", direction);
            if (!Executors.success()) {
                library.setMotorDirection(direction);
            }
        }

        public int getMotorPosition() {
            // Whatever Executors returns is discarded when success() is false and replaced by the
            // library value.
            int returnval = Executors.IntVoid(configuration, "3");
            if (!Executors.success()) {
                returnval = library.getMotorPosition();
            }
            return returnval;
        }

        public String getMotorDirection() {
            String returnval = Executors.StringVoid(configuration, "4");
            if (!Executors.success()) {
                returnval = library.getMotorDirection();
            }
            return returnval;
        }

        public void updateMotorPosition(int value) {
            Executors.VoidInt(configuration, "5", value);
            if (!Executors.success()) {
                library.updateMotorPosition(value);
            }
        }

        public void updateMotorDirection(String direction) {
            Executors.VoidString(configuration, "6", direction);
            if (!Executors.success()) {
                library.updateMotorDirection(direction);
            }
        }

    }

    public final API api = new API();

    public final class SPICore {

        /**
         * Both overloads for an operation write the same key, so the handler registered last
         * replaces the earlier one.
         */
        public void setMotorPosition(ApiProxy method) {
            configuration.put("1", method);
        }

        public void setMotorDirection(ApiProxy method) {
            configuration.put("2", method);
        }

        public void setMotorPosition(VoidInt method) {
            configuration.put("1", method);
        }

        public void setMotorDirection(VoidString method) {
            configuration.put("2", method);
        }

    }

    public final SPICore spicore = new SPICore();

    public final class SPISupport {

        public void getMotorPosition(ApiProxy method) {
            configuration.put("3", method);
        }

        public void getMotorDirection(ApiProxy method) {
            configuration.put("4", method);
        }

        /**
         * When a handler under id 5 succeeds, Library.updateMotorPosition is skipped, so this
         * class raises no position event and the position field keeps its old value.
         */
        public void updateMotorPosition(ApiProxy method) {
            configuration.put("5", method);
        }

        public void updateMotorDirection(ApiProxy method) {
            configuration.put("6", method);
        }

        public void reinitialize(ApiProxy method) {
            configuration.put("7", method);
        }

        public void refresh(ApiProxy method) {
            configuration.put("8", method);
        }

        public void getDebugLevel(ApiProxy method) {
            configuration.put("9", method);
        }

        public void setDebugLevel(ApiProxy method) {
            configuration.put("10", method);
        }

        public void getMotorPosition(IntVoid method) {
            configuration.put("3", method);
        }

        public void getMotorDirection(StringVoid method) {
            configuration.put("4", method);
        }

        public void updateMotorPosition(VoidInt method) {
            configuration.put("5", method);
        }

        public void updateMotorDirection(VoidString method) {
            configuration.put("6", method);
        }

        public void reinitialize(VoidVoid method) {
            configuration.put("7", method);
        }

        public void refresh(VoidVoid method) {
            configuration.put("8", method);
        }

        public void getDebugLevel(IntVoid method) {
            configuration.put("9", method);
        }

        public void setDebugLevel(VoidInt method) {
            configuration.put("10", method);
        }

    }

    public final SPISupport spisupport = new SPISupport();

    public MotorComponentInstance(Integer index) {
        {
            // level is already initialised here because field initializers run before the
            // constructor body.
            extend("debug", new Logs.Debug(level));
            extend("info", new Logs.Info(level));
            extend("warning", new Logs.Warning(level));
            extend("error", new Logs.Error(level));
        }

        this.index = index;
        // Nothing can have been registered under id 7 yet, so the result depends on how Executors
        // handles a key that is absent from the map.
        reinitialize();
    }

    public int getDebugLevel() {
        // Ids 9 and 10 carry the debug level, and the log extensions read it through level, which
        // calls this method.
        int returnval = Executors.IntVoid(configuration, "9");
        if (!Executors.success()) {
            returnval = library.getDebugLevel();
        }
        return returnval;
    }

    public void setDebugLevel(int debugLevel) {
        Executors.VoidInt(configuration, "10", debugLevel);
        if (!Executors.success()) {
            library.setDebugLevel(debugLevel);
        }
    }

    public final void refresh() {
        Executors.VoidVoid(configuration, "8");
        if (!Executors.success()) {
            library.refresh();
        }
    }

    public final void reinitialize() {
        Executors.VoidVoid(configuration, "7");
        if (!Executors.success()) {
            library.reinitialize();
        }
    }

    public String getType() {
        return "Motor";
    }

    public int getIndex() {
        return index;
    }

    /**
     * The superclass stores the list first. For MotorDirection, the single cached observer is then
     * attached and STOP is selected, the same default that Library.reinitialize uses; a null key
     * throws NullPointerException at the equals check.
     */
    public void setPropertyList(String key, PropertiesLinkedMap.Property[] list) {
        super.setPropertyList(key, list);
        if (key.equals("MotorDirection")) {
            getPropertyList(key).addKeyObserver(directionObserverFactory());
            getPropertyList(key).selectKey("STOP");
        }
    }

    private final IntVoid level = new IntVoid() {
        public int invoke() {
            return getDebugLevel();
        }
    };

    private PropertiesLinkedMap.KeyObserver directionObserver;

    // Creates the direction observer once and reuses it afterwards
    private final PropertiesLinkedMap.KeyObserver directionObserverFactory() {
        // Thanks to the caching, repeated setPropertyList calls for MotorDirection pass the same
        // observer instance each time rather than a new one.
        PropertiesLinkedMap.KeyObserver returnval;
        if (directionObserver == null) {
            returnval = directionObserver = new PropertiesLinkedMap.KeyObserver() {
                public void update(String name, String key) {
                    // The event carries the selected key string, such as STOP, together with this
                    // instance's index and handlers.
                    ComponentEventHandler.handle("Motor.MotorDirectionEvent", index, eventHandlers, key);
                }
            };
        } else {
            returnval = directionObserver;
        }

        return returnval;
    }

    private final Map configuration = new HashMap(3);
    private int debuglevel = Logs.ERROR;
    private final int index;
    /**
     * Holds 0 until a library reinitialize replaces it with Integer.MIN_VALUE; only
     * Library.updateMotorPosition changes it after that.
     */
    private int position;

}
