/*
 * The device interface of a VideoWall module, as IVideoWall (the version that parts name).
 */
package com.evvato.duet.devicesdk;

public interface IVideoWall2 extends IVideoWall {
}
