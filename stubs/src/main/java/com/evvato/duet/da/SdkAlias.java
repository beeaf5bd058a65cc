/*
 * Controller stand-in (stubs/): maps an SDK class name to the names it is also known by. The
 * stand-in knows no other names, so each name stands for itself.
 */
package com.evvato.duet.da;

public class SdkAlias {
    public static String getAlias(String sdkClass) {
        return sdkClass;
    }
}
