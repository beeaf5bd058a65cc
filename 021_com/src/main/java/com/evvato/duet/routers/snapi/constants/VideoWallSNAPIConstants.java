/*
 * Holds video wall configuration strings. VWALLCONFIG is a prefix of both VWALLCONFIGSAVE and
 * VWALLCONFIGLIST, so a startsWith test must try those two first.
 */
package com.evvato.duet.routers.snapi.constants;

public interface VideoWallSNAPIConstants
{
	public final static String GETVIDEOWALLCONFIGURATION_CM = "?VWALLCONFIG";
	public final static String GETVIDEOWALLCONFIGURATIONLIST_CM = "?VWALLCONFIGLIST";
	public final static String SAVEVIDEOWALLCONFIGURATION_CM = "VWALLCONFIGSAVE";
	public final static String SETVIDEOWALLCONFIGURATION_CM = "VWALLCONFIG";
	public final static String SETVIDEOWALLCONFIGURATIONLIST_CM = "VWALLCONFIGLIST";
}
