/*
 * Controller stand-in (stubs/): the controller's diagnostic log. Messages go to standard error.
 */
package com.evvato.duet.core.master;

public class DiagnosticString {
    public static void send(int id, int level, String msg) {
        System.err.println("diag " + level + ": " + msg);
    }

    public static void sendLog(int level, String msg) {
        send(0, level, msg);
    }
}
