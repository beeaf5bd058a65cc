/*
 * Holds the lamp power and timing int _CH numbers and _CM strings; as interface fields they are
 * compile-time constants copied into each class that reads them, so changing a value needs those
 * classes recompiled.
 */
package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the Lamp SNAPI Strings.
 *
 */
public interface LampSNAPIConstants {

    public static final int CYCLELAMPPOWER_CH = 9;
    public static final int SETLAMPPOWERPS_CH = 255;
    public static final int SETLAMPPOWEROFF_CH = 28;
    public static final int SETLAMPPOWERON_CH = 27;
    public static final int SETLAMPPOWERSTATUSWARMING_CH = 253;
    public static final int SETLAMPPOWERSTATUSCOOLING_CH = 254;
    /**
     * Shares 253 with SETLAMPPOWERSTATUSWARMING_CH, so an int comparison cannot tell the two apart
     * and one switch cannot list both as case labels.
     */
    public static final int SETLAMPPOWERPSTATUS_CH = 253;

    /**
     * Each query string is its set form with a leading '?', for example "?COOLDOWN" against
     * SETCOOLDOWNTIME_CM.
     */
    public static final String GETCOOLDOWNTIME_CM = "?COOLDOWN";
    public static final String GETLAMPTIME_CM = "?LAMPTIME";
    public static final String GETWARMUPTIME_CM = "?WARMUP";
    public static final String SETCOOLDOWNTIME_CM = "COOLDOWN";
    public static final String SETCOUNTERNOTIFICATIONON_CM = "COUNTERNOTIFY";
    public static final String SETLAMPTIME_CM = "LAMPTIME";
    public static final String SETWARMUPTIME_CM = "WARMUP";
    public static final String SETCOOLDOWNCOUNTER_CM = "COOLING";
    public static final String SETWARMUPCOUNTER_CM = "WARMING";

}
