/*
 * Holds the module's static lookup tables: two shared zone subscription maps, and the HVAC mode
 * and fan tables that link SDK states with the processor's words. Callers fill and empty the
 * subscription maps through their getters. The static block fills each forward HVAC table first
 * and then builds its reverse table from it, so a word read back from the processor maps to the
 * state that produced it. The HVAC getters return read-only views, while the subscription getters
 * return the maps themselves.
 */
package com.evvato.duet.impl.lutron.common.dr1_0_0;

import com.evvato.duet.devicesdk.type.FanState;
import com.evvato.duet.devicesdk.type.HVACState;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The zone subscriptions (zone href to "TYPE:href") and the HVAC words of the processor with the
 * SDK states and the fan channels they stand for.
 */
public class CommandConstants {

    /**
     * ConcurrentHashMap lets several threads add and remove subscriptions at once, and it rejects
     * null keys and values.
     */
    private static final Map<String, String> zoneLevelSubscriptionMap = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> tempZoneLevelSubscriptionMap = new ConcurrentHashMap<String, String>();
    /**
     * LinkedHashMap keeps the order of the puts, so iterating gives AUTO before ON.
     */
    private static final Map<FanState, String> hvacFanStateToCmdMap = new LinkedHashMap<FanState, String>();
    private static final Map<String, FanState> hvacCmdToFanStateMap = new LinkedHashMap<String, FanState>();
    private static final Map<HVACState, String> hvacStateToCmdMap = new LinkedHashMap<HVACState, String>();
    private static final Map<String, HVACState> hvacCmdToStateMap = new LinkedHashMap<String, HVACState>();
    private static final Map<FanState, Integer> hvacFanStateToChannelMap = new LinkedHashMap<FanState, Integer>();

    static {
        hvacFanStateToCmdMap.put(FanState.AUTO, "Auto");
        hvacFanStateToCmdMap.put(FanState.ON, "On");
        hvacStateToCmdMap.put(HVACState.OFF, "Off");
        hvacStateToCmdMap.put(HVACState.HEAT, "Heat");
        hvacStateToCmdMap.put(HVACState.COOL, "Cool");
        hvacStateToCmdMap.put(HVACState.AUTO, "Auto");
        hvacStateToCmdMap.put(HVACState.EMERGENCY_HEAT, "EmergencyHeat");
        // These must run after the puts above, because each reverse map copies only the entries
        // already present, e.g. "Heat" back to HEAT; lookups in it must match case exactly.
        hvacFanStateToCmdMap.forEach((k, v) -> hvacCmdToFanStateMap.put(v, k));
        hvacStateToCmdMap.forEach((k, v) -> hvacCmdToStateMap.put(v, k));
        // the router's fan state channels (SETFANSTATEAUTO 215, SETFANSTATEON 214)
        hvacFanStateToChannelMap.put(FanState.AUTO, 215);
        hvacFanStateToChannelMap.put(FanState.ON, 214);
    }

    /**
     * The class has only static members, so nothing needs an instance.
     */
    private CommandConstants() {
    }

    /** Zones subscribed for good. */
    public static Map<String, String> getZoneLevelSubscriptionMap() {
        return zoneLevelSubscriptionMap;
    }

    /** Zones queried once; the entry is dropped when the reply is handled. */
    public static Map<String, String> getTempZoneLevelSubscriptionMap() {
        return tempZoneLevelSubscriptionMap;
    }

    public static Map<FanState, String> getHvacFanStateToCmdMap() {
        // This is a read-only view of the live table; a put through it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(hvacFanStateToCmdMap);
    }

    public static Map<String, FanState> getHvacCmdToFanStateMap() {
        return Collections.unmodifiableMap(hvacCmdToFanStateMap);
    }

    public static Map<HVACState, String> getHvacStateToCmdMap() {
        return Collections.unmodifiableMap(hvacStateToCmdMap);
    }

    public static Map<String, HVACState> hvacCmdToState() {
        return Collections.unmodifiableMap(hvacCmdToStateMap);
    }

    public static Map<FanState, Integer> getHvacFanStateToChannelMap() {
        return Collections.unmodifiableMap(hvacFanStateToChannelMap);
    }
}
