/*
 * Represents one indexed "Custom" component whose lifecycle, debug-level and update calls each run
 * a registered override when one is set in the private configuration, and otherwise run the
 * built-in Library. The four log channels are registered at construction, and each one reads the
 * current debug level through a callback. Library.update turns incoming text into a
 * "Custom.FeedbackEvent" sent to the instance's event handlers. SPISupport is the setter shown
 * here, and it installs an override for update.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

public final class CustomComponentInstance extends ComponentInstance {

    /**
     * Holds optional overrides; a null field makes the matching public method go to library
     * instead.
     */
    private class Configuration {
        private VoidVoid refresh;
        private VoidVoid reinitialize;
        private VoidInt setDebugLevel;
        private IntVoid getDebugLevel;
        private VoidString update;
    }

    private final Configuration configuration = new Configuration();

    /**
     * Reads getDebugLevel on each call, so the loggers follow later level changes, including
     * overridden ones, without being rebuilt.
     */
    private final IntVoid level = new IntVoid() { public int invoke() { return getDebugLevel();}};

    public CustomComponentInstance(Integer index) {
        extend("debug", new Logs.Debug(level));
        extend("info", new Logs.Info(level));
        extend("warning", new Logs.Warning(level));
        extend("error", new Logs.Error(level));
        this.index = index;
        // All field initializers, library included, have run before this body, so this call can
        // reach library.reinitialize and set the level to Logs.ERROR when no override is set.
        reinitialize();
    }

    public void setDebugLevel(int level) {
        if (configuration.setDebugLevel == null) library.setDebugLevel(level); else configuration.setDebugLevel.invoke(level);
    }

    public int getDebugLevel() {
        return configuration.getDebugLevel == null ? library.getDebugLevel() : configuration.getDebugLevel.invoke();
    }

    public void refresh() {
        if (configuration.refresh == null) library.refresh(); else configuration.refresh.invoke();
    }

    public void reinitialize() {
        if (configuration.reinitialize == null) library.reinitialize(); else configuration.reinitialize.invoke();
    }

    public String getType() {
        return shortName;
    }

    public int getIndex() {
        return index;
    }

    public final class API {
        public void update(String data) {
            if (configuration.update == null) library.update(data); else configuration.update.invoke(data);
        }
    }

    public final API api = new API();

    public final class Library {
        public void refresh() {}

        public void reinitialize() {
            debuglevel = Logs.ERROR;
        }

        public void setDebugLevel(int level) {
            debuglevel = level;
        }

        public int getDebugLevel() {
            return debuglevel;
        }

        public void update(String data) {
            // Passes the raw text unchanged, together with this instance's index, to the handlers
            // registered for "Custom.FeedbackEvent".
            ComponentEventHandler.handle("Custom.FeedbackEvent", index, eventHandlers, data);
        }
    }

    public final Library library = new Library();

    private int debuglevel = Logs.ERROR;

    private final int index;

    public static final String shortName = "Custom";

    public final class SPISupport {
        public void update(VoidString method) {
            // Replaces any earlier override; passing null restores the Library behaviour.
            configuration.update = method;
        }
    }

    public final SPISupport spisupport = new SPISupport();
}
