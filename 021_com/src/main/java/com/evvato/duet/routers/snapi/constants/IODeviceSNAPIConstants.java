/*
 * Declares only String _CM words for the IO device set as four get/set pairs, and each getter is
 * its setter's text with a leading "?", as ?IOCHANNELSTATE and IOCHANNELSTATE.
 */
package com.evvato.duet.routers.snapi.constants;

public interface IODeviceSNAPIConstants {

	public static final String GETIOCHANNELCOUNT_CM = "?IOCHANNELCOUNT";
	public static final String SETIOCHANNELCOUNT_CM = "IOCHANNELCOUNT";
	public static final String GETIOCHANNELDIRECTION_CM = "?IOCHANNELDIRECTION";
	public static final String SETIOCHANNELDIRECTION_CM = "IOCHANNELDIRECTION";
	public static final String GETIOCHANNELSTATE_CM = "?IOCHANNELSTATE";
	public static final String SETIOCHANNELSTATE_CM = "IOCHANNELSTATE";
	public static final String GETIOCHANNELINPUTSENSE_CM = "?IOCHANNELINPUTSENSE";
	public static final String SETIOCHANNELINPUTSENSE_CM = "IOCHANNELINPUTSENSE";


}
