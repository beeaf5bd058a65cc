package com.evvato.duet.impl.lutron.common.dr1_0_0.utils;

/**
 * Helpers for the values of the requests.
 */
public class HelperFunctions {

    private HelperFunctions() {
        // static utility class
    }

    /**
     * Turns whole seconds into the "hh:mm:ss" form of a fade or delay time; 75 gives "00:01:15".
     */
    public static String convertSecondToHHMMString(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
}
