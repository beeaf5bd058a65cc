/*
 * Listener of AudioTunerDevice components: each method receives one kind of AudioTunerDeviceComponentEvent.
 */
package com.evvato.duet.devicesdk.component;

public interface IAudioTunerDeviceComponentListener
{
}
