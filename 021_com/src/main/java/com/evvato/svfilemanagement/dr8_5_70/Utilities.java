/*
 * The debug output of file management: its callers check the debug level (0 Info, 1 Warning,
 * 2 All) where they need to, so each message handed here is printed.
 */
package com.evvato.svfilemanagement.dr8_5_70;

class Utilities
{
    static void debug(int level, String msg)
    {
        System.out.println("SvFileManagement: " + msg);
    }
}
