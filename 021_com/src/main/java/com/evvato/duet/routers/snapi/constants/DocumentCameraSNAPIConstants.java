/*
 * Declares int _CH and _LV codes for the document camera set; every name it shares with
 * CameraSNAPIConstants has the same value there, and only the light codes 176, 197 and 198 belong
 * to this interface alone.
 */
package com.evvato.duet.routers.snapi.constants;

public interface DocumentCameraSNAPIConstants {
	public static final int CYCLEAUTOFOCUS_CH = 172;
	public static final int CYCLEAUTOIRIS_CH = 173;
	public static final int CYCLELIGHT_CH = 176;
	public static final int SETAUTOFOCUSONSTATE_CH = 162;
	public static final int SETAUTOIRISONSTATE_CH = 163;
	public static final int SETFOCUSRAMPFAR_CH = 161;
	public static final int SETFOCUSRAMPNEAR_CH = 160;
	public static final int SETIRISRAMPCLOSE_CH = 175;
	public static final int SETIRISRAMPOPEN_CH = 174;
	/**
	 * The lower and upper light codes, 197 and 198, are separate from CYCLELIGHT_CH at 176.
	 */
	public static final int SETLOWERLIGHTONSTATE_CH = 197;
	public static final int SETUPPERLIGHTONSTATE_CH = 198;
	public static final int SETZOOMRAMPIN_CH = 159;
	public static final int SETZOOMRAMPOUT_CH = 158;
	public static final int SETFOCUS_LV = 16;
	public static final int SETFOCUSSPEED_LV = 19;
	public static final int SETIRIS_LV = 17;
	public static final int SETIRISSPEED_LV = 20;
	public static final int SETZOOM_LV = 15;
	public static final int SETZOOMSPEED_LV = 18;

}
