/*
 * Holds window and image strings, level numbers for the picture, and channel numbers for picture
 * adjustment, pan, zoom, freeze and mute.
 */
package com.evvato.duet.routers.snapi.constants;

public interface WindowSNAPIConstants
{
	/**
	 * WINDOWADD is a prefix of WINDOWADDR, and WINDOW is a prefix of every WINDOW word here, so a
	 * startsWith test must try the longer words first.
	 */
	public final static String ADDWINDOWCOMPONENT_CM = "WINDOWADD";
	/**
	 * The three image queries share ?IMAGE and the two window queries share ?WINDOW, so the string
	 * alone cannot tell position, size or source apart.
	 */
	public final static String GETIMAGEPOSITION_CM = "?IMAGE";
	public final static String GETIMAGESIZE_CM = "?IMAGE";
	public final static String GETIMAGESOURCE_CM = "?IMAGE";
	public final static String GETWINDOWCOMPONENTADDRESS_CM = "?WINDOWADDR";
	public final static String GETWINDOWCOMPONENTINDEX_CM = "?WINDOWIDX";
	public final static String GETWINDOWPOSITION_CM = "?WINDOW";
	public final static String GETWINDOWSIZE_CM = "?WINDOW";
	public final static String GETZORDER_CM = "?WINDOWZORDER";

	public final static String REMOVEWINDOWCOMPONENT_CM = "WINDOWREMOVEIDX";
	public final static String REMOVEWINDOWCOMPONENT1_CM = "WINDOWREMOVEADDR";
	public final static String SETIMAGE_CM = "IMAGE";
	public final static String SETIMAGESOURCE_CM = "IMAGESOURCE";
	public final static String SETWINDOW_CM = "WINDOW";
	public final static String SETZORDER_CM = "WINDOWZORDER";
	public final static String SETZORDER1_CM = "WINDOWZORDER";
	public final static String SETWINDOWADDR_CM = "WINDOWADDR";

	/**
	 * Each adjustment pair lists up before down, and down is up plus one; for example, brightness
	 * uses 148 and 149. Zoom runs the other way, with out at 158 and in at 159.
	 */
	public final static int ADJUSTBRIGHTNESSDOWN_CH = 149;
	public final static int ADJUSTBRIGHTNESSUP_CH = 148;
	public final static int ADJUSTCOLORDOWN_CH = 151;
	public final static int ADJUSTCOLORUP_CH = 150;
	public final static int ADJUSTCONTRASTDOWN_CH = 153;
	public final static int ADJUSTCONTRASTUP_CH = 152;
	public final static int ADJUSTSHARPNESSDOWN_CH = 155;
	public final static int ADJUSTSHARPNESSUP_CH = 154;
	public final static int ADJUSTTINTDOWN_CH = 157;
	public final static int ADJUSTTINTUP_CH = 156;
	/**
	 * Each set-on number is its cycle number plus one, as in 210 to 211 and 213 to 214.
	 */
	public final static int CYCLEFREEZE_CH = 213;
	public final static int CYCLEPICTUREMUTE_CH = 210;
	public final static int PANDOWN_CH = 133;
	public final static int PANLEFT_CH = 134;
	public final static int PANRIGHT_CH = 135;
	public final static int PANUP_CH = 132;
	public final static int SETFREEZEONSTATE_CH = 214;
	public final static int SETPICTUREMUTEONSTATE_CH = 211;
	public final static int ZOOMIN_CH = 159;
	public final static int ZOOMOUT_CH = 158;

	/**
	 * Levels 10 to 14 follow the same order as the adjustment pairs.
	 */
	public final static int SETBRIGHTNESS_LV = 10;
	public final static int SETCOLOR_LV = 11;
	public final static int SETCONTRAST_LV = 12;
	public final static int SETSHARPNESS_LV = 13;
	public final static int SETTINT_LV = 14;
}
