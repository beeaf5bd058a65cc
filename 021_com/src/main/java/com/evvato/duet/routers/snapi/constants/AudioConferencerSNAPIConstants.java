/*
 * Holds three consecutive int _CH codes, 145 to 147, and no String commands.
 */
package com.evvato.duet.routers.snapi.constants;

public interface AudioConferencerSNAPIConstants {
	// Audio Conferencer Capability definitions
	//
	public static final int CYCLEPRIVACY_CH = 145;
	public static final int SETPRIVACYONSTATE_CH = 146;
	public static final int TRAIN_CH = 147;
}
