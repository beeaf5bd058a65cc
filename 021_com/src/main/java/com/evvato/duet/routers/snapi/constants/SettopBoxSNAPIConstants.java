/*
 * Holds two int constants for the B switch, 42 and 212.
 */
package com.evvato.duet.routers.snapi.constants;

public interface SettopBoxSNAPIConstants
{
	public static final int CYCLEABSWITCH_CH = 42;
	public static final int SETBSWITCHONSTATE_CH = 212;
}
