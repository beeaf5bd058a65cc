package com.evvato.duet.tools.sony.evid100.comm.dr1_0_0;

/**
 * Marks a component that keeps a list of surround modes and reports them as advanced events
 * ({@link SurroundModesAdvancedEvent}).
 */
public interface ISurroundModes
{
}
