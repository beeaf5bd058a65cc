/*
 * Holds keypad text strings. Four of the five are the same word TEXT, which is also a prefix of
 * TEXTBACKLIGHT.
 */
package com.evvato.duet.routers.snapi.constants;

public interface TextKeypadSNAPIConstants
{
	public final static String CLEARDISPLAY_CM = "TEXT";
	public final static String SETBACKLIGHTON_CM = "TEXTBACKLIGHT";
	public final static String SETTEXT_CM = "TEXT";
	public final static String SETTEXTDISPLAY_CM = "TEXT";
	public final static String SETTEXTLINE_CM = "TEXT";
}
