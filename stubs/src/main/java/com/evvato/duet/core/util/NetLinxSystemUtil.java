/*
 * Controller stand-in (stubs/): system queries about a device port. The stand-in has no device
 * hardware IDs; it reports the device number as the ID.
 */
package com.evvato.duet.core.util;

import com.evvato.duet.core.master.netlinx.DPS;

public class NetLinxSystemUtil {
    public static int getDeviceID(DPS dps) {
        return dps.getDevice();
    }
}
