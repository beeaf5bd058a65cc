/*
 * The device interface of a VideoProjector module, as IVideoProjector (the version that parts name).
 */
package com.evvato.duet.devicesdk;

public interface IVideoProjector3 extends IVideoProjector {
}
