/*
 * Holds picture-in-picture and privacy channel numbers plus one string. Each set-on number is its
 * cycle number plus one, as in 194 to 195 and 145 to 146.
 */
package com.evvato.duet.routers.snapi.constants;

public interface VideoConferencerSNAPIConstants
{
	public static final int CYCLEPIP_CH = 194;
	public static final int CYCLEPIPPOSITION_CH = 191;
	public static final int CYCLEPRIVACY_CH = 145;
	public static final int SETPIPONSTATE_CH = 195;
	public static final int SETPRIVACYONSTATE_CH = 146;
	public static final int SWAPPIP_CH = 193;
	public static final int TRAIN_CH = 147;
	public static final String TRAIN1_ST = "ON=train();";
}
