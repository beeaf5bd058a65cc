/*
 * Holds volume preset strings, ramp and mute channel numbers, and level 1. Ramp up, ramp down and
 * mute cycle take 24, 25 and 26 in a row. VOLPRESET is a prefix of VOLPRESETSAVE.
 */
package com.evvato.duet.routers.snapi.constants;

public interface VolumeSNAPIConstants
{
	public final static String GETVOLUMEPRESET_CM = "?VOLPRESET";
	public final static String SAVEVOLUMEPRESET_CM = "VOLPRESETSAVE";
	public final static String SETVOLUMEPRESET_CM = "VOLPRESET";

	public final static int SETVOLUMERAMPUP_CH = 24;
	public final static int SETVOLUMERAMPDOWN_CH = 25;
	public final static int CYCLEVOLUMEMUTE_CH = 26;

	public final static int SETVOLUME_LV = 1;
	
	public final static int SETVOLUMEMUTEONSTATE_CH = 199;
	public final static int CYCLEVOLUMEPRESET_CH = 138;
}
