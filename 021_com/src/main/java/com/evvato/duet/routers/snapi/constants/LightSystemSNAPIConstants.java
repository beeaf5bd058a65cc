/*
 * Defines the _CM strings for a light system, with queries marked by a leading '?'; unlike the
 * single-light strings, the remove strings spell out INDEX and ADDRESS in full.
 */
package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the Light System SNAPI constants.
 *
 */
public interface LightSystemSNAPIConstants {

    public static final String GETLIGHTSYSTEMADDRESS_CM = "?LIGHTSYSTEMADDR";
    public static final String SETLIGHTSYSTEMADDRESS_CM = "LIGHTSYSTEMADDR";
    /**
     * Holds the same string as SETLIGHTSYSTEMADDRESS_CM, just as CYCLELIGHTSYSTEMSTATE_CM matches
     * SETLIGHTSYSTEMSTATE_CM, so an incoming command cannot show which name of a pair was meant.
     */
    public static final String ADDLIGHTSYSTEMADDRESS_CM = "LIGHTSYSTEMADDR";
    public static final String GETLIGHTSYSTEMINDEX_CM = "?LIGHTSYSTEMINDEX";
    public static final String SETLIGHTSYSTEMINDEX_CM = "LIGHTSYSTEMINDEX";
    public static final String ISLIGHTSYSTEMON_CM = "?LIGHTSYSTEMSTATE";
    public static final String SETLIGHTSYSTEMSTATE_CM = "LIGHTSYSTEMSTATE";
    public static final String CYCLELIGHTSYSTEMSTATE_CM = "LIGHTSYSTEMSTATE";
    public static final String GETLIGHTSYSTEMLEVEL_CM = "?LIGHTSYSTEMLEVEL";
    public static final String SETLIGHTSYSTEMLEVEL_CM = "LIGHTSYSTEMLEVEL";
    public static final String SETLIGHTSYSTEMLEVELRAMP_CM = "LIGHTSYSTEMRAMP";
    public static final String REMOVELIGHTSYSTEMINDEX_CM = "LIGHTSYSTEMREMOVEINDEX";
    public static final String REMOVELIGHTSYSTEMADDRESS_CM = "LIGHTSYSTEMREMOVEADDRESS";

}
