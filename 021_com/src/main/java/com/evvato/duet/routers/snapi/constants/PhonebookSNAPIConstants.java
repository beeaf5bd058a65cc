/*
 * Defines the PHONEBOOK-prefixed _CM strings for searching, paging, updating, deleting, refreshing
 * and sizing a phonebook, plus the capacity and record names without a '?'.
 */
package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the Phonebook SNAPI Strings.
 *
 */
public interface PhonebookSNAPIConstants { 
    
    /**
     * These field names, REFRESH_CM included, repeat those in MediaDBSNAPIConstants. A class
     * implementing both interfaces gets a compile error on any unqualified use, such as
     * CLOSESEARCHDB_CM, and must name the interface.
     */
    public static final String CLOSESEARCHDB_CM = "PHONEBOOKCLOSESEARCH";
    public static final String DELETERECORD_CM = "PHONEBOOKDELETE";
    public static final String GETPHONEBOOKCAPACITY_CM = "?PHONEBOOKCAPACITY";
    public static final String QUERYDBNEXT_CM = "PHONEBOOKNEXT";
    public static final String QUERYDBPREVIOUS_CM = "PHONEBOOKPREV";
    public static final String SEARCHDB_CM = "PHONEBOOKSEARCH";
    public static final String UPDATERECORD_CM = "PHONEBOOKUPDATE";
    
    public static final String PHONEBOOKCAPACITY_CM = "PHONEBOOKCAPACITY"; 
    public static final String PHONEBOOKRECORD_CM = "PHONEBOOKRECORD"; 
    //PHONEBOOKREFRESH 
    public static final String REFRESH_CM = "PHONEBOOKREFRESH";

    
}
