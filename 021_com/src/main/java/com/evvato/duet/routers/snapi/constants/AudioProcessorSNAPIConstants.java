/*
 * Combines int _CH and _LV codes with String _CM command words for the audio processor set. Each
 * query word is its setter's text with a leading "?". Several words, namely XPOINT, XPOINTMUTE,
 * ?XPOINT and ?XPOINTMUTE, hold the same text as the constants in AudioMixerSNAPIConstants.
 */
package com.evvato.duet.routers.snapi.constants;

//Audio Processor Capability definitions
//
public interface AudioProcessorSNAPIConstants {
	public static final int ADJUSTAUDIOPROCESSORLEVELDOWN_CH = 25;
	/**
	 * LEVELUP is 24, one below LEVELDOWN's 25, so the declared order does not follow the values.
	 */
	public static final int ADJUSTAUDIOPROCESSORLEVELUP_CH= 24;
	public static final int CYCLEAUDIOPROCESSORPRESET_CH = 209;
	public static final int CYCLEAUDIOPROCESSORSTATE_CH= 26;
	public static final int SETAUDIOPROCESSORSTATEONSTATE_CH= 199;
	public static final int SETAUDIOPROCESSORLEVEL_LV= 1;

	public static final String ADDAUDIOPROCESSORCOMPONENT_CM = "AUDIOPROCADD";
	public static final String GETAUDIOPROCESSORCOMPONENTADDRESS_CM= "?AUDIOPROCADDR";
	public static final String GETAUDIOPROCESSORCOMPONENTINDEX_CM= "?AUDIOPROCIDX";
	public static final String GETAUDIOPROCESSORCROSSPOINT_CM= "?XPOINT";
	public static final String GETAUDIOPROCESSORINPUT_CM= "?INPUT";
	public static final String GETAUDIOPROCESSOROUTPUT_CM= "?OUTPUT";
	public static final String GETAUDIOPROCESSORPRESET_CM= "?AUDIOPROCPRESET";
	public static final String ISAUDIOPROCESSORCROSSPOINTMUTEON_CM= "?XPOINTMUTE";
	/**
	 * The plain remove name holds the ADDR word and the 1 variant holds the IDX word, the opposite
	 * pairing to HVACSNAPIConstants and KeypadSNAPIConstants.
	 */
	public static final String REMOVEAUDIOPROCESSORCOMPONENT_CM= "AUDIOPROCREMOVEADDR";
	public static final String REMOVEAUDIOPROCESSORCOMPONENT1_CM= "AUDIOPROCREMOVEIDX";
	public static final String SAVEAUDIOPROCESSORPRESET_CM= "AUDIOPROCPRESETSAVE";
	public static final String SETAUDIOPROCESSORCROSSPOINT_CM= "XPOINT";
	public static final String SETAUDIOPROCESSORCROSSPOINTMUTEON_CM= "XPOINTMUTE";
	public static final String SETAUDIOPROCESSORPRESET_CM= "AUDIOPROCPRESET";
	public static final String SWITCH_LAUDIOI= "SWITCH-LAUDIOI";
	/**
	 * The value is literal text that holds angle-bracket placeholders and a non-ASCII ellipsis
	 * character, unlike the bare words in the rest of this interface.
	 */
	public static final String SWITCHAUDIOPROCESSORINPUTTOOUTPUT_CM = "AI<input>O<output,output,…>";

}
