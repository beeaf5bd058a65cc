/*
 * Named durations in milliseconds as long values: steps of 50 to 900 ms, 1 to 10, 15, 30 and 60
 * seconds, and 1 to 10 and 15 minutes. A class implementing the interface can use these names
 * unqualified.
 */
package com.evvato.itgCommon.lang.time;

@SuppressWarnings("javadoc")
public interface ITimeConstants {
	/**
	 * Fields of an interface are implicitly public, static and final, so each value is a
	 * compile-time constant shared by every implementer.
	 */
	public final long TIME_MILLS_50 = 50;
	public final long TIME_MILLS_100 = 100;
	public final long TIME_MILLS_200 = 200;
	public final long TIME_MILLS_300 = 300;
	public final long TIME_MILLS_400 = 400;
	public final long TIME_MILLS_500 = 500;
	public final long TIME_MILLS_600 = 600;
	public final long TIME_MILLS_700 = 700;
	public final long TIME_MILLS_800 = 800;
	public final long TIME_MILLS_900 = 900;
	/**
	 * Minute values are also in milliseconds: 1 minute is 60 × 1000 = 60000, the same value as
	 * TIME_SECONDS_60.
	 */
	public final long TIME_MINUTES_1 = 60000;
	public final long TIME_MINUTES_10 = 600000;
	public final long TIME_MINUTES_15 = 900000;
	public final long TIME_MINUTES_2 = 120000;
	public final long TIME_MINUTES_3 = 180000;
	public final long TIME_MINUTES_4 = 240000;
	public final long TIME_MINUTES_5 = 300000;
	public final long TIME_MINUTES_6 = 360000;
	public final long TIME_MINUTES_7 = 420000;
	public final long TIME_MINUTES_8 = 480000;
	public final long TIME_MINUTES_9 = 540000;
	/**
	 * Second values are seconds × 1000, so TIME_SECONDS_15 is 15 × 1000 = 15000 ms.
	 */
	public final long TIME_SECONDS_1 = 1000;
	public final long TIME_SECONDS_10 = 10000;
	public final long TIME_SECONDS_15 = 15000;
	public final long TIME_SECONDS_2 = 2000;
	public final long TIME_SECONDS_3 = 3000;
	public final long TIME_SECONDS_30 = 30000;
	public final long TIME_SECONDS_4 = 4000;
	public final long TIME_SECONDS_5 = 5000;
	public final long TIME_SECONDS_6 = 6000;
	public final long TIME_SECONDS_60 = 60000;
	public final long TIME_SECONDS_7 = 7000;
	public final long TIME_SECONDS_8 = 8000;
	public final long TIME_SECONDS_9 = 9000;

}
