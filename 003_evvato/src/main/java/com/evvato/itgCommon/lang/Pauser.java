package com.evvato.itgCommon.lang;

/**
 * Pauses the calling thread.
 */
public class Pauser {

    /** Sleeps for the given milliseconds; an interrupt ends the pause early and is kept. */
    public static void pauseFor(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
