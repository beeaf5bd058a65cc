package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

import com.evvato.duet.core.master.netlinx.DPS;

import java.net.InetAddress;

/** 
 *  This class will validate the different values that are passed to it
 *  for use in the driver 
 */

public class ValidateUtil {
    private static String className = "ValidateUtil";
    
    /**
	 * check the Baud Rate for a valid value
	 */
	public static String validateBaudRate(String rate, String[] validRates, String defaultRate)
	{
        if(rate != null && rate.length() > 0){
            // Matching is exact and case-sensitive. A null validRates or defaultRate throws
            // NullPointerException.
            for(int n=0; n < validRates.length; n++){
                if(rate.equals(validRates[n])){
                    return rate;
                }
            }
        }
        for(int n=0; n < validRates.length; n++){
            if(defaultRate.equals(validRates[n])){
                error("Invalid value for the Baud Rate. Using default rate.");
                return defaultRate;
            }
        }
        error("Invalid value for the Baud Rate, and default rate. Using Null");
        return null;
    }
	
	/**
	 * check the Device ID for a valid value
	 */
	public static String validateDeviceID(String deviceID, int nMinID, int nMaxID, String defaultID)
	{
        int nID;
    	if(deviceID != null && deviceID.length() > 0){
    	    // A non-numeric ID parses to Integer.MIN_VALUE, which fails any normal range check and
    	    // falls back to the default.
    	    nID = ATOI(deviceID);
            if(nID >= nMinID && nID <= nMaxID) return deviceID;
        }
        int dID = ATOI(defaultID);
        if(dID >= nMinID && dID <= nMaxID){
            error("Invalid value for the Device ID. Returning default ID");
            return defaultID;
        }
        error("Invalid value for the Device ID and default ID. Returning Null");
        return null;
    }
    
    /**
	 * check the Poll Time for a valid value
	 */
	public static String validatePollTime(String polltime, long lMin, long lMax,  long lTime)
	{
        int nPoll;
        if(polltime != null && polltime.length() > 0){
            nPoll = ATOI(polltime);
            // Zero passes even below lMin; for example, with lMin 5, "0" is returned unchanged.
            if((nPoll >= lMin && nPoll <= lMax) || nPoll == 0) // 0 is allowed
                return polltime;
            error("Poll Time out of range. Returning default Poll Time.");
        }else{
        	error("Invalid value for the Poll Time. Returning default Poll Time.");
        }
        // The default lTime is returned without a range check.
        return Long.toString(lTime);
    }
    
    /**
	 * check the Timeout Count for a valid value
	 */
	public static String validateTimeoutCount(String count, int nMax, int nDefault)
	{
        int nCount;
        if(count != null && count.length() > 0){
            nCount = ATOI(count);
            if(nCount >= 0 && nCount <= nMax) return count;
            error("Timeout Count out of range. Returning default Timeout Count.");
        }else{
        	error("Invalid value for the Timeout Count. Returning default Timeout Count.");
        }
        return Integer.toString(nDefault);
    }
	
    /**
	 * check the reconnnect Time for a valid value
	 */
	public static String validateReconnnectTime(String connectTime, long lMin, long lMax,  long lTime)
	{
        int nConnect;
        if(connectTime != null && connectTime.length() > 0){
        	nConnect = ATOI(connectTime);
            if(nConnect >= lMin && nConnect <= lMax) return connectTime;
            error("Reconnnect Time out of range. Returning default Reconnnect Time.");
        }else{
        	error("Invalid value for the Reconnnect Time. Returning default Reconnnect Time.");
        }
        return Long.toString(lTime);
    }
    
    public static final boolean isValidDPS(String dps){
    	boolean bValid = false;
    	if(dps != null && dps.length() > 0){
    	    try{
    	       DPS dev = new DPS(dps);
    	       bValid = isValidDPS(dev);
    	       dev = null;
    	    }catch(Exception e){
    	    }
        }
        return bValid;
    }
	
    public static final boolean isValidDPS(DPS dps){
    	boolean bValid = false;
    	if(dps != null && dps.getDevice() > 0 && dps.getPort() > 0){
    	    bValid = true;
    	}
    	return bValid;
    }
	
    public static final boolean isValidIP(String ip){
		boolean bValid = false;
    	if(ip != null && ip.length() > 0){
    	    try{
    	       InetAddress addr = InetAddress.getByName(ip);
    	       if(addr != null) bValid = true;
    	       addr = null;
    	    }catch(Exception e){
    	    }
    	}
    	return bValid;
    }
    
    
     /** diags are displayed no matter what the debug level */
    private static void diag(String message)
    	{ System.out.println(className + ": " + message); }

    /** errors are always displayed */
    private static void error(String message)
    	{ diag("ERROR - " + message); }

  /**
     * This method will return a valid integer value parsed from the String sent to it.
     * If an error occurs in the String parsing, then 0x80000000 will be return as the
     * value.
     * @param text A valid parsable string value.
     * @return A valid int value, or 0x80000000 if an error occured.
     */
    public static int ATOI(String text){
       int iTemp = 0;
       StringBuffer sbString = new StringBuffer("");
       // Only a leading '-' is kept. For example, "12-3" gives 12 and "ab-7x" gives -7.
       boolean minusFailsNow = false;
       for(int i=0; i < text.length(); i++){
           final char cChar = text.charAt(i);
           if( (cChar==  '-') ||
               (cChar >= '0' && cChar <= '9')){
               if(cChar == '-' && minusFailsNow) break; //break on a dash after the first accepted character
               minusFailsNow = true;
               sbString.append(text.charAt(i));
           }else{
               // Parsing stops at the first non-digit after digits begin. For example, "9600bps"
               // gives 9600.
               if(sbString.length() > 0) break; // disallow any numbers after other stuff
           }
       }
       if(sbString.length() == 0){
           error("'ATOI():Number formatException, String was of zero length");
           // Integer.MIN_VALUE (0x80000000) is the error result, so a genuine "-2147483648" cannot
           // be told apart from a failure.
           return Integer.MIN_VALUE;
       }
       try{
           // A lone "-" or an out-of-int-range value such as "99999999999" throws here and yields
           // MIN_VALUE.
           iTemp = Integer.parseInt(sbString.toString()); //if sbString is bad, exception will be thrown
       }catch(NumberFormatException e){
           error("'ATOI():Number formatException, String was " + sbString);
           return Integer.MIN_VALUE;
       }
       return iTemp;
    } 
    
	/**
	 * check a True/False value, any case
	 */
	public static String validateBoolean(String value, String defaultValue)
	{
        if(value != null && (value.equalsIgnoreCase("True") || value.equalsIgnoreCase("False"))){
            return value;
        }
        error("Invalid value for a True/False setting. Using default value.");
        return defaultValue;
    }

       /**
	 * check the IPConnection type for a valid value
	 */
	public static String validateIPConnectType(String connectType, String[] validTypes, String defaultType)
	{
        if(connectType != null && connectType.length() > 0){
            for(int n=0; n < validTypes.length; n++){
                if(connectType.equalsIgnoreCase(validTypes[n])){
                    // Upper-casing the result means callers compare against upper-case constants
                    // no matter how the input was written.
                    return connectType.toUpperCase();
                }
            }
        }
        for(int n=0; n < validTypes.length; n++){
            if(defaultType.equalsIgnoreCase(validTypes[n])){
                error("Invalid value for the IP Connection Type. Using default type.");
                return defaultType.toUpperCase();
            }
        }
        error("Invalid value for the IP Connection Type, and default type. Using Null");
        return null;
    }
}
