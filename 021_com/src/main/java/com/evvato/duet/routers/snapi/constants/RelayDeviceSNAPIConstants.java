/*
 * Holds relay channel count and state strings, each as a ? query with a matching plain form that
 * drops the ?.
 */
package com.evvato.duet.routers.snapi.constants;

public interface RelayDeviceSNAPIConstants
{
	public final static String GETRELAYCHANNELCOUNT_CM = "?RELAYCHANNELCOUNT";
	public final static String SETRELAYCHANNELCOUNT_CM = "RELAYCHANNELCOUNT";
	
	public final static String GETRELAYCHANNELSTATE_CM = "?RELAYCHANNELSTATE";
	public final static String SETRELAYCHANNELSTATE_CM = "RELAYCHANNELSTATE";

}
