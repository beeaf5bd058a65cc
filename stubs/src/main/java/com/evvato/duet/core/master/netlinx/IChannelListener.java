/*
 * Controller stand-in (stubs/): receives the channel events of a device port.
 */
package com.evvato.duet.core.master.netlinx;

public interface IChannelListener {
    void handleChannelEvent(Event e);
}
