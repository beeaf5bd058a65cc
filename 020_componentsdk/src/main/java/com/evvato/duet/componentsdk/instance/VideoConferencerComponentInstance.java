/*
 * Represents one indexed video-conferencer component with picture-in-picture and privacy state and
 * a debug level; each of its operations can be replaced by a handler stored under a numeric string
 * key. Callers register handlers through spicore or spisupport, which write into the shared
 * configuration map. The api methods and the instance's own refresh, reinitialize and debug-level
 * methods look up the same key through Executors. When Executors.success() then reports false,
 * they fall back to the Library method of the same name. The library holds the default state in
 * the pip, privacy and debuglevel fields and reports changes through ComponentEventHandler, tagged
 * with this instance's index.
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

public final class VideoConferencerComponentInstance extends ComponentInstance
{
    /**
     * Each predicate compares a key string with the code one operation uses in the configuration
     * map, so one ApiProxy handler shared by several keys can tell which call reached it; for
     * example isCYCLEPIP("6") is true and isCYCLEPIP("16") is false.
     */
    public static final class APIProxy
    {
        public static final boolean isSETPIPON(String value){return "1".equals(value);}
        public static final boolean isSETPRIVACYON(String value){return "2".equals(value);}
        public static final boolean isSWAPPIO(String value){return "3".equals(value);}
        public static final boolean isTRAIN(String value){return "4".equals(value);}
        public static final boolean isCYCLEPIPPOSITION(String value){return "5".equals(value);}
        public static final boolean isCYCLEPIP(String value){return "6".equals(value);}
        public static final boolean isCYCLEPRIVACY(String value){return "7".equals(value);}
        public static final boolean isISPIPON(String value){return "8".equals(value);}
        public static final boolean isISPRIVACYON(String value){return "9".equals(value);}
        public static final boolean isREFRESH(String value){return "10".equals(value);}
        public static final boolean isREINITIALIZE(String value){return "11".equals(value);}
        public static final boolean isGETDEBUGLEVEL(String value){return "12".equals(value);}
        public static final boolean isSETDEBUGLEVEL(String value){return "13".equals(value);}
        public static final boolean isUPDATEPIPON(String value){return "14".equals(value);}
        public static final boolean isUPDATEPRIVACYON(String value){return "15".equals(value);}
    }

    /**
     * Default behaviour, run when Executors.success() reports false after a dispatch; it is the
     * only code here that reads or writes the pip, privacy and debuglevel fields.
     */
    public final class Library
    {
        /**
         * The default setters and actions change no state; they only pass the call's name pieces
         * and argument to the debug logger.
         */
        public void setPIPOn(boolean value)
        {
            // Logging happens only when the debug logger answers CANLOG with the Boolean.TRUE
            // instance; any other answer, null included, skips building the message.
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
            {
                invoke("debug", new Object[]{"not found: ", "set", "PIP", "On", "(", new Boolean(value), ")"});
            }
        }

        public void setPrivacyOn(boolean value)
        {
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
            {
                invoke("debug", new Object[]{"not found: ", "set", "Privacy", "On", "(", new Boolean(value), ")"});
            }
        }

        public void swapPIP()
        {
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
            {
                invoke("debug", new Object[]{"not found: ", "swap", "PIP", "()"});
            }
        }

        public void train()
        {
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
            {
                invoke("debug", new Object[]{"not found: ", "train", "()"});
            }
        }

        public void cyclePIPPosition()
        {
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG))
            {
                invoke("debug", new Object[]{"not found: ", "cycle", "PIP", "Position", "()"});
            }
        }

        /**
         * Reads and writes through api rather than the field, so handlers registered under keys 8
         * and 1 take part. When both calls fall back to this library, isPIPOn returns the field
         * and setPIPOn only logs, so pip keeps its value.
         */
        public void cyclePIP()
        {
            api.setPIPOn( ! api.isPIPOn() );
        }

        public void cyclePrivacy()
        {
            api.setPrivacyOn( ! api.isPrivacyOn() );
        }

        public boolean isPIPOn()
        {
            return pip;
        }

        public boolean isPrivacyOn()
        {
            return privacy;
        }

        /**
         * Fires both events with the current values whether or not they changed, reading them
         * through api so that registered isPIPOn and isPrivacyOn handlers supply the values.
         */
        public void refresh()
        {
            ComponentEventHandler.handle("VideoConferencer.PIPOnEvent", index, eventHandlers, api.isPIPOn());
            ComponentEventHandler.handle("VideoConferencer.PrivacyEvent", index, eventHandlers, api.isPrivacyOn());
        }

        /**
         * Resets the state without firing events, so listeners see the reset values only after a
         * later refresh or a changing update.
         */
        public void reinitialize()
        {
            pip = false;
            privacy = false;
            debuglevel = Logs.ERROR;
        }

        public int getDebugLevel()
        {
            return debuglevel;
        }

        public void setDebugLevel(int level)
        {
            debuglevel = level;
        }

        /**
         * Fires PIPOnEvent only on a real change: with pip false, updatePIPOn(true) sets it and
         * fires once, and a second updatePIPOn(true) does nothing.
         */
        public void updatePIPOn(boolean state)
        {
            if(pip != state)
            {
                pip = state;
                ComponentEventHandler.handle("VideoConferencer.PIPOnEvent", index, eventHandlers, pip);
            }
        }

        /**
         * Same change-only rule for privacy and PrivacyEvent.
         */
        public void updatePrivacyOn(boolean state)
        {
            if(privacy != state)
            {
                privacy = state;
                ComponentEventHandler.handle("VideoConferencer.PrivacyEvent", index, eventHandlers, privacy);
            }
        }
    }

    public final Library library = new Library();

    /**
     * Public entry points: each call first goes to the handler stored under its key and falls back
     * to the library when Executors.success() reports false. success() takes no argument, so it is
     * read right after the dispatch it refers to.
     */
    public final class API
    {
        public void setPIPOn(boolean value)
        {
            Executors.VoidBoolean(configuration, "1", value);
            if(!Executors.success()) library.setPIPOn(value);
        }

        public void setPrivacyOn(boolean value)
        {
            Executors.VoidBoolean(configuration, "2", value);
            if(!Executors.success()) library.setPrivacyOn(value);
        }

        public void swapPIP()
        {
            Executors.VoidVoid(configuration, "3");
            if(!Executors.success()) library.swapPIP();
        }

        public void train()
        {
            Executors.VoidVoid(configuration, "4");
            if(!Executors.success()) library.train();
        }

        public void cyclePIPPosition()
        {
            Executors.VoidVoid(configuration, "5");
            if(!Executors.success()) library.cyclePIPPosition();
        }

        public void cyclePIP()
        {
            Executors.VoidVoid(configuration, "6");
            if(!Executors.success()) library.cyclePIP();
        }

        public void cyclePrivacy()
        {
            Executors.VoidVoid(configuration, "7");
            if(!Executors.success()) library.cyclePrivacy();
        }

        public boolean isPIPOn()
        {
            // After a failed dispatch, the value returned here is discarded and replaced by the
            // library's field value.
            boolean ret = Executors.BooleanVoid(configuration, "8");
            if(!Executors.success()) ret = library.isPIPOn();
            return ret;
        }

        public boolean isPrivacyOn()
        {
            boolean ret = Executors.BooleanVoid(configuration, "9");
            if(!Executors.success()) ret = library.isPrivacyOn();
            return ret;
        }

        public void updatePIPOn(boolean state)
        {
            Executors.VoidBoolean(configuration, "14", state);
            if(!Executors.success()) library.updatePIPOn(state);
        }

        public void updatePrivacyOn(boolean state)
        {
            Executors.VoidBoolean(configuration, "15", state);
            if(!Executors.success()) library.updatePrivacyOn(state);
        }
    }

    public final API api = new API();

    /**
     * Registers the core operations, keys 1 to 5; each has an overload for a typed handler and one
     * for an ApiProxy, both writing the same key, so the last registration for an operation
     * replaces the earlier one.
     */
    public final class SPICore
    {
        public void setPIPOn(VoidBoolean handler)
        {
            configuration.put("1", handler);
        }

        public void setPrivacyOn(VoidBoolean handler)
        {
            configuration.put("2", handler);
        }

        public void swapPIP(VoidVoid handler)
        {
            configuration.put("3", handler);
        }

        public void train(VoidVoid handler)
        {
            configuration.put("4", handler);
        }

        public void cyclePIPPosition(VoidVoid handler)
        {
            configuration.put("5", handler);
        }

        public void setPIPOn(ApiProxy handler)
        {
            configuration.put("1", handler);
        }

        public void setPrivacyOn(ApiProxy handler)
        {
            configuration.put("2", handler);
        }

        public void swapPIP(ApiProxy handler)
        {
            configuration.put("3", handler);
        }

        public void train(ApiProxy handler)
        {
            configuration.put("4", handler);
        }

        public void cyclePIPPosition(ApiProxy handler)
        {
            configuration.put("5", handler);
        }
    }

    public final SPICore spicore = new SPICore();

    /**
     * Registers the support operations, keys 6 to 15, into the same shared map under the same
     * last-one-wins rule.
     */
    public final class SPISupport
    {
        public void cyclePIP(VoidVoid handler)
        {
            configuration.put("6", handler);
        }

        public void cyclePrivacy(VoidVoid handler)
        {
            configuration.put("7", handler);
        }

        public void isPIPOn(BooleanVoid handler)
        {
            configuration.put("8", handler);
        }

        public void isPrivacyOn(BooleanVoid handler)
        {
            configuration.put("9", handler);
        }

        public void refresh(VoidVoid handler)
        {
            configuration.put("10", handler);
        }

        public void reinitialize(VoidVoid handler)
        {
            configuration.put("11", handler);
        }

        public void getDebugLevel(VoidVoid handler)
        {
            configuration.put("12", handler);
        }

        public void setDebugLevel(VoidInt handler)
        {
            configuration.put("13", handler);
        }

        public void updatePIPOn(VoidBoolean handler)
        {
            configuration.put("14", handler);
        }

        public void updatePrivacyOn(VoidBoolean handler)
        {
            configuration.put("15", handler);
        }

        public void cyclePIP(ApiProxy handler)
        {
            configuration.put("6", handler);
        }

        public void cyclePrivacy(ApiProxy handler)
        {
            configuration.put("7", handler);
        }

        public void isPIPOn(ApiProxy handler)
        {
            configuration.put("8", handler);
        }

        public void isPrivacyOn(ApiProxy handler)
        {
            configuration.put("9", handler);
        }

        public void refresh(ApiProxy handler)
        {
            configuration.put("10", handler);
        }

        public void reinitialize(ApiProxy handler)
        {
            configuration.put("11", handler);
        }

        public void getDebugLevel(ApiProxy handler)
        {
            configuration.put("12", handler);
        }

        public void setDebugLevel(ApiProxy handler)
        {
            configuration.put("13", handler);
        }

        public void updatePIPOn(ApiProxy handler)
        {
            configuration.put("14", handler);
        }

        public void updatePrivacyOn(ApiProxy handler)
        {
            configuration.put("15", handler);
        }
    }

    public final SPISupport spisupport = new SPISupport();

    /**
     * The four loggers receive the level callback rather than a fixed number, so they follow later
     * debug-level changes. reinitialize runs last, while the configuration map is still empty,
     * because no handler can be registered before the constructor returns.
     */
    public VideoConferencerComponentInstance(Integer index)
    {
        extend("debug", new Logs.Debug(level));
        extend("info", new Logs.Info(level));
        extend("warning", new Logs.Warning(level));
        extend("error", new Logs.Error(level));
        this.index = index;
        reinitialize();
    }

    /**
     * Dispatched under key 10; the library default fires the current PIP and privacy events.
     */
    public final void refresh()
    {
        Executors.VoidVoid(configuration, "10");
        if(!Executors.success()) library.refresh();
    }

    public final void reinitialize()
    {
        // Dispatched under key 11; the library default resets pip, privacy and debuglevel.
        Executors.VoidVoid(configuration, "11");
        if(!Executors.success()) library.reinitialize();
    }

    /**
     * Dispatched under key 12; after a failed dispatch the stored debuglevel is returned instead.
     */
    public int getDebugLevel()
    {
        int ret = Executors.IntVoid(configuration, "12");
        if(!Executors.success()) ret = library.getDebugLevel();
        return ret;
    }

    public void setDebugLevel(int level)
    {
        Executors.VoidInt(configuration, "13", level);
        if(!Executors.success()) library.setDebugLevel(level);
    }

    /**
     * Calls getDebugLevel each time it is invoked, so a handler under key 12 or a setDebugLevel
     * call changes the level the loggers see.
     */
    private final IntVoid level = new IntVoid()
    {
        public int invoke()
        {
            return getDebugLevel();
        }
    };

    /**
     * Filled by spicore and spisupport and read by every dispatching method; its keys are the
     * strings that APIProxy tests.
     */
    private final Map configuration = new HashMap(7);

    /**
     * Default state, written only by the library's update methods and reinitialize; the library's
     * set and cycle defaults never write it.
     */
    private boolean pip;
    private boolean privacy;
    private final int index;
    /**
     * Starts at Logs.ERROR, and the default reinitialize sets it back to that value.
     */
    private int debuglevel = Logs.ERROR;

    /**
     * Returns the constant "VideoConferencer" for every instance; instances differ only by index.
     */
    public String getType(){return shortName;}

    public int getIndex(){return index;}

    public static final String shortName = "VideoConferencer";
}
