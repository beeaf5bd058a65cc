/*
 * Holds the switch command templates plus preset and input/output query strings.
 */
package com.evvato.duet.routers.snapi.constants;

public interface SwitcherSNAPIConstants
{
	public final static String SWITCHINPUTTOOUTPUT_CM    = "CI<input>O<output,output\u2026>";
	public final static String SWITCHINPUTTOOUTPUT1_CM    = "AI<input>O<output,output,\u2026>";
	public final static String SWITCHINPUTTOOUTPUT2_CM   = "CL<sl>I<input>O<output,output\u2026>";
	public final static String SWITCHINPUTTOOUTPUT3_CM = "VI<input>O<output,output,\u2026>";

	/**
	 * This holds the same text as GETINPUTSOURCE_CM in SourceSelectSNAPIConstants.
	 */
	public final static String GETINPUT_CM = "?INPUT";
	public final static String GETOUTPUT_CM = "?OUTPUT";

	public final static String GETSWITCHERPRESET_CM = "?SWITCHPRESET";
	public final static String SAVESWITCHERPRESET_CM = "SWITCHPRESETSAVE";
	public final static String SETSWITCHERPRESET_CM = "SWITCHPRESET";
}
