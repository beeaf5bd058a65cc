/*
 * Holds the four power _CH numbers, which have the same values as the lamp power ones in
 * LampSNAPIConstants.
 */
package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the Power SNAPI Strings.
 *
 */
public interface PowerSNAPIConstants {

    public static final int CYCLEPOWER_CH = 9;
    public static final int SETPOWERPS_CH = 255;
    public static final int SETPOWEROFF_CH = 28;
    public static final int SETPOWERON_CH = 27;

}
