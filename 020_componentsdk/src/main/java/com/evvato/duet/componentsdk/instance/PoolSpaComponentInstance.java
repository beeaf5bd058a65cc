/*
 * Holds the state of one pool-and-spa component and routes every operation through a table of
 * numbered command codes. Each public entry point, in API and on the outer class, first asks
 * Executors to run the handler stored under its code in the shared configuration map, which
 * SPICore and SPISupport fill in. Only when Executors.success() reports false does the matching
 * Library method run instead. Library keeps the local model: cached setpoints, temperatures,
 * switches and ranges, four property lists and an AuxMap of auxiliary switches, and raises
 * PoolSpa.* events through ComponentEventHandler when these change. Its cycle, increment and
 * decrement methods compute a new value and send it back out through API's set methods.
 */
package com.evvato.duet.componentsdk.instance;

import com.evvato.duet.componentsdk.base.ApiProxy;
import com.evvato.duet.componentsdk.base.ComponentInstance;
import com.evvato.duet.componentsdk.base.Executors;
import com.evvato.duet.componentsdk.base.Logs;
import com.evvato.duet.componentsdk.datatype.PropertiesLinkedMap;
import com.evvato.duet.componentsdk.event.ComponentEventHandler;
import com.evvato.duet.componentsdk.interfaces.BooleanString;
import com.evvato.duet.componentsdk.interfaces.BooleanVoid;
import com.evvato.duet.componentsdk.interfaces.FloatVoid;
import com.evvato.duet.componentsdk.interfaces.IntVoid;
import com.evvato.duet.componentsdk.interfaces.StringVoid;
import com.evvato.duet.componentsdk.interfaces.VoidBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidFloat;
import com.evvato.duet.componentsdk.interfaces.VoidInt;
import com.evvato.duet.componentsdk.interfaces.VoidIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidString;
import com.evvato.duet.componentsdk.interfaces.VoidStringBoolean;
import com.evvato.duet.componentsdk.interfaces.VoidStringIntIntIntInt;
import com.evvato.duet.componentsdk.interfaces.VoidVoid;
import com.evvato.duet.componentsdk.utilities.Range;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PoolSpaComponentInstance extends ComponentInstance
{

    /**
     * Last reported pool setpoint. Reinitialize sets it to Integer.MIN_VALUE, so any first
     * reported value other than that counts as a change and raises an event.
     */
    private int poolSetpoint;
    private int spaSetpoint;
    /**
     * Cached temperatures, compared against new readings with the EPSILON tolerance. Reinitialize
     * starts each at -Float.MAX_VALUE.
     */
    private float poolSpaOutdoorTemperature;
    private float poolTemperature;
    private float spaTemperature;
    /**
     * Switch states. The update methods fire an event only when the new value differs.
     * Reinitialize sets every switch to false, so an initial report of false raises no event.
     */
    private boolean poolLightOn;
    private boolean poolPumpOn;
    /**
     * Auxiliary switches by key. Unlike the fixed switches, entries are added and removed at run
     * time, and a missing key reads as off.
     */
    private AuxMap auxData = new AuxMap();
    private boolean spaBlowerOn;
    private boolean spaLightOn;
    private boolean spaPumpOn;
    /**
     * Bounds that increment and decrement pass to Range.offsetRangeCheck. They start as the full
     * int range and are replaced only by updatePoolSetpointRange, and only when low is strictly
     * below high.
     */
    private int poolSetpointRangeLow = Integer.MIN_VALUE;
    private int poolSetpointRangeHigh = Integer.MAX_VALUE;
    /**
     * Spa counterparts of the pool bounds above, kept by updateSpaSetpointRange under the same low
     * < high rule.
     */
    private int spaSetpointRangeLow = Integer.MIN_VALUE;
    private int spaSetpointRangeHigh = Integer.MAX_VALUE;
    /**
     * Tolerance for temperature updates: a new reading replaces the cached one only if they differ
     * by more than 0.1. So 20.0 followed by 20.05 keeps 20.0 and raises no event, while 20.0
     * followed by 20.2 stores 20.2 and fires.
     */
    private static final float EPSILON = 0.1f;

/**
 * Predicates that tell which operation a command code string names. The numbers match the keys
 * that API, SPICore, SPISupport and the outer dispatch methods use in the configuration map: 1 to
 * 12 for core set commands, 13 to 62 for support operations, and 63 to 66 for refresh,
 * reinitialize and the debug level.
 */
public static final class APIProxy {
    /**
     * Each test is written as a literal "n".equals(c), so a null code yields false rather than a
     * NullPointerException.
     */
    public static final boolean isSETPOOLHEATSTATE(String c) { return "1".equals(c); }
    public static final boolean isSETPOOLLIGHTON(String c) { return "2".equals(c); }
    public static final boolean isSETPOOLPUMPON(String c) { return "3".equals(c); }
    public static final boolean isSETPOOLSETPOINT(String c) { return "4".equals(c); }
    public static final boolean isSETPOOLSPAAUXON(String c) { return "5".equals(c); }
    public static final boolean isSETPOOLSPATEMPERATURESCALE(String c) { return "6".equals(c); }
    public static final boolean isSETSPABLOWERON(String c) { return "7".equals(c); }
    public static final boolean isSETSPAHEATSTATE(String c) { return "8".equals(c); }
    public static final boolean isSETSPAJETS(String c) { return "9".equals(c); }
    public static final boolean isSETSPALIGHTON(String c) { return "10".equals(c); }
    public static final boolean isSETSPAPUMPON(String c) { return "11".equals(c); }
    public static final boolean isSETSPASETPOINT(String c) { return "12".equals(c); }
    public static final boolean isADDPOOLSPAAUX(String c) { return "13".equals(c); }
    public static final boolean isCYCLEPOOLHEATSTATE(String c) { return "14".equals(c); }
    public static final boolean isCYCLESPAHEATSTATE(String c) { return "15".equals(c); }
    public static final boolean isCYCLESPAJETS(String c) { return "16".equals(c); }
    public static final boolean isDECREMENTPOOLSETPOINT(String c) { return "17".equals(c); }
    public static final boolean isDECREMENTSPASETPOINT(String c) { return "18".equals(c); }
    public static final boolean isGETPOOLHEATSTATE(String c) { return "19".equals(c); }
    public static final boolean isGETPOOLHEATSTATUS(String c) { return "20".equals(c); }
    public static final boolean isGETPOOLSETPOINT(String c) { return "21".equals(c); }
    public static final boolean isGETPOOLSETPOINTRANGEHIGH(String c) { return "22".equals(c); }
    public static final boolean isGETPOOLSETPOINTRANGELOW(String c) { return "23".equals(c); }
    public static final boolean isGETPOOLSPAOUTDOORTEMPERATURE(String c) { return "24".equals(c); }
    public static final boolean isGETPOOLSPATEMPERATURESCALE(String c) { return "25".equals(c); }
    public static final boolean isGETPOOLTEMPERATURE(String c) { return "26".equals(c); }
    public static final boolean isGETSPAHEATSTATE(String c) { return "27".equals(c); }
    public static final boolean isGETSPAHEATSTATUS(String c) { return "28".equals(c); }
    public static final boolean isGETSPAJETS(String c) { return "29".equals(c); }
    public static final boolean isGETSPASETPOINT(String c) { return "30".equals(c); }
    public static final boolean isGETSPASETPOINTRANGEHIGH(String c) { return "31".equals(c); }
    public static final boolean isGETSPASETPOINTRANGELOW(String c) { return "32".equals(c); }
    public static final boolean isGETSPATEMPERATURE(String c) { return "33".equals(c); }
    public static final boolean isINCREMENTPOOLSETPOINT(String c) { return "34".equals(c); }
    public static final boolean isINCREMENTSPASETPOINT(String c) { return "35".equals(c); }
    public static final boolean isISPOOLLIGHTON(String c) { return "36".equals(c); }
    public static final boolean isISPOOLPUMPON(String c) { return "37".equals(c); }
    public static final boolean isISPOOLSPAAUXON(String c) { return "38".equals(c); }
    public static final boolean isISSPABLOWERON(String c) { return "39".equals(c); }
    public static final boolean isISSPALIGHTON(String c) { return "40".equals(c); }
    public static final boolean isISSPAPUMPON(String c) { return "41".equals(c); }
    public static final boolean isREMOVEPOOLSPAAUX(String c) { return "42".equals(c); }
    public static final boolean isUPDATEPOOLHEATSTATE(String c) { return "43".equals(c); }
    public static final boolean isUPDATEPOOLHEATSTATUS(String c) { return "44".equals(c); }
    public static final boolean isUPDATEPOOLLIGHTON(String c) { return "45".equals(c); }
    public static final boolean isUPDATEPOOLPUMPON(String c) { return "46".equals(c); }
    public static final boolean isUPDATEPOOLSETPOINT(String c) { return "47".equals(c); }
    public static final boolean isUPDATEPOOLSETPOINTRANGE(String c) { return "48".equals(c); }
    public static final boolean isUPDATEPOOLSPAAUX(String c) { return "49".equals(c); }
    public static final boolean isUPDATEPOOLSPAJETLEVEL(String c) { return "50".equals(c); }
    public static final boolean isUPDATEPOOLSPAOUTDOORTEMPERATURE(String c) { return "51".equals(c); }
    public static final boolean isUPDATEPOOLSPATEMPERATURESCALE(String c) { return "52".equals(c); }
    public static final boolean isUPDATEPOOLSPATEMPERATURESCALELOWHIGHLOWHIGH(String c) { return "53".equals(c); }
    public static final boolean isUPDATEPOOLTEMPERATURE(String c) { return "54".equals(c); }
    public static final boolean isUPDATESPABLOWERON(String c) { return "55".equals(c); }
    public static final boolean isUPDATESPAHEATSTATE(String c) { return "56".equals(c); }
    public static final boolean isUPDATESPAHEATSTATUS(String c) { return "57".equals(c); }
    public static final boolean isUPDATESPALIGHTON(String c) { return "58".equals(c); }
    public static final boolean isUPDATESPAPUMPON(String c) { return "59".equals(c); }
    public static final boolean isUPDATESPASETPOINT(String c) { return "60".equals(c); }
    public static final boolean isUPDATESPASETPOINTRANGE(String c) { return "61".equals(c); }
    public static final boolean isUPDATESPATEMPERATURE(String c) { return "62".equals(c); }
    public static final boolean isREFRESH(String c) { return "63".equals(c); }
    public static final boolean isREINITIALIZE(String c) { return "64".equals(c); }
    public static final boolean isGETDEBUGLEVEL(String c) { return "65".equals(c); }
    public static final boolean isSETDEBUGLEVEL(String c) { return "66".equals(c); }
}

/**
 * Local defaults reached when no registered handler succeeds. Set commands only log, update
 * methods write the cached state and raise events, and getters read the cache or a property list's
 * selected key. The cycle, increment and decrement helpers derive a value and send it out through
 * api.
 */
public final class Library
{

    /**
     * No local effect. When the debug extension, asked with CANLOG, answers Boolean.TRUE, it logs
     * a not-found message built from the command words and the argument, and otherwise does
     * nothing. Each of the twelve set methods in this class follows the same pattern.
     */
    public void setPoolHeatState(String poolState)
    {
        if (invoke("debug", Logs.Log.CANLOG) == Boolean.TRUE)
        {
            invoke("debug", new Object[]{"not found: ", "set", "Pool", "Heat", "State", "(",poolState,")"});
        }
    }

    public void setPoolLightOn(boolean light)
    {
        if (invoke("debug", Logs.Log.CANLOG) == Boolean.TRUE)
        {
            // The primitive argument is boxed so it fits into the Object[] message parts.
            invoke("debug", new Object[]{"not found: ", "set", "Pool", "Light", "On", "(",new Boolean(light),")"});
        }
    }

    public void setPoolPumpOn(boolean pump)
    {
        if (invoke("debug", Logs.Log.CANLOG) == Boolean.TRUE)
        {
            invoke("debug", new Object[]{"not found: ", "set", "Pool", "Pump", "On", "(",new Boolean(pump),")"});
        }
    }

    public void setPoolSetpoint(int temp)
    {
        if (invoke("debug", Logs.Log.CANLOG) == Boolean.TRUE)
        {
            invoke("debug", new Object[]{"not found: ", "set", "Pool", "Setpoint", "(",new Integer(temp),")"});
        }
    }

    /**
     * The key and the state both go into the message, separated by a "," element.
     */
    public void setPoolSpaAuxOn(String key, boolean isOn)
    {
        if (invoke("debug", Logs.Log.CANLOG) == Boolean.TRUE)
        {
            invoke("debug", new Object[]{"not found: ", "set", "Pool", "Spa", "Aux", "On", "(",key,",",new Boolean(isOn),")"});
        }
    }

    public void setPoolSpaTemperatureScale(String scale)
    {
        if (invoke("debug", Logs.Log.CANLOG) == Boolean.TRUE)
        {
            invoke("debug", new Object[]{"not found: ", "set", "Pool", "Spa", "TemperatureScale", "(",scale,")"});
        }
    }

    public void setSpaBlowerOn(boolean isOn)
    {
        if (invoke("debug", Logs.Log.CANLOG) == Boolean.TRUE)
        {
            invoke("debug", new Object[]{"not found: ", "set", "Spa", "Blower", "On", "(",new Boolean(isOn),")"});
        }
    }

    public void setSpaHeatState(String spaState)
    {
        if (invoke("debug", Logs.Log.CANLOG) == Boolean.TRUE)
        {
            invoke("debug", new Object[]{"not found: ", "set", "Spa", "Heat", "State", "(",spaState,")"});
        }
    }

    public void setSpaJets(String jetLevel)
    {
        if (invoke("debug", Logs.Log.CANLOG) == Boolean.TRUE)
        {
            invoke("debug", new Object[]{"not found: ", "set", "Spa", "Jets", "(",jetLevel,")"});
        }
    }

    public void setSpaLightOn(boolean isOn)
    {
        if (invoke("debug", Logs.Log.CANLOG) == Boolean.TRUE)
        {
            invoke("debug", new Object[]{"not found: ", "set", "Spa", "Light", "On", "(",new Boolean(isOn),")"});
        }
    }

    public void setSpaPumpOn(boolean isOn)
    {
        if (invoke("debug", Logs.Log.CANLOG) == Boolean.TRUE)
        {
            invoke("debug", new Object[]{"not found: ", "set", "Spa", "Pump", "On", "(",new Boolean(isOn),")"});
        }
    }

    public void setSpaSetpoint(int temp)
    {
        if (invoke("debug", Logs.Log.CANLOG) == Boolean.TRUE)
        {
            invoke("debug", new Object[]{"not found: ", "set", "Spa", "Setpoint", "(",new Integer(temp),")"});
        }
    }

    /**
     * Stores or overwrites the aux entry, then raises PoolSpa.PoolSpaAuxEvent with the key and
     * "true" or "false". It fires every time, even when the stored state was already the same.
     * updatePoolSpaAux behaves identically.
     */
    public void addPoolSpaAux(String key, boolean state)
    {
        auxData.addAux(key,state);
        ComponentEventHandler.handle("PoolSpa.PoolSpaAuxEvent",
            index,eventHandlers,
            new String[]{key,Boolean.toString(state)} );
    }

    /**
     * Picks the next key in the PoolSpaHeatState list, wrapping around, and sends it through
     * api.setPoolHeatState (code 1). The local selection is not touched here; it changes only when
     * an update reports the new state back.
     */
    public void cyclePoolHeatState()
    {
        PropertiesLinkedMap list = getPropertyList("PoolSpaHeatState");
        // With an empty list there is no key to send, and the modulo below would throw
        // ArithmeticException on a zero size, so it returns before either happens.
        if (list.listSize() == 0) return;

        // Example: with three keys and index 2 selected, the next index is (2+1)%3 = 0, the first
        // key. With nothing selected, it starts at index 0.
        api.setPoolHeatState(
            ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatState")).getKey
            (list.isSelected() ? (list.getSelectedIndex()+1)%list.listSize():0)
                );
    }

    /**
     * Reads the same PoolSpaHeatState list that the pool uses, so the next key follows whatever
     * heat state is selected there. The result is sent through api.setSpaHeatState (code 8).
     */
    public void cycleSpaHeatState()
    {
        PropertiesLinkedMap list = getPropertyList("PoolSpaHeatState");
        if (list.listSize() == 0) return;

        api.setSpaHeatState(
            ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatState")).getKey
            (list.isSelected() ? (list.getSelectedIndex()+1)%list.listSize():0)
                );
    }

    /**
     * The same wrap-around step over the PoolSpaJetLevel list, sent through api.setSpaJets (code
     * 9).
     */
    public void cycleSpaJets()
    {
        PropertiesLinkedMap list = getPropertyList("PoolSpaJetLevel");
        if (list.listSize() == 0) return;

        api.setSpaJets(
            ((PropertiesLinkedMap)getPropertyList("PoolSpaJetLevel")).getKey
            (list.isSelected() ? (list.getSelectedIndex()+1)%list.listSize():0)
                );
    }

    /**
     * Asks Range.offsetRangeCheck for a step of -1 against the current pool bounds. A zero offset
     * means no step, so nothing is sent; otherwise value + offset goes out through
     * api.setPoolSetpoint. poolSetpoint itself stays unchanged until updatePoolSetpoint reports
     * the new value back.
     */
    public void decrementPoolSetpoint()
    {
        // Reads the cached field rather than api.getPoolSetpoint, so a registered code-21 getter
        // is not consulted for the base value.
        int value = poolSetpoint;
        int offset = Range.offsetRangeCheck(poolSetpointRangeLow,poolSetpointRangeHigh,value,-1);
        if (offset == 0) return;
        api.setPoolSetpoint(value + offset);
    }

    /**
     * Spa version of decrementPoolSetpoint, using the spa bounds and sending through
     * api.setSpaSetpoint.
     */
    public void decrementSpaSetpoint()
    {
        int value = spaSetpoint;
        int offset = Range.offsetRangeCheck(spaSetpointRangeLow,spaSetpointRangeHigh,value,-1);
        if (offset == 0) return;
        api.setSpaSetpoint(value + offset);
    }

    /**
     * Returns the selected key of PoolSpaHeatState. getSpaHeatState reads the same list, so pool
     * and spa always report the same heat state here.
     */
    public String getPoolHeatState()
    {
        return ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatState")).getSelectedKey();
    }

    /**
     * Reads PoolSpaHeatStatus, which getSpaHeatStatus shares, so both report the same status.
     */
    public String getPoolHeatStatus()
    {
        return ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatStatus")).getSelectedKey();
    }

    /**
     * Returns the cache, which is Integer.MIN_VALUE until the first setpoint update after
     * reinitialize.
     */
    public int getPoolSetpoint()
    {
        return poolSetpoint;
    }

    public int getPoolSetpointRangeHigh()
    {
        return poolSetpointRangeHigh;
    }

    public int getPoolSetpointRangeLow()
    {
        return poolSetpointRangeLow;
    }

    /**
     * Returns -Float.MAX_VALUE until a reading has been accepted after reinitialize.
     */
    public float getPoolSpaOutdoorTemperature()
    {
        return poolSpaOutdoorTemperature;
    }

    /**
     * The temperature scale has no field of its own; it exists only as the selected key of the
     * TemperatureScale list.
     */
    public String getPoolSpaTemperatureScale()
    {
        return ((PropertiesLinkedMap)getPropertyList("TemperatureScale")).getSelectedKey();
    }

    public float getPoolTemperature()
    {
        return poolTemperature;
    }

    public String getSpaHeatState()
    {
        return ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatState")).getSelectedKey();
    }

    public String getSpaHeatStatus()
    {
        return ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatStatus")).getSelectedKey();
    }

    /**
     * The jet level is the selected key of PoolSpaJetLevel, which updatePoolSpaJetLevel sets and
     * cycleSpaJets steps through.
     */
    public String getSpaJets()
    {
        return ((PropertiesLinkedMap)getPropertyList("PoolSpaJetLevel")).getSelectedKey();
    }

    public int getSpaSetpoint()
    {
        return spaSetpoint;
    }

    public int getSpaSetpointRangeHigh()
    {
        return spaSetpointRangeHigh;
    }

    public int getSpaSetpointRangeLow()
    {
        return spaSetpointRangeLow;
    }

    public float getSpaTemperature()
    {
        return spaTemperature;
    }

    /**
     * Mirror of decrementPoolSetpoint with a step of +1: a zero offset sends nothing, otherwise
     * value + offset goes to api.setPoolSetpoint.
     */
    public void incrementPoolSetpoint()
    {
        int value = poolSetpoint;
        int offset = Range.offsetRangeCheck(poolSetpointRangeLow,poolSetpointRangeHigh,value,1);
        if (offset == 0) return;
        api.setPoolSetpoint(value + offset);
    }

    /**
     * Spa counterpart of incrementPoolSetpoint, bounded by the spa range.
     */
    public void incrementSpaSetpoint()
    {
        int value = spaSetpoint;
        int offset = Range.offsetRangeCheck(spaSetpointRangeLow,spaSetpointRangeHigh,value,1);
        if (offset == 0) return;
        api.setSpaSetpoint(value + offset);
    }

    public boolean isPoolLightOn()
    {
        return poolLightOn;
    }

    public boolean isPoolPumpOn()
    {
        return poolPumpOn;
    }

    /**
     * Unknown keys read as false, so an aux that was never added or has been removed looks the
     * same as one that is off.
     */
    public boolean isPoolSpaAuxOn(String key)
    {
        return auxData.getAuxState(key);
    }

    public boolean isSpaBlowerOn()
    {
        return spaBlowerOn;
    }

    public boolean isSpaLightOn()
    {
        return spaLightOn;
    }

    public boolean isSpaPumpOn()
    {
        return spaPumpOn;
    }

    /**
     * Drops the entry without raising any event. A later isPoolSpaAuxOn for that key returns
     * false.
     */
    public void removePoolSpaAux(String key)
    {
        auxData.removeAux(key);
    }

    /**
     * Selects the key in PoolSpaHeatState and raises no event directly. Any event comes from the
     * KeyObservers that setPropertyList attaches to this list, and both the pool and the spa
     * heat-state observers are attached to it.
     */
    public void updatePoolHeatState(String state)
    {
                  ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatState")).selectKey
                  (state);
    }

    /**
     * Shares PoolSpaHeatStatus with updateSpaHeatStatus, so this also changes what
     * getSpaHeatStatus returns.
     */
    public void updatePoolHeatStatus(String status)
    {
              ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatStatus")).selectKey
              (status);
    }

    /**
     * Fires PoolSpa.PoolLightOnEvent only on a real change; repeating the same state is silent.
     * updatePoolPumpOn, updateSpaBlowerOn, updateSpaLightOn and updateSpaPumpOn follow the same
     * pattern.
     */
    public void updatePoolLightOn(boolean state)
    {
        if (poolLightOn != state)
        {
            poolLightOn = state;
            ComponentEventHandler.handle("PoolSpa.PoolLightOnEvent",
            index,eventHandlers,
            poolLightOn);
        }
    }

    public void updatePoolPumpOn(boolean state)
    {
        if (poolPumpOn != state)
        {
            poolPumpOn = state;
            ComponentEventHandler.handle("PoolSpa.PoolPumpOnEvent",
            index,eventHandlers,
            poolPumpOn);
        }
    }

    /**
     * Uses int comparison, so any different value stores and fires PoolSpa.PoolSetpointEvent. No
     * range check is applied, so a value outside the pool setpoint bounds is still stored.
     */
    public void updatePoolSetpoint(int value)
    {
        if (poolSetpoint != value)
        {
            poolSetpoint = value;
            ComponentEventHandler.handle("PoolSpa.PoolSetpointEvent",
            index,eventHandlers,
            poolSetpoint);
        }
    }

    /**
     * Replaces both bounds only when low < high. For example, (80, 104) is taken, while (90, 90)
     * or (104, 80) is dropped without notice. No event fires either way, and the current setpoint
     * is not re-checked against the new bounds.
     */
    public void updatePoolSetpointRange(int low, int high)
    {
        if (low < high)
        {
            poolSetpointRangeLow = low;
            poolSetpointRangeHigh = high;
        }
    }

    /**
     * Same store-and-always-fire behaviour as addPoolSpaAux, so an unchanged state still raises
     * PoolSpa.PoolSpaAuxEvent.
     */
    public void updatePoolSpaAux(String key, boolean state)
    {
        auxData.addAux(key,state);
        ComponentEventHandler.handle("PoolSpa.PoolSpaAuxEvent",
        index,eventHandlers,
        new String[]{key,Boolean.toString(state)} );
    }

    /**
     * Only selects the key; any PoolSpaJetLevelEvent comes from the jet-level observer attached in
     * setPropertyList.
     */
    public void updatePoolSpaJetLevel(String jetLevel)
    {
              ((PropertiesLinkedMap)getPropertyList("PoolSpaJetLevel")).selectKey
              (jetLevel);
    }

    /**
     * Right after reinitialize the cache is -Float.MAX_VALUE, so the first finite reading differs
     * by far more than EPSILON and fires. A NaN reading makes the comparison false, so it is never
     * stored.
     */
    public void updatePoolSpaOutdoorTemperature(float value)
    {
        if (Math.abs(poolSpaOutdoorTemperature - value) > EPSILON)
        {
            poolSpaOutdoorTemperature = value;
            ComponentEventHandler.handle("PoolSpa.PoolSpaOutdoorTemperatureEvent",
            index,eventHandlers,
            poolSpaOutdoorTemperature);
        }
    }

    /**
     * Selects the scale key; any event comes from the temperature-scale observer on the
     * TemperatureScale list.
     */
    public void updatePoolSpaTemperatureScale(String scale)
    {
              ((PropertiesLinkedMap)getPropertyList("TemperatureScale")).selectKey
              (scale);
    }

    /**
     * Selects the scale, then replaces the pool range and then the spa range. Each pair passes its
     * own low < high check, so one pair can be accepted while the other is dropped. The spa bounds
     * come before the pool bounds in the argument list.
     */
    public void updatePoolSpaTemperatureScale(String scale, int spaRangeLow, int spaRangeHigh, int poolRangeLow, int poolRangeHigh)
    {
              ((PropertiesLinkedMap)getPropertyList("TemperatureScale")).selectKey
              (scale);
              updatePoolSetpointRange(poolRangeLow,poolRangeHigh);
              updateSpaSetpointRange(spaRangeLow,spaRangeHigh);
    }

    /**
     * Same EPSILON rule as the outdoor temperature, raising PoolSpa.PoolTemperatureEvent.
     */
    public void updatePoolTemperature(float value)
    {
        if (Math.abs(poolTemperature - value) > EPSILON)
        {
            poolTemperature = value;
            ComponentEventHandler.handle("PoolSpa.PoolTemperatureEvent",
            index,eventHandlers,
            poolTemperature);
        }
    }

    public void updateSpaBlowerOn(boolean state)
    {
        if (spaBlowerOn != state)
        {
            spaBlowerOn = state;
            ComponentEventHandler.handle("PoolSpa.SpaBlowerOnEvent",
            index,eventHandlers,
            spaBlowerOn);
        }
    }

    /**
     * Writes the same PoolSpaHeatState list as updatePoolHeatState, so it also changes what
     * getPoolHeatState returns.
     */
    public void updateSpaHeatState(String state)
    {
              ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatState")).selectKey
              (state);
    }

    /**
     * Writes the shared PoolSpaHeatStatus list, so it also changes what getPoolHeatStatus returns.
     */
    public void updateSpaHeatStatus(String status)
    {
              ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatStatus")).selectKey
              (status);
    }

    public void updateSpaLightOn(boolean state)
    {
        if (spaLightOn != state)
        {
            spaLightOn = state;
            ComponentEventHandler.handle("PoolSpa.SpaLightOnEvent",
            index,eventHandlers,
            spaLightOn);
        }
    }

    public void updateSpaPumpOn(boolean state)
    {
        if (spaPumpOn != state)
        {
            spaPumpOn = state;
            ComponentEventHandler.handle("PoolSpa.SpaPumpOnEvent",
            index,eventHandlers,
            spaPumpOn);
        }
    }

    /**
     * Same int change check as updatePoolSetpoint, and also without a range check.
     */
    public void updateSpaSetpoint(int value)
    {
        if (spaSetpoint != value)
        {
            spaSetpoint = value;
            ComponentEventHandler.handle("PoolSpa.SpaSetpointEvent",
            index,eventHandlers,
            spaSetpoint);
        }
    }

    /**
     * Same low < high rule as updatePoolSetpointRange; an equal or inverted pair is dropped
     * without notice.
     */
    public void updateSpaSetpointRange(int low, int high)
    {
        if (low < high)
        {
            spaSetpointRangeLow = low;
            spaSetpointRangeHigh = high;
        }
    }

    /**
     * Same EPSILON rule, raising PoolSpa.SpaTemperatureEvent.
     */
    public void updateSpaTemperature(float value)
    {
        if (Math.abs(spaTemperature - value) > EPSILON)
        {
            spaTemperature = value;
            ComponentEventHandler.handle("PoolSpa.SpaTemperatureEvent",
            index,eventHandlers,
            spaTemperature);
        }
    }

    /**
     * Re-raises every PoolSpa event with the current values, whether or not they changed. Heat
     * state and heat status are each sent twice, as a pool event and a spa event, read from the
     * same shared list. The aux map entries are not re-sent.
     */
    public void refresh()
    {
        // Right after reinitialize, the values sent are the unset markers, such as
        // -Float.MAX_VALUE for temperatures and Integer.MIN_VALUE for setpoints.
        ComponentEventHandler.handle("PoolSpa.PoolHeatStateEvent",
        index,eventHandlers,
        ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatState")).getSelectedKey());

        ComponentEventHandler.handle("PoolSpa.PoolHeatStatusEvent",
        index,eventHandlers,
        ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatStatus")).getSelectedKey());

        ComponentEventHandler.handle("PoolSpa.PoolLightOnEvent",
        index,eventHandlers,
        poolLightOn);

        ComponentEventHandler.handle("PoolSpa.PoolPumpOnEvent",
        index,eventHandlers,
        poolPumpOn);

        ComponentEventHandler.handle("PoolSpa.PoolSetpointEvent",
        index,eventHandlers,
        poolSetpoint);

        ComponentEventHandler.handle("PoolSpa.PoolSpaOutdoorTemperatureEvent",
        index,eventHandlers,
        poolSpaOutdoorTemperature);

        ComponentEventHandler.handle("PoolSpa.PoolSpaTemperatureScaleEvent",
        index,eventHandlers,
        ((PropertiesLinkedMap)getPropertyList("TemperatureScale")).getSelectedKey());

        ComponentEventHandler.handle("PoolSpa.PoolTemperatureEvent",
        index,eventHandlers,
        poolTemperature);

        ComponentEventHandler.handle("PoolSpa.SpaBlowerOnEvent",
        index,eventHandlers,
        spaBlowerOn);

        ComponentEventHandler.handle("PoolSpa.SpaHeatStateEvent",
        index,eventHandlers,
        ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatState")).getSelectedKey());

        ComponentEventHandler.handle("PoolSpa.SpaHeatStatusEvent",
        index,eventHandlers,
        ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatStatus")).getSelectedKey());

        ComponentEventHandler.handle("PoolSpa.PoolSpaJetLevelEvent",
        index,eventHandlers,
        ((PropertiesLinkedMap)getPropertyList("PoolSpaJetLevel")).getSelectedKey());

        ComponentEventHandler.handle("PoolSpa.SpaLightOnEvent",
        index,eventHandlers,
        spaLightOn);

        ComponentEventHandler.handle("PoolSpa.SpaPumpOnEvent",
        index,eventHandlers,
        spaPumpOn);

        ComponentEventHandler.handle("PoolSpa.SpaSetpointEvent",
        index,eventHandlers,
        spaSetpoint);

        ComponentEventHandler.handle("PoolSpa.SpaTemperatureEvent",
        index,eventHandlers,
        spaTemperature);
    }

    /**
     * Clears the selection on the heat-state, heat-status and jet-level lists and resets every
     * cached field to its unset value. The TemperatureScale selection and the aux map are left as
     * they are. No PoolSpa event is raised here directly.
     */
    public void reinitialize()
    {
        ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatState")).unselect();
        ((PropertiesLinkedMap)getPropertyList("PoolSpaHeatStatus")).unselect();
        ((PropertiesLinkedMap)getPropertyList("PoolSpaJetLevel")).unselect();
        // -Float.MAX_VALUE is the most negative finite float and marks a temperature that has not
        // been reported, so the first temperature update always fires.
        poolSpaOutdoorTemperature = -Float.MAX_VALUE;
        poolTemperature = -Float.MAX_VALUE;
        spaTemperature = -Float.MAX_VALUE;
        // Integer.MIN_VALUE marks a setpoint that has not been reported, the int counterpart of
        // the temperature marker above.
        poolSetpoint = Integer.MIN_VALUE;
        spaSetpoint = Integer.MIN_VALUE;
        poolLightOn = false;
        poolPumpOn = false;
        spaBlowerOn = false;
        spaLightOn = false;
        spaPumpOn = false;
        // The bounds return to the full int range, matching their field initializers.
        poolSetpointRangeLow = Integer.MIN_VALUE;
        poolSetpointRangeHigh = Integer.MAX_VALUE;
        spaSetpointRangeLow = Integer.MIN_VALUE;
        spaSetpointRangeHigh = Integer.MAX_VALUE;

        // The debug level returns to Logs.ERROR, which is also the field's initial value.
        debuglevel = Logs.ERROR;
    }

    /**
     * Local store for the level the log handlers read when no code-65 or code-66 handler succeeds.
     */
    public int getDebugLevel() { return debuglevel; }
    public void setDebugLevel(int debugLevel) { debuglevel = debugLevel; }

}

/**
 * Outbound entry points. Each method passes its arguments to the Executors helper that matches its
 * signature, along with the shared configuration map and its command code. If Executors.success()
 * is then true, the call is done, or for getters the helper's result is returned; otherwise the
 * same-named Library method runs. Executors.success() takes no argument, so it is read right after
 * the call it reports on.
 */
public final class API
{
    /**
     * Code 1. A handler registered through SPICore.setPoolHeatState takes this call; without a
     * successful one, Library only logs.
     */
    public void setPoolHeatState(String poolState)
    {
          Executors.VoidString(configuration,"1", poolState);
          if (Executors.success()) return;
          library.setPoolHeatState(poolState);
    }

    public void setPoolLightOn(boolean light)
    {
          Executors.VoidBoolean(configuration,"2", light);
          if (Executors.success()) return;
          library.setPoolLightOn(light);
    }

    public void setPoolPumpOn(boolean pump)
    {
          Executors.VoidBoolean(configuration,"3", pump);
          if (Executors.success()) return;
          library.setPoolPumpOn(pump);
    }

    public void setPoolSetpoint(int setpoint)
    {
          Executors.VoidInt(configuration,"4", setpoint);
          if (Executors.success()) return;
          library.setPoolSetpoint(setpoint);
    }

    public void setPoolSpaAuxOn(String key, boolean isOn)
    {
          Executors.VoidStringBoolean(configuration,"5", key, isOn);
          if (Executors.success()) return;
          library.setPoolSpaAuxOn(key, isOn);
    }

    public void setPoolSpaTemperatureScale(String scale)
    {
          Executors.VoidString(configuration,"6", scale);
          if (Executors.success()) return;
          library.setPoolSpaTemperatureScale(scale);
    }

    public void setSpaBlowerOn(boolean isOn)
    {
          Executors.VoidBoolean(configuration,"7", isOn);
          if (Executors.success()) return;
          library.setSpaBlowerOn(isOn);
    }

    public void setSpaHeatState(String spaState)
    {
          Executors.VoidString(configuration,"8", spaState);
          if (Executors.success()) return;
          library.setSpaHeatState(spaState);
    }

    public void setSpaJets(String jetLevel)
    {
          Executors.VoidString(configuration,"9", jetLevel);
          if (Executors.success()) return;
          library.setSpaJets(jetLevel);
    }

    public void setSpaLightOn(boolean isOn)
    {
          Executors.VoidBoolean(configuration,"10", isOn);
          if (Executors.success()) return;
          library.setSpaLightOn(isOn);
    }

    public void setSpaPumpOn(boolean isOn)
    {
          Executors.VoidBoolean(configuration,"11", isOn);
          if (Executors.success()) return;
          library.setSpaPumpOn(isOn);
    }

    public void setSpaSetpoint(int setpoint)
    {
          Executors.VoidInt(configuration,"12", setpoint);
          if (Executors.success()) return;
          library.setSpaSetpoint(setpoint);
    }

    public void addPoolSpaAux(String key, boolean state)
    {
          Executors.VoidStringBoolean(configuration,"13", key, state);
          if (Executors.success()) return;
          library.addPoolSpaAux(key, state);
    }

    public void cyclePoolHeatState()
    {
          Executors.VoidVoid(configuration,"14");
          if (Executors.success()) return;
          library.cyclePoolHeatState();
    }

    public void cycleSpaHeatState()
    {
          Executors.VoidVoid(configuration,"15");
          if (Executors.success()) return;
          library.cycleSpaHeatState();
    }

    public void cycleSpaJets()
    {
          Executors.VoidVoid(configuration,"16");
          if (Executors.success()) return;
          library.cycleSpaJets();
    }

    public void decrementPoolSetpoint()
    {
          Executors.VoidVoid(configuration,"17");
          if (Executors.success()) return;
          library.decrementPoolSetpoint();
    }

    public void decrementSpaSetpoint()
    {
          Executors.VoidVoid(configuration,"18");
          if (Executors.success()) return;
          library.decrementSpaSetpoint();
    }

    /**
     * A getter returns the handler's result only on success. Otherwise it returns the Library
     * value, which is the local cache or a property list's selected key.
     */
    public String getPoolHeatState()
    {
          String result = Executors.StringVoid(configuration,"19");
          if (Executors.success()) return result;
          return library.getPoolHeatState();
    }

    public String getPoolHeatStatus()
    {
          String result = Executors.StringVoid(configuration,"20");
          if (Executors.success()) return result;
          return library.getPoolHeatStatus();
    }

    public int getPoolSetpoint()
    {
          int result = Executors.IntVoid(configuration,"21");
          if (Executors.success()) return result;
          return library.getPoolSetpoint();
    }

    public int getPoolSetpointRangeHigh()
    {
          int result = Executors.IntVoid(configuration,"22");
          if (Executors.success()) return result;
          return library.getPoolSetpointRangeHigh();
    }

    public int getPoolSetpointRangeLow()
    {
          int result = Executors.IntVoid(configuration,"23");
          if (Executors.success()) return result;
          return library.getPoolSetpointRangeLow();
    }

    public float getPoolSpaOutdoorTemperature()
    {
          float result = Executors.FloatVoid(configuration,"24");
          if (Executors.success()) return result;
          return library.getPoolSpaOutdoorTemperature();
    }

    public String getPoolSpaTemperatureScale()
    {
          String result = Executors.StringVoid(configuration,"25");
          if (Executors.success()) return result;
          return library.getPoolSpaTemperatureScale();
    }

    public float getPoolTemperature()
    {
          float result = Executors.FloatVoid(configuration,"26");
          if (Executors.success()) return result;
          return library.getPoolTemperature();
    }

    public String getSpaHeatState()
    {
          String result = Executors.StringVoid(configuration,"27");
          if (Executors.success()) return result;
          return library.getSpaHeatState();
    }

    public String getSpaHeatStatus()
    {
          String result = Executors.StringVoid(configuration,"28");
          if (Executors.success()) return result;
          return library.getSpaHeatStatus();
    }

    public String getSpaJets()
    {
          String result = Executors.StringVoid(configuration,"29");
          if (Executors.success()) return result;
          return library.getSpaJets();
    }

    public int getSpaSetpoint()
    {
          int result = Executors.IntVoid(configuration,"30");
          if (Executors.success()) return result;
          return library.getSpaSetpoint();
    }

    public int getSpaSetpointRangeHigh()
    {
          int result = Executors.IntVoid(configuration,"31");
          if (Executors.success()) return result;
          return library.getSpaSetpointRangeHigh();
    }

    public int getSpaSetpointRangeLow()
    {
          int result = Executors.IntVoid(configuration,"32");
          if (Executors.success()) return result;
          return library.getSpaSetpointRangeLow();
    }

    public float getSpaTemperature()
    {
          float result = Executors.FloatVoid(configuration,"33");
          if (Executors.success()) return result;
          return library.getSpaTemperature();
    }

    public void incrementPoolSetpoint()
    {
          Executors.VoidVoid(configuration,"34");
          if (Executors.success()) return;
          library.incrementPoolSetpoint();
    }

    public void incrementSpaSetpoint()
    {
          Executors.VoidVoid(configuration,"35");
          if (Executors.success()) return;
          library.incrementSpaSetpoint();
    }

    public boolean isPoolLightOn()
    {
          boolean result = Executors.BooleanVoid(configuration,"36");
          if (Executors.success()) return result;
          return library.isPoolLightOn();
    }

    public boolean isPoolPumpOn()
    {
          boolean result = Executors.BooleanVoid(configuration,"37");
          if (Executors.success()) return result;
          return library.isPoolPumpOn();
    }

    /**
     * The key is passed through to the code-38 handler; the fallback reads the local AuxMap.
     */
    public boolean isPoolSpaAuxOn(String key)
    {
          boolean result = Executors.BooleanString(configuration,"38", key);
          if (Executors.success()) return result;
          return library.isPoolSpaAuxOn(key);
    }

    public boolean isSpaBlowerOn()
    {
          boolean result = Executors.BooleanVoid(configuration,"39");
          if (Executors.success()) return result;
          return library.isSpaBlowerOn();
    }

    public boolean isSpaLightOn()
    {
          boolean result = Executors.BooleanVoid(configuration,"40");
          if (Executors.success()) return result;
          return library.isSpaLightOn();
    }

    public boolean isSpaPumpOn()
    {
          boolean result = Executors.BooleanVoid(configuration,"41");
          if (Executors.success()) return result;
          return library.isSpaPumpOn();
    }

    public void removePoolSpaAux(String key)
    {
          Executors.VoidString(configuration,"42", key);
          if (Executors.success()) return;
          library.removePoolSpaAux(key);
    }

    public void updatePoolHeatState(String state)
    {
          Executors.VoidString(configuration,"43", state);
          if (Executors.success()) return;
          library.updatePoolHeatState(state);
    }

    public void updatePoolHeatStatus(String status)
    {
          Executors.VoidString(configuration,"44", status);
          if (Executors.success()) return;
          library.updatePoolHeatStatus(status);
    }

    public void updatePoolLightOn(boolean state)
    {
          Executors.VoidBoolean(configuration,"45", state);
          if (Executors.success()) return;
          library.updatePoolLightOn(state);
    }

    public void updatePoolPumpOn(boolean state)
    {
          Executors.VoidBoolean(configuration,"46", state);
          if (Executors.success()) return;
          library.updatePoolPumpOn(state);
    }

    public void updatePoolSetpoint(int value)
    {
          Executors.VoidInt(configuration,"47", value);
          if (Executors.success()) return;
          library.updatePoolSetpoint(value);
    }

    public void updatePoolSetpointRange(int low, int high)
    {
          Executors.VoidIntInt(configuration,"48", low, high);
          if (Executors.success()) return;
          library.updatePoolSetpointRange(low, high);
    }

    public void updatePoolSpaAux(String key, boolean state)
    {
          Executors.VoidStringBoolean(configuration,"49", key, state);
          if (Executors.success()) return;
          library.updatePoolSpaAux(key, state);
    }

    public void updatePoolSpaJetLevel(String jetLevel)
    {
          Executors.VoidString(configuration,"50", jetLevel);
          if (Executors.success()) return;
          library.updatePoolSpaJetLevel(jetLevel);
    }

    public void updatePoolSpaOutdoorTemperature(float value)
    {
          Executors.VoidFloat(configuration,"51", value);
          if (Executors.success()) return;
          library.updatePoolSpaOutdoorTemperature(value);
    }

    public void updatePoolSpaTemperatureScale(String scale)
    {
          Executors.VoidString(configuration,"52", scale);
          if (Executors.success()) return;
          library.updatePoolSpaTemperatureScale(scale);
    }

    /**
     * Code 53 carries five values in the order scale, spa low, spa high, pool low, pool high,
     * which is the same order Library expects.
     */
    public void updatePoolSpaTemperatureScale(String scale, int spaLow, int spaHigh, int poolLow, int poolHigh)
    {
          Executors.VoidStringIntIntIntInt(configuration,"53", scale, spaLow, spaHigh, poolLow, poolHigh);
          if (Executors.success()) return;
          library.updatePoolSpaTemperatureScale(scale, spaLow, spaHigh, poolLow, poolHigh);
    }

    public void updatePoolTemperature(float value)
    {
          Executors.VoidFloat(configuration,"54", value);
          if (Executors.success()) return;
          library.updatePoolTemperature(value);
    }

    public void updateSpaBlowerOn(boolean state)
    {
          Executors.VoidBoolean(configuration,"55", state);
          if (Executors.success()) return;
          library.updateSpaBlowerOn(state);
    }

    public void updateSpaHeatState(String state)
    {
          Executors.VoidString(configuration,"56", state);
          if (Executors.success()) return;
          library.updateSpaHeatState(state);
    }

    public void updateSpaHeatStatus(String status)
    {
          Executors.VoidString(configuration,"57", status);
          if (Executors.success()) return;
          library.updateSpaHeatStatus(status);
    }

    public void updateSpaLightOn(boolean state)
    {
          Executors.VoidBoolean(configuration,"58", state);
          if (Executors.success()) return;
          library.updateSpaLightOn(state);
    }

    public void updateSpaPumpOn(boolean state)
    {
          Executors.VoidBoolean(configuration,"59", state);
          if (Executors.success()) return;
          library.updateSpaPumpOn(state);
    }

    public void updateSpaSetpoint(int value)
    {
          Executors.VoidInt(configuration,"60", value);
          if (Executors.success()) return;
          library.updateSpaSetpoint(value);
    }

    public void updateSpaSetpointRange(int low, int high)
    {
          Executors.VoidIntInt(configuration,"61", low, high);
          if (Executors.success()) return;
          library.updateSpaSetpointRange(low, high);
    }

    public void updateSpaTemperature(float value)
    {
          Executors.VoidFloat(configuration,"62", value);
          if (Executors.success()) return;
          library.updateSpaTemperature(value);
    }
}

/**
 * Registers handlers for the core set commands, codes 1 to 12. Each code has two overloads, one
 * taking the typed callback interface and one taking ApiProxy. Both put into the same map key, so
 * a later registration replaces the earlier one of either kind.
 */
public final class SPICore
{

    public void setPoolHeatState(VoidString callback)
    {
        configuration.put("1",callback);
    }

    public void setPoolLightOn(VoidBoolean callback)
    {
        configuration.put("2",callback);
    }

    public void setPoolPumpOn(VoidBoolean callback)
    {
        configuration.put("3",callback);
    }

    public void setPoolSetpoint(VoidInt callback)
    {
        configuration.put("4",callback);
    }

    public void setPoolSpaAuxOn(VoidStringBoolean callback)
    {
        configuration.put("5",callback);
    }

    public void setPoolSpaTemperatureScale(VoidString callback)
    {
        configuration.put("6",callback);
    }

    public void setSpaBlowerOn(VoidBoolean callback)
    {
        configuration.put("7",callback);
    }

    public void setSpaHeatState(VoidString callback)
    {
        configuration.put("8",callback);
    }

    public void setSpaJets(VoidString callback)
    {
        configuration.put("9",callback);
    }

    public void setSpaLightOn(VoidBoolean callback)
    {
        configuration.put("10",callback);
    }

    public void setSpaPumpOn(VoidBoolean callback)
    {
        configuration.put("11",callback);
    }

    public void setSpaSetpoint(VoidInt callback)
    {
        configuration.put("12",callback);
    }

    public void setPoolHeatState(ApiProxy callback)
    {
        configuration.put("1",callback);
    }

    public void setPoolLightOn(ApiProxy callback)
    {
        configuration.put("2",callback);
    }

    public void setPoolPumpOn(ApiProxy callback)
    {
        configuration.put("3",callback);
    }

    public void setPoolSetpoint(ApiProxy callback)
    {
        configuration.put("4",callback);
    }

    public void setPoolSpaAuxOn(ApiProxy callback)
    {
        configuration.put("5",callback);
    }

    public void setPoolSpaTemperatureScale(ApiProxy callback)
    {
        configuration.put("6",callback);
    }

    public void setSpaBlowerOn(ApiProxy callback)
    {
        configuration.put("7",callback);
    }

    public void setSpaHeatState(ApiProxy callback)
    {
        configuration.put("8",callback);
    }

    public void setSpaJets(ApiProxy callback)
    {
        configuration.put("9",callback);
    }

    public void setSpaLightOn(ApiProxy callback)
    {
        configuration.put("10",callback);
    }

    public void setSpaPumpOn(ApiProxy callback)
    {
        configuration.put("11",callback);
    }

    public void setSpaSetpoint(ApiProxy callback)
    {
        configuration.put("12",callback);
    }
}

/**
 * Registers handlers for codes 13 to 66, with the same typed and ApiProxy overload pairs as
 * SPICore. Codes 13 to 62 take over the same-named API methods. Codes 63 to 66 take over the outer
 * refresh, reinitialize, getDebugLevel and setDebugLevel.
 */
public final class SPISupport
{

    /**
     * Registering code 13 replaces Library.addPoolSpaAux, so the local aux map and its event are
     * then reached only when this handler reports failure.
     */
    public void addPoolSpaAux(VoidStringBoolean callback)
    {
        configuration.put("13",callback);
    }

    public void cyclePoolHeatState(VoidVoid callback)
    {
        configuration.put("14",callback);
    }

    public void cycleSpaHeatState(VoidVoid callback)
    {
        configuration.put("15",callback);
    }

    public void cycleSpaJets(VoidVoid callback)
    {
        configuration.put("16",callback);
    }

    /**
     * Registering codes 17, 18, 34 or 35 replaces the local range-checked step. A handler
     * registered only for code 4 or 12 would still receive the stepped value from Library.
     */
    public void decrementPoolSetpoint(VoidVoid callback)
    {
        configuration.put("17",callback);
    }

    public void decrementSpaSetpoint(VoidVoid callback)
    {
        configuration.put("18",callback);
    }

    public void getPoolHeatState(StringVoid callback)
    {
        configuration.put("19",callback);
    }

    public void getPoolHeatStatus(StringVoid callback)
    {
        configuration.put("20",callback);
    }

    public void getPoolSetpoint(IntVoid callback)
    {
        configuration.put("21",callback);
    }

    public void getPoolSetpointRangeHigh(IntVoid callback)
    {
        configuration.put("22",callback);
    }

    public void getPoolSetpointRangeLow(IntVoid callback)
    {
        configuration.put("23",callback);
    }

    public void getPoolSpaOutdoorTemperature(FloatVoid callback)
    {
        configuration.put("24",callback);
    }

    public void getPoolSpaTemperatureScale(StringVoid callback)
    {
        configuration.put("25",callback);
    }

    public void getPoolTemperature(FloatVoid callback)
    {
        configuration.put("26",callback);
    }

    public void getSpaHeatState(StringVoid callback)
    {
        configuration.put("27",callback);
    }

    public void getSpaHeatStatus(StringVoid callback)
    {
        configuration.put("28",callback);
    }

    public void getSpaJets(StringVoid callback)
    {
        configuration.put("29",callback);
    }

    public void getSpaSetpoint(IntVoid callback)
    {
        configuration.put("30",callback);
    }

    public void getSpaSetpointRangeHigh(IntVoid callback)
    {
        configuration.put("31",callback);
    }

    public void getSpaSetpointRangeLow(IntVoid callback)
    {
        configuration.put("32",callback);
    }

    public void getSpaTemperature(FloatVoid callback)
    {
        configuration.put("33",callback);
    }

    public void incrementPoolSetpoint(VoidVoid callback)
    {
        configuration.put("34",callback);
    }

    public void incrementSpaSetpoint(VoidVoid callback)
    {
        configuration.put("35",callback);
    }

    public void isPoolLightOn(BooleanVoid callback)
    {
        configuration.put("36",callback);
    }

    public void isPoolPumpOn(BooleanVoid callback)
    {
        configuration.put("37",callback);
    }

    public void isPoolSpaAuxOn(BooleanString callback)
    {
        configuration.put("38",callback);
    }

    public void isSpaBlowerOn(BooleanVoid callback)
    {
        configuration.put("39",callback);
    }

    public void isSpaLightOn(BooleanVoid callback)
    {
        configuration.put("40",callback);
    }

    public void isSpaPumpOn(BooleanVoid callback)
    {
        configuration.put("41",callback);
    }

    public void removePoolSpaAux(VoidString callback)
    {
        configuration.put("42",callback);
    }

    public void updatePoolHeatState(VoidString callback)
    {
        configuration.put("43",callback);
    }

    public void updatePoolHeatStatus(VoidString callback)
    {
        configuration.put("44",callback);
    }

    public void updatePoolLightOn(VoidBoolean callback)
    {
        configuration.put("45",callback);
    }

    public void updatePoolPumpOn(VoidBoolean callback)
    {
        configuration.put("46",callback);
    }

    public void updatePoolSetpoint(VoidInt callback)
    {
        configuration.put("47",callback);
    }

    public void updatePoolSetpointRange(VoidIntInt callback)
    {
        configuration.put("48",callback);
    }

    public void updatePoolSpaAux(VoidStringBoolean callback)
    {
        configuration.put("49",callback);
    }

    public void updatePoolSpaJetLevel(VoidString callback)
    {
        configuration.put("50",callback);
    }

    public void updatePoolSpaOutdoorTemperature(VoidFloat callback)
    {
        configuration.put("51",callback);
    }

    public void updatePoolSpaTemperatureScale(VoidString callback)
    {
        configuration.put("52",callback);
    }

    public void updatePoolSpaTemperatureScale(VoidStringIntIntIntInt callback)
    {
        configuration.put("53",callback);
    }

    public void updatePoolTemperature(VoidFloat callback)
    {
        configuration.put("54",callback);
    }

    public void updateSpaBlowerOn(VoidBoolean callback)
    {
        configuration.put("55",callback);
    }

    public void updateSpaHeatState(VoidString callback)
    {
        configuration.put("56",callback);
    }

    public void updateSpaHeatStatus(VoidString callback)
    {
        configuration.put("57",callback);
    }

    public void updateSpaLightOn(VoidBoolean callback)
    {
        configuration.put("58",callback);
    }

    public void updateSpaPumpOn(VoidBoolean callback)
    {
        configuration.put("59",callback);
    }

    public void updateSpaSetpoint(VoidInt callback)
    {
        configuration.put("60",callback);
    }

    public void updateSpaSetpointRange(VoidIntInt callback)
    {
        configuration.put("61",callback);
    }

    public void updateSpaTemperature(VoidFloat callback)
    {
        configuration.put("62",callback);
    }

    /**
     * Once code 63 is set, Library.refresh re-sends its events only if this handler reports
     * failure.
     */
    public void refresh(VoidVoid callback)
    {
        configuration.put("63",callback);
    }

    /**
     * The constructor's reinitialize call also goes through code 64, but the map is empty at that
     * point, so only later calls can reach a handler registered here.
     */
    public void reinitialize(VoidVoid callback)
    {
        configuration.put("64",callback);
    }

    /**
     * The outer getDebugLevel dispatches on code 65 and is called by the level supplier handed to
     * each log handler, so a handler registered here supplies the level those log handlers
     * receive.
     */
    public void getDebugLevel(IntVoid callback)
    {
        configuration.put("65",callback);
    }

    public void setDebugLevel(VoidInt callback)
    {
        configuration.put("66",callback);
    }

    public void addPoolSpaAux(ApiProxy callback)
    {
        configuration.put("13",callback);
    }

    public void cyclePoolHeatState(ApiProxy callback)
    {
        configuration.put("14",callback);
    }

    public void cycleSpaHeatState(ApiProxy callback)
    {
        configuration.put("15",callback);
    }

    public void cycleSpaJets(ApiProxy callback)
    {
        configuration.put("16",callback);
    }

    public void decrementPoolSetpoint(ApiProxy callback)
    {
        configuration.put("17",callback);
    }

    public void decrementSpaSetpoint(ApiProxy callback)
    {
        configuration.put("18",callback);
    }

    public void getPoolHeatState(ApiProxy callback)
    {
        configuration.put("19",callback);
    }

    public void getPoolHeatStatus(ApiProxy callback)
    {
        configuration.put("20",callback);
    }

    public void getPoolSetpoint(ApiProxy callback)
    {
        configuration.put("21",callback);
    }

    public void getPoolSetpointRangeHigh(ApiProxy callback)
    {
        configuration.put("22",callback);
    }

    public void getPoolSetpointRangeLow(ApiProxy callback)
    {
        configuration.put("23",callback);
    }

    public void getPoolSpaOutdoorTemperature(ApiProxy callback)
    {
        configuration.put("24",callback);
    }

    public void getPoolSpaTemperatureScale(ApiProxy callback)
    {
        configuration.put("25",callback);
    }

    public void getPoolTemperature(ApiProxy callback)
    {
        configuration.put("26",callback);
    }

    public void getSpaHeatState(ApiProxy callback)
    {
        configuration.put("27",callback);
    }

    public void getSpaHeatStatus(ApiProxy callback)
    {
        configuration.put("28",callback);
    }

    public void getSpaJets(ApiProxy callback)
    {
        configuration.put("29",callback);
    }

    public void getSpaSetpoint(ApiProxy callback)
    {
        configuration.put("30",callback);
    }

    public void getSpaSetpointRangeHigh(ApiProxy callback)
    {
        configuration.put("31",callback);
    }

    public void getSpaSetpointRangeLow(ApiProxy callback)
    {
        configuration.put("32",callback);
    }

    public void getSpaTemperature(ApiProxy callback)
    {
        configuration.put("33",callback);
    }

    public void incrementPoolSetpoint(ApiProxy callback)
    {
        configuration.put("34",callback);
    }

    public void incrementSpaSetpoint(ApiProxy callback)
    {
        configuration.put("35",callback);
    }

    public void isPoolLightOn(ApiProxy callback)
    {
        configuration.put("36",callback);
    }

    public void isPoolPumpOn(ApiProxy callback)
    {
        configuration.put("37",callback);
    }

    public void isPoolSpaAuxOn(ApiProxy callback)
    {
        configuration.put("38",callback);
    }

    public void isSpaBlowerOn(ApiProxy callback)
    {
        configuration.put("39",callback);
    }

    public void isSpaLightOn(ApiProxy callback)
    {
        configuration.put("40",callback);
    }

    public void isSpaPumpOn(ApiProxy callback)
    {
        configuration.put("41",callback);
    }

    public void removePoolSpaAux(ApiProxy callback)
    {
        configuration.put("42",callback);
    }

    public void updatePoolHeatState(ApiProxy callback)
    {
        configuration.put("43",callback);
    }

    public void updatePoolHeatStatus(ApiProxy callback)
    {
        configuration.put("44",callback);
    }

    public void updatePoolLightOn(ApiProxy callback)
    {
        configuration.put("45",callback);
    }

    public void updatePoolPumpOn(ApiProxy callback)
    {
        configuration.put("46",callback);
    }

    public void updatePoolSetpoint(ApiProxy callback)
    {
        configuration.put("47",callback);
    }

    public void updatePoolSetpointRange(ApiProxy callback)
    {
        configuration.put("48",callback);
    }

    public void updatePoolSpaAux(ApiProxy callback)
    {
        configuration.put("49",callback);
    }

    public void updatePoolSpaJetLevel(ApiProxy callback)
    {
        configuration.put("50",callback);
    }

    public void updatePoolSpaOutdoorTemperature(ApiProxy callback)
    {
        configuration.put("51",callback);
    }

    public void updatePoolSpaTemperatureScale(ApiProxy callback)
    {
        configuration.put("52",callback);
    }

    /**
     * The ApiProxy registration for code 53 has its own name, because
     * updatePoolSpaTemperatureScale(ApiProxy) already registers code 52 and Java cannot have two
     * methods with the same name and parameter types.
     */
    public void updatePoolSpaTemperatureScaleLowHighLowHigh(ApiProxy callback)
    {
        configuration.put("53",callback);
    }

    public void updatePoolTemperature(ApiProxy callback)
    {
        configuration.put("54",callback);
    }

    public void updateSpaBlowerOn(ApiProxy callback)
    {
        configuration.put("55",callback);
    }

    public void updateSpaHeatState(ApiProxy callback)
    {
        configuration.put("56",callback);
    }

    public void updateSpaHeatStatus(ApiProxy callback)
    {
        configuration.put("57",callback);
    }

    public void updateSpaLightOn(ApiProxy callback)
    {
        configuration.put("58",callback);
    }

    public void updateSpaPumpOn(ApiProxy callback)
    {
        configuration.put("59",callback);
    }

    public void updateSpaSetpoint(ApiProxy callback)
    {
        configuration.put("60",callback);
    }

    public void updateSpaSetpointRange(ApiProxy callback)
    {
        configuration.put("61",callback);
    }

    public void updateSpaTemperature(ApiProxy callback)
    {
        configuration.put("62",callback);
    }

    public void refresh(ApiProxy callback)
    {
        configuration.put("63",callback);
    }

    public void reinitialize(ApiProxy callback)
    {
        configuration.put("64",callback);
    }

    public void getDebugLevel(ApiProxy callback)
    {
        configuration.put("65",callback);
    }

    public void setDebugLevel(ApiProxy callback)
    {
        configuration.put("66",callback);
    }
}

    /**
     * Installs the four log handlers, each given the level supplier, stores the index used in
     * every event, then calls reinitialize. Field initializers such as configuration, library and
     * level run before this body, so the dispatch inside reinitialize already has its map and its
     * fallback. A null index throws NullPointerException when it is unboxed into the int field.
     */
    public PoolSpaComponentInstance(Integer index)
    {
        extend("debug", new Logs.Debug(level));
        extend("info", new Logs.Info(level));
        extend("warning", new Logs.Warning(level));
        extend("error", new Logs.Error(level));
        this.index = index;
        reinitialize();
    }

    /**
     * Fallback used by api and by the outer dispatch methods whenever no handler succeeds.
     */
    public final Library library = new Library();

    /**
     * The entry point for commands and updates. Library calls back into it for cycle, increment
     * and decrement.
     */
    public final API api = new API();

    /**
     * Registration surface for codes 1 to 12; it writes into configuration.
     */
    public final SPICore spicore = new SPICore();

    /**
     * Registration surface for codes 13 to 66; it writes into configuration.
     */
    public final SPISupport spisupport = new SPISupport();

    /**
     * Tries code 63 first. Library.refresh re-sends all events only if no handler succeeds.
     */
    public final void refresh()
    {
        Executors.VoidVoid(configuration,"63");
        if (Executors.success()) return;
        library.refresh();
    }

    /**
     * Tries code 64 first and falls back to Library.reinitialize. The constructor also calls it.
     */
    public final void reinitialize()
    {
        Executors.VoidVoid(configuration,"64");
        if (Executors.success()) return;
        library.reinitialize();
    }

    /**
     * Called on each read of the level supplier, so a code-65 handler can change the effective
     * level at any time.
     */
    public int getDebugLevel()
    {
          int result = Executors.IntVoid(configuration,"65");
          if (Executors.success()) return result;
          return library.getDebugLevel();
    }

    public void setDebugLevel(int debugLevel)
    {
          Executors.VoidInt(configuration,"66",debugLevel);
          if (Executors.success()) return;
          library.setDebugLevel(debugLevel);
    }

    /**
     * Returns the fixed shortName "Pool Spa" for every instance.
     */
    public String getType()
    {
        return shortName;
    }

    public int getIndex()
    {
         return index;
    }

    /**
     * After the base class stores the list, attaches this instance's KeyObservers by list name, so
     * selection changes on that list can become PoolSpa events. PoolSpaHeatState and
     * PoolSpaHeatStatus each get both a pool and a spa observer, so one change there yields two
     * events. Other names get no observer. Calling this again with the same name adds the same
     * cached observer objects again.
     */
    public void setPropertyList(String propertyName, PropertiesLinkedMap.Property[] properties)
    {
        super.setPropertyList(propertyName, properties);
        // propertyName.equals is called on the argument, so a null name throws here after
        // super.setPropertyList has already run.
        if (propertyName.equals("PoolSpaHeatState"))
        ((PropertiesLinkedMap)getPropertyList(propertyName)).addKeyObserver(poolHeatStateObserverFactory());
        if (propertyName.equals("PoolSpaHeatStatus"))
        ((PropertiesLinkedMap)getPropertyList(propertyName)).addKeyObserver(poolHeatStatusObserverFactory());
        if (propertyName.equals("PoolSpaHeatState"))
        ((PropertiesLinkedMap)getPropertyList(propertyName)).addKeyObserver(spaHeatStateObserverFactory());
        if (propertyName.equals("PoolSpaHeatStatus"))
        ((PropertiesLinkedMap)getPropertyList(propertyName)).addKeyObserver(spaHeatStatusObserverFactory());
        if (propertyName.equals("TemperatureScale"))
        ((PropertiesLinkedMap)getPropertyList(propertyName)).addKeyObserver(tempScaleObserverFactory());
        if (propertyName.equals("PoolSpaJetLevel"))
        ((PropertiesLinkedMap)getPropertyList(propertyName)).addKeyObserver(poolSpaJetLevelObserverFactory());
   }

    /**
     * Supplier handed to each log handler. It calls the outer getDebugLevel, so the level is
     * looked up through code 65 each time rather than fixed at construction.
     */
    private final IntVoid level = new IntVoid() { public int invoke() { return getDebugLevel(); } };
    /**
     * Command code to handler, written by SPICore and SPISupport and passed to every Executors
     * call. Each instance has its own map, so handlers registered on one instance do not reach
     * another.
     */
    private final Map configuration = new HashMap(17);
    public static final String shortName = "Pool Spa";
    private int debuglevel = Logs.ERROR;
    /**
     * Identifies this instance, together with eventHandlers, in every ComponentEventHandler.handle
     * call.
     */
    private final int index;
    /**
     * Cached observer. The factory creates it on first use and returns the same object afterwards.
     * It forwards the new value v as the event payload and ignores the key k.
     */
    private PropertiesLinkedMap.KeyObserver poolHeatStateObserver;
    private final PropertiesLinkedMap.KeyObserver poolHeatStateObserverFactory() 
    {
        return (poolHeatStateObserver == null ? poolHeatStateObserver = new PropertiesLinkedMap.KeyObserver() { public void update(String k, String v) { ComponentEventHandler.handle("PoolSpa.PoolHeatStateEvent",
            index, eventHandlers, v); } }:poolHeatStateObserver);
    }

    private PropertiesLinkedMap.KeyObserver poolHeatStatusObserver;
    /**
     * Same lazy pattern, raising PoolSpa.PoolHeatStatusEvent.
     */
    private final PropertiesLinkedMap.KeyObserver poolHeatStatusObserverFactory() 
    {
        return (poolHeatStatusObserver == null ? poolHeatStatusObserver = new PropertiesLinkedMap.KeyObserver() { public void update(String k, String v) { ComponentEventHandler.handle("PoolSpa.PoolHeatStatusEvent",
            index, eventHandlers, v); } }:poolHeatStatusObserver);
    }

    private PropertiesLinkedMap.KeyObserver spaHeatStateObserver;
    /**
     * Same lazy pattern, raising PoolSpa.SpaHeatStateEvent. It is attached to the shared
     * PoolSpaHeatState list alongside the pool observer.
     */
    private final PropertiesLinkedMap.KeyObserver spaHeatStateObserverFactory() 
    {
        return (spaHeatStateObserver == null ? spaHeatStateObserver = new PropertiesLinkedMap.KeyObserver() { public void update(String k, String v) { ComponentEventHandler.handle("PoolSpa.SpaHeatStateEvent",
            index, eventHandlers, v); } }:spaHeatStateObserver);
    }

    private PropertiesLinkedMap.KeyObserver spaHeatStatusObserver;
    /**
     * Same lazy pattern, raising PoolSpa.SpaHeatStatusEvent on the shared PoolSpaHeatStatus list.
     */
    private final PropertiesLinkedMap.KeyObserver spaHeatStatusObserverFactory() 
    {
        return (spaHeatStatusObserver == null ? spaHeatStatusObserver = new PropertiesLinkedMap.KeyObserver() { public void update(String k, String v) { ComponentEventHandler.handle("PoolSpa.SpaHeatStatusEvent",
            index, eventHandlers, v); } }:spaHeatStatusObserver);
    }

    private PropertiesLinkedMap.KeyObserver poolSpaJetLevelObserver;
    /**
     * Same lazy pattern, raising PoolSpa.PoolSpaJetLevelEvent.
     */
    private final PropertiesLinkedMap.KeyObserver poolSpaJetLevelObserverFactory() 
    {
        return (poolSpaJetLevelObserver == null ? poolSpaJetLevelObserver = new PropertiesLinkedMap.KeyObserver() { public void update(String k, String v) { ComponentEventHandler.handle("PoolSpa.PoolSpaJetLevelEvent",
            index, eventHandlers, v); } }:poolSpaJetLevelObserver);
    }

    private PropertiesLinkedMap.KeyObserver tempScaleObserver;
    /**
     * Same lazy pattern, raising PoolSpa.PoolSpaTemperatureScaleEvent for the TemperatureScale
     * list.
     */
    private final PropertiesLinkedMap.KeyObserver tempScaleObserverFactory() 
    {
        return (tempScaleObserver == null ? tempScaleObserver = new PropertiesLinkedMap.KeyObserver() { public void update(String k, String v) { ComponentEventHandler.handle("PoolSpa.PoolSpaTemperatureScaleEvent",
            index, eventHandlers, v); } }:tempScaleObserver);
    }

    /**
     * Keyed store of auxiliary switch states backed by a HashMap. Adding replaces any existing
     * entry, a missing key reads as false, and removal reports whether anything was there.
     */
    private class AuxMap{
        private Map auxDataMap =  new HashMap();

        /**
         * Immutable holder for one switch state; addAux creates a new holder each time instead of
         * changing an existing one.
         */
        private class auxState{
            private boolean m_state = false;

            public auxState(boolean state){
                this.m_state = state;
            }
            public boolean isState(){
                return m_state;
            }
        }

        /**
         * Presence test only: a key stored with state false still exists.
         */
        public boolean keyExist(String key){
            boolean bRet = false;

            bRet = auxDataMap.containsKey(key);

            return bRet;
        }

        /**
         * HashMap accepts a null key, so a null key is stored like any other.
         */
        public void addAux(String key, boolean state){
            auxState aux = new auxState(state);
            auxDataMap.put(key, aux);
        }
        public boolean getAuxState(String key){
            if (keyExist(key)){
                auxState aux = (auxState) auxDataMap.get(key);
                return aux.isState();
            }
            else{
                return false;
            }
        }
        /**
         * Returns true only if the key was present and has now been removed.
         */
        public boolean removeAux(String key){
            if (keyExist(key)){
                auxDataMap.remove(key);
                return true;
            }
            else{
                return false;
            }
        }
        /**
         * Collects the keys in the HashMap's iteration order, which is unspecified and can change
         * as entries are added or removed.
         */
        public ArrayList getIndexList(){
            ArrayList list = new ArrayList();
            Set entries = auxDataMap.entrySet();
            Iterator iter = entries.iterator();
            while (iter.hasNext()){
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                list.add(key);
            }
            return list;
        }
    }    //Aux Map
}
