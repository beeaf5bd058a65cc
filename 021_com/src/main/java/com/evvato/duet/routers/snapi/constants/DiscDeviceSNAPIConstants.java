/*
 * Declares int _CH codes and String _CM words for the disc device set; each query word is its
 * reply word with a leading "?", as ?DISCINFO and DISCINFO.
 */
package com.evvato.duet.routers.snapi.constants;

public interface DiscDeviceSNAPIConstants {
	public static final int CYCLEDISCTRAY_CH = 120;
	public static final int CYCLERANDOM_CH = 124;
	public static final int CYCLEREPEAT_CH = 125;
	public static final int NEXTDISC_CH = 55;
	public static final int PREVIOUSDISC_CH = 56;
	/**
	 * The random and repeat codes are not in declared order: random runs 178 disc, 179 all, 180
	 * off, and repeat runs 181 disc, 182 track, 183 all, 184 off.
	 */
	public static final int SETRANDOMSTATERANDOMALL_CH = 179;
	public static final int SETRANDOMSTATERANDOMDISC_CH = 178;
	public static final int SETRANDOMSTATERANDOMOFF_CH = 180;
	public static final int SETREPEATSTATEREPEATALL_CH = 183;
	public static final int SETREPEATSTATEREPEATDISC_CH = 181;
	public static final int SETREPEATSTATEREPEATOFF_CH = 184;
	public static final int SETREPEATSTATEREPEATTRACK_CH = 182;

	public static final String GETDISCCAPACITY_CM = "?DISCCAPACITY";
	public static final String GETDISCINFO_CM = "?DISCINFO";
	public static final String GETTITLEINFO_CM = "?TITLEINFO";
	public static final String QUERYDISCPROPERTIES_CM = "?DISCPROPS";
	public static final String QUERYDISCPROPERTY_CM = "?DISCPROP";
	public static final String QUERYTITLEPROPERTIES_CM = "?TITLEPROPS";
	public static final String QUERYTITLEPROPERTY_CM = "?TITLEPROP";
	public static final String SETDISC_CM = "SETDISC";
	/**
	 * SETPLAYPOSITION_CM through SETPLAYPOSITION3_CM all hold PLAYPOSITION, as does
	 * DiscTransportSNAPIConstants.SETPLAYPOSITION_CM, so an equality test on the text cannot tell
	 * them apart.
	 */
	public static final String SETPLAYPOSITION_CM = "PLAYPOSITION";
	public static final String SETPLAYPOSITION1_CM = "PLAYPOSITION";
	public static final String SETPLAYPOSITION2_CM = "PLAYPOSITION";
	public static final String SETPLAYPOSITION3_CM = "PLAYPOSITION";
	public static final String SETTITLECOUNTERNOTIFICATIONON_CM = "TITLECOUNTERNOTIFY";
	public static final String DISCINFO_CM = "DISCINFO";
	public static final String TITLEINFO_CM = "TITLEINFO";
	public static final String TITLECOUNTER_CM = "TITLECOUNTER";
	public static final String DISCPROP_CM = "DISCPROP";
	public static final String TITLEPROP_CM = "TITLEPROP";

}
