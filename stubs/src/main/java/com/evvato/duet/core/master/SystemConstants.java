/*
 * Controller stand-in (stubs/): the controller's constants interface. The parts implement it
 * and read none of its members.
 */
package com.evvato.duet.core.master;

public interface SystemConstants {
}
