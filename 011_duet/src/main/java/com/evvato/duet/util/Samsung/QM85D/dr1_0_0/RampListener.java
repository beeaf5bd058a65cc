package com.evvato.duet.util.Samsung.QM85D.dr1_0_0;

/*
*  Receives a callback on each step of a Ramp.
*/
public interface RampListener {

	/**
	 * Called after each tick's step, including ticks that move nothing when the status is STOP.
	 */
	void handleRampEvent(Ramp ramp);

}
