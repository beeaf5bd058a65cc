/*
 * Groups int _CH codes, int _LV codes and String _CM words for the camera set. Every _CH and _LV
 * name it shares with DocumentCameraSNAPIConstants has the same value there. Even so, a class
 * implementing both interfaces gets a compile-time ambiguity on a simple name such as SETZOOM_LV.
 * These are compile-time constants, so Java copies them into the classes that use them, and
 * changing a value means recompiling those classes.
 */
package com.evvato.duet.routers.snapi.constants;

//Camera Capability Definitions
//
public interface CameraSNAPIConstants {
	public static final int CYCLEAUTOFOCUS_CH = 172;
	public static final int CYCLEAUTOIRIS_CH = 173;
	public static final int CYCLECAMERAPRESET_CH = 177;
	public static final int SETAUTOFOCUSONSTATE_CH = 162;
	public static final int SETAUTOIRISONSTATE_CH = 163;
	public static final int SETFOCUSRAMPFAR_CH = 161;
	public static final int SETFOCUSRAMPNEAR_CH = 160;
	public static final int SETIRISRAMPCLOSE_CH = 175;
	public static final int SETIRISRAMPOPEN_CH = 174;
	public static final int SETPANRAMPLEFT_CH = 134;
	public static final int SETPANRAMPRIGHT_CH = 135;
	public static final int SETTILTRAMPDOWN_CH = 133;
	public static final int SETTILTRAMPUP_CH = 132;
	public static final int SETZOOMRAMPIN_CH = 159;
	public static final int SETZOOMRAMPOUT_CH = 158;
	/**
	 * Each _LV value has a speed partner: focus, iris and zoom are three lower than their speeds
	 * (16 to 19, 17 to 20, 15 to 18), while pan and tilt step by two (27 to 29, 28 to 30).
	 */
	public static final int SETFOCUS_LV = 16;
	public static final int SETFOCUSSPEED_LV = 19;
	public static final int SETIRIS_LV = 17;
	public static final int SETIRISSPEED_LV = 20;
	public static final int SETPAN_LV = 27;
	public static final int SETPANSPEED_LV = 29;
	public static final int SETTILT_LV = 28;
	public static final int SETTILTSPEED_LV = 30;
	public static final int SETZOOM_LV = 15;
	public static final int SETZOOMSPEED_LV = 18;
	
	/**
	 * Each query word is its reply word with a leading "?", and CAMERAPRESET_CM holds the same
	 * text as SETCAMERAPRESET_CM.
	 */
	public static final String SAVECAMERAPRESET_CM = "CAMERAPRESETSAVE";
	public static final String SETCAMERAPRESET_CM = "CAMERAPRESET";
	public static final String GETCAMERAPRESET_CM = "?CAMERAPRESET";
	public static final String GETCAMERACOMPONENTCOUNT_CM = "?CAMERACOMPONENTCOUNT";
	public static final String GETCAMERAPRESETCOUNT_CM = "?CAMERAPRESETCOUNT";
	public static final String GETCAMERAPRESETPROPERTY_CM = "?CAMERAPRESETPROPERTY";
	public static final String GETCAMERAPRESETPROPERTIES_CM = "?CAMERAPRESETPROPERTIES";
	public static final String CAMERACOMPONENTCOUNT_CM = "CAMERACOMPONENTCOUNT";
	public static final String CAMERAPRESETCOUNT_CM = "CAMERAPRESETCOUNT";
	public static final String CAMERAPRESETPROPERTY_CM = "CAMERAPRESETPROPERTY";
	public static final String CAMERAPRESETPROPERTIES_CM = "CAMERAPRESETPROPERTIES";
	public static final String CAMERAPRESET_CM = "CAMERAPRESET";

}
