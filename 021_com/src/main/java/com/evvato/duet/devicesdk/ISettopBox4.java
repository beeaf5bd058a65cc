/*
 * The device interface of a SettopBox module, as ISettopBox (the version that parts name).
 */
package com.evvato.duet.devicesdk;

public interface ISettopBox4 extends ISettopBox {
}
