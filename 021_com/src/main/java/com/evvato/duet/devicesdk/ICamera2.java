/*
 * The device interface of a Camera module, as ICamera (the version that parts name).
 */
package com.evvato.duet.devicesdk;

public interface ICamera2 extends ICamera {
}
