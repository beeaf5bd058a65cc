/*
 * Declares int _CH codes for disc transport in two groups, a basic block and an _EVENT block, plus
 * String _CM words for track queries and notification.
 */
package com.evvato.duet.routers.snapi.constants;

public interface DiscTransportSNAPIConstants {
	public static final int CYCLESCANSPEED_CH = 192;
	public static final int SETDISCTRANSPORTFRAMEFWD_CH = 185;
	public static final int SETDISCTRANSPORTFRAMEREV_CH = 186;
	/**
	 * The basic codes run 1 play, 2 stop, 3 pause, 4 next, 5 previous, 6 scan forward, 7 scan
	 * reverse and 8 record, which is not the declared order.
	 */
	public static final int SETDISCTRANSPORTNEXT_CH = 4;
	public static final int SETDISCTRANSPORTPAUSE_CH = 3;
	public static final int SETDISCTRANSPORTPLAY_CH = 1;
	public static final int SETDISCTRANSPORTPREVIOUS_CH = 5;
	public static final int SETDISCTRANSPORTRECORD_CH = 8;
	public static final int SETDISCTRANSPORTSCANFWD_CH = 6;
	public static final int SETDISCTRANSPORTSCANREV_CH = 7;
	public static final int SETDISCTRANSPORTSLOWFWD_CH = 188;
	public static final int SETDISCTRANSPORTSLOWREV_CH = 189;
	public static final int SETDISCTRANSPORTSTOP_CH = 2;
	/**
	 * The _EVENT codes start at 241: play, stop and pause take 241 to 243, and the scan, record
	 * and slow codes take 246 to 250, so 244 and 245 are not used here.
	 */
	public static final int SETDISCTRANSPORTPLAY_EVENT_CH = 241;
	public static final int SETDISCTRANSPORTSTOP_EVENT_CH = 242;
	public static final int SETDISCTRANSPORTPAUSE_EVENT_CH = 243;
	public static final int SETDISCTRANSPORTSCAN_FWD_EVENT_CH = 246;
	public static final int SETDISCTRANSPORTSCAN_REV_EVENT_CH = 247;
	public static final int SETDISCTRANSPORTRECORD_EVENT_CH = 248;
	public static final int SETDISCTRANSPORTSLOW_FWD_EVENT_CH = 249;
	public static final int SETDISCTRANSPORTSLOW_REV_EVENT_CH = 250;

	public static final String GETTRACKINFO_CM = "?TRACKINFO";
	public static final String QUERYTRACKPROPERTIES_CM = "?TRACKPROPS";
	public static final String QUERYTRACKPROPERTY_CM = "?TRACKPROP";
	/**
	 * Holds the same text as the SETPLAYPOSITION constants in DiscDeviceSNAPIConstants.
	 */
	public static final String SETPLAYPOSITION_CM = "PLAYPOSITION";
	public static final String SETTRACKCOUNTERNOTIFICATIONON_CM = "TRACKCOUNTERNOTIFY";
	public static final String TRACKPROP_CM = "TRACKPROP";
}
