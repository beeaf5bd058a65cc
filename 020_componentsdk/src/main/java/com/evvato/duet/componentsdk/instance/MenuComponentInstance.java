/*
 * Menu component that sends each operation through a map of handlers keyed by string ids, with a
 * built-in Library as the fallback. SPICore and SPISupport store either an ApiProxy or a typed
 * callback under ids 1 to 5, the same ids that APIProxy recognises. API methods and the
 * debug-level accessors call Executors with that id, and when Executors.success() then returns
 * false they run the matching Library method instead. For the three menu actions the fallback only
 * writes a debug message, while the debug-level fallback reads and writes the debuglevel field.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Map;

public final class MenuComponentInstance extends ComponentInstance {

    public static final String shortName = "Menu";

    /**
     * Static predicates that name the operation behind a handler id; because the constant string
     * calls equals, a null id returns false instead of throwing.
     */
    public static final class APIProxy {

        public static final boolean isMOVEMENUCURSOR(String id) {
            return "1".equals(id);
        }

        public static final boolean isSELECTMENUITEM(String id) {
            return "2".equals(id);
        }

        public static final boolean isPRESSMENUBUTTON(String id) {
            return "3".equals(id);
        }

        public static final boolean isGETDEBUGLEVEL(String id) {
            return "4".equals(id);
        }

        public static final boolean isSETDEBUGLEVEL(String id) {
            return "5".equals(id);
        }

    }

    /**
     * Fallback behaviour that API and the debug-level accessors run whenever Executors.success()
     * is false after the handler call.
     */
    public final class Library {

        public void moveMenuCursor(String direction) {
            // The message array is built and passed to the debug extension only when the CANLOG
            // query returns Boolean.TRUE; any other answer skips the logging.
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "move", "MenuCursor", "(", direction, ")"});
            }
        }

        public void selectMenuItem() {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "select", "MenuItem", "(", ")"});
            }
        }

        public void pressMenuButton(String button) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "press", "MenuButton", "(", button, ")"});
            }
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

        public void moveMenuCursor(String direction) {
            // Id 1 must stay in step with SPICore.moveMenuCursor and APIProxy.isMOVEMENUCURSOR, or
            // the call would no longer reach the handler registered for it.
            Executors.VoidString(configuration, "1", direction);
            if (!Executors.success()) {
                library.moveMenuCursor(direction);
            }
        }

        public void selectMenuItem() {
            Executors.VoidVoid(configuration, "2");
            if (!Executors.success()) {
                library.selectMenuItem();
            }
        }

        public void pressMenuButton(String button) {
            Executors.VoidString(configuration, "3", button);
            if (!Executors.success()) {
                library.pressMenuButton(button);
            }
        }

    }

    public final API api = new API();

    public final class SPICore {

        /**
         * Each action has two overloads, a generic ApiProxy and a typed callback, and both write
         * the same key, so the one registered last replaces the other.
         */
        public void moveMenuCursor(ApiProxy method) {
            configuration.put("1", method);
        }

        public void selectMenuItem(ApiProxy method) {
            configuration.put("2", method);
        }

        public void pressMenuButton(ApiProxy method) {
            configuration.put("3", method);
        }

        public void moveMenuCursor(VoidString method) {
            configuration.put("1", method);
        }

        public void selectMenuItem(VoidVoid method) {
            configuration.put("2", method);
        }

        public void pressMenuButton(VoidString method) {
            configuration.put("3", method);
        }

    }

    public final SPICore spicore = new SPICore();

    public final class SPISupport {

        /**
         * Debug-level handlers use ids 4 and 5, which are shared with the public getDebugLevel and
         * setDebugLevel.
         */
        public void getDebugLevel(ApiProxy method) {
            configuration.put("4", method);
        }

        public void setDebugLevel(ApiProxy method) {
            configuration.put("5", method);
        }

        public void getDebugLevel(IntVoid method) {
            configuration.put("4", method);
        }

        public void setDebugLevel(VoidInt method) {
            configuration.put("5", method);
        }

    }

    public final SPISupport spisupport = new SPISupport();

    public MenuComponentInstance(Integer index) {
        {
            // Field initializers run before the constructor body, so level is already set here and
            // each log extension gets an IntVoid that reads the level through getDebugLevel on
            // every query.
            extend("debug", new Logs.Debug(level));
            extend("info", new Logs.Info(level));
            extend("warning", new Logs.Warning(level));
            extend("error", new Logs.Error(level));
        }

        this.index = index;
        // Starts the instance at Logs.ERROR, the same value the debuglevel field is initialised
        // with.
        reinitialize();
    }

    /**
     * A handler under id 4 overrides the stored level, and because level calls this method, that
     * handler's value is also what the log extensions receive.
     */
    public int getDebugLevel() {
        int returnval = Executors.IntVoid(configuration, "4");
        if (!Executors.success()) {
            returnval = library.getDebugLevel();
        }
        return returnval;
    }

    public void setDebugLevel(int debugLevel) {
        Executors.VoidInt(configuration, "5", debugLevel);
        if (!Executors.success()) {
            library.setDebugLevel(debugLevel);
        }
    }

    public final void refresh() {
    }

    /**
     * Writes the field directly rather than through id 5, so a registered setDebugLevel handler is
     * not consulted on reset.
     */
    public final void reinitialize() {
        debuglevel = Logs.ERROR;
    }

    public String getType() {
        return "Menu";
    }

    public int getIndex() {
        return index;
    }

    private final IntVoid level = new IntVoid() {
        public int invoke() {
            return getDebugLevel();
        }
    };

    /**
     * Id-to-handler map shared by API, SPICore, SPISupport and the debug accessors; it is a raw
     * Map, so both ApiProxy values and typed callbacks fit.
     */
    private final Map configuration = new HashMap(5);
    private int debuglevel = Logs.ERROR;
    private final int index;

}
