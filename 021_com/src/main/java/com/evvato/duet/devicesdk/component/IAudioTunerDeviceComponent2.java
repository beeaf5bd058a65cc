/*
 * Version 2 of the AudioTunerDevice component interface: the members that the router's AudioTunerDeviceComponent2 adds.
 */
package com.evvato.duet.devicesdk.component;

public interface IAudioTunerDeviceComponent2 extends IAudioTunerDeviceComponent
{
}
