/*
 * Controller stand-in (stubs/): a serial port of the controller. The launcher makes one for a
 * module's physical port that it joins to a TCP connection.
 */
package com.evvato.duet.da;

import com.evvato.duet.core.master.netlinx.DPS;

public class SerialDevice extends NetLinxDevice {
    public SerialDevice(DPS dps) {
        super(dps, false);
    }
}
