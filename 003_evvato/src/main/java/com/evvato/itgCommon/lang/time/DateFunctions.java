package com.evvato.itgCommon.lang.time;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time formatting helpers; each call creates its own SimpleDateFormat, since that class
 * is not thread-safe and must not be shared.
 */
public class DateFunctions
{
  /**
   * <p>
   * Returns current formatted time as String.
   * </p>
   *
   * @return String
   */
	public static String currentFormattedTime()
	{
    String fdt = "HH:mm:ss";

    String sRet = "";

    SimpleDateFormat sdf = new SimpleDateFormat(fdt);

    sdf.setLenient(false); 

		sRet = sdf.format(nowDate());
    
    return sRet;
	}

  /**
   * <p>
   * Returns current formatted time with milliseconds as String.
   * </p>
   *
   * @return String
   */
	public static String currentFormattedTimeAndMSecs()
	{
    String fdt = "HH:mm:ss:SSS";

    String sRet = "";

    SimpleDateFormat sdf = new SimpleDateFormat(fdt);

    sdf.setLenient(false); 

		sRet = sdf.format(nowDate());
    
    return sRet;
	}

	public static String extractDate(Date date)
	{
    return formatDateTime(date, "yyyyMMdd");
	}

	public static String extractDateDay(Date date)
	{
    return formatDateTime(date, "dd");
	}

	public static String extractDateDayofWeek(Date date)
	{
    // "u" is the day number of the week, 1 for Monday through 7 for Sunday.
    return formatDateTime(date, "u");
	}

	public static String extractDateMonth(Date date)
	{
    return formatDateTime(date, "MM");
	}

  /**
   * <p>
   * Returns current formatted date(Year) as String using format "yyyy".
   * </p>
   *
   * @return String
   */
	public static String extractDateYear()
	{
    return extractDateYear(nowDate());
	}
    
  /**
   * <p>
   * Returns the given date(Year) formatted as String using format "yyyy".
   * </p>
   *
   * @return String
   */
	public static String extractDateYear(Date date)
	{
    return formatDateTime(date, "yyyy");
	}

  /**
   * <p>
   * Returns current formatted date(Year and Month) as String using format "yyyyMM".
   * </p>
   *
   * @return String
   */
	public static String extractDateYearMonth()
	{
    return extractDateYearMonth(nowDate());
	}
    
  /**
   * <p>
   * Returns the given date(Year and Month) formatted as String using format "yyyyMM".
   * </p>
   *
   * @return String
   */
	public static String extractDateYearMonth(Date date)
	{
    return formatDateTime(date, "yyyyMM");
	}

	public static String extractHour(Date date)
	{
    return formatDateTime(date, "HH");
	}

	public static String extractMillisecond(Date date)
	{
    // "SS" prints milliseconds at least two digits wide, so 7 ms gives "07" and 123 ms gives
    // "123".
    return formatDateTime(date, "SS");
	}

	public static String extractMinute(Date date)
	{
    return formatDateTime(date, "mm");
	}

	public static String extractSecond(Date date)
	{
    return formatDateTime(date, "ss");
	}

  /**
   * <p>
   * Returns formatted <code>Date</code> string using specified format.
   * </p>
   *
   * @param pattern the date format pattern should match
   * <code>SimpleDateFormat</code> requirement.
   *
   * @return the formatted string.
   */
	public static String formatDateTime(Date date, String pattern)
	{
    String sRet = "";

    // A null date yields an empty string instead of an exception.
    if (date != null)
    {
      SimpleDateFormat sdf = new SimpleDateFormat(pattern);

      sdf.setLenient(false); 

      sRet = sdf.format(date);
    }

    return sRet;
	}

  /**
   * <p>
   * Returns current formatted date/time string using specified format.
   * </p>
   *
   * @param pattern the date format pattern should match
   * <code>SimpleDateFormat</code> requirement.
   *
   * @return the formatted string.
   */
	public static String formatDateTime(String pattern)
	{
    String sRet = "";

    // nowDate never returns null, so the check below always passes.
    Date date = nowDate();

    if (date != null)
    {
      SimpleDateFormat sdf = new SimpleDateFormat(pattern);

      sdf.setLenient(false); 

      sRet = sdf.format(date);
    }

    return sRet;
  }

  /**
   * As millisecondsToString(time); withoutMs drops the part after the seconds ("00" below a second).
   */
  public static String millisecondsToString(long time, boolean withoutMs)
  {
    String s = millisecondsToString(time);
    if (!withoutMs)
      return s;
    int dot = s.lastIndexOf('.');
    return dot >= 0 ? s.substring(0, dot) : "00";
  }

  /**
   * convert milliseconds to a human-friendly string
   * 
   * @param time the number of milliseconds
   * 
   */
  public static String millisecondsToString(long time)
  {
    // Hours wrap at 24, so days are dropped: 90061001 ms (1 day, 1 h, 1 min, 1 s, 1 ms) gives
    // "01:01:01.01".
    int milliseconds = (int)(time % 1000);
    int seconds  = (int)((time / 1000) % 60);
    int minutes  = (int)((time / (1000 * 60)) % 60);
    int hours    = (int)((time / (1000 * 60 * 60)) % 24);
  
    // "00" pads to two digits but does not truncate, so 250 ms prints as "250".
    NumberFormat formatter = new DecimalFormat("00");
  
    // Leading zero units are omitted: 61500 ms gives "01:01.500", and 500 ms gives "500ms".
    if (hours > 0)
      return formatter.format(hours)      + ":"
      +      formatter.format(minutes)    + ":"
      +      formatter.format(seconds)    + "."
      +      formatter.format(milliseconds);
    
    if (minutes > 0)
      return formatter.format(minutes)    + ":"
      +      formatter.format(seconds)    + "."
      +      formatter.format(milliseconds);
    
    if (seconds > 0)
      return formatter.format(seconds)    + "."
      +      formatter.format(milliseconds);
    
    return formatter.format(milliseconds)    + "ms";
  }

  /**
   * Returns the current time.
   *
   * @return current time.
   */
	public static Date nowDate()
	{
		return new Date();
	}

	public static int parseDate(Date date)
	{
    return parseDateTime(date, "yyyyMMdd");
	}

	public static int parseDateDay(Date date)
	{
    return parseDateTime(date, "dd");
	}

	public static int parseDateDayofWeek(Date date)
	{
    return parseDateTime(date, "u");
	}

	public static int parseDateMonth(Date date)
	{
    return parseDateTime(date, "MM");
	}

  /**
   * <p>
   * Formats the <code>Date</code> using specified format and returns it as int,
   * or 0 if the date is null or the result is not a number.
   * </p>
   *
   * @param pattern the date format pattern should match
   * <code>SimpleDateFormat</code> requirement.
   *
   * @return the formatted value as int.
   */
	public static int parseDateTime(Date date, String pattern)
	{
    // Returns 0 both for a null date and for output that is not an integer, so 0 cannot be told
    // apart from a real zero.
    int iRet = 0;

    if (date != null)
    {
      String sTmp = formatDateTime(date, pattern);

      try
      {
        // A pattern such as "yyyyMMdd" yields a number like 20240131; patterns containing
        // separators fail here and give 0.
        iRet = Integer.parseInt(sTmp);
      }
      catch (NumberFormatException e)
      {
      }
    }

    return iRet;
	}

	public static int parseDateYear(Date date)
	{
    return parseDateTime(date, "yyyy");
	}

	public static int parseDateYearMonth(Date date)
	{
    return parseDateTime(date, "yyyyMM");
	}

	public static int parseHour(Date date)
	{
    return parseDateTime(date, "HH");
	}

	public static int parseMillisecond(Date date)
	{
    return parseDateTime(date, "SS");
	}

	public static int parseMinute(Date date)
	{
    return parseDateTime(date, "mm");
	}

	public static int parseSecond(Date date)
	{
    return parseDateTime(date, "ss");
	}

  /**
   * convert seconds to a human-friendly string
   * 
   * @param time the number of seconds
   * 
   */
  public static String secondsToString(long time)
  {
    // Hours wrap at 24, so 90061 s gives "01:01:01" with the day lost.
    int seconds  = (int)((time) % 60);
    int minutes  = (int)((time / 60) % 60);
    int hours    = (int)((time / 60 / 60) % 24);
  
    NumberFormat formatter = new DecimalFormat("00");
    
    String secondsStr = formatter.format(seconds);
    String minutesStr = formatter.format(minutes);
    String hoursStr = formatter.format(hours);
  
    return hoursStr + ":" + minutesStr + ":" + secondsStr;
  }

  /**
   * <p>
   * Gets the current time as string using MMddyyyy HHmmss format, optionally seperated by slashes.'/'
   * </p>
   * @param withSlashes
   * @return
   */
 
	public static String currentFormattedDateTime_mmddyyy_HHmmss(boolean withSlashes) 
	{
		// With slashes the result looks like "01/31/2024 13:05:09"; without, "01312024130509".
		return  withSlashes? formatDateTime("MM/dd/yyyy HH:mm:ss"):formatDateTime("MMddyyyyHHmmss");
	}
}
