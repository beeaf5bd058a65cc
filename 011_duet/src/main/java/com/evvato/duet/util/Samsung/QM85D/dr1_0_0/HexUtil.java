package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

/**
 * <P> Convenience wrapper class for hex-ascii to ints and back
 * 
 */
public class HexUtil {
    /**
     * <P> Converts String objects representing a 32-bit signed number in 
     * ASCII hexadecimal format to their decimal equivalents
     * 
     * @param hex a <code>String</code> value
     * @return an <code>int</code> value
     */
    public static final int hextoi(String hex) {
        final char HexMap[] = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        // The starting value is shifted out entirely after eight digits, but shorter strings keep
        // some of its high bits.
        int nResult = Integer.MIN_VALUE;
        String szStr = hex.toUpperCase();
        int i;
        int j;
        int MAX_CHARS = HexMap.length;
        boolean bFound = false;

        // This removes the first two characters whenever "0X" appears anywhere in the string, not
        // only when it is at the start.
        if (szStr.indexOf("0X") >= 0) // remove any 0x
	  szStr = szStr.substring(2);

	// verify string not null, greater (1 >= length)
        if (szStr == null || szStr.length() < 1)
            return Integer.MIN_VALUE;

        for (i = 0; i < szStr.length(); i++) {
            bFound = false;
            for (j = 0; j < MAX_CHARS; j++) {
                if (szStr.charAt(i) == HexMap[j]) {
                    // Each digit shifts the result left one nibble, so only the last eight digits
                    // survive in the 32-bit result.
                    nResult = nResult << 4; // like multiplying by 16
                    nResult |= j;
                    bFound = true;
                    break;
                }
            }

            if (!bFound) {
                // Any non-hex character makes the method return Integer.MIN_VALUE, the same value
                // used for an empty string.
                return Integer.MIN_VALUE;
            }
        }
        return nResult;
    }
    
    
	/**
     * <P> Converts String objects representing a 32-bit signed number in 
     * ASCII hexadecimal format to their decimal equivalents
     * 
     * @param hex a <code>String</code> value
     * @param big_endian endian-ness of bytes to turn, true = big endian, false = little
     * @return an <code>int</code> value
     */
    public static final int hextoi(String hex, boolean big_endian) {
        final char HexMap[] = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        int nResult = Integer.MIN_VALUE;
        String szStr = hex.toUpperCase();
        int i;
        int j;
        int MAX_CHARS = HexMap.length;
        boolean bFound = false;

        if (szStr.indexOf("0X") >= 0) // remove any 0x
	  szStr = szStr.substring(2);

	// verify string not null, greater (2 >= length)
        if (szStr == null || szStr.length() < 2)
            return Integer.MIN_VALUE;
        
        //turn string around for little-endian byte order
        if (big_endian!=true) {
        	//odd digit count gets a leading zero
        	if (szStr.length()%2!=0) {
        		// Padding to an even length keeps the byte pairs aligned; for example "ABC"
        		// becomes "0ABC".
        		szStr = new StringBuffer("0").append(szStr).toString(); 
        	}
        	StringBuffer tempy = new StringBuffer("");
        	// This walks the byte pairs from the end and keeps the digit order inside each pair,
        	// so "0ABC" becomes "BC0A".
        	for (int x=szStr.length()-1;x>=0;x-=2) {
        		tempy.append(szStr.charAt(x-1)).append(szStr.charAt(x));
        	}
        	szStr=tempy.toString();
        }

        for (i = 0; i < szStr.length(); i++) {
            bFound = false;
            for (j = 0; j < MAX_CHARS; j++) {
                if (szStr.charAt(i) == HexMap[j]) {
                    nResult = nResult << 4; // like multiplying by 16
                    nResult |= j;
                    bFound = true;
                    break;
                }
            }

            if (!bFound) {
                return Integer.MIN_VALUE;
            }
        }
        return nResult;
    }
	
    /**
     * <P> Converts an integer to its <code>String</code> representation in ASCII
     * hexadecimal format
     * 
     * @param value an <code>int</code> value
     * @return a <code>String</code> value
     */
    public static final String itohex(int value) {
        // Negative values come out as eight digits in two's complement, with no "0x" prefix.
        return Integer.toHexString(value);
    }
}
