/*
 * Controller stand-in (stubs/): receives the custom events of a device port. The stand-in has
 * no custom events, and no part implements it.
 */
package com.evvato.duet.core.master.netlinx;

public interface ICustomListener {
}
