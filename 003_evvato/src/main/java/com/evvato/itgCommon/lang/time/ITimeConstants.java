/*
 * Named millisecond durations from 10 ms up to one hour, all typed long.
 */
package com.evvato.itgCommon.lang.time;

public interface ITimeConstants 
{
	/**
	 * Interface fields are implicitly public static final; the lowercase l suffix makes each
	 * literal a long.
	 */
	public static final long TIME_MILLS_10  = 10l;
	public static final long TIME_MILLS_20  = 20l;
	public static final long TIME_MILLS_30  = 30l;
	public static final long TIME_MILLS_40  = 40l;
	public static final long TIME_MILLS_50  = 50l;
	/**
	 * Sub-second steps run in tens up to 50, then in hundreds up to 900.
	 */
	public static final long TIME_MILLS_100 = 100l;
	public static final long TIME_MILLS_200 = 200l;
	public static final long TIME_MILLS_300 = 300l;
	public static final long TIME_MILLS_400 = 400l;
	public static final long TIME_MILLS_500 = 500l;
	public static final long TIME_MILLS_600 = 600l;
	public static final long TIME_MILLS_700 = 700l;
	public static final long TIME_MILLS_800 = 800l;
	public static final long TIME_MILLS_900 = 900l;
	/**
	 * Second constants are n times 1000 ms, e.g. TIME_SECONDS_15 is 15 × 1000 = 15000.
	 */
	public static final long TIME_SECONDS_1 = 1000l;
	public static final long TIME_SECONDS_2 = 2000l;
	public static final long TIME_SECONDS_3 = 3000l;
	public static final long TIME_SECONDS_4 = 4000l;
	public static final long TIME_SECONDS_5 = 5000l;
	public static final long TIME_SECONDS_6 = 6000l;
	public static final long TIME_SECONDS_7 = 7000l;
	public static final long TIME_SECONDS_8 = 8000l;
	public static final long TIME_SECONDS_9 = 9000l;
	public static final long TIME_SECONDS_10 = 10000l;
	public static final long TIME_SECONDS_12 = 12000l;
	public static final long TIME_SECONDS_15 = 15000l;
	public static final long TIME_SECONDS_30 = 30000l;
	/**
	 * Holds the same value, 60000, as TIME_MINUTES_1 below, so either name gives one minute.
	 */
	public static final long TIME_SECONDS_60 = 60000l;   
	/**
	 * Minute constants are n times 60000 ms, e.g. TIME_MINUTES_7 is 7 × 60000 = 420000.
	 */
	public static final long TIME_MINUTES_1  = 60000l;
	public static final long TIME_MINUTES_2  = 120000l;
	public static final long TIME_MINUTES_3  = 180000l;
	public static final long TIME_MINUTES_4  = 240000l;
	public static final long TIME_MINUTES_5  = 300000l;
	public static final long TIME_MINUTES_6  = 360000l;
	public static final long TIME_MINUTES_7  = 420000l;
	public static final long TIME_MINUTES_8  = 480000l;
	public static final long TIME_MINUTES_9  = 540000l;      
	public static final long TIME_MINUTES_10  = 600000l;  
	public static final long TIME_MINUTES_15 = 900000l;
	public static final long TIME_MINUTES_30 = 1800000l;
	/**
	 * 60 × 60000 = 3600000 ms, one hour, the largest value here.
	 */
	public static final long TIME_MINUTES_60 = 3600000l;
}
