/*
 * Holds tape transport channel numbers and one counter notification string. The numbers cover
 * commands 1 to 8 and a few higher ones, event numbers 241 to 250, and two load/lock event
 * numbers.
 */
package com.evvato.duet.routers.snapi.constants;

public interface TapeTransportSNAPIConstants
{
	public final static int SETTAPETRANSPORTPLAY_CH = 1;
	public final static int SETTAPETRANSPORTSTOP_CH = 2;
	public final static int SETTAPETRANSPORTPAUSE_CH = 3;
	public final static int SETTAPETRANSPORTFF_CH = 4;
	public final static int SETTAPETRANSPORTREW_CH = 5;
	public final static int SETTAPETRANSPORTSEARCHFWD_CH = 6;
	public final static int SETTAPETRANSPORTSEARCHREV_CH = 7;
	public final static int SETTAPETRANSPORTRECORD_CH = 8;
	public final static int CYCLESEARCHSPEED_CH = 119;
	public final static int EJECTTAPE_CH = 120;
	public final static int RESETCOUNTER_CH = 121;
	public final static int SETTAPETRANSPORTSLOWFWD_CH = 188;
	public final static int SETTAPETRANSPORTSLOWREV_CH = 189;
	/**
	 * Together with 119 to 121 above, these two fill the run from 119 through 123.
	 */
	public final static int PROCESSTAPELOADEVENT_CH = 122;
	public final static int PROCESSTAPERECORDLOCKEDEVENT_CH = 123;
	/**
	 * From play through record, each event number is its command plus 240; for example, pause 3
	 * gives 243. The slow forward and reverse events, 249 and 250, break that rule because their
	 * commands are 188 and 189.
	 */
	public final static int TAPETRANSPORTEVENT_PLAY_CH = 241;
	public final static int TAPETRANSPORTEVENT_STOP_CH = 242;
	public final static int TAPETRANSPORTEVENT_PAUSE_CH = 243;
	public final static int TAPETRANSPORTEVENT_FF_CH = 244;
	public final static int TAPETRANSPORTEVENT_REW_CH = 245;
	public final static int TAPETRANSPORTEVENT_SEARCHFWD_CH = 246;
	public final static int TAPETRANSPORTEVENT_SEARCHREV_CH = 247;
	public final static int TAPETRANSPORTEVENT_RECORD_CH = 248;
	public final static int TAPETRANSPORTEVENT_SLOWFWD_CH = 249;
	public final static int TAPETRANSPORTEVENT_SLOWREV_CH = 250;
	public final static String SETTAPECOUNTERNOTIFICATION_CM = "TAPECOUNTERNOTIFY";
}
