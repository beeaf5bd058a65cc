/*
 * Holds channel numbers for stepping slides and ramping focus, plus the slide string as a ? query
 * and a plain form.
 */
package com.evvato.duet.routers.snapi.constants;

public interface SlideProjectorSNAPIConstants
{
	public final static int NEXTSLIDE_CH = 4;
	public final static int PREVIOUSSLIDE_CH = 5;
	public final static int SETFOCUSRAMPFAR_CH = 161;
	public final static int SETFOCUSRAMPNEAR_CH = 160;

	public final static String GETSLIDE_CM = "?SLIDE";
	public final static String SETSLIDE_CM = "SLIDE";
}
