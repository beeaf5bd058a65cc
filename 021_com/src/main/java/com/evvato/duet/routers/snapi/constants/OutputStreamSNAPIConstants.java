/*
 * Defines the ENCODE-based _CM strings for an output stream's sinks, source and properties, with
 * each query form carrying a leading '?'.
 */
package com.evvato.duet.routers.snapi.constants;

/**
 * Constants interface for the OutputStream SNAPI Strings.
 *
 */
public interface OutputStreamSNAPIConstants { 
    public static final String ADDOUTPUTSTREAMSINK_CM = "ENCODESINKADD";
    public static final String GETOUTPUTSTREAMSINKS_CM = "?ENCODESINK";
    public static final String GETOUTPUTSTREAMSOURCE_CM = "?ENCODESOURCE";
    public static final String QUERYOUTPUTSTREAMPROPERTIES_CM = "?ENCODEPROPS";
    /**
     * "?ENCODEPROP" is a prefix of "?ENCODEPROPS", so a startsWith test must try
     * QUERYOUTPUTSTREAMPROPERTIES_CM before this one.
     */
    public static final String QUERYOUTPUTSTREAMPROPERTY_CM = "?ENCODEPROP";
    public static final String REMOVEOUTPUTSTREAMSINK_CM = "ENCODESINKREMOVE";
    public static final String SETOUTPUTSTREAMPROPERTY_CM = "ENCODEPROP";
    public static final String SETOUTPUTSTREAMSOURCE_CM = "ENCODESOURCE";
}
