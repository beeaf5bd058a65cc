/*
 * The device interface of a Receiver module, as IReceiver4 (the version that parts name).
 */
package com.evvato.duet.devicesdk;

public interface IReceiver5 extends IReceiver4 {
}
