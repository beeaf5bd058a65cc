/*
 * Builds formatted strings and hex strings from values. Each sprintf overload creates a new
 * PrintfFormat from the format string and passes its arguments to it, so nothing is kept between
 * calls. The hex helpers turn each byte into two uppercase characters and back. The endian
 * variants pass the bytes through Bits.flipBytes before encoding or after decoding.
 */
package com.evvato.duet.util.Cisco.SX10CE.dr1_0_0;

import com.evvato.duet.util.Samsung.QM85D.dr1_0_0.PrintfFormat;
import com.evvato.itgCommon.lang.text.Bits;

public class FormatUtil
{
	private static final String digits = "0123456789ABCDEF";

    public static String sprintf(String fmtStr, Object[] o)
	{
        PrintfFormat fmt = new PrintfFormat(fmtStr);
        return fmt.sprintf(o);
    }

    public static String sprintf(String fmtStr)
    {
        PrintfFormat fmt = new PrintfFormat(fmtStr);
        return fmt.sprintf();
    }

    public static String sprintf(String fmtStr, double d)
	{
        PrintfFormat fmt = new PrintfFormat(fmtStr);
        return fmt.sprintf(d);
    }

    public static String sprintf(String fmtStr, int i)
	{
        PrintfFormat fmt = new PrintfFormat(fmtStr);
        return fmt.sprintf(i);
    }

    public static String sprintf(String fmtStr, long l)
	{
        PrintfFormat fmt = new PrintfFormat(fmtStr);
        return fmt.sprintf(l);
    }

    public static String sprintf(String fmtStr, String s)
	{
        PrintfFormat fmt = new PrintfFormat(fmtStr);
        return fmt.sprintf(s);
    }

    public static String sprintf(String fmtStr, Object o)
	{
        PrintfFormat fmt = new PrintfFormat(fmtStr);
        return fmt.sprintf(o);
    }

	public static String toAsciiHexString(byte array[])
	{
		byte temp[] = new byte[array.length*2];
		int d1, d2;
		for (int i=0; i<array.length; i++) {
			// Masking after the shift removes sign extension, so byte -1 becomes "FF".
			d1 = (array[i]>>4)&0x0F;
			d2 = array[i]&0x0F;
			temp[i*2]=(byte)digits.charAt(d1);
			temp[i*2+1]=(byte)digits.charAt(d2);
		}
		return new String(temp);
	}

	public static String toAsciiHexString(byte array[], boolean isBigEndian)
	{
		byte temp[] = new byte[array.length*2];
		int d1, d2;
		// The bytes are passed through Bits.flipBytes before encoding only when isBigEndian is
		// false.
		if (!isBigEndian) array=Bits.flipBytes(array);
		for (int i=0; i<array.length; i++) {
			d1 = (array[i]>>4)&0x0F;
			d2 = array[i]&0x0F;
			temp[i*2]=(byte)digits.charAt(d1);
			temp[i*2+1]=(byte)digits.charAt(d2);
		}
		return new String(temp);
	}

	/**
	 * Uppercases the input, so "1a" and "1A" both give byte 26 (1*16+10). The string must have an
	 * even length, because for an odd length the last charAt(i+1) throws
	 * StringIndexOutOfBoundsException.
	 */
	public static byte[] fromAsciiHexString(String str)
	{
		String tmpStr = str.toUpperCase();
		byte temp[] = new byte[tmpStr.length()/2];
		int val, j=0;
		for (int i=0; i<tmpStr.length(); i+=2) {
			val = digits.indexOf(tmpStr.charAt(i))*16;
			val += digits.indexOf(tmpStr.charAt(i+1));
			temp[j++]=(byte)val;
		}
		return temp;
	}

	public static byte[] fromAsciiHexString(String str, boolean isBigEndian)
	{
		String tmpStr = str.toUpperCase();
		byte temp[] = new byte[tmpStr.length()/2];
		int val, j=0;
		for (int i=0; i<tmpStr.length(); i+=2) {
			val = digits.indexOf(tmpStr.charAt(i))*16;
			val += digits.indexOf(tmpStr.charAt(i+1));
			temp[j++]=(byte)val;
		}
		// Flips only after every pair has been parsed, which mirrors the order used on the
		// encoding side.
		if (!isBigEndian) temp=Bits.flipBytes(temp);
		return temp;
	}
}
