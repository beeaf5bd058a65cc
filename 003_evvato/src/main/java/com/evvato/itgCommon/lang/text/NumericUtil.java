package com.evvato.itgCommon.lang.text;

/**
 * The library's number conversions: those of the shared NumericUtil plus the members only the
 * library's callers use.
 */
public class NumericUtil extends com.evvato.duet.tools.sony.evid100.text.dr1_0_0.NumericUtil {

    /** Rounded to the nearest int. */
    public static int doubleToInt(double value) {
        return (int) Math.round(value);
    }

    /** Non-zero is true. */
    public static boolean itob(int value) {
        return value != 0;
    }

    /** A byte count as text in the largest unit that keeps it at 1 or more, e.g. "1.50 MB". */
    public static String formatMemoryToStringRepresentation(long bytes) {
        String[] units = {"bytes", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " " + units[0] : String.format("%.2f %s", value, units[unit]);
    }
}
