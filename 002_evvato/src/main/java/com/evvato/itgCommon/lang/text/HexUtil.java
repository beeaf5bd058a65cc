package com.evvato.itgCommon.lang.text;

/**
 * This class provides hex utilities.
 * 
 */
public class HexUtil {

    /**
     * These static fields are not used by the conversions, which keep their state in local
     * variables so that concurrent calls from several threads do not interfere.
     */
    private static String _hex;
    private static StringBuffer _sbHexString = new StringBuffer();

    /**
	 * Error.
	 * 
	 * @param str
	 *            the str
	 */
    private static void error(String str) {
        // TODO: Log the error msg
        System.out.println("HexUtil: ERROR - " + str);
    }

    /**
	 * Hex string.
	 * 
	 * @param value
	 *            the value
	 * @return the string
	 */
    public static String hexString(byte value) {
        // Masking with 0xFF makes negative bytes positive, so (byte)-1 gives "ff", not "ffffffff".
        String hex = itohex(value & 0xFF);
        if (StringUtils.isNotBlank(hex)) {
            // Single digits are padded, so 10 gives "0a" and the output is always two lowercase
            // characters.
            return StringUtils.leftPad(hex, 2, '0');
        } else {
            return "";
        }
    }

    /**
	 * Hex string.
	 * 
	 * @param value
	 *            the value
	 * @return the string
	 */
    public static String hexString(byte[] value) {
        // A new buffer is created on each call and the returned string is a copy of its
        // contents.
        StringBuffer sbHexString = new StringBuffer();
        for (int i = 0; i < value.length; i++) {
            sbHexString.append(hexString(value[i]));
        }

        return sbHexString.toString();
    }

    /**
	 * Hextoa.
	 * 
	 * @param cZa
	 *            the c za
	 * @param cZb
	 *            the c zb
	 * @return the char
	 */
    public static char HEXTOA(byte cZa, byte cZb) {
        // Only '0'-'9' and uppercase 'A'-'F' are accepted. Lowercase digits fail, and the result
        // is char 0.
        if ((cZa < '0') || (cZa > 'F') || (cZa > '9') && (cZa < 'A')) {
            HexUtil.error("First parameter was invalid (number range should be 048-057, 065-070. You entered: "
                    + cZa);
            return (char) 0;
        }
        if ((cZb < '0') || (cZb > 'F') || (cZb > '9') && (cZb < 'A')) {
            HexUtil.error("Second parameter was invalid (number range should be 048-057, 065-070. You entered: "
                    + cZb);
            return (char) 0;
        }
        int a, b;

        // '@' lies just below 'A', so it splits digits from letters.
        if (cZa < '@') {
            a = cZa - '0'; // 0 - 9 Number
        } else {
            // '7' is 55 and 'A' is 65, so 'A' maps to 10 and 'F' maps to 15.
            a = cZa - '7'; // A - F Character
        }
        if (cZb < '@') {
            b = cZb - '0'; // 0 - 9
        } else {
            b = cZb - '7'; // A - F
        }

        // The first argument is the high nibble, for example '4','1' gives 0x41.
        return (char) ((a << 4) + b);
    }

    /**
	 * Hextoi.
	 * 
	 * @param hex
	 *            the hex string
	 * @return the int
	 */
    public static final int hextoi(String hex) {
        char HexMap[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
                'E', 'F' };
        // Uppercasing lets both "0x" and lowercase digits through.
        String szStr = hex.toUpperCase();
        final int MAX_CHARS = HexMap.length;
        // The starting value is shifted out: MIN_VALUE << 4 is 0, so the first digit leaves just
        // that digit. "1F" gives 31.
        int nResult = Integer.MIN_VALUE;
        boolean bFound = false;

        // The prefix is stripped by dropping the first two characters, wherever the match was
        // found.
        int start = szStr.indexOf("0X");
        if (start >= 0) {
            szStr = szStr.substring(2);
        }

        // An empty string, or a bare "0x", returns MIN_VALUE as the failure value.
        if ((szStr == null) || (szStr.length() < 1)) {
            return Integer.MIN_VALUE;
        }
        for (int i = 0; i < szStr.length(); i++) {
            bFound = false;
            for (int j = 0; j < MAX_CHARS; j++) {
                if (szStr.charAt(i) == HexMap[j]) {
                    // More than 8 digits overflow, and only the last 8 survive.
                    nResult <<= 4;
                    nResult |= j;
                    bFound = true;
                    break;
                }
            }

            // Any character that is not a hex digit makes the whole result fail.
            if (!bFound) {
                return Integer.MIN_VALUE;
            }
        }

        return nResult;
    }

    /**
	 * HEXTOI - Decimal value of Hex pair 0x16,INVALID == Integer.MIN_VALUE.
	 * 
	 * @param cZa
	 *            the c za
	 * @param cZb
	 *            the c zb
	 * @return the int
	 */
    public static int HEXTOI(byte cZa, byte cZb) {
        if ((cZa < '0') || (cZa > 'F') || (cZa > '9') && (cZa < 'A')) {
            HexUtil.error("First parameter was invalid (number range should be 048-057, 065-070. You entered: "
                    + cZa);
            return Integer.MIN_VALUE;
        }
        if ((cZb < '0') || (cZb > 'F') || (cZb > '9') && (cZb < 'A')) {
            HexUtil.error("Second parameter was invalid (number range should be 048-057, 065-070. You entered: "
                    + cZb);
            return Integer.MIN_VALUE;
        }
        int a, b;

        if (cZa < '@') {
            a = cZa - '0'; // 0 - 9 Number
        } else {
            // Here 'A' maps to 10 directly, which is the same mapping as the '7' offset in HEXTOA.
            a = cZa - 'A' + 10; // A - F Character
        }
        if (cZb < '@') {
            b = cZb - '0'; // 0 - 9
        } else {
            b = cZb - 'A' + 10; // A - F
        }

        return (a << 4) + b;
    }

    /**
	 * HEXTOI - Decimal value of Hex pair 0x16,INVALID == Integer.MIN_VALUE.
	 * 
	 * @param cZa
	 *            the c za
	 * @param cZb
	 *            the c zb
	 * @return the int
	 */
    public static int HEXTOI(char cZa, char cZb) {
        // Unlike the byte overload, lowercase hex digits are accepted here.
        cZa = Character.toUpperCase(cZa);
        cZb = Character.toUpperCase(cZb);

        // The casts to byte truncate to the low 8 bits, so a non-ASCII char whose low byte is a
        // hex digit would pass.
        if (((byte) cZa < '0') || ((byte) cZa > 'F') || ((byte) cZa > '9') && ((byte) cZa < 'A')) {
            HexUtil.error("First parameter was invalid (number range should be '1'-'9', 'A'-'F'. You entered: "
                    + cZa);
            return Integer.MIN_VALUE;
        }
        if (((byte) cZb < '0') || ((byte) cZb > 'F') || ((byte) cZb > '9') && ((byte) cZb < 'A')) {
            HexUtil.error("First parameter was invalid (number range should be '1'-'9', 'A'-'F'. You entered: "
                    + cZb);
            return Integer.MIN_VALUE;
        }
        int a, b;

        if ((byte) cZa < '@') {
            a = (byte) cZa - '0'; // 0 - 9 Number
        } else {
            a = (byte) cZa - 'A' + 10; // A - F Character
        }
        if ((byte) cZb < '@') {
            b = (byte) cZb - '0'; // 0 - 9
        } else {
            b = (byte) cZb - 'A' + 10; // A - F
        }
        return (a << 4) + b;
    }

    /**
	 * Itohex.
	 * 
	 * @param value
	 *            the value
	 * @return the string
	 */
    public static final String itohex(int value) {
        String str = "";
        try {
            // toHexString is lowercase with no padding, so 10 gives "a".
            str = Integer.toHexString(value);
        } catch (Exception e) {
        }
        return str;
    }

}
