/*
 * Declares int _CH codes, int _LV codes and String _CM words for HVAC control. The _CH codes form
 * a block of state codes and a second block of SET STATUS codes, and the _LV codes run from 31 to
 * 38. Each query word is its setter word with a leading "?".
 */
package com.evvato.duet.routers.snapi.constants;

public interface HVACSNAPIConstants {
	public static final int CYCLEFANSTATE_CH = 213;
	public static final int CYCLEHUMIDIFYSTATE_CH = 217;
	public static final int CYCLEHVACSTATE_CH = 218;
	/**
	 * Setpoint codes come in increment/decrement pairs, with the increment one lower: cool
	 * 140/141, heat 143/144, humidify 148/149, dehumidify 150/151.
	 */
	public static final int DECREMENTCOOLSETPOINT_CH = 141;
	public static final int DECREMENTDEHUMIDIFYSETPOINT_CH = 151;
	public static final int DECREMENTHEATSETPOINT_CH = 144;
	public static final int DECREMENTHUMIDIFYSETPOINT_CH = 149;
	public static final int INCREMENTCOOLSETPOINT_CH = 140;
	public static final int INCREMENTDEHUMIDIFYSETPOINT_CH = 150;
	public static final int INCREMENTHEATSETPOINT_CH = 143;
	public static final int INCREMENTHUMIDIFYSETPOINT_CH = 148;
	/**
	 * State codes group by family: fan at 213 to 215, HVAC at 218 to 223, and humidify at 217 plus
	 * 228 to 231.
	 */
	public static final int SETFANSTATEAUTO_CH = 215;
	public static final int SETFANSTATEON_CH = 214;
	public static final int SETHOLDONSTATE_CH = 211;
	public static final int SETHUMIDIFYSTATEAUTO_CH = 228;
	public static final int SETHUMIDIFYSTATEDEHUMIDIFY_CH = 229;
	public static final int SETHUMIDIFYSTATEHUMIDIFY_CH = 230;
	public static final int SETHUMIDIFYSTATEOFF_CH = 231;
	public static final int SETHVACSTATEAUTO_CH = 219;
	public static final int SETHVACSTATECOOL_CH = 220;
	public static final int SETHVACSTATEEMERGENCYHEAT_CH = 223;
	public static final int SETHVACSTATEHEAT_CH = 221;
	public static final int SETHVACSTATEOFF_CH = 222;
	public static final int SETLOCKONSTATE_CH = 212;

	/**
	 * The status codes take 216, 224 to 227 and 232 to 233, interleaved with the state codes
	 * above.
	 */
	public static final int SETFANSTATUSON_CH = 216;
	public static final int SETHUMIDIFYSTATUSDEHUMIDIFY_CH = 232;
	public static final int SETHUMIDIFYSTATUSHUMIDIFY_CH = 233;
	public static final int SETHVACSTATUSCOOL_CH = 224;
	public static final int SETHVACSTATUSCOOL2_CH = 226;
	public static final int SETHVACSTATUSEMERGENCYHEAT_CH = 227;
	public static final int SETHVACSTATUSHEAT_CH = 225;
	/**
	 * Setpoints and readings share one range: cool 31, heat 32, indoor and outdoor temperature 33
	 * and 34, humidity 35 and 36, humidify 37, dehumidify 38.
	 */
	public static final int SETCOOLSETPOINT_LV = 31;
	public static final int SETDEHUMIDIFYSETPOINT_LV = 38;
	public static final int SETHEATSETPOINT_LV = 32;
	public static final int SETHUMIDIFYSETPOINT_LV = 37;
	public static final int SETINDOORTEMPERATURE_LV = 33;
	public static final int SETOUTDOORTEMPERATURE_LV = 34;
	public static final int SETINDOORHUMIDITY_LV = 35;
	public static final int SETOUTDOORHUMIDITY_LV = 36;

	// HVAC Strings
	public static final String ADDHVACCOMPONENT_CM = "HVACADD";
	public static final String GETHUMIDIFYSTATE_CM = "?HVACHUMID";
	public static final String GETHUMIDIFYSTATUS_CM = "?HVACHUMIDSTATUS";
	public static final String GETHVACCOMPONENTADDRESS_CM = "?HVACADDR";
	public static final String GETHVACCOMPONENTINDEX_CM = "?HVACIDX";
	public static final String GETTEMPERATURESCALE_CM = "?HVACSCALE";
	/**
	 * The plain remove name holds the IDX word and the 1 variant holds the ADDR word, the same as
	 * KeypadSNAPIConstants and the opposite of AudioProcessorSNAPIConstants.
	 */
	public static final String REMOVEHVACCOMPONENT_CM = "HVACREMOVEIDX";
	public static final String REMOVEHVACCOMPONENT1_CM = "HVACREMOVEADDR";
	public static final String SETHUMIDIFYSTATE_CM = "HVACHUMID";

	public static final String SETTEMPERATURESCALE_CM = "HVACSCALE";
	public static final String SETHUMIDIFYSTATUS_CM = "HVACHUMIDSTATUS";
	public static final String SETHVACCOMPONENTADDRESS_CM = "HVACADDR";
}
