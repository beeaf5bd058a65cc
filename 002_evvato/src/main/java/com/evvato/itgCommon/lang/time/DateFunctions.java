package com.evvato.itgCommon.lang.time;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers only; every formatter is built per call, so the methods share no SimpleDateFormat
 * state between threads.
 */
public class DateFunctions {
	
    /**
     * Current time in literal format (HH:mm:ss).
     * @return String - e.g. "09:30:54"
     */
    public static String currentFormattedTime() {
        String fdt = "HH:mm:ss";
        String sRet = "";
        // A new formatter per call is needed because SimpleDateFormat is not thread-safe;
        // setLenient only affects parsing, not format().
        SimpleDateFormat sdf = new SimpleDateFormat(fdt);
        sdf.setLenient(false);
        sRet = sdf.format(nowDate());
        return sRet;
    }

    public static String currentFormattedTimeAndMSecs() {
    	// "S" is unpadded milliseconds, so 5 ms prints as "09:30:54:5" and 50 ms as "09:30:54:50",
    	// not a fixed width.
    	String fdt = "HH:mm:ss:S";
        String sRet = "";
        SimpleDateFormat sdf = new SimpleDateFormat(fdt);
        sdf.setLenient(false);
        sRet = sdf.format(nowDate());
        return sRet;
	}

    /**
     * Returns a string representation of the date
     * @param date a valid datetime.
     * @return yyyyMMdd as String, empty if date is null
     */
    public static String extractDate(Date date) 
    	{return formatDateTime(date, "yyyyMMdd");}
							
    public static String extractDateDay(Date date) 
    	{return formatDateTime(date, "dd");}

    /**
     * "u" is the day number of the week (1 = Monday, ..., 7 = Sunday).
     */
    public static String extractDateDayofWeek(Date date)
    	{return formatDateTime(date, "u");} 
    
    public static String extractDateMonth(Date date) 
    	{return formatDateTime(date, "MM");}
    	
    public static String extractDateYear() 
    	{return extractDateYear(nowDate());}

    public static String extractDateYear(Date date) 
	{return formatDateTime(date, "yyyy");}

    public static String extractDateYearMonth() 
    	{return extractDateYearMonth(nowDate());}

    public static String extractDateYearMonth(Date date) 
    	{return formatDateTime(date, "yyyyMM");}

    public static String extractHour(Date date){
    	return formatDateTime(date, "HH");
    }
    
    /**
     * "SS" pads to at least two digits but does not truncate, so 7 ms gives "07" and 456 ms gives
     * "456".
     */
    public static String extractMillisecond(Date date){
    	return formatDateTime(date, "SS");
    }     
    
    public static String extractMinute(Date date){
    	return formatDateTime(date, "mm");
    }     
    
    public static String extractSecond(Date date){
    	return formatDateTime(date, "ss");
    }     
    
    /**
     * Format given date according to specific instructions given to SimpleDateFormat constructor.
     * @param date a valid datetime
     * @param pattern SimpleDateFormat.class constructor instruction; e.g. hh:ss.SSS.
     * @return the string representation in the specified pattern, empty if date is null
     */
    public static String formatDateTime(Date date, String pattern) {
        // A null date yields the empty string, never an exception.
        String sRet = "";
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            sdf.setLenient(false);
            sRet = sdf.format(date);
        }
        return sRet;
    }
    
    /**
     * Format the current date according to specific instructions given to SimpleDateFormat constructor.
     * @param pattern SimpleDateFormat.class constructor instruction; e.g. hh:ss.SSS.
     * @return the string representation in the specified pattern
     */
    public static String formatDateTime(String pattern) {
        String sRet = "";
        // nowDate() always returns a new Date, so this branch always formats.
        Date date = nowDate();
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            sdf.setLenient(false);
            sRet = sdf.format(date);
        }
        return sRet;
    }

    /**
     * Converts the number of milliseconds to a string
     * representation in the format hh:mm:ss.mmm
     * @param time in milliseconds 
     * @return formatted string
     */
    public static String millisecondsToString(long time) {
    	// Each field wraps, and hours use % 24, so 90,061,001 ms (25h 1m 1s 1ms) prints
    	// "01:01:01.001", dropping the day.
    	int milliseconds = (int)(time % 1000);
        int seconds = (int)((time / 1000) % 60);
        // The int products stay well inside int range; time is long, so the divisions are done in
        // long.
        int minutes = (int)((time / (1000*60)) % 60);
        int hours   = (int)((time / (1000*60*60)) % 24);
        
        // Milliseconds use "000", so 5 gives "005" and 123 gives "123".
        NumberFormat formatter = new DecimalFormat("00");
        String millisecondsStr = new DecimalFormat("000").format(milliseconds);
        String secondsStr = formatter.format(seconds);
        String minutesStr = formatter.format(minutes);
        String hoursStr = formatter.format(hours);
        
        String sRet = new StringBuffer(String.valueOf(hoursStr)).append(":")
        		.append(minutesStr).append(":")
        		.append(secondsStr).append(".")
        		.append(millisecondsStr).toString();
        return sRet;
    }
    
    /**
     * Server time-now.
     * @return Date(now) with millisecond precision.
     */
    public static Date nowDate() {
        return new Date();
    }

    /**
     * Returns an integer representation of the date
     * @param date a valid datetime.
     * @return yyyyMMdd as int
     */
    public static int parseDate(Date date) 
    	{return parseDateTime(date, "yyyyMMdd");}

    /**
     * Returns the day of the month as an integer
     * @param date a valid datetime
     * @return day of month as int
     */
    public static int parseDateDay(Date date) 
    	{return parseDateTime(date, "dd");}  
	
    /**
     * Uses the same "u" pattern, so the result is the day number of the week, from 1 (Monday) to
     * 7 (Sunday).
     */
    public static int parseDateDayofWeek(Date date)
    	{return parseDateTime(date, "u");} 

    public static int parseDateMonth(Date date) 
    	{return parseDateTime(date, "MM");}     
    
    /**
     * Returns an integer representation according to the pattern
     * @param date a valid datetime
     * @param pattern date format pattern
     * @return formatted date as int, 0 if date is null or the result is not numeric
     */
    public static int parseDateTime(Date date, String pattern) {
        // A zero result is ambiguous: it means a null date, a non-numeric pattern result, or a
        // value that really is zero, such as hour 0 or minute 0.
        int iRet = 0;
        if (date != null) {
            String sTmp = formatDateTime(date, pattern);
            try {
                // yyyyMMdd fits in an int; longer all-digit patterns that overflow int throw
                // NumberFormatException and fall back to 0.
                iRet = Integer.parseInt(sTmp);
            } catch (NumberFormatException ignore) {
            }
        }
        return iRet;
    }
    
    public static int parseDateYear(Date date) 
	{return parseDateTime(date, "yyyy");}

	public static int parseDateYearMonth(Date date) 
	{return parseDateTime(date, "yyyyMM");}

    public static int parseHour(Date date){
        return parseDateTime(date, "HH");
    }
    
    public static int parseMillisecond(Date date){
        return parseDateTime(date, "SS");
    }     
    
    public static int parseMinute(Date date){
        return parseDateTime(date, "mm");
    }     
    
    public static int parseSecond(Date date){
        return parseDateTime(date, "ss");
    }     
    
    /**
     * Converts the number of seconds to a string
     * representation in the format hh:mm:ss
     * @param time in seconds 
     * @return formatted string
     */
    public static String secondsToString(long time) {
        // Negative inputs give negative remainders here, which DecimalFormat prints with a minus
        // sign, such as "-01".
        int seconds = (int)(time % 60);
        int minutes = (int)((time / 60) % 60);
        // Hours wrap at 24, so 90,000 seconds (25 hours) prints "01:00:00".
        int hours   = (int)((time / (60*60)) % 24);
        
        NumberFormat formatter = new DecimalFormat("00");
        String secondsStr = formatter.format(seconds);
        String minutesStr = formatter.format(minutes);
        String hoursStr = formatter.format(hours);
        
        String sRet = new StringBuffer(String.valueOf(hoursStr)).append(":")
        		.append(minutesStr).append(":")
        		.append(secondsStr).toString();
        return sRet;
    }

    /**
     * Current time in literal format (MM/dd/yyyy HH:mm:ss), or MMddyyyyHHmmss without slashes.
     * @return String - e.g. "03/09/2021 18:47:33"
     */
	public static String currentFormattedDateTime_mmddyyy_HHmmss(boolean withSlashes) {
		// Despite the method name, the year is four digits; the false branch gives e.g.
		// "03092021184733".
		return withSlashes ?
				 formatDateTime("MM/dd/yyyy HH:mm:ss") :
				 formatDateTime("MMddyyyyHHmmss");
	}

}
