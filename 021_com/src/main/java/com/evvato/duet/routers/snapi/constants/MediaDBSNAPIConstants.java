package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the MediaDB SNAPI Strings.
 *
 */
public interface MediaDBSNAPIConstants { 
    //MEDIADBCLOSESEARCH
    public static final String CLOSESEARCHDB_CM = "MEDIADBCLOSESEARCH";
    //MEDIADBDELETE
    public static final String DELETERECORD_CM = "MEDIADBDELETE";
    //MEDIADBNEXT
    public static final String QUERYDBNEXT_CM = "MEDIADBNEXT";
    //MEDIADBPREV
    public static final String QUERYDBPREVIOUS_CM = "MEDIADBPREV";
    //?MEDIADBPROPS
    public static final String QUERYMEDIADBPROPERTIES_CM = "?MEDIADBPROPS";
    //?MEDIADBPROP
    public static final String QUERYMEDIADBPROPERTY_CM = "?MEDIADBPROP";
    //MEDIADBSEARCH
    public static final String SEARCHDB_CM = "MEDIADBSEARCH";
    //MEDIADBPROP
    public static final String SETMEDIADBPROPERTY_CM = "MEDIADBPROP";
    //MEDIADBUPDATE
    public static final String UPDATERECORD_CM = "MEDIADBUPDATE";
    //MEDIADBREFRESH
    public static final String REFRESH_CM = "MEDIADBREFRESH";
    
}
