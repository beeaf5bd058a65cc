/*
 * Holds tuner strings and channel numbers. Band, station and preset each have a query that starts
 * with a ? and a matching plain form. The component, preset and band groups each list count,
 * property, properties and select queries, followed later by the same words without the ?.
 */
package com.evvato.duet.routers.snapi.constants;

public interface TunerStationSNAPIConstants
{
	public static final String GETBAND_CM = "?BAND";
	public static final String SETBAND_CM = "BAND";

	public static final String GETSTATION_CM = "?XCH";
	public static final String SETSTATION_CM = "XCH";

	public static final String GETSTATIONPRESET_CM = "?TUNERPRESET";
	public static final String SETSTATIONPRESET_CM = "TUNERPRESET";

	public static final String GETTUNERCOMPONENTPROPERTYCOUNT_CM = "?TUNERCOMPONENTPROPERTYCOUNT";
	public static final String GETTUNERCOMPONENTPROPERTY_CM = "?TUNERCOMPONENTPROPERTY";
	public static final String GETTUNERCOMPONENTPROPERTIES_CM = "?TUNERCOMPONENTPROPERTIES";
	public static final String GETTUNERCOMPONENTSELECT_CM = "?TUNERCOMPONENTSELECT";

	public static final String GETSTATIONPRESETCOUNT_CM = "?STATIONPRESETCOUNT";
	public static final String GETSTATIONPRESETPROPERTY_CM = "?STATIONPRESETPROPERTY";
	public static final String GETSTATIONPRESETPROPERTIES_CM = "?STATIONPRESETPROPERTIES";
	public static final String GETSTATIONPRESETSELECT_CM = "?STATIONPRESETSELECT";

	/**
	 * TUNERBANDPROPERTY is a prefix of TUNERBANDPROPERTYCOUNT, and the component pair has the same
	 * clash, so a startsWith test must check the COUNT words first.
	 */
	public static final String GETTUNERBANDPROPERTYCOUNT_CM = "?TUNERBANDPROPERTYCOUNT";
	public static final String GETTUNERBANDPROPERTY_CM = "?TUNERBANDPROPERTY";
	public static final String GETTUNERBANDPROPERTIES_CM = "?TUNERBANDPROPERTIES";
	public static final String GETTUNERBANDSELECT_CM = "?TUNERBANDSELECT";

	public static final String TUNERCOMPONENTPROPERTYCOUNT_CM = "TUNERCOMPONENTPROPERTYCOUNT";
	public static final String TUNERCOMPONENTPROPERTY_CM = "TUNERCOMPONENTPROPERTY";
	public static final String TUNERCOMPONENTPROPERTIES_CM = "TUNERCOMPONENTPROPERTIES";
	public static final String TUNERCOMPONENTSELECT_CM = "TUNERCOMPONENTSELECT";

	/**
	 * Unlike the band and component groups, the preset count word does not begin with the property
	 * word, so no prefix clash arises here.
	 */
	public static final String STATIONPRESETCOUNT_CM = "STATIONPRESETCOUNT";
	public static final String STATIONPRESETPROPERTY_CM = "STATIONPRESETPROPERTY";
	public static final String STATIONPRESETPROPERTIES_CM = "STATIONPRESETPROPERTIES";
	public static final String STATIONPRESETSELECT_CM = "STATIONPRESETSELECT";

	public static final String TUNERBANDPROPERTYCOUNT_CM = "TUNERBANDPROPERTYCOUNT";
	public static final String TUNERBANDPROPERTY_CM = "TUNERBANDPROPERTY";
	public static final String TUNERBANDPROPERTIES_CM = "TUNERBANDPROPERTIES";
	public static final String TUNERBANDSELECT_CM = "TUNERBANDSELECT";

	public static final int CYCLEBAND_CH = 40;
	public static final int NEXTSTATIONPRESET_CH = 22;
	public static final int PREVIOUSSTATIONPRESET_CH = 23;
	/**
	 * The values 224 to 230 run in steps of one through the group cycle, step, scan and seek
	 * channels, with each forward or up entry directly before its backward or down partner.
	 */
	public static final int CYCLESTATIONPRESETGROUP_CH = 224;
	public static final int INCREMENTSTATION_CH = 225;
	public static final int DECREMENTSTATION_CH = 226;
	public static final int SCANSTATIONFORWARD_CH = 227;
	public static final int SCANSTATIONBACKWARD_CH = 228;
	public static final int SEEKSTATIONFORWARD_CH = 229;
	/**
	 * 230 is also RAININGEVENT_CH in WeatherSNAPIConstants, so a class that uses both interfaces
	 * cannot have both names as case labels in one switch.
	 */
	public static final int SEEKSTATIONBACKWARD_CH = 230;
	public static final int CYCLEDISPLAYINFO_CH = 234;
	public static final int GOTOPREVIOUSSTATION_CH = 235;
}
