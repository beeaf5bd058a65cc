/*
 * Holds the projector preset string as a ? query and its plain form.
 */
package com.evvato.duet.routers.snapi.constants;

public interface VideoProjectorSNAPIConstants
{
	public final static String GETPROJECTORPRESET_CM = "?VPROJPRESET";
	public final static String SETPROJECTORPRESET_CM = "VPROJPRESET";
}
