/*
 * Holds one level number and two channel numbers, and both channel numbers are 255.
 */
package com.evvato.duet.routers.snapi.constants;

public interface SensorSNAPIConstants
{
	public static final int SENSOR_LEVEL = 7;
	public static final int SETSENSORSTATUSON_CH = 255;
	public static final int SETSENSORSTATUSOFF_CH = 255;
}
