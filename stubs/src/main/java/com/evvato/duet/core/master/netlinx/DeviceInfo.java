/*
 * Controller stand-in (stubs/): what the controller reports about the hardware of a device
 * port. The stand-in has no such hardware.
 */
package com.evvato.duet.core.master.netlinx;

public class DeviceInfo {
}
