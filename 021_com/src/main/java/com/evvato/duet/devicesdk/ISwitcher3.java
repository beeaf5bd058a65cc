/*
 * The device interface of a Switcher module, as ISwitcher2 (the version that parts name).
 */
package com.evvato.duet.devicesdk;

public interface ISwitcher3 extends ISwitcher2 {
}
