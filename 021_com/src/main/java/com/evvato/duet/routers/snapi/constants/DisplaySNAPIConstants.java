/*
 * Declares int _CH codes, int _LV codes and String _CM words for the display set. Each query word
 * is its setter or reply word with a leading "?", as ?ASPECT for ASPECT, and the aspect-ratio
 * words come in query and reply pairs.
 */
package com.evvato.duet.routers.snapi.constants;

public interface DisplaySNAPIConstants {
	/**
	 * The adjust codes form up/down pairs from 148 to 157: each up code is even and its down code
	 * is one higher.
	 */
	public static final int ADJUSTBRIGHTNESSUP_CH = 148;
	public static final int ADJUSTBRIGHTNESSDOWN_CH = 149;
	public static final int ADJUSTCOLORUP_CH = 150;
	public static final int ADJUSTCOLORDOWN_CH = 151;
	public static final int ADJUSTCONTRASTUP_CH = 152;
	public static final int ADJUSTCONTRASTDOWN_CH = 153;
	public static final int ADJUSTSHARPNESSUP_CH = 154;
	public static final int ADJUSTSHARPNESSDOWN_CH = 155;
	public static final int ADJUSTTINTUP_CH = 156;
	public static final int ADJUSTTINTDOWN_CH = 157;
	public static final int CYCLEASPECTRATIO_CH = 142;
	/**
	 * CYCLEFREEZE_CH shares the value 213 with HVACSNAPIConstants.CYCLEFANSTATE_CH, so a bare
	 * number of 213 does not show which of the two is meant.
	 */
	public static final int CYCLEFREEZE_CH = 213;
	public static final int CYCLEPICTUREMUTE_CH = 210;
	public static final int CYCLEPIP_CH = 194;
	public static final int CYCLEPIPPOSITION_CH = 191;
	public static final int SETFREEZEONSTATE_CH = 214;
	public static final int SETPICTUREMUTEONSTATE_CH = 211;
	public static final int SETPIPONSTATE_CH = 195;
	public static final int SWAPPIP_CH = 193;
	/**
	 * The picture _LV codes run 10 to 14 in the same order as the adjust pairs: brightness, color,
	 * contrast, sharpness, tint.
	 */
	public static final int SETBRIGHTNESS_LV = 10;
	public static final int SETCOLOR_LV = 11;
	public static final int SETCONTRAST_LV = 12;
	public static final int SETSHARPNESS_LV = 13;
	public static final int SETTINT_LV = 14;

	public static final String GETACTIVEWINDOW_CM = "?ACTIVEWINDOW";
	public static final String GETASPECTRATIO_CM = "?ASPECT";
	public static final String GETVIDEOTYPE_CM = "?VIDEOTYPE";
	public static final String SETACTIVEWINDOW_CM = "ACTIVEWINDOW";
	public static final String SETASPECTRATIO_CM = "ASPECT";
	public static final String SETVIDEOTYPE_CM = "VIDEOTYPE";
	public static final String GETASPECTRATIOCOUNT_CM = "?ASPECTRATIOCOUNT";
	public static final String GETASPECTRATIOPROPERTY_CM = "?ASPECTRATIOPROPERTY";
	public static final String GETASPECTRATIOPROPERTIES_CM = "?ASPECTRATIOPROPERTIES";
	public static final String GETASPECTRATIOSELECT_CM = "?ASPECTRATIOSELECT";
	public static final String ASPECTRATIOCOUNT_CM = "ASPECTRATIOCOUNT";
	public static final String ASPECTRATIOPROPERTY_CM = "ASPECTRATIOPROPERTY";
	public static final String ASPECTRATIOPROPERTIES_CM = "ASPECTRATIOPROPERTIES";
	public static final String ASPECTRATIOSELECT_CM = "ASPECTRATIOSELECT";

}
