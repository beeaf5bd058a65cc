/*
 * Holds the module-level _CH numbers 251 and 252 and the _CM strings for debug, version, property,
 * passthrough, passback, reinit and clock commands; queries add a leading '?'.
 */
package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the Module SNAPI Strings.
 *
 */
public interface ModuleSNAPIConstants {

    public static final int ISDATAINITIALIZED_CH = 252;
    public static final int ISDEVICEONLINE_CH = 251;

    public static final String GETDEBUGSTATE_CM = "?DEBUG";
    public static final String GETFWVERSION_CM = "?FWVERSION";
    public static final String GETPROPERTY_CM = "?PROPERTY";
    public static final String GETVERSION_CM = "?VERSION";
    public static final String PASSTHRU_CM = "PASSTHRU";
    public static final String REINITIALIZE_CM = "REINIT";
    public static final String SETDEBUGSTATE_CM = "DEBUG";
    public static final String SETDEVICEDATETIME_CM = "CLOCK";
    public static final String SETPASSBACKON_CM = "PASSBACK";
    public static final String SETPROPERTY_CM = "PROPERTY";
    /**
     * These two match the query strings minus the '?'; because "VERSION" is the tail of
     * "FWVERSION", an endsWith or contains test would match both.
     */
    public static final String VERSION_CM = "VERSION";
    public static final String FWVERSION_CM = "FWVERSION";

}
