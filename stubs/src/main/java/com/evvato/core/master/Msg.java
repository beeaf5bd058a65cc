/*
 * Controller stand-in (stubs/): builds the controller's own network messages. There is no
 * controller network here, so the messages the parts ask for go nowhere.
 */
package com.evvato.core.master;

public class Msg {
    /** Reports a level change to the controller's network; nothing here listens for it. */
    public static void generateMessageIntLevelChg(int dest, int a, int b, int c, int system, int device, int port,
            int d, int e, int f, int fromSystem, int fromDevice, int fromPort, int level, int value, Object extra) {
    }
}
