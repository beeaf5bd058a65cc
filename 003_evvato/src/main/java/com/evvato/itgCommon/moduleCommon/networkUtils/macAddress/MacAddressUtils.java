package com.evvato.itgCommon.moduleCommon.networkUtils.macAddress;

import com.evvato.itgCommon.lang.text.StringUtils;

import java.util.regex.Pattern;

public class MacAddressUtils {

    private static Pattern _mac_address_pattern = null;

    /**
     * The pattern is built lazily on first use; two threads may both compile it, which only wastes
     * work.
     */
    private static Pattern getMACAddressPattern() {
        if (_mac_address_pattern == null) {
            // Separators are checked per group, so a mix like "00:90-27:ad-46:72" also matches.
            _mac_address_pattern = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$");
        }
        return _mac_address_pattern;
    }

    // Takes mac address(ethernet address) in String format
    // and converts to machex bytes

    public static byte[] getMacBytes(String macAddress) throws IllegalArgumentException, MacAddressUtilsException {
        // An invalid address returns six zero bytes rather than throwing, so callers cannot tell
        // it from the all-zero address.
        byte[] macBytes = new byte[6];

        if (MacAddressUtils.notValidMacAddress(macAddress)) {
            return macBytes;
        }

        // Normalizing first turns every colon into a hyphen, so the split always yields exactly
        // six two-digit groups once the pattern has matched.
        String[] hex = MacAddressUtils.normalizeMacAddress(macAddress).split("(\\:|\\-)");

        try {
            for (int i = 0; i < 6; ++i) {
                // Parsed values above 127 wrap into negative bytes, e.g. "AD" gives 173, stored as
                // -83.
                macBytes[i] = (byte) Integer.parseInt(hex[i], 16);
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid hex digit in MAC address.");
        }
        return macBytes;
    }

    /**
     * Check whether this is a valid MAC Address. Current regex pattern support : <br>
     * "00-90-27-ad-46-72"<br>
     * "00-90-27-AD-46-72"<br>
     * "00:90:27:ad:46:72"<br>
     * "00:90:27:AD:46:72"<br>
     * "00-b0-d0-63-c2-26" <br>
     * "00-B0-D0-63-C2-26" <br>
     * "00:b0:d0:63:c2:26" <br>
     * "00:B0:D0:63:C2:26" <br>
     *
     * @param str
     * @return true|false
     */
    public static boolean isValidMacAddress(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        } else {
            // Finally compare
            return MacAddressUtils.getMACAddressPattern().matcher(str).matches();
        }
    }//end of isValidMACAddress

    public static String normalizeMacAddress(String macAddress) throws MacAddressUtilsException {
        String _macAddress = "";
        if (MacAddressUtils.notValidMacAddress(macAddress)) {
            throw new MacAddressUtilsException(
                    "macAddress ["
                            + ((StringUtils.isEmpty(macAddress)) ? " is NULL" : macAddress)
                            + "] is invalid. The standard (IEEE 802) MAC-48 addresses format is six groups of "
                            + "two hexadecimal digits, separated by hyphens - or colons :."

            );
        }
        // Output always uses hyphens and upper-case digits, e.g. "00:b0:d0:63:c2:26" becomes
        // "00-B0-D0-63-C2-26".
        return macAddress.replaceAll(":", "-").toUpperCase();
    }//end of normalizeMacAddress

    public static boolean notValidMacAddress(String macAddress) {
        return !MacAddressUtils.isValidMacAddress(macAddress);
    }//end of notValidMacAddress

}
