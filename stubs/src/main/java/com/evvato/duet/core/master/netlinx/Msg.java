/*
 * Controller stand-in (stubs/): builds the controller's own network messages. There is no
 * controller network here, so the messages the parts ask for go nowhere.
 */
package com.evvato.duet.core.master.netlinx;

public class Msg {
    /** Reports how many ports a device has; nothing here listens for it. */
    public static void generateResponsePortCount(int dest, int a, int b, int srcSystem, int c, int d,
            int system, int device, int port, int fromSystem, int fromDevice, int count, Object extra) {
    }
}
