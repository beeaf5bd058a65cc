/*
 * The device interface of a AudioTunerDevice module, as IAudioTunerDevice (the version that parts name).
 */
package com.evvato.duet.devicesdk;

public interface IAudioTunerDevice4 extends IAudioTunerDevice {
}
