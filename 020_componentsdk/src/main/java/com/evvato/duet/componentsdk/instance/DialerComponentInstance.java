/*
 * Models a phone dialer as a component whose operations can each be replaced at run time. Every
 * public call in API, and the outer refresh, reinitialize and debug-level methods, first hands the
 * configuration map and a Functions key to Executors. Only when Executors.success() then reports
 * false does it fall through to the matching Library method. SPICore and SPISupport are the only
 * places here that fill that map, storing either a functional interface or an ApiProxy under a
 * key. Library holds the local dialer state, fires ComponentEventHandler events when that state
 * changes, and routes compound actions such as cycling or redialing back through api so registered
 * overrides still apply.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PhonebookRecord;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidChar;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidPhonebookRecord;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per dialer index, registered under the type name "Dialer". The constructor relies
 * on the field initializers for level, configuration and library having run before its body, which
 * Java guarantees, because it passes level to the log extensions and then calls reinitialize.
 */
public final class DialerComponentInstance extends ComponentInstance {
    // constants, enums, etc.
    public final static String DEFAULT_CALLERID = "Unknown_Number";

    // state and configuration
    private boolean audibleRing = false;
    /**
     * The boolean state fields and incomingCallerID below start with the same values that
     * Library.reinitialize writes back. A change to a default here must be repeated there, or a
     * reinitialized dialer will differ from a fresh one.
     */
    private boolean autoAnswer = false;
    private boolean incomingCall = false;
    /**
     * Never set from this class to an empty string, because Library.updateIncomingCallerID maps ""
     * to DEFAULT_CALLERID. A null argument leaves the previous value in place.
     */
    private String incomingCallerID = DEFAULT_CALLERID;
    private boolean offHook = false;
    /**
     * Starts empty, not null, so Library.updateLastNumberDialed takes its equalsIgnoreCase branch
     * on first use. It can become null later if null is passed while a non-null number is stored.
     */
    private String lastNumberDialed = "";

    // convenience exposure for toolbox users
    public static final String shortName = "Dialer";
    /**
     * Unboxed once in the constructor and passed with every event so handlers can tell which
     * dialer raised it.
     */
    private final int index;
    /**
     * Cached so that every DialerStatus property list registered through setPropertyList gets the
     * same observer object, rather than a new one per call.
     */
    private PropertiesLinkedMap.KeyObserver dialerStatusObserver;

    /**
     * Creates the observer on first call and returns the cached one afterwards. The observer
     * ignores the property name and forwards only the new selection as the payload of a
     * DialerStatusEvent for this index. This is how a status change made through
     * Library.updateDialerStatus, which only selects a key, becomes an event.
     */
    private final PropertiesLinkedMap.KeyObserver dialerStatusObserverFactory() {
        PropertiesLinkedMap.KeyObserver $temp = dialerStatusObserver;
        if ($temp == null) {
            $temp = dialerStatusObserver = new PropertiesLinkedMap.KeyObserver() {
                public final void update(String name, String selection) {
                    ComponentEventHandler.handle(EVENT_DialerStatusEvent, index, eventHandlers, selection);
                }
            };
        }
        return $temp;
    }

    /**
     * The log extensions are added before reinitialize so that any logging during initialization
     * already has them. At this point nothing has been put into configuration, so reinitialize
     * runs against an empty map.
     */
    public DialerComponentInstance(Integer index) {
        // log normalization
        extend("debug", new Logs.Debug(level));
        extend("info", new Logs.Info(level));
        extend("warning", new Logs.Warning(level));
        extend("error", new Logs.Error(level));

        // enable convenience exposure
        this.index = index.intValue();

        // initialize instance
        reinitialize();
    }

    /**
     * Static helpers that say whether a function name matches one of the Functions keys. Calling
     * equals on the constant means a null name simply yields false.
     */
    public final static class APIProxy {
        public final static boolean isSETAUDIBLERINGON(String name) {
            return Functions.SETAUDIBLERINGON.equals(name);
        }

        public final static boolean isSETAUTOANSWERON(String name) {
            return Functions.SETAUTOANSWERON.equals(name);
        }

        public final static boolean isSETOFFHOOK(String name) {
            return Functions.SETOFFHOOK.equals(name);
        }

        public final static boolean isDIALINDEX(String name) {
            return Functions.DIALINDEX.equals(name);
        }

        public final static boolean isDIALDTMF(String name) {
            return Functions.DIALDTMF.equals(name);
        }

        public final static boolean isDIAL(String name) {
            return Functions.DIAL.equals(name);
        }

        public final static boolean isFLASHHOOK(String name) {
            return Functions.FLASHHOOK.equals(name);
        }

        public final static boolean isCYCLEAUDIBLERING(String name) {
            return Functions.CYCLEAUDIBLERING.equals(name);
        }

        public final static boolean isCYCLEAUTOANSWER(String name) {
            return Functions.CYCLEAUTOANSWER.equals(name);
        }

        public final static boolean isCYCLEOFFHOOK(String name) {
            return Functions.CYCLEOFFHOOK.equals(name);
        }

        public final static boolean isDIALPHONEBOOKRECORD(String name) {
            return Functions.DIALPHONEBOOKRECORD.equals(name);
        }

        public final static boolean isGETDIALERSTATUS(String name) {
            return Functions.GETDIALERSTATUS.equals(name);
        }

        public final static boolean isGETLASTNUMBERDIALED(String name) {
            return Functions.GETLASTNUMBERDIALED.equals(name);
        }

        public final static boolean isISAUDIBLERINGON(String name) {
            return Functions.ISAUDIBLERINGON.equals(name);
        }

        public final static boolean isISAUTOANSWERON(String name) {
            return Functions.ISAUTOANSWERON.equals(name);
        }

        public final static boolean isISOFFHOOK(String name) {
            return Functions.ISOFFHOOK.equals(name);
        }

        public final static boolean isREDIAL(String name) {
            return Functions.REDIAL.equals(name);
        }

        public final static boolean isUPDATEAUDIBLERING(String name) {
            return Functions.UPDATEAUDIBLERING.equals(name);
        }

        public final static boolean isUPDATEAUTOANSWER(String name) {
            return Functions.UPDATEAUTOANSWER.equals(name);
        }

        public final static boolean isUPDATEDIALERSTATUS(String name) {
            return Functions.UPDATEDIALERSTATUS.equals(name);
        }

        public final static boolean isREFRESH(String name) {
            return Functions.REFRESH.equals(name);
        }

        public final static boolean isREINITIALIZE(String name) {
            return Functions.REINITIALIZE.equals(name);
        }

        public final static boolean isGETDEBUGLEVEL(String name) {
            return Functions.GETDEBUGLEVEL.equals(name);
        }

        public final static boolean isSETDEBUGLEVEL(String name) {
            return Functions.SETDEBUGLEVEL.equals(name);
        }

        public final static boolean isDIALNUMBER(String name) {
            return Functions.DIALNUMBER.equals(name);
        }

        public final static boolean isUPDATEOFFHOOK(String name) {
            return Functions.UPDATEOFFHOOK.equals(name);
        }

        public final static boolean isUPDATELASTNUMBERDIALED(String name) {
            return Functions.UPDATELASTNUMBERDIALED.equals(name);
        }

        public final static boolean isISINCOMINGCALL(String name) {
            return Functions.ISINCOMINGCALL.equals(name);
        }

        public final static boolean isSETINCOMINGCALL(String name) {
            return Functions.SETINCOMINGCALL.equals(name);
        }

        public final static boolean isUPDATEINCOMINGCALL(String name) {
            return Functions.UPDATEINCOMINGCALL.equals(name);
        }

        public final static boolean isSETINCOMINGCALLERID(String name) {
            return Functions.SETINCOMINGCALLERID.equals(name);
        }

        public final static boolean isUPDATEINCOMINGCALLERID(String name) {
            return Functions.UPDATEINCOMINGCALLERID.equals(name);
        }
    }

    /**
     * api is the entry point callers should use. library holds the built-in behaviour that api
     * falls back to. spicore and spisupport register replacements for api's operations.
     */
    public final API api = new API();

    public final SPISupport spisupport = new SPISupport();

    public final SPICore spicore = new SPICore();

    public final Library library = new Library();

    // state management
    public final void refresh() {
        // Asks Executors to run whatever is registered under REFRESH. If that does not succeed,
        // Library.refresh re-sends the current state as events.
        Executors.VoidVoid(configuration, Functions.REFRESH);
        if (!Executors.success()) {
            library.refresh();
        }
    }

    public final void reinitialize() {
        // Same pattern as refresh. Also called from the constructor, where the map is still empty.
        Executors.VoidVoid(configuration, Functions.REINITIALIZE);
        if (!Executors.success()) {
            library.reinitialize();
        }
    }

    // log management
    public int getDebugLevel() {
        // The executor result is kept only when Executors.success() is true. Otherwise it is
        // replaced by the library's stored debuglevel.
        int $temp = Executors.IntVoid(configuration, Functions.GETDEBUGLEVEL);
        if (!Executors.success()) {
            $temp = library.getDebugLevel();
        }
        return $temp;
    }

    public void setDebugLevel(int level) {
        // A registered SETDEBUGLEVEL function takes over completely. The library field is written
        // only when no such call succeeds, so getDebugLevel may then disagree with the value just
        // set if GETDEBUGLEVEL is not overridden too.
        Executors.VoidInt(configuration, Functions.SETDEBUGLEVEL, level);
        if (!Executors.success()) {
            library.setDebugLevel(level);
        }
    }

    // type/name persistence
    public String getType() {
        // Same text as shortName and as the prefix of the event names.
        return "Dialer";
    }

    public int getIndex() {
        return index;
    }

    // configuration keys of the pluggable functions
    public final static class Functions {
        public final static String SETAUDIBLERINGON = "1";
        public final static String SETAUTOANSWERON = "2";
        public final static String SETOFFHOOK = "3";
        public final static String DIALINDEX = "4";
        public final static String DIALDTMF = "5";
        public final static String DIAL = "6";
        public final static String FLASHHOOK = "7";
        public final static String CYCLEAUDIBLERING = "8";
        public final static String CYCLEAUTOANSWER = "9";
        public final static String CYCLEOFFHOOK = "10";
        public final static String DIALPHONEBOOKRECORD = "11";
        public final static String GETDIALERSTATUS = "12";
        public final static String GETLASTNUMBERDIALED = "13";
        public final static String ISAUDIBLERINGON = "14";
        public final static String ISAUTOANSWERON = "15";
        public final static String ISOFFHOOK = "16";
        public final static String REDIAL = "17";
        public final static String UPDATEAUDIBLERING = "18";
        public final static String UPDATEAUTOANSWER = "19";
        public final static String UPDATEDIALERSTATUS = "20";
        public final static String REFRESH = "21";
        public final static String REINITIALIZE = "22";
        public final static String GETDEBUGLEVEL = "23";
        public final static String SETDEBUGLEVEL = "24";
        public final static String DIALNUMBER = "25";
        public final static String UPDATEOFFHOOK = "26";
        public final static String UPDATELASTNUMBERDIALED = "27";
        public final static String ISINCOMINGCALL = "28";
        public final static String SETINCOMINGCALL = "29";
        public final static String UPDATEINCOMINGCALL = "30";
        public final static String SETINCOMINGCALLERID = "31";
        public final static String UPDATEINCOMINGCALLERID = "32";
    }

    // SPI core features
    public final class SPICore {
        public void setAudibleRingOn(VoidBoolean $function) {
            configuration.put(Functions.SETAUDIBLERINGON, $function);
        }

        public void setAutoAnswerOn(VoidBoolean $function) {
            configuration.put(Functions.SETAUTOANSWERON, $function);
        }

        public void setOffHook(VoidBoolean $function) {
            configuration.put(Functions.SETOFFHOOK, $function);
        }

        /**
         * Despite the shared name with the String overload below, this one fills the DIALINDEX
         * slot used by api.dial(int).
         */
        public void dial(VoidInt $function) {
            configuration.put(Functions.DIALINDEX, $function);
        }

        public void dialDTMF(VoidChar $function) {
            configuration.put(Functions.DIALDTMF, $function);
        }

        /**
         * Fills the DIAL slot used by api.dial(String), which is also what Library.redial and
         * Library.dial(PhonebookRecord) end up calling.
         */
        public void dial(VoidString $function) {
            configuration.put(Functions.DIAL, $function);
        }

        public void flashHook(VoidVoid $function) {
            configuration.put(Functions.FLASHHOOK, $function);
        }

        public void dialNumber(VoidString $function) {
            configuration.put(Functions.DIALNUMBER, $function);
        }

        public void setIncomingCall(VoidBoolean $function) {
            configuration.put(Functions.SETINCOMINGCALL, $function);
        }

        public void setIncomingCallerID(VoidString $function) {
            configuration.put(Functions.SETINCOMINGCALLERID, $function);
        }

        public void setAudibleRingOn(ApiProxy proxy) {
            configuration.put(Functions.SETAUDIBLERINGON, proxy);
        }

        public void setAutoAnswerOn(ApiProxy proxy) {
            configuration.put(Functions.SETAUTOANSWERON, proxy);
        }

        public void setOffHook(ApiProxy proxy) {
            configuration.put(Functions.SETOFFHOOK, proxy);
        }

        /**
         * The ApiProxy counterpart of dial(VoidInt), under a different method name but the same
         * DIALINDEX key.
         */
        public void dialIndex(ApiProxy proxy) {
            configuration.put(Functions.DIALINDEX, proxy);
        }

        public void dialDTMF(ApiProxy proxy) {
            configuration.put(Functions.DIALDTMF, proxy);
        }

        public void dial(ApiProxy proxy) {
            configuration.put(Functions.DIAL, proxy);
        }

        public void flashHook(ApiProxy proxy) {
            configuration.put(Functions.FLASHHOOK, proxy);
        }

        public void dialNumber(ApiProxy proxy) {
            configuration.put(Functions.DIALNUMBER, proxy);
        }

        public void setIncomingCall(ApiProxy proxy) {
            configuration.put(Functions.SETINCOMINGCALL, proxy);
        }

        public void setIncomingCallerID(ApiProxy proxy) {
            configuration.put(Functions.SETINCOMINGCALLERID, proxy);
        }
    }

    // SPI support features
    public final class SPISupport {
        public void cycleAudibleRing(VoidVoid $function) {
            configuration.put(Functions.CYCLEAUDIBLERING, $function);
        }

        public void cycleAutoAnswer(VoidVoid $function) {
            configuration.put(Functions.CYCLEAUTOANSWER, $function);
        }

        public void cycleOffHook(VoidVoid $function) {
            configuration.put(Functions.CYCLEOFFHOOK, $function);
        }

        /**
         * Fills DIALPHONEBOOKRECORD. Once registered, the library's null check and number
         * extraction for phonebook records no longer run.
         */
        public void dial(VoidPhonebookRecord $function) {
            configuration.put(Functions.DIALPHONEBOOKRECORD, $function);
        }

        public void getDialerStatus(StringVoid $function) {
            configuration.put(Functions.GETDIALERSTATUS, $function);
        }

        public void getLastNumberDialed(StringVoid $function) {
            configuration.put(Functions.GETLASTNUMBERDIALED, $function);
        }

        public void isAudibleRingOn(BooleanVoid $function) {
            configuration.put(Functions.ISAUDIBLERINGON, $function);
        }

        public void isAutoAnswerOn(BooleanVoid $function) {
            configuration.put(Functions.ISAUTOANSWERON, $function);
        }

        public void isOffHook(BooleanVoid $function) {
            configuration.put(Functions.ISOFFHOOK, $function);
        }

        /**
         * A registered redial replaces the library version, which dials lastNumberDialed through
         * api.dial(String).
         */
        public void redial(VoidVoid $function) {
            configuration.put(Functions.REDIAL, $function);
        }

        public void updateAudibleRing(VoidBoolean $function) {
            configuration.put(Functions.UPDATEAUDIBLERING, $function);
        }

        public void updateAutoAnswer(VoidBoolean $function) {
            configuration.put(Functions.UPDATEAUTOANSWER, $function);
        }

        /**
         * Replacing this means the DialerStatus property list is no longer selected by
         * api.updateDialerStatus, so the observer-driven DialerStatusEvent is not raised from that
         * path.
         */
        public void updateDialerStatus(VoidString $function) {
            configuration.put(Functions.UPDATEDIALERSTATUS, $function);
        }

        public void refresh(VoidVoid $function) {
            configuration.put(Functions.REFRESH, $function);
        }

        public void reinitialize(VoidVoid $function) {
            configuration.put(Functions.REINITIALIZE, $function);
        }

        public void getDebugLevel(IntVoid $function) {
            configuration.put(Functions.GETDEBUGLEVEL, $function);
        }

        public void setDebugLevel(VoidInt $function) {
            configuration.put(Functions.SETDEBUGLEVEL, $function);
        }

        public void updateOffHook(VoidBoolean $function) {
            configuration.put(Functions.UPDATEOFFHOOK, $function);
        }

        /**
         * Overriding this removes the case-insensitive duplicate check and the
         * LastNumberDialedEvent that Library.updateLastNumberDialed provides.
         */
        public void updateLastNumberDialed(VoidString $function) {
            configuration.put(Functions.UPDATELASTNUMBERDIALED, $function);
        }

        public void isIncomingCall(VoidBoolean $function) {
            configuration.put(Functions.ISINCOMINGCALL, $function);
        }

        public void updateIncomingCall(VoidBoolean $function) {
            configuration.put(Functions.UPDATEINCOMINGCALL, $function);
        }

        public void updateIncomingCallerID(VoidString $function) {
            configuration.put(Functions.UPDATEINCOMINGCALLERID, $function);
        }

        public void cycleAudibleRing(ApiProxy proxy) {
            configuration.put(Functions.CYCLEAUDIBLERING, proxy);
        }

        public void cycleAutoAnswer(ApiProxy proxy) {
            configuration.put(Functions.CYCLEAUTOANSWER, proxy);
        }

        public void cycleOffHook(ApiProxy proxy) {
            configuration.put(Functions.CYCLEOFFHOOK, proxy);
        }

        public void dialPhonebookRecord(ApiProxy proxy) {
            configuration.put(Functions.DIALPHONEBOOKRECORD, proxy);
        }

        public void getDialerStatus(ApiProxy proxy) {
            configuration.put(Functions.GETDIALERSTATUS, proxy);
        }

        public void getLastNumberDialed(ApiProxy proxy) {
            configuration.put(Functions.GETLASTNUMBERDIALED, proxy);
        }

        public void isAudibleRingOn(ApiProxy proxy) {
            configuration.put(Functions.ISAUDIBLERINGON, proxy);
        }

        public void isAutoAnswerOn(ApiProxy proxy) {
            configuration.put(Functions.ISAUTOANSWERON, proxy);
        }

        public void isOffHook(ApiProxy proxy) {
            configuration.put(Functions.ISOFFHOOK, proxy);
        }

        public void redial(ApiProxy proxy) {
            configuration.put(Functions.REDIAL, proxy);
        }

        public void updateAudibleRing(ApiProxy proxy) {
            configuration.put(Functions.UPDATEAUDIBLERING, proxy);
        }

        public void updateAutoAnswer(ApiProxy proxy) {
            configuration.put(Functions.UPDATEAUTOANSWER, proxy);
        }

        public void updateDialerStatus(ApiProxy proxy) {
            configuration.put(Functions.UPDATEDIALERSTATUS, proxy);
        }

        public void refresh(ApiProxy proxy) {
            configuration.put(Functions.REFRESH, proxy);
        }

        public void reinitialize(ApiProxy proxy) {
            configuration.put(Functions.REINITIALIZE, proxy);
        }

        public void getDebugLevel(ApiProxy proxy) {
            configuration.put(Functions.GETDEBUGLEVEL, proxy);
        }

        public void setDebugLevel(ApiProxy proxy) {
            configuration.put(Functions.SETDEBUGLEVEL, proxy);
        }

        public void updateOffHook(ApiProxy proxy) {
            configuration.put(Functions.UPDATEOFFHOOK, proxy);
        }

        public void updateLastNumberDialed(ApiProxy proxy) {
            configuration.put(Functions.UPDATELASTNUMBERDIALED, proxy);
        }

        public void isIncomingCall(ApiProxy proxy) {
            configuration.put(Functions.ISINCOMINGCALL, proxy);
        }

        public void updateIncomingCall(ApiProxy proxy) {
            configuration.put(Functions.UPDATEINCOMINGCALL, proxy);
        }

        public void updateIncomingCallerID(ApiProxy proxy) {
            configuration.put(Functions.UPDATEINCOMINGCALLERID, proxy);
        }
    }

    // public event interface
    public final static String EVENT_AudibleRingEvent = "Dialer.AudibleRingEvent";
    public final static String EVENT_AutoAnswerEvent = "Dialer.AutoAnswerEvent";
    public final static String EVENT_OffHookEvent = "Dialer.OffHookEvent";
    public final static String EVENT_DialerStatusEvent = "Dialer.DialerStatusEvent";
    public final static String EVENT_LastNumberDialedEvent = "Dialer.LastNumberDialedEvent";
    public final static String EVENT_IncomingCallEvent = "Dialer.IncomingCallEvent";

    /**
     * Calls getDebugLevel on every invoke, so whoever holds this object gets the current level.
     * That is a registered GETDEBUGLEVEL function when one succeeds, otherwise the library's
     * debuglevel.
     */
    private final IntVoid level = new IntVoid() {
        public final int invoke() {
            return getDebugLevel();
        }
    };

    /**
     * Maps a Functions key to the registered VoidBoolean, StringVoid, ApiProxy or other handler.
     * Entries are only ever added or replaced here, never removed.
     */
    private final Map configuration = new HashMap(14);

    /**
     * Used only by the library fallback for the debug level, and reset to Logs.ERROR by
     * Library.reinitialize.
     */
    private int debuglevel = Logs.ERROR;

    // component API
    public final class API {
        public void setAudibleRingOn(boolean bln) {
            Executors.VoidBoolean(configuration, Functions.SETAUDIBLERINGON, bln);
            if (!Executors.success()) {
                library.setAudibleRingOn(bln);
            }
        }

        public void setAutoAnswerOn(boolean bln) {
            Executors.VoidBoolean(configuration, Functions.SETAUTOANSWERON, bln);
            if (!Executors.success()) {
                library.setAutoAnswerOn(bln);
            }
        }

        public void setIncomingCall(boolean bln) {
            Executors.VoidBoolean(configuration, Functions.SETINCOMINGCALL, bln);
            if (!Executors.success()) {
                library.setIncomingCall(bln);
            }
        }

        public void setIncomingCallerID(String str) {
            Executors.VoidString(configuration, Functions.SETINCOMINGCALLERID, str);
            if (!Executors.success()) {
                library.setIncomingCallerID(str);
            }
        }

        public void setOffHook(boolean bln) {
            Executors.VoidBoolean(configuration, Functions.SETOFFHOOK, bln);
            if (!Executors.success()) {
                library.setOffHook(bln);
            }
        }

        /**
         * Uses the DIALINDEX key, so a handler registered with SPICore.dial(VoidInt) or
         * dialIndex(ApiProxy) serves it.
         */
        public void dial(int i) {
            Executors.VoidInt(configuration, Functions.DIALINDEX, i);
            if (!Executors.success()) {
                library.dial(i);
            }
        }

        public void dialDTMF(char chr) {
            Executors.VoidChar(configuration, Functions.DIALDTMF, chr);
            if (!Executors.success()) {
                library.dialDTMF(chr);
            }
        }

        public void dial(String str) {
            Executors.VoidString(configuration, Functions.DIAL, str);
            if (!Executors.success()) {
                library.dial(str);
            }
        }

        public void flashHook() {
            Executors.VoidVoid(configuration, Functions.FLASHHOOK);
            if (!Executors.success()) {
                library.flashHook();
            }
        }

        public void cycleAudibleRing() {
            Executors.VoidVoid(configuration, Functions.CYCLEAUDIBLERING);
            if (!Executors.success()) {
                library.cycleAudibleRing();
            }
        }

        public void cycleAutoAnswer() {
            Executors.VoidVoid(configuration, Functions.CYCLEAUTOANSWER);
            if (!Executors.success()) {
                library.cycleAutoAnswer();
            }
        }

        public void cycleOffHook() {
            Executors.VoidVoid(configuration, Functions.CYCLEOFFHOOK);
            if (!Executors.success()) {
                library.cycleOffHook();
            }
        }

        /**
         * Without an override, the library extracts the record's number and re-enters
         * api.dial(String), so a registered DIAL handler still performs the actual dial.
         */
        public void dial(PhonebookRecord pbr) {
            Executors.VoidPhonebookRecord(configuration, Functions.DIALPHONEBOOKRECORD, pbr);
            if (!Executors.success()) {
                library.dial(pbr);
            }
        }

        public String getDialerStatus() {
            String $temp = Executors.StringVoid(configuration, Functions.GETDIALERSTATUS);
            if (!Executors.success()) {
                $temp = library.getDialerStatus();
            }
            return $temp;
        }

        public String getLastNumberDialed() {
            String $temp = Executors.StringVoid(configuration, Functions.GETLASTNUMBERDIALED);
            if (!Executors.success()) {
                $temp = library.getLastNumberDialed();
            }
            return $temp;
        }

        public boolean isAudibleRingOn() {
            boolean $temp = Executors.BooleanVoid(configuration, Functions.ISAUDIBLERINGON);
            if (!Executors.success()) {
                $temp = library.isAudibleRingOn();
            }
            return $temp;
        }

        public boolean isAutoAnswerOn() {
            boolean $temp = Executors.BooleanVoid(configuration, Functions.ISAUTOANSWERON);
            if (!Executors.success()) {
                $temp = library.isAutoAnswerOn();
            }
            return $temp;
        }

        public boolean isIncomingCall() {
            boolean $temp = Executors.BooleanVoid(configuration, Functions.ISINCOMINGCALL);
            if (!Executors.success()) {
                $temp = library.isIncomingCall();
            }
            return $temp;
        }

        public boolean isOffHook() {
            boolean $temp = Executors.BooleanVoid(configuration, Functions.ISOFFHOOK);
            if (!Executors.success()) {
                $temp = library.isOffHook();
            }
            return $temp;
        }

        /**
         * Without an override, this becomes api.dial(lastNumberDialed). Nothing here updates
         * lastNumberDialed on dialing, so redial repeats whatever updateLastNumberDialed last
         * stored.
         */
        public void redial() {
            Executors.VoidVoid(configuration, Functions.REDIAL);
            if (!Executors.success()) {
                library.redial();
            }
        }

        public void updateAudibleRing(boolean bln) {
            Executors.VoidBoolean(configuration, Functions.UPDATEAUDIBLERING, bln);
            if (!Executors.success()) {
                library.updateAudibleRing(bln);
            }
        }

        public void updateAutoAnswer(boolean bln) {
            Executors.VoidBoolean(configuration, Functions.UPDATEAUTOANSWER, bln);
            if (!Executors.success()) {
                library.updateAutoAnswer(bln);
            }
        }

        public void updateDialerStatus(String str) {
            Executors.VoidString(configuration, Functions.UPDATEDIALERSTATUS, str);
            if (!Executors.success()) {
                library.updateDialerStatus(str);
            }
        }

        // convenience support for toolbox users
        public void dialNumber(String str) {
            Executors.VoidString(configuration, Functions.DIALNUMBER, str);
            if (!Executors.success()) {
                library.dialNumber(str);
            }
        }

        public void updateOffHook(boolean bln) {
            Executors.VoidBoolean(configuration, Functions.UPDATEOFFHOOK, bln);
            if (!Executors.success()) {
                library.updateOffHook(bln);
            }
        }

        public void updateLastNumberDialed(String number) {
            Executors.VoidString(configuration, Functions.UPDATELASTNUMBERDIALED, number);
            if (!Executors.success()) {
                library.updateLastNumberDialed(number);
            }
        }

        public void updateIncomingCall(boolean bln) {
            Executors.VoidBoolean(configuration, Functions.UPDATEINCOMINGCALL, bln);
            if (!Executors.success()) {
                library.updateIncomingCall(bln);
            }
        }

        /**
         * This should be called before updateIncomingCall(true). The library's incoming-call event
         * carries whatever caller ID is stored at the moment the flag flips.
         */
        public void updateIncomingCallerID(String callerID) {
            Executors.VoidString(configuration, Functions.UPDATEINCOMINGCALLERID, callerID);
            if (!Executors.success()) {
                library.updateIncomingCallerID(callerID);
            }
        }
    }

    // instance library
    public final class Library {
        /**
         * The toggle reads and writes through api, so overridden isAudibleRingOn and
         * setAudibleRingOn are honoured. For example, with ring off it calls
         * setAudibleRingOn(true), whose library fallback only logs. The state field changes only
         * when something later calls updateAudibleRing.
         */
        public void cycleAudibleRing() {
            api.setAudibleRingOn(!api.isAudibleRingOn());
        }

        public void cycleAutoAnswer() {
            api.setAutoAnswerOn(!api.isAutoAnswerOn());
        }

        public void cycleOffHook() {
            api.setOffHook(!api.isOffHook());
        }

        /**
         * A null record is ignored. Otherwise the record's number is passed to api.dial(String).
         */
        public void dial(PhonebookRecord cont) {
            if (cont != null) {
                api.dial(cont.getNumber());
            }
        }

        public String getDialerStatus() {
            // Returns whatever key is currently selected in the "DialerStatus" property list held
            // by the superclass.
            return getPropertyList("DialerStatus").getSelectedKey();
        }

        public String getLastNumberDialed() {
            return lastNumberDialed;
        }

        public boolean isAudibleRingOn() {
            return audibleRing;
        }

        public boolean isAutoAnswerOn() {
            return autoAnswer;
        }

        public boolean isIncomingCall() {
            return incomingCall;
        }

        public boolean isOffHook() {
            return offHook;
        }

        public void redial() {
            api.dial(lastNumberDialed);
        }

        public void updateAudibleRing(boolean bln) {
            // The comparison suppresses repeated events. Calling updateAudibleRing(true) twice
            // fires one AudibleRingEvent, carrying true. updateAutoAnswer and updateOffHook below
            // follow the same rule.
            if (audibleRing != bln) {
                audibleRing = bln;
                ComponentEventHandler.handle(EVENT_AudibleRingEvent, index, eventHandlers, audibleRing);
            }
        }

        public void updateAutoAnswer(boolean bln) {
            if (autoAnswer != bln) {
                autoAnswer = bln;
                ComponentEventHandler.handle(EVENT_AutoAnswerEvent, index, eventHandlers, autoAnswer);
            }
        }

        /**
         * Only the transition to true raises IncomingCallEvent, with the stored caller ID as
         * payload. The transition back to false updates the field silently.
         */
        public void updateIncomingCall(boolean bln) {
            if (incomingCall != bln) {
                incomingCall = bln;
                if(bln) {
                    ComponentEventHandler.handle(EVENT_IncomingCallEvent, index, eventHandlers, incomingCallerID);
                }
            }
        }

        /**
         * An empty string resets to DEFAULT_CALLERID, null leaves the current ID unchanged, and
         * any other value is stored. No event is raised here; the ID is only reported when an
         * incoming call starts.
         */
        public void updateIncomingCallerID(String callerID) {
            if("".equals(callerID)){
                incomingCallerID = DEFAULT_CALLERID;
            } else if (callerID != null){
                incomingCallerID = callerID;
            }
        }

        public void updateOffHook(boolean bln) {
            if (offHook != bln) {
                offHook = bln;
                ComponentEventHandler.handle(EVENT_OffHookEvent, index, eventHandlers, offHook);
            }
        }

        /**
         * Only selects the key. The event, if any, comes from the observer that setPropertyList
         * attached to this list.
         */
        public void updateDialerStatus(String str) {
            getPropertyList("DialerStatus").selectKey(str);
        }

        /**
         * Skips the update when the number matches the stored one ignoring case, or when both are
         * null. For example, with "555" stored, passing "555" returns without an event, while
         * "556" replaces it and fires LastNumberDialedEvent with "556". With a non-null number
         * stored, passing null stores null and fires, because equalsIgnoreCase(null) is false.
         */
        public void updateLastNumberDialed(String number) {
            if (lastNumberDialed == null) {
                if (number == null) {
                    return;
                }
            } else {
                if (lastNumberDialed.equalsIgnoreCase(number)) {
                    return;
                }
            }
            lastNumberDialed = number;
            ComponentEventHandler.handle(EVENT_LastNumberDialedEvent, index, eventHandlers, lastNumberDialed);
        }

        // fallbacks that only log the missing implementation
        public void dial(int sp) {
            // The message array is built and logged only when the debug extension answers CANLOG
            // with Boolean.TRUE. All the logging fallbacks below use this same guard.
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "dial", "(", new Integer(sp), ")"});
            }
        }

        public void dialDTMF(char chr) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "dial", "DTMF", "(", new Character(chr), ")"});
            }
        }

        public void dial(String str) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "dial", "(", str, ")"});
            }
        }

        public void dialNumber(String str) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                // The argument is copied with new String before logging, so this call relies on
                // str being non-null.
                invoke("debug", new Object[]{"not found: ", "dial", "Number", "(", new String(str), ")"});
            }
        }

        public void flashHook() {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "flashHook", "()"});
            }
        }

        public void setAudibleRingOn(boolean bln) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "set", "AudibleRingOn", "(", new Boolean(bln), ")"});
            }
        }

        public void setAutoAnswerOn(boolean bln) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "set", "AutoAnswerOn", "(", new Boolean(bln), ")"});
            }
        }

        public void setIncomingCall(boolean bln) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "set", "IncomingCall", "(", new Boolean(bln), ")"});
            }
        }

        public void setIncomingCallerID(String callerID){
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "set", "IncomingCallerID", "(", callerID, ")"});
            }
        }

        public void setOffHook(boolean bln) {
            if (Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke("debug", new Object[]{"not found: ", "set", "OffHook", "(", new Boolean(bln), ")"});
            }
        }

        /**
         * Re-sends ring, auto-answer, off-hook and dialer status as events, whether or not they
         * changed, reading each through api so overridden getters supply the values. Last number
         * dialed and incoming call are not re-sent.
         */
        public void refresh() {
            ComponentEventHandler.handle(EVENT_AudibleRingEvent, index, eventHandlers, api.isAudibleRingOn());
            ComponentEventHandler.handle(EVENT_AutoAnswerEvent, index, eventHandlers, api.isAutoAnswerOn());
            ComponentEventHandler.handle(EVENT_OffHookEvent, index, eventHandlers, api.isOffHook());
            ComponentEventHandler.handle(EVENT_DialerStatusEvent, index, eventHandlers, api.getDialerStatus());
        }

        /**
         * Restores the same defaults as the field initializers, clears the DialerStatus selection
         * and resets the debug level. No events are fired for these changes; refresh is what
         * reports state to listeners.
         */
        public void reinitialize() {
            audibleRing = false;
            autoAnswer = false;
            incomingCall = false;
            incomingCallerID = DEFAULT_CALLERID;
            offHook = false;
            lastNumberDialed = "";

            getPropertyList("DialerStatus").unselect();

            debuglevel = Logs.ERROR;
        }

        public int getDebugLevel() {
            return debuglevel;
        }

        public void setDebugLevel(int level) {
            debuglevel = level;
        }
    }

    /**
     * After the superclass stores the list, a list named "DialerStatus" gets the cached observer,
     * so selecting a key in it raises DialerStatusEvent. A null name throws here, because equals
     * is called on it.
     */
    public void setPropertyList(String name, PropertiesLinkedMap.Property[] properties) {
        super.setPropertyList(name, properties);
        if (name.equals("DialerStatus")) {
            getPropertyList(name).addKeyObserver(dialerStatusObserverFactory());
        }
    }
}
