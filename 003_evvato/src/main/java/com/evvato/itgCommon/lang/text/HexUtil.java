/*
 * Converts between bytes, ints and hexadecimal text in both directions. Byte-to-text methods index
 * the HEXES table with each nibble or call Integer.toHexString. Text-to-number methods either map
 * two ASCII digit bytes or chars to 0-255, or accumulate a whole string nibble by nibble. Invalid
 * input is mostly signalled by a sentinel such as 0 or Integer.MIN_VALUE, sometimes with a console
 * message, while hexValueToInt and hexToAscii let parse exceptions propagate.
 */
package com.evvato.itgCommon.lang.text;

import com.evvato.itgCommon.moduleCommon.logger.ITGLoggerStackTrace;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLogger;
import com.evvato.itgCommon.moduleCommon.logger.bannerLogger.BannerLoggerType;

public class HexUtil {
	static final String HEXES = "0123456789ABCDEF";
	/**
	 * Paired by index with REPLWCHARS in hextoi(byte[]), so both arrays need the same length.
	 */
	private final static String[] REMOVECHARS = { "0x", "," };
	private final static String[] REPLWCHARS = { "", "" };

	private static void error(String szError) {
		System.out.println("HexUtil: ERROR - " + szError);
	}
	public static String getAsHex(byte raw) {
		StringBuilder hex = new StringBuilder(2);
    	// The byte widens to a sign-extended int, but the mask keeps one nibble, so -1 (0xFF)
    	// gives indices 15 and 15, which is "FF".
    	hex.append(HEXES.charAt((raw & 0xF0) >> 4)).append(HEXES.charAt((raw & 0x0F)));
		return hex.toString().toUpperCase();
	}
	public static String getAsHex(byte[] raw) {
		// A null array gives "", so getAsHexFormatted(null) returns just "0x".
		if (raw == null) {
			return "";
		}
		StringBuilder hex = new StringBuilder(2 * raw.length);
      	for (int idxByte = 0; idxByte < raw.length; idxByte++) {
        	hex.append(HEXES.charAt((raw[idxByte] & 0xF0) >> 4)).append(HEXES.charAt((raw[idxByte] & 0x0F)));
      	}
		return hex.toString().toUpperCase();
	}
	public static final String getAsHexFormatted(byte[] b) {
		try {
			return "0x".concat(getAsHex(b).toUpperCase());
		} catch (Exception e) {
	    	return "";
		}
	}
	
	public static final String getAsHexFormatted(int i) {
	   	// No padding is added: 10 gives "0xA". A negative int shows all eight two's-complement
	   	// digits, e.g. -1 gives "0xFFFFFFFF".
	   	return "0x".concat(Integer.toHexString(i).toUpperCase());
	}
	
	public static String hexString( byte b ) {
		// itohex takes an int, so the byte is masked to 0-255 to keep a negative byte to two
		// digits, e.g. "FF".
		String sHexString = itohex(b & 0xFF);
		if ( StringUtils.isNotBlank( sHexString ) ) {
			return StringUtils.leftPad( sHexString, 2, '0' ).toUpperCase();
		}
		return "";
	}
	public static String hexString( byte bytes[] ) {
		StringBuffer sbHexString = new StringBuffer();
		// A null array throws NullPointerException here. Each byte adds exactly two characters.
		for ( int iByteToRead = 0; iByteToRead < bytes.length; iByteToRead++ )
			sbHexString.append( hexString( bytes[ iByteToRead ] ) );

		return sbHexString.toString().toUpperCase();
	}

	public static final String hexStringFormatted(byte[] touchByteRaw) {
		// Takes the ITGByteBuffer.logHex text and removes each ",0x" sequence from it.
		return StringUtils.replace(ITGByteBuffer.logHex(touchByteRaw), ",0x", "");
	}

	public static byte[] hexStringToByteArray(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    try {
			// Two characters make one byte, high nibble first. With an odd length the last
			// charAt(i+1) throws, the catch logs it, and the bytes filled so far are returned:
			// "ABC" gives a one-byte array holding 0xAB.
			for (int i = 0; i < len; i += 2) {
	        	data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    	}
	    }
		catch (Exception e) {
		   	BannerLogger.logit("hexStringToByteArray: error: " + e.getMessage() + " from: [" + s + "]", BannerLoggerType.QUESTION);
		   	e.printStackTrace();
		}
		return data;
	}

	/**
	 * Accepts only the ASCII bytes '0'-'9' and uppercase 'A'-'F'; any other byte, lowercase
	 * included, prints an error and returns 0.
	 */
	public static char HEXTOA(byte cZa, byte cZb) {
		if ((cZa < 0x30) || (cZa > 0x46) || ((cZa > 0x39) && (cZa < 0x41))) {
        	error("First parameter was invalid (number range should be 048-057, 065-070. You entered: " + hexString(cZa));
			return 0;
		}
		if ((cZb < 0x30) || (cZb > 0x46) || ((cZb > 0x39) && (cZb < 0x41))) {
        	error("Second parameter was invalid (number range should be 048-057, 065-070. You entered: " + hexString(cZb));
			return 0;
		}
		// Below 0x40 means a digit, and a letter minus 0x37 gives 10-15. Example: 'A' and 'F' give
		// 10 and 15, so (10<<4)+15 = 175 (0xAF).
		int a = (cZa < 0x40) ? cZa-0x30: cZa-0x37;
		int b = (cZb < 0x40) ? cZb-0x30: cZb-0x37;
		return (char)((a<<4) + b);
	}
	
	public static final boolean hextob(byte[] hex) {
		// hextoi returns Integer.MIN_VALUE on failure, which is nonzero, so unparsable input also
		// yields true.
		if (hextoi(hex) != 0) {
			return true;
		}
		return false;
	}

	public static final int hextoi(byte[] hex) {
		// Strips "0x" and "," from the logHex text before parsing it as one hex number.
		return hextoi(StringUtils.replaceEach(ITGByteBuffer.logHex(hex), REMOVECHARS, REPLWCHARS));
	}

	// Returns Integer.MIN_VALUE when the text is empty or holds a non-hex character.
	public static final int hextoi(String hex) {
		 char[] HexMap = { '0', '1', '2', '3', '4', '5', '6', '7', 
		          	'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		 String szStr = hex.toUpperCase();
		 int MAX_CHARS = HexMap.length;
		 // Starting at Integer.MIN_VALUE still works because the first <<4 shifts its only set bit
		 // out, leaving 0. Trace "1F": 0|1 = 1, then (1<<4)|15 = 31.
		 int nResult = Integer.MIN_VALUE;
		 int start = szStr.indexOf("0X");
		 // When "0X" occurs anywhere, the first two characters are dropped, which removes a
		 // leading prefix such as the one in "0x1F".
		 if (start >= 0) {
		  	 szStr = szStr.substring(2);
		 }
		 if ((szStr == null) || (szStr.length() < 1)) return Integer.MIN_VALUE;
		 boolean bFound = false;
		 // Only the last eight digits survive, since earlier nibbles are shifted past bit 31.
		 // "FFFFFFFF" gives -1.
		 for (int i = 0; i < szStr.length(); i++) {
		  	 bFound = false;
		  	 for (int j = 0; j < MAX_CHARS; j++) {
		   	     if (szStr.charAt(i) == HexMap[j]) {
				     nResult <<= 4;
				     nResult |= j;
				     bFound = true;
				     break;
		   	     }
		  	 }
		  	 if (bFound == false) {
		   	 	return Integer.MIN_VALUE;
		  	 }
		 }
		 return nResult;
	}

	/**
	 * Uses the same accepted range as HEXTOA but returns 0-255 as an int, with Integer.MIN_VALUE
	 * and a printed stack trace on an invalid byte. (c-0x41)+10 equals HEXTOA's c-0x37.
	 */
	public static int HEXTOI(byte cZa, byte cZb) {
		if ((cZa < 0x30) || (cZa > 0x46) || ((cZa > 0x39) && (cZa < 0x41))) {
        	error("First parameter was invalid (number range should be 048-057, 065-070. You entered: " + hexString(cZa));
        	ITGLoggerStackTrace.printStackTrace();
			return Integer.MIN_VALUE;
		}
		if ((cZb < 0x30) || (cZb > 0x46) || ((cZb > 0x39) && (cZb < 0x41))) {
        	error("Second parameter was invalid (number range should be 048-057, 065-070. You entered: " + hexString(cZb));
        	ITGLoggerStackTrace.printStackTrace();
			return Integer.MIN_VALUE;
		}
		int a = (cZa < 0x40) ? cZa-0x30: (cZa-0x41) + 10;
		int b = (cZb < 0x40) ? cZb-0x30: (cZb-0x41) + 10;
		return (a<<4) + b;
	}
	
	public static int HEXTOI( char cZa, char cZb ) {
		// Upper-casing first lets 'a'-'f' pass the same range checks that reject them in the byte
		// overload.
		cZa = Character.toUpperCase( cZa );
		cZb = Character.toUpperCase( cZb );
		
		if ( ( (byte)cZa < (byte)0x30 ) || ( (byte)cZa > (byte)0x46 ) || ( ( (byte)cZa > 0x39 ) && ( (byte)cZa < (byte)0x41 ) ) ) {
        	error( "First parameter was invalid (number range should be '1'-'9', 'A'-'F'. You entered: " + cZa );
			return Integer.MIN_VALUE;
		}
		if ( ( (byte)cZb < (byte)0x30 ) || ( (byte)cZb > (byte)0x46 ) || ( ( (byte)cZb > 0x39 ) && ( (byte)cZb < (byte)0x41 ) ) ) {
        	error( "Second parameter was invalid (number range should be '1'-'9', 'A'-'F'. You entered: " + cZb );
			return Integer.MIN_VALUE;
		}
		int a = ( (byte)cZa < 0x40 ) ? (byte)cZa-(byte)0x30: ( (byte)cZa - (byte)0x41 ) + (byte)10;
		int b = ( (byte)cZb < 0x40 ) ? (byte)cZb-(byte)0x30: ( (byte)cZb - (byte)0x41 ) + (byte)10;
		return ( a<<4 ) + b;
	}
	
	public static int hexValueToInt( int iHex ) {
		// The decimal digits of iHex are reread as hex: 10 becomes "10" and returns 16.
		return hexValueToInt( String.valueOf( iHex ) );
	}
	public static int hexValueToInt( String sHex ) {
		// Integer.valueOf throws NumberFormatException for text that isn't a signed hex number,
		// and the result is unboxed.
		return Integer.valueOf( sHex, 16 );
	}
	public static final String itohex(int i) {
		try {
	    	return Integer.toHexString(i).toUpperCase();
		}
		catch (Exception e) {
	    	return "";
		}
	}

	public static final String itohexString(int i) {
		try {
	    	return "0x".concat(Integer.toHexString(i).toUpperCase());
		}
		catch (Exception e) {
	    	return "";
		}
	}
	public static String hexToAscii( String hexStr ) {
	  StringBuilder output = new StringBuilder();
	  // Each pair of hex digits becomes one char, so "41" gives "A". An odd length makes substring
	  // throw StringIndexOutOfBoundsException, and a non-hex pair makes parseInt throw
	  // NumberFormatException.
	  for (int i = 0; i < hexStr.length(); i+=2) {
	    String str = hexStr.substring(i, i+2);
	    output.append((char)Integer.parseInt(str, 16));
	  }
	  return output.toString();
	}

}
