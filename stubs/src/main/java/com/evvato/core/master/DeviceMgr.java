/*
 * Controller stand-in (stubs/): the controller's device manager, asked for the feedback state
 * of a channel that the parts turned on or off.
 */
package com.evvato.core.master;

import com.evvato.duet.core.master.netlinx.DPS;
import com.evvato.duet.da.NetLinxDevice;

public class DeviceMgr {
    /** 1 if the channel of device:port:system is on, else 0. */
    public static int getFeedbackChannelStatus(int system, int device, int port, int channel, boolean feedback) {
        return NetLinxDevice.Endpoint.get(new DPS(device, port, system)).isOn(channel) ? 1 : 0;
    }
}
