/*
 * Callback through which a Ramp reports each step it takes.
 */
package com.evvato.duet.util.Cisco.SX10CE.dr1_0_0;

public interface RampListener {

	public void handleRampEvent(Ramp theRamp);
}
