/*
 * Models a UPS device component whose state, backup, outlet, alarm and test data live in in-memory
 * collections and named property lists, and announces changes as "UPS.*" events through
 * ComponentEventHandler, tagged with this instance's index. Callers go through API: each call
 * looks up a handler by a string id in the shared configuration map, runs it through Executors,
 * and falls back to the matching Library method. SPICore and SPISupport fill that map one id per
 * operation, and APIProxy maps ids back to operation names. Library holds the default behavior:
 * getters read the shared state and often insert empty defaults, updaters validate input against
 * property lists before storing it and firing events, and refresh replays the whole state as
 * events. OutletData keeps per-outlet state and properties, and buildOutletPropMap creates and
 * trims these entries whenever the outlet count changes.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.IntString;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.MapInt;
import com.evvato.duet.componentsdk.interfaces.StringArrayVoid;
import com.evvato.duet.componentsdk.interfaces.StringInt;
import com.evvato.duet.componentsdk.interfaces.StringIntString;
import com.evvato.duet.componentsdk.interfaces.StringString;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntString;
import com.evvato.duet.componentsdk.interfaces.VoidIntStringString;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidStringArray;
import com.evvato.duet.componentsdk.interfaces.VoidStringInt;
import com.evvato.duet.componentsdk.interfaces.VoidStringString;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class UPSComponentInstance extends ComponentInstance {
    /**
     * Created once by backupStatusObserverFactory and reused each time a "UPSBackupStatus" list is
     * set through setPropertyList.
     */
    private PropertiesLinkedMap.KeyObserver backupStatusObserver;
    private PropertiesLinkedMap.KeyObserver temperatureScaleObserver;
    /**
     * Replaced as a whole by Library.updateAlarms; reset to an empty synchronized list by
     * Library.reinitialize.
     */
    private List          alarms;
    /**
     * Backup property name to value; keys are always stored upper-cased, so lookups in any case
     * reach the same entry.
     */
    private Map           backupProperties;
    /**
     * Backup timer name to Integer seconds value, keyed by upper-cased name; only values of zero
     * or more are ever stored.
     */
    private Map           backupTimers;
    private Map           inputProperties;
    /**
     * Kept in step with outletCount by buildOutletPropMap, so entries normally exist exactly for
     * outlet numbers 1 through outletCount.
     */
    private Map           outletDataMap;
    /**
     * Test name to result, keyed by the name exactly as given; values are only stored after the
     * result passes the TestResult list check.
     */
    private Map           testResults;
    /**
     * Test name to its last action; the key set is the supported-test list returned by
     * getTestsSupported and replayed by refresh.
     */
    private Map           tests;
    /**
     * Set only by Library.updateTest and read by Library.getTestResult to pick which result to
     * report.
     */
    private String        lastTestName;
    private boolean       backupSupported;

    /**
     * Each call is dispatched to the SPI handler registered under its id
     * and falls back to the library when no handler ran successfully.
     */
    public final class API {
        public String[] getAlarms() {
            // Executors.success() is checked right after the dispatch it reports on; every API
            // method below follows this same shape with its own id.
            String[] alarmList = Executors.StringArrayVoid(configuration, "1");
            
            if(!Executors.success()) {
                alarmList = library.getAlarms();
            }

            return alarmList;
        }

        public String getBackupProperty(String backupProperty) {
            // The Library fallback answers "" for a name rejected by the UPSBackupProperties list,
            // and on first read of a valid name stores "" as that name's value.
            String prop = Executors.StringString(configuration, "2", backupProperty);

            if(!Executors.success()) {
                prop = library.getBackupProperty(backupProperty);
            }
            
            return prop;
        }

        public String getBackupStatus() {
            String status = Executors.StringVoid(configuration, "3");

            if(!Executors.success()) {
                status = library.getBackupStatus();
            }

            return status;
        }

        public int getBackupTimer(String backupTimer) {
            // The Library fallback gives -1 for a name rejected by UPSBackupTimer and 0 for a
            // valid name that has never been set.
            int timer = Executors.IntString(configuration, "4", backupTimer);
            
            if(!Executors.success()) {
                timer = library.getBackupTimer(backupTimer);
            }

            return timer;
        }

        public int getDelay() {
            // Uses id "38"; the Library value stays Integer.MIN_VALUE after reinitialize until
            // updateState stores a delay.
            int stateDelay = Executors.IntVoid(configuration, "38");
            if(!Executors.success()) {
                stateDelay = library.getDelay();
            }
            
            return stateDelay;
        }

        public String getInputProperty(String inputPropertyName) {
            String prop = Executors.StringString(configuration, "6", inputPropertyName);
            if(!Executors.success()) {
                prop = library.getInputProperty(inputPropertyName);
            }
            
            return prop;
        }

        public int getOutletCount() {
            // Through the fallback, this returns Integer.MIN_VALUE after reinitialize until
            // updateOutletCount has set a count.
            int outletCountValue = Executors.IntVoid(configuration, "7");
            if(!Executors.success()) {
                outletCountValue = library.getOutletCount();
            }
            
            return outletCountValue;
        }

        public Map getOutletProperties(int outletNumber) {
            // The Library fallback returns the outlet's own properties map rather than a copy, so
            // writes to the result change stored state; an out-of-range number yields a new empty
            // HashMap.
            Map props = Executors.MapInt(configuration, "8", outletNumber);
            if(!Executors.success()) {
                props = library.getOutletProperties(outletNumber);
            }
            
            return props;
        }

        public String getOutletProperty(int outletNumber, String outletProperty) {
            String prop = Executors.StringIntString(configuration, "9", outletNumber, outletProperty);
            if(!Executors.success()) {
                prop = library.getOutletProperty(outletNumber, outletProperty);
            }
            
            return prop;
        }

        public String getOutletState(int outletNumber) {
            String outletState = Executors.StringInt(configuration, "10", outletNumber);
            if(!Executors.success()) {
                outletState = library.getOutletState(outletNumber);
            }

            return outletState;
        }

        public String getState() {
            // Both this and getStatus fall back to the selected key of the same UPSState list, so
            // without handlers they return the same value.
            String upsState = Executors.StringVoid(configuration, "11");
            if(!Executors.success()) {
                upsState = library.getState();
            }
            
            return upsState;
        }
        
        public String getStatus() {
            String upsStatus = Executors.StringVoid(configuration, "12");
            if(!Executors.success()) {
                upsStatus = library.getStatus();
            }

            return upsStatus;
        }

        public String getTemperatureScale() {
            String scale = Executors.StringVoid(configuration, "13");
            if(!Executors.success()) {
                scale = library.getTemperatureScale();
            }

            return scale;
        }
        
        public String getTest(String testName) {
            // Uses id "39"; the fallback returns "" for an empty name, an unknown name, or a test
            // whose action was never set.
            String testAction = Executors.StringString(configuration, "39", testName);
            if(!Executors.success()) {
                testAction = library.getTest(testName);
            }
            
            return testAction;
        }

        public String[] getTestResult() {
            // The fallback result is always a two-element array: the last test name from
            // updateTest and its stored result.
            String[] testResult = Executors.StringArrayVoid(configuration, "14");
            if(!Executors.success()) {
                testResult = library.getTestResult();
            }

            return testResult;
        }

        public String[] getTestsSupported() {
            String[] tests = Executors.StringArrayVoid(configuration, "15");
            if(!Executors.success()) {
                tests = library.getTestsSupported();
            }
            
            return tests;
        }

        public boolean isBackupSupported() {
            boolean supported = Executors.BooleanVoid(configuration, "16");
            if(!Executors.success()) {
                supported = library.isBackupSupported();
            }

            return supported;
        }
        
        public void setOutletState(int outletNumber, String outletState) {
            // Library.setOutletState only writes a debug line, so without an SPICore handler under
            // "20" the outlet keeps its state; updateOutletState is the call that changes stored
            // outlet state.
            Executors.VoidIntString(configuration, "20", outletNumber, outletState);
            if(!Executors.success()) {
                library.setOutletState(outletNumber, outletState);
            }
        }

        public void setState(String outletState, int delay) {
            // The string is passed on as the new UPS state; the fallback is the two-argument
            // Library.setState, which only logs.
            Executors.VoidStringInt(configuration, "21", outletState, delay);
            if(!Executors.success()) {
                library.setState(outletState, delay);
            }
        }
        
        public void setTemperatureScale(String newScale) {
            // Id "36" comes from SPICore; with no successful handler, the fallback just logs and
            // the scale stays as it was.
            Executors.VoidString(configuration, "36", newScale);
            if(!Executors.success()) {
                library.setTemperatureScale(newScale);
            }
        }

        public void setTest(String test, String testAction) {
            // Id "37" comes from SPICore; the fallback just logs and the tests map is not touched.
            Executors.VoidStringString(configuration, "37", test, testAction);
            if(!Executors.success()) {
                library.setTest(test, testAction);
            }
        }

        public void updateAlarms(String[] newAlarms) {
            // The fallback rejects a null array but accepts an empty one, which clears the alarm
            // list and still fires an AlarmsEvent.
            Executors.VoidStringArray(configuration, "22", newAlarms);
            if(!Executors.success()) {
                library.updateAlarms(newAlarms);
            }
        }

        public void updateBackupProperty(String propertyName, String newPropertyValue) {
            // The fallback refuses an empty value, so a backup property cannot be reset to ""
            // through this call.
            Executors.VoidStringString(configuration, "23", propertyName, newPropertyValue);
            if(!Executors.success()) {
                library.updateBackupProperty(propertyName, newPropertyValue);
            }
        }

        public void updateBackupStatus(String status) {
            // Id "24" is filled by SPISupport.updateBackupStateus.
            Executors.VoidString(configuration, "24", status);
            if(!Executors.success()) {
                library.updateBackupStatus(status);
            }
        }
        
        public void updateBackupSupported(boolean supported) {
            // The fallback stores the flag and fires BackupSupportedEvent every time, even when
            // the value is unchanged.
            Executors.VoidBoolean(configuration, "25", supported);
            if(!Executors.success()) {
                library.updateBackupSupported(supported);
            }
        }

        public void updateBackupTimer(String backupTimer, int newTimer) {
            // The fallback accepts zero and positive timers only.
            Executors.VoidStringInt(configuration, "26", backupTimer, newTimer);
            if(!Executors.success()) {
                library.updateBackupTimer(backupTimer, newTimer);
            }
        }

        public void updateInputProperty(String inputPropertyName, String newPropertyValue) {
            Executors.VoidStringString(configuration, "27", inputPropertyName, newPropertyValue);
            if(!Executors.success()) {
                library.updateInputProperty(inputPropertyName, newPropertyValue);
            }
        }

        public void updateOutletCount(int newOutletCount) {
            // Negative or zero counts are not rejected by the fallback; they make every outlet
            // number invalid.
            Executors.VoidInt(configuration, "28", newOutletCount);
            if(!Executors.success()) {
                library.updateOutletCount(newOutletCount);
            }
        }

        public void updateOutletProperty(int outletNumber, String propertyName, String properyValue) {
            // The fallback upper-cases the property name before storing it on the outlet.
            Executors.VoidIntStringString(configuration, "29", outletNumber, propertyName, properyValue);
            if(!Executors.success()) {
                library.updateOutletProperty(outletNumber, propertyName, properyValue);
            }
        }
        
        public void updateOutletState(int outletNumber, String outletState) {
            Executors.VoidIntString(configuration, "30", outletNumber, outletState);
            
            if(!Executors.success()) {
                library.updateOutletState(outletNumber, outletState);
            }
        }

        public void updateState(String NewState, int delayInSeconds) {
            // A negative delay is rejected by the fallback before anything is stored.
            Executors.VoidStringInt(configuration, "31", NewState, delayInSeconds);
            
            if(!Executors.success()) {
                library.updateState(NewState, delayInSeconds);
            }           
        }
        
        public void updateStatus(String newStatus) {
            // Status and state share the UPSState list in the fallback, so this selection replaces
            // the one made by updateState.
            Executors.VoidString(configuration, "32", newStatus);
            if(!Executors.success()) {
                library.updateStatus(newStatus);
            }
        }
        
        public void updateTemperatureScale(String tempScale) {
            // The fallback only selects the key; no event is fired from
            // Library.updateTemperatureScale itself.
            Executors.VoidString(configuration, "33", tempScale);
            
            if(!Executors.success()) {
                library.updateTemperatureScale(tempScale);
            }
       }

        public void updateTest(String testName, String testAction) {
            // The fallback also records testName as the last test, which decides what
            // getTestResult reports.
            Executors.VoidStringString(configuration, "34", testName, testAction);
            
            if(!Executors.success()) {
                library.updateTest(testName, testAction);
            }
        }

        public void updateTestResult(String testName, String testResult) {
            // The fallback validates the result value, not the test name, against the TestResult
            // list.
            Executors.VoidStringString(configuration, "35", testName, testResult);
            if(!Executors.success()) {
                library.updateTestResult(testName, testResult);
            }
        }
        
        public void updateTestsSupported(String[] newTests) {
            // Uses id "40"; the fallback rebuilds the tests map from scratch, dropping every
            // stored action.
            Executors.VoidStringArray(configuration, "40", newTests);
            if(!Executors.success()) {
                library.updateTestsSupported(newTests);
            }
        }

        public String getResultForTest(String testName) {
            // Uses id "41"; unlike getTestResult this reads the result of any named test, not just
            // the last one.
            String testResult = Executors.StringString(configuration, "41", testName);
            if(!Executors.success()) {
                testResult = library.getResultForTest(testName);
            }
            
            return testResult;
        }
    }

    /**
     * Id predicates matching the keys used by API, SPICore and SPISupport; ids "5", "17", "18" and
     * "19" are dispatched by the outer getDebugLevel, refresh, reinitialize and setDebugLevel.
     * Each compares the constant to the argument, so a null id gives false.
     */
    public final static class APIProxy {
        public static final boolean isGETALARMS(String id) {return "1".equals(id);}
        public static final boolean isGETBACKUPPROPERTY(String id) {return "2".equals(id);}
        public static final boolean isGETBACKUPSTATUS(String id) {return "3".equals(id);}
        public static final boolean isGETBACKUPTIMER(String id) {return "4".equals(id);}
        public static final boolean isGETDEBUGLEVEL(String id) {return "5".equals(id);}
        public static final boolean isGETINPUTPROPERTY(String id) {return "6".equals(id);}
        public static final boolean isGETOUTLETCOUNT(String id) {return "7".equals(id);}
        public static final boolean isGETOUTLETPROPERTIES(String id) {return "8".equals(id);}
        public static final boolean isGETOUTLETPROPERTY(String id) {return "9".equals(id);}
        public static final boolean isGETOUTLETSTATE(String id) {return "10".equals(id);}
        public static final boolean isGETSTATE(String id) {return "11".equals(id);}
        public static final boolean isGETSTATUS(String id) {return "12".equals(id);}
        public static final boolean isGETTEMPERATURESCALE(String id) {return "13".equals(id);}
        public static final boolean isGETTESTRESULT(String id) {return "14".equals(id);}
        public static final boolean isGETTESTSSUPPORTED(String id) {return "15".equals(id);}
        public static final boolean isISBACKUPSUPPORTED(String id) {return "16".equals(id);}
        public static final boolean isREFRESH(String id) {return "17".equals(id);}
        public static final boolean isREINITIALIZE(String id) {return "18".equals(id);}
        public static final boolean isSETDEBUGLEVEL(String id) {return "19".equals(id);}
        public static final boolean isSETOUTLETSTATE(String id) {return "20".equals(id);}
        public static final boolean isSETSTATE(String id) {return "21".equals(id);}
        public static final boolean isSETTEMPERATURESCALE(String id) {return "36".equals(id);}
        public static final boolean isSETTEST(String id) {return "37".equals(id);}
        public static final boolean isUPDATEALARMS(String id) {return "22".equals(id);}
        public static final boolean isUPDATEBACKUPPROPERTY(String id) {return "23".equals(id);}
        public static final boolean isUPDATEBACKUPSTATUS(String id) {return "24".equals(id);}
        public static final boolean isUPDATEBACKUPSUPPORTED(String id) {return "25".equals(id);}
        public static final boolean isUPDATEBACKUPTIMER(String id) {return "26".equals(id);}
        public static final boolean isUPDATEINPUTPROPERTY(String id) {return "27".equals(id);}
        public static final boolean isUPDATEOUTLETCOUNT(String id) {return "28".equals(id);}
        public static final boolean isUPDATEOUTLETPROPERTY(String id) {return "29".equals(id);}
        public static final boolean isUPDATEOUTLETSTATE(String id) {return "30".equals(id);}
        public static final boolean isUPDATESTATE(String id) {return "31".equals(id);}
        public static final boolean isUPDATESTATUS(String id) {return "32".equals(id);}
        public static final boolean isUPDATETEMPERATURESCALE(String id) {return "33".equals(id);}
        public static final boolean isUPDATETEST(String id) {return "34".equals(id);}
        public static final boolean isUPDATETESTRESULT(String id) {return "35".equals(id);}
        public static final boolean isGETDELAY(String id) {return "38".equals(id);}
        public static final boolean isGETTEST(String id) {return "39".equals(id);}
        public static final boolean isUPDATETESTSSUPPORTED(String id) {return "40".equals(id);}
        public static final boolean isGETRESULTFORTEST(String id) {return "41".equals(id);}
    }

    /**
     * Default behavior that API falls back to; its methods read and write the outer instance's
     * maps, counters and property lists, so a handler that runs in place of a Library method
     * leaves this state untouched.
     */
    public final class Library {

        public String[] getAlarms() {
            // toArray fills a new array, so callers changing the result do not alter the stored
            // alarm list.
            return (String[])alarms.toArray(new String[0]);
        }
        
        public String getBackupProperty(String backupProperty) {
            // check for valid property key
            if(!isValidPropertyKey("getBackupProperty", getPropertyList("UPSBackupProperties"), backupProperty, "invalid backup property name: " + backupProperty)) {
                return "";
            }

            // Upper-casing makes "runtime" and "RUNTIME" reach the same map entry.
            String backupPropertyUC = backupProperty.toUpperCase();
            String prop = (String)backupProperties.get(backupPropertyUC);

            if(prop == null) {
                // return an empty string, if no matching key with entry is found and
                // create an default entry in the backup properties map
                prop = "";
                // The stored "" default is later replayed by refresh as a BackupPropertyEvent,
                // because refresh skips only null values.
                backupProperties.put(backupPropertyUC, prop);
            }
            
            return prop;
        }

        public String getBackupStatus() {
            return getPropertyList("UPSBackupStatus").getSelectedKey();
        }

        public int getBackupTimer(String backupTimer) {
            // check for valid property key
            if(!isValidPropertyKey("getBackupTimer", getPropertyList("UPSBackupTimer"), backupTimer, "invalid backup timer name: " + backupTimer))  {
                // -1 marks a rejected timer name, separate from the 0 given to a valid name that
                // was never set.
                return -1;
            }

            int timer = -1;
            Integer timerInt = (Integer)backupTimers.get(backupTimer.toUpperCase());

            if(timerInt == null) {
                // return an default value, zero, if no matching key with entry is found and
                // create an default entry in the backup timer map
                timer = 0;
                // Storing the default means refresh will later fire a BackupTimerEvent with value
                // 0 for this timer.
                timerInt = new Integer(timer);
                backupTimers.put(backupTimer.toUpperCase(), timerInt);
            }
            
            return timerInt.intValue();
        }
        
        public int getDebugLevel() {
            // Only the Library-level value; the outer getDebugLevel asks a handler registered
            // under "5" first.
            return debuglevel;
        }
        
        public int getDelay() {
            // Integer.MIN_VALUE right after reinitialize, until updateState stores a non-negative
            // delay.
            return delay;
        }
        
        public String getInputProperty(String inputPropertyName) {
            // check for valid property key
            if(!isValidPropertyKey("getInputProperty", getPropertyList("UPSInputProperties"), inputPropertyName, "invalid input property name: " + inputPropertyName))  {
                return "";
            }

            // Looked up upper-cased, matching how updateInputProperty stores keys.
            String inputProp = (String)inputProperties.get(inputPropertyName.toUpperCase());

            // if this is the first time this entry is being hit
            if(inputProp == null) {
                inputProp = "";
                // The first read of a valid name creates an entry with "", which refresh then
                // reports as an InputPropertyEvent.
                inputProperties.put(inputPropertyName.toUpperCase(), inputProp);
            }

            return inputProp;         
        }
        
        public int getOutletCount() {
            return outletCount;
        }
        
        public Map getOutletProperties(int outletNumber) {
            // check for a valid outlet number, 1 <= outletNumber <= outletCount
            if(outletNumber > outletCount || outletNumber <= 0) {
                invoke("error", new Object[] { "invalid outlet number", " ", new Integer(outletNumber), " ", "given in getOutletProperties(int)" });
            
                /*
                 *   Return empty entry properties map, if error in outlet number
                 */
                return new HashMap(); // empty map
            }
    
            OutletData outletData = getOutletData(outletNumber);
            // The map is the one OutletData stores, not a copy.
            return outletData.getOutletProperties();        
        }
        
        public String getOutletProperty(int outletNumber, String outletProperty) {
            // check for valid outlet number
            if(outletNumber > outletCount || outletNumber <= 0) {
                invoke("error", new Object[] { "invalid outlet number", " ", new Integer(outletNumber), " ", "given in getOutletProperty(int,String)" });
                
                /*
                 *   Return empty property value, if error in outlet number
                 */
                return "";                 
            }

            OutletData outletData = getOutletData(outletNumber);
            // OutletData.getProperty upper-cases the name, answers "" for a name rejected by
            // UPSOutletProperties, and stores "" on first read of a valid name.
            return outletData.getProperty(outletProperty);
        }
        
        public String getOutletState(int outletNumber) {
            // check for valid outlet number
            if(outletNumber > outletCount || outletNumber <= 0) {
                invoke("error", new Object[] { "invalid outlet number", " ", new Integer(outletNumber), " ", "given in getOutletState(int)" });
                
                /*
                 *   Return empty state, if error in outlet number
                 */
                return  "";                
            }

            OutletData outletData = getOutletData(outletNumber);
            // Each outlet starts in "ON" until updateOutletState changes it.
            return outletData.getState();
        }
        
        public String getResultForTest(String testName) {
            // check for a valid test name
            if(isNullOrEmptyValue("getResultForTest", testName, "test name is null or empty: " + testName)) {
                return "";
            }

            // The lookup is case-sensitive: test names are stored as given, unlike property and
            // timer names.
            String testResult = (String)testResults.get(testName);

            return ((testResult==null) ? "" : testResult);
        }       

        public String getState() {
            // Reads the UPSState list, which updateState and updateStatus both select in.
            return getPropertyList("UPSState").getSelectedKey();
        }

        public String getStatus() {
            // Same list as getState, so the latest updateState or updateStatus decides what both
            // getters return.
            return getPropertyList("UPSState").getSelectedKey();
        }
        
        public String getTemperatureScale() {
            // The selection is changed by updateTemperatureScale; reinitialize clears it with
            // unselect.
            return getPropertyList("TemperatureScale").getSelectedKey();
        }
        
        public String getTest(String testName) {
            String testAction = "";
            
            try {
                // check for a valid test name
                if(isNullOrEmptyValue("getTest", testName, "null/empty test name: " + testName)) {
                    return "";
                }

                // A stored action can be "" after updateTestsSupported, or null if updateTest was
                // given a null action; both come back as "".
                testAction= (String)tests.get(testName);
                testAction = ((testAction == null) ? "" : testAction);
            
            }
            catch (Exception except) {
                // Any exception is printed and the "" set at the start is returned.
                except.printStackTrace();
            }

            return testAction;
        }

        public String[] getTestResult() {
            // Both slots start as "" so callers always get a two-element array.
            String[] results = new String[2];           
            
            results[0] = "";
            results[1] = "";

            // check for a valid test name
            if(isNullOrEmptyValue("getTestResult", lastTestName, "last test name is null or empty: " + lastTestName)) {
                // lastTestName is "" after reinitialize, so until updateTest runs the result is
                // {"", ""}.
                return results;
            }
            
            // Example: after updateTest("SELF", "START") and updateTestResult("SELF", "PASS") with
            // "PASS" accepted by the TestResult list, this returns {"SELF", "PASS"}; a result
            // recorded only for another name is not reported.
            results[0] = lastTestName;
            String lastRunTestResult = (String)testResults.get(lastTestName);
            results[1] = ((lastRunTestResult==null) ? "" : lastRunTestResult);
            
            return results;
        }
        
        public String[] getTestsSupported() {
            // Keys of the TreeMap come out in ascending natural order, so the array is sorted.
            return (String[])tests.keySet().toArray(new String[0]);
        }

        public boolean isBackupSupported() {
            return backupSupported;
        }

        /**
         * Replays the full state as events in a fixed order: backup-supported, tests-supported,
         * outlet count, state with delay, status, temperature scale, alarms, backup status, then
         * one event per stored timer, test, test result, input property and backup property, then
         * state and properties per outlet.
         */
        public void refresh() {
            // backup supported 
            ComponentEventHandler.handle("UPS.BackupSupportedEvent", index, eventHandlers, backupSupported);          
            // tests supported            
            ComponentEventHandler.handle("UPS.TestsSupportedEvent", index, eventHandlers, (String[])tests.keySet().toArray(new String[0]));
            //outlet Count
            ComponentEventHandler.handle("UPS.OutletCountEvent", index, eventHandlers, outletCount);
            //UPS state/delay
            ComponentEventHandler.handle("UPS.StateEvent", index, eventHandlers, new Object[] { getPropertyList("UPSState").getSelectedKey(), new Integer(delay) });
            // UPS status
            ComponentEventHandler.handle("UPS.StatusEvent", index, eventHandlers, getPropertyList("UPSState").getSelectedKey());
            // UPS temp scale
            ComponentEventHandler.handle("UPS.TemperatureScaleEvent", index, eventHandlers, getPropertyList("TemperatureScale").getSelectedKey());
            // UPS alarms
            ComponentEventHandler.handle("UPS.AlarmsEvent", index, eventHandlers, (String[])alarms.toArray(new String[0]));
            // UPS backup status
            ComponentEventHandler.handle("UPS.BackupStatusEvent", index, eventHandlers, getPropertyList("UPSBackupStatus").getSelectedKey());
            // UPS backup timers
            String key; Integer value; String valueStr;
            // The maps are TreeMaps, so per-entry events go out in ascending key order; null
            // values are skipped.
            Iterator itor = backupTimers.keySet().iterator();
            while(itor.hasNext()) {
                key = (String)itor.next();
                value = (Integer)backupTimers.get(key);

                if(value == null) continue;
                    
                ComponentEventHandler.handle("UPS.BackupTimerEvent", index, eventHandlers, new Object[] { key, value });
            }
            // test (name and action)
            itor = tests.keySet().iterator();
            while(itor.hasNext()) {
                key = (String)itor.next();
                valueStr = (String)tests.get(key);

                if(valueStr == null) continue;
                    
                ComponentEventHandler.handle("UPS.TestEvent", index, eventHandlers, new String[] { key, valueStr });
            }
            // test results
            itor = testResults.keySet().iterator();
            while(itor.hasNext()) {
                key = (String)itor.next();
                valueStr = (String)testResults.get(key);

                // Test results are also skipped when their value is "".
                if(valueStr == null || valueStr.equals("")) continue;
                    
                ComponentEventHandler.handle("UPS.TestResultEvent", index, eventHandlers, new String[] { key, valueStr });
            }
            // input properties
            itor = inputProperties.keySet().iterator();
            while(itor.hasNext()) {
                key = (String)itor.next();
                valueStr = (String)inputProperties.get(key);

                if(valueStr == null) continue;
                    
                ComponentEventHandler.handle("UPS.InputPropertyEvent", index, eventHandlers, new String[] { key, valueStr });
            }
            // backup properties
            itor = backupProperties.keySet().iterator();
            while(itor.hasNext()) {
                key = (String)itor.next();
                valueStr = (String)backupProperties.get(key);

                if(valueStr == null) continue;
                    
                ComponentEventHandler.handle("UPS.BackupPropertyEvent", index, eventHandlers, new String[] { key, valueStr });
            }

            /*  OutletState and OutletProperties are sent as separate events
             *  for each outletNumber = 1 through max
             */
            OutletData eachOutlet;

            // When outletCount is zero or negative, such as Integer.MIN_VALUE after reinitialize,
            // this loop runs zero times and no outlet events are sent.
            for(int outletNum = 1; outletNum <= outletCount; outletNum++) {
                eachOutlet = getOutletData(outletNum);
                /*
                 *   Outlet state
                 */
                ComponentEventHandler.handle("UPS.OutletStateEvent", index, eventHandlers, new Object[] { new Integer(outletNum), eachOutlet.getState() });
                /*
                 *   Outlet properties
                 */
                ComponentEventHandler.handle("UPS.OutletPropertiesEvent", index, eventHandlers, new Object[] { new Integer(outletNum), eachOutlet.getOutletProperties() });
            }
        }
        
        public void reinitialize() {
            // Every collection is rebuilt and wrapped in a synchronized view; TreeMaps keep keys
            // sorted for refresh and getTestsSupported.
            alarms                                     = Collections.synchronizedList(new ArrayList(1));
            backupProperties                           = Collections.synchronizedSortedMap(new TreeMap());
            backupTimers                               = Collections.synchronizedSortedMap(new TreeMap());
            debuglevel                                 = Logs.ERROR;
            // Integer.MIN_VALUE stays the delay until updateState stores a value of zero or more.
            delay                                      = Integer.MIN_VALUE;
            inputProperties                            = Collections.synchronizedSortedMap(new TreeMap());
            lastTestName                               = "";
            // Integer.MIN_VALUE makes every outlet number out of range, and since any real count
            // differs from it, the first updateOutletCount always rebuilds the outlet map.
            outletCount                                = Integer.MIN_VALUE;
            outletDataMap                              = Collections.synchronizedSortedMap(new TreeMap()); /*  key = Integer OutletNumber, value = OutletData */
            testResults                                = Collections.synchronizedSortedMap(new TreeMap());
            tests                                      = Collections.synchronizedSortedMap(new TreeMap());
            // The property lists themselves are not replaced here; only unselect is called on each
            // one.
            getPropertyList("TemperatureScale").unselect();
            getPropertyList("TestResult").unselect();
            getPropertyList("UPSBackupProperties").unselect();
            getPropertyList("UPSBackupStatus").unselect();
            getPropertyList("UPSBackupTimer").unselect();
            getPropertyList("UPSInputProperties").unselect();
            getPropertyList("UPSOutletProperties").unselect();
            getPropertyList("UPSOutletState").unselect();
            getPropertyList("UPSState").unselect();
        }

        public void setDebugLevel(int debugLevel) {
            // The Logs channels read this value through the outer getDebugLevel whenever no
            // handler is registered under "5".
            debuglevel = debugLevel;
        }

        // No SPI handler took this call; it is only logged.
        public void setOutletState(int outletNumber, String outletState) {
            // Logs only when the debug channel answers the CANLOG query with the Boolean.TRUE
            // object.
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke( "debug", new Object[] { "not found: ", "set", "OutletState", "(", new Integer(outletNumber), ",", outletState, ")" } );
            }
        }

        // No SPI handler took this call; it is only logged.
        public void setState(String newState) {
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke( "debug", new Object[] { "not found: ", "set", "State", "(", newState, ")" } );
            }
        }

        // No SPI handler took this call; it is only logged.
        public void setState(String newState, int newDelay) {
            // This two-argument form is the one API.setState falls back to; the one-argument form
            // above is not reached from API.
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke( "debug", new Object[] { "not found: ", "set", "State", "(", newState, ",", new Integer(newDelay), ")" } );
            }
        }
        
        // No SPI handler took this call; it is only logged.
        public void setTemperatureScale(String newScale) {
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke( "debug", new Object[] { "not found: ", "set", "State", "(", newScale, ")" } );
            }
        }

        // No SPI handler took this call; it is only logged.
        public void setTest(String test, String testAction) {
            if(Boolean.TRUE == invoke("debug", Logs.Log.CANLOG)) {
                invoke( "debug", new Object[] { "not found: ", "set", "State", "(", test, ",", testAction, ")" } );
            }
        }
        
        public void updateAlarms(String[] newAlarms) {
            // A null array is refused with an error, while an empty array is accepted and empties
            // the list.
            if(newAlarms == null) {
                invoke("error", new Object[] { "invalid/empty new alarms list", " ", "given in updateAlarms(String[])" });
                return;
            }

            // Arrays.asList wraps the caller's array without copying, so the list is fixed-size
            // and later writes to that array show in getAlarms; an AlarmsEvent fires on every
            // call, changed or not.
            alarms = Collections.synchronizedList(Arrays.asList(newAlarms));

            // update alarms array.
            ComponentEventHandler.handle("UPS.AlarmsEvent", index, eventHandlers, (String[])alarms.toArray(new String[0]));
        }

        public void updateBackupProperty(String propertyName, String newPropertyValue) {
                
            // check for a valid (non-null/non-empty) new property value
            if(isNullOrEmptyValue("updateBackupProperty", newPropertyValue, "invalid new backup property value: " + newPropertyValue)) {
                return;
            }

            // check for valid property key
            if(!isValidPropertyKey("updateBackupProperty", getPropertyList("UPSBackupProperties"), propertyName, "invalid backup property name: " + propertyName))  {
                return;
            }

            // compare new backup property value to existing entry value
            if(!newPropertyValue.equals(backupProperties.get(propertyName.toUpperCase()))) {
                backupProperties.put(propertyName.toUpperCase(), newPropertyValue);

                /*
                 *  only generate event if new entry value is different from existing
                 *  entry value
                 */
                ComponentEventHandler.handle("UPS.BackupPropertyEvent", index, eventHandlers, new String[] { propertyName.toUpperCase(), newPropertyValue });
            }
        }

        public void updateBackupStatus(String status) {
            // check for valid property key
            if(!isValidPropertyKey("updateBackupStatus", getPropertyList("UPSBackupStatus"), status, "invalid backup status: " + status))  {
                return;
            }

            // Nothing is fired here; BackupStatusEvent comes from the key observer attached in
            // setPropertyList, or from refresh.
            getPropertyList("UPSBackupStatus").selectKey(status.toUpperCase());
            return;
        }

        public void updateBackupSupported(boolean supported) {
            // The event below fires on every call, even when the flag is unchanged.
            backupSupported = supported;

            // backup supported 
            ComponentEventHandler.handle("UPS.BackupSupportedEvent", index, eventHandlers, backupSupported);          
        }

        public void updateBackupTimer(String backupTimer, int newTimer) {
             // check for valid property key
            if(!isValidPropertyKey("updateBackupTimer", getPropertyList("UPSBackupTimer"), backupTimer, "invalid backup timer name: " + backupTimer))  {
                return;
            }
            
            // check for a valid new timer value
            if(newTimer < 0) {
                invoke("error", new Object[] { "invalid timer value, less than zero", " ", new Integer(newTimer), " ", "given in updateBackupTimer(String, int)" });
                return;
            }

            // Example: updateBackupTimer("shutdown", 30) stores "SHUTDOWN" to 30 and fires the
            // event with "shutdown" as given, while a later refresh reports it as "SHUTDOWN".
            backupTimers.put(backupTimer.toUpperCase(), new Integer(newTimer));

            // generate the event for the backup timer
            ComponentEventHandler.handle("UPS.BackupTimerEvent", index, eventHandlers, new Object[] { backupTimer, new Integer(newTimer) });
        }

        public void updateInputProperty(String inputPropertyName, String newPropertyValue) {
            // check for a valid (non-null/non-empty) new property value
            if(isNullOrEmptyValue("updateInputProperty", newPropertyValue, "null/empty input property value")) {
                return;
            }

            // check for valid property key
            if(!isValidPropertyKey("updateInputProperty", getPropertyList("UPSInputProperties"), inputPropertyName, "invalid input property name: " + inputPropertyName))  {
                return;
            }

            String inputPropertyValue = (String)inputProperties.get(inputPropertyName.toUpperCase());

            // compare new input property value to existing entry value
            if(!newPropertyValue.equals(inputPropertyValue)) {
                inputProperties.put(inputPropertyName.toUpperCase(), newPropertyValue);

                /*
                 *  only generate event if new entry value is different from existing
                 *  entry value
                 */
                ComponentEventHandler.handle("UPS.InputPropertyEvent", index, eventHandlers, new String[] { inputPropertyName.toUpperCase(), newPropertyValue });
            }
        }

        public void updateOutletCount(int newOutletCount) {
            // Only a different count does anything; going from 4 to 2 drops outlets 3 and 4, going
            // from 2 to 4 adds outlets 3 and 4 in state "ON" with no properties, and a count of 0
            // or less removes every outlet.
            if(outletCount != newOutletCount) {
                outletCount = newOutletCount;

                /*
                 * update outlet data map with new outlet count
                 */
                buildOutletPropMap(false);

                ComponentEventHandler.handle("UPS.OutletCountEvent", index, eventHandlers, outletCount);
            }
        }

        public void updateOutletProperty(int outletNumber, String propertyName, String properyValue) {
            // check for a valid outlet number, 1 <= outletNumber <= outletCount
            if(outletNumber > outletCount || outletNumber <= 0) {
                invoke("error", new Object[] { "invalid outlet number", " ", new Integer(outletNumber), " ", "given in updateOutletProperty(int, String, String)" });
                return;                
            }

            OutletData outletData = getOutletData(outletNumber);
            // Upper-casing happens here because OutletData.setProperty stores the key exactly as
            // passed.
            outletData.setProperty(propertyName.toUpperCase(), properyValue);

            // Reading back goes through getProperty, so a null value just stored is replaced in
            // the map by "".
            String propValue = outletData.getProperty(propertyName.toUpperCase());

            // setProperty has already fired the event when the value changed, so none is fired here.
            if(isNullOrEmptyValue("updateOutletProperty", propValue, "null or empty property value for outlet number: "+ outletNumber + " property name: " + propertyName.toUpperCase())) {
                return;
            }
        }

        public void updateOutletState(int outletNumber, String outletState) {
            // check for a valid outlet number, 1 <= outletNumber <= outletCount
            if(outletNumber > outletCount || outletNumber <= 0) {
                invoke("error", new Object[] { "invalid outlet number", " ", new Integer(outletNumber), " ", "given in updateOutletState(int, String)" });
                return;                
            }

            OutletData outletData = getOutletData(outletNumber);

            // Outlet set state will check for the validity of outlet state
            outletData.setState(outletState);
        }

        public void updateState(String state) {
            // A state set through this form always records a delay of 0.
            updateState(state, 0);
        }

        public void updateState(String newState, int delayInSeconds) {
            if(!isValidPropertyKey("updateState", getPropertyList("UPSState"), newState, "invalid state: " + newState)) {
                return;
            }
            
            // A negative delay is refused before the delay or the state is touched.
            if(delayInSeconds < 0) {
                invoke("error", new Object[] { "invalid delay, is less than zero", " ", new Integer(delayInSeconds), " ", "given in updateState(String, int)" });
                return;                
            }

            // The delay is stored before selection, so a call whose selectKey returns false still
            // changes the delay but fires no event; refresh will then report the new delay.
            delay = delayInSeconds;
            
            // StateEvent fires only when selectKey reports true, and carries the selected key with
            // the delay.
            if(getPropertyList("UPSState").selectKey(newState.toUpperCase())) {
                ComponentEventHandler.handle("UPS.StateEvent", index, eventHandlers, new Object[] { getPropertyList("UPSState").getSelectedKey(), new Integer(delay) });        
            }
        }
        
        public void updateStatus(String newStatus) {
            // Validated against UPSState, the same list updateState uses; there is no separate
            // status list.
            if(!isValidPropertyKey("updateStatus", getPropertyList("UPSState"), newStatus, "invalid status: " + newStatus)) {
                return;
            }
        
            // StatusEvent carries the selected key without any delay.
            if(getPropertyList("UPSState").selectKey(newStatus.toUpperCase())) {
                ComponentEventHandler.handle("UPS.StatusEvent", index, eventHandlers, getPropertyList("UPSState").getSelectedKey());
            }
        }
        
        public void updateTemperatureScale(String tempScale) {
            if(!isValidPropertyKey("updateTemperatureScale", getPropertyList("TemperatureScale"), tempScale, "invalid temperature scale: " + tempScale)) {
                return;
            }
        
            // Nothing is fired here; TemperatureScaleEvent comes from the key observer attached in
            // setPropertyList, or from refresh.
            getPropertyList("TemperatureScale").selectKey(tempScale.toUpperCase());
        }

        public void updateTest(String testName, String testAction) {
            // check for a valid test name
            if(isNullOrEmptyValue("updateTest", testName, "invalid test name: " + testName)) {
                return;
            }

            tests.put(testName, testAction);
            // This becomes the test whose result getTestResult reports.
            lastTestName = testName;

            ComponentEventHandler.handle("UPS.TestEvent", index, eventHandlers, new String[] { testName, testAction });
        }

        public void updateTestResult(String testName, String testResult) {
            // check for valid property key
            if(!isValidPropertyKey("updateTestResult", getPropertyList("TestResult"), testResult, "invalid test result: " + testResult))  {
                return;
            }

            // lastTestName is not changed, so getTestResult shows this result only when testName
            // matches the last name passed to updateTest.
            testResults.put(testName, testResult);

            ComponentEventHandler.handle("UPS.TestResultEvent", index, eventHandlers, new String[] { testName, testResult } );
        }

        public void updateTestsSupported(String[] newTests) {
            // A null array is refused, but an empty one clears the supported tests.
            if(newTests == null) {
                // New test list should not be null but an empty list
                invoke("error", new Object[] { "invalid/empty new test list", " ", "given in updateTestsSupported(Map)" });
                return;
            }
            
            // A fresh map replaces the old one, so every stored action is lost: after
            // updateTest("A", "RUN"), updateTestsSupported({"A"}) leaves "A" mapped to "".
            tests = Collections.synchronizedSortedMap(new TreeMap());

            // update the tests to list
            for(int ndx = 0; ndx < newTests.length; ndx++) {
                // Null and empty names are skipped and duplicates collapse into one key; {"B",
                // "A", "", null, "A"} gives keys "A" and "B", sent in that sorted order.
                if(newTests[ndx] != null && !newTests[ndx].equals("")) {
                    tests.put(newTests[ndx], "");
                }
            }

            ComponentEventHandler.handle("UPS.TestsSupportedEvent", index, eventHandlers, (String[])tests.keySet().toArray(new String[0]));            
        }
    }

    /**
     * Registers handlers for the set operations, ids "20", "21", "36" and "37"; both overloads of
     * a pair store under the same key, so the latest registration replaces the earlier one.
     */
    public final class SPICore {
        public void setOutletState(ApiProxy handler) {
            configuration.put("20", handler);
        }        
        
        public void setOutletState(VoidIntString handler) {
            configuration.put("20", handler);
        }

        public void setState(ApiProxy handler) { 
            configuration.put("21", handler);
        }        
        
        public void setState(VoidStringInt handler) { 
            configuration.put("21", handler);
        }

        public void setTemperatureScale(ApiProxy handler) {
            configuration.put("36", handler);
        }
        
        public void setTemperatureScale(VoidString handler) {
            configuration.put("36", handler);
        }

        public void setTest(ApiProxy handler) {
            configuration.put("37", handler);
        }        
        
        public void setTest(VoidStringString handler) {
            configuration.put("37", handler);
        }
    }

    /**
     * Registers handlers for all other operations; each ApiProxy and typed overload pair shares
     * one key in configuration, and the latest registration wins.
     */
    public final class SPISupport {
        public void getAlarms(ApiProxy handler) {
            configuration.put("1", handler);
        }

        public void getAlarms(StringArrayVoid handler) { 
            configuration.put("1", handler);
        }

        public void getBackupProperty(ApiProxy handler) {
            configuration.put("2", handler);
        }

        public void getBackupProperty(StringString handler) {
            configuration.put("2", handler);
        }

        public void getBackupStatus(ApiProxy handler) {
           configuration.put("3", handler);
        }
        
        public void getBackupStatus(StringVoid handler) {
           configuration.put("3", handler);
        }

        public void getBackupTimer(ApiProxy handler) { 
           configuration.put("4", handler);
        }

        public void getBackupTimer(IntString handler) { 
           configuration.put("4", handler);
        }

        /**
         * Id "5" is read by the outer getDebugLevel, which also supplies the level to the log
         * channels.
         */
        public void getDebugLevel(ApiProxy handler) {
           configuration.put("5", handler);
        }

        public void getDebugLevel(IntVoid handler) {
           configuration.put("5", handler);
        }

        public void getInputProperty(ApiProxy handler) {
           configuration.put("6", handler);
        }

        public void getInputProperty(StringString handler) {
           configuration.put("6", handler);
        }

        public void getOutletCount(ApiProxy handler) {
           configuration.put("7", handler);
        }

        public void getOutletCount(IntVoid handler) {
           configuration.put("7", handler);
        }

        public void getOutletProperties(ApiProxy handler) {
           configuration.put("8", handler);
        }

        public void getOutletProperties(MapInt handler) {
           configuration.put("8", handler);
        }

        public void getOutletProperty(ApiProxy handler) {
           configuration.put("9", handler);
        }        
        
        public void getOutletProperty(StringIntString handler) {
           configuration.put("9", handler);
        }

        public void getOutletState(ApiProxy handler) {
           configuration.put("10", handler);
        }

        public void getOutletState(StringInt handler) {
           configuration.put("10", handler);
        }

        public void getState(ApiProxy handler) {
           configuration.put("11", handler);
        }

        public void getState(StringVoid handler) {
           configuration.put("11", handler);
        }

        public void getStatus(ApiProxy handler) {
           configuration.put("12", handler);
        }

        public void getStatus(StringVoid handler) {
           configuration.put("12", handler);
        }

        public void getTemperatureScale(ApiProxy handler) {
           configuration.put("13", handler);
        }

        public void getTemperatureScale(StringVoid handler) {
           configuration.put("13", handler);
        }

        public void getTestResult(ApiProxy handler) {
           configuration.put("14", handler);
        }

        public void getTestResult(StringArrayVoid handler) {
           configuration.put("14", handler);
        }

        public void getTestsSupported(ApiProxy handler) {
           configuration.put("15", handler);
        }

        public void getTestsSupported(StringArrayVoid handler) {
           configuration.put("15", handler);
        }

        public void isBackupSupported(ApiProxy handler) {
           configuration.put("16", handler);
        }        
        
        public void isBackupSupported(BooleanVoid handler) {
           configuration.put("16", handler);
        }

        /**
         * Id "17" is read by the outer refresh; a handler that succeeds replaces Library.refresh
         * completely, so no events are replayed unless it sends them.
         */
        public void refresh(ApiProxy handler) {
           configuration.put("17", handler);
        }

        public void refresh(VoidVoid handler) {
           configuration.put("17", handler);
        }

        /**
         * Id "18" is read by the outer reinitialize; a handler that succeeds means
         * Library.reinitialize does not reset the collections.
         */
        public void reinitialize(ApiProxy handler) {
           configuration.put("18", handler);
        }

        public void reinitialize(VoidVoid handler) {
           configuration.put("18", handler);
        }

        public void setDebugLevel(ApiProxy handler) {
           configuration.put("19", handler);
        }

        public void setDebugLevel(VoidInt handler) {
           configuration.put("19", handler);
        }

        public void updateAlarms(ApiProxy handler) {
           configuration.put("22", handler);
        }

        public void updateAlarms(VoidStringArray handler) {
           configuration.put("22", handler);
        }

        public void updateBackupProperty(ApiProxy handler) {
           configuration.put("23", handler);
        }

        public void updateBackupProperty(VoidStringString handler) {
           configuration.put("23", handler);
        }

        /**
         * Registers the handler for id "24", which API.updateBackupStatus dispatches to.
         */
        public void updateBackupStateus(ApiProxy handler) {
           configuration.put("24", handler);
        }

        public void updateBackupStateus(VoidString handler) {
           configuration.put("24", handler);
        }

        public void updateBackupSupported(ApiProxy handler) {
           configuration.put("25", handler);
        }        
        
        public void updateBackupSupported(VoidBoolean handler) {
           configuration.put("25", handler);
        }

        public void updateBackupTimer(ApiProxy handler) {
           configuration.put("26", handler);
        }

        public void updateBackupTimer(VoidStringInt handler) {
           configuration.put("26", handler);
        }

        public void updateInputProperty(ApiProxy handler) {
           configuration.put("27", handler);
        }

        public void updateInputProperty(VoidStringString handler) {
           configuration.put("27", handler);
        }

        public void updateOutletCount(ApiProxy handler) {
           configuration.put("28", handler);
        }

        public void updateOutletCount(VoidInt handler) {
           configuration.put("28", handler);
        }

        public void updateOutletProperty(ApiProxy handler) {
           configuration.put("29", handler);
        }

        public void updateOutletProperty(VoidIntStringString handler) {
           configuration.put("29", handler);
        }

        public void updateOutletState(ApiProxy handler) {
           configuration.put("30", handler);
        }        
        
        public void updateOutletState(VoidIntString handler) {
           configuration.put("30", handler);
        }

        public void updateState(ApiProxy handler) { 
           configuration.put("31", handler);
        }
        
        public void updateState(VoidStringInt handler) { 
           configuration.put("31", handler);
        }

        public void updateStatus(ApiProxy handler) {
           configuration.put("32", handler);
        }

        public void updateStatus(VoidString handler) {
           configuration.put("32", handler);
        }

        public void updateTemperatureScale(ApiProxy handler) {
           configuration.put("33", handler);
        }
        
        public void updateTemperatureScale(VoidString handler) {
           configuration.put("33", handler);
        }

        public void updateTest(ApiProxy handler) {
           configuration.put("34", handler);
        }

        public void updateTest(VoidStringString handler) {
           configuration.put("34", handler);
        }

        public void updateTestResult(ApiProxy handler) {
           configuration.put("35", handler);
        }

        public void updateTestResult(VoidStringString handler) {
           configuration.put("35", handler);
        }

        public void getDelay(ApiProxy handler) {
           configuration.put("38", handler);
        }
        
        public void getDelay(IntVoid handler) {
           configuration.put("38", handler);
        }

        public void getTest(ApiProxy handler) {
           configuration.put("39", handler);
        }
        
        public void getTest(StringString handler) {
           configuration.put("39", handler);
        }

        public void updateTestsSupported(ApiProxy handler) {
           configuration.put("40", handler);
        }
        
        public void updateTestsSupported(VoidStringArray handler) {
           configuration.put("40", handler);
        }

        public void getResultForTest(ApiProxy handler) {
            configuration.put("41", handler);
        }
        
        public void getResultForTest(StringString handler) {
            configuration.put("41", handler);
        }
    }

    /**
     * Per-outlet state and properties; it reads the outer property lists for validation and fires
     * events through the outer eventHandlers and index.
     */
    private class OutletData {
        private int outletNumber;
        private String outletState;
        private Map properties;

        public OutletData(int outletNum) {
            this.outletNumber = outletNum;
            // Every new or rebuilt outlet starts in "ON"; this initial value is not checked
            // against the UPSOutletState list.
            this.outletState = "ON";
            this.properties = new TreeMap();
        }

        public int getOutletNumber() {            
            return outletNumber;
        }

        public Map getOutletProperties() {
            return properties;
        }

        public String getProperty(String key) {
            // Upper-cased before validation and lookup, so any case of a name reaches the same
            // entry.
            key = key.toUpperCase();

            // check for valid property key
            if(!isValidPropertyKey("getProperty", getPropertyList("UPSOutletProperties"), key, "getProperty invalid outlet property name "+key)) {
                return "";
            }
            
            // get the value associated with the key
            String propertyValue = null;
            // On first read of a valid name an entry with "" is stored, which later shows up in
            // getOutletProperties and refresh.
            if((propertyValue = (String)properties.get(key)) == null) {
                // if it null then return "" to the caller--outlet number is valid 
                propertyValue = "";   // non-existing property entry with an empty property value 
                properties.put(key, propertyValue);
            }
    
            return propertyValue;
        }

        public String getState() {
            return outletState;
        }

        public void setProperty(String key, String newValue) {
            // check for valid property key
            if(!isValidPropertyKey("setProperty", getPropertyList("UPSOutletProperties"), key, "setProperty invalid outlet property name "+key)) {
                return;
            }
            
            // get the value associated with the key
            String currentValue = (String)properties.get(key);

            // A null current value counts as a change; storing the same value again fires no
            // event.
            if(currentValue == null || !currentValue.equals(newValue)) {
                properties.put(key, newValue);

                ComponentEventHandler.handle("UPS.OutletPropertyEvent", index, eventHandlers, new Object[] { new Integer(outletNumber), key, newValue });
            }           
        }

        public void setState(String newState) {
            // check for valid outlet state
            if(!isValidPropertyKey("setState", getPropertyList("UPSOutletState"), newState, "invalid outlet state: " + newState)) {
                return;
            }

            // if outlet state has changed then update the existing one
            if(!outletState.equalsIgnoreCase(newState)) {                 
                outletState = newState.toUpperCase();                

                ComponentEventHandler.handle("UPS.OutletStateEvent", index, eventHandlers, new Object[] { new Integer(outletNumber), outletState} );
            }
        }
    }

    /**
     * Shared id-to-handler map: SPICore and SPISupport write it, and API and the outer dispatchers
     * read it through Executors.
     */
    private final Map     configuration = new HashMap(6);
    /**
     * Sent with every event this instance fires, so listeners can tell instances apart.
     */
    private final int     index;
    /**
     * Library-level debug level, also reset to Logs.ERROR by Library.reinitialize.
     */
    private int           debuglevel    = Logs.ERROR;
    private int           delay;
    /**
     * The starting value of 1 is overwritten with Integer.MIN_VALUE whenever Library.reinitialize
     * runs, including during construction when it is the fallback.
     */
    private int           outletCount   = 1;

    /**
     * The inner-class instances share all of this object's fields, so state written through
     * library is what api's fallback reads.
     */
    public final API     api     = new API();
    public final Library library = new Library();
    public final SPICore spicore = new SPICore();
    public final SPISupport spisupport = new SPISupport();
    public static final String shortName = "UPS";

    /**
     * Instance field initializers run before this body, so configuration, library and level are
     * already set; configuration is still empty, so no handler for "18" can be registered yet when
     * reinitialize runs.
     */
    public UPSComponentInstance(Integer index) {
        super();

        // Each log channel receives level, which calls getDebugLevel, so channel levels follow
        // setDebugLevel or a handler under "5" without being registered again.
        this.extend( "debug",   new Logs.Debug(level));
        this.extend( "info",    new Logs.Info(level));
        this.extend( "warning", new Logs.Warning(level));
        this.extend( "error",   new Logs.Error(level));

        this.index = index.intValue();
        // Resets all state before any caller can reach the instance.
        this.reinitialize();
    }

    /**
     * Declared after the constructor but initialized before its body runs, as every instance field
     * initializer is.
     */
    private final IntVoid level = new IntVoid() { public int invoke() {return getDebugLevel();} };

    public int getDebugLevel() {
        // A handler registered with SPISupport.getDebugLevel under "5" is consulted first.
        int debugLevel = Executors.IntVoid(configuration, "5");
        
        if(!Executors.success()) {                     
            debugLevel = library.getDebugLevel();
        }

        return debugLevel;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return shortName;
    }

    public final void refresh() {
        // Without a successful "17" handler, the Library replays the full state as events.
        Executors.VoidVoid(configuration, "17");
        if(!Executors.success()) {
            library.refresh();
        }
    }

    public final void reinitialize() {
        // Also called by the constructor to set up the collections.
        Executors.VoidVoid(configuration, "18");
        if(!Executors.success()) {
            library.reinitialize();
        }
    }

    public void setDebugLevel(int debugLevel) {
        // The fallback only stores the number; it is not range-checked.
        Executors.VoidInt(configuration, "19", debugLevel);
        if(!Executors.success()) {
            library.setDebugLevel(debugLevel);
        }
    }

    public void setPropertyList(String name, PropertiesLinkedMap.Property[] list) {
        // The list is stored first so the observer is attached to the list that was just set.
        super.setPropertyList(name, list);

        // Only these two names get observers; they are the sources of BackupStatusEvent and
        // TemperatureScaleEvent outside refresh.
        if("UPSBackupStatus".equals(name)) {
            getPropertyList(name).addKeyObserver(backupStatusObserverFactory());
        } else if("TemperatureScale".equals(name)) {
            getPropertyList(name).addKeyObserver(temperatureScaleObserverFacatory());
        }
    }

    private final PropertiesLinkedMap.KeyObserver backupStatusObserverFactory() {
        PropertiesLinkedMap.KeyObserver observer;
        // Lazily creates one observer per instance and hands back the same object on every later
        // call.
        if(this.backupStatusObserver==null) {
            this.backupStatusObserver = observer = new PropertiesLinkedMap.KeyObserver() { public void update(String name, String key) {
                ComponentEventHandler.handle("UPS.BackupStatusEvent", index, eventHandlers, key);
            }};
        }
        else {
            observer = this.backupStatusObserver;
        }
        return observer;
    }

    /**
     * Brings outletDataMap in line with outletCount: removes outlets above the count, then creates
     * any missing outlet from 1 up to the count.
     */
    private void buildOutletPropMap(boolean clearEntry) {
        /*
         *   Remove any outlet entries that are more than the outlet count
         */
        Iterator outletItor = outletDataMap.entrySet().iterator(); // get entry set iterator
        Map.Entry entry;
        OutletData outletData;
        int outletNumber;
        while(outletItor.hasNext()) {
            entry = (Map.Entry)outletItor.next();
            outletData = (OutletData)entry.getValue();
            outletNumber = outletData.getOutletNumber();
            
            /*
             *   removing outlet data entry those bigger that outlet count
             */
            if(outletNumber > outletCount) {
                // Removal goes through the iterator; removing through the map while iterating
                // would throw ConcurrentModificationException.
                outletItor.remove(); // remove currently iterated entry
                continue;
            }
    
            /*
             *   clear outlet data entry for the given outlet number
             */
            if(clearEntry) {
                // With clearEntry true each kept outlet is replaced by a fresh OutletData in state
                // "ON" with no properties; updateOutletCount passes false, so existing outlets
                // keep their data.
                outletDataMap.put(new Integer(outletNumber), new OutletData(outletNumber));
            }
        }

        /*   
         *   Create the outlet entries for the new outlet count and fill with all the existing entries
         */
        OutletData data;
        // Example: with outlets 1 and 2 present and outletCount now 4, outlets 3 and 4 are added
        // and 1 and 2 stay as they were.
        for(int outletIndex = 1; outletIndex <= outletCount; outletIndex++) {
            if((data = (OutletData)outletDataMap.get(new Integer(outletIndex))) == null) {
                outletDataMap.put(new Integer(outletIndex), new OutletData(outletIndex));
            }
        }
    }

    /**
     * Gives null for an out-of-range number, so callers range-check first.
     */
    private OutletData getOutletData(int outletNumber) {
        // check for a valid outlet number, 1 <= outletNumber <= outletCount
        if(outletNumber > outletCount || outletNumber <= 0) {
            invoke("error", new Object[] { "invalid outlet number", " ", new Integer(outletNumber), " ", "given in getOutletData(int)" });

            /*  No outlet data for invalid outlet number. */
            return null;
        }
        /*
         *  Get outlet data
         */
        OutletData outletData = (OutletData)outletDataMap.get(new Integer(outletNumber));

        /*
         *   Self Correction -- Not able to find outlet data entry for the given 
         *   outlet number. Outlet data entry for all the outlet numbers should already 
         *   have been initialized.
         */
        if(outletData == null) {
            // A missing entry in the valid range is logged as an error and then created for later
            // calls.
            invoke("error", new Object[] { "no outlet data for outlet number", " ", new Integer(outletNumber), " ", "given in getOutletData(int)"});
                
            /*
             *  Create outlet data entry
             */
            outletDataMap.put(new Integer(outletNumber), new OutletData(outletNumber));
        }       

        /*
         * Return outlet data
         */
        return outletData;
    }

    /**
     * Checks whether the given value is null or empty
     * 
     * @param methodName
     *            method name
     * @param value
     *            value to be checked
     * @param errorMsg
     *            error message describing the failure
     * 
     * @return true if validation fails, false otherwise
     */
    private boolean isNullOrEmptyValue(String methodName, String value, String errorMsg) {
        // Only null and "" count as empty; a value of " " passes.
        boolean nullOrEmpty = false;
        // check for a valid (non-null/non-empty) new property value
        if(value == null || value.equals("")) {
            nullOrEmpty = true;
        }
        return nullOrEmpty;
    }

    /**
     * Checks whether the given property key is valid
     * 
     * @param methodName
     *            method name
     * @param propMap
     *            maintaining property entries
     * @param key
     *            key to be checked for validity
     * @param errorMsg
     *            error message describing the failure; a null or empty one makes the key invalid
     * 
     * @return true if property key is valid, false otherwise
     */
    private boolean isValidPropertyKey(String methodName, PropertiesLinkedMap propMap, String key, String errorMsg) {
        // Checks run in order: the list must exist and be non-empty, the key must be non-empty,
        // the message must be non-empty, and the list's value for the key must differ from its
        // unselected value.
        boolean isPropKeyValid = true;

        if(propMap == null || propMap.listSize() == 0) {
            isPropKeyValid = false;
        } else if(key == null || key.equals("")) {
            isPropKeyValid = false;
        } else if(errorMsg == null || errorMsg.equals("")) {
            isPropKeyValid = false;
        } else {
            // The key is upper-cased for the lookup, so callers may pass any case as long as the
            // list holds the upper-cased name.
            if(propMap.getValue(key.toUpperCase()).equals(propMap.attributes.unselectedValue())) {
                isPropKeyValid = false;
            }
        }

        return isPropKeyValid;
    }

    /**
     * Same lazy single-instance caching as backupStatusObserverFactory, for the TemperatureScale
     * list.
     */
    private final PropertiesLinkedMap.KeyObserver temperatureScaleObserverFacatory() {
        PropertiesLinkedMap.KeyObserver observer;
        if(temperatureScaleObserver==null) {
            temperatureScaleObserver = observer = new PropertiesLinkedMap.KeyObserver() { public void update(String name, String key) {
                ComponentEventHandler.handle("UPS.TemperatureScaleEvent", index, eventHandlers, key);
            }};
        }
        else {
            observer = temperatureScaleObserver;
        }
        return observer;
    }    
}
