/*
 * Controller stand-in (stubs/): receives the data events of a device port.
 */
package com.evvato.duet.core.master.netlinx;

public interface IDataListener {
    void handleDataEvent(Event e);
}
