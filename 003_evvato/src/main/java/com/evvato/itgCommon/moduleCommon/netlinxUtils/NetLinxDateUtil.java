/*
 * Formats Dates into NetLinx-style date and time strings or an ISO-like timestamp, and parses such
 * strings back into Dates. Each call builds its own SimpleDateFormat, so no formatter instance is
 * shared between threads. Overloads without a TimeZone pass the JVM default zone. When a null zone
 * is passed, the formatter keeps the zone it was built with.
 */
package com.evvato.itgCommon.moduleCommon.netlinxUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * NetLinxDateUtils - used for uniform date formatting and parsing.
 */
public class NetLinxDateUtil
{
    // Default date patterns
    private static final String DATE_TIME_FORMAT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 is computed in int arithmetic. It fits below the int limit
     * before being widened to long.
     */
    public static final long MILLISECONDS_IN_DAY = 1000 * 60 * 60 * 24;

    public static final String NETLINX_DATE_FORMAT = "MM/dd/yy";
    public static final String NETLINX_LDATE_FORMAT = "MM/dd/yyyy";
    public static final String NETLINX_TIME_FORMAT = "HH:mm:ss";
    public static final String DATE_TIME_SEPERATOR = " ";

    ///////////////////////////////////////////
    // Format Date to ISO8601 style String (no time zone suffix)
    ///////////////////////////////////////////
    public static String formatDateAsIsoDateString(Date isoDate)
    {
        // The pattern has no zone field, so the output is in the default zone with no offset
        // shown. A reader must know that zone to interpret the result.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_PATTERN);
        return sdf.format(isoDate);
    }

    //////////////////
    // Get NetLinx Compatible Date Strings
    // //////////////////
    public static String getNetLinxDateString(Date date)
    {
        return getNetLinxDateString(date, TimeZone.getDefault());
    }

    public static String getNetLinxDateString(Date date, TimeZone tz)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(NETLINX_DATE_FORMAT);
        // A null tz is skipped rather than passed to setTimeZone.
        if (tz != null)
        {
            sdf.setTimeZone(tz);
        }
        return sdf.format(date);
    }

    public static String getNetLinxLDateString(Date date)
    {
        return getNetLinxLDateString(date, TimeZone.getDefault());
    }

    public static String getNetLinxLDateString(Date date, TimeZone tz)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(NETLINX_LDATE_FORMAT);
        if (tz != null)
        {
            sdf.setTimeZone(tz);
        }
        return sdf.format(date);
    }

    public static String getNetLinxTimeString(Date date)
    {
        return getNetLinxTimeString(date, TimeZone.getDefault());
    }

    public static String getNetLinxTimeString(Date date, TimeZone tz)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(NETLINX_TIME_FORMAT);
        if (tz != null)
        {
            sdf.setTimeZone(tz);
        }
        return sdf.format(date);
    }

    //////////////////
    // Parsing Dates into Date's
    // //////////////////
    public static Date parseDateString(String dateTimeString) throws ParseException
    {
        return parseDateString(dateTimeString, DATE_TIME_FORMAT_PATTERN);
    }

    public static Date parseDateString(String dateTimeString, String formatPattern) throws ParseException
    {
        return parseDateString(dateTimeString, formatPattern, TimeZone.getDefault());
    }

    public static Date parseDateString(String dateTimeString, String formatPattern, TimeZone tz) throws ParseException
    {
        // The formatter is lenient by default, so out-of-range fields roll over instead of
        // failing. A ParseException is thrown only when the start of the string does not match the
        // pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern);
        if (tz != null)
        {
            sdf.setTimeZone(tz);
        }
        return sdf.parse(dateTimeString);
    }

    public static Date parseDateTimeStrings(String[] dateTimeStrings) throws ParseException
    {
        return parseDateTimeStrings(dateTimeStrings, TimeZone.getDefault());
    }

    public static Date parseDateTimeStrings(String[] dateTimeStrings, String[] formats) throws ParseException
    {
        return parseDateTimeStrings(dateTimeStrings, formats, TimeZone.getDefault());
    }

    public static Date parseDateTimeStrings(String[] dateTimeStrings, String[] formats, TimeZone tz) throws ParseException
    {
        // Only elements 0 and 1 of each array are used and joined with a single space. Arrays
        // shorter than two elements throw ArrayIndexOutOfBoundsException.
        StringBuffer dateSb = new StringBuffer();
        StringBuffer formatSb = new StringBuffer();
        dateSb.append(dateTimeStrings[0]);
        dateSb.append(DATE_TIME_SEPERATOR);
        dateSb.append(dateTimeStrings[1]);

        formatSb.append(formats[0]);
        formatSb.append(DATE_TIME_SEPERATOR);
        formatSb.append(formats[1]);

        // The joined string is parsed against the joined pattern. With the default formats, a date
        // string and a time string are read as one "MM/dd/yyyy HH:mm:ss" value.
        return parseDateString(dateSb.toString(), formatSb.toString(), tz);
    }

    public static Date parseDateTimeStrings(String[] dateTimeStrings, TimeZone tz) throws ParseException
    {
        // The default pair expects a four-digit-year date string followed by a 24-hour time
        // string.
        String[] defaultFormatStrings = { NETLINX_LDATE_FORMAT, NETLINX_TIME_FORMAT };
        return parseDateTimeStrings(dateTimeStrings, defaultFormatStrings, tz);
    }
}
