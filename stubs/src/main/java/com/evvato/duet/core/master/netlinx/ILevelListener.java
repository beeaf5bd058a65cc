/*
 * Controller stand-in (stubs/): receives the level events of a device port.
 */
package com.evvato.duet.core.master.netlinx;

public interface ILevelListener {
    void handleLevelEvent(Event e);
}
