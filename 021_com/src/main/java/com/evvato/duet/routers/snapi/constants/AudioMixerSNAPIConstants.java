/*
 * Holds only String command words, and each query word is its setter's text with a leading "?", as
 * XPOINT and ?XPOINT.
 */
package com.evvato.duet.routers.snapi.constants;

//Audio Mixer Capability definitions
//
public interface AudioMixerSNAPIConstants {
	/**
	 * XPOINT and ?XPOINT also appear with the same text in AudioProcessorSNAPIConstants, so these
	 * strings alone cannot tell the two sets apart.
	 */
	public static final String SETAUDIOMIXERCROSSPOINT_CM = "XPOINT";
	public static final String SETAUDIOMIXERCROSSPOINTMUTEON_CM = "XPOINTMUTE";
	public static final String SETAUDIOMIXERPRESET_CM = "MIXERPRESET";
	public static final String GETAUDIOMIXERCROSSPOINT_CM = "?XPOINT";
	public static final String ISAUDIOMIXERCROSSPOINTMUTEON_CM = "?XPOINTMUTE";
	public static final String SAVEAUDIOMIXERPRESET_CM = "MIXERPRESETSAVE";
	public static final String GETAUDIOMIXERPRESET_CM = "?MIXERPRESET";
}
