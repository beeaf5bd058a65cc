/*
 * Declares four int _CH codes and SETGAIN_LV at 5, with ramp up at 140 and ramp down at 141.
 */
package com.evvato.duet.routers.snapi.constants;

public interface GainSNAPIConstants {
	public static final int CYCLEGAINMUTE_CH = 144;
	public static final int SETGAINMUTEONSTATE_CH = 143;
	public static final int SETGAINRAMPUP_CH = 140;
	public static final int SETGAINRAMPDOWN_CH = 141;
	public static final int SETGAIN_LV = 5;

}
