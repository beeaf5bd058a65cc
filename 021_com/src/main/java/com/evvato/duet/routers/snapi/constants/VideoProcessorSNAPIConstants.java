/*
 * Holds a preset cycle channel number and the preset query, save and set strings. VPROCPRESET is a
 * prefix of VPROCPRESETSAVE.
 */
package com.evvato.duet.routers.snapi.constants;

public interface VideoProcessorSNAPIConstants
{
	public final static int CYCLEVIDEOPROCESSORPRESET_CH = 137;

	public static final String GETVIDEOPROCESSORPRESET_CM = "?VPROCPRESET";
	public static final String SAVEVIDEOPROCESSORPRESET_CM = "VPROCPRESETSAVE";
	public static final String SETVIDEOPROCESSORPRESET_CM = "VPROCPRESET";
}
