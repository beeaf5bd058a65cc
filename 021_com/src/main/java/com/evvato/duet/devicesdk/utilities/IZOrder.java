/*
 * The stacking order of window ids that ZOrder keeps. No caller uses a member through this type.
 */
package com.evvato.duet.devicesdk.utilities;

public interface IZOrder {
}
