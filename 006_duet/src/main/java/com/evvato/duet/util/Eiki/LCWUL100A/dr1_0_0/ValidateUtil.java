package com.evvato.duet.util.Eiki.LCWUL100A.dr1_0_0;

import com.evvato.duet.core.master.netlinx.DPS;

import java.net.InetAddress;

/**
 * Utility class for performing commonly needed data validations
 *
 */
public class ValidateUtil {

    /**
     * Prefix for every message printed by diag().
     */
    private static String className = "ValidateUtil";
    /**
     * Validate a baud rate from Duet modules against a set of baud rates.
     * Will return a valid string representation of the baud depending on the baudRate
     * being passed.  If not valid will pass the default string back.
     *
     * @param   baudRate        The baud Rate to validate
     * @param   validBaudRates  String array containing the valid baud rate values
     * @param   defaultBaudRate The default Baud Rate to use incase the current one is invalid
     * @return              <code>null</code> If the desired and default baud rates are invalid.
     */
    public static String validateBaudRate(String baudRate,String[] validBaudRates,String defaultBaudRate)  {
        int n = 0;

        // Ensure length > 0
        if (baudRate != null && baudRate.length() > 0)  {
            // Matching is exact and case sensitive, unlike validateIPConnectType; validBaudRates
            // and defaultBaudRate must not be null once this loop is reached.
            for( n = 0; n < validBaudRates.length; n++) {
                if ( baudRate.equals(validBaudRates[n])) {
                    return(baudRate);
                }
            }
        }

        // Baud rate was not valid.  Return default baud rate, if we can.
        for ( n = 0; n < validBaudRates.length; n++)    {
            // The default is returned only if it is itself in the list, so a bad default gives
            // null rather than an unlisted rate.
            if (defaultBaudRate.equals(validBaudRates[n]))  {
                // Okay this warrants a warning (since we are about to let the user no)
                error("Invalid value for the Baud Rate. Using default rate.");
                return (defaultBaudRate);
            }
        }
        // Okay, we shouldn't really get here, since we should have a valid default.
        error("Invalid value for the Baud Rate, and default rate. Using Null");
        return null;
    }
    /**
     * Validate a string against an acceptable ID range
     * <DL><DT><b>Note:</b></DT><DD><br>
     * If the ID is out of the range specified, then the default ID is returned.
     * If both are out of the range then <code>null</code> is returned.
     *
     * @param   strID           The desired device ID to validate
     * @param   nMin            The minimum valid ID
     * @param   nMax            The maximum valid ID
     * @param   defaultID   The default ID to use incase the current one is invalid
     * @return          <code>null</code> If the desired and default ID are invalid
     */
    public static String validateDeviceID(String strID, int nMin, int nMax, String defaultID)    {
        int nID;
        // Ensure length > 0
        if ((strID != null) && (strID.length() > 0))  {
            // ATOI returns Integer.MIN_VALUE for text with no digits, which fails any range whose
            // nMin is above that value and falls through to the default.
            nID = ATOI(strID);
            // The original string is returned, not the parsed number, so "ID 5" passes as "ID 5"
            // when 5 is in range.
            if (nID >= nMin && nID <= nMax) {
                return strID;
            }
        }

        // defaultID must be non-null; ATOI does not check for null.
        int dID = ATOI(defaultID);
        if (dID >= nMin && dID <= nMax) {
            // Okay this warrants a warning (since we are about to let the user no)
            error("Invalid value for the Device ID. Returning default ID");
            return (defaultID);
        }

        // Okay, we shouldn't really get here, since we should have a valid default.
        error("Invalid value for the Device ID and default ID. Returning Null");
        return null;
    }
    /**
    * Validate a desired poll time for a Duet device
    *
    * @param        strDesiredTime  The desired poll time to verify
    * @param        lMin            The minimum allowed poll time (milli-seconds)
    * @param        lMax            The maximum allow poll time (milli-seconds)
    * @param        lDefaultTime    The default poll time (milli-seconds)
    * @return                       The desired time if valid or zero, otherwise the default poll time
    */
    public static String validatePollTime( String strDesiredTime, long lMin, long lMax, long lDefaultTime)   {
        int nTime;

        if (strDesiredTime != null && strDesiredTime.length() > 0)    {
            nTime = ATOI(strDesiredTime);
            // Zero is always accepted as a poll time even when it is below lMin, for example "0"
            // with lMin 1000.
            if ((nTime >= lMin && nTime <= lMax) || (nTime == 0))   {
                return strDesiredTime;
            }
            // Poll time out of range. Use default
            error("Poll Time out of range. Returning default Poll Time.");
        }
        else    {
            error("Invalid value for the Poll Time. Returning default Poll Time.");
        }
        return Long.toString(lDefaultTime);
    }
    /**
     * Simple validation of a timeout time count.  It makes sure it is not
     * out of range.
     *
     * @param   strCount    The desired count to verify
     * @param   nMaxCount   The maximum count to timeout for
     * @param   nDefaultCount   The default count to timeout for
     * @return          A parameter string with valid timeout count.
     */
    public static String validateTimeoutCount( String strCount, int nMaxCount, int nDefaultCount)
    {
        int nCount;
        if ((strCount != null) && (strCount.length() > 0) ) {
                nCount = ATOI(strCount);
                // The lower bound is fixed at zero, so "0" is valid and negative counts fall back
                // to the default.
                if ((nCount >= 0) && (nCount <= nMaxCount) )  {
                    return strCount;
                }
                // Out of range, using default time
                error("Timeout Count out of range. Returning default Timeout Count.");
        }
        else    {
            // Invalid Value, using default.
            error("Invalid value for the Timeout Count. Returning default Timeout Count.");
        }
        return Integer.toString(nDefaultCount);
    }
    /**
    * Validate a desired reconnect time for a device
    *
    * @param        strDesiredTime  The time to verify
    * @param        lMin            The minimum reconnect time (milli-seconds)
    * @param        lMax            The maximum reconnect time (milli-seconds)
    * @param        lDefaultTime    The default reconnect time (milli-seconds)
    * @return                       The desired time if it's good.  If not then default reconnect time.
    */
    public static String validateReconnnectTime( String strDesiredTime, long lMin, long lMax, long lDefaultTime)    {
        int nTime;
        if (strDesiredTime != null && strDesiredTime.length() > 0)    {
            nTime = ATOI(strDesiredTime);
            // Unlike the poll time, zero is not a special case here; it passes only if lMin is
            // zero or less.
            if (nTime >= lMin && nTime <= lMax) {
                return strDesiredTime;
            }
            else    {
                // Reconnect time out of range. Use default
                error("Reconnnect Time out of range. Returning default Reconnnect Time.");
            }
        }
        else    {
            error("Invalid value for the Reconnnect Time. Returning default Reconnnect Time.");
        }
        return Long.toString(lDefaultTime);
    }
    /**
     * Validate a DPS
     *
     * @param   sDPS             The DPS to check
     * @return true (valid DPS) false (invalid DPS),
     */
    public static final boolean isValidDPS( String sDPS ) {
        boolean bValid = false;
        if (sDPS != null && sDPS.length() > 0) {
            try    {
                DPS dev = new DPS(sDPS);
                bValid = isValidDPS(dev);
                dev = null;
            }  catch (Exception e)  {
                /* Invalid DPS */
            }
        }
        return bValid;
    }

    /**
     * Validate a DPS
     *
     * @param   devDPS             The DPS to check
     * @return true (valid DPS) false (invalid DPS),
     */
    public static final boolean isValidDPS( DPS devDPS ) {
        boolean bValid = false;
        if (devDPS!=null) {
            // Device and port must both be positive; system number is not checked.
            if (devDPS.getDevice()>0 && devDPS.getPort()>0)   {
                bValid = true;
            }
        }
        return bValid;
    }

    /**
     * Validate an IP address
     *
     * @param   ip             The IP to check
     * @return true (valid IP) false (invalid IP),
     */
    public static final boolean isValidIP(String ip) {
        boolean bValid = false;
        if (ip != null && ip.length() > 0)    {
            try    {
                // A name is resolved as well as a literal, so any resolvable host name counts as
                // valid and the call may block on a lookup.
                InetAddress addr = InetAddress.getByName(ip);
                if (addr != null)   {
                    bValid = true;
                }
                addr = null;
            }
            catch (Exception e)    {
                /* Unknown host */
            }
        }
        return bValid;
    }

    private static void diag(String str)
    {
        System.out.println(className + ": " + str);
        return;
    } // private static void diag(String str)

    private static void error(String str)
    {
        diag("ERROR - " + str);
        return;
    } // private static void error(String str)
    /**
     * Converts a String representation of an integer to its numerical value.
     * <DL><DD>All non-numeric characters preceeding the number are ignored
     * with the exception of a '-' which precedes the number.  All valid numeric
     * charcters up to the first non-numeric one will be considered part of the number.</DD></DL>
     * @param strValue the String object which represents the integer
     * @return the value of the String, or Integer.MIN_VALUE for an invalid String.
     */
    public static int ATOI(String strValue)
    {
        // Collects the first run of digits and minus signs; a second '-' ends the run, so "a-12b3"
        // gives -12 and "--5" gives an invalid result from the single '-'.
        StringBuffer sbString = new StringBuffer("");
        boolean minusFailsNow = false;
        int i;
        // By doing it this way we are guarenteed a string representation of the
        // number, if a true representation exists
        char cChar;
        for (i = 0; i < strValue.length(); i++)
        {
            cChar = strValue.charAt(i);
            if ((cChar == '-') || ((cChar >= '0') && (cChar <= '9'))) {
                if ((cChar == '-') && minusFailsNow) {
                    break;
                }
                // After the first kept character any further '-' ends the number, so "5-3" parses
                // as 5.
                minusFailsNow = true;
                sbString.append(strValue.charAt(i));
            }
            else if (sbString.length() > 0) {
                break;
            }
        } // for (i = 0; i < strValue.length(); i++)
        if ( sbString.length() == 0)  {
            error("'ATOI():Number formatException, String was of zero length");
            // Integer.MIN_VALUE is the error marker, so that exact value cannot be told apart from
            // an invalid string.
            return Integer.MIN_VALUE;
        }
        try {
            // Runs too long for an int, such as "99999999999", fail here and also yield
            // Integer.MIN_VALUE.
            return Integer.parseInt(sbString.toString());
        } catch (NumberFormatException nfe) {
            error("'ATOI():Number formatException, String was " + sbString);
        }
        return Integer.MIN_VALUE;
    } // public static int ATOI(String strValue)

    /**
     * Validate a desired IP Connection Type module property string
     * against a list of valid types.
     *
     * @param   connectType     The connectType to validate
     * @param   validConnectTypes  String array containing the type values.
     * @param   defaultConnectType The default connect type to use incase the current one is invalid
     * @return              <code>null</code> If the desired and default connect types are invalid.
     */
    public static String validateIPConnectType(String connectType,String[] validConnectTypes,String defaultConnectType)  {
        int n = 0;

        // Ensure length > 0
        if ( connectType != null && connectType.length() > 0)  {
            for( n = 0; n < validConnectTypes.length; n++) {
                // Matching ignores case and the result is upper case, so "tcp" against a list
                // holding "TCP" returns "TCP".
                if ( connectType.equalsIgnoreCase(validConnectTypes[n])) {
                    return(connectType.toUpperCase());
                }
            }
        }

        // Connect type was not valid.  Return default type, if we can.
        for ( n = 0; n < validConnectTypes.length; n++)    {
            // defaultConnectType must be non-null and must appear in the list, otherwise null is
            // returned.
            if (defaultConnectType.equalsIgnoreCase(validConnectTypes[n]))  {
                // Okay this warrants a warning (since we are about to let the user no)
                error("Invalid value for the IP Connection Type. Using default type.");
                return (defaultConnectType.toUpperCase());
            }
        }
        // Okay, we shouldn't really get here, since we should have a valid default.
        error("Invalid value for the IP Connection Type, and default type. Using Null");
        return null;
    }

} // public class ValidateUtil
