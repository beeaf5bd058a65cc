/*
 * Defines the random and repeat int _CH numbers and the DECODE-based _CM strings for a media
 * device's source, properties and counter.
 */
package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the Media Device SNAPI Strings.
 *
 */
public interface MediaDeviceSNAPIConstants {

    public static final int CYCLEMEDIADEVICERANDOM_CH = 124;
    public static final int CYCLEMEDIADEVICEREPEAT_CH = 125;
    /**
     * Random states take 178 to 180 and repeat states take 181 to 184, so the two groups sit next
     * to each other without overlapping.
     */
    public static final int SETMEDIADEVICERANDOMSTATERANDOMALL_CH = 179;
    public static final int SETMEDIADEVICERANDOMSTATERANDOMDISC_CH = 178;
    public static final int SETMEDIADEVICERANDOMSTATERANDOMOFF_CH = 180;
    public static final int SETMEDIADEVICEREPEATSTATEREPEATALL_CH = 183;
    public static final int SETMEDIADEVICEREPEATSTATEREPEATDISC_CH = 181;
    public static final int SETMEDIADEVICEREPEATSTATEREPEATOFF_CH = 184;
    public static final int SETMEDIADEVICEREPEATSTATEREPEATTRACK_CH = 182;

    public static final String GETMEDIADEVICESOURCE_CM = "?DECODESOURCE";
    public static final String QUERYMEDIADEVICEPROPERTIES_CM = "?DECODEPROPS";
    /**
     * "?DECODEPROP" is a prefix of "?DECODEPROPS", so a startsWith test must try
     * QUERYMEDIADEVICEPROPERTIES_CM first.
     */
    public static final String QUERYMEDIADEVICEPROPERTY_CM = "?DECODEPROP";
    public static final String SETMEDIADEVICECOUNTERNOTIFICATIONON_CM = "MEDIACOUNTERNOTIFY";
    public static final String SETMEDIADEVICESOURCE_CM = "DECODESOURCE";

}
