/*
 * Holds weather query strings, one scale set string and a query-all channel number. It also holds
 * level numbers for readings and channel numbers for trend and condition events.
 */
package com.evvato.duet.routers.snapi.constants;

public interface WeatherSNAPIConstants
{
	public final static String GETCHANCEOFPRECIPITATION_CM = "?FORECASTCOP";
	public final static String GETCURRENTCONDITION_CM = "?WEATHERCONDITION";
	public final static String GETFORECASTHIGHTEMPERATURE_CM = "?FORECASTHIGH";
	public final static String GETFORECASTLOWTEMPERATURE_CM = "?FORECASTLOW";

	public final static String GETRAINFALL_CM = "?WEATHERRAIN";

	public final static String GETWEATHERALERT_CM = "?WEATHERALERT";
	/**
	 * Despite its name, this holds the FORECAST text, while GETCURRENTCONDITION_CM holds the
	 * WEATHER one.
	 */
	public final static String GETWEATHERCONDITIONS_CM = "?FORECASTCONDITION";
	public final static String GETWEATHERSCALE_CM = "?WEATHERSCALE";
	public final static String SETWEATHERSCALE_CM = "WEATHERSCALE";

	public final static String GETWINDINFO_CM = "?WEATHERWIND";

	public final static int QUERYWEATHERALL_CH = 208;

	/**
	 * The levels are declared out of order. By value, they run from 33 to 36 for indoor and
	 * outdoor readings, then from 43 to 48, from high temperature up to pressure.
	 */
	public final static int BAROMETRICPRESSUREEVENT_LV = 48;
	public final static int DEWPOINTEVENT_LV = 47;
	public final static int HEATINDEXINTEVENT_LV = 46;
	public final static int HIGHTEMPERATUREEVENT_LV = 43;
	public final static int INDOORHUMDITYEVENT_LV = 35;
	public final static int INDOORTEMPERATUREEVENT_LV = 33;
	public final static int LOWTEMPERATUREEVENT_LV = 44;
	public final static int OUTDOORHUMDITYEVENT_LV = 36;
	public final static int OUTDOORTEMPATUREVENT_LV = 34;
	public final static int WINDCHILLEVENT_LV = 45;

	/**
	 * These fill 230 to 233, with raining as the lowest and the falling trend as the highest.
	 */
	public final static int BAROMETRICTRENDFALLING_CH = 233;
	public final static int BAROMETRICTRENDRISING_CH = 232;
	public final static int FREEZINGEVENT_CH = 231;
	public final static int RAININGEVENT_CH = 230;
}
