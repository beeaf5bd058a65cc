package com.evvato.itgCommon.lang;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.itgCommon.lang.text.NumericUtil;
import com.evvato.itgCommon.lang.text.StringUtils;

import java.net.InetAddress;

/**
 * ValidateUtil
 * <br><br><b>Description</b>:<br>
 * The ValidateUtil class provides mechanisms to prevent having validation code<br>
 * spread out over your code and helps keep your implementation code cleaner.<br>
 *
 */
public class ValidateUtil {
	/**
	 * Implements a check to determine if a given DPS object represents a workable device port set
	 * @param dps
	 * @return		<code>true</code> if the DPS object is valid, <code>false</code> if the object is invalid and not usable
	 */
	public static final boolean isValidDPS(DPS dps){
		// A DPS is usable only when both device and port are above zero. The system number is not
		// checked.
		boolean bValid = false;
		
		if (dps != null && dps.getDevice() > 0  && dps.getPort() > 0) bValid = true;
		
		return bValid;
	}
	
	/**
	 * Implements a check to determine if a given String is a workable Device Port Set descriptor<br>
	 * on the NetLinx Master.
	 * @param dps
	 * @return		<code>true</code> if the String descriptor is valid, <code>false</code> if not valid or nulled
	 */
	public static final boolean isValidDPS(String dps){
		boolean bValid = false;

		if (dps != null && dps.length() > 0){
			DPS dev;
			
			// Any exception while parsing the descriptor counts as not valid rather than reaching
			// the caller.
			try {
				dev = new DPS(dps);
				bValid = isValidDPS(dev);
				dev = null;
			} catch (Exception e){
				bValid = false;
			}
		}
		
		return bValid;
	}

    /**
     * Implements a check to determine if a given String is a usable IP address descriptor.<br>
     * Checks that the string is well formed or that it can be resolved as an IP address.
     * @param ip
     * @return          <code>true</code> if the String IP descriptor is valid, <code>false</code> if not valid or nulled
     */
    public static final boolean isValidIP(String ip){
        boolean bValid = false;
        if (ip != null && ip.length() > 0){
            //first check is a cursory check to see if the string is even a
            //correctly formed IP address descriptor
            if (StringUtils.contains(ip, ".")){
                int at = 0;
                boolean bip = true;
                
                String[] st = ip.split("\\.");
                
                for (int i = 0; i < st.length;i++){
                    at = NumericUtil.ATOI(st[i].trim());
                    if (at < 0 || at > 255){
                        bip = false;
                        break;
                    }
                }
                
                if (bip){
                    return true;
                }
            }

            //The second check is to determine it there is a valid
            //IPv4 or IPv6 address that this refers to
            InetAddress addr;
            // getByName can resolve a host name, so this may block on a DNS lookup. Any failure,
            // including an unknown host, gives false.
            try {
                addr = InetAddress.getByName(ip);
                if (addr != null) bValid = true;
                addr = null;
            } catch (Exception e){
                bValid = false;
            }
        }
        return bValid;
    }
	
	/**
	 * Implements a check to determine if a given DPS object does not represent a workable device port set
	 * @param dps
	 * @return		<code>false</code> if the DPS object is valid, <code>true</code> if the object is invalid and not usable
	 */
	public static final boolean notValidDPS(DPS dps){
		return !isValidDPS(dps);
	}
	
	/**
	 * Implements a check to determine if a given String is not a workable Device Port Set descriptor<br>
	 * on the NetLinx Master.
	 * @param dps
	 * @return		<code>false</code> if the String descriptor is valid, <code>true</code> if not valid or nulled
	 */
	public static final boolean notValidDPS(String dps){
		return !isValidDPS(dps);
	}
    
    /**
     * Implements a check to determine if a given String is not a usable IP address descriptor.
     * @param ip
     * @return          <code>false</code> if the String descriptor is valid, <code>true</code> if not valid or nulled
     */
    public static final boolean notValidIP(String ip){
        return !isValidIP(ip);
    }
    
    /**
     * Matching is exact and case-sensitive. A null or empty value returns defaultValue without
     * reading list, so a null list is only touched when value is non-empty.
     */
    public static String validateList(String value, String[] list, String defaultValue){
    	if (value != null && value.length() > 0){
    		int n;
    		
    		for (n = 0; n < list.length;n++){
    			if (value.equals(list[n])) return value; 
    		}
    		
    		return defaultValue;
    	}
    	
    	return defaultValue;
    }
    
    /**
     * Widening to long before comparing lets int and long bounds be mixed without overflow.
     */
    public static boolean validateRangeValue(int value, int min, int max){
    	return validateRangeValue((long) value, (long) min, (long) max);
    }
    
    public static boolean validateRangeValue(int value, long min, long max){
    	return validateRangeValue((long)value, min, max);
    }
    
    /**
     * Both bounds are inclusive, so (5, 5, 5) is true. If min > max the result is always false.
     */
    public static boolean validateRangeValue(long value, long min, long max){
    	return (value >= min && value <= max) ? true : false;
    }
    
    public static boolean validateRangeValue(String value, int min, int max){
    	return validateRangeValue(NumericUtil.atol(value), min, max);
    }
    
    public static boolean validateRangeValue(String value, long min, long max){
    	return validateRangeValue(NumericUtil.atol(value), min, max);
    }
    
    public static boolean validateRangeValue(String value, String min, String max){
    	return validateRangeValue(NumericUtil.atol(value), NumericUtil.atol(min), NumericUtil.atol(max));
    }
}
