/*
 * Holds the multi-window preset _CH number and _CM strings; "MULTIWINPRESET" is a prefix of
 * "MULTIWINPRESETSAVE", so startsWith matching must test the save string first.
 */
package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the MultiWindow SNAPI Strings.
 *
 */
public interface MultiWindowSNAPIConstants {

    public static final int CYCLEMULTIWINDOWPRESET_CH = 136;

    public static final String GETMULTIWINDOWPRESET_CM = "?MULTIWINPRESET";
    public static final String SAVEMULTIWINDOWPRESET_CM = "MULTIWINPRESETSAVE";
    public static final String SETMULTIWINDOWPRESET_CM = "MULTIWINPRESET";

}
