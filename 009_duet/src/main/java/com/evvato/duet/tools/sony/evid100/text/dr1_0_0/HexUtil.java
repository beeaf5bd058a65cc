package com.evvato.duet.tools.sony.evid100.text.dr1_0_0;

/**
 * HexUtil is defines static functions to help with converting HEX numbers
 *
 */

public class HexUtil
{

	/**
	 * Accepts an optional 0x prefix, in either case; returns Integer.MIN_VALUE on empty or non-hex
	 * input. Each digit shifts the result left by 4, so "1F" gives 31.
	 */
	public static final int hextoi(String hex)
	{
		// Starts at MIN_VALUE, but its single set bit is shifted out after 8 digits; with fewer
		// digits that high bit is still set in the result.
		int nResult = Integer.MIN_VALUE;
		char[] HexMap = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
		final int MAX_CHARS = HexMap.length;

		String szStr = hex.toUpperCase();
		boolean bFound = false;
		// The prefix is stripped from the first two characters wherever "0X" is found, not only
		// when the string starts with it.
		int start = szStr.indexOf("0X");
		if(start >= 0)
		{
			szStr = szStr.substring(2);
		}
		if (szStr == null || szStr.length() < 1)
		{
			return nResult;
		}
		for (int i=0; i<(szStr.length()); i++)
		{
			bFound = false;
			for (int j=0; j<MAX_CHARS; j++)
			{
				if (szStr.charAt(i) == HexMap[j])
				{
					// Found the number
					nResult <<= 4; // prepare for the next 
									// digit of the number
					nResult |= j;  // Set the current value into
									// the current number
					bFound = true; // Set flag for outter loop
					break;
				}
			}
			if (bFound == false)
			{
				return Integer.MIN_VALUE;
			}
		}

		return nResult;
	}

	/*
	 *	Return hex representation of a number
	 */
	public static final String itohex(int value)
	{
		String	str = "";
		try
		{
			str = Integer.toHexString(value);
		}
		catch(Exception e)	{}
		return str;
	}

	/**
	 * HEXTOI converts a two digit hex pair, given as ASCII bytes, into an integer.
	 * This is different from the ATOI function math. This function will take '1', '1' and
	 * produce (1*16) + (1) yielding  17, not 11 as would be expected by ATOI.
	 *
	 * @param cZa First byte in two digit hex pair
	 * @param cZb Second byte in two digit hex pair
	 *
	 * @return int value containing calculated integer, Integer.MIN_VALUE on invalid input
	 *
	 */
	public static int HEXTOI(byte cZa, byte cZb)
	{
		int a=0;
		int b=0;
		//check to make sure they're numbers
		if (cZa < (byte)48 || cZa > (byte)70 || ( (cZa > (byte)57 && cZa < (byte)65) ) )
		{
			error("First parameter was invalid (number range should be 048-057, 065-070. You entered: " + cZa);
			return Integer.MIN_VALUE;
		}
		if (cZb < (byte)48 || cZb > (byte)70 || ( (cZb > (byte)57 && cZb < (byte)65) ) )
		{
			error("Second parameter was invalid (number range should be 048-057, 065-070. You entered: " + cZb);
			return Integer.MIN_VALUE;
		}

		// Both 64 and 65 split digits from letters, since 58-64 have already been rejected.
		if (cZa < (byte)64)
			a = cZa - 48;
		else
			a=  cZa - 65 + 10;

		if (cZb < (byte)64)
			b = cZb - 48;
		else
			b=  cZb - 65 + 10;

		// For example 'A','5' gives 10*16 + 5 = 165.
		return (a << 4) + b;
	}

	public static int HEXTOI(char cZa, char cZb)
	{
		// Only the low byte is tested below, so a char outside ASCII whose low byte falls in range
		// gets through.
		cZa = Character.toUpperCase(cZa);
		cZb = Character.toUpperCase(cZb);
		int a=0;
		int b=0;
		//check to make sure they're numbers (only the low byte of each char is checked)
		if ((byte)cZa < (byte)48 || (byte)cZa > (byte)70 || ( ((byte)cZa > (byte)57 && (byte)cZa < (byte)65) ) )
		{
			error("First parameter was invalid (number range should be '1'-'9', 'A'-'F'. You entered: " + cZa);
			return Integer.MIN_VALUE;
		}
		if ((byte)cZb < (byte)48 || (byte)cZb > (byte)70 || ( ((byte)cZb > (byte)57 && (byte)cZb < (byte)65) ) )
		{
			error("Second parameter was invalid (number range should be '1'-'9', 'A'-'F'. You entered: " + cZb);
			return Integer.MIN_VALUE;
		}

		if ((byte)cZa < (byte)64)
			a = (byte)cZa - 48;
		else
			a=  (byte)cZa - 65 + 10;

		if ((byte)cZb < (byte)64)
			b = (byte)cZb - 48;
		else
			b=  (byte)cZb - 65 + 10;

		return (a << 4) + b;
	}

	/**
	 * HEXTOA converts a two digit hex pair, given as ASCII bytes, into a char.
	 * This function will take '4', 'D' and produce (4*16) + (13) yielding the char 77.
	 *
	 * @param cZa First byte in two digit hex pair
	 * @param cZb Second byte in two digit hex pair
	 *
	 * @return char value containing calculated value, 0 on invalid input
	 *
	 */

	public static char HEXTOA(byte cZa, byte cZb)
	{
		int a=0;
		int b=0;

		if (cZa < (byte)48 || cZa > (byte)70 || ( (cZa > (byte)57 && cZa < (byte)65) ) )
		{
			error("First parameter was invalid (number range should be 048-057, 065-070. You entered: " + cZa);
			return 0;
		}

		if (cZb < (byte)48 || cZb > (byte)70 || ( (cZb > (byte)57 && cZb < (byte)65) ) )
		{
			error("Second parameter was invalid (number range should be 048-057, 065-070. You entered: " + cZb);
			return 0;
		}

		if (cZa < (byte)64)
			a = cZa - 48;
		else
			a=  cZa - 55;

		if (cZb < (byte)64)
			b = cZb - 48;
		else
			b=  cZb - 55;

		return (char)((a << 4) + b);
	}


	private static void error(String str)
	{
		System.out.println("HexUtil: ERROR - " + str );
	}
}
