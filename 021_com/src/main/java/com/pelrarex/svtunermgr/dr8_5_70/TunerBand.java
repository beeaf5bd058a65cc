/*
 * Holds a band or source name and its number. The static strings are the names compared against,
 * and parseResponse sets number 1 or 2 together with the matching name.
 */
package com.pelrarex.svtunermgr.dr8_5_70;

public class TunerBand {

    public static final String am= "";
    public static final String fm="";
    
    // Local Media Sources
    public static final String ipod="IPOD";

    // Satellite Radio
    public static final String sirius="SIRIUS";

    // Internet Radio Services
    public static final String pandora="PANDORA";
    public static final String netradio="NETRADIO";
    
    public String name;
    int number;
    
	public TunerBand () {
    }
}
