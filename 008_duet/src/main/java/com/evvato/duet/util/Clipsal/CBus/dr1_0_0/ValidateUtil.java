package com.evvato.duet.util.Clipsal.CBus.dr1_0_0;

import com.evvato.duet.core.master.netlinx.DPS;

import java.net.InetAddress;

/** 
 * Helper methods that validate configuration values and fall back to defaults.
 */
public class ValidateUtil  
{
	
	/** The module name used to identify this class. */
	private static String className = "ValidateUtil";
	
	/*******************************************************************************
	 * Attribute:   validateBaudRate
	 *******************************************************************************/
	/**	
	 * Validates the passed in rate.  If it matches one of the values in the validRate
	 * array, it is used, else the default rate is returned.
	 * 
	 * @param	rate			The baud rate to be used by the serial port.
	 * @param	validRates		The array that holds all valid baud rates
	 * @param	defaultRate		The default baud rate, if a valid rate cannot be found
	 * 
	 * @return					The rate to be used: null if both the specified and default rates are invalid
	 *
	 *****************************************************************************/
	public static String validateBaudRate(String rate, String[] validRates, String defaultRate)
	{
		if (rate != null && rate.length() > 0)
		{
			for (int n = 0; n < validRates.length; n++)
			{
				if (rate.equals(validRates[n]))
				{
					return rate;
				}
			}
		}
		for (int n = 0; n < validRates.length; n++)
		{
			if (defaultRate.equals(validRates[n]))
			{
				error("Invalid value for the Baud Rate. Using default rate.");
				return defaultRate;
			}
		}
		error("Invalid value for the Baud Rate, and default rate. Using Null");
		return null;
	}


	public static String validateDeviceID(String deviceID, int nMinID, int nMaxID, String defaultID)
	{
		if (deviceID != null && deviceID.length() > 0)
		{
			int nID = ATOI(deviceID);
			if (nID >= nMinID && nID <= nMaxID)
			{
				return deviceID;
			}
		}
		int dID = ATOI(defaultID);
		if (dID >= nMinID && dID <= nMaxID)
		{
			error("Invalid value for the Device ID. Returning default ID");
			return defaultID;
		}
		
		error("Invalid value for the Device ID and default ID. Returning Null");
		return null;
	}
	


	public static String validatePollTime(String polltime, long lMin, long lMax, long lTime)
	{
		if (polltime != null && polltime.length() > 0)
		{
			int nPoll = ATOI(polltime);
			if (nPoll >= lMin && nPoll <= lMax)
			{
				return polltime;
			}
			else
			{
				error("Poll Time out of range. Returning default Poll Time.");
			}
		}
		else
		{
			error("Invalid value for the Poll Time. Returning default Poll Time.");
		}
		return Long.toString(lTime);
	}
	
	public static String validateTimeoutCount(String count, int nMax, int nDefault)
	{
		if (count != null && count.length() > 0)
		{
			int nCount = ATOI(count);
			if (nCount >= 0 && nCount <= nMax)
			{
				return count;
			}
			else
			{
				error("Timeout Count out of range. Returning default Timeout Count.");
			}
		}
		else
		{
			error("Invalid value for the Timeout Count. Returning default Timeout Count.");
		}
		return Integer.toString(nDefault);
	}
	
	public static String validateReconnnectTime(String connectTime, long lMin, long lMax, long lTime)
	{
		if (connectTime != null && connectTime.length() > 0)
		{
			int nConnect = ATOI(connectTime);
			if (nConnect >= lMin && nConnect <= lMax)
			{
				return connectTime;
			}
			else
			{
				error("Reconnnect Time out of range. Returning default Reconnnect Time.");
			}
		}
		else
		{
			error("Invalid value for the Reconnnect Time. Returning default Reconnnect Time.");
		}
		return Long.toString(lTime);
	}
	
	public final static boolean isValidDPS(String dps)
	{
		boolean bValid = false;
		if (dps != null && dps.length() > 0)
		{
			try
			{
				DPS dev = new DPS(dps);
				bValid = ValidateUtil.isValidDPS(dev);
				dev = null;
			}
			catch (Exception e){}
		}
		return bValid;
	}

	public final static boolean isValidDPS(DPS dps)
	{
		boolean bValid = false;
		if (dps != null && dps.getDevice() > 0 && dps.getPort() > 0)
		{
			bValid = true;
		}
		return bValid;
	}
		
	public final static boolean isValidIP(String ip)
	{
		boolean bValid = false;
		if (ip != null && ip.length() > 0)
		{
			try
			{
				InetAddress addr = InetAddress.getByName(ip); 
				if (addr != null)
				{
					bValid = true;
				}
				addr = null;
			}
			catch (Exception e){}
		}
		return bValid;
	}


	/*******************************************************************************
	 * Method: diag
	 *******************************************************************************/
	/** 
	 * Display the string.
	 * 
	 * @param	message	The message to display
	 ******************************************************************************/
	private static void diag(String message)
	{
		System.out.println(className + ": " + message);	
	}

	/*******************************************************************************
	 * Method: error
	 *******************************************************************************/
	/** 
	 * Display the error string.
	 * 
	 * @param	message	The message to display
	 ******************************************************************************/
	private static void error(String message)
	{ 
		diag("ERROR - " + message); 
	}

	 /*******************************************************************************
	 	* Method: ATOI  - Converts String to Integer
		******************************************************************************/
	public static int ATOI (String str)		
	{
		StringBuffer sbString = new StringBuffer("");
		boolean minusFailsNow=false;
		for (int i=0; i < str.length(); i++) 	// Start with first char in String
		{
			char cChar = str.charAt(i);
			if (((cChar == '-') || ((cChar >= '0') && (cChar <= '9'))))// Is it a digit
			{
				if((cChar=='-') && minusFailsNow) break;
				else  minusFailsNow=true;
				sbString.append(str.charAt(i));
			}
			else if (sbString.length() > 0) break;	// Non-digit. If any chars stored, must have been the end 
		}
		if (sbString.length() == 0)
		{
			error("'ATOI():Number formatException, String was of zero length");
			return Integer.MIN_VALUE;
		}
		try { return Integer.parseInt(sbString.toString()); }
		catch(NumberFormatException nfe)
		{
			error("'ATOI():Number formatException, String was " + sbString);
		}
		return(Integer.MIN_VALUE);
	} // ATOI


	public static String validateIPConnectType(String connectType, String[] validTypes, String defaultType)
	{
		if (connectType != null && connectType.length() > 0)
		{
			for (int n = 0; n < validTypes.length; n++)
			{
				if (connectType.equalsIgnoreCase(validTypes[n]))
				{
					return connectType.toUpperCase();
				}
			}
		}
		for (int n = 0; n < validTypes.length; n++)
		{
			if (defaultType.equalsIgnoreCase(validTypes[n]))
			{
				error("Invalid value for the IP Connection Type. Using default type.");
				return defaultType.toUpperCase();
			}
		}
		error("Invalid value for the IP Connection Type, and default type. Using Null");
		return null;
	}


}
