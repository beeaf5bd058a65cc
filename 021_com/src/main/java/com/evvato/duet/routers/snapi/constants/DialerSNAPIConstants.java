/*
 * Holds int _CH codes and String _CM words for the dialer set; the SET state codes 238 to 240
 * follow the same order as their cycle partners 202, 204 and 205.
 */
package com.evvato.duet.routers.snapi.constants;

public interface DialerSNAPIConstants {
	// Dialer Capability definitions
	//
	public static final int CYCLEAUDIBLERING_CH = 205;
	public static final int CYCLEAUTOANSWER_CH = 204;
	public static final int CYCLEOFFHOOK_CH = 202;
	public static final int FLASHHOOK_CH = 208;
	public static final int REDIAL_CH = 201;
	public static final int SETAUDIBLERINGONSTATE_CH = 240;
	public static final int SETAUTOANSWERONSTATE_CH = 239;
	public static final int SETOFFHOOKSTATE_CH = 238;

	/**
	 * DIAL_CM and DIAL1_CM differ only in their INDEX and ID endings, and GETDIALERSTATUS_CM is
	 * DIALERSTATUS_CM with a leading "?".
	 */
	public static final String DIAL_CM = "DIALINDEX";
	public static final String DIAL1_CM = "DIALID";
	public static final String DIALDTMF_CM = "DTMF";
	public static final String DIALNUMBER_CM = "DIALNUMBER";
	public static final String GETDIALERSTATUS_CM = "?DIALERSTATUS";
	public static final String DIALERSTATUS_CM = "DIALERSTATUS";
	public static final String INCOMINGCALL_CM = "INCOMINGCALL";
}
