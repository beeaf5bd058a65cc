/*
 * Controller stand-in (stubs/): receives the button events of a device port.
 */
package com.evvato.duet.core.master.netlinx;

public interface IButtonListener {
    void handleButtonEvent(Event e);
}
