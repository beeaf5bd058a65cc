/*
 * Defines the _CM strings for single lighting components, with queries marked by a leading '?'.
 * Several names share one string: SETLIGHTLEVEL_CM and SETLIGHTLEVEL1_CM, the three LIGHTRAMP
 * names, and CYCLELIGHT_CM with SETLIGHTON_CM. A matched command string therefore cannot show
 * which of those names was meant.
 */
package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the Light SNAPI Strings.
 *
 */
public interface LightSNAPIConstants {

    /**
     * "LIGHTADD" is a prefix of "LIGHTADDR" in SETLIGHTADDRESS_CM, so a startsWith test for this
     * string also matches that one unless the longer string is tried first.
     */
    public static final String ADDLIGHTCOMPONENT_CM = "LIGHTADD";
    public static final String CYCLELIGHT_CM = "LIGHTSTATE";
    public static final String GETLIGHTCOMPONENTADDRESS_CM = "?LIGHTADDR";
    public static final String GETLIGHTCOMPONENTINDEX_CM = "?LIGHTIDX";
    public static final String GETLIGHTLEVEL_CM = "?LIGHTLEVEL";
    public static final String ISLIGHTON_CM = "?LIGHTSTATE";
    public static final String REMOVELIGHTCOMPONENT_CM = "LIGHTREMOVEIDX";
    public static final String REMOVELIGHTCOMPONENT1_CM = "LIGHTREMOVEADDR";
    public static final String SETLIGHTLEVEL_CM = "LIGHTLEVEL";
    public static final String SETLIGHTLEVEL1_CM = "LIGHTLEVEL";
    public static final String SETLIGHTLEVELRAMP_CM = "LIGHTRAMP";
    public static final String SETLIGHTLEVELRAMP1_CM = "LIGHTRAMP";
    public static final String SETLIGHTLEVELRAMP2_CM = "LIGHTRAMP";
    public static final String SETLIGHTON_CM = "LIGHTSTATE";
    public static final String SETLIGHTADDRESS_CM = "LIGHTADDR";

}
