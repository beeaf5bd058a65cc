/*
 * Controller stand-in (stubs/): the payload of a custom event. The stand-in has no custom
 * events.
 */
package com.evvato.duet.core.master.netlinx;

public class Custom {
}
