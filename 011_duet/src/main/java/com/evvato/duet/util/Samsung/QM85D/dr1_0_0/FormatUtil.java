package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

import com.evvato.itgCommon.lang.text.Bits;

public class FormatUtil {
	private static final String digits ="0123456789ABCDEF";
	/**
	 * purpose: primary callable function for this class, method overloaded set
	 * 			takes any number of arguments of any type.
	 * return: string with formated arguments.
	 */
	public static String sprintf(String fmtStr, Object[] args){
		return new PrintfFormat(fmtStr).sprintf(args);
	}

	/**
	 * purpose: primary callable function for this class, method overloaded set 
	 * 			takes separate arguments of various types.
	 * return: string with exactly one formated argument.
	 */
	public static String sprintf(String fmtStr){return new PrintfFormat(fmtStr).sprintf();};
	public static String sprintf(String fmtStr, double d){return new PrintfFormat(fmtStr).sprintf(d);};
	public static String sprintf(String fmtStr, int i){return new PrintfFormat(fmtStr).sprintf(i);};
	public static String sprintf(String fmtStr, long l){return new PrintfFormat(fmtStr).sprintf(l);};
	public static String sprintf(String fmtStr, String s){return new PrintfFormat(fmtStr).sprintf(s);};
	public static String sprintf(String fmtStr, Object o){return new PrintfFormat(fmtStr).sprintf(o);};
	/**
	 * takes tight byte array and translates it into hex ascii chars representing each byte.
	 * @param inputArray the input byte array
	 * @returns ascii byte array as hex ascii string
	 */
	public static String toAsciiHexString(byte[] inputArray) {
		int dig1=0;
		int dig2=0;
		// Each byte becomes exactly two characters, so an empty input gives an empty string.
		byte[] tempArr=new byte[inputArray.length*2];
		
		for (int i=0;i<inputArray.length;i++) {
			// The arithmetic shift sign-extends negative bytes, so the mask keeps only the high
			// nibble; for example 0xA5 becomes 10, which maps to 'A'.
			dig1 = (inputArray[i]>>4)&0x0F;
			dig2 = inputArray[i]&0x0F;
			tempArr[i*2]=(byte)digits.charAt(dig1);
			tempArr[i*2+1]=(byte)digits.charAt(dig2);
		}
		return new String(tempArr);
	}
	
	/**
	 * takes tight byte array and translates it into hex ascii chars representing each byte.
	 * @param inputArray the input byte array
	 * @param in_big_endian the endian-ness of the data
	 * @returns ascii byte array as hex ascii string
	 */
	public static String toAsciiHexString(byte[] inputArray, boolean in_big_endian) {
		byte[] orderedInputArray=inputArray;
		int dig1=0;
		int dig2=0;
		byte[] tempArr=new byte[inputArray.length*2];
		
		//if little endian, flip bytes
		if (in_big_endian!=true) orderedInputArray = Bits.flipBytes(inputArray);
		
		for (int i=0;i<orderedInputArray.length;i++) {
			dig1 = (orderedInputArray[i]>>4)&0x0F;
			dig2 = orderedInputArray[i]&0x0F;
			tempArr[i*2]=(byte)digits.charAt(dig1);
			tempArr[i*2+1]=(byte)digits.charAt(dig2);
		}
		return new String(tempArr);
	}
	
	/**
	 * takes ascii hex string byte array (e.g "\A2", "\F1", "\E3", "\77")
	 * converts it into byte[]{unsigned_byte1, unsigned_byte2, unsigned_byte3,...}
	 * @param inStr the ascii array e.g. [-93][30][76][-4][B3]
	 * @return hex string as tight byte array
	 */
	public static byte[] fromAsciiHexString(String inStr)
	{
		String tmpStr = inStr.toUpperCase();
		// The length is halved, so the input is expected to have an even number of characters; a
		// trailing odd character would make charAt(i+1) run past the end.
		byte bArr[] = new byte[tmpStr.length()/2];
		int j=0;
		for (int i=0; i<tmpStr.length();i+=2)
		{
			// Each pair of characters becomes one byte, high digit first; for example "A2" gives
			// 10*16+2 = 162, which is stored as the byte -94.
			int val = (digits.indexOf(tmpStr.charAt(i))*16) + FormatUtil.digits.indexOf(tmpStr.charAt(i+1));
				bArr[j++] =(byte)val;
		}
		return bArr;
	}

	/**
	 * takes ascii hex string byte array (e.g "\A2", "\F1", "\E3", "\77")
	 * converts it into byte[]{unsigned_byte1, unsigned_byte2, unsigned_byte3,...} in indicated endian order
	 * @param inStr the ascii array e.g. [-93][30][76][-4][B3]
	 * @param big_endian the endian-ness of the data
	 * @return hex string as tight byte array
	 */
	public static byte[] fromAsciiHexString(String inStr, boolean big_endian)
	{
		String tmpStr = inStr.toUpperCase();
		byte bArr[] = new byte[tmpStr.length()/2];
		int j = 0;
		
		// convert string to hex
		for (int i=0; i<tmpStr.length();i+=2)
		{
			int val = (digits.indexOf(tmpStr.charAt(i))*16) + FormatUtil.digits.indexOf(tmpStr.charAt(i+1));
			bArr[j++] =(byte)val;
		}
		// Reversal happens after parsing, so "0102" with little endian gives the bytes {02, 01}.
		if (big_endian != true) bArr = Bits.flipBytes(bArr); //reverse order
		return bArr;
	}

	
}
