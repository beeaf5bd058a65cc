package com.evvato.duet.tools.sony.evid100.text.dr1_0_0;

import com.evvato.itgCommon.lang.ObjectRef;
import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.ValidateUtil;

/**
 * NumericUtil is defines static functions to help with converting numbers
 *
 */

public class NumericUtil
{

	/**
	* Determine if a char value is numeric or not
	*/
	public static final boolean isNumeric(char cValue)
	{
		// Only ASCII '0'-'9'; signs, decimal points and other digits count as not numeric.
		if (cValue >= (char)48 && cValue <= (char)57)
			return true;
		else
			return false;
	}

	/**
	* Determine if a string value is numeric or not (as a whole value)
	*/
	public static final boolean isNumeric(String sValue)
	{
		// Null or empty counts as not numeric.
		if(sValue != null && sValue.length() > 0)
		{
			for(int i=0; i<sValue.length(); i++)
			{
				if( !NumericUtil.isNumeric(sValue.charAt(i)) )
				{
					return false;
				}
			}
			return true;
		}
		else
		{
			return false;
		}

	}

	/**
	 * Convert a number String to Integer
	 * @param	str is the input string to convert
	 * @return	Integer value
	 */
	public static int ATOI( String str )
	{
		return ValidateUtil.ATOI(str);
	}

	/**
	 * Convert a number String to Float
	 * @param	str is the input string to convert
	 * @return	Float value
	 */
	public static float ATOF( String str)
	{
		// Picks out the first run made of digits, '-' and '.', skipping characters before it, so
		// "ab-1.5cd" parses as -1.5.
		StringBuffer sbString = new StringBuffer("");
		char cChar;
		boolean minusFailsNow = false;
		boolean decimalFailsNow = false;

		for(int i =0; i < str.length(); i++)
		{
			cChar = str.charAt(i);

			if ((cChar == '-') || (cChar >= '0' && cChar <= '9') || (cChar == '.'))
			{
				if (cChar == '-')
				{
					if( minusFailsNow )
					{
						break ;
					}
				}

				// Set for any accepted character, so a '-' is kept only as the first character of
				// the run.
				minusFailsNow = true ;
				if (cChar == '.')
				{
					if( decimalFailsNow )
					{
						break ;
					}
					decimalFailsNow = true ;
				}

				sbString.append(str.charAt(i));
			}
			else
			{
				if(sbString.length() > 0)
					break;
			}
		}

		if(sbString.length() == 0)
		{
			error("'fnStrToFloat():Number formatException, String was of zero length.");
			// Float.MIN_VALUE is the smallest positive float, not a negative value, so callers
			// must compare against it exactly to spot a failure.
			return Float.MIN_VALUE;
		}

		try
		{
			return Float.parseFloat(sbString.toString());
		}
		catch(NumberFormatException e)
		{
			error("'fnStrToFloat():Number formatException, String was " + sbString);
			return Float.MIN_VALUE;
		}
	}

	/**
	 *  Converts a String to integer value via ObjectRef
	 */
	public static final  int atoi(String value)
	{
		int result = 0;
		try
		{
			ObjectRef val = new ObjectRef(value);
			result = val.toInt();
		}
		catch(Exception e) {}

		return result;
	}

	/**
	 *  Converts a String to long value via ObjectRef
	 */
	public static final  long atol(String value)
	{
		long result = 0;
		try
		{
			ObjectRef val = new ObjectRef(value);
			result = val.toLong();
		}
		catch(Exception e) {}

		return result;
	}

	/**
	 *  Converts a String to float value via ObjectRef
	 */
	public static final  float atof(String value)
	{
		float result = 0.0f;
		try
		{
			ObjectRef val = new ObjectRef(value);
			result = val.toFloat();
		}
		catch(Exception e) {}

		return result;
	}

	/**
	 *  Converts a String to double value via ObjectRef
	 */
	public static final  double atod(String value)
	{
		double result = 0;
		try
		{
			ObjectRef val = new ObjectRef(value);
			result = val.toDouble();
		}
		catch(Exception e) {}

		return result;
	}

	/**
	 *  Converts a String to boolean value via ObjectRef
	 */
	public static final  boolean atob(String value)
	{
		boolean result = false;
		try
		{
			ObjectRef val = new ObjectRef(value);
			result = val.toBoolean();
		}
		catch(Exception e) {}

		return result;
	}

	/**
	 *  Converts int value to String value via ObjectRef
	 */
	public static final String itoa(int value)
	{
		// Any failure during conversion gives an empty string.
		String str = "";
		try
		{
			ObjectRef val = new ObjectRef(value);
			str = val.toString();
		}
		catch(Exception e) {}

		return str;
	}

	/**
	 *  Converts long value to String value via ObjectRef
	 */
	public static final String ltoa(long value)
	{
		String str = "";

		try
		{
			ObjectRef val = new ObjectRef(value);
			str = val.toString();
		}
		catch(Exception e) {}

		return str;
	}

	/**
	 *  Converts float value to String value via ObjectRef
	 */
	public static final String ftoa(float value)
	{
		String str = "";
		try
		{
			ObjectRef val = new ObjectRef(value);
			str = val.toString();
		}
		catch(Exception e) {}

		return str;
	}

	/**
	 *  Converts double value to String value via ObjectRef
	 */
	public static final String dtoa(double value)
	{
		String str = "";
		try
		{
			ObjectRef val = new ObjectRef(value);
			str = val.toString();
		}
		catch(Exception e) {}

		return str;
	}

	/**
	 *  Converts boolean value to String value via ObjectRef
	 */
	public static final String btoa(boolean value)
	{
		String str = "";
		try
		{
			ObjectRef val = new ObjectRef(value);
			str = val.toString();
		}
		catch(Exception e) {}

		return str;
	}

	private static void error(String str)
	{
		System.out.println("NumericUtil: ERROR - " + str );
	}
}
