/*
 * A value of the device SDK that a component hands from a module to the router: MediaDeviceSourceInfo.
 */
package com.evvato.duet.devicesdk.type;

public class MediaDeviceSourceInfo {
}
