/*
 * Controller stand-in (stubs/): the controller's system clock.
 */
package com.evvato.duet.core.master;

public class SystemConfig {
    public static long getSystemMillis() {
        return System.currentTimeMillis();
    }
}
